package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;

/** Stand-in for the call library's hangup event. */
public class HangupEvent extends CallEvent {
	public HangupEvent(Call call, Account account) {
		super(call, account);
	}
}
