/*
 * Describes a material setting of an activity, with sort order, flags and filter; only id,
 * business material id and business id have setters.
 */
package com.melnelor.dap.business.entity.model;

public interface BusinessActivityMaterial {
    Integer getId();

    void setId(Integer id);

    Integer getSortNo();

    Boolean getEnable();

    Boolean getIsopen();

    String getFilter();

    Integer getMaterialCategoryId();

    Integer getBusinessMaterialId();

    void setBusinessMaterialId(Integer businessMaterialId);

    Integer getActivityId();

    Integer getBusinessId();

    void setBusinessId(Integer businessId);
}
