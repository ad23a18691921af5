/*
 * Every method reads or changes the shared Pbx user of the id; savePermission edits its
 * permissions in place, which GroupBusinessObject checks.
 */
package de.vertico.starface.persistence.connector;

import de.vertico.starface.persistence.databean.core.ExtendedUserData;
import de.vertico.starface.persistence.databean.core.Permission;
import de.vertico.starface.persistence.databean.core.UserData;

import java.util.ArrayList;
import java.util.List;

import standin.Pbx;

/** Stand-in for the STARFACE handler of persons and accounts, on the stand-in PBX's users. */
public class PersonAndAccountHandler {
	public enum AccountType {
		PERSON,
		FAX
	}

	public AccountType getAccountTypeByAccountId(int accountId) {
		return Pbx.user(accountId).type;
	}

	public boolean getDNDStateForAccountId(int accountId) {
		return Pbx.user(accountId).dnd;
	}

	public List<UserData> getSimpleUserList() {
		List<UserData> users = new ArrayList<>();
		for (Pbx.User user : Pbx.users.values()) {
			users.add(new UserData(user.id));
		}
		return users;
	}

	public ExtendedUserData getExtendedUserDataById(int accountId) {
		Pbx.User user = Pbx.user(accountId);
		return new ExtendedUserData(user.id, user.login, user.firstName, user.familyName, user.email, user.number);
	}

	public boolean checkPermission(int accountId, Permission permission) {
		return Pbx.user(accountId).permissions.contains(permission);
	}

	public void savePermission(int accountId, Permission permission, boolean granted) {
		if (granted) {
			Pbx.user(accountId).permissions.add(permission);
		} else {
			Pbx.user(accountId).permissions.remove(permission);
		}
	}
}
