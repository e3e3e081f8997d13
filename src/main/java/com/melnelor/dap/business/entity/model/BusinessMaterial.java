/*
 * Describes a named material of a business and the id of the user who created it, with getters and
 * setters for each property.
 */
package com.melnelor.dap.business.entity.model;

public interface BusinessMaterial {
    Integer getId();

    void setId(Integer id);

    Integer getBusinessId();

    void setBusinessId(Integer businessId);

    String getName();

    void setName(String name);

    Integer getCreatedUserId();

    void setCreatedUserId(Integer createdUserId);
}
