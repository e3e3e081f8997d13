/*
 * Maps one DAP_BUSINESSUNIT row linking a business to a unit. addOrDeleteBusinessUnit creates and
 * deletes these, and listBusinessUnitDTO lists them by business.
 */
package com.melnelor.dap.business.dto;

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
@Table(name = "DAP_BUSINESSUNIT")
@DataBase("model")
public class BusinessUnitDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * addOrDeleteUnit sets and queries this field by the name "businessId" and the unit field by
     * "unitId", so both property names must stay as they are.
     */
    private Integer businessId;
    private Integer unitId;

    /**
     * Ids come from S_DAP_BUSINESSUNIT one at a time and give the listing order.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESSUNIT", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "FK_BUSINESS_ID")
    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(final Integer businessId) {
        this.businessId = businessId;
    }

    @Column(name = "FK_UNIT_ID")
    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(final Integer unitId) {
        this.unitId = unitId;
    }
}
