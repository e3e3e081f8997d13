/* Stand-in for the platform's process module (dcc): a process and its active revision. */
package com.melnelor.dcc.process.entity.model;

public interface Process {
	Integer getId();

	void setId(Integer id);

	String getName();

	void setName(String name);

	Integer getCreatedUserId();

	void setCreatedUserId(Integer createdUserId);

	Integer getRevisionId();

	void setRevisionId(Integer revisionId);
}
