/*
 * Maps one row of DAP_BUSINESS: a named business with its type, matter type and form.
 * BusinessPubService joins it through RELATION_SQL to the business processes. It looks up the
 * business's type in getBusinessTypeDTOByBusinessId and finds businesses by form in
 * listBusinessDTOByFormId.
 */
package com.melnelor.dap.business.dto;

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

/**
 * RELATION_SQL reads the discriminator column raw as BUSINESSEXTEND and matches it against the
 * businessExtends filter. Rows of this class carry "base".
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "base")
@Table(name = "DAP_BUSINESS")
@DataBase("model")
public class BusinessDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private Integer businessTypeId;
    private String matterType;
    private Integer formId;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESS", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "NAME")
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Column(name = "FK_BUSINESSTYPE_ID")
    public Integer getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(final Integer businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    @Column(name = "MATTERTYPE")
    public String getMatterType() {
        return matterType;
    }

    public void setMatterType(final String matterType) {
        this.matterType = matterType;
    }

    @Column(name = "FORMID")
    public Integer getFormId() {
        return formId;
    }

    public void setFormId(final Integer formId) {
        this.formId = formId;
    }
}
