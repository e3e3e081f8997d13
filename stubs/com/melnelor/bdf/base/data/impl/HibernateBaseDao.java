/* Stand-in for the platform's base framework (bdf): data access on the Hibernate Session of the JPA EntityManager. */
package com.melnelor.bdf.base.data.impl;

import com.melnelor.bdf.base.data.HibernateDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("baseDao")
@Transactional
public class HibernateBaseDao implements HibernateDao {
	@PersistenceContext
	private EntityManager entityManager;

	private Session getSession() {
		return entityManager.unwrap(Session.class);
	}

	@Override
	public Object get(Class clazz, Serializable id) {
		return getSession().get(clazz, id);
	}

	@Override
	public void save(Object entity) {
		getSession().saveOrUpdate(entity);
	}

	@Override
	public void delete(Object entity) {
		getSession().delete(entity);
	}

	@Override
	public <T> List<T> criteria(Class clazz, Criterion criterion, Order... orders) {
		Criteria criteria = getSession().createCriteria(clazz);
		if (criterion != null) {
			criteria.add(criterion);
		}
		for (Order order : orders) {
			criteria.addOrder(order);
		}
		return criteria.list();
	}

	@Override
	public <T> List<T> criteria(Class clazz, List<Criterion> criterions) {
		Criteria criteria = getSession().createCriteria(clazz);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		return criteria.list();
	}

	@Override
	public Object max(Class clazz, String property, Criterion... criterions) {
		Criteria criteria = getSession().createCriteria(clazz).setProjection(Projections.max(property));
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		return criteria.uniqueResult();
	}

	@Override
	public List<Map<String, Object>> queryForMaps(String sql, Object... params) {
		NativeQuery query = getSession().createNativeQuery(sql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		query.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		return query.list();
	}
}
