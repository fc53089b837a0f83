package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

import java.util.ArrayList;

/**
* Value object that holds the Coherence Cluster service cache partition
* properties
*
*/
public class CoherenceClusterServiceCacheBean extends ConsoleValueObject {

	private String partition;
	/**
	 * Starts empty rather than null, and the getter returns this same list. Callers that add to it
	 * change this bean. The list is raw, so element types are not checked.
	 */
	private ArrayList availablePartitions = new ArrayList();
	
	/*
	 * getters and setters
	 */
	public ArrayList getAvailablePartitions() {
		return availablePartitions;
	}
	public void setAvailablePartitions(ArrayList availablePartitions) {
		this.availablePartitions = availablePartitions;
	}
	public String getPartition() {
		return partition;
	}
	public void setPartition(String partition) {
		this.partition = partition;
	}
}
