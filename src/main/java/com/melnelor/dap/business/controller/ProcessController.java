/*
 * Serves process definitions and their revisions under /process. It lists and fetches processes,
 * saves a process, and creates, duplicates, activates and deletes revisions; it also stores
 * revision layouts and imports or reads the process document linked to a revision. Handlers return
 * nothing and write the reply straight to the HttpServletResponse through inherited helpers.
 * Handlers that change data catch exceptions, log them, write an error with the message and return
 * early; read handlers let exceptions propagate.
 */
package com.melnelor.dap.business.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dcc.bpm.service.ProcessModelService;
import com.melnelor.dcc.process.assembler.VoPoProcessAssembler;
import com.melnelor.dcc.process.entity.model.Process;
import com.melnelor.dcc.process.entity.model.ProcessDocument;
import com.melnelor.dcc.process.entity.model.ProcessEntity;
import com.melnelor.dcc.process.entity.model.ProcessRevision;
import com.melnelor.dcc.process.service.ProcessService;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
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
@RequestMapping("/process")
public class ProcessController extends LoggedinController {
	private static Log logger = LogFactory.getLog(ProcessController.class);
	@Autowired
	@Qualifier("processService")
	private ProcessService processService;

	/**
	 * Optional dependency: when no bean named processModelService exists, the field stays null.
	 * Its only use is inside the import try block, so that case comes back as an import error
	 * reply.
	 */
	@Autowired(required = false)
	@Qualifier("processModelService")
	private ProcessModelService processModelService;

	@RequestMapping("/list")
	public void listProcess(@RequestParam("processIds") Integer[] processIds, HttpServletResponse response) throws IOException {
		List<Process> list = processService.listProcess(processIds);
		writeJson(response, list);
	}

	@RequestMapping("/save")
	public void saveProcess(@ModelAttribute("process") ProcessEntity process, HttpServletRequest request, HttpServletResponse response) {
		try {
			// The creator is filled from the logged-in user only when the submitted entity has
			// none. If getUser yields null, the field stays null and the save still goes ahead.
			if (process.getCreatedUserId() == null) {
				UserDTO user = getUser(request);
				if (user != null)
					process.setCreatedUserId(user.getId());
			}
			// The object returned by the service replaces the bound entity, so the success reply
			// carries what the service returned rather than the submitted form.
			process = (ProcessEntity) processService.saveProcess(process);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			// Returning here stops writeOk below from writing a second reply after the error; the
			// other handlers follow the same pattern.
			return;
		}
		writeOk(response, "保存成功", process);
	}

	@RequestMapping("/get")
	public void getProcess(@RequestParam("id") Integer id, HttpServletResponse response) throws IOException {
		Process process = processService.getProcess(id);
		writeJson(response, process);
	}

	@RequestMapping("/revision/list")
	public void listProcessRevision(@RequestParam("processId") Integer processId, HttpServletResponse response) throws IOException {
		List<ProcessRevision> list = processService.listProcessRevisionByProcessId(processId);
		writeJson(response, list);
	}

	/**
	 * The new revision returned by createProcessRevision is what the success reply carries.
	 */
	@RequestMapping("/revision/add")
	public void addProcessRevision(@RequestParam("processId") Integer processId, HttpServletResponse response) throws IOException {
		ProcessRevision processRevision = null;
		try {
			processRevision = processService.createProcessRevision(processId);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "创建成功", processRevision);
	}

	@RequestMapping("/revision/activiti/list")
	public void listProcessRevisionActiviti(@RequestParam("processId") Integer processId, HttpServletResponse response) throws IOException {
		List<ProcessRevision> list = processService.listProcessRevisionActivitiByProcessId(processId);
		writeJson(response, list);
	}

	/**
	 * Takes a revision id, not a process id, and replies with the ProcessRevision the service
	 * returns.
	 */
	@RequestMapping("/revision/duplicate")
	public void duplicateProcessRevision(@RequestParam("revisionId") Integer revisionId, HttpServletResponse response) throws IOException {
		ProcessRevision processRevison = null;
		try {
			processRevison = processService.duplicateProcessRevision(revisionId);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "复制成功", processRevison);
	}

	/**
	 * Activation returns a Process rather than a ProcessRevision, and that Process goes into the
	 * success reply.
	 */
	@RequestMapping("/revision/activate")
	public void activateProcessRevision(@RequestParam("revisionId") Integer revisionId, HttpServletResponse response) throws IOException {
		Process process = null;
		try {
			process = processService.activateProcessRevision(revisionId);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "复制成功", process);
	}

	@RequestMapping("/revision/delete")
	public void deleteProcessRevision(@RequestParam("revisionId") Integer revisionId, HttpServletResponse response) throws IOException {
		try {
			processService.deleteProcessRevision(revisionId);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}
		writeOk(response, "删除成功");
	}

