package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;

/** Stand-in for the call library's ringback event. */
public class RingbackEvent extends CallEvent {
	public RingbackEvent(Call call, Account account) {
		super(call, account);
	}
}
