/*
 * Checks that graphic configurations saved for a data model come back nested under that model in
 * the tree the base URL returns, and that deleting one drops it from there.
 */
package com.melnelor.dap.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.melnelor.dcc.bde.entity.model.DataModel;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class GraphicControllerTest extends ControllerTest {
	private static final String URL = "/dap/business/v1/graphic";

	@Test
	public void graphicConfigurationsHangUnderTheirDataModel() throws Exception {
		DataModel first = new DataModel();
		first.setModelname("first");
		DataModel second = new DataModel();
		second.setModelname("second");
		save(first);
		save(second);
		// Template with no id and its %s filled by the metaDataName, so each save through it is
		// expected to add a new configuration.
		String graph = "{\"dataModel\":\"" + second.getId() + "\",\"metaDataName\":\"%s\"}";
		Integer id = read(postJson(URL + "/save", String.format(graph, "chart")), "$.data.id");
		// Passing the id updates "chart" in place, so the tree must then hold two children,
		// "renamed" and "table", not three.
		postJson(URL + "/save", "{\"id\":" + id + ",\"dataModel\":\"" + second.getId() + "\",\"metaDataName\":\"renamed\"}");
		postJson(URL + "/save", String.format(graph, "table"));

		String tree = get(URL);
		assertEquals(Arrays.asList("first", "second"), read(tree, "$.data[*].modelname"));
		assertFalse(((Map<?, ?>) read(tree, "$.data[0]")).containsKey("children"));
		assertEquals(Arrays.asList("renamed", "table"), read(tree, "$.data[1].children[*].metaDataName"));

		post(URL + "/" + id + "/delete");
		assertEquals(Arrays.asList("table"), read(get(URL), "$.data[1].children[*].metaDataName"));
	}
}
