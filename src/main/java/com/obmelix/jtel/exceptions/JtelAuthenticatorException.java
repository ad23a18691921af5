/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception, adding no state of its own.
 */
package com.obmelix.jtel.exceptions;

public class JtelAuthenticatorException extends Exception {
	private static final long serialVersionUID = -3610323579533553829L;

	public JtelAuthenticatorException() {
	}

	public JtelAuthenticatorException(String msg, Throwable t) {
		super(msg, t);
	}

	public JtelAuthenticatorException(String msg){
		super(msg);
	}

	public JtelAuthenticatorException(Throwable t){
		super(t);
	}
}
