/* Stand-in for the platform's material module (dcc): a relation between two material directories of a business. */
package com.melnelor.dcc.material.entity.model;

public interface MaterialRelation {
	Integer getId();

	Integer getBusinessId();

	Integer getCategoryId();

	Integer getSourceMaterialDirectoryId();

	Integer getTargetMaterialDirectoryId();
}
