/*
 * Maps one DAP_PROCESSGROUP row behind the ProcessGroup interface. Groups form a tree through the
 * parent column. BusinessPubService reads them in sortNo order to build the start process tree,
 * and walks them by parent id through processGroupService for the business tree.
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
@Table(name = "DAP_PROCESSGROUP")
@DataBase("model")
public class ProcessGroupEntity implements Serializable, ProcessGroup {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String code;
    private String name;
    /**
     * getStartProcessTree turns this into a PARENTID of "G" plus the value. A group with parent 1
     * points to node "G1", and a null parent gives "Gnull".
     */
    private Integer parent;
    private String remark;
    /**
     * The start process tree lists groups by Order.asc("sortNo"), which names this property, so
     * renaming it breaks that query.
     */
    private Integer sortNo;
    private Integer type;

    /**
     * Ids come from S_DAP_PROCESSGROUP and appear in tree item ids as "G" plus the id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_PROCESSGROUP", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "CODE")
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(final String code) {
        this.code = code;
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

    @Column(name = "PARENT")
    @Override
    public Integer getParent() {
        return parent;
    }

    @Override
    public void setParent(final Integer parent) {
        this.parent = parent;
    }

    @Column(name = "REMARK")
    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(final String remark) {
        this.remark = remark;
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

    @Column(name = "TYPE")
    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public void setType(final Integer type) {
        this.type = type;
    }
}
