/*
 * Base for every remote call: perform runs the subclass's performCall and, on an access or
 * authentication failure, tells the listener before rethrowing the same exception.
 */
package com.obmelix.jtel.performable;

import com.obmelix.jtel.exceptions.JtelAccessibilityException;
import com.obmelix.jtel.exceptions.JtelAuthenticationException;
import com.obmelix.jtel.helper.JtelAccessFailureListener;

public abstract class JtelFunctionCaller {

	private final JtelAccessFailureListener jtelAccessFailureListener;

	public JtelFunctionCaller(final JtelAccessFailureListener jtelAccessFailureListener) {
		this.jtelAccessFailureListener = jtelAccessFailureListener;
	}

	public void perform() throws JtelAuthenticationException, JtelAccessibilityException {
		try {
			performCall();
		} catch(JtelAuthenticationException | JtelAccessibilityException accessEx){
			jtelAccessFailureListener.onFailure();
			throw accessEx;
		}
	}

	protected abstract void performCall() throws JtelAuthenticationException, JtelAccessibilityException;

}
