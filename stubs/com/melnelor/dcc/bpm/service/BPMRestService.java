/* Stand-in for the BPM server: the exposed items are read from <bpm.dir>/exposed.json. */
package com.melnelor.dcc.bpm.service;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.dcc.bpm.adapter.ExposedItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("bpmRestService")
public class BPMRestService {
	public List<ExposedItem> getExposedItem() {
		String dir = GlobalProperties.getProperty("bpm.dir", null);
		Path file = dir == null ? null : Paths.get(dir, "exposed.json");
		if (file == null || !Files.isRegularFile(file)) {
			return new ArrayList<ExposedItem>();
		}
		try {
			return JSON.parseArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), ExposedItem.class);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
