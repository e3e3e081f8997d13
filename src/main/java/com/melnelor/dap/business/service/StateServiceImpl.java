/*
 * Stores states through the HibernateDao, offering lists ordered by sortNo, lookup by id or
 * statename, save and delete by ids. Saving works as an upsert: a given id must exist, while a
 * state without an id is matched by statename, so reusing an existing name updates that row
 * instead of adding a second. A new row gets the current time and a sortNo one above the largest
 * sortNo of any state.
 */
package com.melnelor.dap.business.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dap.business.entity.model.State;
import com.melnelor.dap.business.entity.model.StateEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("stateService")
@Transactional
public class StateServiceImpl implements StateService {

	@Resource
	private HibernateDao baseDao;

	@Override
	public List<State> listState() {
		// Passes no restriction, so every state is returned.
		return baseDao.criteria(StateEntity.class, null, Order.asc("sortNo"));
	}

	@Override
	public List<State> listStateByIds(Integer... ids) {
		if (ids == null || ids.length == 0) {
			return new ArrayList<State>();
		}
		return baseDao.criteria(StateEntity.class, Restrictions.in("id", ids), Order.asc("sortNo"));
	}

	@Override
	public State savaState(State state) {
		State iState = null;
		if (state.getId() != null) {
			iState = getState(state.getId());
			if (iState == null) {
				throw new RuntimeException("the state not found! [stateId:" + state.getId() + "]");
			}
		} else {
			// Without an id, statename is the match key; getStateByName returns the first row with
			// that name.
			iState = getStateByName(state.getStatename());
		}
		if (iState != null) {
			// The id, and an unset created time or sortNo, are taken from the stored state before
			// copying, so the copy keeps them.
			state.setId(iState.getId());
			if (state.getCreatedTime() == null) {
				state.setCreatedTime(iState.getCreatedTime());
			}
			if (state.getSortNo() == null) {
				state.setSortNo(iState.getSortNo());
			}
			BeanUtils.copyProperties(state, iState);
			state = iState;
		} else {
			// Defaults for a new row; for example, with a maximum sortNo of 5 across all states,
			// the new one gets 6.
			if (state.getCreatedTime() == null) {
				state.setCreatedTime(new Date());
			}
			if (state.getSortNo() == null) {
				state.setSortNo(getMaxSortid() + 1);
			}
		}
		baseDao.save(state);
		return state;
	}

	@Override
	public State getState(Integer id) {
		return (State) baseDao.get(StateEntity.class, id);
	}

	@Override
	public State getStateByName(String name) {
		List<State> list = baseDao.criteria(StateEntity.class, Restrictions.eq("statename", name));
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Loads the rows whose ids are given and deletes each one; ids that match nothing are ignored.
	 */
	public void delete(Integer... ids) {
		if (ids == null || ids.length == 0) {
			return;
		}
		List<Criterion> criterions = new ArrayList<Criterion>();
		criterions.add(Restrictions.in("id", ids));
		List<State> entities = baseDao.criteria(StateEntity.class, criterions);
		for (State entity : entities) {
			baseDao.delete(entity);
		}
	}

	/**
	 * Largest sortNo across the whole table, with 0 passed to Parse.getInteger as the fallback.
	 */
	public Integer getMaxSortid() {
		Object objCount = baseDao.max(StateEntity.class, "sortNo");
		return Parse.getInteger(objCount, 0);
	}

}
