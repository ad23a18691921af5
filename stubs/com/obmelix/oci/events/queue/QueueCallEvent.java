package com.obmelix.oci.events.queue;

/** Stand-in for the call library's event of a call in a queue. */
public class QueueCallEvent {
}
