/*
 * A Spring service that stores BusinessResourceConfig entities through HibernateBaseDao, keyed
 * either by id or by the resourceType and resourceId pair. Lookup by the pair runs a criteria
 * query and takes its first result. The values-based save and both sub-type methods go through a
 * resolve-or-create helper that falls back to a new, unsaved entity. Sub types are kept in subType
 * as a JSON object string mapping each sub id to its label.
 */
package com.melnelor.dap.business.service;

import com.melnelor.bdf.base.data.impl.HibernateBaseDao;
import com.melnelor.bdf.util.reflect.ReflectionUtil;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dap.business.entity.model.BusinessResourceConfig;
import com.melnelor.dap.business.entity.model.BusinessResourceConfigEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.json.JSONObject;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("businessResourceConfigService")
public class BusinessResourceConfigServiceImpl implements BusinessResourceConfigService{
	
	@Resource
	private HibernateBaseDao baseDao;
	
	@Override
	public BusinessResourceConfig saveBusinessResourceConfig(Integer id, Integer resourceId, Integer resourceType,
			Map<String, String> values) {
		// When values is null, the resolved config is saved unchanged; otherwise each entry is
		// written onto the config by field name through ReflectionUtil first.
		BusinessResourceConfig config=getBusinessResourceConfig(id,resourceId,resourceType);
		
		if(values!=null)
		{
    		for (String key:values.keySet()) {
    			ReflectionUtil.setValueExist(config, key, values.get(key));
    		}
		}
    		
		baseDao.save(config);
		
		return config;
	}
	
	@Override
	public BusinessResourceConfig getBusinessResourceConfig(Integer resourceType, Integer resourceId) {
		// A null subType applies no sub-type filter, and when several configs match, the first one
		// the query returns is used.
		List<BusinessResourceConfig> list=listBusinessResourceConfig(resourceType, resourceId, null);
		
		if(list==null||list.size()==0)
			return null;
		return list.get(0);
	}
	
	@Override
	public String getBusinessResourceConfig(Integer resourceType, Integer resourceId, String field) throws Exception {
		BusinessResourceConfig config=getBusinessResourceConfig(resourceType, resourceId);
		if(config==null)
			return null;
		// A missing config yields null, while a null field yields an empty string, so callers can
		// tell the two cases apart.
		return ReflectionUtil.getValue(config, field)==null?"":ReflectionUtil.getValue(config, field).toString();
	}
	
	@Override
	public String saveBusinessSubType(Integer id, Integer resourceId, Integer resourceType, String subId,
			String subLabel) {
		BusinessResourceConfig config=getBusinessResourceConfig(id,resourceId,resourceType);
		// An empty subType starts a fresh JSON object, and a blank subId is replaced by a random
		// UUID. put overwrites the label of an existing key; for example, {"a":"A"} with an empty
		// subId and label "B" gains a second entry under the generated key, and that key is
		// returned.
		String js_subType=config.getSubType();
		JSONObject jsonObject=new JSONObject();
		if(!StringUtil.isEmpty(js_subType))
			jsonObject=new JSONObject(js_subType);
		if(StringUtil.isEmpty(subId))
			subId=UUID.randomUUID().toString();
		jsonObject.put(subId, subLabel);
		
		config.setSubType(jsonObject.toString());
		baseDao.save(config);
		
		return subId;
	}
	
	@Override
	public String deleteBusinessSubType(Integer id, Integer resourceId, Integer resourceType, String subId) {
		BusinessResourceConfig config=getBusinessResourceConfig(id, resourceId, resourceType);
		String js_subType=config.getSubType();
		JSONObject jsonObject=new JSONObject();
		if(!StringUtil.isEmpty(js_subType))
			jsonObject=new JSONObject(js_subType);
		// Removing a key that is absent leaves the object unchanged, and subId is returned either
		// way.
		jsonObject.remove(subId);
		config.setSubType(jsonObject.toString());
		baseDao.save(config);
		
		return subId;
	}
	
