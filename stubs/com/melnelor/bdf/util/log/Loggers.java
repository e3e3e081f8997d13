/* Stand-in for the platform's base framework (bdf): logging through commons-logging. */
package com.melnelor.bdf.util.log;

import org.apache.commons.logging.LogFactory;

public class Loggers {
	public static void error(Object source, Throwable e) {
		LogFactory.getLog(source == null ? Loggers.class : source.getClass()).error(e.getMessage(), e);
	}
}
