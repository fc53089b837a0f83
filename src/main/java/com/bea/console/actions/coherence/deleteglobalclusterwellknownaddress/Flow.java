/*
 * Deletes well known addresses from a Coherence cluster's descriptor. Each handle must be a
 * GlobalCoherenceClusterWellKnownAddressHandle, which carries the address name and also resolves
 * to the owning cluster system resource. Validation lists these handles by address name. Deletion
 * walks from the resource to the cluster params and then to the address list, and destroys the
 * entry with that name. Cancel and success outcomes report messages from the coherence bundle.
 */
package com.bea.console.actions.coherence.deleteglobalclusterwellknownaddress;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.GlobalCoherenceClusterWellKnownAddressHandle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressesBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

@Jpf.Controller(forwards = {
		@Jpf.Forward(name = "confirm", path = "/jsp/coherence/DeleteCoherenceClusterWellKnownAddress.jsp"),
		@Jpf.Forward(name = "finish", path = "finish.do"),
		@Jpf.Forward(name = "return", path = "CoherenceConfigCoherenceClusterWellKnownAddressesPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = { @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") })
public class Flow extends BaseMBeanDelete {

	// Handles of any other type are dropped: they go on neither the included nor the excluded
	// list, so they never reach deletion. The confirm page shows the address name as both label
	// and value.
	protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles,
			ArrayList includedNames, ArrayList excluded) throws Exception {

		if (handle instanceof GlobalCoherenceClusterWellKnownAddressHandle) {
			GlobalCoherenceClusterWellKnownAddressHandle wkaHandle = (GlobalCoherenceClusterWellKnownAddressHandle) handle;
			String wkaName = wkaHandle.getWellKnownAddressName();
			includedHandles.add(handle);
			includedNames.add(new LabelValueBean(wkaName, wkaName));
		}

	}

	protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws ManagementException {

		// The cast assumes that validation admitted only well known address handles. Resolving
		// this handle gives the CoherenceClusterSystemResourceMBean that owns the address, not the
		// address itself, so the address has to be found by name in the resource's descriptor.
		GlobalCoherenceClusterWellKnownAddressHandle wkaHandle = (GlobalCoherenceClusterWellKnownAddressHandle) handleToDelete;
		String wkaName = wkaHandle.getWellKnownAddressName();
		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils
				.getMBean(wkaHandle);

		if (systemResource != null) {
			WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
			CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();
			CoherenceClusterWellKnownAddressesBean wkasBean = coherenceClusterParamsBean
					.getCoherenceClusterWellKnownAddresses();

			// If the address is already gone when deletion runs, the lookup yields null and
			// nothing is destroyed or reported.
			CoherenceClusterWellKnownAddressBean wkaBean = wkasBean.lookupCoherenceClusterWellKnownAddress(wkaName);
			if (wkaBean != null) {
				wkasBean.destroyCoherenceClusterWellKnownAddress(wkaBean);
			}
		}

	}

	protected void addCancelledMsg() {
		addMessage(0, "coherence.deletecoherenceclusterwellknownaddress.cancelled", "coherence"); // $NON-NLS-1$
	}

	protected void addSuccessMsg() {
		addMessage(1, "coherence.deletecoherenceclusterwellknownaddress.success", "coherence"); // $NON-NLS-1$
	}

	public String getScopingObjectType() {
		return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean"; // $NON-NLS-1$
	}

}
