/*
 * Implements JtelService without any network traffic: every call writes a log line and returns a
 * fixed value. sendEvents walks the batch and, for each event type, reads that type's payload
 * object and logs its identifiers and status at debug level. login returns the same fixed cookie
 * string for any input, and requestHeartbeat never asks for updates, so a caller driving this
 * service is never told to resend configuration.
 */
package com.obmelix.jtel;

import com.obmelix.jtel.helper.UpdateNeededResult;

import de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup;
import de.calnotor.schemas.JTELStarface6SOAPService.CallForwardEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.CallPickupEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.CallTransferEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.EVENT_TYPE;
import de.calnotor.schemas.JTELStarface6SOAPService.EventData;
import de.calnotor.schemas.JTELStarface6SOAPService.PbxLegIdChangeEvent;
import de.calnotor.schemas.JTELStarface6SOAPService.USER_GROUP_LOGIN_STATUS;
import de.calnotor.schemas.JTELStarface6SOAPService.USER_LOGIN_STATUS;
import de.calnotor.schemas.JTELStarface6SOAPService.USER_TELEPHONE_STATUS;
import de.calnotor.schemas.JTELStarface6SOAPService.User;
import de.calnotor.schemas.JTELStarface6SOAPService.UserTelephoneStatusExtendedEvent;

import org.apache.commons.logging.Log;

/** JtelService implementation that only logs the calls it receives. */
public class JtelLoggingService implements JtelService 
{
	private final Log log;
	
	public JtelLoggingService(Log log)
	{
		this.log=log;
	}
	
	@Override
	public String login(String RID, String CID, String user, String pwHash) 
	{
		log.info("Logging in");
		// The same value on every call; the credentials are ignored, so any input logs in.
		return "sessionid";
	}


	@Override
	public void logout(String sessionCookie) 
	{
		log.info("Logging out");		
	}


	@Override
	public UpdateNeededResult requestHeartbeat(String groupsChecksum, String usersChecksum) 
	{
		log.info("Sending heartbeat (without checksum comparison)");
		// Both flags are false, so a caller acting on the result never sees a user or group update
		// request.
		return new UpdateNeededResult(false,false);
	}


	@Override
	public void sendEvents(EventData[] eventData) 
	{
    	// A null array throws a NullPointerException here, before any event is examined; an empty
    	// array logs 0 and nothing else.
    	log.debug("Sending " + eventData.length + " event(s)");
    	// Reused across the branches; each branch assigns them before use.
    	int userid;
    	int groupid;
		
    	for (EventData event : eventData) 
		{
			// Each branch calls only the payload getter that matches the event's type; payload
			// getters for other types are never called.
			if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_USER_GROUP_LOGIN_STATUS))
			{
				userid= event.getUserGroupLoginStatusEventData().getUserAccountId();
				groupid = event.getUserGroupLoginStatusEventData().getGroupAccountId();
				USER_GROUP_LOGIN_STATUS status = event.getUserGroupLoginStatusEventData().getGroupLoginStatus();
				log.debug("Event USER_GROUP_LOGIN :: user " + userid + ", group " + groupid + ", status " + status);				
			}
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_USER_LOGIN_STATUS))
			{
				userid= event.getUserLoginStatusEventData().getUserAccountId();
				USER_LOGIN_STATUS status = event.getUserLoginStatusEventData().getLoginStatus();
				log.debug("Event USER_LOGIN :: user " + userid + ", status " + status);				
			}
			
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_USER_TELEPHONE_STATUS))
			{
				userid= event.getUserTelephoneStatusEventData().getUserAccountId();
				USER_TELEPHONE_STATUS status = event.getUserTelephoneStatusEventData().getTelephoneStatus();
				log.debug("Event USER_TELEPHONE :: user " + userid + ", status " + status);				
			}
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_USER_TELEPHONE_STATUS_EXTENDED))
			{
				// Extended telephone status adds the connected number, the connected user and the
				// PBX call leg id to the plain telephone status fields.
				UserTelephoneStatusExtendedEvent userTelephoneStatusEventExtendedData = event.getUserTelephoneStatusExtendedEventData();
				userid = userTelephoneStatusEventExtendedData.getUserAccountId();
				USER_TELEPHONE_STATUS status = userTelephoneStatusEventExtendedData.getTelephoneStatus();
				String connectedNumber = userTelephoneStatusEventExtendedData.getConnectedNumber();
				String id = userTelephoneStatusEventExtendedData.getPbxCallLegId();
				log.debug( "Event USER_TELEPHONE_EXTENDED :: user " +  userid + ", status " + status + " connectedNumber " + connectedNumber + " connected user " + userTelephoneStatusEventExtendedData.getConnectedUserAccountId() + " callLegIid " + id);												
			}
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_CALL_PICKUP))
			{
				CallPickupEvent data=event.getCallPickupEventData();
				log.debug("Event CALL PICKUP :: picking user " + data.getPickingUpUserAccountId() + " picking leg " + data.getPickingUpPbxCallLegId() + " picked user " + data.getPickedUpUserAccountId() + " picked leg " + data.getPickedUpPbxCallLegId() + " connected no " + data.getConnectedNumber());				
			}
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_CALL_TRANSFER))
			{
				CallTransferEvent data =event.getCallTransferEventData();
				log.debug("Event CALL TRANSFER :: transfering user " + data.getOriginalUserAccountId() + " transfering leg " + data.getOriginalPbxCallLegId() + " connectedNo " + data.getConnectedNumber() + " destination no " + data.getTransferDestinationNumber() + " destination user " + data.getTransferUserAccountId() + " transfered leg " + data.getEnquiryPbxCallLegId() ); 				
			}			
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_CALL_FORWARDED))
			{
				CallForwardEvent data =event.getCallForwardEventData();
				// data.getEventType() is the forward event's own type field, distinct from the
				// EVENT_TYPE of the outer EventData.
				log.debug("Event CALL FORWARDED :: type " + data.getEventType() + " forwarder " + data.getForwardingUserAccountId() + " forwarded leg " + data.getForwardedPbxCallLegId() + " forwarded no " + data.getConnectedNumber() + " forwarded user " + data.getForwardedUserAccountId() + " destination no " + data.getDestinationNumber() );
			}			
			else if (event.getEventType().equals(EVENT_TYPE.EVENT_TYPE_PBXLEGID_CHANGE))
			{
				PbxLegIdChangeEvent data =event.getPbxLegIdChangeEventData();				
				log.debug("Event LEG ID CHANGE :: old id " + data.getOldPbxLegId() + " new id " + data.getNewPbxLegId() );
			}									
			else
			{
				// An unrecognised type is logged as an error and the loop goes on with the next
				// event, so one odd event does not stop the batch.
				log.error("Unknown event");
			}
		}  
	}


	@Override
	public void sendGroupConfiguration(ACDGroup[] groups, String groupsChecksum) 
	{
		// The group array and checksum are ignored; only the log line is written.
		log.info("Sending group data");
	}


	@Override
	public void sendUserConfiguration(User[] users, String usersChecksum) 
	{
		// As for groups, the user array and checksum are not inspected.
		log.info("Sending user data");
	}


	/**
	 * No-op: this class logs at the levels above whatever the caller asks.
	 */
	@Override
	public void enableDebugging() 
	{
	}

}
