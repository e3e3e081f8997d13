/*
 * Describes a resource setting by type, id and sub type; its id can be read but has no setter.
 */
package com.melnelor.dap.business.entity.model;

public interface BusinessResourceConfig {
    Integer getId();

    Integer getResourceType();

    void setResourceType(Integer resourceType);

    Integer getResourceId();

    void setResourceId(Integer resourceId);

    String getSubType();

    void setSubType(String subType);
}
