/*
 * Checks that states are numbered in save order and get a creation time, that a save without id
 * updates the state of the same name, that a save by id keeps the fields it does not send, and
 * that the list is ordered by sortNo.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class StateControllerTest extends ControllerTest {

	@Test
	public void saveListAndGet() throws Exception {
		String draft = get("/state/save?statename=draft");
		assertNotNull(read(draft, "$.data.createdTime"));
		assertEquals(1, (Integer) read(draft, "$.data.sortNo"));
		Integer draftId = read(draft, "$.data.id");
		Integer doneId = read(get("/state/save?statename=done"), "$.data.id");
		assertEquals(2, (Integer) read(get("/state/get?id=" + doneId), "$.sortNo"));

		// No id is sent, yet draft keeps its id: the save is matched by statename and only sortNo
		// changes.
		String updated = get("/state/save?statename=draft&sortNo=9");
		assertEquals(draftId, read(updated, "$.data.id"));
		assertEquals(9, (Integer) read(get("/state/get?name=draft"), "$.sortNo"));
		String renamed = get("/state/save?id=" + doneId + "&statename=finished");
		assertEquals(2, (Integer) read(renamed, "$.data.sortNo"));
		assertNotNull(read(renamed, "$.data.createdTime"));

		assertEquals(Arrays.asList(doneId, draftId), read(get("/state/list"), "$[*].id"));
		assertEquals(Arrays.asList(doneId), read(get("/state/list?id=" + doneId), "$[*].id"));
		assertEquals(false, read(get("/state/save?id=999&statename=x"), "$.state"));
	}
}