	@RequestMapping("/revision/layout/get")
	public void getProcessRevisionLayout(@RequestParam("revisionId") Integer revisionId, HttpServletResponse response) throws IOException {
		String layout = processService.getProcessRevisionLayout(revisionId);
		// A null layout becomes an empty string, so write always receives a non-null value.
		if (layout == null) {
			layout = "";
		}
		write(response, layout);
	}

	/**
	 * layout arrives as one request parameter and is passed unchanged to
	 * saveProcessRevisionLayout.
	 */
	@RequestMapping("/revision/layout/save")
	public void saveProcessRevisionLayout(@RequestParam("revisionId") Integer revisionId, @RequestParam("layout") String layout,
			HttpServletResponse response) throws IOException {
		try {
			processService.saveProcessRevisionLayout(revisionId, layout);
		} catch (Exception e) {
			logger.error(e);
			writeError(response, e.getMessage());
			return;
		}

		writeOk(response, "保存成功！");
	}

	@RequestMapping("/revision/document/import")
	public void importProcessRevisionDocument(@RequestParam("revisionId") Integer revisionId, @RequestParam("processId") String processId,
			@RequestParam("snapshotId") String snapshotId, HttpServletResponse response) {
		// The revision is checked first, so an unknown revisionId fails with its id in the message
		// before any document is imported.
		ProcessRevision processRevision = processService.getProcessRevision(revisionId);
		if (processRevision == null) {
			String msg = "the processRevison not found! [processRevisionId:" + revisionId + "]";
			logger.error(msg);
			writeError(response, msg);
			return;
		}
		ProcessDocument processDocument = null;
		try {
			// Order matters here. The document must be imported before its id can be set on the
			// revision, and the revision is saved only after both processDocumentId and
			// wfprocessid are set. A failure at any step lands in the catch below.
			processDocument = processModelService.importProcessDocument(processId, snapshotId);
			processRevision.setProcessDocumentId(processDocument.getId());
			processRevision.setWfprocessid(processId);
			processRevision = processService.saveProcessRevision(processRevision);
		} catch (Exception e) {
			// The error text repeats processId, snapshotId and the cause message. The full
			// exception goes to the log.
			String msg = "Import process document faile! [processId:" + processId + "] [snapshotId:" + snapshotId + "] [errorMsg:"
					+ e.getMessage() + "]";
			logger.error(msg, e);
			writeError(response, msg);
			return;
		}
		// The saved revision is converted with po2voProcessRevision before it is written.
		writeOk(response, "导入成功！", VoPoProcessAssembler.po2voProcessRevision(processRevision));
	}

	@RequestMapping("/revision/document/get")
	public void getProcessRevisionDocument(@RequestParam(value = "revisionId", required = false) Integer revisionId,
			@RequestParam(value = "id", required = false) Integer id, HttpServletResponse response) throws IOException {
		ProcessDocument processDocument = null;
		// id takes precedence, and revisionId is ignored when id is given. Otherwise the document
		// is reached through the revision's processDocumentId. If the revision is missing or has
		// no document id, processDocument stays null and null is passed to the assembler.
		if (id != null) {
			processDocument = processService.getProcessDocument(id);
		} else {
			ProcessRevision processRevision = processService.getProcessRevision(revisionId);
			if (processRevision != null && processRevision.getProcessDocumentId() != null) {
				processDocument = processService.getProcessDocument(processRevision.getProcessDocumentId());
			}
		}
		writeJson(response, VoPoProcessAssembler.po2voProcessDocument(processDocument));
	}

	@RequestMapping("/revision/document/content")
	public void getProcessRevisionDocumentContent(@RequestParam(value = "revisionId", required = false) Integer revisionId,
			@RequestParam(value = "processId", required = false) String processId,
			@RequestParam(value = "bpdId", required = false) String bpdId,
			@RequestParam(value = "snapshotId", required = false) String snapshotId, HttpServletResponse response) throws IOException {
		String content = null;
		// revisionId wins when present. Otherwise the key is processId, or bpdId when processId is
		// null or only whitespace. For example, processId "  " with bpdId "abc" looks up content
		// for "abc" and the given snapshotId, which may itself be null.
		if (revisionId != null) {
			content = processService.getProcessDocumentContent(revisionId);
		} else {
			if (processId == null || processId.trim().length() == 0)
				processId = bpdId;
			content = processService.getProcessDocumentContent(processId, snapshotId);
		}
		writeJson(response, content);
	}

	@RequestMapping("/revision/activiti/get")
	public void getProcessRevision(@RequestParam(value = "revisionId", required = false) Integer revisionId, HttpServletResponse response)
			throws IOException {
		// revisionId is optional here, so a null id can reach getProcessRevisionActiviti.
		ProcessRevision processRevision = processService.getProcessRevisionActiviti(revisionId);
		writeJson(response, VoPoProcessAssembler.po2voProcessRevision(processRevision));
	}
}
