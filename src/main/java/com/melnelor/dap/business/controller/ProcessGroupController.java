/*
 * Exposes HTTP endpoints under /processGroup that manage process groups and their links to
 * business processes. Each endpoint delegates to the injected ProcessGroupService and writes the
 * outcome to the servlet response. The read endpoints (root, list, listAll, relation/list) pass
 * their parameters straight through and serialize whatever comes back with writeJson. The write
 * endpoints wrap the service call in a try block: an exception is logged with its stack trace and
 * reported through writeError, and only a call that returns normally reaches writeOk with a
 * success message.
 */
package com.melnelor.dap.business.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dap.business.entity.model.ProcessGroup;
import com.melnelor.dap.business.entity.model.ProcessGroupEntity;
import com.melnelor.dap.business.entity.model.ProcessGroupRelation;
import com.melnelor.dap.business.service.ProcessGroupService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/processGroup")
public class ProcessGroupController extends LoggedinController {
	/**
	 * Static and shared by every instance; it is used only in the write endpoints' catch blocks.
	 */
	private static Log logger = LogFactory.getLog(ProcessGroupController.class);

	/**
	 * The qualifier selects the bean named processGroupService if more than one
	 * ProcessGroupService bean exists.
	 */
	@Autowired
	@Qualifier("processGroupService")
	private ProcessGroupService processGroupService;

	/**
	 * 获取或创建根业务分组
	 */
	@RequestMapping("/root")
	public void getOrCreateRoot(HttpServletResponse response) throws IOException {
		// Takes no request parameters; the service result, whatever it is, is handed unchanged to
		// writeJson.
		ProcessGroup processGroup = processGroupService.getOrCreateProcessGroupRoot();
		writeJson(response, processGroup);
	}

	/**
	 * 查找子业务分组列表
	 */
	@RequestMapping("/list")
	public void listProcessGroup(@RequestParam(value = "parentId", required = false) Integer parentId,
			HttpServletResponse response) throws IOException {

		// parentId is optional, so a request without it passes null to the service, which decides
		// what null means.
		List<ProcessGroup> list = processGroupService.listProcessGroupByParentId(parentId);
		writeJson(response, list);
	}

	/**
	 * 查找所有子业务分组列表
	 */
	@RequestMapping("/listAll")
	public void listAllProcessGroup(@RequestParam(value = "parentId", required = false) Integer parentId,
			HttpServletResponse response) throws IOException {

		// Same optional parentId as /list but routed to listAllProcessGroupByParentId; the
		// controller does no filtering or paging of its own.
		List<ProcessGroup> list = processGroupService.listAllProcessGroupByParentId(parentId);
		writeJson(response, list);
	}

	/**
	 * 保存业务分组
	 */
	@RequestMapping("/save")
	public void saveProcessGroup(@ModelAttribute("processGroup") ProcessGroupEntity processGroup,
			HttpServletResponse response) throws IOException {

		try {
			// Spring binds the request fields into a ProcessGroupEntity, and the service result is
			// cast back to that type; if the cast fails, the ClassCastException is caught below
			// like any service error.
			processGroup = (ProcessGroupEntity) processGroupService.saveProcessGroup(processGroup);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			// Returning here keeps writeOk from writing a second response after the error has been
			// written.
			return;
		}
		// The object returned by the service, not the bound input, is echoed back with the
		// message.
		writeOk(response, "保存成功", processGroup);
	}

	/**
	 * 删除业务分组
	 */
	@RequestMapping("/delete")
	public void deleteProcessGroup(@RequestParam("id") Integer[] id,
								   HttpServletResponse response) throws IOException {

		// id is required and may repeat, so ?id=3&id=7 binds to {3, 7} and both are handed to the
		// service in one call.
		try {
			processGroupService.deleteProcessGroup(id);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "删除成功");
	}

	/**
	 * 修改位置信息
	 */
	@RequestMapping("/changePosition")
	public void changePositionProcessGroup(@RequestParam("id1") Integer id1,
			@RequestParam("id2") Integer id2, HttpServletResponse response) {

		// This method declares no IOException, which compiles only because writeError and writeOk
		// throw no checked IOException; id1 and id2 are both required.
		try {
			processGroupService.changePositionProcessGroup(id1, id2);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "交换成功");
	}

	/**
	 * 查找业务分组与业务流程的关联列表
	 */
	@RequestMapping("/relation/list")
	public void listProcessGroupRelation(@RequestParam("processGroupIds") Integer[] processGroupIds,
			HttpServletResponse response) throws IOException {

		// processGroupIds is required; repeating it, as in processGroupIds=1&processGroupIds=4,
		// fetches relations for several groups in one request.
		List<ProcessGroupRelation> list = processGroupService.listProcessRelationByProcessGroupId(processGroupIds);
		writeJson(response, list);
	}

	/**
	 * 删除业务分组关联信息
	 */
	@RequestMapping("/relation/delete")
	public void deleteProcessGroupRelation(@RequestParam("id") Integer[] ids,
														HttpServletResponse response) throws IOException {

		try {
			// Takes the same repeated id parameter as /delete, but the ids go to
			// deleteProcessGroupRelation.
			processGroupService.deleteProcessGroupRelation(ids);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "删除成功");
	}

	/**
	 * 添加业务分组关联信息
	 */
	@RequestMapping("/relation/save")
	public void saveProcessGroupRelation(@RequestParam("processGroupId") Integer processGroupId,
														   @RequestParam("businessProcessId") Integer[] businessProcessId,
														   HttpServletResponse response) throws IOException {

		try {
			// One processGroupId with one or more businessProcessId values;
			// processGroupId=5&businessProcessId=1&businessProcessId=2 hands the service 5 and {1,
			// 2}.
			processGroupService.saveProcessGroupRelation(processGroupId, businessProcessId);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "保存成功");
	}

	/**
	 * 修改业务分组关联信息的位置信息
	 */
	@RequestMapping("/relation/changePosition")
	public void changePositionProcessGroupRelation(@RequestParam("id1") Integer id1,
			@RequestParam("id2") Integer id2, HttpServletResponse response) {

		try {
			// Mirrors /changePosition for relation records, using the same catch-and-return
			// pattern and no checked IOException.
			processGroupService.changePositionProcessGroupRelation(id1, id2);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "交换成功");
	}
}
