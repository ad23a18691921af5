/*
 * Holds one call-forwarding notification and turns it into a SOAP CallForwardEvent tagged
 * CALL_FORWARDING through the JtelEvent contract. The constructor sets every field and nothing
 * changes them afterwards. toApiEvent maps the forward reason through ForwardEventType.toEventType
 * and turns the call leg UUID into its string form.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.CallForwardEvent;

import java.util.UUID;

public class CallForwardingEvent implements JtelEvent<CallForwardEvent> {
    
    private ForwardEventType eventType;
    private Integer forwarderAccountId;
    private UUID forwardedCallLegId;
    private String forwardedNo;
    private Integer forwardedAccountId;
    /**
     * Has no getter, so it reaches callers only through toApiEvent and toString.
     */
    private String destinationNumber;

    public CallForwardingEvent(ForwardEventType eventType,
            Integer forwarderAccountId, UUID forwardedCallLegId,
            String forwardedNo, Integer forwardedAccountId, String destinationNumber) {
        super();
        this.eventType = eventType;
        this.forwarderAccountId = forwarderAccountId;
        this.forwardedCallLegId = forwardedCallLegId;
        this.forwardedNo = forwardedNo;
        this.forwardedAccountId = forwardedAccountId;
        this.destinationNumber = destinationNumber;
    }

    public ForwardEventType getEventType() {
        return eventType;
    }
    
    public Integer getForwarderAccountId() {
        return forwarderAccountId;
    }
    
    public UUID getForwardedCallLegId() {
        return forwardedCallLegId;
    }
    
    public String getForwardedNo() {
        return forwardedNo;
    }
    
    public Integer getForwardedAccountId() {
        return forwardedAccountId;
    }
    
    @Override
    public EventType getApiEventType() {
        return EventType.CALL_FORWARDING;
    }

    @Override
    public CallForwardEvent toApiEvent() {
    	// A missing leg id stays null rather than being turned into text.
    	String forwardedCallLegIdString = forwardedCallLegId == null ? null : forwardedCallLegId.toString();
        // The SOAP constructor takes its values in a different order from the fields: forwarded
        // number, destination, reason, leg id, forwarded account, then forwarder account.
        return new CallForwardEvent(this.forwardedNo, this.destinationNumber, this.eventType.toEventType(), 
        		forwardedCallLegIdString, this.forwardedAccountId, this.forwarderAccountId);
    }

    @Override
    public String toString() {
        return "CallForwardingEvent type " + eventType + " forwarderAccountId " + forwarderAccountId + " forwardedCallLegId " + forwardedCallLegId
        		+ " forwardedNo " + forwardedNo + " forwardedAccountId " + forwardedAccountId + " destinationNumber " + destinationNumber;
    }
    
}
