/*
 * JPA entity for table DAP_BUSINESSRESOURCECONFIG that pairs a numeric resource type and resource
 * id with a sub-type string and five generic text columns. Like BusinessActivityMaterialEntity, it
 * is mapped through its getters, draws ids one at a time from its own sequence, and marks its rows
 * with discriminator value base. The getId, resource type, resource id and sub-type accessors
 * carry @Override, so BusinessResourceConfig declares them; the five extension properties are
 * mapped only here.
 */
package com.melnelor.dap.business.entity.model;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "base")
@Table(name = "DAP_BUSINESSRESOURCECONFIG")
@DataBase("model")
public class BusinessResourceConfigEntity implements Serializable, BusinessResourceConfig {
    private static final long serialVersionUID = 4960101600253174115L;
    private Integer id;
    private Integer resourceType;
    private Integer resourceId;
    private String subType;

    /**
     * Five free-form text columns of up to 4000 characters each; this class gives them no meaning
     * and performs no validation.
     */
    private String extProperty1;
    private String extProperty2;
    private String extProperty3;
    private String extProperty4;
    private String extProperty5;

    /**
     * allocationSize 1 fetches one sequence value per insert, with no preallocated block of ids.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESSRESOURCECONFIG", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "RESOURCETYPE")
    @Override
    public Integer getResourceType() {
        return resourceType;
    }

    @Override
    public void setResourceType(final Integer resourceType) {
        this.resourceType = resourceType;
    }

    @Column(name = "RESOURCEID")
    @Override
    public Integer getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(final Integer resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * SubType gets the same 4000-character length as the extension columns, so it can hold long
     * text rather than only a short code.
     */
    @Column(name = "SUBTYPE", length = 4000)
    @Override
    public String getSubType() {
        return subType;
    }

    @Override
    public void setSubType(final String subType) {
        this.subType = subType;
    }

    @Column(name = "EXTPROPERTY1", length = 4000)
    public String getExtProperty1() {
        return extProperty1;
    }

    public void setExtProperty1(final String extProperty1) {
        this.extProperty1 = extProperty1;
    }

    @Column(name = "EXTPROPERTY2", length = 4000)
    public String getExtProperty2() {
        return extProperty2;
    }

    public void setExtProperty2(final String extProperty2) {
        this.extProperty2 = extProperty2;
    }

    @Column(name = "EXTPROPERTY3", length = 4000)
    public String getExtProperty3() {
        return extProperty3;
    }

    public void setExtProperty3(final String extProperty3) {
        this.extProperty3 = extProperty3;
    }

    @Column(name = "EXTPROPERTY4", length = 4000)
    public String getExtProperty4() {
        return extProperty4;
    }

    public void setExtProperty4(final String extProperty4) {
        this.extProperty4 = extProperty4;
    }

    @Column(name = "EXTPROPERTY5", length = 4000)
    public String getExtProperty5() {
        return extProperty5;
    }

    public void setExtProperty5(final String extProperty5) {
        this.extProperty5 = extProperty5;
    }
}
