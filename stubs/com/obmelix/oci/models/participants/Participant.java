package com.obmelix.oci.models.participants;

/** Stand-in for the call library's party of a call, known by its number. */
public class Participant {
	private final String number;

	public Participant(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}
}
