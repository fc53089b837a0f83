package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value Object to hold a Coherence Cluster well known address
*
*/
public class CoherenceClusterConfigWellKnownAddressBean extends ConsoleValueObject {
	
	/*
	 * well known address attributes
	 */
	private String listenAddress;
	
	/**
	 * Each instance holds exactly one address, so a list of addresses needs one bean per entry.
	 */
	public String getListenAddress() {
		return listenAddress;
	}
	public void setListenAddress(String listenAddress) {
		this.listenAddress = listenAddress;
	}
}
