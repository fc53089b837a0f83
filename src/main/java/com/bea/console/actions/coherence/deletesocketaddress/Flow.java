/*
 * Deletes socket addresses from an address provider in a Coherence cluster descriptor. A
 * CoherenceSocketAddressHandle names both its provider and its socket address, and it resolves to
 * the owning cluster system resource. Validation lists the chosen handles by socket name. Deletion
 * looks up the provider and then the socket by name, and destroys the socket entry. Cancel and
 * success outcomes report messages from the coherence bundle, and the flow returns to the address
 * provider page.
 */
package com.bea.console.actions.coherence.deletesocketaddress;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.CoherenceSocketAddressHandle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;

import weblogic.coherence.descriptor.wl.CoherenceAddressProviderBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProvidersBean;
import weblogic.coherence.descriptor.wl.CoherenceSocketAddressBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

@Jpf.Controller(forwards = {
		@Jpf.Forward(name = "confirm", path = "/jsp/coherence/DeleteCoherenceSocketAddress.jsp"),
		@Jpf.Forward(name = "finish", path = "finish.do"),
		@Jpf.Forward(name = "return", path = "CoherenceConfigAddressProviderPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = { @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") })
public class Flow extends BaseMBeanDelete {

	// Only socket address handles are admitted. Any other handle is neither included nor excluded,
	// so it simply drops out of the selection.
	protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles,
			ArrayList includedNames, ArrayList excluded) throws Exception {

		if (handle instanceof CoherenceSocketAddressHandle) {
			CoherenceSocketAddressHandle socketHandle = (CoherenceSocketAddressHandle) handle;
			String name = socketHandle.getSocketAddressName();
			includedHandles.add(handle);
			includedNames.add(new LabelValueBean(name, name));
		}

	}

	protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws ManagementException {

		CoherenceSocketAddressHandle socketHandle = (CoherenceSocketAddressHandle) handleToDelete;
		String providerName = socketHandle.getAddressProviderName();
		String socketName = socketHandle.getSocketAddressName();

		// The resource is resolved from the socket handle itself; scopingHandle plays no part in
		// deletion.
		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils
				.getMBean(socketHandle);

		if (systemResource != null) {
			WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
			CoherenceAddressProvidersBean providersBean = weblogicCoherenceBean.getCoherenceAddressProviders();

			// Two name lookups narrow the descriptor: the provider first, then the socket within
			// it. For example, a handle naming provider P1 and socket S2 destroys S2 only if P1
			// exists and holds S2. A miss at either step ends the method quietly.
			CoherenceAddressProviderBean providerBean = providersBean.lookupCoherenceAddressProvider(providerName);
			if (providerBean != null) {
				CoherenceSocketAddressBean socketBean = providerBean.lookupCoherenceSocketAddress(socketName);
				if (socketBean != null) {
					providerBean.destroyCoherenceSocketAddress(socketBean);
				}
			}
		}

	}

	protected void addCancelledMsg() {
		addMessage(0, "coherence.deletecoherencesocketaddress.cancelled", "coherence"); // $NON-NLS-1$
	}

	protected void addSuccessMsg() {
		addMessage(1, "coherence.deletecoherencesocketaddress.success", "coherence"); // $NON-NLS-1$
	}

	public String getScopingObjectType() {
		return "CoherenceAddressProvider"; // $NON-NLS-1$
	}

}
