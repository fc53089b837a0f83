/*
 * Holds a server's general form state: the selected cluster and machine names with a list of
 * choices for each, the unicast address, port and auto-adjust flag, the auto-restart settings, and
 * the nmSocketCreateTimeoutInMillis value. The selected names and the choice lists are independent
 * fields, so nothing ensures that clusterName matches an entry in availableClusters. Accessors
 * store and return values directly, with no range checks.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

/**
* Value Object to hold data for the Coherence Server General Configuration
*
*/
public class ServerConfigGeneralBean extends ConsoleValueObject {
	
	/*
	 * general
	 */
	private String clusterName;
	/**
	 * Starts as an empty list rather than null, so getAvailableClusters() can be iterated on a new
	 * bean. The getter returns this same list, so adding to the result changes the bean.
	 * setAvailableClusters(null) makes the getter return null.
	 */
	private ArrayList<LabelValueBean> availableClusters = new ArrayList<LabelValueBean>();
	private String machineName;
	/**
	 * Starts empty and is shared by reference in the same way as availableClusters.
	 */
	private ArrayList<LabelValueBean> availableMachines = new ArrayList<LabelValueBean>();
	private String unicastListenAddress;
	/**
	 * Defaults to 0 until set, with no port range check.
	 */
	private int unicastListenPort;
	private boolean unicastPortAutoAdjust;
	/*
	 * auto restart
	 */
	private boolean autoRestart;
	/**
	 * The restart values are kept even when autoRestart is false. The interval and delay are in
	 * seconds by their names, restartMax is a plain count, and all three are 0 on a new bean.
	 */
	private int restartIntervalSeconds;
	private int restartMax;
	private int restartDelaySeconds;
	
	/**
	 * Milliseconds by its name; defaults to 0 until setNmSocketCreateTimeoutInMillis is called.
	 */
	private int nmSocketCreateTimeoutInMillis;
	
	
	public int getNmSocketCreateTimeoutInMillis() {
		return nmSocketCreateTimeoutInMillis;
	}
	public void setNmSocketCreateTimeoutInMillis(int socketCreateTimeoutInMillis) {
		nmSocketCreateTimeoutInMillis = socketCreateTimeoutInMillis;
	}
	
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
	public ArrayList<LabelValueBean> getAvailableClusters() {
		return availableClusters;
	}
	public void setAvailableClusters(ArrayList<LabelValueBean> availableClusters) {
		this.availableClusters = availableClusters;
	}
	public ArrayList<LabelValueBean> getAvailableMachines() {
		return availableMachines;
	}
	public void setAvailableMachines(ArrayList<LabelValueBean> availableMachines) {
		this.availableMachines = availableMachines;
	}
}
