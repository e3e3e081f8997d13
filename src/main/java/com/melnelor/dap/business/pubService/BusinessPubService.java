/*
 * Serves business data over Hibernate through the shared baseDao: saving and deleting business
 * types and graph metadata, unit and role links, and two trees. Both trees start from
 * RELATION_SQL, which joins each group relation to its business process and business, and
 * listRelationRows filters those rows in memory. getStartProcessTree turns them, with all groups,
 * into flat ID/PARENTID maps for StartProcessTreeHelper. getBusinessTree nests them as TreeNode
 * objects under groups from processGroupService. The class-level @Transactional wraps each public
 * call in one transaction.
 */
package com.melnelor.dap.business.pubService;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.map.MapUtil;
import com.melnelor.bdf.util.reflect.ReflectionUtil;
import com.melnelor.dap.business.dto.BusinessDTO;
import com.melnelor.dap.business.dto.BusinessProcessDTO;
import com.melnelor.dap.business.dto.BusinessProcessUnitDTO;
import com.melnelor.dap.business.dto.BusinessRoleDTO;
import com.melnelor.dap.business.dto.BusinessTypeDTO;
import com.melnelor.dap.business.dto.BusinessUnitDTO;
import com.melnelor.dap.business.dto.GraphMetadataDTO;
import com.melnelor.dap.business.entity.model.ProcessGroup;
import com.melnelor.dap.business.entity.model.ProcessGroupEntity;
import com.melnelor.dap.business.helper.StartProcessTreeHelper;
import com.melnelor.dap.business.helper.TreeNode;
import com.melnelor.dap.business.service.ProcessGroupService;
import com.melnelor.dcc.bpm.adapter.ExposedItem;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Business types, the business tree and the tree of startable processes. A business sits in a
 * group when one of its business processes is related to that group.
 */
@Service("businessPubService")
@Transactional
public class BusinessPubService {
	/**
	 * Reads every group relation with no WHERE clause. The aliases GROUPID, REALID, BUSINESSID,
	 * BUSINESSNAME, BUSINESSTYPE, MATTERTYPE, BUSINESSEXTEND and PROCESSEXTEND are the keys the
	 * rest of the class reads, so they must stay in step.
	 */
	private static final String RELATION_SQL = "SELECT R.ID, R.FK_PROCESSGROUP_ID GROUPID, BP.ID REALID, BP.NAME, BP.BPMPROCESSID,"
			+ " BP.DISCRIMINATOR PROCESSEXTEND, B.ID BUSINESSID, B.NAME BUSINESSNAME, B.FK_BUSINESSTYPE_ID BUSINESSTYPE, B.MATTERTYPE,"
			+ " B.DISCRIMINATOR BUSINESSEXTEND FROM DAP_PROCESSGROUPRELATION R"
			+ " JOIN DAP_BUSINESSPROCESS BP ON BP.ID = R.FK_BUSINESSPROCESS_ID JOIN DAP_BUSINESS B ON B.ID = BP.FK_BUSINESS_ID"
			+ " ORDER BY R.SORTNO, R.ID";

	@Resource
	private HibernateDao baseDao;

	@Resource
	private ProcessGroupService processGroupService;

