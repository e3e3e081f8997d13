/* Stand-in for the platform's process module (dcc): processes, their numbered revisions, layouts and documents. */
package com.melnelor.dcc.process.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.process.entity.model.Process;
import com.melnelor.dcc.process.entity.model.ProcessDocument;
import com.melnelor.dcc.process.entity.model.ProcessEntity;
import com.melnelor.dcc.process.entity.model.ProcessRevision;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("processService")
@Transactional
public class ProcessService {
	@Resource
	private HibernateDao baseDao;

	public List<Process> listProcess(Integer... ids) {
		return baseDao.criteria(ProcessEntity.class, Restrictions.in("id", ids), Order.asc("id"));
	}

	public Process getProcess(Integer id) {
		return (Process) baseDao.get(ProcessEntity.class, id);
	}

	public Process saveProcess(Process process) {
		if (process.getId() != null) {
			Process stored = requireProcess(process.getId());
			BeanUtils.copyProperties(process, stored);
			process = stored;
		}
		baseDao.save(process);
		return process;
	}

	public List<ProcessRevision> listProcessRevisionByProcessId(Integer processId) {
		return baseDao.criteria(ProcessRevision.class, Restrictions.eq("processId", processId), Order.asc("revision"));
	}

	public List<ProcessRevision> listProcessRevisionActivitiByProcessId(Integer processId) {
		return listProcessRevisionByProcessId(processId);
	}

	public ProcessRevision getProcessRevision(Integer id) {
		return (ProcessRevision) baseDao.get(ProcessRevision.class, id);
	}

	public ProcessRevision getProcessRevisionActiviti(Integer id) {
		return getProcessRevision(id);
	}

	public ProcessRevision saveProcessRevision(ProcessRevision processRevision) {
		baseDao.save(processRevision);
		return processRevision;
	}

	public ProcessRevision createProcessRevision(Integer processId) {
		requireProcess(processId);
		ProcessRevision processRevision = new ProcessRevision();
		processRevision.setProcessId(processId);
		return saveNextRevision(processRevision);
	}

	public ProcessRevision duplicateProcessRevision(Integer revisionId) {
		ProcessRevision source = requireProcessRevision(revisionId);
		ProcessRevision processRevision = new ProcessRevision();
		processRevision.setProcessId(source.getProcessId());
		processRevision.setLayout(source.getLayout());
		processRevision.setProcessDocumentId(source.getProcessDocumentId());
		processRevision.setWfprocessid(source.getWfprocessid());
		return saveNextRevision(processRevision);
	}

	private ProcessRevision saveNextRevision(ProcessRevision processRevision) {
		Object max = baseDao.max(ProcessRevision.class, "revision", Restrictions.eq("processId", processRevision.getProcessId()));
		processRevision.setRevision(Parse.getInteger(max, 0) + 1);
		return saveProcessRevision(processRevision);
	}

	public Process activateProcessRevision(Integer revisionId) {
		ProcessRevision processRevision = requireProcessRevision(revisionId);
		Process process = requireProcess(processRevision.getProcessId());
		process.setRevisionId(revisionId);
		return saveProcess(process);
	}

	public void deleteProcessRevision(Integer revisionId) {
		baseDao.delete(requireProcessRevision(revisionId));
	}

	public String getProcessRevisionLayout(Integer revisionId) {
		return requireProcessRevision(revisionId).getLayout();
	}

	public void saveProcessRevisionLayout(Integer revisionId, String layout) {
		ProcessRevision processRevision = requireProcessRevision(revisionId);
		processRevision.setLayout(layout);
		saveProcessRevision(processRevision);
	}

	public ProcessDocument getProcessDocument(Integer id) {
		return (ProcessDocument) baseDao.get(ProcessDocument.class, id);
	}

	public String getProcessDocumentContent(Integer revisionId) {
		Integer documentId = requireProcessRevision(revisionId).getProcessDocumentId();
		ProcessDocument document = documentId == null ? null : getProcessDocument(documentId);
		return document == null ? null : document.getContent();
	}

	public String getProcessDocumentContent(String processId, String snapshotId) {
		List<ProcessDocument> list = baseDao.criteria(ProcessDocument.class,
				Restrictions.and(Restrictions.eq("processId", processId), Restrictions.eq("snapshotId", snapshotId)), Order.desc("id"));
		return list.isEmpty() ? null : list.get(0).getContent();
	}

	private Process requireProcess(Integer processId) {
		Process process = getProcess(processId);
		if (process == null) {
			throw new RuntimeException("the process not found! [processId:" + processId + "]");
		}
		return process;
	}

	private ProcessRevision requireProcessRevision(Integer revisionId) {
		ProcessRevision processRevision = getProcessRevision(revisionId);
		if (processRevision == null) {
			throw new RuntimeException("the processRevision not found! [processRevisionId:" + revisionId + "]");
		}
		return processRevision;
	}
}
