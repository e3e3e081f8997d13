/* Stand-in for the platform's base framework (bdf): the reply shape of every controller. */
package com.melnelor.bdf.base.result;

public class Result {
	private boolean state;
	private String message;
	private Object data;

	public Result(boolean state, String message, Object data) {
		this.state = state;
		this.message = message;
		this.data = data;
	}

	public boolean isState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
