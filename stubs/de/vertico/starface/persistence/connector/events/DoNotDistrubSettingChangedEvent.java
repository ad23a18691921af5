/*
 * Carries an account id and its new setting.
 */
package de.vertico.starface.persistence.connector.events;

/** Stand-in for the STARFACE event of a changed do-not-disturb setting. */
public class DoNotDistrubSettingChangedEvent {
	private final int accountId;
	private final boolean doNotDisturbSetting;

	public DoNotDistrubSettingChangedEvent(int accountId, boolean doNotDisturbSetting) {
		this.accountId = accountId;
		this.doNotDisturbSetting = doNotDisturbSetting;
	}

	public int getAccountId() {
		return accountId;
	}

	public boolean isDoNotDisturbSetting() {
		return doNotDisturbSetting;
	}
}
