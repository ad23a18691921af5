package com.obmelix.jtel.exceptions;

/**
 * When this exception is thrown, the reason is that we cannot talk to the
 * Starface HTTP proxy because some technical circumstances hinder us from
 * doing so - e.g. internet connection lost, server down. This does not
 * include authorization errors.
 */
public class JtelAccessibilityException extends Exception {
	/**
	 * Fixed so serialized instances stay compatible when this class changes.
	 */
	private static final long serialVersionUID = -7323319523747783914L;

	public JtelAccessibilityException() {
	}

	public JtelAccessibilityException(String msg) {
        super(msg);
    }

    /**
     * Keeps the technical cause, such as a network error, as the cause of this exception.
     */
    public JtelAccessibilityException(Throwable t) {
        super(t);
    }

    public JtelAccessibilityException(String msg, Throwable t) {
        super(msg, t);
    }
}
