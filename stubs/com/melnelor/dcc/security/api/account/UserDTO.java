/* Stand-in for the platform's security module (dcc): the signed-in user. */
package com.melnelor.dcc.security.api.account;

import java.io.Serializable;

public class UserDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Integer id;

	public UserDTO(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
