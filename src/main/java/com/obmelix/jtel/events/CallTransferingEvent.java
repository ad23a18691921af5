/*
 * Captures a call transfer: the transferred leg, the leg and account that started the transfer,
 * and the destination as both number and account id. Values are set at construction, exposed
 * through getters, and converted by toApiEvent into a SOAP CallTransferEvent tagged CALL_TRANSFER,
 * with both UUIDs turned into strings.
 */
package com.obmelix.jtel.events;

import de.calnotor.schemas.JTELStarface6SOAPService.CallTransferEvent;

import java.util.UUID;

public class CallTransferingEvent implements JtelEvent<CallTransferEvent> {
    
    private String connectedNumber;
    private UUID transferedCallLegId;
    private UUID transfererCallLegId;
    /**
     * Boxed Integer account ids let an unknown account pass through to the SOAP object as null.
     */
    private Integer transfererAccountId;
    private String transferDestinationNumber;
    private Integer transferDestinationAccountId;

    public CallTransferingEvent(String connectedNumber,
            UUID transferedCallLegId, UUID transfererCallLegId, Integer transfererAccountId, String transferDestinationNumber,
            Integer transferDestinationAccountId) {
        super();
        this.connectedNumber = connectedNumber;
        this.transferedCallLegId = transferedCallLegId;
        this.transfererCallLegId = transfererCallLegId;
        this.transfererAccountId = transfererAccountId;
        this.transferDestinationNumber = transferDestinationNumber;
        this.transferDestinationAccountId = transferDestinationAccountId;
    }
    
    public String getConnectedNumber() {
        return connectedNumber;
    }

    public UUID getTransferedCallLegId() {
        return transferedCallLegId;
    }
    
    public UUID getTransfererCallLegId() {
        return transfererCallLegId;
    }
    
    public Integer getTransfererAccountId() {
        return transfererAccountId;
    }
    
    public String getTransferDestinationNumber() {
        return transferDestinationNumber;
    }
    
    public Integer getTransferDestinationAccountId() {
        return transferDestinationAccountId;
    }

    @Override
    public EventType getApiEventType() {
        return EventType.CALL_TRANSFER;
    }

    @Override
    public CallTransferEvent toApiEvent() {
    	// Each leg id is converted separately and a null id stays null, so a transfer with only
    	// one known leg still converts.
    	String transferedCallLegIdString = transferedCallLegId == null ? null : transferedCallLegId.toString();
    	String transfererCallLegIdString = transfererCallLegId == null ? null : transfererCallLegId.toString();
        // Arguments follow the field order: connected number, transferred leg, transferer leg,
        // transferer account, destination number, destination account.
        return new CallTransferEvent(connectedNumber, transferedCallLegIdString,
                transfererCallLegIdString, transfererAccountId, transferDestinationNumber,
                transferDestinationAccountId);
    }

    @Override
    public String toString() {
        return "CallTransferingEvent connectedNumber " + connectedNumber + " transferedCallLegId " + transferedCallLegId
        		+ " transfererCallLegId " + transfererCallLegId + " transfererAccountId " + transfererAccountId
        		+ " transferDestinationNumber " + transferDestinationNumber + " transferDestinationAccountId " + transferDestinationAccountId;
    }
    
}
