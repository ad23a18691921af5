package com.obmelix.oci.models.call;

import com.obmelix.oci.models.participants.Participant;

import java.util.UUID;

/** Stand-in for the call library's call: its id and the remote party. */
public class Call {
	private final UUID id;
	private final Participant remote;

	public Call(UUID id, Participant remote) {
		this.id = id;
		this.remote = remote;
	}

	public UUID getId() {
		return id;
	}

	public Participant getRemote() {
		return remote;
	}
}
