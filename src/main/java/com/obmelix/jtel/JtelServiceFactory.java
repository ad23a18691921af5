/*
 * Builds SOAP-backed JtelService instances that share one JtelAuthenticator, so every adapter
 * created here reads its session cookie from the same place. A non-empty address is parsed into a
 * URL and used as the endpoint; otherwise the generated locator's default endpoint is used.
 * Failures in URL parsing and in the locator are both logged and rethrown as
 * JtelAccessibilityException.
 */
package com.obmelix.jtel;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;

import de.calnotor.schemas.JTELStarface6SOAPService.JTELStarface6SOAPServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.commons.logging.Log;

/** Commonly used to create instances of Jtel service objects. */
public class JtelServiceFactory
{
	private final Log log;
	private final JtelAuthenticator authenticator;
	
	public JtelServiceFactory(Log log, JtelAuthenticator authenticator)
	{
		this.log=log;
		this.authenticator=authenticator;
	}
	
	/** Creates a Jtel Web Service adapter using SOAP as protocol. */
	public JtelService createJtelWebServiceSoap(String serviceAddress, Log log) throws JtelAccessibilityException
	{
		// The log argument, not the factory's field, receives errors here and is handed to the
		// adapter; the no-argument overload passes the field.
		final JTELStarface6SOAPServiceLocator wsLocator = new JTELStarface6SOAPServiceLocator();
		URL serviceAddressURL;
		
		// Null and the empty string both go to the default endpoint; whitespace-only text does not
		// and fails URL parsing.
		if ((serviceAddress!=null) && !(serviceAddress.isEmpty()))
		{
			try 
			{
				serviceAddressURL = new URL(serviceAddress);
			} 
			catch (MalformedURLException e) 
			{
				final JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to create URL from '" + serviceAddress + "'",e);
				log.error("Unable to create URL from '" + serviceAddress + "'",jtelAccessibilityException);
				throw jtelAccessibilityException;
			}
			
			try 
			{
				return new JtelSoapServiceAdapter(wsLocator.getBasicHttpBinding_IJTELStarface6SOAPService(serviceAddressURL),authenticator,log);
			} 
			catch (ServiceException e) 
			{
				final JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to retrieve a Jtel service object",e);
				log.error("Unable to retrieve a Jtel service object",jtelAccessibilityException);
				throw jtelAccessibilityException;
			}
		}
		else
		{
			try 
			{
				return new JtelSoapServiceAdapter(wsLocator.getBasicHttpBinding_IJTELStarface6SOAPService(),authenticator,log);
			} 
			catch (ServiceException e) 
			{
				final JtelAccessibilityException jtelAccessibilityException = new JtelAccessibilityException("Unable to retrieve a Jtel service object",e);
				log.error("Unable to retrieve a Jtel service object",jtelAccessibilityException);
				throw jtelAccessibilityException;
			}			
		}
	}
	
	/** Creates a Jtel Web Service adapter using SOAP as protocol with default service address. */
	public JtelService createJtelWebServiceSoap() throws JtelAccessibilityException
	{
		// Passing null selects the default-endpoint branch and routes errors to the factory's own
		// log.
		return createJtelWebServiceSoap(null, log);
	}	
}
