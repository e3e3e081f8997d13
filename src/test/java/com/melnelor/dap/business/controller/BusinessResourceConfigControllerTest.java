/*
 * Tests the business resource config endpoints, where a config is keyed by resourceId and
 * resourceType. The tests cover saving and reading extension properties, keeping a map of sub
 * types stored as a JSON string, and the full life of a config item from save and read through
 * list, update and delete. A missing resourceId is expected to be refused.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class BusinessResourceConfigControllerTest extends ControllerTest {
	private static final String URL = "/dap/business/v1/businessresourconfig";

	@Test
	public void saveStoresPropertiesOnTheResourcesConfig() throws Exception {
		postJson(URL + "/save?resourceId=5&resourceType=1", "{\"extProperty1\":\"one\",\"unknown\":\"x\"}");
		String config = get(URL + "?resourceId=5&resourceType=1");
		assertEquals(5, (Integer) read(config, "$.data.resourceId"));
		assertEquals(1, (Integer) read(config, "$.data.resourceType"));
		assertEquals("one", read(config, "$.data.extProperty1"));
		assertEquals("one", read(get(URL + "/property?resourceId=5&resourceType=1&propertyName=extProperty1"), "$.data"));
		// A property that has never been set reads back as an empty string.
		assertEquals("", read(get(URL + "/property?resourceId=5&resourceType=1&propertyName=extProperty2"), "$.data"));

		postJson(URL + "/save?resourceId=5&resourceType=1", "{\"extProperty2\":\"two\"}");
		// After the second save, the listed item is expected to carry extProperty2.
		assertEquals(Arrays.asList("two"), read(get(URL + "/listItem?resourceId=5&resourceType=1"), "$.data[*].extProperty2"));
	}

	@Test
	public void subTypesAreKeptAsJson() throws Exception {
		// Without a guid the endpoint generates a key of 36 characters and returns it.
		String made = read(post(URL + "/subtype/save?resourceId=5&resourceType=1&subType=first"), "$.data");
		assertEquals(36, made.length());
		post(URL + "/subtype/save?resourceId=5&resourceType=1&guid=g2&subType=second");
		// subType comes back as a JSON string, so it is parsed a second time to get the map from
		// guid to sub type.
		Map<String, Object> subTypes = read(read(get(URL + "?resourceId=5&resourceType=1"), "$.data.subType"), "$");
		assertEquals("first", subTypes.get(made));
		assertEquals("second", subTypes.get("g2"));

		post(URL + "/subtype/delete?resourceId=5&resourceType=1&guid=" + made);
		String subType = read(get(URL + "?resourceId=5&resourceType=1"), "$.data.subType");
		// Deleting by guid leaves only the entry saved under g2.
		assertEquals("{\"g2\":\"second\"}", subType);
	}

	@Test
	public void itemsAreSavedReadListedAndDeleted() throws Exception {
		Integer id = read(post(URL + "/saveItem?resourceId=7&resourceType=2&subType=a"), "$.data.id");
		post(URL + "/saveItem?resourceId=7&resourceType=2&subType=b");
		assertEquals("a", read(get(URL + "/getItem?id=" + id), "$.data.subType"));
		assertEquals(Arrays.asList("a", "b"), read(get(URL + "/listItem?resourceId=7&resourceType=2"), "$.data[*].subType"));
		// Filtering by subType a narrows the list to the first item.
		assertEquals(Arrays.asList(id), read(get(URL + "/listItem?resourceId=7&resourceType=2&subType=a"), "$.data[*].id"));

		// Passing an existing id updates that item instead of adding a new one.
		post(URL + "/saveItem?id=" + id + "&resourceId=7&resourceType=2&subType=c");
		assertEquals("c", read(get(URL + "/getItem?id=" + id), "$.data.subType"));

		post(URL + "/deleteItem?id=" + id);
		assertEquals(Arrays.asList("b"), read(get(URL + "/listItem?resourceId=7&resourceType=2"), "$.data[*].subType"));
	}

	@Test
	public void itemWithoutResourceIdIsRefused() {
		// The refusal arrives as an exception thrown by the request, whose cause message mentions
		// invalid input.
		Exception e = assertThrows(Exception.class, () -> post(URL + "/saveItem?resourceType=2"));
		assertTrue(e.getCause().getMessage().contains("invalid"));
	}
}
