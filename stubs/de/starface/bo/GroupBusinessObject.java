package de.starface.bo;

import de.starface.integration.uci.java.v30.exceptions.UciIllegalAccessException;
import de.starface.integration.uci.java.v30.types.GroupSetting;
import de.vertico.starface.persistence.databean.core.Permission;

import java.util.List;

import standin.Pbx;

/** Stand-in for the STARFACE group business object, on the stand-in PBX. */
public class GroupBusinessObject {
	/** The account's group logins; only readable while the account has the SETTINGS permission. */
	public List<GroupSetting> getGroupSettings(int accountId) throws UciIllegalAccessException {
		if (!Pbx.user(accountId).permissions.contains(Permission.SETTINGS)) {
			throw new UciIllegalAccessException("Account " + accountId + " lacks the SETTINGS permission");
		}
		return Pbx.groupSettings(accountId);
	}
}
