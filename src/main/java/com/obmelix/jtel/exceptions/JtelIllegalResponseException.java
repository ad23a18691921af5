/*
 * Unchecked exception that carries either a service response code or a message with an optional
 * cause, so callers need not declare it.
 */
package com.obmelix.jtel.exceptions;

import de.calnotor.schemas.JTELStarface6SOAPService.JTELSTARFACE_RESPONSE_CODE;

public class JtelIllegalResponseException extends RuntimeException {
	private static final long serialVersionUID = -6391322681018132605L;

	/**
	 * Stays null when the exception is built from a message, so getResponseCode can return null.
	 */
	private JTELSTARFACE_RESPONSE_CODE responseCode;

	/**
	 * Built this way, the exception has no message or cause, only the code.
	 */
	public JtelIllegalResponseException(JTELSTARFACE_RESPONSE_CODE responseCode) {
		this.responseCode = responseCode;
	}

	public JtelIllegalResponseException(String msg){
		super(msg);
	}

	public JtelIllegalResponseException(String msg, Throwable t){
		super(msg, t);
	}

	public JTELSTARFACE_RESPONSE_CODE getResponseCode() {
		return responseCode;
	}
}
