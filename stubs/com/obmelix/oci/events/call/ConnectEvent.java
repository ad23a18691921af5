package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;

/** Stand-in for the call library's connect event. */
public class ConnectEvent extends CallEvent {
	public ConnectEvent(Call call, Account account) {
		super(call, account);
	}
}
