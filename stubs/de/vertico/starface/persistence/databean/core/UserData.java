package de.vertico.starface.persistence.databean.core;

/** Stand-in for the STARFACE short user record. */
public class UserData {
	private final int accountId;

	public UserData(int accountId) {
		this.accountId = accountId;
	}

	public int getAccountId() {
		return accountId;
	}
}
