/*
 * Asks the service in each heartbeat whether its copies of groups and users are current, passing
 * the checksums last set here. The answer is stored in two atomic flags that other code reads and
 * clears once it has sent fresh data. Checksum setters take the write lock, while a heartbeat
 * holds the read lock for its whole remote call, so a setter waits until that heartbeat returns.
 */
package com.obmelix.jtel.performable;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.Checksum;
import com.obmelix.jtel.helper.JtelAccessFailureListener;
import com.obmelix.jtel.helper.UpdateNeededResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HeartbeatRequester extends JtelFunctionCaller {

	private final JtelAuthenticator authenticator;
	private final JtelService service;
	private final ReadWriteLock checksumLock = new ReentrantReadWriteLock();
	/**
	 * Both checksums must be set before the first heartbeat, or groupsChecksum.toString() throws
	 * NullPointerException.
	 */
	private Checksum groupsChecksum;
	private Checksum usersChecksum;

	private final AtomicBoolean usersNeedUpdate = new AtomicBoolean(false);
	private final AtomicBoolean groupsNeedUpdate = new AtomicBoolean(false);

	public HeartbeatRequester(
			final JtelAuthenticator authenticator,
			final JtelService service,
			final JtelAccessFailureListener jtelAccessFailureListener) {
		super(jtelAccessFailureListener);
		this.authenticator = authenticator;
		this.service = service;
	}

	public void setGroupsChecksum(final Checksum groupsChecksum) {
		checksumLock.writeLock().lock();
		this.groupsChecksum = groupsChecksum;
		checksumLock.writeLock().unlock();
	}

	public void setUsersChecksum(final Checksum usersChecksum) {
		checksumLock.writeLock().lock();
		this.usersChecksum = usersChecksum;
		checksumLock.writeLock().unlock();
	}

	@Override
	protected void performCall() throws JtelAccessibilityException, JtelAuthenticationException {
		UpdateNeededResult updateNeededResult;

		checksumLock.readLock().lock();
		try {
			updateNeededResult = service.requestHeartbeat(groupsChecksum.toString(), usersChecksum.toString());
		} catch(JtelAuthenticationException authEx) {
			// On rejected credentials, logs in once and retries; a second rejection leaves the
			// method, and perform then notifies the failure listener.
			authenticator.login(service);
			updateNeededResult = service.requestHeartbeat(groupsChecksum.toString(), usersChecksum.toString());
		} finally {
			checksumLock.readLock().unlock();
		}

		// Each heartbeat overwrites both flags, so a flag cleared by a reset becomes true again if
		// the service still reports a mismatch.
		usersNeedUpdate.set(updateNeededResult.isUsersNeedUpdate());
		groupsNeedUpdate.set(updateNeededResult.isGroupsNeedUpdate());
	}

	public boolean usersNeedUpdate() {
		return usersNeedUpdate.get();
	}

	public boolean groupsNeedUpdate() {
		return groupsNeedUpdate.get();
	}

	/**
	 * Meant to follow a successful user send; a heartbeat still in flight can set the flag again
	 * with its answer.
	 */
	public void resetUsersNeedUpdate() {
		usersNeedUpdate.set(false);
	}

	public void resetGroupsNeedUpdate() {
		groupsNeedUpdate.set(false);
	}
}
