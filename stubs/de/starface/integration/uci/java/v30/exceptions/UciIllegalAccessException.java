package de.starface.integration.uci.java.v30.exceptions;

/** Stand-in for the STARFACE UCI exception of a missing permission. */
public class UciIllegalAccessException extends UciException {
	private static final long serialVersionUID = 1L;

	public UciIllegalAccessException(String message) {
		super(message);
	}
}
