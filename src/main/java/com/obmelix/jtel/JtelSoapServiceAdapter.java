/*
 * Adapts the generated SOAP port to JtelService, turning response codes and RemoteException into
 * the package's exceptions. login stores the credentials and returns the new cookie; every later
 * data call fetches the current cookie from the shared JtelAuthenticator, sends the request and
 * checks the response code. When the service reports the cookie as invalid, validateJtelResponse
 * logs in again with the stored credentials, writes the new cookie into the authenticator, and the
 * caller resends the same request once. login must therefore have been called on this same adapter
 * before a reconnect can supply credentials.
 */
package com.obmelix.jtel;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.exceptions.JtelIllegalResponseException;
import com.obmelix.jtel.helper.UpdateNeededResult;

import de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup;
import de.calnotor.schemas.JTELStarface6SOAPService.EventData;
import de.calnotor.schemas.JTELStarface6SOAPService.IJTELStarface6SOAPService;
import de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE;
import de.calnotor.schemas.JTELStarface6SOAPService.User;
import de.calnotor.schemas.JTELStarface6SOAPService.holders.JTELSTARFACE_RESPONSE_CODEHolder;

import java.rmi.RemoteException;

import javax.xml.rpc.holders.BooleanWrapperHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.commons.logging.Log;

public class JtelSoapServiceAdapter implements JtelService 
{
	private final Log log;
	/**
	 * Generated SOAP port handed in by the caller; every remote call goes through it.
	 */
	private final IJTELStarface6SOAPService soapService;
	/**
	 * Credentials kept from the last login(), so loginWithStoredCredentials can log in again when
	 * the service rejects the cookie. They stay null until login() has been called on this adapter.
	 */
	private String RID;
	private String CID;
	private String user;
	private String pwHash;
	/**
	 * Guards only the debug log lines; the info and error logs below are written regardless.
	 */
	private boolean debug = false;
	/**
	 * Source of the cookie for every data call and the place a reconnect stores the new cookie;
	 * this adapter never calls its login or logout.
	 */
	private JtelAuthenticator authenticator;

	public JtelSoapServiceAdapter(IJTELStarface6SOAPService soapService, JtelAuthenticator authenticator, Log log)
	{
		this.soapService = soapService;		
		this.authenticator=authenticator;
		this.log=log;
	}

	@Override
	public String login(final String RID, final String CID, final String user, final String pwHash) throws JtelAuthenticationException, JtelAccessibilityException 
	{
		// With debugging on, the RID, CID and user name are logged, but not the hash.
		if (debug)
			log.debug("Logging in user " + RID + "/" + CID + "/" + user);
		
		this.RID = RID;
		this.CID = CID;
		this.user = user;
		this.pwHash = pwHash;				
		// Unlike the reconnect path, the returned cookie is not written into the authenticator
		// here; JtelAuthenticator.login stores this return value itself.
		return loginWithStoredCredentials();
	}
    

    private String loginWithStoredCredentials() throws JtelAuthenticationException, JtelAccessibilityException
    {
    	JTELSTARFACE_RESPONSE_CODE loginResult;
        StringHolder sessionCookieHolder;
    	
        try
        {
	        final JTELSTARFACE_RESPONSE_CODEHolder loginResultHolder = new JTELSTARFACE_RESPONSE_CODEHolder();
	        sessionCookieHolder = new StringHolder();
	        
			// Results come back through holders: the response code in loginResultHolder and the
			// cookie in sessionCookieHolder.
			soapService.login(RID, CID, user, pwHash, loginResultHolder, sessionCookieHolder);
			loginResult = loginResultHolder.value;
			
			// Bad credentials are kept apart from other failures so callers can catch
			// JtelAuthenticationException on its own; any other non-OK code becomes
			// JtelIllegalResponseException.
			if (loginResult.equals(JTELSTARFACE_RESPONSE_CODE.LOGIN_BAD_CREDENTIALS))
			{
				final JtelAuthenticationException jtelAuthenticationException = new JtelAuthenticationException("Login failed due to bad credentials");
				log.error("Login failed due to bad credentials",jtelAuthenticationException);
				throw jtelAuthenticationException;
			}
			else if (!loginResult.equals(JTELSTARFACE_RESPONSE_CODE.OK))
			{
				final JtelIllegalResponseException 	jtelIllegalResponseException = new JtelIllegalResponseException("JTEL response invalid");
				log.error("JTEL response invalid",jtelIllegalResponseException);
				throw jtelIllegalResponseException;
			}
	        
	        return sessionCookieHolder.value;
        }
		catch (RemoteException remoteEx)
		{
			JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to log in", remoteEx);
			log.error("Unable to log in",jtelAccessibilityException);
			throw jtelAccessibilityException;
		}
        
    }


