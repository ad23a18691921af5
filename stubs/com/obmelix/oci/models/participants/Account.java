package com.obmelix.oci.models.participants;

/** Stand-in for the call library's party that is an account of the PBX. */
public class Account extends Participant {
	private final long id;

	public Account(long id, String number) {
		super(number);
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
