/*
 * Sends the user list stored through setData, together with its checksum string, as the user
 * configuration call of the service.
 */
package com.obmelix.jtel.performable;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.JtelAccessFailureListener;

import de.calnotor.schemas.JTELStarface6SOAPService.User;

import java.util.List;

public class UserdataSender extends DataSender<User> {

	public UserdataSender(
			final JtelAuthenticator authenticator,
			final JtelService service,
			final JtelAccessFailureListener jtelAccessFailureListener) {
		super(authenticator, service, jtelAccessFailureListener);
	}

	@Override
	protected void remoteServiceCall(
			final JtelService service,
			final JtelAuthenticator authenticator,
			final List<User> data,
			final String checksum) throws JtelAccessibilityException, JtelAuthenticationException {
		// The array is sized from the list, so all users are sent in list order; a null list
		// throws NullPointerException here.
		service.sendUserConfiguration(data.toArray(new User[data.size()]), checksum);
	}
}
