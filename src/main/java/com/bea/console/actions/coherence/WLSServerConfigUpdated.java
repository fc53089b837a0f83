/*
 * Saves the server or server template Coherence page. If the form carries a valid CoherenceCluster
 * value, the template's association is set directly from it. Otherwise the effective Coherence
 * cluster is taken from the template's WLS cluster. Member config properties are written only when
 * that effective Coherence cluster is non-null.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.WLSServerConfigBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceMemberConfigMBean;
import weblogic.management.configuration.ServerTemplateMBean;

/** 
 * The Action class used to update a WLS Server configuration
 * when saved.
 */
public class WLSServerConfigUpdated extends BaseUpdateAction {

	public void update(ActionMapping mapping, HttpServletRequest request,
			Handle contextHandle, DynaValidatorForm theForm) throws Exception {

		ServerTemplateMBean stMBean = (ServerTemplateMBean) MBeanUtils.getMBean((JMXHandle) contextHandle);

		// Get the CVO that contains the form data.
		WLSServerConfigBean cvo = (WLSServerConfigBean) theForm.get("cvo");
		CoherenceClusterSystemResourceMBean targetCoherenceCluster = null;
		
		
		// The association is written only when this field is valid. A lookup result of null is
		// still stored, which clears the association.
		if (cvo.isPropertyValueValid("CoherenceCluster")) {
			// Associate with the CoherenceCluster.
			targetCoherenceCluster = CoherenceUtils.getCoherenceCluster(cvo.getCoherenceCluster());
			stMBean.setCoherenceClusterSystemResource(targetCoherenceCluster);
			if (targetCoherenceCluster != null) {
				targetCoherenceCluster.addTarget(stMBean);
			}
		} else {
			// When the field is not valid, the WLS cluster's Coherence association decides whether
			// the properties below are saved.
			ClusterMBean clusterMBean = stMBean.getCluster();
			if (clusterMBean != null) {
				targetCoherenceCluster = clusterMBean.getCoherenceClusterSystemResource(); 
			}
			if (targetCoherenceCluster != null) {
				stMBean.getCoherenceClusterSystemResource();
			}
		}

		// With no effective Coherence cluster, none of the member properties are written.
		if (targetCoherenceCluster != null) {
			CoherenceMemberConfigMBean memberMBean = stMBean.getCoherenceMemberConfig();

			// Handle the Advanced Properties.
			if (memberMBean != null) {
				// A port of 0 means no explicit port. The attribute is unset on the MBean, and its
				// valid flag is cleared before the bulk update runs.
				if (cvo.isPropertyValueValid("UnicastListenPort") && cvo.getUnicastListenPort() == 0) {
					MBeanUtils.unSet(memberMBean, "UnicastListenPort");
					cvo.setPropertyValueValid("UnicastListenPort", false);
				}
			    MBeanUtils.updateProperties(memberMBean, cvo, mapping.getName());
			}
		}
	}
}
