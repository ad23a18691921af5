/*
 * Reports a user's telephone state (idle, ringing or busy) together with the call leg and the
 * party it connects to, and converts it into the SOAP extended telephone status event. All fields
 * are final. The short constructor leaves the call details null for states with no call attached.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.UserTelephoneStatusExtendedEvent;

import java.util.UUID;

public class UserTelephoneEvent implements JtelEvent<UserTelephoneStatusExtendedEvent> {

	private final String connectedNumber;
	private final Integer connectedUserAccountId;
	private final UUID pbxCallLegId;
	private final UserTelephoneStatus status;
	private final Integer userAccountId;

	public UserTelephoneEvent(UserTelephoneStatus status,
			Integer userId, String connectedNumber,
			Integer connectedUserAccountId, UUID callId) {
		super();
		this.status = status;
		this.userAccountId = userId;
		this.connectedNumber = connectedNumber;
		this.pbxCallLegId = callId;
		this.connectedUserAccountId = connectedUserAccountId;
	}

	/**
	 * Used when only the state is known, so the connected number, leg id and connected account all
	 * stay null.
	 */
	public UserTelephoneEvent(UserTelephoneStatus status,
			Integer userId) {
		super();
		this.status = status;
		this.userAccountId = userId;
		this.connectedNumber = null;
		this.pbxCallLegId = null;
		this.connectedUserAccountId = null;
	}
	
	public String getConnectedNumber() {
		return connectedNumber;
	}
	
	public Integer getConnectedUserAccountId() {
		return connectedUserAccountId;
	}
	
	public UUID getPbxCallLegId() {
		return pbxCallLegId;
	}
	
	public UserTelephoneStatus getStatus() {
		return status;
	}
	
	/**
	 * Unboxes the Integer field, so a null account id throws NullPointerException here.
	 */
	public int getUserAccountId() {
		return userAccountId;
	}

    @Override
    public EventType getApiEventType() {
        // Tagged with the extended type, matching the extended SOAP payload built below.
        return EventType.USER_TELEPHONE_STATUS_EXTENDED;
    }

    @Override
    public UserTelephoneStatusExtendedEvent toApiEvent() {
    	// A null leg id is passed on as null rather than converted.
    	String callIdString = pbxCallLegId == null ? null : pbxCallLegId.toString();
        return new UserTelephoneStatusExtendedEvent(connectedNumber, 
        		connectedUserAccountId, callIdString, status.toJtelStatus(), userAccountId);
    }

    @Override
    public String toString() {
        return "Telephone status event (extended) for " + userAccountId + ": " + status 
        		+ " (callid " + pbxCallLegId + ", connected to " + connectedNumber + " connected account " + connectedUserAccountId + ")";
    }
}
