package com.obmelix.starface.jtel.helper;

import com.obmelix.jtel.helper.Checksum;
import com.obmelix.jtel.helper.ChecksumCalculator;
import com.obmelix.starface.jtel.exceptions.StarfaceDataInconsistentException;

import java.util.List;

import org.apache.commons.logging.Log;

/**
 * Base class for data updater which calculate checksum and hold data
 * 
 * @param <T> data type that will be calculated and hold
 */
public abstract class JtelDataUpdater<T> {
	protected final Log log;
	protected final boolean debug;
	private final ChecksumCalculator<T> checksumCalculator;

	private List<T> data;
	private Checksum checksum;

	/**
	 * Calls update() at once, so a new instance already holds data and a checksum. The constructor
	 * throws if the first acquisition is inconsistent.
	 */
	public JtelDataUpdater(ChecksumCalculator<T> checksumCalculator, final boolean debug, final Log log)
			throws StarfaceDataInconsistentException {
		this.checksumCalculator = checksumCalculator;
		this.debug = debug;
		this.log = log;

		// acquireData() runs here before any subclass constructor body. Subclasses must not rely
		// on their own fields inside it.
		update();
	}

	public void update() throws StarfaceDataInconsistentException {
		if (debug) {
			log.debug("Acquiring new data and updating data sender");
		}

		// If acquireData throws, the field is not assigned, so the previous data and checksum stay
		// in place.
		data = acquireData();
		checksum = checksumCalculator.calculateChecksum(data);

		if (debug) {
			log.debug("Calculating new Checksum to " + checksum);
		}
	}

	public List<T> getData() {
		// Returns the held list itself, not a copy.
		return data;
	}

	/**
	 * Returns the currently calculated checksum.
	 * 
	 * @return checksum
	 */
	public Checksum getChecksum() {
		return checksum;
	}

	/**
	 * Acquire the data which will be hold and used for checksum calculation and so later on for heartbeat send back.
	 * 
	 * @return data
	 * @throws StarfaceDataInconsistentException in case items have invalid account ids
	 */
	protected abstract List<T> acquireData() throws StarfaceDataInconsistentException;
}
