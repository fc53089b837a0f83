/*
 * Flattens the values for one row of a cluster configuration table: general settings, a security
 * framework flag, a members string and a logging flag, each behind a getter and setter. Unlike
 * CoherenceClusterConfigGeneralBean, it stores no custom-file or well-known-address booleans. It
 * does keep security and logging flags that the general bean lacks, so its fields match fields
 * spread across the general, security and logging beans.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value Object to hold data for the Coherence Cluster Configuration table
*
*/
public class CoherenceClusterConfigTableBean extends ConsoleValueObject {

	/*
	 * general table attributes
	 */
	private String customClusterConfigurationFileName;
	private String version;
	private String clusteringMode;
	private String transport;
	/**
	 * Named like the flag in CoherenceClusterSecurityGeneralBean but held separately here;
	 * defaults to false.
	 */
	private boolean securityFrameworkEnabled;
	/**
	 * Ints default to 0, so a row built without calling these setters shows a port of 0 and a time
	 * to live of 0.
	 */
	private int clusterListenPort;
	private String multicastListenAddress;
	private int timeToLive;
	/**
	 * A single String rather than a list, so several members must already be combined into this
	 * one value before setMembers is called.
	 */
	private String members;
	
	/*
	 * logging tab attributes
	 */
	private boolean loggingEnabled;
	
	/*
	 * getters and setters 
	 */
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
	public void setVersion(String version) {
		this.version = version;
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
	public boolean isSecurityFrameworkEnabled() {
		return securityFrameworkEnabled;
	}
	public void setSecurityFrameworkEnabled(boolean securityFrameworkEnabled) {
		this.securityFrameworkEnabled = securityFrameworkEnabled;
	}
	public int getClusterListenPort() {
		return clusterListenPort;
	}
	public void setClusterListenPort(int clusterListenPort) {
		this.clusterListenPort = clusterListenPort;
	}
	public String getMulticastListenAddress() {
		return multicastListenAddress;
	}
	public void setMulticastListenAddress(String multicastListenAddress) {
		this.multicastListenAddress = multicastListenAddress;
	}
	public int getTimeToLive() {
		return timeToLive;
	}
	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}
	public String getMembers() {
		return members;
	}
	public void setMembers(String members) {
		this.members = members;
	}
	/**
	 * Returns the table's own logging flag, which corresponds to the field named enabled in the
	 * logging bean; defaults to false.
	 */
	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}
	public void setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}
}
