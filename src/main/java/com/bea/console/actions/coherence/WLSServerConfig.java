/*
 * Fills the form for a server's or server template's Coherence page. If the template's WLS cluster
 * already has a Coherence association, the page shows that cluster's name, marks the association
 * as not changeable and builds no dropdown. Otherwise it shows the template's own association and
 * a dropdown of every Coherence cluster in the domain, led by a "none" entry. Member config
 * properties and property metadata are copied in both cases.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.WLSServerConfigBean;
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
import weblogic.management.configuration.CoherenceMemberConfigMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerTemplateMBean;

/**
 * The Action class used to edit a Coherence Configuration on 
 * the underlying WebLogic Server MBean (such as Server, Server Template, Cluster)
 * 
 */

public class WLSServerConfig extends BaseDisplayAction {

	protected void display(ActionMapping mapping, HttpServletRequest request, Handle contextHandle, DynaActionForm form)
	throws Exception {

		MessageResources resources = getResources(request, "coherence");

		// Domain
		DomainMBean domain = MBeanUtils.getDomainMBean();
		ServerTemplateMBean stMBean = (ServerTemplateMBean) MBeanUtils.getMBean((JMXHandle)contextHandle);
        WLSServerConfigBean cvo = (WLSServerConfigBean)form.get("cvo");

        // This check must run before the flag test below, because it is the only place the flag is
        // cleared. The flag's starting value comes from the form bean.
        ClusterMBean clusterMBean = stMBean.getCluster();
		if (clusterMBean != null) {
	        CoherenceClusterSystemResourceMBean clusterCoherenceMBean = clusterMBean.getCoherenceClusterSystemResource();
	    	if (clusterCoherenceMBean != null) {
	    		cvo.setCanAssoWithCoherenceCluster(false);
	    		cvo.setCoherenceCluster(clusterCoherenceMBean.getName());	    		
	    	}
		}
		
		if (cvo.isCanAssoWithCoherenceCluster()) {
			// The cluster name set here is the template's own association, not one inherited from
			// its WLS cluster.
			CoherenceClusterSystemResourceMBean chMBean = stMBean.getCoherenceClusterSystemResource();
	    	if (chMBean != null) {
	    		cvo.setCoherenceCluster(chMBean.getName());
	    	}
	    	
			// Set the available clusters for dropdown.
			ArrayList<LabelValueBean> allClusterNames = new ArrayList<LabelValueBean>();
			// The empty value marks "no association" in the dropdown.
			allClusterNames.add(new LabelValueBean(resources.getMessage(request.getLocale(), 
					"servercreate.cluster.none"), ""));
			for (CoherenceClusterSystemResourceMBean mbean : domain.getCoherenceClusterSystemResources()) {
				String name = mbean.getName();
				allClusterNames.add(new LabelValueBean(name, name));
			}
			cvo.setAvailableCoherenceClusters(allClusterNames);
		}

        // Get the Coherence MBean (child of the Server Template mbean)
        CoherenceMemberConfigMBean memberMBean = stMBean.getCoherenceMemberConfig();

        // Member properties are copied whether or not any Coherence cluster is associated.
        if (memberMBean != null) {
        	MBeanUtils.fetchProperties(cvo, memberMBean);
        }

        // Set metadata on the CVO.
        MBeanUtils.fetchPropertyMetadata(cvo, "coherenceCluster", stMBean, "coherenceClusterSystemResource");

	}

	public String getScopingObjectType() {
		// Both type names are returned, joined by "|". The handle for either kind is cast to
		// ServerTemplateMBean above.
		return "Server|ServerTemplate";
	}
}
