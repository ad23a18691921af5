/*
 * Reports that a call leg UUID was replaced by another, and converts both the old and new id to
 * strings for the SOAP PbxLegIdChangeEvent.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.PbxLegIdChangeEvent;

import java.util.UUID;

public class CallLegIdChangedEvent implements JtelEvent<PbxLegIdChangeEvent> {

	private UUID oldId;
	private UUID newId;
	
	public CallLegIdChangedEvent(UUID oldId, UUID newId) {
		this.oldId = oldId;
		this.newId = newId;
	}

	@Override
	public EventType getApiEventType() {
		return EventType.CALL_LEG_ID_CHANGED;
	}

	@Override
	public PbxLegIdChangeEvent toApiEvent() {
		// Neither id is checked for null before toString, so both must be set before converting.
		return new PbxLegIdChangeEvent(oldId.toString(), newId.toString());
	}
	
	@Override
	public String toString() {
		return "CallLed id changed event from " + oldId + " to " + newId;
	}
	
}
