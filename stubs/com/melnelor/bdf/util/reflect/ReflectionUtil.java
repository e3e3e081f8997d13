/* Stand-in for the platform's base framework (bdf): bean properties by name. */
package com.melnelor.bdf.util.reflect;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class ReflectionUtil {
	public static void setValueExist(Object bean, String name, Object value) {
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		if (wrapper.isWritableProperty(name)) {
			wrapper.setPropertyValue(name, value);
		}
	}

	public static Object getValue(Object bean, String name) throws Exception {
		return PropertyAccessorFactory.forBeanPropertyAccess(bean).getPropertyValue(name);
	}
}