	/**
	 * An id above zero loads by primary key; otherwise the pair is used. If nothing is found, a
	 * new entity carrying only resourceId and resourceType is returned. It is not saved here, so
	 * callers must save it.
	 */
	public BusinessResourceConfig getBusinessResourceConfig(Integer id, Integer resourceId, Integer resourceType) {
		BusinessResourceConfig config=null;
		if(id!=null&&id>0)
			config=(BusinessResourceConfig)baseDao.get(BusinessResourceConfigEntity.class,id);
		else
			config=getBusinessResourceConfig(resourceType, resourceId);
		if(config==null)
		{
			config=new BusinessResourceConfigEntity();
			config.setResourceId(resourceId);
			config.setResourceType(resourceType);
		}
		return config;
	}
	
	@Transactional
	@Override
	public BusinessResourceConfig getBusinessResourceConfig(Integer id) {
		return (BusinessResourceConfig) baseDao.get(BusinessResourceConfigEntity.class, id);
	}
	
	@Transactional
	@Override
	public BusinessResourceConfig saveBusinessResourceConfig(BusinessResourceConfig config){
		if(
				config.getResourceId() == null
				|| config.getResourceType() == null
				){
			throw new RuntimeException("the BusinessResourceConfig is invalid!");
		}
		BusinessResourceConfig iconfig = null;
		// With an id, every property of config is copied onto the stored entity by
		// BeanUtils.copyProperties, null ones included; without an id, the passed object is saved
		// as a new row.
		if (config.getId() != null) {
			iconfig = this.getBusinessResourceConfig(config.getId());
			if (iconfig == null) {
				throw new RuntimeException("the BusinessResourceConfig not found! [id:" + config.getId());
			}
			BeanUtils.copyProperties(config, iconfig);
		} else {
			iconfig = config;
		}
		baseDao.save(iconfig);
		return iconfig;
	}
	
	@Transactional
	@Override
	public void deleteBusinessResourceConfig(Integer id){
		// An unknown id is ignored rather than reported.
		BusinessResourceConfig iconfig = this.getBusinessResourceConfig(id);
		if (iconfig != null) {
			baseDao.delete(iconfig);
		}
	}
	
	@Transactional
	@Override
	public List<BusinessResourceConfig> listBusinessResourceConfig(Integer resourceType, Integer resourceId,String subType)
	{
		// A null type or id returns an empty list without running a query.
		if((resourceType==null||resourceId==null) )
			return new ArrayList<>();
		
		List<Criterion> criterions = new ArrayList<Criterion>();
		
		criterions.add(Restrictions.eq("resourceType", resourceType));
		criterions.add(Restrictions.eq("resourceId", resourceId));
		if(subType!=null&&subType.length()>0)
			criterions.add(Restrictions.eq("subType", subType));
		
		// A null query result is replaced by an empty list, so callers never receive null.
		List<BusinessResourceConfig> list = baseDao.criteria(BusinessResourceConfigEntity.class, criterions);
		if(list==null)
			list=new ArrayList<>();
		return list;
	}
	
	@Transactional
	@Override
	public List<BusinessResourceConfig> listBusinessResourceConfig(Integer resourceType,Collection<Integer> resourceIds,Collection<String> subTypes)
	{
		// A null or empty resourceIds collection returns an empty list before any IN restriction
		// is built.
		if((resourceType==null||resourceIds==null||resourceIds.size()==0) )
			return new ArrayList<>();
		
		List<Criterion> criterions = new ArrayList<Criterion>();
		
		criterions.add(Restrictions.eq("resourceType", resourceType));
		criterions.add(Restrictions.in("resourceId", resourceIds));
		// When subTypes is given, a config matches if its subType equals any of them.
		if(subTypes!=null&&subTypes.size()>0)
			criterions.add(Restrictions.in("subType", subTypes));
		
		List<BusinessResourceConfig> list = baseDao.criteria(BusinessResourceConfigEntity.class, criterions);
		if(list==null)
			list=new ArrayList<>();
		return list;
	}
}
