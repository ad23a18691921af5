/*
 * Built by GroupHandler from Pbx groups.
 */
package de.vertico.starface.persistence.databean.core;

/** Stand-in for the STARFACE group record. */
public class Group {
	private final int accountId;
	private final String description;

	public Group(int accountId, String description) {
		this.accountId = accountId;
		this.description = description;
	}

	public int getAccountId() {
		return accountId;
	}

	public String getDescription() {
		return description;
	}
}
