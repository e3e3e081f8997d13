/*
 * Exercises the process-group endpoints: a single root group, a tree of groups under parent ids
 * where 0 marks the top level, numbering and swapping of sortNo, deleting a group with its
 * descendants and their relations, and the ordered relations between a group and business process
 * ids. Unknown ids are expected to come back as a failed reply with a message.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ProcessGroupControllerTest extends ControllerTest {

	/**
	 * Saves a group under the given parent, 0 for the top level, and returns the new id from the
	 * reply's data.
	 */
	private Integer group(String name, Object parent) throws Exception {
		return read(get("/processGroup/save?name=" + name + "&parent=" + parent), "$.data.id");
	}

	@Test
	public void rootIsMadeOnce() throws Exception {
		String root = get("/processGroup/root");
		assertEquals("流程组", read(root, "$.name"));
		assertEquals(-1, (Integer) read(root, "$.type"));
		// The second call must return the same JSON, so the root is created once and then reused.
		assertEquals(root, get("/processGroup/root"));
	}

	@Test
	public void listsChildrenAndDescendants() throws Exception {
		Integer top = group("top", 0);
		Integer child = group("child", top);
		Integer grandchild = group("grandchild", child);
		// list gives only direct children, those of the top level when no parentId is sent;
		// listAll gives every descendant, without the parent itself.
		assertEquals(Arrays.asList(top), read(get("/processGroup/list"), "$[*].id"));
		assertEquals(Arrays.asList(child), read(get("/processGroup/list?parentId=" + top), "$[*].id"));
		assertEquals(Arrays.asList(top, child, grandchild), read(get("/processGroup/listAll"), "$[*].id"));
		assertEquals(Arrays.asList(child, grandchild), read(get("/processGroup/listAll?parentId=" + top), "$[*].id"));
	}

	@Test
	public void saveNumbersNewGroupsAndUpdatesStoredOnes() throws Exception {
		Integer first = group("a", 0);
		String second = get("/processGroup/save?name=b&parent=0");
		// "a" took sortNo 1, so the next top-level group is expected to get 2.
		assertEquals(2, (Integer) read(second, "$.data.sortNo"));
		String updated = get("/processGroup/save?id=" + first + "&name=renamed&parent=0&sortNo=5");
		assertEquals(first, read(updated, "$.data.id"));
		// sortNo 5 moves the renamed group after "b" with 2, so the list is expected in sortNo
		// order.
		assertEquals(Arrays.asList("b", "renamed"), read(get("/processGroup/list"), "$[*].name"));
	}

	@Test
	public void deleteTakesDescendantsAndRelations() throws Exception {
		Integer top = group("top", 0);
		Integer child = group("child", top);
		Integer other = group("other", 0);
		get("/processGroup/relation/save?processGroupId=" + child + "&businessProcessId=3");
		get("/processGroup/delete?id=" + top);
		// Deleting top also removes child, and the relation saved for child goes with it.
		assertEquals(Arrays.asList(other), read(get("/processGroup/listAll"), "$[*].id"));
		assertEquals(0, ((List<?>) read(get("/processGroup/relation/list?processGroupIds=" + child), "$")).size());
	}

	@Test
	public void changePositionSwapsSortNo() throws Exception {
		Integer a = group("a", 0);
		Integer b = group("b", 0);
		assertEquals(true, read(get("/processGroup/changePosition?id1=" + a + "&id2=" + b), "$.state"));
		// a and b start with sortNo 1 and 2; swapping them reverses their order in the list.
		assertEquals(Arrays.asList(b, a), read(get("/processGroup/list"), "$[*].id"));
	}

	@Test
	public void relationsAreSavedListedSwappedAndDeleted() throws Exception {
		Integer g = group("g", 0);
		get("/processGroup/relation/save?processGroupId=" + g + "&businessProcessId=11&businessProcessId=12");
		get("/processGroup/relation/save?processGroupId=" + g + "&businessProcessId=11");
		String list = get("/processGroup/relation/list?processGroupIds=" + g);
		// Saving 11 a second time adds no duplicate: the group still has two relations, numbered 1
		// and 2.
		assertEquals(Arrays.asList(11, 12), read(list, "$[*].businessProcessId"));
		assertEquals(Arrays.asList(1, 2), read(list, "$[*].sortNo"));
		List<Integer> ids = read(list, "$[*].id");
		get("/processGroup/relation/changePosition?id1=" + ids.get(0) + "&id2=" + ids.get(1));
		assertEquals(Arrays.asList(12, 11), read(get("/processGroup/relation/list?processGroupIds=" + g), "$[*].businessProcessId"));
		get("/processGroup/relation/delete?id=" + ids.get(1));
		assertEquals(Arrays.asList(11), read(get("/processGroup/relation/list?processGroupIds=" + g), "$[*].businessProcessId"));
	}

	@Test
	public void unknownIdsAnswerWithTheError() throws Exception {
		String reply = get("/processGroup/save?id=999&name=x");
		assertEquals(false, read(reply, "$.state"));
		assertEquals("the processGroup not found! [processGroupId:999]", read(reply, "$.message"));
		assertEquals(false, read(get("/processGroup/changePosition?id1=999&id2=998"), "$.state"));
		assertEquals(false, read(get("/processGroup/relation/save?processGroupId=999&businessProcessId=1"), "$.state"));
		assertEquals(false, read(get("/processGroup/relation/changePosition?id1=999&id2=998"), "$.state"));
	}
}
