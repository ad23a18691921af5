package de.starface.bo;

/** Stand-in for the STARFACE telephony states of a user. */
public enum TelephonyState {
	AVAILABLE,
	UNAVAILABLE,
	ACTIVE,
	RINGING,
	QUEUE_PAUSE
}
