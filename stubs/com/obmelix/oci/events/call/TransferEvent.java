package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;
import com.obmelix.oci.models.participants.Participant;

/** Stand-in for the call library's event of a call that the account transfers to a target. */
public class TransferEvent extends CallEvent {
	private final Participant target;

	public TransferEvent(Call call, Account account, Participant target) {
		super(call, account);
		this.target = target;
	}

	public Participant getTarget() {
		return target;
	}
}
