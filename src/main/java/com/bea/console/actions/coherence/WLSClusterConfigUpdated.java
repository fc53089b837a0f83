/*
 * Saves the cluster Coherence page. It resolves the selected Coherence cluster name and then sets
 * or unsets the WLS cluster's association. Only when a Coherence cluster was resolved does it
 * write the advanced properties back to the cluster's Coherence tier MBean.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.WLSClusterConfigBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceTierMBean;

/** 
 * The Action class used to update a WLS Cluster configuration
 * when saved.
 */
public class WLSClusterConfigUpdated extends BaseUpdateAction {

	public void update(ActionMapping mapping, HttpServletRequest request,
			Handle contextHandle, DynaValidatorForm theForm) throws Exception {

		ClusterMBean clusterMBean = (ClusterMBean) MBeanUtils.getMBean((JMXHandle) contextHandle);

		// Get the CVO that contains the form data.
		WLSClusterConfigBean cvo = (WLSClusterConfigBean) theForm.get("cvo");
		// When this lookup gives null, the association is unset rather than set to null. Later
		// property writes are also skipped.
		CoherenceClusterSystemResourceMBean targetCoherenceCluster = CoherenceUtils.getCoherenceCluster(cvo.getCoherenceCluster());

		// Unset or Set the cluster association.
		if (targetCoherenceCluster == null) {
			MBeanUtils.unSet(clusterMBean, "CoherenceClusterSystemResource");
		} else {
			clusterMBean.setCoherenceClusterSystemResource(targetCoherenceCluster);
			// The WLS cluster is also added as a target of the Coherence cluster, so the link is
			// recorded on both MBeans.
			targetCoherenceCluster.addTarget(clusterMBean);
		}

		if (targetCoherenceCluster != null) {

			CoherenceTierMBean tierMBean = clusterMBean.getCoherenceTier();

			// Handle the Advanced Properties.
			if (tierMBean != null) {
			    // The mapping name is passed along with the tier MBean and the form data.
			    MBeanUtils.updateProperties(tierMBean, cvo, mapping.getName());
			}
		}
	}
}
