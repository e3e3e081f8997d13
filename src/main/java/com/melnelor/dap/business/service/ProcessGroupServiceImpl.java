/*
 * Keeps a tree of process groups, each linked to its parent by id and ordered by sortNo, plus
 * relation rows that attach business process ids to a group, all through one shared HibernateDao.
 * The top level is any group whose parent is 0 or null. Tree walks go breadth-first: they fetch
 * one level, collect the ids not seen yet, then query the children of those ids until a level
 * comes back empty. Deletion uses that walk to remove a group, its descendants and their
 * relations. New rows get a sortNo one above their siblings' maximum, and the two swap methods
 * exchange sortNo between a pair of rows.
 */
package com.melnelor.dap.business.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dap.business.entity.model.ProcessGroup;
import com.melnelor.dap.business.entity.model.ProcessGroupEntity;
import com.melnelor.dap.business.entity.model.ProcessGroupRelation;
import com.melnelor.dap.business.entity.model.ProcessGroupRelationEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("processGroupService")
@Transactional
public class ProcessGroupServiceImpl implements ProcessGroupService {
	
	/**
	 * Shared by every method; all reads, saves and deletes go through it within the class's
	 * transaction.
	 */
	@Resource
    private HibernateDao baseDao;

	public ProcessGroup getProcessGroup(Integer id){
		return (ProcessGroup) this.baseDao.get(ProcessGroupEntity.class, id);	
	}
	
	/**
	 * A null parentId selects the top level, rows whose parent is 0 or null; the result is ordered
	 * by sortNo and is never null.
	 */
	@Override
	public List<ProcessGroup> listProcessGroupByParentId(Integer parentId) {
		List<ProcessGroup> list = null;
		if(parentId == null){
			list = baseDao.criteria(ProcessGroupEntity.class, Restrictions.or(Restrictions.eq("parent", 0),  Restrictions.isNull("parent")), Order.asc("sortNo"));
		}else{
			list = baseDao.criteria(ProcessGroupEntity.class, Restrictions.eq("parent", parentId), Order.asc("sortNo"));
		}
		if(list == null){
			list = new ArrayList<ProcessGroup>();
		}
		return list;
	}

	/**
	 * Loads the groups whose ids are given, ordered by sortNo, as the first level for
	 * listProcessGroupRecursion.
	 */
	public List<ProcessGroup> listProcessGroupById(Integer... processGroupIds) {
		List<ProcessGroup> list = baseDao.criteria(ProcessGroupEntity.class, Restrictions.in("id", processGroupIds), Order.asc("sortNo"));
		if(list == null){
			list = new ArrayList<ProcessGroup>();
		}
		return list;
	}

	/**
	 * Returns every descendant of parentId, level by level, without the parent itself; for
	 * example, if 1 has children 2 and 3 and 3 has child 4, parentId 1 gives [2, 3, 4].
	 */
	@Override
	public List<ProcessGroup> listAllProcessGroupByParentId(Integer parentId) {
		List<ProcessGroup> allList = new ArrayList<ProcessGroup>();
		Map<Integer, ProcessGroup> allMap = new HashMap<Integer, ProcessGroup>();
		List<ProcessGroup> list = listProcessGroupByParentId(parentId);
		while(list.size() > 0){
			List<Integer> idList = new ArrayList<Integer>();
			for(ProcessGroup pg : list){
				// The map keeps a group reached twice from being added again; only newly seen ids
				// feed the next round, so a parent loop produces an empty idList and stops the
				// walk.
				if(!allMap.containsKey(pg.getId())){
					allMap.put(pg.getId(), pg);
					idList.add(pg.getId());
					allList.add(pg);
				}
			}
			// An empty idList makes the Collection overload return an empty list without querying,
			// which ends the loop.
			list = listProcessGroupByParentId(idList);
		}
		return allList;
	}

	/**
	 * Children of any of the given parents; a null or empty collection returns an empty list
	 * without a query.
	 */
	public List<ProcessGroup> listProcessGroupByParentId(Collection<Integer> parentIds) {
		List<ProcessGroup> list = null;
		if(parentIds != null && parentIds.size() > 0){
			list = baseDao.criteria(ProcessGroupEntity.class, Restrictions.in("parent", parentIds), Order.asc("sortNo"));
		}
		if(list == null){
			list = new ArrayList<ProcessGroup>();
		}
		return list;
	}

