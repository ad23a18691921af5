/*
 * Sends the ACD group list stored through setData, together with its checksum string, as the group
 * configuration call of the service.
 */
package com.obmelix.jtel.performable;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.JtelAccessFailureListener;

import de.calnotor.schemas.JTELStarface6SOAPService.ACDGroup;

import java.util.List;

public class GroupdataSender extends DataSender<ACDGroup> {

	public GroupdataSender(
			final JtelAuthenticator authenticator,
			final JtelService service,
			final JtelAccessFailureListener jtelAccessFailureListener) {
		super(authenticator, service, jtelAccessFailureListener);
	}

	@Override
	protected void remoteServiceCall(
			final JtelService service,
			final JtelAuthenticator authenticator,
			final List<ACDGroup> data,
			final String checksum) throws JtelAccessibilityException, JtelAuthenticationException {
		// The array is sized from the list, so all groups are sent in list order; a null list
		// throws NullPointerException here.
		service.sendGroupConfiguration(data.toArray(new ACDGroup[data.size()]), checksum);
	}
}