	/**
	 * Builds flat items, first one per group and then one per selected relation row, and hands
	 * them to StartProcessTreeHelper. When businessAsGroup is set, a business node sits between
	 * group and process. For example, group 3 with parent 1 gives G3 under G1. Relation row 7 of
	 * business 5 in group 3 gives P7 under B3_5 when businessAsGroup is set, else under G3.
	 */
	public List<Map<String, Object>> getStartProcessTree(UserDTO user, List<ExposedItem> exposedItems, Integer businessProcessId,
			Boolean clearGroup, Boolean multiNodeRoot, Boolean businessAsGroup, Integer[] businessType, String[] matterType,
			String[] businessExtends, String[] businessProcessExtends) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// Groups come in sortNo order with no filter, so every group becomes an item whether or
		// not it holds any process.
		List<ProcessGroup> groups = baseDao.criteria(ProcessGroupEntity.class, null, Order.asc("sortNo"));
		for (ProcessGroup group : groups) {
			items.add(item("G" + group.getId(), "G" + group.getParent(), "group", group.getName()));
		}
		// Keyed by group and business, so a business with several processes in group 3 gets a
		// single B3_5 node, while the same business in group 4 gets B4_5.
		Set<String> businessNodes = new HashSet<String>();
		for (Map<String, Object> row : listRelationRows(businessProcessId, businessType, matterType, businessExtends, businessProcessExtends)) {
			String parentId = "G" + row.get("GROUPID");
			if (businessAsGroup) {
				String businessNode = "B" + row.get("GROUPID") + "_" + row.get("BUSINESSID");
				if (businessNodes.add(businessNode)) {
					items.add(item(businessNode, parentId, "business", row.get("BUSINESSNAME")));
				}
				parentId = businessNode;
			}
			Map<String, Object> process = item("P" + row.get("ID"), parentId, "process", row.get("NAME"));
			// The item's own ID is built from the relation id, so the business process id travels
			// separately under REALID.
			process.put("BMPPROCESSID", row.get("BPMPROCESSID"));
			process.put("REALID", row.get("REALID"));
			items.add(process);
		}
		return StartProcessTreeHelper.buildStartProcessTree(items, exposedItems, clearGroup, multiNodeRoot);
	}

	/**
	 * Every tree item is a map with the keys ID, PARENTID, TYPE and NAME.
	 */
	private Map<String, Object> item(String id, String parentId, String type, Object name) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("ID", id);
		item.put("PARENTID", parentId);
		item.put("TYPE", type);
		item.put("NAME", name);
		return item;
	}

	/**
	 * The group relations with their business process and business, by sortNo. A business process
	 * id selects its relations alone; without it the type and matter type narrow the businesses.
	 */
	private List<Map<String, Object>> listRelationRows(Integer businessProcessId, Integer[] businessType, String[] matterType,
			String[] businessExtends, String[] businessProcessExtends) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : baseDao.queryForMaps(RELATION_SQL)) {
			// A businessProcessId overrides the type and matter type filters: with 12, only rows
			// whose REALID is 12 pass. The two extends filters still apply to those rows.
			boolean selected = businessProcessId != null ? businessProcessId.equals(MapUtil.getInteger(row, "REALID"))
					: among(businessType, MapUtil.getInteger(row, "BUSINESSTYPE")) && among(matterType, row.get("MATTERTYPE"));
			if (selected && among(businessExtends, row.get("BUSINESSEXTEND")) && among(businessProcessExtends, row.get("PROCESSEXTEND"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * A null or empty filter accepts any value. Otherwise the value must be equal to an element by
	 * equals, so its type must match as well.
	 */
	private static boolean among(Object[] values, Object value) {
		return values == null || values.length == 0 || Arrays.asList(values).contains(value);
	}

	public List<BusinessTypeDTO> listBusinessType(String[] realm) {
		// A null or empty realm array lists all types; otherwise only types whose realm is in the
		// array are listed, in id order.
		return baseDao.criteria(BusinessTypeDTO.class, realm == null || realm.length == 0 ? null : Restrictions.in("realm", realm), Order.asc("id"));
	}

	public BusinessTypeDTO getBusinessTypeDTOByBusinessId(Integer businessId) {
		// Returns null when get yields no business or the business has no type id, rather than
		// looking up a null key.
		BusinessDTO business = (BusinessDTO) baseDao.get(BusinessDTO.class, businessId);
		if (business == null || business.getBusinessTypeId() == null) {
			return null;
		}
		return (BusinessTypeDTO) baseDao.get(BusinessTypeDTO.class, business.getBusinessTypeId());
	}

	public BusinessTypeDTO saveBusinessType(BusinessTypeDTO businessTypeDTO) {
		// A null id inserts; a set id updates the stored type or throws when none exists.
		return saveOrUpdate(businessTypeDTO, businessTypeDTO.getId());
	}

	public void deleteBusinessType(Integer id) {
		delete(BusinessTypeDTO.class, id);
	}

	/**
	 * The child groups of parentid, then the businesses of that group. With full the whole tree is
	 * built from the top-level groups.
	 */
	public List<TreeNode> getBusinessTree(Integer parentid, boolean full, Integer[] businessType, String[] matterType) {
		// Reads the relation rows once, with only the type and matter type filters, and shares
		// them across every level of recursion. With full, the method passes null as the group id
		// and ignores parentid.
		return listTreeNodes(full ? null : parentid, full, listRelationRows(null, businessType, matterType, null, null));
	}

	/**
	 * Lists the child groups of groupId first, each expanded recursively when full, then the
	 * distinct businesses placed in groupId. With a null groupId no business is added, because the
	 * row test needs a non-null group id.
	 */
	private List<TreeNode> listTreeNodes(Integer groupId, boolean full, List<Map<String, Object>> rows) {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (ProcessGroup group : processGroupService.listProcessGroupByParentId(groupId)) {
			TreeNode node = new TreeNode(group.getId(), group.getName(), "group");
			if (full) {
				node.getChildren().addAll(listTreeNodes(group.getId(), true, rows));
			}
			nodes.add(node);
		}
		Set<Integer> businessIds = new HashSet<Integer>();
		for (Map<String, Object> row : rows) {
			Integer businessId = MapUtil.getInteger(row, "BUSINESSID");
			// businessIds keeps one node per business even when several of its processes sit in
			// the same group.
			if (groupId != null && groupId.equals(MapUtil.getInteger(row, "GROUPID")) && businessIds.add(businessId)) {
				nodes.add(new TreeNode(businessId, (String) row.get("BUSINESSNAME"), "business"));
			}
		}
		return nodes;
	}

	public List<BusinessRoleDTO> copyBusinessRole(Integer businessId, String[] roleGuids, boolean memberSystem, boolean memberStation,
			boolean allowCrossRealm, String newRealmGuid) {
		// Source roles are matched by guid alone, in id order, and each kept role yields one newly
		// saved row in the returned list.
		List<BusinessRoleDTO> roles = baseDao.criteria(BusinessRoleDTO.class, Restrictions.in("guid", roleGuids), Order.asc("id"));
		List<BusinessRoleDTO> result = new ArrayList<BusinessRoleDTO>();
		for (BusinessRoleDTO role : roles) {
			// Without allowCrossRealm, roles whose realm differs from newRealmGuid are skipped,
			// and so are roles with a null realm.
			if (!allowCrossRealm && !newRealmGuid.equals(role.getRealm())) {
				continue;
			}
			BusinessRoleDTO copy = new BusinessRoleDTO();
			copy.setBusinessId(businessId);
			// The copy gets a fresh random guid and newRealmGuid as its realm, and its id comes
			// from the sequence on save.
			copy.setGuid(UUID.randomUUID().toString());
			copy.setName(role.getName());
			copy.setRealm(newRealmGuid);
			if (memberSystem) {
				copy.setMemberSystem(role.getMemberSystem());
			}
			if (memberStation) {
				copy.setMemberStation(role.getMemberStation());
			}
			baseDao.save(copy);
			result.add(copy);
		}
		return result;
	}

	public BusinessProcessDTO getBusinessProcessDTO(Integer businessId, Integer processId) {
		List<BusinessProcessDTO> list = baseDao.criteria(BusinessProcessDTO.class,
				Restrictions.and(Restrictions.eq("businessId", businessId), Restrictions.eq("processId", processId)), Order.asc("id"));
		// When several rows share the business id and process id, the one with the lowest id is
		// returned; when none match, the result is null.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<BusinessProcessUnitDTO> getBusinessProcessUnitDTO(Integer businessProcessId) {
		return baseDao.criteria(BusinessProcessUnitDTO.class, Restrictions.eq("businessProcessId", businessProcessId), Order.asc("id"));
	}

	public void addOrDeleteBusinessProcessUnit(Integer businessProcessId, Integer[] addIds, Integer[] delIds) {
		addOrDeleteUnit(BusinessProcessUnitDTO.class, "businessProcessId", businessProcessId, addIds, delIds);
	}

	public List<BusinessUnitDTO> listBusinessUnitDTO(Integer businessId) {
		return baseDao.criteria(BusinessUnitDTO.class, Restrictions.eq("businessId", businessId), Order.asc("id"));
	}

	public void addOrDeleteBusinessUnit(Integer businessId, Integer[] addIds, Integer[] delIds) {
		// Unlike the business process variant, this method checks first that the business exists
		// and throws before anything changes.
		if (baseDao.get(BusinessDTO.class, businessId) == null) {
			throw new RuntimeException("the business not found! [businessId:" + businessId + "]");
		}
		addOrDeleteUnit(BusinessUnitDTO.class, "businessId", businessId, addIds, delIds);
	}

	/**
	 * Links each unit of addIds that the owner does not have yet and unlinks each unit of delIds.
	 */
	private void addOrDeleteUnit(Class<?> unitClass, String owner, Integer ownerId, Integer[] addIds, Integer[] delIds) {
		// addIds and delIds must not be null. For each id to add, a query looks for an existing
		// link of this owner. Only when none exists is a new instance given the owner property and
		// unitId through ReflectionUtil.setValueExist and saved.
		for (Integer unitId : addIds) {
			if (baseDao.criteria(unitClass, Restrictions.and(Restrictions.eq(owner, ownerId), Restrictions.eq("unitId", unitId))).isEmpty()) {
				Object unit = BeanUtils.instantiateClass(unitClass);
				ReflectionUtil.setValueExist(unit, owner, ownerId);
				ReflectionUtil.setValueExist(unit, "unitId", unitId);
				baseDao.save(unit);
			}
		}
		// An empty delIds skips the query, so no IN clause is built from an empty array.
		if (delIds.length > 0) {
			for (Object unit : baseDao.criteria(unitClass, Restrictions.and(Restrictions.eq(owner, ownerId), Restrictions.in("unitId", delIds)))) {
				baseDao.delete(unit);
			}
		}
	}

	public List<BusinessDTO> listBusinessDTOByFormId(Integer formId) {
		return baseDao.criteria(BusinessDTO.class, Restrictions.eq("formId", formId), Order.asc("id"));
	}

	public List<GraphMetadataDTO> getGraphMetadata() {
		return baseDao.criteria(GraphMetadataDTO.class, null, Order.asc("id"));
	}

	public GraphMetadataDTO saveGraphMetadataDTO(GraphMetadataDTO graphMetadataDTO) {
		return saveOrUpdate(graphMetadataDTO, graphMetadataDTO.getId());
	}

	public void deleteGraphMetadataDTO(Integer id) {
		delete(GraphMetadataDTO.class, id);
	}

	/**
	 * A new object is inserted; one with an id is copied onto the stored one, which must exist.
	 */
	private <T> T saveOrUpdate(T dto, Integer id) {
		// With id 4 and a stored row, every readable property of dto, nulls included, is copied
		// onto the stored object, which is then saved and returned in place of dto. With no stored
		// row, a RuntimeException names the class and the id.
		if (id != null) {
			T stored = (T) baseDao.get(dto.getClass(), id);
			if (stored == null) {
				throw new RuntimeException("the " + dto.getClass().getSimpleName() + " not found! [id:" + id + "]");
			}
			BeanUtils.copyProperties(dto, stored);
			dto = stored;
		}
		baseDao.save(dto);
		return dto;
	}

	private void delete(Class<?> clazz, Serializable id) {
		// Loads the object before deleting, so an id that is not stored is ignored instead of
		// failing.
		Object stored = baseDao.get(clazz, id);
		if (stored != null) {
			baseDao.delete(stored);
		}
	}
}
