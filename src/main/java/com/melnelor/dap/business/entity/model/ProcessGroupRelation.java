/*
 * Declares get and set pairs for four Integer values: an id, a process group id, a business
 * process id and a sort number.
 */
package com.melnelor.dap.business.entity.model;

public interface ProcessGroupRelation {
    Integer getId();

    void setId(Integer id);

    Integer getProcessGroupId();

    void setProcessGroupId(Integer processGroupId);

    Integer getBusinessProcessId();

    void setBusinessProcessId(Integer businessProcessId);

    Integer getSortNo();

    void setSortNo(Integer sortNo);
}
