package com.obmelix.starface.jtel;

import com.obmelix.starface.jtel.components.StarfaceEventHandler;

import de.vertico.starface.module.core.model.IBaseExecutable;
import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;

/**
 * Module function that STARFACE runs when the module is deactivated: stops the event handler, then
 * logs out of JTEL with what JtelModuleStart made.
 */
public class JtelModuleStop implements IBaseExecutable {

	@Override
	public void execute(IRuntimeEnvironment context) throws Exception {
		context.provider().fetch(StarfaceEventHandler.class).shutdown();
		JtelModuleStart.authenticator.logout(JtelModuleStart.service);
	}
}
