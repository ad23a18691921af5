/*
 * Immutable pair of flags returned by a heartbeat; HeartbeatRequester copies each into its own
 * atomic flag after every call.
 */
package com.obmelix.jtel.helper;

public class UpdateNeededResult {
	private final boolean usersNeedUpdate;

	private final boolean groupsNeedUpdate;

	public UpdateNeededResult(boolean usersNeedUpdate, boolean groupsNeedUpdate) {
		this.usersNeedUpdate = usersNeedUpdate;
		this.groupsNeedUpdate = groupsNeedUpdate;
	}

	public boolean isUsersNeedUpdate() {
		return usersNeedUpdate;
	}

	public boolean isGroupsNeedUpdate() {
		return groupsNeedUpdate;
	}
}
