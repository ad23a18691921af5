/*
 * Builds the jtel user list from STARFACE accounts. For each entry of the simple user list, the
 * extended user data is loaded by account id, the ADMINISTRATION permission decides the admin
 * flag, and the fields are copied into a User. The base class runs this from its constructor and
 * from update, and computes the checksum over the result.
 */
package com.obmelix.starface.jtel.helper;

import com.obmelix.jtel.helper.ChecksumCalculator;
import com.obmelix.starface.jtel.exceptions.StarfaceDataInconsistentException;

import de.calnotor.schemas.JTELStarface6SOAPService.User;
import de.starface.core.component.StarfaceComponentProvider;
import de.vertico.starface.persistence.connector.PersonAndAccountHandler;
import de.vertico.starface.persistence.databean.core.ExtendedUserData;
import de.vertico.starface.persistence.databean.core.Permission;
import de.vertico.starface.persistence.databean.core.UserData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class UserDataUpdater extends JtelDataUpdater<User> {

	public UserDataUpdater(ChecksumCalculator<User> checksumCalculator, final boolean debug, final Log log)
			throws StarfaceDataInconsistentException {
		super(checksumCalculator, debug, log);
	}

	@Override
	protected List<User> acquireData() throws StarfaceDataInconsistentException {
		PersonAndAccountHandler personAndAccountHandler = StarfaceComponentProvider.getInstance()
				.fetch(PersonAndAccountHandler.class);

		List<User> users = new ArrayList<>();
		for (UserData simpleUserdata : personAndAccountHandler.getSimpleUserList()) {
			// Account id, names, email, login and phone number are all read from this extended
			// record, not from the simple list entry.
			ExtendedUserData userData = personAndAccountHandler.getExtendedUserDataById(simpleUserdata.getAccountId());
			final int accountId = userData.getAccountId();
			final boolean isAdmin = isStarfaceUserAdmin(userData, personAndAccountHandler);

			if (debug) {
				StringBuilder sb = new StringBuilder();
				sb.append("Fetched User-Account:");
				sb.append(accountId);
				sb.append(" login:");
				sb.append(userData.getLoginNumber());
				sb.append(" number:");
				sb.append(userData.getIntPhoneNumber().getPhoneNumber());
				sb.append(" mail:");
				sb.append(userData.getEmail());
				sb.append(" fName:");
				sb.append(userData.getFirstName());
				sb.append(" lName:");
				sb.append(userData.getFamilyName());
				sb.append(" isAdmin:");
				sb.append(isAdmin);
				log.debug(sb.toString());
			}

			// Checked after the debug log, so the rejected account still appears there. A single
			// id below 1000, such as 999, discards the whole list, and update keeps the previous
			// data and checksum.
			if (accountId < 1000) {
				throw new StarfaceDataInconsistentException("Invalid user account id:" + accountId);
			}

			// Argument order matters: account id, email, first name, admin flag, login number,
			// family name, internal phone number.
			final User user = new User(accountId, userData.getEmail(), userData.getFirstName(), isAdmin,
					userData.getLoginNumber(), userData.getFamilyName(), userData.getIntPhoneNumber().getPhoneNumber());

			users.add(user);
		}

		return users;
	}

	private boolean isStarfaceUserAdmin(final UserData userdata, PersonAndAccountHandler personAndAccountHandler)
			throws IllegalStateException {
		return personAndAccountHandler.checkPermission(userdata.getAccountId(), Permission.ADMINISTRATION);
	}
}
