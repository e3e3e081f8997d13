/* Stand-in for the platform's material module (dcc): a template of a business material, table DCC_M_TEMPLATE. */
package com.melnelor.dcc.material.entity.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "DCC_M_TEMPLATE")
public class MaterialTemplateEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer businessMaterialId;
	private String name;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "FK_BUSINESSMATERIAL_ID")
	public Integer getBusinessMaterialId() {
		return businessMaterialId;
	}

	public void setBusinessMaterialId(Integer businessMaterialId) {
		this.businessMaterialId = businessMaterialId;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
