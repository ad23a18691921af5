package de.starface.integration.uci.java.v30.exceptions;

/** Stand-in for the STARFACE UCI base exception. */
public class UciException extends Exception {
	private static final long serialVersionUID = 1L;

	public UciException(String message) {
		super(message);
	}
}
