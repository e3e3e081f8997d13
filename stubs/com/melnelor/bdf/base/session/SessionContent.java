/* Stand-in for the platform's base framework (bdf): what the HTTP session holds for the signed-in user. */
package com.melnelor.bdf.base.session;

import com.melnelor.dcc.security.api.authorization.RealmDTO;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SessionContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private final UserDTO user;
	private final List<RealmDTO> realmDTOS = new ArrayList<RealmDTO>();
	private Object startProcess;

	public SessionContent(UserDTO user) {
		this.user = user;
	}

	public UserDTO getUser() {
		return user;
	}

	public List<RealmDTO> getRealmDTOS() {
		return realmDTOS;
	}

	public Object getStartProcess() {
		return startProcess;
	}

	public void setStartProcess(Object startProcess) {
		this.startProcess = startProcess;
	}
}
