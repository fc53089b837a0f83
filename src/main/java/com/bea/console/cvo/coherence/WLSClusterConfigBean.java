/*
 * Holds a WLS cluster's link to a Coherence cluster: three storage flags, the selected cluster
 * name, and the available clusters as Struts label/value pairs. The selected name and the list are
 * separate fields, so setting one neither validates nor updates the other.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

/**
* Value object that holds the Coherence Cluster Configuration in the WLS Cluster
* 
*
*/	
	
public class WLSClusterConfigBean extends ConsoleValueObject {

	/**
	 * The three storage flags are independent booleans, all false on a new bean; enabling one does
	 * not change the others.
	 */
	private boolean localStorageEnabled;
	private boolean coherenceWebLocalStorageEnabled;
	private boolean coherenceWebFederatedStorageEnabled;
	private String coherenceCluster;
	/**
	 * Starts empty rather than null. The getter returns this same list, so changes made to it show
	 * up in the bean, and the setter replaces it outright, including with null.
	 */
	private ArrayList<LabelValueBean> availableCoherenceClusters = new ArrayList<LabelValueBean>();

	public boolean isLocalStorageEnabled() {
		return localStorageEnabled;
	}

	public void setLocalStorageEnabled(boolean localStorageEnabled) {
		this.localStorageEnabled = localStorageEnabled;
	}

	public boolean isCoherenceWebLocalStorageEnabled() {
		return coherenceWebLocalStorageEnabled;
	}

	public void setCoherenceWebLocalStorageEnabled(
			boolean coherenceWebLocalStorageEnabled) {
		this.coherenceWebLocalStorageEnabled = coherenceWebLocalStorageEnabled;
	}

	public boolean isCoherenceWebFederatedStorageEnabled() {
		return coherenceWebFederatedStorageEnabled;
	}

	public void setCoherenceWebFederatedStorageEnabled(
			boolean coherenceWebFederatedStorageEnabled) {
		this.coherenceWebFederatedStorageEnabled = coherenceWebFederatedStorageEnabled;
	}

	public String getCoherenceCluster() {
		return coherenceCluster;
	}

	public void setCoherenceCluster(String coherenceCluster) {
		this.coherenceCluster = coherenceCluster;
	}

	public ArrayList<LabelValueBean> getAvailableCoherenceClusters() {
		return availableCoherenceClusters;
	}

	public void setAvailableCoherenceClusters(
			ArrayList<LabelValueBean> availableCoherenceClusters) {
		this.availableCoherenceClusters = availableCoherenceClusters;
	}
}
