/*
 * Holds one server row's values: cluster and machine names, unicast address, port and auto-adjust
 * flag, and auto-restart settings. It has the same scalar fields as ServerConfigGeneralBean but
 * omits the choice lists and the nmSocketCreateTimeoutInMillis value, so copying from that bean
 * leaves those out. Getters and setters store values directly.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value Object to hold data for the Coherence Server Configuration
*
*/
public class ServerConfigTableBean extends ConsoleValueObject {
	
	/*
	 * general
	 */
	private String clusterName;
	/**
	 * Only the selected names are kept; this bean has no lists of available clusters or machines.
	 */
	private String machineName;
	private String unicastListenAddress;
	/**
	 * Reads 0 until set and is not range checked.
	 */
	private int unicastListenPort;
	private boolean unicastPortAutoAdjust;

	/*
	 * auto restart
	 */
	private boolean autoRestart;
	/**
	 * The restart interval, maximum and delay default to 0 and are stored whether or not
	 * autoRestart is true.
	 */
	private int restartIntervalSeconds;
	private int restartMax;
	private int restartDelaySeconds;
	
	/*
	 * getters and setters 
	 */
	public String getClusterName() {
		return clusterName;
	}
	public String getMachineName() {
		return machineName;
	}
	public String getUnicastListenAddress() {
		return unicastListenAddress;
	}
	public int getUnicastListenPort() {
		return unicastListenPort;
	}
	public boolean isUnicastPortAutoAdjust() {
		return unicastPortAutoAdjust;
	}
	public boolean isAutoRestart() {
		return autoRestart;
	}
	public int getRestartIntervalSeconds() {
		return restartIntervalSeconds;
	}
	public int getRestartMax() {
		return restartMax;
	}
	public int getRestartDelaySeconds() {
		return restartDelaySeconds;
	}
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}
	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}
	public void setUnicastListenAddress(String unicastListenAddress) {
		this.unicastListenAddress = unicastListenAddress;
	}
	public void setUnicastListenPort(int unicastListenPort) {
		this.unicastListenPort = unicastListenPort;
	}
	public void setUnicastPortAutoAdjust(boolean unicastPortAutoAdjust) {
		this.unicastPortAutoAdjust = unicastPortAutoAdjust;
	}
	public void setAutoRestart(boolean autoRestart) {
		this.autoRestart = autoRestart;
	}
	public void setRestartIntervalSeconds(int restartIntervalSeconds) {
		this.restartIntervalSeconds = restartIntervalSeconds;
	}
	public void setRestartMax(int restartMax) {
		this.restartMax = restartMax;
	}
	public void setRestartDelaySeconds(int restartDelaySeconds) {
		this.restartDelaySeconds = restartDelaySeconds;
	}
}
