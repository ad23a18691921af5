/*
 * Turns JtelEvents into EventData and sends them in batches. Each event is put on a queue, and the
 * first event after an idle spell submits a task to a one-thread pool; that task sleeps, clears
 * the sending flag and then drains everything queued into one service.sendEvents call. Events
 * arriving while a task waits join its batch; later ones submit a new task, which the single
 * thread runs after the current one.
 */
package com.obmelix.jtel.performable;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.events.JtelEvent;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.JtelAccessFailureListener;
import com.obmelix.util.MostRecentBlockingQueue;

import de.calnotor.schemas.JTELStarface6SOAPService.CallForwardEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.CallPickupEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.CallTransferEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.EventData;
import de.calnotor.schemas.JTELStarface6SOAPService.PbxLegIdChangeEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.UserGroupLoginStatusEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.UserLoginStatusEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.UserTelephoneStatusEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.UserTelephoneStatusExtendedEvent;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;

public class EventSender extends JtelFunctionCaller {
	/**
	 * Batching window in milliseconds: events at 0, 100 and 300 ms go in one call sent after 500
	 * ms, and an event at 600 ms starts a new task.
	 */
	private static final long MILLIS_WAIT_FOR_CLOSE_EVENTS = 500;

	private final Log log;

	private final JtelAuthenticator authenticator;
	private final JtelService service;
	private final boolean debug;

	private final ExecutorService pool = Executors.newSingleThreadExecutor();

	/**
	 * True while a submitted task is still in its wait, so at most one task is waiting at a time.
	 */
	private final AtomicBoolean sendingLock = new AtomicBoolean(false);

	/**
	 * Filled by addEvent on caller threads and emptied by performCall on the pool thread.
	 */
	private final BlockingQueue<EventData> eventQueue = new MostRecentBlockingQueue<EventData>();

	public EventSender(
			final JtelAuthenticator authenticator,
			final JtelService service,
			final JtelAccessFailureListener jtelAccessFailureListener,
			final boolean debug,
			final Log log) {
		super(jtelAccessFailureListener);
		this.authenticator = authenticator;
		this.service = service;
		this.debug = debug;
		this.log = log;
	}

	public <T> void addEvent(final JtelEvent<T> event) {
		if(debug) log.debug(event);

		EventData eventData = new EventData();
		eventData.setEventType(event.getApiEventType().toEventType());

		// Copies the converted payload into the field matching the event type; any other type
		// leaves only the event type set and is still queued.
		switch(event.getApiEventType()) {
		case USER_GROUP_LOGIN_STATUS:
			eventData.setUserGroupLoginStatusEventData((UserGroupLoginStatusEvent) event.toApiEvent());
			break;
		case USER_LOGIN_STATUS:
			eventData.setUserLoginStatusEventData((UserLoginStatusEvent) event.toApiEvent());
			break;
		case USER_TELEPHONE_STATUS:
			eventData.setUserTelephoneStatusEventData((UserTelephoneStatusEvent) event.toApiEvent());
			break;
		case CALL_PICKUP:
			eventData.setCallPickupEventData((CallPickupEvent) event.toApiEvent());
			break;
		case CALL_TRANSFER:
			eventData.setCallTransferEventData((CallTransferEvent) event.toApiEvent());
			break;
		case CALL_FORWARDING:
			eventData.setCallForwardEventData((CallForwardEvent) event.toApiEvent());
			break;
		case CALL_LEG_ID_CHANGED:
			eventData.setPbxLegIdChangeEventData((PbxLegIdChangeEvent) event.toApiEvent());
			break;
		case USER_TELEPHONE_STATUS_EXTENDED:
			eventData.setUserTelephoneStatusExtendedEventData((UserTelephoneStatusExtendedEvent) event.toApiEvent());
			break;
		}

		addEvent(eventData);
	}

	private void addEvent(EventData event){
		try{
			// The event is queued before the flag is checked, so a task already waiting picks it
			// up when it drains.
			eventQueue.put(event);
			if(debug) log.debug("Event data size now "+eventQueue.size());
			// Only the caller that wins the flag submits a send task. The task clears the flag when
			// its wait ends, so the events added during the wait go in its batch.
			if(sendingLock.compareAndSet(false, true)){
				try {
					/* Wait briefly so that events arriving close together
					 * are sent in one batch */
					pool.submit(() -> {
						try {
							Thread.sleep(MILLIS_WAIT_FOR_CLOSE_EVENTS);
						} catch (InterruptedException e) {
							log.error("Event sending thread got interrupted");
							return;
						} finally {
							// Runs on interruption too, so a later event can still submit a new
							// task.
							sendingLock.set(false);
						}
						try {
							perform();
						} catch (Exception e) {
							// Logged here because the Future from submit is discarded, so nothing
							// else would report the failure.
							log.error("Sending events failed", e);
						}
					});
				} catch (RuntimeException e) {
					// Not submitted: the next event submits a task.
					sendingLock.set(false);
					throw e;
				}
			}
		} catch(InterruptedException e){
			log.error("Interruption while trying to add a new event");
		}
	}

	@Override
	protected void performCall() throws JtelAccessibilityException, JtelAuthenticationException {
		ArrayList<EventData> activeEvents = new ArrayList<EventData>();
		// Takes every event queued at this moment, including ones added after the wait ended.
		eventQueue.drainTo(activeEvents);
		if(debug){
			log.debug(getClass().getSimpleName()+": Sending " + activeEvents.size() + " active events");
		}
		// An empty drain happens when an earlier task already sent these events; no service call
		// is made then.
		if (activeEvents.isEmpty())
			return;
		service.sendEvents(activeEvents.toArray(new EventData[activeEvents.size()]));
	}
}
