package de.starface.ch.processing.bo.api.events;

import de.starface.bo.TelephonyState;

/** Stand-in for the STARFACE event of a user's changed telephony state. */
public class TelephonyStateChangedEvent {
	private final int accountId;
	private final TelephonyState telephonyState;

	public TelephonyStateChangedEvent(int accountId, TelephonyState telephonyState) {
		this.accountId = accountId;
		this.telephonyState = telephonyState;
	}

	public int getAccountId() {
		return accountId;
	}

	public TelephonyState getTelephonyState() {
		return telephonyState;
	}
}
