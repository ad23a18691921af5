/*
 * Callback that JtelFunctionCaller.perform invokes when a remote call fails with an access or
 * authentication exception.
 */
package com.obmelix.jtel.helper;

public interface JtelAccessFailureListener {
	void onFailure();
}
