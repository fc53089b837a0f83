/*
 * Deletes a Coherence cluster system resource from the domain, using a cluster-specific confirm
 * page and cancelled and success messages from the coherence bundle. The scope is the domain
 * itself, and the item to delete is resolved from handleToDelete.
 */
package com.bea.console.actions.coherence.deleteglobalcluster;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.MBeanUtils;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;

@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") }, strutsMerge = "/WEB-INF/struts-merge.xml", forwards = {
		@Jpf.Forward(name = "confirm", path = "/jsp/coherence/DeleteCoherenceCluster.jsp"),
		@Jpf.Forward(name = "finish", path = "finish.do"),
		@Jpf.Forward(name = "return", path = "CoherenceGlobalCoherenceClustersPage", redirect = true) })
public class Flow extends BaseMBeanDelete {

	// The resource is removed through the domain MBean, not through the scoping handle. A handle
	// that no longer resolves is skipped without error.
	protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws ManagementException {

		DomainMBean domainMBean = MBeanUtils.getDomainMBean();
		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils
				.getMBean(handleToDelete);

		if (systemResource != null) {
			domainMBean.destroyCoherenceClusterSystemResource(systemResource);
		}

	}

	protected void addCancelledMsg() {
		addMessage(0, "coherence.deletecoherencecluster.cancelled", "coherence"); // $NON-NLS-1$
	}

	protected void addSuccessMsg() {
		addMessage(1, "coherence.deletecoherencecluster.success", "coherence"); // $NON-NLS-1$
	}

	// The scoping object is the Domain, which is also the owner that
	// destroyCoherenceClusterSystemResource is called on.
	public String getScopingObjectType() {
		return "Domain"; // $NON-NLS-1$
	}

}
