/*
 * Maps one DAP_BUSINESSROLE row: a named role of a business in a realm, carrying a guid.
 * copyBusinessRole reads roles by guid and saves new rows of this class under another business and
 * realm.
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
@Table(name = "DAP_BUSINESSROLE")
@DataBase("model")
public class BusinessRoleDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer businessId;
    /**
     * copyBusinessRole selects source roles by this value and gives every copy a new random UUID
     * string.
     */
    private String guid;
    private String name;
    /**
     * copyBusinessRole compares this with newRealmGuid. Unless allowCrossRealm is set, only roles
     * already in that realm are copied, and every copy is stored under newRealmGuid.
     */
    private String realm;
    /**
     * Both member values are copied only when the matching boolean flag is passed to
     * copyBusinessRole; otherwise the copy leaves them null.
     */
    private String memberSystem;
    private String memberStation;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_BUSINESSROLE", initialValue = 1, allocationSize = 1)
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

    @Column(name = "GUID")
    public String getGuid() {
        return guid;
    }

    public void setGuid(final String guid) {
        this.guid = guid;
    }

    @Column(name = "NAME")
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Column(name = "REALM")
    public String getRealm() {
        return realm;
    }

    public void setRealm(final String realm) {
        this.realm = realm;
    }

    @Column(name = "MEMBERSYSTEM")
    public String getMemberSystem() {
        return memberSystem;
    }

    public void setMemberSystem(final String memberSystem) {
        this.memberSystem = memberSystem;
    }

    @Column(name = "MEMBERSTATION")
    public String getMemberStation() {
        return memberStation;
    }

    public void setMemberStation(final String memberStation) {
        this.memberStation = memberStation;
    }
}
