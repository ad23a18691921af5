/*
 * Checked exception that the data updaters throw when STARFACE data breaks their rules, such as an
 * account id below 1000.
 */
package com.obmelix.starface.jtel.exceptions;

public class StarfaceDataInconsistentException extends Exception {

	/**
	 * default constructor
	 */
	public StarfaceDataInconsistentException() {
	}

	public StarfaceDataInconsistentException(String message) {
		super(message);
	}

	public StarfaceDataInconsistentException(Throwable cause) {
		super(cause);
	}

	public StarfaceDataInconsistentException(String message, Throwable cause) {
		super(message, cause);
	}

}
