/* Stand-in for the platform's base framework (bdf): the application's settings, read from Spring's Environment. */
package com.melnelor.bdf.util.properties;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class GlobalProperties implements EnvironmentAware {
	private static Environment environment;

	@Override
	public void setEnvironment(Environment env) {
		environment = env;
	}

	public static String getProperty(String key, String def) {
		return environment == null ? def : environment.getProperty(key, def);
	}
}
