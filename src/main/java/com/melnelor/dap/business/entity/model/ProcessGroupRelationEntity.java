/*
 * Maps one DAP_PROCESSGROUPRELATION row, which places a business process in a process group.
 * RELATION_SQL in BusinessPubService starts from this table. Each selected row becomes one process
 * node under its group, and the business of that process becomes a business node there.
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
@Table(name = "DAP_PROCESSGROUPRELATION")
@DataBase("model")
public class ProcessGroupRelationEntity implements Serializable, ProcessGroupRelation {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * RELATION_SQL reads this as GROUPID, the group that a process or business node is placed
     * under.
     */
    private Integer processGroupId;
    private Integer businessProcessId;
    /**
     * RELATION_SQL orders by SORTNO, then ID, so ties in sort number fall back to the id.
     */
    private Integer sortNo;

    /**
     * This id, not the business process id, names process nodes: a row with id 7 gives node "P7".
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_PROCESSGROUPRELATION", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "FK_PROCESSGROUP_ID")
    @Override
    public Integer getProcessGroupId() {
        return processGroupId;
    }

    @Override
    public void setProcessGroupId(final Integer processGroupId) {
        this.processGroupId = processGroupId;
    }

    @Column(name = "FK_BUSINESSPROCESS_ID")
    @Override
    public Integer getBusinessProcessId() {
        return businessProcessId;
    }

    @Override
    public void setBusinessProcessId(final Integer businessProcessId) {
        this.businessProcessId = businessProcessId;
    }

    @Column(name = "SORTNO")
    @Override
    public Integer getSortNo() {
        return sortNo;
    }

    @Override
    public void setSortNo(final Integer sortNo) {
        this.sortNo = sortNo;
    }
}
