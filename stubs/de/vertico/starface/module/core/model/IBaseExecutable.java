package de.vertico.starface.module.core.model;

import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;

/** Stand-in for the STARFACE interface of a module function, which the host runs. */
public interface IBaseExecutable {
	void execute(IRuntimeEnvironment context) throws Exception;
}
