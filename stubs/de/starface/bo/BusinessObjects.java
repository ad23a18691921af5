package de.starface.bo;

import de.starface.core.component.annotation.ComponentField;

/** Stand-in for the STARFACE access to its business objects. */
public class BusinessObjects {
	@ComponentField
	GroupBusinessObject groupBO;

	@ComponentField
	UserStateBusinessObject userStateBO;

	public GroupBusinessObject getGroupBO() {
		return groupBO;
	}

	public UserStateBusinessObject getUserStateBO() {
		return userStateBO;
	}
}
