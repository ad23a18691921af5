/*
 * Checks how JtelSoapServiceAdapter sorts JTEL response codes into exceptions. A dynamic proxy
 * takes the place of the generated SOAP port, so every call answers with one chosen code. Three
 * server-side fault codes must raise JtelAccessibilityException from sendEvents. A bad-credentials
 * answer to sendEvents and an invalid-cookie answer to login must raise
 * JtelIllegalResponseException.
 */
package com.obmelix.jtel;

import static org.junit.Assert.assertThrows;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelIllegalResponseException;

import de.calnotor.schemas.JTELStarface6SOAPService.EventData;
import de.calnotor.schemas.JTELStarface6SOAPService.IJTELStarface6SOAPService;
import de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE;
import de.calnotor.schemas.JTELStarface6SOAPService.holders.JTELSTARFACE_RESPONSE_CODEHolder;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.apache.commons.logging.impl.NoOpLog;
import org.junit.Test;

/** Response codes that the JTEL stand-in never answers, from a SOAP port that answers only that code. */
public class JtelSoapServiceAdapterTest {

	private static JtelService answering(JTELSTARFACE_RESPONSE_CODE code) throws Exception {
		IJTELStarface6SOAPService soapService = (IJTELStarface6SOAPService) Proxy.newProxyInstance(
				IJTELStarface6SOAPService.class.getClassLoader(), new Class<?>[] {IJTELStarface6SOAPService.class},
				(proxy, method, args) -> {
					// login returns its code through the holder passed as its fifth argument and
					// gives null itself, so the proxy writes the code into that holder; every
					// other method returns the code directly.
					if (method.getName().equals("login")) {
						((JTELSTARFACE_RESPONSE_CODEHolder) args[4]).value = code;
						return null;
					}
					return code;
				});
		return new JtelSoapServiceAdapter(soapService, new JtelAuthenticator("rid", "cid", "user", "secret"),
				new NoOpLog());
	}

	@Test
	public void serverFaultsAreAccessibilityFailuresAndOtherCodesIllegal() throws Exception {
		// Each fault code gets its own adapter built by answering, so no state carries over from
		// one code to the next.
		for (JTELSTARFACE_RESPONSE_CODE code : Arrays.asList(JTELSTARFACE_RESPONSE_CODE.UNKNOWN_ERROR,
				JTELSTARFACE_RESPONSE_CODE.INTERNAL_EXCEPTION, JTELSTARFACE_RESPONSE_CODE.DB_CONNECTION_ERROR)) {
			assertThrows(JtelAccessibilityException.class, () -> answering(code).sendEvents(new EventData[0]));
		}
		// A code outside those three faults must come out as an illegal response, even though it
		// comes from sendEvents.
		assertThrows(JtelIllegalResponseException.class,
				() -> answering(JTELSTARFACE_RESPONSE_CODE.LOGIN_BAD_CREDENTIALS).sendEvents(new EventData[0]));
		// An invalid cookie answered to login is an illegal response, whereas
		// invalidCookieLeadsToRelogin in JtelModuleTest shows sendEvents answering the same code
		// with a new login.
		assertThrows(JtelIllegalResponseException.class, () -> answering(JTELSTARFACE_RESPONSE_CODE.SESSION_COOKIE_INVALID)
				.login("rid", "cid", "user", "secret"));
	}
}
