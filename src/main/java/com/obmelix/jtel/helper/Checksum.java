package com.obmelix.jtel.helper;

/**
 * A checksum as the hex text that ChecksumCalculator makes; toString gives that text back.
 */
public class Checksum {
	private final String hex;

	public Checksum(String hex) {
		this.hex = hex;
	}

	@Override
	public String toString() {
		return hex;
	}
}
