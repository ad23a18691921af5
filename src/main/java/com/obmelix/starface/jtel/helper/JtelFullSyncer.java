/*
 * Performs a complete resend to the jtel side. Group data is refreshed and sent first, then user
 * data, and then the current STARFACE state of each known user is queued on the event sender as
 * login, telephone and group-login events. The user and group id lists for the state pass come
 * from the updaters' freshly updated data, so sync must refresh them first. Any updater or sender
 * failure propagates to the caller, and a step already sent stays sent.
 */
package com.obmelix.starface.jtel.helper;

import com.obmelix.jtel.events.UserGroupLoginEvent;
import com.obmelix.jtel.events.UserGroupLoginStatus;
import com.obmelix.jtel.events.UserLoginEvent;
import com.obmelix.jtel.events.UserLoginStatus;
import com.obmelix.jtel.events.UserTelephoneEvent;
import com.obmelix.jtel.events.UserTelephoneStatus;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.performable.EventSender;
import com.obmelix.jtel.performable.GroupdataSender;
import com.obmelix.jtel.performable.UserdataSender;
import com.obmelix.starface.jtel.exceptions.StarfaceDataInconsistentException;

import de.starface.bo.BusinessObjects;
import de.starface.bo.GroupBusinessObject;
import de.starface.bo.UserStateBusinessObject;
import de.starface.core.component.StarfaceComponentProvider;
import de.starface.integration.uci.java.v30.exceptions.UciException;
import de.starface.integration.uci.java.v30.exceptions.UciIllegalAccessException;
import de.starface.integration.uci.java.v30.types.GroupSetting;
import de.vertico.starface.persistence.connector.PersonAndAccountHandler;
import de.vertico.starface.persistence.databean.core.Permission;

import java.util.List;

import org.apache.commons.logging.Log;

public class JtelFullSyncer {

	private final Log log;
	private final boolean debug;
	private final GroupDataUpdater groupData;
	private final UserDataUpdater userData;
	private final GroupdataSender groupdataSender;
	private final UserdataSender userdataSender;
	private final EventSender eventSender;
	private final PersonAndAccountHandler pah;

	public JtelFullSyncer(GroupDataUpdater groupDataUpdater, UserDataUpdater userDataUpdater,
			GroupdataSender groupdataSender, UserdataSender userdataSender, EventSender eventSender, boolean debug,
			Log log, PersonAndAccountHandler pah) {

		this.groupData = groupDataUpdater;
		this.userData = userDataUpdater;
		this.groupdataSender = groupdataSender;
		this.userdataSender = userdataSender;
		this.eventSender = eventSender;
		this.log = log;
		this.debug = debug;
		this.pah = pah;
	}