	@Override
	public void logout(String sessionCookie) throws JtelAccessibilityException, JtelAuthenticationException 
	{
		if (debug)
			log.debug("Logging out user");
		
		try 
		{
			// Only RemoteException is mapped; the operation returns no response code, so nothing
			// is validated and the authenticator's cookie is not changed here.
			soapService.logout(sessionCookie);
		} 
		catch (RemoteException remoteEx) 
		{
			final JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to log out", remoteEx);
			log.error("Unable to log out",jtelAccessibilityException);
			throw jtelAccessibilityException;		
		}					
	}


	@Override
	public UpdateNeededResult requestHeartbeat(final String groupsChecksum, final String usersChecksum) throws JtelAccessibilityException, JtelAuthenticationException 
	{
		if (debug)
			log.debug("Sending heartbeat (user checksum: " + usersChecksum + ", group checksum: " + groupsChecksum + ")");
		
		try
		{
	        final JTELSTARFACE_RESPONSE_CODEHolder requestHeartbeatResult = new  JTELSTARFACE_RESPONSE_CODEHolder();
	        final BooleanWrapperHolder sendUpdateGroups = new BooleanWrapperHolder();
	        final BooleanWrapperHolder sendUpdateUsers = new BooleanWrapperHolder();					
	        
			// The holders are reused for a resend, so the flags returned come from the last call
			// made.
			soapService.requestHeartbeat(authenticator.getSessionCookie(), groupsChecksum, usersChecksum, requestHeartbeatResult, sendUpdateGroups, sendUpdateUsers);
			// Example: a first reply of SESSION_COOKIE_INVALID makes validateJtelResponse log in
			// and return true, so the heartbeat is sent again with the new cookie; an OK reply
			// then returns false.
			if (validateJtelResponse(requestHeartbeatResult.value))
			{
				soapService.requestHeartbeat(authenticator.getSessionCookie(), groupsChecksum, usersChecksum, requestHeartbeatResult, sendUpdateGroups, sendUpdateUsers);
				// The return value of this second check is not acted on, so at most two sends
				// happen per call.
				validateJtelResponse(requestHeartbeatResult.value);
			}
			
			if (sendUpdateUsers.value)
				log.info("User update requested");
			
			if (sendUpdateGroups.value)
				log.info("Group update requested");
			
			// UpdateNeededResult takes the users flag first and the groups flag second.
			return new UpdateNeededResult(sendUpdateUsers.value,sendUpdateGroups.value);
		}
		catch (final RemoteException remoteEx)
		{
			final JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to request heartbeat", remoteEx);
			log.error("Unable to request heartbeat",jtelAccessibilityException);
			throw jtelAccessibilityException;
		}					
	}


	@Override
	public void sendEvents(EventData[] eventData) throws JtelAccessibilityException, JtelAuthenticationException 
	{
        // With debugging on, a null array throws a NullPointerException here.
        if (debug)
        	log.debug("Sending " + eventData.length + " event(s)");
		
        try
        {
	        // Same send, validate and resend-once pattern as the heartbeat, with the code returned
	        // directly rather than through a holder.
	        JTELSTARFACE_RESPONSE_CODE result = soapService.sendEvents(authenticator.getSessionCookie(), eventData);
	        if (validateJtelResponse(result))
	        	validateJtelResponse(soapService.sendEvents(authenticator.getSessionCookie(), eventData));
        }
		catch (RemoteException remoteEx)
		{
			JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to send events", remoteEx);
			log.error("Unable to send events",jtelAccessibilityException);
			throw jtelAccessibilityException;
		}
	}


