/*
 * Maps one row of DAP_BUSINESSPROCESS, which ties a business to a process and carries
 * bpmProcessId. RELATION_SQL joins it between a group relation and its business, and
 * getBusinessProcessDTO finds it by business id and process id.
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
 * RELATION_SQL reads this discriminator as PROCESSEXTEND, and listRelationRows matches it against
 * businessProcessExtends.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "base")
@Table(name = "DAP_BUSINESSPROCESS")
@DataBase("model")
public class BusinessProcessDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer businessId;
    private Integer processId;
    private String name;
    /**
     * getStartProcessTree copies this value into each process item under the key BMPPROCESSID.
     */
    private String bpmProcessId;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESSPROCESS", initialValue = 1, allocationSize = 1)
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

    @Column(name = "FK_PROCESS_ID")
    public Integer getProcessId() {
        return processId;
    }

    public void setProcessId(final Integer processId) {
        this.processId = processId;
    }

    @Column(name = "NAME")
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Column(name = "BPMPROCESSID")
    public String getBpmProcessId() {
        return bpmProcessId;
    }

    public void setBpmProcessId(final String bpmProcessId) {
        this.bpmProcessId = bpmProcessId;
    }
}
