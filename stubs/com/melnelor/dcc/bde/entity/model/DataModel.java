/* Stand-in for the platform's data-model module (dcc): a data model, table DCC_BDE_DATAMODEL. */
package com.melnelor.dcc.bde.entity.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "DCC_BDE_DATAMODEL")
public class DataModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String modelname;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}
}
