/*
 * Holds server startup settings as six Strings: Java vendor, Java home, class path, beaHome, root
 * directory and arguments. Setters store the text unchanged, so the class path and the arguments
 * get no splitting, quoting or path checks. All fields read as null until set.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value Object to hold data for the Coherence Server Startup Configuration.
*
*/
public class ServerConfigStartupBean extends ConsoleValueObject {

	private String javaVendor;
	private String javaHome;
	private String classPath;
	private String beaHome;
	private String rootDirectory;
	/**
	 * The arguments remain one String; any splitting into separate arguments is left to whatever
	 * reads this value.
	 */
	private String arguments;
	
	/*
	 * getters and setters 
	 */
	public String getJavaVendor() {
		return javaVendor;
	}
	public String getJavaHome() {
		return javaHome;
	}
	public String getClassPath() {
		return classPath;
	}
	public String getBeaHome() {
		return beaHome;
	}
	public String getRootDirectory() {
		return rootDirectory;
	}
	public String getArguments() {
		return arguments;
	}
	public void setJavaVendor(String javaVendor) {
		this.javaVendor = javaVendor;
	}
	public void setJavaHome(String javaHome) {
		this.javaHome = javaHome;
	}
	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}
	public void setBeaHome(String beaHome) {
		this.beaHome = beaHome;
	}
	public void setRootDirectory(String rootDirectory) {
		this.rootDirectory = rootDirectory;
	}
	public void setArguments(String arguments) {
		this.arguments = arguments;
	}
}
