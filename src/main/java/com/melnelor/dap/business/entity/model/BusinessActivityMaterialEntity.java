/*
 * JPA entity for table DAP_B_A_MATERIAL, holding four foreign-key ids (material category, business
 * material, activity, business) together with a sort number, enable and open flags, and a filter
 * string. The mapping annotations sit on the getters, so the persistence provider reads and writes
 * state through these accessors rather than the fields. Ids are drawn one at a time from sequence
 * S_DAP_B_A_MATERIAL, and each foreign-key column has its own index.
 */
package com.melnelor.dap.business.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Rows written by this class carry discriminator value base, so subclasses mapped to the same
 * table can be told apart from it.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "base")
@Table(name = "DAP_B_A_MATERIAL"
	, indexes = { @Index(columnList = "FK_BUSINESSMATERIAL_ID")
		, @Index(columnList = "FK_MATERIALCATEGORY_ID")
		, @Index(columnList = "FK_ACTIVITY_ID")
		, @Index(columnList = "FK_BUSINESS_ID") })
@DataBase("model")
public class BusinessActivityMaterialEntity implements Serializable, BusinessActivityMaterial, AuditableEntity {
    private static final long serialVersionUID = -7204432010210889343L;

    private Integer id;
    private Integer sortNo;
    private Boolean enable;
    private Boolean isopen;
    private String filter;
    private Integer materialCategoryId;
    private Integer businessMaterialId;
    private Integer activityId;
    private Integer businessId;

    // With allocationSize 1, each insert fetches one value from the sequence and no block of ids
    // is preallocated; initialValue 1 matters only if the provider creates the sequence.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_B_A_MATERIAL", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    @Override
    public Integer getId() {
        return id;
    }

    // @Override shows that a supertype declares setId, so code typed to an interface can assign
    // the id as well as read it.
    @Override
    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "SORTNO")
    @Override
    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(final Integer sortNo) {
        this.sortNo = sortNo;
    }

    // Precision 1 and scale 0 describe a single-digit column; because this is a Boolean wrapper,
    // it can also be null and is stored as NULL rather than false.
    @Column(name = "ENABLE", precision = 1, scale = 0)
    @Override
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }

    // Same single-digit mapping and null handling as ENABLE.
    @Column(name = "ISOPEN", precision = 1, scale = 0)
    @Override
    public Boolean getIsopen() {
        return isopen;
    }

    public void setIsopen(final Boolean isopen) {
        this.isopen = isopen;
    }

    // Length 1024 sizes the column when the schema is generated; this setter does not truncate
    // longer strings.
    @Column(name = "FILTER", length = 1024)
    @Override
    public String getFilter() {
        return filter;
    }

    public void setFilter(final String filter) {
        this.filter = filter;
    }


    @Column(name = "FK_MATERIALCATEGORY_ID")
    @Override
    public Integer getMaterialCategoryId() {
        return materialCategoryId;
    }

    public void setMaterialCategoryId(final Integer materialCategoryId) {
        this.materialCategoryId = materialCategoryId;
    }

    @Column(name = "FK_BUSINESSMATERIAL_ID")
    @Override
    public Integer getBusinessMaterialId() {
        return businessMaterialId;
    }

    @Override
    public void setBusinessMaterialId(final Integer businessMaterialId) {
        this.businessMaterialId = businessMaterialId;
    }

    @Column(name = "FK_ACTIVITY_ID")
    @Override
    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(final Integer activityId) {
        this.activityId = activityId;
    }

    // The FK_ columns hold plain Integer ids with no entity relationship mapping, so no join or
    // cascade is implied here.
    @Column(name = "FK_BUSINESS_ID")
    @Override
    public Integer getBusinessId() {
        return businessId;
    }

    @Override
    public void setBusinessId(final Integer businessId) {
        this.businessId = businessId;
    }
}
