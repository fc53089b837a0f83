/*
 * Holds the default persistence mode and the active, snapshot and trash directory paths as plain
 * Strings. The setters store paths exactly as given, with no normalization, no existence check and
 * no requirement that the directories differ.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value object that holds the Coherence Cluster Configuration Persistence
* properties
*
*/
public class CoherenceClusterConfigPersistenceBean extends ConsoleValueObject {
	/**
	 * The mode is free text here, and this bean checks it against no allowed values. All four
	 * fields read as null until set.
	 */
	private String defaultPersistenceMode;
	private String activeDirectory;
	private String snapshotDirectory;
	private String trashDirectory;
	
	/*
	 * getters and setters
	 */
	public String getDefaultPersistenceMode() {
		return defaultPersistenceMode;
	}
	public String getActiveDirectory() {
		return activeDirectory;
	}
	public String getTrashDirectory() {
		return trashDirectory;
	}
	public String getSnapshotDirectory() {
		return snapshotDirectory;
	}
	public void setDefaultPersistenceMode(String defaultPersistenceMode) {
		this.defaultPersistenceMode = defaultPersistenceMode;
	}
	public void setActiveDirectory(String activeDirectory) {
		this.activeDirectory = activeDirectory;
	}
	public void setSnapshotDirectory(String snapshotDirectory) {
		this.snapshotDirectory = snapshotDirectory;
	}
	public void setTrashDirectory(String trashDirectory) {
		this.trashDirectory = trashDirectory;
	}
}
