/*
 * Base for sending a full list with its checksum: setData stores both, then perform runs
 * performCall, which hands them to the subclass's remoteServiceCall.
 */
package com.obmelix.jtel.performable;

import com.obmelix.jtel.JtelAuthenticator;
import com.obmelix.jtel.JtelService;
import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.Checksum;
import com.obmelix.jtel.helper.JtelAccessFailureListener;

import java.util.List;

public abstract class DataSender<T> extends JtelFunctionCaller {

	private final JtelAuthenticator authenticator;
	private final JtelService service;

	private List<T> data;
	/**
	 * Must be set through setData before perform; a null checksum throws NullPointerException at
	 * checksum.toString().
	 */
	private Checksum checksum;

	public DataSender(
			final JtelAuthenticator authenticator,
			final JtelService service,
			final JtelAccessFailureListener jtelAccessFailureListener) {
		super(jtelAccessFailureListener);
		this.authenticator = authenticator;
		this.service = service;
	}

	public void setData(final List<T> data, final Checksum checksum) {
		this.data = data;
		this.checksum = checksum;
	}

	@Override
	protected void performCall() throws JtelAccessibilityException, JtelAuthenticationException {
		// Uses whatever setData stored most recently; the checksum travels as its string form.
		remoteServiceCall(service, authenticator, data, checksum.toString());
	}

	protected abstract void remoteServiceCall(
			final JtelService service,
			final JtelAuthenticator authenticator,
			final List<T> data,
			final String checksum) throws JtelAccessibilityException, JtelAuthenticationException;
}
