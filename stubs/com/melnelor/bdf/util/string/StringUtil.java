/* Stand-in for the platform's base framework (bdf): string helpers. */
package com.melnelor.bdf.util.string;

public class StringUtil {
	public static String getEmpty() {
		return "";
	}

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
