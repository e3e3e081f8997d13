/* Stand-in for the platform's base framework (bdf): typed reads from maps. */
package com.melnelor.bdf.util.map;

import com.melnelor.bdf.util.format.Parse;

import java.util.Map;

public class MapUtil {
	public static Integer getInteger(Map map, String key) {
		return getInteger(map, key, null);
	}

	public static Integer getInteger(Map map, String key, Integer def) {
		return Parse.getInteger(map.get(key), def);
	}

	public static Integer getIntegerUpperKey(Map map, String key, Integer def) {
		return getInteger(map, key.toUpperCase(), def);
	}
}
