/*
 * Holds the login credentials, with the password kept only as a lowercase hex SHA-256 hash, plus
 * the current session cookie that service adapters read before each request. login and logout go
 * through a supplied JtelService and update the cookie under the write lock. getSessionCookie
 * reads under the read lock, so a reader never sees the cookie while a login, logout or manual set
 * is in progress.
 */
package com.obmelix.jtel;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.exceptions.JtelAuthenticatorException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Provides the authentication data for subsequent calls to JTEL SOAP Service. */
public class JtelAuthenticator
{
	private final String RID;
	private final String CID;
	private final String user;
	/**
	 * Hex SHA-256 of the password; the plain password itself is not kept.
	 */
	private String pwHash;
	private volatile String sessionCookie;
	
	private final ReadWriteLock sessionCookieLock = new ReentrantReadWriteLock();
	
	public JtelAuthenticator(String RID, String CID, String user, String password) throws JtelAuthenticatorException
	{
		if ((RID==null) || (CID==null) || (user==null) || (password==null))
			throw new JtelAuthenticatorException ("Arguments must not be null");
		
		this.RID = RID;
		this.CID = CID;
		this.user = user;

		try 
		{
			this.pwHash = sha256(password);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			throw new JtelAuthenticatorException ("Unable to encode password to login hash",e);
		}
		
		// Gives the cookie a random non-null value from construction on, so getSessionCookie
		// returns a string even before any login.
		randomizeSessionCookie();
	}
	
    private String sha256(String string) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(string.getBytes(StandardCharsets.UTF_8));
        byte[] digest = md.digest(); 
        StringBuilder hex = new StringBuilder();
        
        for(byte b : digest)
        {
            // %02x on a byte prints its unsigned value, so the byte -1 becomes ff; the 32 digest
            // bytes give a 64-character string.
            hex.append(String.format("%02x", b)); 
        }
        
        return hex.toString(); 
    }
    
    private void randomizeSessionCookie()
    {
    	sessionCookie = UUID.randomUUID().toString();
    }

    /** Performs Jtel login and sets session cookie afterwards. */
    public void login(JtelService jtelService) throws JtelAuthenticationException, JtelAccessibilityException
    {
    	// tryLock does not wait: if another thread holds the write lock or any read lock, the call
    	// returns without logging in and without an exception.
    	if (sessionCookieLock.writeLock().tryLock())
		{
			try
			{
				sessionCookie = jtelService.login(RID,CID,user,pwHash);
			}
			finally
			{
				sessionCookieLock.writeLock().unlock();
			}
    	}
    }
    
    /** Performs Jtel logout and resets session cookie afterwards. */
    public void logout(JtelService jtelService) throws JtelAuthenticationException, JtelAccessibilityException
    {
    	sessionCookieLock.writeLock().lock();
    	
    	try
		{
    		jtelService.logout(sessionCookie);
    		// Reached only if the remote logout did not throw; otherwise the old cookie stays in
    		// place.
    		randomizeSessionCookie();
		}
		finally
		{
			sessionCookieLock.writeLock().unlock();
		}
    }
    
    /** Retrieve active Jtel session cookie. */
    public String getSessionCookie()
    {
    	sessionCookieLock.readLock().lock();
    	
    	try
		{
    		return sessionCookie;			
		}
		finally
		{
			sessionCookieLock.readLock().unlock();
		}
    }
    
    /** Manually sets session cookie. */
    public void setSessionCookie(String sessionCookie)
    {
    	sessionCookieLock.writeLock().lock();
    	
    	try
		{
    		this.sessionCookie = sessionCookie;
		}
		finally
		{
			sessionCookieLock.writeLock().unlock();
		}
    }
}
