/*
 * Tests the business controller end to end against a fixture that is rebuilt before each test. The
 * fixture writes the exposed-process file the BPM side reads, then saves groups, types, businesses
 * and processes, and relates every process to group b. Each test calls endpoints through the
 * inherited helpers and checks the JSON fields with JsonPath. Some tests change rows or the
 * exposed file partway through to show how the results follow the data.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnelor.dap.business.dto.BusinessDTO;
import com.melnelor.dap.business.dto.BusinessProcessDTO;
import com.melnelor.dap.business.dto.BusinessRoleDTO;
import com.melnelor.dap.business.dto.BusinessTypeDTO;
import com.melnelor.dap.business.entity.model.BusinessActivityEntity;
import com.melnelor.dap.business.entity.model.ProcessGroupEntity;
import com.melnelor.dap.business.entity.model.ProcessGroupRelationEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fixture: group top holds groups a (empty) and b; b is related to the processes of business one
 * (type t1, matter M1, process bpd-1) and business two (type t2, matter M2, processes bpd-2 and
 * bpd-x, which the BPM server does not expose).
 */
public class BusinessControllerTest extends ControllerTest {
	private static final String URL = "/dap/business/v1/";
	/**
	 * This path sits under the bpm.dir set in ControllerTest, so the application reads the list
	 * that expose writes here.
	 */
	private static final Path EXPOSED = Paths.get("target/test-bpm/exposed.json");

	private Integer top, a, b, t1, t2;
	private BusinessDTO one, two;
	private BusinessProcessDTO p1, p2;

	@BeforeEach
	public void fixture() throws Exception {
		Files.createDirectories(EXPOSED.getParent());
		expose("bpd-1", "bpd-2");
		// The two arguments after the name are the parent id and sortNo. The top group has parent
		// 0, and a and b are ordered 1 and 2 under it.
		top = group("top", 0, 1);
		a = group("a", top, 1);
		b = group("b", top, 2);
		t1 = type("t1", "realm-a").getId();
		t2 = type("t2", "realm-b").getId();
		one = business("one", t1, "M1", 100);
		two = business("two", t2, "M2", 200);
		p1 = process(one, 10, "bpd-1");
		p2 = process(two, 20, "bpd-2");
		// bpd-x is never passed to expose, so it is expected to be missing from the startable
		// results even though it is related to group b.
		process(two, 30, "bpd-x");
	}

	@AfterEach
	public void clearCache() {
		// The cacheable switch is a JVM-wide system property, so it is cleared after every test to
		// keep it from reaching later tests.
		System.clearProperty("process.start.cacheable");
	}

