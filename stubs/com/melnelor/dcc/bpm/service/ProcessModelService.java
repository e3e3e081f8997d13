/* Stand-in for the BPM server's document import: stores <bpm.dir>/<processId>/<snapshotId>.xml as a process document. */
package com.melnelor.dcc.bpm.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.dcc.process.entity.model.ProcessDocument;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("processModelService")
public class ProcessModelService {
	@Resource
	private HibernateDao baseDao;

	public ProcessDocument importProcessDocument(String processId, String snapshotId) throws IOException {
		byte[] content = Files.readAllBytes(Paths.get(GlobalProperties.getProperty("bpm.dir", "."), processId, snapshotId + ".xml"));
		ProcessDocument document = new ProcessDocument();
		document.setProcessId(processId);
		document.setSnapshotId(snapshotId);
		document.setContent(new String(content, StandardCharsets.UTF_8));
		baseDao.save(document);
		return document;
	}
}