	/**
	 * Same walk as listAllProcessGroupByParentId, but seeded with the given groups, so they appear
	 * first, followed by all their descendants.
	 */
	public List<ProcessGroup> listProcessGroupRecursion(Integer... processGroupIds) {
		List<ProcessGroup> allList = new ArrayList<ProcessGroup>();
		Map<Integer, ProcessGroup> allMap = new HashMap<Integer, ProcessGroup>();
		List<ProcessGroup> list = listProcessGroupById(processGroupIds);
		while(list.size() > 0){
			List<Integer> idList = new ArrayList<Integer>();
			for(ProcessGroup pg : list){
				if(!allMap.containsKey(pg.getId())){
					allMap.put(pg.getId(), pg);
					idList.add(pg.getId());
					allList.add(pg);
				}
			}
			list = listProcessGroupByParentId(idList);
		}
		return allList;
	}

	/**
	 * Relations of the given groups ordered by sortNo; no ids gives an empty list without a query.
	 */
	@Override
	public List<ProcessGroupRelation> listProcessRelationByProcessGroupId(Integer... processGroupIds) {
		List<ProcessGroupRelation> list = null;
		if(processGroupIds != null && processGroupIds.length > 0){
			list = baseDao.criteria(ProcessGroupRelationEntity.class, Restrictions.in("processGroupId", processGroupIds), Order.asc("sortNo"));
		}
		if(list == null){
			list = new ArrayList<ProcessGroupRelation>();
		}
		return list;
	}

	/**
	 * Looks for a top-level group of type -1, returns the first match if there are several, and
	 * otherwise saves a new one with parent 0 and sortNo 1.
	 */
	@Override
	public ProcessGroup getOrCreateProcessGroupRoot() {
		List<Criterion> criterionList = new ArrayList<Criterion>();
		criterionList.add(Restrictions.or(Restrictions.eq("parent", 0),  Restrictions.isNull("parent")));
		criterionList.add(Restrictions.eq("type", -1));
		List<ProcessGroup> list = baseDao.criteria(ProcessGroupEntity.class, criterionList);
		ProcessGroup processGroup = null;
		if(list == null || list.size() == 0){
			processGroup = new ProcessGroupEntity();
			processGroup.setCode(null);
			processGroup.setName("流程组");
			processGroup.setParent(0);
			processGroup.setRemark(null);
			processGroup.setSortNo(1);
			processGroup.setType(-1);
			baseDao.save(processGroup);
		}else{
			processGroup = list.get(0);
		}
		return processGroup;
	}
	
	@Override
	public ProcessGroup saveProcessGroup(ProcessGroup processGroup) {
		// With an id, the stored row must exist; BeanUtils.copyProperties copies every readable
		// property, nulls included, onto it, and that managed instance is saved and returned.
		if (processGroup.getId()!= null) {
            ProcessGroup iProcessGroup = getProcessGroup(processGroup.getId());
            if (iProcessGroup == null) {
                throw new RuntimeException("the processGroup not found! [processGroupId:" + processGroup.getId() + "]");
            }
            BeanUtils.copyProperties(processGroup, iProcessGroup);
            processGroup = iProcessGroup;
        } else {
        	// A new group without a sortNo is placed after its siblings, for example after a
        	// maximum of 4 it gets 5.
        	if(processGroup.getSortNo() == null){
        		Integer maxSortid = getMaxsortidProcessGroup(processGroup.getParent());
 	            processGroup.setSortNo(++maxSortid);
        	}
        }
		baseDao.save(processGroup);
		return processGroup;
	}
	
	/**
	 * Highest sortNo among the children of parentId, read through Parse.getInteger with 0 passed
	 * as the fallback.
	 */
	public Integer getMaxsortidProcessGroup(Integer parentId){
		// A null parentId is the top level, where parent is 0 or null.
		Criterion siblings = parentId == null ? Restrictions.or(Restrictions.eq("parent", 0), Restrictions.isNull("parent")) : Restrictions.eq("parent", parentId);
		Object objMax = baseDao.max(ProcessGroupEntity.class, "sortNo", siblings);
		return Parse.getInteger(objMax, 0);
	}
	
	/**
	 * Removes the given groups, every descendant, and every relation pointing at any of them; no
	 * ids returns at once.
	 */
	@Override
	public void deleteProcessGroup(Integer... processGroupIds){
		if(processGroupIds == null || processGroupIds.length == 0){
			return;
		}
		List<ProcessGroup> list = listProcessGroupRecursion(processGroupIds);
		List<Integer> idList = new ArrayList<Integer>();
		for(ProcessGroup pg : list){
			idList.add(pg.getId());
			baseDao.delete(pg);
		}
		// Empty when none of the given ids exist, so the relation query is skipped.
		if(idList.isEmpty()){
			return;
		}
		List<Criterion> criterions = new ArrayList<Criterion>();
		criterions.add(Restrictions.in("processGroupId", idList));
		List<ProcessGroupRelationEntity> entities = baseDao.criteria(ProcessGroupRelationEntity.class, criterions);
		for(ProcessGroupRelationEntity entity : entities){
			baseDao.delete(entity);
		}
	}

