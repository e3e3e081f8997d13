/*
 * Maps one DAP_GRAPHMETADATA row: a data model, a metadata name and a description.
 * BusinessPubService lists all rows in id order and saves or deletes them by id.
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
@Table(name = "DAP_GRAPHMETADATA")
@DataBase("model")
public class GraphMetadataDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String dataModel;
    private String metaDataName;
    private String description;

    /**
     * With a non-null id, saveGraphMetadataDTO copies every property of the passed object, nulls
     * included, onto the stored row, so a partly filled object clears the columns it leaves empty.
     * A null id inserts a row with an id from S_DAP_GRAPHMETADATA.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DAP_GRAPHMETADATA", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "DATAMODEL")
    public String getDataModel() {
        return dataModel;
    }

    public void setDataModel(final String dataModel) {
        this.dataModel = dataModel;
    }

    @Column(name = "METADATANAME")
    public String getMetaDataName() {
        return metaDataName;
    }

    public void setMetaDataName(final String metaDataName) {
        this.metaDataName = metaDataName;
    }

    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
