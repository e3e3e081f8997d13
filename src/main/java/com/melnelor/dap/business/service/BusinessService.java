/*
 * Runs the database reads and writes for business activities, business materials and material
 * relations through one shared HibernateDao. Queries built from SQL return rows as column-to-value
 * maps, and the Criteria lookups return entities ordered by id. Deleting or copying a business
 * material also removes or copies its activity materials, found by the private lookup at the end
 * of the class. The class is @Transactional, so each public method call runs in a single
 * transaction and a failure rolls back all of its steps.
 */
package com.melnelor.dap.business.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dap.business.entity.model.BusinessActivityMaterial;
import com.melnelor.dap.business.entity.model.BusinessActivityMaterialEntity;
import com.melnelor.dap.business.entity.model.BusinessMaterial;
import com.melnelor.dap.business.entity.model.BusinessMaterialEntity;
import com.melnelor.dcc.material.entity.model.MaterialRelation;
import com.melnelor.dcc.material.entity.model.MaterialRelationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Business activities, business materials and the material relations of a business.
 */
@Service("businessService")
@Transactional
public class BusinessService {

	/**
	 * Every query, save and delete in this class goes through this DAO.
	 */
	@Resource
	private HibernateDao baseDao;

	/**
	 * The activities of the business that follow wfActivityId, narrowed to one business process
	 * and to the business processes of one BPM process when those are given.
	 */
	public List<Map<String, Object>> listNextBusinessActivityByBusinessId(Integer businessId, String wfActivityId, Integer businessProcessId, String bpmProcessId) {
		// The placeholders are numbered. Each optional filter adds its value first and then uses
		// params.size() as its number, which keeps each number equal to its position in the array.
		// With both filters given, businessProcessId becomes ?3 and bpmProcessId becomes ?4. With
		// only bpmProcessId given, it becomes ?3.
		StringBuilder sql = new StringBuilder("SELECT A.* FROM DAP_BUSINESSACTIVITY A WHERE A.FK_BUSINESS_ID = ?1 AND A.PREVWFACTIVITYID = ?2");
		List<Object> params = new ArrayList<Object>();
		params.add(businessId);
		params.add(wfActivityId);
		if (businessProcessId != null) {
			params.add(businessProcessId);
			sql.append(" AND A.FK_BUSINESSPROCESS_ID = ?").append(params.size());
		}
		if (bpmProcessId != null) {
			params.add(bpmProcessId);
			sql.append(" AND A.FK_BUSINESSPROCESS_ID IN (SELECT BP.ID FROM DAP_BUSINESSPROCESS BP WHERE BP.BPMPROCESSID = ?").append(params.size()).append(")");
		}
		// Ordering by A.ID returns the successors in the order they were inserted.
		return baseDao.queryForMaps(sql.append(" ORDER BY A.ID").toString(), params.toArray());
	}

	public void saveBusinessMaterial(BusinessMaterial businessMaterial) {
		baseDao.save(businessMaterial);
	}

	/**
	 * Passing no ids filters on businessId alone, while passing any ids also limits the result to
	 * them. An explicit null array fails on ids.length.
	 */
	public List<BusinessMaterial> listBusinessMaterial(Integer businessId, Integer... ids) {
		return baseDao.criteria(BusinessMaterialEntity.class, ids.length == 0 ? Restrictions.eq("businessId", businessId)
				: Restrictions.and(Restrictions.eq("businessId", businessId), Restrictions.in("id", ids)), Order.asc("id"));
	}

	public List<Map<String, Object>> getMaterialTemplateAsMap(Integer businessMaterialId) {
		return baseDao.queryForMaps("SELECT * FROM DCC_M_TEMPLATE WHERE FK_BUSINESSMATERIAL_ID = ?1 ORDER BY ID", businessMaterialId);
	}

	public List<Map<String, Object>> getMaterialRelationAsMap(Integer businessId, Integer categoryId) {
		return baseDao.queryForMaps("SELECT * FROM DCC_M_RELATION WHERE BUSINESSID = ?1 AND CATEGORYID = ?2 ORDER BY ID", businessId, categoryId);
	}

	public MaterialRelation saveMaterialRelation(MaterialRelation materialRelation) {
		baseDao.save(materialRelation);
		return materialRelation;
	}

	/**
	 * A missing relation is reported as a message that carries the id instead of being thrown. The
	 * second delete in the material test relies on this.
	 */
	public String deleteMaterialRelation(Integer id) {
		Object materialRelation = baseDao.get(MaterialRelationEntity.class, id);
		if (materialRelation == null) {
			return "未找到材料关系！[id:" + id + "]";
		}
		baseDao.delete(materialRelation);
		return "删除成功！";
	}

	/**
	 * The activity materials that point at this material are deleted first, then the material
	 * itself. An unknown id removes nothing and raises no error.
	 */
	public void deleteBusinesssMaterial(Integer id) {
		for (BusinessActivityMaterial activityMaterial : listBusinessActivityMaterial(id)) {
			baseDao.delete(activityMaterial);
		}
		Object businessMaterial = baseDao.get(BusinessMaterialEntity.class, id);
		if (businessMaterial != null) {
			baseDao.delete(businessMaterial);
		}
	}

	/**
	 * A new material with the fields of the given one, and copies of its activity materials that
	 * point at the new material.
	 */
	public void copyBusinessMaterial(Integer id) {
		BusinessMaterial copy = new BusinessMaterialEntity();
		// The id is left out of the copy so that save assigns a new one. Spring's copyProperties
		// rejects a null source, so an unknown id fails here before anything is saved.
		BeanUtils.copyProperties(baseDao.get(BusinessMaterialEntity.class, id), copy, "id");
		baseDao.save(copy);
		for (BusinessActivityMaterial activityMaterial : listBusinessActivityMaterial(id)) {
			BusinessActivityMaterial activityMaterialCopy = new BusinessActivityMaterialEntity();
			BeanUtils.copyProperties(activityMaterial, activityMaterialCopy, "id");
			// The new id is read only after save has assigned it. All other fields, such as
			// activityId, are copied unchanged.
			activityMaterialCopy.setBusinessMaterialId(copy.getId());
			baseDao.save(activityMaterialCopy);
		}
	}

	/**
	 * This lookup is shared by the delete and copy methods, and its results are ordered by id.
	 */
	private List<BusinessActivityMaterial> listBusinessActivityMaterial(Integer businessMaterialId) {
		return baseDao.criteria(BusinessActivityMaterialEntity.class, Restrictions.eq("businessMaterialId", businessMaterialId), Order.asc("id"));
	}
}
