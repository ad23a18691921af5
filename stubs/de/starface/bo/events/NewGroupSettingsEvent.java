package de.starface.bo.events;

import de.starface.integration.uci.java.v30.types.GroupSetting;

import java.util.List;

/** Stand-in for the STARFACE event of an account's changed group logins. */
public class NewGroupSettingsEvent {
	private final int accountId;
	private final List<GroupSetting> groupSettings;

	public NewGroupSettingsEvent(int accountId, List<GroupSetting> groupSettings) {
		this.accountId = accountId;
		this.groupSettings = groupSettings;
	}

	public int getAccountId() {
		return accountId;
	}

	public List<GroupSetting> getGroupSettings() {
		return groupSettings;
	}
}
