/*
 * Describes one call pickup, where a grabber account takes over a call leg meant for a grabbed
 * account, and converts it into a SOAP CallPickupEvent tagged CALL_PICKUP. Account ids are kept as
 * primitive longs and narrowed to int only on conversion.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.CallPickupEvent;

import java.util.UUID;

public class CallPickingEvent implements JtelEvent<CallPickupEvent> {
    
    private long grabberAccount;
    private UUID grabberCallLegId;
    private long grabbedAccount;
    private UUID grabbedCallLegId;
    private String connectedNumber;

    /**
     * The Long arguments are unboxed into long fields, so passing null throws NullPointerException
     * here.
     */
    public CallPickingEvent(String connectedNumber, Long grabberAccount,
            UUID grabberCallLegId, Long grabbedAccount, UUID grabbedCallLegId
            ) {
        super();
        this.connectedNumber = connectedNumber;
        this.grabberAccount = grabberAccount;
        this.grabberCallLegId = grabberCallLegId;
        this.grabbedAccount = grabbedAccount;
        this.grabbedCallLegId = grabbedCallLegId;
    }
    
    public long getGrabberAccount() {
        return grabberAccount;
    }
    
    public UUID getGrabberCallLegId() {
        return grabberCallLegId;
    }
    
    public UUID getGrabbedCallLegId() {
        return grabbedCallLegId;
    }

    @Override
    public EventType getApiEventType() {
        return EventType.CALL_PICKUP;
    }

    @Override
    public CallPickupEvent toApiEvent() {
    	// The grabbed leg may be absent and then stays null; the grabber leg is converted directly
    	// and must be present.
    	String grabbedCallLegIdString = grabbedCallLegId == null ? null : grabbedCallLegId.toString();
        // The (int) casts keep only the low 32 bits, so account ids must fit in an int to arrive
        // unchanged.
        return new CallPickupEvent(connectedNumber, grabbedCallLegIdString, 
                (int)grabbedAccount, grabberCallLegId.toString(), (int)grabberAccount);
    }

    @Override
    public String toString() {
        return "CallPickingEvent account " + grabberAccount + " UUID " + grabberCallLegId + " grabbed UUID " + grabbedCallLegId
        		+ " pickedUpUserAccountId " + grabbedAccount + " connectedNumber " + connectedNumber;
    }
    
}
