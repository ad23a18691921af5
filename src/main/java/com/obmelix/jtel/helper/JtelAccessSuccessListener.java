/*
 * Callback with a single no-argument method, invoked to report a successful access.
 */
package com.obmelix.jtel.helper;

public interface JtelAccessSuccessListener {
	void onAccess();
}
