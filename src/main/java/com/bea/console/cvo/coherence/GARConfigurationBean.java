/*
 * Holds GAR settings: references to cache and POF configuration, a cache factory class name and a
 * listener class name. Each setter stores its String as given. The class names are not loaded or
 * checked here, so the bean accepts any text, including null.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

public class GARConfigurationBean extends ConsoleValueObject {

	/*
	 * gar specific
	 */
	
	private String cacheConfigurationRef;
	/**
	 * Both configuration references read as null until their setters run.
	 */
	private String pofConfigurationRef;
	private String cacheFactoryClassName;
	private String listenerClassName;
	
	/*
	 * getters and setters 
	 */
	public String getCacheConfigurationRef() {
		return cacheConfigurationRef;
	}
	public void setCacheConfigurationRef(String cacheConfigurationRef) {
		this.cacheConfigurationRef = cacheConfigurationRef;
	}
	public String getPofConfigurationRef() {
		return pofConfigurationRef;
	}
	public void setPofConfigurationRef(String pofConfigurationRef) {
		this.pofConfigurationRef = pofConfigurationRef;
	}
	public String getCacheFactoryClassName() {
		return cacheFactoryClassName;
	}
	public void setCacheFactoryClassName(String cacheFactoryClassName) {
		this.cacheFactoryClassName = cacheFactoryClassName;
	}
	public String getListenerClassName() {
		return listenerClassName;
	}
	public void setListenerClassName(String listenerClassName) {
		this.listenerClassName = listenerClassName;
	}
}
