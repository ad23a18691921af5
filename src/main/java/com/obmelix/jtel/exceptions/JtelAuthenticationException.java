package com.obmelix.jtel.exceptions;

/**
 * When this exception is thrown, the reason is that the credentials for the
 * Starface HTTP proxy have been rejected by it.
 */
public class JtelAuthenticationException extends Exception {
	/**
	 * Fixed so serialized instances stay compatible when this class changes.
	 */
	private static final long serialVersionUID = -5412392550953284396L;

	public JtelAuthenticationException() {
	}

	public JtelAuthenticationException(String msg) {
        super(msg);
    }

    public JtelAuthenticationException(Throwable t) {
        super(t);
    }

    public JtelAuthenticationException(String msg, Throwable t) {
        super(msg, t);
    }
}
