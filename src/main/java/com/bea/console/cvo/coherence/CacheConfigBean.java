/*
 * Holds a cache configuration file name, a JNDI name, targets and an import flag as a plain value
 * object extending ConsoleValueObject. Each setter stores its argument as given, and there are no
 * validation or cross-field checks.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

public class CacheConfigBean extends ConsoleValueObject {

	/*
	 * coherence specific attributes
	 */
	
	private String cacheConfigurationFile;
	private String jndiName;
	private String targets;
	/**
	 * Explicitly set to false, which is also the Java default, so a new bean reports no import
	 * until setPerformImport(true) is called.
	 */
	private boolean performImport = false;
	
	public String getCacheConfigurationFile() {
		return cacheConfigurationFile;
	}
	public void setCacheConfigurationFile(String cacheConfigurationFile) {
		this.cacheConfigurationFile = cacheConfigurationFile;
	}
	public String getJndiName() {
		return jndiName;
	}
	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}
	public String getTargets() {
		return targets;
	}
	public void setTargets(String targets) {
		this.targets = targets;
	}
	public boolean isPerformImport() {
		return performImport;
	}
	public void setPerformImport(boolean performImport) {
		this.performImport = performImport;
	}
}
