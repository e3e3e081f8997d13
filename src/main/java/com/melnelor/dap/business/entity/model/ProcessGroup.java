/*
 * Describes a group of the process tree, with code, name, remark, sort order, type and the id of
 * its parent group, all readable and settable.
 */
package com.melnelor.dap.business.entity.model;

public interface ProcessGroup {
    Integer getId();

    void setId(Integer id);

    String getCode();

    void setCode(String code);

    String getName();

    void setName(String name);

    Integer getParent();

    void setParent(Integer parent);

    String getRemark();

    void setRemark(String remark);

    Integer getSortNo();

    void setSortNo(Integer sortNo);

    Integer getType();

    void setType(Integer type);
}
