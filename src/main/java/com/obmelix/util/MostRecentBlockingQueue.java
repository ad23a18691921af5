package com.obmelix.util;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bounded blocking queue that keeps the most recent elements: a put on a full queue drops the
 * oldest element instead of blocking.
 */
public class MostRecentBlockingQueue<E> extends LinkedBlockingQueue<E> {
	private static final long serialVersionUID = 1L;

	private static final int DEFAULT_CAPACITY = 10000;

	public MostRecentBlockingQueue() {
		super(DEFAULT_CAPACITY);
	}

	@Override
	public synchronized void put(E element) {
		while (!offer(element)) {
			poll();
		}
	}
}
