/*
 * Fills the form's value object for a WebLogic cluster's Coherence page. It builds the dropdown of
 * Coherence clusters the cluster may be associated with, records the current association, copies
 * the Coherence tier properties and attaches property metadata. The handle must resolve to a
 * ClusterMBean, and the form must hold a WLSClusterConfigBean under "cvo". The dropdown always
 * begins with a localized "none" entry whose value is the empty string, which matches the
 * coherenceCluster value stored when no association exists.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.WLSClusterConfigBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceTierMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * The Action class used to edit a Coherence Configuration on 
 * the underlying WebLogic Server MBean (such as Server, Server Template, Cluster)
 * 
 */

public class WLSClusterConfig extends BaseDisplayAction {

	protected void display(ActionMapping mapping, HttpServletRequest request, Handle contextHandle, DynaActionForm form)
	throws Exception {

		MessageResources resources = getResources(request, "coherence");

		DomainMBean domain = MBeanUtils.getDomainMBean();
		ClusterMBean cluster = (ClusterMBean) MBeanUtils.getMBean((JMXHandle)contextHandle);
		WLSClusterConfigBean cvo = (WLSClusterConfigBean)form.get("cvo");
		
		
		// Get the available clusters for the dropdown - if any member server already associated.
		// then we can't change the association.
		ArrayList<LabelValueBean> allClusterNames = new ArrayList<LabelValueBean>();
		// This entry's empty value is the same value the else branch below stores, so with no
		// association the dropdown shows "none" selected.
		allClusterNames.add(new LabelValueBean(resources.getMessage(request.getLocale(), 
				"servercreate.cluster.none"), ""));

		boolean memberServerAssoWithCoherenceCluster = false;
		// The loop stops at the first member server that has an association, and the list is then
		// cut to "none" plus that name. For example, servers A (none) and B (cc1) give [none,
		// cc1].
		for (ServerMBean server : cluster.getServers()) {
			CoherenceClusterSystemResourceMBean assoCC = server.getCoherenceClusterSystemResource();
			if (assoCC != null) {
				String assoCCName = assoCC.getName();
				memberServerAssoWithCoherenceCluster = true;
				allClusterNames.add(new LabelValueBean(assoCCName, assoCCName));
				break;
			}
		}
		// Only when no member server is associated is every Coherence cluster in the domain
		// offered.
		if (!memberServerAssoWithCoherenceCluster) {
			for (CoherenceClusterSystemResourceMBean chmb : domain.getCoherenceClusterSystemResources()) {
				String name = chmb.getName();
				allClusterNames.add(new LabelValueBean(name, name));
			}			
		}
		cvo.setAvailableCoherenceClusters(allClusterNames);
		
		// The current selection comes from the cluster's own association, not from its member
		// servers.
		CoherenceClusterSystemResourceMBean crMBean = cluster.getCoherenceClusterSystemResource();
		if (crMBean != null) {
			cvo.setCoherenceCluster(crMBean.getName());

			CoherenceTierMBean tierMBean = cluster.getCoherenceTier();

			// Set properties on the CVO.
			if (tierMBean != null) {
			    // Tier properties are copied only when an association exists and the tier child is
			    // present.
			    MBeanUtils.fetchProperties(cvo, tierMBean);
			}
		} else {
			cvo.setCoherenceCluster("");
		}

		// Set metadata on the CVO.
		MBeanUtils.fetchPropertyMetadata(cvo, "coherenceCluster", cluster, "coherenceClusterSystemResource");

	}

	public String getScopingObjectType() {
		return "Cluster";
	}
	
}
