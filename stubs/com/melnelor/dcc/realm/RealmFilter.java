/* Stand-in for the platform's realm module (dcc): the realms a request may see. */
package com.melnelor.dcc.realm;

import com.melnelor.dcc.security.api.authorization.RealmDTO;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RealmFilter {
	public static String[] merge(String[] realm, List<RealmDTO> realmDTOS) {
		Set<String> guids = new LinkedHashSet<String>();
		if (realm != null) {
			guids.addAll(Arrays.asList(realm));
		}
		for (RealmDTO realmDTO : realmDTOS) {
			guids.add(realmDTO.getGuid());
		}
		return guids.toArray(new String[0]);
	}
}
