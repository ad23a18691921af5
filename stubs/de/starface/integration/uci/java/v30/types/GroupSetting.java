package de.starface.integration.uci.java.v30.types;

/** Stand-in for the STARFACE UCI group setting: a group's account id in decimal, and the login. */
public class GroupSetting {
	private final String id;
	private final boolean loggedOn;

	public GroupSetting(String id, boolean loggedOn) {
		this.id = id;
		this.loggedOn = loggedOn;
	}

	public String getId() {
		return id;
	}

	public boolean isLoggedOn() {
		return loggedOn;
	}
}
