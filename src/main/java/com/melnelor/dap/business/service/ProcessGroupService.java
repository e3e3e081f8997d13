/*
 * Declares the operations on process groups and on their relations to business processes: listing
 * by parent, getting or creating a root, saving, deleting, and swapping positions. Several methods
 * take id varargs, so one call can act on any number of groups or relations.
 */
package com.melnelor.dap.business.service;

import com.melnelor.dap.business.entity.model.ProcessGroup;
import com.melnelor.dap.business.entity.model.ProcessGroupRelation;

import java.util.List;

public interface ProcessGroupService {
	public List<ProcessGroup> listProcessGroupByParentId(Integer parentId);

	public List<ProcessGroup> listAllProcessGroupByParentId(Integer parentId);

	/**
	 * The ids are varargs, so a caller may pass one group id, several, or none.
	 */
	public List<ProcessGroupRelation> listProcessRelationByProcessGroupId(Integer... processGroupIds);

	public ProcessGroup getOrCreateProcessGroupRoot();

	public ProcessGroup saveProcessGroup(ProcessGroup processGroup);

	public void deleteProcessGroup(Integer... processGroupIds);

	public void deleteProcessGroupRelation(Integer... ids);

	public void saveProcessGroupRelation(Integer processGroupId, Integer... businessProcessIds);

	public void changePositionProcessGroup(Integer processGroupId1, Integer processGroupId2);

	public void changePositionProcessGroupRelation(Integer processGroupRelationId1, Integer processGroupRelationId2);
}
