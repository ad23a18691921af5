package de.vertico.starface.helpers.failover;

import standin.Pbx;

/** Stand-in for the STARFACE failover component: tells whether this node is the passive one. */
public class FailoverComponent {
	public boolean isPbxInPassiveMode() {
		return Pbx.passive;
	}
}
