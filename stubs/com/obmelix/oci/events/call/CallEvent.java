package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;

/** Stand-in for the call library's event of a call at an account. */
public class CallEvent {
	private final Call call;
	private final Account account;

	public CallEvent(Call call, Account account) {
		this.call = call;
		this.account = account;
	}

	public Call getCall() {
		return call;
	}

	public Account getAccount() {
		return account;
	}
}
