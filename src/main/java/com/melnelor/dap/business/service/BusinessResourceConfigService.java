/*
 * Declares the operations on business resource configurations: lookup, save and delete by numeric
 * id or by the resource type and resource id pair, listing with an optional sub-type filter, and
 * editing the sub-type entries held in a config.
 */
package com.melnelor.dap.business.service;

import com.melnelor.dap.business.entity.model.BusinessResourceConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface BusinessResourceConfigService {
	public BusinessResourceConfig saveBusinessResourceConfig(Integer id,Integer resourceId,Integer resourceType,Map<String,String> values);
	
	public BusinessResourceConfig getBusinessResourceConfig(Integer resourceType,Integer resourceId);
	
	/**
	 * Returns one field of the config found for the pair, read by field name.
	 */
	public String getBusinessResourceConfig(Integer resourceType, Integer resourceId,String field) throws Exception;
	
	/**
	 * Returns the sub-type id that was stored, which may be newly generated.
	 */
	public String saveBusinessSubType(Integer id,Integer resourceId,Integer resourceType,String subId,String subLabel);
	
	public String deleteBusinessSubType(Integer id,Integer resourceId,Integer resourceType,String subId) ;
	
	public BusinessResourceConfig getBusinessResourceConfig(Integer id);
	
	public BusinessResourceConfig saveBusinessResourceConfig(BusinessResourceConfig config);
			
	public void deleteBusinessResourceConfig(Integer id);
	
	public List<BusinessResourceConfig> listBusinessResourceConfig(Integer resourceType,Integer resourceId,String subType);
	
	public List<BusinessResourceConfig> listBusinessResourceConfig(Integer resourceType,Collection<Integer> resourceIds,Collection<String> subTypes);
}
