/*
 * Template for checksums: a subclass turns the collection into text, and this class hashes that
 * text to a hex SHA-1 Checksum.
 */
package com.obmelix.jtel.helper;

import java.util.Collection;

import org.apache.commons.codec.digest.DigestUtils;

public abstract class ChecksumCalculator<T> {
	/**
	 * Iteration order feeds the text, so the same elements in a different order yield a different
	 * checksum.
	 */
	public Checksum calculateChecksum(Collection<T> data){
		String checksumData = calculateChecksumData(data);
		return new Checksum(DigestUtils.sha1Hex(checksumData));
	}

	protected abstract String calculateChecksumData(Collection<T> data);
}
