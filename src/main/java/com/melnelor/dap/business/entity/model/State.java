/*
 * Describes a named state with its creation time and sort order, all properties readable and
 * settable.
 */
package com.melnelor.dap.business.entity.model;

import java.util.Date;

public interface State {
    Integer getId();

    void setId(Integer id);

    String getStatename();

    void setStatename(String statename);

    Date getCreatedTime();

    void setCreatedTime(Date createdTime);

    Integer getSortNo();

    void setSortNo(Integer sortNo);
}