	/**
	 * Updates group and user data, sends them with their new checksums and sends the current user states as events.
	 */
	public void sync() throws JtelAuthenticationException, JtelAccessibilityException,
			StarfaceDataInconsistentException {
		log.info("Performing full sync on group data");

		// Groups go first, so if the user update below throws, the group data has already been
		// sent with its new checksum.
		groupData.update();
		groupdataSender.setData(groupData.getData(), groupData.getChecksum());
		groupdataSender.perform();

		// user
		log.info("Performing full sync on user data");

		userData.update();
		userdataSender.setData(userData.getData(), userData.getChecksum());
		userdataSender.perform();

		// status
		log.info("Performing full sync on user states");

		BusinessObjects businessObjects = StarfaceComponentProvider.getInstance().fetch(BusinessObjects.class);
		final GroupBusinessObject groupBO = businessObjects.getGroupBO();
		final UserStateBusinessObject userStateBO = businessObjects.getUserStateBO();

		// Taken once after both updates, so every user is matched against the same group ids. Each
		// id is at least 1000 because acquireData rejects lower ones.
		final int[] starfaceGroupIdList = starfaceGroupIdList();

		try {
			for (final int userId : starfaceUserIdList()) {
				// login state
				UserLoginStatus loginStatus = userStateBO.getUserState(userId).isDoNotDisturbSetting()
						? UserLoginStatus.PAUSE
						: UserLoginStatus.LOGGED_IN;
				// Do-not-disturb is reported as PAUSE and anything else as LOGGED_IN. An
				// UNAVAILABLE telephony state below adds a second, LOGGED_OUT event for the same
				// user after this one.
				eventSender.addEvent(new UserLoginEvent(loginStatus, userId));

				// telephone state
				try {
					// A missing state makes this throw NullPointerException, which the catch below
					// turns into a warning, so the user's group settings are still processed.
					// Telephony states not listed add no telephone event.
					switch (userStateBO.getUserState(userId).getTelephonyState()) {
					case ACTIVE:
						eventSender.addEvent(new UserTelephoneEvent(UserTelephoneStatus.BUSY, userId));
						break;
					case AVAILABLE:
						eventSender.addEvent(new UserTelephoneEvent(UserTelephoneStatus.IDLE, userId));
						break;
					case RINGING:
						eventSender.addEvent(new UserTelephoneEvent(UserTelephoneStatus.RINGING, userId));
						break;
					case UNAVAILABLE:
						eventSender.addEvent(new UserTelephoneEvent(UserTelephoneStatus.IDLE, userId));
						// Unavailable users are reported as logged out
						eventSender.addEvent(new UserLoginEvent(UserLoginStatus.LOGGED_OUT, userId));
						break;
					case QUEUE_PAUSE:
						eventSender.addEvent(new UserTelephoneEvent(UserTelephoneStatus.IDLE, userId));
						break;
					default:
						break;
					}
				} catch (NullPointerException e) {
					log.warn("User has no telephone status. Is this a fax user?");
				}

				// group settings
				for (final int groupId : starfaceGroupIdList) {
					List<GroupSetting> groupSettings;
					try {
						groupSettings = groupBO.getGroupSettings(userId);
					} catch (UciIllegalAccessException e) {
						// Reading group settings needs the SETTINGS permission. It is granted for
						// the retry and then set back to false, also when the retry fails.
						pah.savePermission(userId, Permission.SETTINGS, true);
						try {
							groupSettings = groupBO.getGroupSettings(userId);
						} finally {
							pah.savePermission(userId, Permission.SETTINGS, false);
						}
					}
					for (final GroupSetting groupSetting : groupSettings) {
						// Settings are matched by comparing their string id with the group id; for
						// example, group 2001 matches a setting with id "2001". A user with no
						// matching setting gets no group-login event for that group.
						if (groupSetting.getId().equals(String.valueOf(groupId))) {
							final UserGroupLoginStatus status = groupSetting.isLoggedOn()
									? UserGroupLoginStatus.LOGGED_IN
									: UserGroupLoginStatus.LOGGED_OUT;

							eventSender.addEvent(new UserGroupLoginEvent(status, userId, groupId));
						}
					}
				}
			}
		} catch (UciException e) {
			// Any other UciException ends the whole state pass. It is wrapped as unchecked, logged
			// and rethrown, so the checked UCI type never reaches the caller.
			RuntimeException runtimeException = new RuntimeException("Unable to parse user and group states", e);
			log.error("Unable to parse user and group states", runtimeException);
			throw runtimeException;
		}

		log.info("Full sync completed");
	}

	private int[] starfaceUserIdList() {
		return starfaceIdList(userData.getData(), (u) -> u.getAccountId());
	}

	private int[] starfaceGroupIdList() {
		return starfaceIdList(groupData.getData(), (g) -> g.getAccountId());
	}

	/**
	 * Maps each element to its account id in list order; an empty list gives an empty array.
	 */
	private <T> int[] starfaceIdList(final List<T> list, final AccountIdGetter<T> accountIdGetter) {
		int[] ids = new int[list.size()];

		for (int i = 0; i < list.size(); i++) {
			ids[i] = accountIdGetter.getAccountId(list.get(i));
		}

		return ids;
	}
}
