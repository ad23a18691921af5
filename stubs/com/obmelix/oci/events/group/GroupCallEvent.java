package com.obmelix.oci.events.group;

/** Stand-in for the call library's event of a call to a group. */
public class GroupCallEvent {
}
