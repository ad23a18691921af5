/*
 * Contract for the remote service operations: login turns credentials into a session cookie that
 * logout ends, a heartbeat reports whether group and user data must be resent, and the send
 * methods push events and configuration together with their checksums.
 */
package com.obmelix.jtel;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.UpdateNeededResult;

import de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup;
import de.calnotor.schemas.JTELStarface6SOAPService.EventData;
import de.calnotor.schemas.JTELStarface6SOAPService.User;

/** Implemented by classes giving access to Jtel functions. */
public interface JtelService 
{
	/**
	 * pwHash is the hex SHA-256 string produced by JtelAuthenticator, not the plain password; the
	 * return value becomes the session cookie.
	 */
	String login(String RID, String CID, String user, String pwHash) throws JtelAuthenticationException, JtelAccessibilityException;
	void logout(String sessionCookie) throws JtelAccessibilityException, JtelAuthenticationException;
	UpdateNeededResult requestHeartbeat(String groupsChecksum, String usersChecksum) throws JtelAccessibilityException, JtelAuthenticationException;
	void sendEvents(EventData[] eventData) throws JtelAccessibilityException, JtelAuthenticationException;
	void sendGroupConfiguration(ACDGroup[] groups, String groupsChecksum) throws JtelAccessibilityException, JtelAuthenticationException;
	void sendUserConfiguration(User[] users, String usersChecksum) throws JtelAccessibilityException, JtelAuthenticationException;
	void enableDebugging();		
}
