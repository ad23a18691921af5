/*
 * Builds the JTEL senders, updaters, full syncer and event dispatcher wiring, then runs a
 * heartbeat every 10 seconds on one scheduled thread. configureComponent must run while the
 * component is stopped. startupCondition then allows a start only when configuration finished, the
 * PBX is not passive and a ping succeeds. The failure listener given to every sender stops the
 * dispatcher and calls forceFullSync when invoked. The success listener given to the heartbeat
 * requester restarts the dispatcher if needed and runs a full sync. Shutdown stops the heartbeat
 * pool before the dispatcher.
 */
package com.obmelix.starface.jtel.components;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.helper.ACDGroupsChecksumCalculator;
import com.obmelix.jtel.helper.JtelAccessFailureListener;
import com.obmelix.jtel.helper.JtelAccessSuccessListener;
import com.obmelix.jtel.helper.UserChecksumCalculator;
import com.obmelix.jtel.performable.EventSender;
import com.obmelix.jtel.performable.GroupdataSender;
import com.obmelix.jtel.performable.HeartbeatRequester;
import com.obmelix.jtel.performable.UserdataSender;
import com.obmelix.starface.jtel.helper.GroupDataUpdater;
import com.obmelix.starface.jtel.helper.JtelFullSyncer;
import com.obmelix.starface.jtel.helper.PeriodicHeartbeatRequester;
import com.obmelix.starface.jtel.helper.UserDataUpdater;

import de.starface.core.component.StarfaceComponent;
import de.starface.core.component.annotation.ComponentField;
import de.vertico.starface.helpers.failover.FailoverComponent;
import de.vertico.starface.module.core.runtime.IRuntimeEnvironment;
import de.vertico.starface.persistence.connector.PersonAndAccountHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Component responsible for periodic heartbeat requests to jtel and for sending user and group statuses
 * from starface to jtel.
 */
public class StarfaceEventHandler extends StarfaceComponent {

	/**
	 * Serves both as the heartbeat interval and as the longest wait for the heartbeat pool at
	 * shutdown.
	 */
	private static final long HEARTBEATCALLER_PERIOD_SECONDS = 10;

	private ScheduledExecutorService heartbeatCallerPool;
	/**
	 * Set only as the last step of configureComponent, so an exception partway through leaves it
	 * false and startupCondition refuses to start.
	 */
	private boolean configured = false;

	private PeriodicHeartbeatRequester periodicHeartbeatRequester;
	private JtelFullSyncer fullSyncer;
	/** Replaced by the context's log in configureComponent. */
	private Log log = LogFactory.getLog(StarfaceEventHandler.class);

	@ComponentField
	PersonAndAccountHandler pah;

	@ComponentField
	JtelEventDispatcher eventDispatcher;

	@ComponentField
	FailoverComponent failoverComponent;

