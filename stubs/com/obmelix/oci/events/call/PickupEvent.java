package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;

/** Stand-in for the call library's event of a call that the account picks up from the source. */
public class PickupEvent extends CallEvent {
	private final Account source;

	public PickupEvent(Call call, Account account, Account source) {
		super(call, account);
		this.source = source;
	}

	public Account getSource() {
		return source;
	}
}
