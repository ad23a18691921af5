package com.obmelix.starface.jtel;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelLoggingService;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.JtelServiceFactory;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.exceptions.JtelAuthenticatorException;
import com.obmelix.starface.jtel.components.StarfaceEventHandler;

import de.vertico.starface.module.core.model.IBaseExecutable;
import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;

import org.apache.commons.logging.Log;

/**
 * Module function that STARFACE runs when the module is activated: logs in to JTEL and starts the
 * event handler. The public fields are the module's configuration, set by STARFACE.
 */
public class JtelModuleStart implements IBaseExecutable {

	/** JTEL address; empty for the default address of the service description. */
	public String jtelAddress;
	public String RID;
	public String CID;
	public String user;
	public String password;
	public boolean debug;
	/** Logs what would be sent instead of talking to JTEL. */
	public boolean loggingOnly;

	/** What the start made, for JtelModuleStop. */
	static JtelAuthenticator authenticator;
	static JtelService service;

	@Override
	public void execute(IRuntimeEnvironment context) throws Exception {
		Log log = context.getLog();
		try {
			authenticator = new JtelAuthenticator(RID, CID, user, password);
			service = loggingOnly ? new JtelLoggingService(log)
					: new JtelServiceFactory(log, authenticator).createJtelWebServiceSoap(jtelAddress, log);
			try {
				authenticator.login(service);
			} catch (JtelAccessibilityException e) {
				// Logged by the adapter; the handler's start below fails on the same cause.
			}
		} catch (JtelAuthenticatorException | JtelAuthenticationException e) {
			log.error("JTEL module not started", e);
			throw e;
		}

		StarfaceEventHandler handler = context.provider().fetch(StarfaceEventHandler.class);
		try {
			handler.configureComponent(authenticator, service, debug, context);
		} catch (Throwable t) {
			log.error("Configuring the JTEL module failed", t);
			throw new Exception("Configuring the JTEL module failed", t);
		}
		handler.startup();
		if (!handler.isRunning()) {
			log.error("JTEL module not running: the PBX is the passive failover node or JTEL is not reachable");
		}
	}
}
