/* Stand-in for the platform's base framework (bdf): data access on Hibernate. */
package com.melnelor.bdf.base.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

public interface HibernateDao {
	Object get(Class clazz, Serializable id);

	void save(Object entity);

	void delete(Object entity);

	<T> List<T> criteria(Class clazz, Criterion criterion, Order... orders);

	<T> List<T> criteria(Class clazz, List<Criterion> criterions);

	Object max(Class clazz, String property, Criterion... criterions);

	List<Map<String, Object>> queryForMaps(String sql, Object... params);
}
