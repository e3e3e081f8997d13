/* Stand-in for the platform's process module (dcc): table DCC_PROCESS. */
package com.melnelor.dcc.process.entity.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "DCC_PROCESS")
public class ProcessEntity implements Process, Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private Integer createdUserId;
	private Integer revisionId;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Integer getCreatedUserId() {
		return createdUserId;
	}

	@Override
	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	@Override
	public Integer getRevisionId() {
		return revisionId;
	}

	@Override
	public void setRevisionId(Integer revisionId) {
		this.revisionId = revisionId;
	}
}
