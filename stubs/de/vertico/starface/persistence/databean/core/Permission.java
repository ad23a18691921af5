package de.vertico.starface.persistence.databean.core;

/** Stand-in for the STARFACE user permissions that the module reads and sets. */
public enum Permission {
	ADMINISTRATION,
	SETTINGS
}