	public void configureComponent(
			JtelAuthenticator authenticator,
			JtelService jtel,
			boolean activateDebug,
			IRuntimeEnvironment context) throws Throwable {

		if (this.isRunning()) {
			// Reconfiguring while running would replace the senders and listeners under a live
			// heartbeat thread, so it is refused.
			throw new IllegalAccessError("Configuring running component not permitted");
		}

		if (activateDebug) {
			jtel.enableDebugging();
		}

		// From here on the context's log is used, including by the listeners below, which read
		// this field when they run.
		log = context.getLog();
		
		eventDispatcher.initComponent(context);

		GroupDataUpdater groupDataUpdater = new GroupDataUpdater(new ACDGroupsChecksumCalculator(), activateDebug, log);
		UserDataUpdater userDataUpdater = new UserDataUpdater(new UserChecksumCalculator(), activateDebug, log);
		
		// Reads the periodicHeartbeatRequester field only when invoked; that field is assigned
		// further down, so the listener relies on not being called before configuration completes.
		JtelAccessFailureListener jtelAccessFailureListener = () -> {
			log.warn("Deactivating event dispatcher");
			eventDispatcher.shutdown();
			periodicHeartbeatRequester.forceFullSync();
		};
		HeartbeatRequester heartbeatRequester = new HeartbeatRequester(authenticator, jtel, jtelAccessFailureListener);
		GroupdataSender groupdataSender = new GroupdataSender(authenticator, jtel, jtelAccessFailureListener);
		UserdataSender userdataSender = new UserdataSender(authenticator, jtel, jtelAccessFailureListener);
		EventSender eventSender = new EventSender(authenticator, jtel, jtelAccessFailureListener, activateDebug, log);
		fullSyncer = new JtelFullSyncer(
				groupDataUpdater,
				userDataUpdater,
				groupdataSender,
				userdataSender,
				eventSender,
				activateDebug,
				log,
				pah);

		// Any failure in restarting or syncing is wrapped, logged and rethrown to the heartbeat
		// requester that calls this listener.
		JtelAccessSuccessListener jtelAccessSuccessListener = () -> {
			try {
				if (!eventDispatcher.isRunning()) {
					log.warn("Reactivating event dispatcher");
					eventDispatcher.startup();
				}

				log.info("Running a full sync");
				fullSyncer.sync();
			}
			catch (Exception e) {
				RuntimeException runtimeException = new RuntimeException("Full sync failed", e);
				log.error("Full sync failed", runtimeException);
				throw runtimeException;
			}
			log.warn("Restarting event dispatcher");
		};	
		periodicHeartbeatRequester = new PeriodicHeartbeatRequester(
				heartbeatRequester,
				groupDataUpdater,
				userDataUpdater,
				groupdataSender,
				userdataSender,
				jtelAccessSuccessListener,
				activateDebug,
				log);
		// The dispatcher gets the same EventSender instance that the full syncer uses.
		eventDispatcher.configure(eventSender);
		log.warn("Configuration done");
		this.configured = true;
	}

	public boolean isEventDispatcherRunning() {
		return eventDispatcher.isRunning();
	}

	@Override
	protected void startComponent() {
		log.info("Starting component");
		// The dispatcher starts before the first heartbeat, and forceFullSync is called before the
		// first scheduled run, which has zero initial delay.
		eventDispatcher.startup();
		periodicHeartbeatRequester.forceFullSync();
		// A new executor is created on each start because a shut-down executor cannot be reused.
		heartbeatCallerPool = Executors.newSingleThreadScheduledExecutor();
		// With scheduleAtFixedRate, if one run throws, all later runs are suppressed.
		heartbeatCallerPool.scheduleAtFixedRate(
				periodicHeartbeatRequester,
				0,
				HEARTBEATCALLER_PERIOD_SECONDS,
				TimeUnit.SECONDS);
		log.info("Heartbeat caller started to run every " + HEARTBEATCALLER_PERIOD_SECONDS + " seconds");
		log.info("Component started");
	}

	@Override
	protected void shutdownComponent() throws Throwable {
		log.info("Shutting down component...");
		heartbeatCallerPool.shutdown();
		log.info("Waiting for heartbeat caller pool to shut down");
		// Waits at most 10 seconds; on timeout it only logs and still goes on to stop the
		// dispatcher.
		boolean proper = heartbeatCallerPool.awaitTermination(HEARTBEATCALLER_PERIOD_SECONDS, TimeUnit.SECONDS);
		if (!proper) {
			log.error("Component not properly shut down");
		}
		// The dispatcher may already be stopped by the failure listener, hence the check.
		if (eventDispatcher.isRunning()) {
			eventDispatcher.shutdown();
		}
		log.info("Shutdown terminated");
	}

	@Override
	protected boolean startupCondition() {
		if (!configured) {
			log.error("Configuration incomplete");
			return false;
		}

		// A PBX in passive failover mode never starts this component.
		if (failoverComponent.isPbxInPassiveMode()) {
			log.warn("PBX is in passive mode. Do not start " + this.getClass().getSimpleName());
			return false;
		}

		try {
			// Any exception from the ping refuses startup and is logged as incomplete
			// configuration.
			periodicHeartbeatRequester.ping();
			return true;
		}
		catch (Exception e) {
			log.error("Configuration incomplete due to failed ping to JTEL remote");
			return false;
		}
	}
}