	@Override
	public void deleteProcessGroupRelation(Integer... ids) {
		if(ids == null || ids.length == 0){
			return;
		}
		List<Criterion> criterions = new ArrayList<Criterion>();
        criterions.add(Restrictions.in("id", ids));
        List<ProcessGroupRelation> entities = baseDao.criteria(ProcessGroupRelationEntity.class, criterions);
        for (ProcessGroupRelation entity : entities) {
            baseDao.delete(entity);
        }
	}

	public ProcessGroupRelation getProcessGroupRelation(Integer id) {
		return (ProcessGroupRelation) this.baseDao.get(ProcessGroupRelationEntity.class, id);
	}

	/**
	 * Attaches business process ids to an existing group, skipping ids already attached; for
	 * example, with a maximum sortNo of 3 and ids 7 and 8 where 7 is attached, only 8 is saved,
	 * with sortNo 4.
	 */
	@Override
	public void saveProcessGroupRelation(Integer processGroupId,Integer... businessProcessIds) {
		if(processGroupId == null || businessProcessIds == null || businessProcessIds.length == 0){
			return;
		}
		ProcessGroup processGroup = getProcessGroup(processGroupId);
		if (processGroup == null) {
            throw new RuntimeException("the processGroup not found! [processGroupId:" + processGroupId + "]");
        }
		// Fetches only the existing relations among the given business ids, keyed by business id
		// below for the skip test.
		List<ProcessGroupRelation> list = baseDao.criteria(ProcessGroupRelationEntity.class, Restrictions.and(Restrictions.eq("processGroupId", processGroupId), Restrictions.in("businessProcessId", businessProcessIds)));
		Map<Integer, ProcessGroupRelation> map = new HashMap<Integer, ProcessGroupRelation>();
		for(ProcessGroupRelation pgr : list){
			map.put(pgr.getBusinessProcessId(), pgr);
		}
		ProcessGroupRelation pgr;
		// Read once and raised in memory, so new relations get consecutive numbers in argument
		// order.
		Integer maxSortId = getMaxsortidProcessGroupRelation(processGroupId);
		for(Integer businessProcessId : businessProcessIds){
			if(!map.containsKey(businessProcessId)){
				pgr = new ProcessGroupRelationEntity();
				pgr.setBusinessProcessId(businessProcessId);
				pgr.setProcessGroupId(processGroupId);
				pgr.setSortNo(++maxSortId);
				baseDao.save(pgr);
			}
		}
	  
	}
	
	public Integer getMaxsortidProcessGroupRelation(Integer processGroupId){
		Object objMax = baseDao.max(ProcessGroupRelationEntity.class, "sortNo", Restrictions.eq("processGroupId", processGroupId));
		return Parse.getInteger(objMax, 0);
	}

	/**
	 * Swaps sortNo between two groups; both are loaded first, so a missing one throws before
	 * anything changes.
	 */
	@Override
	public void changePositionProcessGroup(Integer processGroupId1, Integer processGroupId2) {
		ProcessGroup processGroup1 =  getProcessGroup(processGroupId1);
		if (processGroup1 == null) {
            throw new RuntimeException("the processGroup not found! [processGroupId:" + processGroupId1 + "]");
        }
		ProcessGroup processGroup2 =  getProcessGroup(processGroupId2);
		if (processGroup2 == null) {
			throw new RuntimeException("the processGroup not found! [processGroupId:" + processGroupId2 + "]");
		}
		Integer sortNo = processGroup1.getSortNo();
		processGroup1.setSortNo(processGroup2.getSortNo());
		processGroup2.setSortNo(sortNo);
		baseDao.save(processGroup1);
		baseDao.save(processGroup2);
		
	}

	/**
	 * Same swap for two relation rows, with the same check that both exist before either is
	 * changed.
	 */
	@Override
	public void changePositionProcessGroupRelation(Integer processGroupRelationId1, Integer processGroupRelationId2) {
		ProcessGroupRelation processGroupRelation1 =  getProcessGroupRelation(processGroupRelationId1);
		if (processGroupRelation1 == null) {
            throw new RuntimeException("the processGroupRelation not found! [processGroupRelationId:" + processGroupRelationId1 + "]");
        }
		ProcessGroupRelation processGroupRelation2 =  getProcessGroupRelation(processGroupRelationId2);
		if (processGroupRelation2 == null) {
            throw new RuntimeException("the processGroupRelation not found! [processGroupRelationId:" + processGroupRelationId2 + "]");
        }
		Integer sortNo = processGroupRelation1.getSortNo();
		processGroupRelation1.setSortNo(processGroupRelation2.getSortNo());
		processGroupRelation2.setSortNo(sortNo);
		baseDao.save(processGroupRelation1);
		baseDao.save(processGroupRelation2);
	}

}
