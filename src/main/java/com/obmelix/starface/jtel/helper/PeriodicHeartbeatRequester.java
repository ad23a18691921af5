/*
 * Runs one heartbeat cycle per call. Both data updaters are refreshed, their checksums go to the
 * heartbeat requester, and the senders then resend users or groups when the heartbeat result says
 * they need it. An atomic flag, set by forceFullSync or by a failing listener, makes the next
 * successful heartbeat call the access listener instead of doing the normal resend. Every failure
 * is logged and ends the cycle early without throwing, so a scheduler can keep calling run.
 */
package com.obmelix.starface.jtel.helper;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.JtelAccessSuccessListener;
import com.obmelix.jtel.performable.GroupdataSender;
import com.obmelix.jtel.performable.HeartbeatRequester;
import com.obmelix.jtel.performable.UserdataSender;
import com.obmelix.starface.jtel.exceptions.StarfaceDataInconsistentException;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;

/**
 * 
 * Requests a server heart beat and perform a data-update if an update is needed 
 * 
 */
public class PeriodicHeartbeatRequester implements Runnable {

	private final Log log;
	private final boolean debug;
	private final HeartbeatRequester heartbeatRequester;
	private final GroupDataUpdater groupData;
	private final UserDataUpdater userData;
	private final GroupdataSender groupdataSender;
	private final UserdataSender userdataSender;
	private final JtelAccessSuccessListener jtelAccessSuccessListener;
	private final AtomicBoolean previousAccessFailed = new AtomicBoolean(false);

	public PeriodicHeartbeatRequester(HeartbeatRequester heartbeatRequester, GroupDataUpdater groupData,
			UserDataUpdater userData, GroupdataSender groupdataSender, UserdataSender userdataSender,
			JtelAccessSuccessListener jtelAccessSuccessListener, final boolean debug, final Log log) {
		this.heartbeatRequester = heartbeatRequester;
		this.groupData = groupData;
		this.userData = userData;
		this.groupdataSender = groupdataSender;
		this.userdataSender = userdataSender;
		this.jtelAccessSuccessListener = jtelAccessSuccessListener;
		this.debug = debug;
		this.log = log;
	}

	/**
	 * Sends the current checksums without refreshing data and without acting on the need-update
	 * result; errors go to the caller.
	 */
	public void ping() throws JtelAuthenticationException, JtelAccessibilityException {
		heartbeatRequester.setGroupsChecksum(groupData.getChecksum());
		heartbeatRequester.setUsersChecksum(userData.getChecksum());
		heartbeatRequester.perform();
	}

	/**
	 * 
	 * Performs one heart beat request and sends the data the server asks to be updated
	 */
	@Override
	public void run() {
		try {
			// If the user update fails, the group data has already been refreshed, while the user
			// data keeps its previous list and checksum.
			groupData.update();
			userData.update();
		} catch (StarfaceDataInconsistentException e) {
			log.error(e.getMessage() + " Skipping this heartbeat request.");
			return;
		}

		if (debug) {
			log.debug("Running periodic heart beat request with checksums: user: " + userData.getChecksum()
					+ ", group: " + groupData.getChecksum());
		}

		heartbeatRequester.setGroupsChecksum(groupData.getChecksum());
		heartbeatRequester.setUsersChecksum(userData.getChecksum());
		try {
			heartbeatRequester.perform();
		} catch (JtelAuthenticationException e) {
			log.error("Unable to request heartbeat due to authentication problems", e);
			return;
		} catch (JtelAccessibilityException e) {
			log.error("Unable to request heartbeat due to accessibility problems", e);
			return;
		}

		// compareAndSet reads and clears the flag in one step, so a single forceFullSync call
		// triggers the listener in at most one run.
		if (previousAccessFailed.compareAndSet(true, false)) {
			// Notifying the parent instance that the client is accessible again. A failed full sync
			// is tried again on the next run, and the periodic runs go on.
			try {
				jtelAccessSuccessListener.onAccess();
			} catch (RuntimeException e) {
				previousAccessFailed.set(true);
				return;
			}

			// Clearing both flags keeps this run from also sending user or group data after the
			// listener has been notified.
			heartbeatRequester.resetGroupsNeedUpdate();
			heartbeatRequester.resetUsersNeedUpdate();
		}

		// Users are sent before groups. A failed user send returns before the group check and
		// skips the reset below, so the flag stays set.
		if (heartbeatRequester.usersNeedUpdate()) {
			try {
				userdataSender.setData(userData.getData(), userData.getChecksum());
				userdataSender.perform();
			} catch (JtelAuthenticationException e) {
				log.error("Unable to request date update due to authentication problems", e);
				return;
			} catch (JtelAccessibilityException e) {
				log.error("Unable to request date update due to accessibility problems", e);
				return;
			}

			heartbeatRequester.resetUsersNeedUpdate();
		}

		if (heartbeatRequester.groupsNeedUpdate()) {
			try {
				groupdataSender.setData(groupData.getData(), groupData.getChecksum());
				groupdataSender.perform();
			} catch (JtelAuthenticationException e) {
				log.error("Unable to request date update due to authentication problems", e);
				return;
			} catch (JtelAccessibilityException e) {
				log.error("Unable to request date update due to accessibility problems", e);
				return;
			}

			heartbeatRequester.resetGroupsNeedUpdate();
		}

		if (debug) {
			log.debug("Running periodic heart beat request finished successfully");
		}
	}

	/**
	 * Only sets the flag; the listener is called on the next run whose heartbeat succeeds.
	 */
	public void forceFullSync() {
		previousAccessFailed.set(true);
	}
}