	private void expose(String... itemIds) throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (String itemId : itemIds) {
			// Each item after the first gets a leading comma. The buffer length is greater than 1
			// once anything follows the opening bracket. With no arguments the file holds just an
			// empty JSON array.
			json.append(json.length() > 1 ? "," : "").append("{\"itemID\":\"").append(itemId).append("\",\"processAppID\":\"app\"}");
		}
		Files.write(EXPOSED, json.append("]").toString().getBytes());
	}

	private Integer group(String name, Integer parent, Integer sortNo) {
		ProcessGroupEntity group = new ProcessGroupEntity();
		group.setName(name);
		group.setParent(parent);
		group.setSortNo(sortNo);
		return save(group).getId();
	}

	private BusinessTypeDTO type(String name, String realm) {
		BusinessTypeDTO type = new BusinessTypeDTO();
		type.setName(name);
		type.setRealm(realm);
		return save(type);
	}

	private BusinessDTO business(String name, Integer typeId, String matterType, Integer formId) {
		BusinessDTO business = new BusinessDTO();
		business.setName(name);
		business.setBusinessTypeId(typeId);
		business.setMatterType(matterType);
		business.setFormId(formId);
		return save(business);
	}

	/**
	 * The relation to group b uses processId as its sortNo, which orders bpd-1 (10) before bpd-2
	 * (20) inside the group.
	 */
	private BusinessProcessDTO process(BusinessDTO business, Integer processId, String bpmProcessId) {
		BusinessProcessDTO process = new BusinessProcessDTO();
		process.setBusinessId(business.getId());
		process.setProcessId(processId);
		process.setName(bpmProcessId);
		process.setBpmProcessId(bpmProcessId);
		save(process);
		ProcessGroupRelationEntity relation = new ProcessGroupRelationEntity();
		relation.setProcessGroupId(b);
		relation.setBusinessProcessId(process.getId());
		relation.setSortNo(processId);
		save(relation);
		return process;
	}

	/**
	 * Returns the NAME of each top-level node for the given query string.
	 */
	private List<Object> startable(String query) throws Exception {
		return read(get(URL + "exposed/process?" + query), "$.data[*].NAME");
	}

	@Test
	public void startableProcessTree() throws Exception {
		String tree = get(URL + "exposed/process");
		// Group a holds no processes, so only b is expected at the top, with its exposed processes
		// beneath it.
		assertEquals(Arrays.asList("b"), read(tree, "$.data[*].NAME"));
		assertEquals(Arrays.asList("bpd-1", "bpd-2"), read(tree, "$.data[0].children[*].NAME"));
		assertEquals(Arrays.asList(p1.getId(), p2.getId()), read(tree, "$.data[0].children[*].businessProcessId"));

		// With clearGroup=false the tree keeps the root and the empty group a, so top becomes the
		// single top-level node.
		assertEquals(Arrays.asList("top"), startable("clearGroup=false"));
		assertEquals(Arrays.asList("a", "b"), read(get(URL + "exposed/process?clearGroup=false"), "$.data[0].children[*].NAME"));
		assertEquals(Arrays.asList("top"), startable("multiNodeRoot=false"));
		assertEquals(Arrays.asList("one", "two"),
				read(get(URL + "exposed/process?businessAsGroup=true"), "$.data[0].children[*].NAME"));
		// The result is bpd-1 even though businessType names t2, so a given businessProcessId is
		// expected to take precedence over the type filter.
		assertEquals(Arrays.asList("bpd-1"), startable("businessProcessId=" + p1.getId() + "&businessType=" + t2));
		assertEquals(Arrays.asList("bpd-2"), startable("businessType=" + t2));
		assertEquals(Arrays.asList("bpd-1"), startable("matterType=M1"));

		// These updates run as native SQL, after the fixture's pending saves have been flushed by
		// the sql helper.
		sql("UPDATE DAP_BUSINESS SET DISCRIMINATOR = 'ext' WHERE ID = ?", two.getId());
		sql("UPDATE DAP_BUSINESSPROCESS SET DISCRIMINATOR = 'ext' WHERE ID = ?", p1.getId());
		assertEquals(Arrays.asList("bpd-2"), startable("businessExtends=ext"));
		assertEquals(Arrays.asList("bpd-1"), startable("businessProcessExtends=ext"));

		// Emptying the exposed list and deleting group a is expected to leave nothing, even when
		// empty groups are kept.
		expose();
		sql("DELETE FROM DAP_PROCESSGROUP WHERE ID = ?", a);
		assertEquals(Arrays.asList(), startable("clearGroup=false"));
	}

	@Test
	public void exposedItemsAreKeptInTheSessionWhenCacheable() throws Exception {
		System.setProperty("process.start.cacheable", "true");
		// The first call reads the exposed list while caching is on. The list still holds bpd-1
		// and bpd-2 at this point.
		startable("");
		expose();
		// The file is now empty, yet b still appears, so the earlier list is expected to have been
		// kept in the shared session.
		assertEquals(Arrays.asList("b"), startable(""));
		System.clearProperty("process.start.cacheable");
		// With the property cleared, the empty file is read again and nothing is startable.
		assertEquals(Arrays.asList(), startable(""));
	}

	@Test
	public void businessTypes() throws Exception {
		type("t3", "realm-c");
		// t3 in realm-c is expected to be left out of this list.
		assertEquals(Arrays.asList("t1", "t2"), read(get(URL + "business/type?realm=realm-b"), "$.data[*].name"));
		assertEquals("t2", read(get(URL + "business/" + two.getId() + "/type"), "$.data.name"));

		Integer id = read(postJson(URL + "business/type/save", "{\"name\":\"t4\",\"realm\":\"realm-a\"}"), "$.data.id");
		// Posting the same id again renames t4 to t5 instead of adding a new type.
		postJson(URL + "business/type/save", "{\"id\":" + id + ",\"name\":\"t5\",\"realm\":\"realm-a\"}");
		// The unfiltered list holds only the realm-a types, which matches the sign-in realm set in
		// ControllerTest.
		assertEquals(Arrays.asList("t1", "t5"), read(get(URL + "business/type"), "$.data[*].name"));
		post(URL + "business/type/" + id + "/delete");
		assertEquals(Arrays.asList("t1"), read(get(URL + "business/type"), "$.data[*].name"));
	}

	@Test
	public void businessTree() throws Exception {
		// Asking for group b returns its businesses, while asking for group top returns its child
		// groups.
		String level = get(URL + "tree/business?id=" + b);
		assertEquals(Arrays.asList("one", "two"), read(level, "$.data[*].name"));
		assertEquals(Arrays.asList("business", "business"), read(level, "$.data[*].type"));
		assertEquals(Arrays.asList("a", "b"), read(get(URL + "tree/business?id=" + top), "$.data[*].name"));

		String full = get(URL + "tree/business?full=true&id=" + b);
		assertEquals(Arrays.asList("top"), read(full, "$.data[*].name"));
		// In the full tree b is the second child of top, so its businesses sit under children[1].
		assertEquals(Arrays.asList("one", "two"), read(full, "$.data[0].children[1].children[*].name"));
		assertEquals(Arrays.asList("two"), read(get(URL + "tree/business?full=true&businessType=" + t2), "$.data[0].children[1].children[*].name"));
		assertEquals(Arrays.asList("one"), read(get(URL + "tree/business?id=" + b + "&matterType=M1"), "$.data[*].name"));
	}

	@Test
	public void rolesAreCopiedIntoTheSessionsRealm() throws Exception {
		role("r1", "realm-a");
		role("r2", "realm-b");
		// Both roles belong to business one, and here they are copied to businesses two and one.
		String copies = post(URL + "business/role/copy/save?businessIds=" + two.getId() + "&businessIds=" + one.getId()
				+ "&roleGuids=r1&roleGuids=r2&memberSystem=true");
		// The copies follow the businessIds order, with one copy for each role under each
		// business, which gives four in all.
		assertEquals(Arrays.asList(two.getId(), two.getId(), one.getId(), one.getId()), read(copies, "$.data[*].businessId"));
		// Every copy takes the session's realm, realm-a, whatever the realm of its source role.
		assertEquals(Arrays.asList("realm-a", "realm-a", "realm-a", "realm-a"), read(copies, "$.data[*].realm"));
		assertEquals("sys-r1", read(copies, "$.data[0].memberSystem"));
		// Only memberSystem was requested, so no copy carries a memberStation.
		assertEquals(Arrays.asList(), read(copies, "$.data[*].memberStation"));
		// Each copy is expected to get a new guid instead of reusing the source guid.
		assertTrue(!"r1".equals(read(copies, "$.data[0].guid")));

		// With allowCrossRealm=false, r2 from realm-b is expected to be skipped, leaving only the
		// copy of r1.
		copies = post(URL + "business/role/copy/save?businessIds=" + two.getId() + "&roleGuids=r1&roleGuids=r2&memberStation=true&allowCrossRealm=false");
		assertEquals(Arrays.asList("role-r1"), read(copies, "$.data[*].name"));
		assertEquals(Arrays.asList("station-r1"), read(copies, "$.data[*].memberStation"));
	}

	private void role(String guid, String realm) {
		BusinessRoleDTO role = new BusinessRoleDTO();
		role.setBusinessId(one.getId());
		role.setGuid(guid);
		role.setName("role-" + guid);
		role.setRealm(realm);
		role.setMemberSystem("sys-" + guid);
		role.setMemberStation("station-" + guid);
		save(role);
	}

	@Test
	public void businessProcessUnits() throws Exception {
		String unit = URL + "business/businessProcess/businessprocessunit?businessId=" + one.getId() + "&processId=10";
		String change = URL + "business/businessProcess/addOrDeleteBusinessProcessUnit?businessId=" + one.getId() + "&processId=10";
		post(change + "&addIds=5&addIds=6&delIds=");
		// The second change adds 7, adds 6 again and removes 5, so 6 is expected to appear only
		// once.
		post(change + "&addIds=6&addIds=7&delIds=5");
		assertEquals(Arrays.asList(6, 7), read(get(unit), "$.data[*].unitId"));

		// An unknown processId is expected to fail inside the request, with the business and
		// process ids in the cause's message.
		Exception e = assertThrows(Exception.class, () -> get(URL + "business/businessProcess/businessprocessunit?businessId=" + one.getId() + "&processId=99"));
		assertTrue(e.getCause().getMessage().contains("businessId：" + one.getId() + ",processId：99"));
	}

	@Test
	public void businessUnits() throws Exception {
		String change = URL + "business/addOrDeleteBusinessUnit?businessId=" + two.getId();
		assertEquals(true, read(post(change + "&addIds=1&addIds=2&delIds="), "$.state"));
		// An empty addIds with delIds=1 removes unit 1 and leaves unit 2.
		post(change + "&addIds=&delIds=1");
		assertEquals(Arrays.asList(2), read(get(URL + "business/getBusinessUnit?businessId=" + two.getId()), "$.data[*].unitId"));

		// For an unknown business the endpoint answers with state false and a message instead of
		// failing.
		String unknown = post(URL + "business/addOrDeleteBusinessUnit?businessId=999&addIds=1&delIds=");
		assertEquals(false, read(unknown, "$.state"));
		assertEquals("the business not found! [businessId:999]", read(unknown, "$.message"));
	}

	@Test
	public void businessByFormId() throws Exception {
		assertEquals(Arrays.asList("two"), read(get(URL + "business/getBusinessByFormId?formid=200"), "$.data[*].name"));
	}

	@Test
	public void nextBusinessActivities() throws Exception {
		activity(one, "a2", "a1");
		activity(one, "a3", "a2");
		// This activity also follows a1 but belongs to business two, so it must not appear in the
		// results for business one.
		activity(two, "a2", "a1");
		String next = get(URL + "listNextBusinessActivity?businessId=" + one.getId() + "&wfActivityId=a1");
		assertEquals(Arrays.asList("a2"), read(next, "$.data[*].WFACTIVITYID"));
		assertEquals(Arrays.asList(one.getId()), read(next, "$.data[*].FK_BUSINESS_ID"));
	}

	private void activity(BusinessDTO business, String wfActivityId, String prevWfActivityId) {
		BusinessActivityEntity activity = new BusinessActivityEntity();
		activity.setBusinessId(business.getId());
		activity.setWfActivityId(wfActivityId);
		activity.setPrevWfActivityId(prevWfActivityId);
		save(activity);
	}
}
