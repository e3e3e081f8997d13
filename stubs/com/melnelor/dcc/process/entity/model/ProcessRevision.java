/* Stand-in for the platform's process module (dcc): a numbered revision of a process, table DCC_PROCESSREVISION. */
package com.melnelor.dcc.process.entity.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "DCC_PROCESSREVISION")
public class ProcessRevision implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer processId;
	private Integer revision;
	private String layout;
	private Integer processDocumentId;
	private String wfprocessid;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProcessId() {
		return processId;
	}

	public void setProcessId(Integer processId) {
		this.processId = processId;
	}

	public Integer getRevision() {
		return revision;
	}

	public void setRevision(Integer revision) {
		this.revision = revision;
	}

	@Lob
	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public Integer getProcessDocumentId() {
		return processDocumentId;
	}

	public void setProcessDocumentId(Integer processDocumentId) {
		this.processDocumentId = processDocumentId;
	}

	public String getWfprocessid() {
		return wfprocessid;
	}

	public void setWfprocessid(String wfprocessid) {
		this.wfprocessid = wfprocessid;
	}
}
