/*
 * Holds general cluster settings: the custom configuration file flag and name, version, the
 * well-known-address flag, multicast address, listen port, time to live, clustering mode and
 * transport. Each accessor pair reads or writes one field directly. No setter checks ranges or
 * clears related fields, so the custom file name keeps its value even when the custom-file flag is
 * false.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value object that holds the Coherence Cluster Configuration General 
* properties
*
*/
public class CoherenceClusterConfigGeneralBean extends ConsoleValueObject {

	/*
	 * general tab attributes
	 */
	private boolean usingCustomClusterConfigurationFile;
	/**
	 * Stored independently of the custom-file flag and reads as null until set.
	 */
	private String customClusterConfigurationFileName;
	private String version;
	/**
	 * Turning this on does not clear multicastListenAddress; the bean keeps both values side by
	 * side.
	 */
	private boolean usingWellKnownAddresses;
	private String multicastListenAddress;
	/**
	 * Primitive ints, so the port and the time to live read as 0 until set. They are not range
	 * checked, so setTimeToLive(-1) is stored as -1.
	 */
	private int clusterListenPort;
	private int timeToLive;
	private String clusteringMode;
	private String transport;
	
	/*
	 * getters and setters 
	 */
	public boolean isUsingCustomClusterConfigurationFile() {
		return usingCustomClusterConfigurationFile;
	}
	public boolean isUsingWellKnownAddresses() {
		return usingWellKnownAddresses;
	}
	public void setUsingCustomClusterConfigurationFile(
			boolean usingCustomClusterConfigurationFile) {
		this.usingCustomClusterConfigurationFile = usingCustomClusterConfigurationFile;
	}
	public void setUsingWellKnownAddresses(boolean usingWellKnownAddresses) {
		this.usingWellKnownAddresses = usingWellKnownAddresses;
	}
	public String getCustomClusterConfigurationFileName() {
		return customClusterConfigurationFileName;
	}
	public void setCustomClusterConfigurationFileName(
			String customClusterConfigurationFileName) {
		this.customClusterConfigurationFileName = customClusterConfigurationFileName;
	}
	public String getVersion() {
		return version;
	}
	public int getClusterListenPort() {
		return clusterListenPort;
	}
	public String getMulticastListenAddress() {
		return multicastListenAddress;
	}
	public int getTimeToLive() {
		return timeToLive;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setClusterListenPort(int clusterListenPort) {
		this.clusterListenPort = clusterListenPort;
	}
	public void setMulticastListenAddress(String multicastListenAddress) {
		this.multicastListenAddress = multicastListenAddress;
	}
	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}
	public String getClusteringMode() {
		return clusteringMode;
	}
	public void setClusteringMode(String clusteringMode) {
		this.clusteringMode = clusteringMode;
	}
	public String getTransport() {
		return transport;
	}
	public void setTransport(String transport) {
		this.transport = transport;
	}
}
