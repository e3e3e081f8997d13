/*
 * Tests the business material endpoints: saving and listing materials, building the tree of
 * material relations, and the deletion and copying of a material's activity materials. Materials
 * are created through the controller and then read back from its list. Activity materials and
 * templates are saved directly through the DAO, and activity materials are also checked that way.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melnelor.dap.business.entity.model.BusinessActivityMaterialEntity;
import com.melnelor.dcc.material.entity.model.MaterialTemplateEntity;

import java.util.Arrays;
import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.jupiter.api.Test;

public class BusinessMaterialControllerTest extends ControllerTest {
	private static final String URL = "/businessMaterial/";

	/**
	 * Returns the id of the material just saved. The list is ordered by id ascending, so the last
	 * entry is the newest.
	 */
	private Integer material(String name) throws Exception {
		get(URL + "save?businessId=1&name=" + name + "&createdUserId=3");
		List<Integer> ids = read(get(URL + "getbusinessMaterials?businessId=1"), "$.data[*].id");
		return ids.get(ids.size() - 1);
	}

	private void activityMaterial(Integer businessMaterialId, Integer activityId) {
		BusinessActivityMaterialEntity activityMaterial = new BusinessActivityMaterialEntity();
		activityMaterial.setBusinessMaterialId(businessMaterialId);
		activityMaterial.setActivityId(activityId);
		activityMaterial.setBusinessId(1);
		save(activityMaterial);
	}

	/**
	 * Reads the table directly so the test can see activity materials that no endpoint lists.
	 */
	private List<BusinessActivityMaterialEntity> activityMaterials(Integer businessMaterialId) {
		return baseDao.criteria(BusinessActivityMaterialEntity.class, Restrictions.eq("businessMaterialId", businessMaterialId), Order.asc("id"));
	}

	@Test
	public void saveAndList() throws Exception {
		// The material saved under business 2 must not show up in business 1's list.
		material("application");
		get(URL + "save?businessId=2&name=other");
		String list = get(URL + "getbusinessMaterials?businessId=1");
		assertEquals(Arrays.asList("application"), read(list, "$.data[*].name"));
		// The request sends createdUserId=3, but 7, the signed-in user from ControllerTest, is
		// expected.
		assertEquals(Arrays.asList(7), read(list, "$.data[*].createdUserId"));
	}

	@Test
	public void relationsHangUnderTheirTargetTemplate() throws Exception {
		Integer materialId = material("application");
		MaterialTemplateEntity first = new MaterialTemplateEntity();
		first.setBusinessMaterialId(materialId);
		first.setName("first");
		MaterialTemplateEntity second = new MaterialTemplateEntity();
		second.setBusinessMaterialId(materialId);
		second.setName("second");
		save(first);
		save(second);
		// Both relations target the second template. The template's only "4" is its categoryId, so
		// replacing it puts the second relation in category 5.
		String relation = "{\"businessId\":1,\"categoryId\":4,\"sourceMaterialDirectoryId\":%d,\"targetMaterialDirectoryId\":%d}";
		get(URL + "saveMaterialRelation?jsonString={json}", String.format(relation, 90, second.getId()));
		get(URL + "saveMaterialRelation?jsonString={json}", String.format(relation.replace("4", "5"), 91, second.getId()));

		String tree = get(URL + "getMaterialRelation?businessId=1&businessMaterialId=" + materialId + "&categoryId=4");
		// Each template of the material is a node of type target, in id order.
		assertEquals(Arrays.asList("first", "second"), read(tree, "$[*].NAME"));
		assertEquals(Arrays.asList("target", "target"), read(tree, "$[*].relationtype"));
		// No relation targets the first template, so it has no children. Only the category-4
		// relation hangs under the second.
		assertEquals(Arrays.asList(), read(tree, "$[0].children[*]"));
		assertEquals(Arrays.asList(90), read(tree, "$[1].children[*].SOURCEMATERIALDIRECTORYID"));
		assertEquals(Arrays.asList("source"), read(tree, "$[1].children[*].relationtype"));

		Integer relationId = read(tree, "$[1].children[0].ID");
		assertEquals("删除成功！", read(get(URL + "deleteMaterialRelation?materialRelationId=" + relationId), "$.message"));
		// A second delete of the same relation reports that it was not found.
		assertEquals("未找到材料关系！[id:" + relationId + "]", read(get(URL + "deleteMaterialRelation?materialRelationId=" + relationId), "$.message"));
		tree = get(URL + "getMaterialRelation?businessId=1&businessMaterialId=" + materialId + "&categoryId=4");
		assertEquals(Arrays.asList(), read(tree, "$[1].children[*]"));
	}

	@Test
	public void deleteTakesTheActivityMaterials() throws Exception {
		// A second material with its own activity material shows that the delete reaches only the
		// rows of the deleted material.
		Integer kept = material("kept");
		Integer materialId = material("application");
		activityMaterial(materialId, 1);
		activityMaterial(kept, 1);
		get(URL + "deletebusinessMaterial?businessMaterialId=" + materialId);
		assertEquals(Arrays.asList(kept), read(get(URL + "getbusinessMaterials?businessId=1"), "$.data[*].id"));
		assertEquals(0, activityMaterials(materialId).size());
		assertEquals(1, activityMaterials(kept).size());
	}

	@Test
	public void copyDuplicatesTheActivityMaterials() throws Exception {
		Integer materialId = material("application");
		activityMaterial(materialId, 1);
		activityMaterial(materialId, 2);
		assertEquals("复制成功！", read(get(URL + "copy?businessMaterialId=" + materialId), "$.message"));
		String list = get(URL + "getbusinessMaterials?businessId=1");
		assertEquals(Arrays.asList("application", "application"), read(list, "$.data[*].name"));
		// The copy has the larger id, so it comes second in the list.
		Integer copyId = read(list, "$.data[1].id");
		List<BusinessActivityMaterialEntity> copies = activityMaterials(copyId);
		assertEquals(2, copies.size());
		// The copied activity materials keep the activity ids 1 and 2 of the originals, which
		// still number two.
		assertEquals(Arrays.asList(1, 2), Arrays.asList(copies.get(0).getActivityId(), copies.get(1).getActivityId()));
		assertEquals(2, activityMaterials(materialId).size());
	}
}
