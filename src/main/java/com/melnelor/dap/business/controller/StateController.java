/*
 * Serves /state requests that list, fetch and save State records through the injected
 * StateService, writing results either as JSON or as ok/error messages. The read endpoints choose
 * a service method by which optional parameter is present. The save endpoint catches any service
 * exception, logs it, and reports it in place of the success message.
 */
package com.melnelor.dap.business.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dap.business.entity.model.State;
import com.melnelor.dap.business.entity.model.StateEntity;
import com.melnelor.dap.business.service.StateService;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/state")
public class StateController extends LoggedinController {
	private static Log logger = LogFactory.getLog(StateController.class);

	@Resource
	private StateService stateService;

	/**
	 * 查询状态列表，可按id筛选
	 */
	@RequestMapping("/list")
	public void listState(@RequestParam(value = "id", required = false) Integer[] ids,
			HttpServletResponse response) throws IOException {
		List<State> list = null;
		// Any id parameter, even a single one, selects the filtered lookup; with no id, listState
		// is called instead.
		if (null != ids) {
			list = stateService.listStateByIds(ids);
		}else{
			list = stateService.listState();
		}
		writeJson(response, list);
	}

	/**
	 * 查询单个状态数据，按id或名称
	 */
	@RequestMapping("/get")
	public void getState(@RequestParam(value = "id", required = false) Integer id,
			@RequestParam(value = "name", required = false) String name, HttpServletResponse response)
			throws IOException {
		State state = null;
		// id takes precedence over name; if neither is sent, getStateByName receives null.
		if (null != id) {
			state = stateService.getState(id);
		}else{
			state = stateService.getStateByName(name);
		}
		writeJson(response, state);
	}

	/**
	 * 保存状态信息
	 */
	@RequestMapping("/save")
	public void getState(@ModelAttribute("state") StateEntity state, HttpServletResponse response)
			throws IOException {
		try {
			// This getState overload handles /save; the result is cast back to StateEntity, so any
			// other returned type ends up in the catch block.
			state = (StateEntity) stateService.savaState(state);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "保存成功", state);
	}

}
