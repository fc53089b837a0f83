/*
 * Deletes Coherence cache configurations by overriding the validation and delete hooks of
 * BaseMBeanDelete. Validation turns each handle that still resolves into an included entry whose
 * label and value are both the config name. Deletion asks the owning cluster system resource to
 * destroy the config. The confirm, finish and return forwards send the request through the shared
 * generic delete confirm page and back to the cache configs page.
 */
package com.bea.console.actions.coherence.deletecacheconfig;

import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;

import weblogic.management.configuration.CoherenceCacheConfigMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

@Jpf.Controller(strutsMerge = "/WEB-INF/struts-merge.xml",
		messageBundles = { @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") }, forwards = {
				@Jpf.Forward(name = "confirm", path = "/jsp/common/genericdelete/confirm.jsp"),
				@Jpf.Forward(name = "finish", path = "finish.do"),
				@Jpf.Forward(name = "return", path = "CoherenceCacheConfigsPage", redirect = true)
		})
public class Flow extends BaseMBeanDelete {

	// The config is destroyed through its parent: scopingHandle must resolve to the
	// CoherenceClusterSystemResourceMBean and handleToDelete to the config itself. If either one
	// resolves to null, the method returns without deleting or reporting anything.
	@Override
	protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws Exception {

		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils
				.getMBean(scopingHandle);
		if (systemResource != null) {
			CoherenceCacheConfigMBean cacheConfig = (CoherenceCacheConfigMBean) MBeanUtils.getMBean(handleToDelete);
			if (cacheConfig != null) {
				systemResource.destroyCoherenceCacheConfig(cacheConfig);
			}
		}

	}

	@Override
	protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles,
			ArrayList includedNames, ArrayList excluded) throws Exception {

		// Every config found is included; no config is ever put on the excluded list, and a
		// handle that resolves to null (already removed) is skipped.
		CoherenceCacheConfigMBean cacheConfig = (CoherenceCacheConfigMBean) MBeanUtils.getMBean(handle);
		if (cacheConfig == null) {
			return;
		}
		String name = cacheConfig.getName();
		includedHandles.add(handle);
		includedNames.add(new LabelValueBean(name, name));

	}

	@Override
	public String getScopingObjectType() {
		return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
	}

}
