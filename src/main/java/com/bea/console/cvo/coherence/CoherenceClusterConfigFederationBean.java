/*
 * Carries a federation topology plus a name, host and listener port for a local and a remote
 * cluster, through getters and setters that store values without checks. The two sides differ in
 * type: the local port is a String and the remote port an int. Code copying one side to the other
 * must convert between them.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

public class CoherenceClusterConfigFederationBean extends ConsoleValueObject {
	
	/*
	 * federation topology attributes
	 */
	
	private String federationTopology;
	private String localClusterName;
	private String localHostName;
	/**
	 * Held as text, so an unset value reads as null rather than 0, and non-numeric text is stored
	 * as is.
	 */
	private String localClusterListenerPort;
	private String remoteClusterName;
	private String remoteHostName;
	/**
	 * Primitive int, so an unset remote port reads as 0; a getter result of 0 cannot be told apart
	 * from a value that was never set.
	 */
	private int remoteClusterListenerPort;
	
	public String getFederationTopology() {
		return federationTopology;
	}
	public void setFederationTopology(String federationTopology) {
		this.federationTopology = federationTopology;
	}
	public String getLocalClusterName() {
		return localClusterName;
	}
	public void setLocalClusterName(String localClusterName) {
		this.localClusterName = localClusterName;
	}
	public String getLocalHostName() {
		return localHostName;
	}
	public void setLocalHostName(String localHostName) {
		this.localHostName = localHostName;
	}
	public String getLocalClusterListenerPort() {
		return localClusterListenerPort;
	}
	public void setLocalClusterListenerPort(String localClusterListenerPort) {
		this.localClusterListenerPort = localClusterListenerPort;
	}
	public String getRemoteClusterName() {
		return remoteClusterName;
	}
	public void setRemoteClusterName(String remoteClusterName) {
		this.remoteClusterName = remoteClusterName;
	}
	public String getRemoteHostName() {
		return remoteHostName;
	}
	public void setRemoteHostName(String remoteHostName) {
		this.remoteHostName = remoteHostName;
	}
	public int getRemoteClusterListenerPort() {
		return remoteClusterListenerPort;
	}
	public void setRemoteClusterListenerPort(int remoteClusterListenerPort) {
		this.remoteClusterListenerPort = remoteClusterListenerPort;
	}
}