	@Override
	public void sendGroupConfiguration(ACDGroup[] groupData, String groupsChecksum) throws JtelAccessibilityException, JtelAuthenticationException 
	{
        try
        {
			// Logged at info on every call, whatever the debug flag says.
			log.info("Sending group data");
			JTELSTARFACE_RESPONSE_CODE result = soapService.sendGroupConfiguration(authenticator.getSessionCookie(), groupData, groupsChecksum);
			if (validateJtelResponse(result))
				validateJtelResponse(soapService.sendGroupConfiguration(authenticator.getSessionCookie(), groupData, groupsChecksum));
			log.info("Group data sent");
        }
		catch (RemoteException remoteEx)
		{
			JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to send group data", remoteEx);
			log.error("Unable to send group data",jtelAccessibilityException);
			throw jtelAccessibilityException;
		}
	}


	@Override
	public void sendUserConfiguration(User[] userData, String usersChecksum) throws JtelAccessibilityException, JtelAuthenticationException 
	{
        try
        {
			log.info("Sending user data");			
			// Same pattern as sendGroupConfiguration, applied to the user data and its checksum.
			final JTELSTARFACE_RESPONSE_CODE result = soapService.sendUserConfiguration(authenticator.getSessionCookie(), userData, usersChecksum);
			if (validateJtelResponse(result))
				validateJtelResponse(soapService.sendUserConfiguration(authenticator.getSessionCookie(), userData, usersChecksum));
			log.info("User data sent");			
        }
		catch (RemoteException remoteEx)
		{
			JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to send user data", remoteEx);
			log.error("Unable to send user data",jtelAccessibilityException);
			throw jtelAccessibilityException;
		}		
	}
	
	
    /**
     * OK returns false. An invalid cookie triggers a fresh login with the stored credentials and
     * returns true: the caller then sends the rejected request once more. Server-side faults map
     * to JtelAccessibilityException, and every other code to JtelIllegalResponseException. A null
     * code throws a NullPointerException.
     */
    private boolean validateJtelResponse(final JTELSTARFACE_RESPONSE_CODE responseCode) throws JtelIllegalResponseException, JtelAuthenticationException, JtelAccessibilityException
    {
    	if (responseCode.equals(JTELSTARFACE_RESPONSE_CODE.OK))
    		return false;
    	else if (responseCode.equals(JTELSTARFACE_RESPONSE_CODE.SESSION_COOKIE_INVALID))
    	{
        	log.warn("Session cookie invalid. Try reconnect..");    		
    		// Login errors propagate from here, so a failed reconnect reaches the caller as the
    		// login's exception and no resend happens; setSessionCookie waits for the
    		// authenticator's write lock.
    		authenticator.setSessionCookie(loginWithStoredCredentials());
    		log.warn("Success!");    		
    		return true;
    	}
    	else if (responseCode.equals(JTELSTARFACE_RESPONSE_CODE.UNKNOWN_ERROR) || responseCode.equals(JTELSTARFACE_RESPONSE_CODE.INTERNAL_EXCEPTION) || responseCode.equals(JTELSTARFACE_RESPONSE_CODE.DB_CONNECTION_ERROR))
    	{
    		// These three codes count as trouble on the server side rather than a malformed
    		// request.
    		JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("JTEL remote not accessible or not properly functioning (" + responseCode + ")");
    		log.error("JTEL remote not accessible or not properly functioning (" + responseCode + ")",jtelAccessibilityException);
    		throw jtelAccessibilityException;
    	}
    	else
    	{
    		final JtelIllegalResponseException 	jtelIllegalResponseException = new JtelIllegalResponseException("JTEL response invalid");
			log.error("JTEL response invalid",jtelIllegalResponseException);
			throw jtelIllegalResponseException;
    	}
    }

	@Override
	public void enableDebugging() 
	{
		// There is no way to turn debugging off again on this instance.
		debug=true;		
	}
}
