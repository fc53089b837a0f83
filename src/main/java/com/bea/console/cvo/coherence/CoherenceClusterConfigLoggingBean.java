/*
 * Holds logging settings (an enabled flag, a logger name and a message format) together with its
 * own copy of the custom-configuration-file flag, through getters and setters that store values
 * unchanged.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value Object to hold the Coherence Cluster Configuration logging properties
*
*/
public class CoherenceClusterConfigLoggingBean extends ConsoleValueObject {
	
	/*
	 * logging tab attributes
	 */
	private boolean enabled;
	private String loggerName;
	private String messageFormat;
	/**
	 * Separate from the same-named flag in CoherenceClusterConfigGeneralBean; setting one does not
	 * update the other.
	 */
	private boolean usingCustomClusterConfigurationFile;
	
	/*
	 * getters and setters
	 */
	public boolean isUsingCustomClusterConfigurationFile() {
		return usingCustomClusterConfigurationFile;
	}
	public void setUsingCustomClusterConfigurationFile(
			boolean usingCustomClusterConfigurationFile) {
		this.usingCustomClusterConfigurationFile = usingCustomClusterConfigurationFile;
	}
	/**
	 * Defaults to false, so a new bean reports logging as off.
	 */
	public boolean isEnabled() {
		return enabled;
	}
	public String getLoggerName() {
		return loggerName;
	}
	public String getMessageFormat() {
		return messageFormat;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}
	public void setMessageFormat(String messageFormat) {
		this.messageFormat = messageFormat;
	}
}
