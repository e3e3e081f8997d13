/*
 * Maps one DAP_BUSINESSMATERIAL row and serves it through the BusinessMaterial interface, so
 * callers holding the interface still get a persistent entity.
 */
package com.melnelor.dap.business.entity.model;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "DAP_BUSINESSMATERIAL")
@DataBase("model")
public class BusinessMaterialEntity implements Serializable, BusinessMaterial {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer businessId;
    private String name;
    /**
     * CREATEDUSERID holds a bare integer user id with no relation to a user entity.
     */
    private Integer createdUserId;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESSMATERIAL", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * FK_BUSINESS_ID is a plain integer, not an association, so the business is loaded separately
     * by id.
     */
    @Column(name = "FK_BUSINESS_ID")
    @Override
    public Integer getBusinessId() {
        return businessId;
    }

    @Override
    public void setBusinessId(final Integer businessId) {
        this.businessId = businessId;
    }

    @Column(name = "NAME")
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Column(name = "CREATEDUSERID")
    @Override
    public Integer getCreatedUserId() {
        return createdUserId;
    }

    @Override
    public void setCreatedUserId(final Integer createdUserId) {
        this.createdUserId = createdUserId;
    }
}
