/*
 * Maps one DAP_STATE row behind the State interface: a state name, a creation time and a sort
 * number, keyed by an id from S_DAP_STATE.
 */
package com.melnelor.dap.business.entity.model;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "DAP_STATE")
@DataBase("model")
public class StateEntity implements Serializable, State {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String statename;
    /**
     * The setter stores and the getter returns this same Date object, so changes a caller makes to
     * it reach the entity.
     */
    private Date createdTime;
    private Integer sortNo;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_STATE", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "STATENAME")
    @Override
    public String getStatename() {
        return statename;
    }

    @Override
    public void setStatename(final String statename) {
        this.statename = statename;
    }

    @Column(name = "CREATEDTIME")
    @Override
    public Date getCreatedTime() {
        return createdTime;
    }

    @Override
    public void setCreatedTime(final Date createdTime) {
        this.createdTime = createdTime;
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
