/*
 * Two flags, fixed at construction.
 */
package de.vertico.starface.persistence.databean.config.phone;

/** Stand-in for the STARFACE phone record. */
public class PhoneBean {
	private final boolean fmc;
	private final boolean active;

	public PhoneBean(boolean fmc, boolean active) {
		this.fmc = fmc;
		this.active = active;
	}

	public boolean isFMC() {
		return fmc;
	}

	public boolean isActive() {
		return active;
	}
}
