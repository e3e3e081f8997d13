/* Stand-in for the platform's security module (dcc): a realm the user is signed in to. */
package com.melnelor.dcc.security.api.authorization;

import java.io.Serializable;

public class RealmDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String guid;

	public RealmDTO(String guid) {
		this.guid = guid;
	}

	public String getGuid() {
		return guid;
	}
}
