/*
 * Declares how states are listed, looked up by id, ids or name, and saved.
 */
package com.melnelor.dap.business.service;

import com.melnelor.dap.business.entity.model.State;

import java.util.List;

public interface StateService {
	public List<State> listState();

	public List<State> listStateByIds(Integer... ids);

	public State savaState(State state);

	public State getState(Integer id);

	public State getStateByName(String name);
}
