package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;

/** Stand-in for the call library's ringing event. */
public class RingingEvent extends CallEvent {
	public RingingEvent(Call call, Account account) {
		super(call, account);
	}
}
