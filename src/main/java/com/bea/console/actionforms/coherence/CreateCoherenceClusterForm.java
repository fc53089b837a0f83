package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.cvo.TargetBean;
import com.bea.console.cvo.coherence.CoherenceClusterConfigGeneralBean;

/**
 * This is the form for creating a new Coherence System Resources.
 */
public class CreateCoherenceClusterForm extends ConsoleCreateForm {

	private static final long serialVersionUID = 1L;
	
	private CoherenceClusterConfigGeneralBean clusterBean;
	private TargetBean targetBean;
	/**
	 * Null until the page submits a value; no default file name is set here.
	 */
	private String descriptorFileName;
	/**
	 * Null until set; the form keeps the value exactly as submitted.
	 */
	private String locationinDomain;

	/**
	 * @return the cvo for the Coherence System Resource
	 */
	public CoherenceClusterConfigGeneralBean getCoherenceClusterConfigGeneral() {
		// Created on first read, so field binding never fails on a null bean; a null passed to the
		// setter is replaced here.
		if (clusterBean == null) {
			clusterBean = new CoherenceClusterConfigGeneralBean();
		}
		return clusterBean;
	}

	/**
	 * Sets the cvo for the Coherence System Resources.
	 *
	 * @param value
	 *            The cvo for the Coherence System Resources to set.
	 */
	public void setCoherenceClusterConfigGeneral(CoherenceClusterConfigGeneralBean value) {
		// Stores the given bean itself; callers that change it later also change what this form
		// holds.
		this.clusterBean = value;
	}

	/**
	 * @return the cvo for targets in this action
	 */
	public TargetBean getTargetBean() {
		// Lazily created like the cluster bean, so this getter never returns null.
		if (targetBean == null) {
			targetBean = new TargetBean();
		}
		return targetBean;
	}

	/**
	 * Sets the cvo for targets to be used in this action.
	 *
	 * @param value
	 *            The cvo for targets to set.
	 */
	public void setTargetBean(TargetBean value) {
		this.targetBean = value;
	}

	/**
	 * Gets the descriptorFileName for the Coherence System Resources.
	 * @return descriptor file name to save the Coherence System Resource as
	 */
	public String getDescriptorFileName() {
        return descriptorFileName;
    }

	/**
	 * Sets the file name for which to create the Coherence System Resources
	 * with.
	 * @param descriptorFileName The file name to set.
	 */
	public void setDescriptorFileName(String descriptorFileName) {
        this.descriptorFileName = descriptorFileName;
    }

    public String getLocationinDomain() {
        return locationinDomain;
    }

    public void setLocationinDomain(String locationinDomain) {
        this.locationinDomain = locationinDomain;
    }
}
