package de.vertico.starface.module.core.runtime;

import de.starface.core.component.StarfaceComponentProvider;

import org.apache.commons.logging.Log;

/** Stand-in for what STARFACE hands a module function when it runs: its log and the components. */
public interface IRuntimeEnvironment {
	Log getLog();

	StarfaceComponentProvider provider();
}
