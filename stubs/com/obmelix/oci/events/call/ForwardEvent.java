package com.obmelix.oci.events.call;

import com.obmelix.oci.models.call.Call;
import com.obmelix.oci.models.participants.Account;
import com.obmelix.oci.models.participants.Participant;

/** Stand-in for the call library's event of a call that the account forwards to a target. */
public class ForwardEvent extends CallEvent {
	public enum Type {
		FORWARD_BUSY,
		FORWARD_TIMEOUT,
		FORWARD_UNCONDITIONAL,
		FORWARD_DEFLECT
	}

	private final Type type;
	private final Participant target;

	public ForwardEvent(Call call, Account account, Type type, Participant target) {
		super(call, account);
		this.type = type;
		this.target = target;
	}

	public Type getType() {
		return type;
	}

	public Participant getTarget() {
		return target;
	}
}
