/*
 * Maps one DAP_BUSINESSACTIVITY row, keyed by an id from S_DAP_BUSINESSACTIVITY. Besides its own
 * name it holds two workflow activity ids as strings. It also holds two integer links, one to a
 * business and one to a business process.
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

/**
 * A workflow activity of a business and the workflow activity it follows.
 */
@Entity
@Table(name = "DAP_BUSINESSACTIVITY")
@DataBase("model")
public class BusinessActivityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * These are plain integer columns with no JPA association, so the business and business
     * process they refer to must be loaded separately by id.
     */
    private Integer businessId;
    private Integer businessProcessId;
    /**
     * Both activity ids are stored as strings with no JPA relation between them, so following a
     * chain of activities means querying by these values.
     */
    private String wfActivityId;
    private String prevWfActivityId;
    private String name;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESSACTIVITY", initialValue = 1, allocationSize = 1)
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

    @Column(name = "FK_BUSINESSPROCESS_ID")
    public Integer getBusinessProcessId() {
        return businessProcessId;
    }

    public void setBusinessProcessId(final Integer businessProcessId) {
        this.businessProcessId = businessProcessId;
    }

    @Column(name = "WFACTIVITYID")
    public String getWfActivityId() {
        return wfActivityId;
    }

    public void setWfActivityId(final String wfActivityId) {
        this.wfActivityId = wfActivityId;
    }

    @Column(name = "PREVWFACTIVITYID")
    public String getPrevWfActivityId() {
        return prevWfActivityId;
    }

    public void setPrevWfActivityId(final String prevWfActivityId) {
        this.prevWfActivityId = prevWfActivityId;
    }

    @Column(name = "NAME")
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
