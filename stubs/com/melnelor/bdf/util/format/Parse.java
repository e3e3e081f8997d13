/* Stand-in for the platform's base framework (bdf): value conversion. */
package com.melnelor.bdf.util.format;

public class Parse {
	public static String getString(Object value, String def) {
		return value == null ? def : value.toString();
	}

	public static Integer getInteger(Object value, Integer def) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				return Integer.valueOf(value.toString().trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}
}
