package com.obmelix.starface.jtel.helper;

/**
 * 
 * Callback to get an account id from an object
 *
 * @param <T> type of the object holding the account id
 */
public interface AccountIdGetter<T> {

	/**
	 * Single abstract method, so callers can pass a lambda like u -> u.getAccountId().
	 */
	int getAccountId(T object);
}
