/*
 * Deletes Coherence address providers from a cluster resource descriptor through the
 * BaseMBeanDelete flow, using the confirm, finish and return forwards declared on the controller.
 * doValidateForDeletion picks which handles are deleted, doDeleteObject removes each one by its
 * provider name, and two hooks add the cancelled and success messages.
 */
package com.bea.console.actions.coherence.deleteaddressprovider;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.CoherenceAddressProviderHandle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;

import weblogic.coherence.descriptor.wl.CoherenceAddressProviderBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProvidersBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

@Jpf.Controller(forwards = {
      @Jpf.Forward(name = "confirm", path = "/jsp/coherence/DeleteCoherenceAddressProvider.jsp"),
      @Jpf.Forward(name = "finish", path = "finish.do"),
      @Jpf.Forward(name = "return", path = "CoherenceConfigAddressProvidersPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = {
      @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") })
public class Flow extends BaseMBeanDelete
{
   protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles, ArrayList includedNames, ArrayList excluded) throws Exception
   {
      // Only address provider handles are added to the deletion lists, and the provider name
      // serves as both label and value. Any other handle goes into neither list, not even the
      // excluded one.
      if (handle instanceof CoherenceAddressProviderHandle)
      {
         CoherenceAddressProviderHandle providerHandle = (CoherenceAddressProviderHandle) handle;
         String providerName = providerHandle.getAddressProviderName();

         includedHandles.add(handle);
         includedNames.add(new LabelValueBean(providerName, providerName));
      }

      return;
   }

   // Looks the provider up by name and destroys it. If the system resource or the provider is
   // missing, nothing is removed and no error is raised.
   protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws ManagementException
   {
      CoherenceAddressProviderHandle providerHandle = (CoherenceAddressProviderHandle) handleToDelete;
      String providerName = providerHandle.getAddressProviderName();

      CoherenceClusterSystemResourceMBean systemResource =
         (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(providerHandle);

      if (systemResource != null)
      {
         WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
         CoherenceAddressProvidersBean providersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
         CoherenceAddressProviderBean providerBean = providersBean.lookupCoherenceAddressProvider(providerName);

         if (providerBean != null)
         {
            providersBean.destroyCoherenceAddressProvider(providerBean);
         }
      }

      return;
   }

   protected void addCancelledMsg()
   {
      this.addMessage(0, "coherence.deletecoherenceaddressprovider.cancelled", "coherence");
   }

   protected void addSuccessMsg()
   {
      this.addMessage(1, "coherence.deletecoherenceaddressprovider.success", "coherence");
   }

   public String getScopingObjectType()
   {
      // Same pipe-joined scope as the create flows: the cluster system resource type and its
      // descriptor bean class.
      return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
   }
}
