package com.bea.console.cvo.coherence;

import com.bea.console.cvo.app.ApplicationOverviewBean;

/**
* Value Object to hold data for the GAR Overview
*
*/

public class GAROverviewBean extends ApplicationOverviewBean {
	// the applications module uri
	private String moduleUri;
	
	/*
	 * get and set methods
	 */
	public String getModuleUri() {
		return moduleUri;
	}
	/**
	 * Only the module URI is added here. All other overview values come from
	 * ApplicationOverviewBean.
	 */
	public void setModuleUri(String moduleUri) {
		this.moduleUri = moduleUri;
	}
}
