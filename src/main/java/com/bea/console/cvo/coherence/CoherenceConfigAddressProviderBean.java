/*
 * Holds one sockets value as a single String, set and read without parsing or validation.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

public class CoherenceConfigAddressProviderBean extends ConsoleValueObject {
	/*
	 * address provider attributes
	 */
	private String sockets;
	
	public String getSockets() {
		return sockets;
	}

	public void setSockets(String sockets) {
		this.sockets = sockets;
	}
}
