/*
 * Creates a socket address under one named Coherence address provider and then returns to the
 * address provider page. The scoping handle carries both the cluster system resource and the
 * provider name, and finish and isUniqueName both use it to find the provider in the descriptor.
 * begin prepares the form, with defaults of a generated name, address "localhost" and port 9099.
 * finish validates the name, creates the socket address by name and then sets its port and
 * address. If setting the port or address fails, finish removes the new socket address again. The
 * shared _form field supplies the handle to isUniqueName.
 */
package com.bea.console.actions.coherence.createsocketaddress;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CreateSocketAddressForm;
import com.bea.console.cvo.coherence.CoherenceConfigSocketAddressBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.CoherenceAddressProviderHandle;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.ExceptionUtils;
import com.bea.console.utils.MBeanUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.coherence.descriptor.wl.CoherenceAddressProviderBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProvidersBean;
import weblogic.coherence.descriptor.wl.CoherenceSocketAddressBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

/**
 * The "return" forward redirects to the address provider page, and messages come from the
 * "coherence" bundle.
 */
@Jpf.Controller(forwards = { @Jpf.Forward(name = "return",
      path = "CoherenceConfigAddressProviderPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = {
      @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") })
public class Flow
   extends CreatePageFlowController
{
   @Jpf.Action(useFormBean = "_form",
         forwards = { @Jpf.Forward(name = "success", path = "/jsp/coherence/CreateCoherenceSocketAddress.jsp") })
   public Forward begin(CreateSocketAddressForm form)
      throws Exception
   {
      // A failed initialization skips the form and returns to the provider page.
      if (!this.doCreateInitialization(form))
         return new Forward("return");

      return new Forward("success", form);
   }

   // Bound by useFormBean in begin and finish; isUniqueName depends on it holding the current form
   // and its provider handle.
   protected CreateSocketAddressForm _form = null;

   @Jpf.Action
   public Forward cancel()
   {
      // Cancelling passes no form and always redirects back.
      this.doCancel(null);
      return new Forward("return");
   }

   @Jpf.Action(useFormBean = "_form",
         forwards = { @Jpf.Forward(name = "retry", path = "/jsp/coherence/CreateCoherenceSocketAddress.jsp") })
   public Forward finish(CreateSocketAddressForm form)
      throws Exception
   {
      this.preFinish(form);

      CoherenceConfigSocketAddressBean valueBean = form.getCoherenceConfigSocketAddress();

      String socketName = valueBean.getName();

      // An empty or duplicate name re-shows the JSP with the entered values and messages under
      // these keys.
      if (!this.validateNameField(socketName, "name", "coherence.createcoherencesocketaddress.errors",
            "coherence.createcoherencesocketaddress.name.required",
            "coherence.createcoherencesocketaddress.name.duplicate"))
         return new Forward("retry", form);

      // Held outside the try so the second block can configure the socket address or destroy it
      // through its provider.
      CoherenceAddressProvidersBean providersBean = null;
      CoherenceAddressProviderBean providerBean = null;
      CoherenceSocketAddressBean socketBean = null;

      try
      {
         // The provider name comes from the handle, while the system resource is resolved through
         // MBeanUtils.
         CoherenceAddressProviderHandle scopingHandle = (CoherenceAddressProviderHandle) form.getHandle();
         String providerName = scopingHandle.getAddressProviderName();
         CoherenceClusterSystemResourceMBean systemResource =
            (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);

         WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
         providersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
         // If no provider has this name, the create call fails on a null reference and the catch
         // block reports it as an error.
         providerBean = providersBean.lookupCoherenceAddressProvider(providerName);
         socketBean = providerBean.createCoherenceSocketAddress(socketName);
      }
      catch (Exception e)
      {
         this.addMessage(3, "coherence.createcoherencesocketaddress.errors");
         this.addMessageText(3, ExceptionUtils.getNestedCauseMessage(e));

         // This retry forward carries no form, unlike the validation retry.
         return new Forward("retry");
      }

      try
      {
         // The port is set before the address; if either setter throws, the whole socket address
         // is destroyed, even if the port was already accepted.
         socketBean.setPort(valueBean.getPort());
         socketBean.setAddress(valueBean.getAddress());
      }
      catch (Exception e)
      {
         this.addMessage(3, "coherence.createcoherencesocketaddress.errors");
         this.addMessageText(3, ExceptionUtils.getNestedCauseMessage(e));

         // remove the half-configured socket address again
         providerBean.destroyCoherenceSocketAddress(socketBean);

         return new Forward("retry");
      }

      // Reached only when creation and both setters succeeded.
      this.postFinish("coherence.createcoherencesocketaddress.success");
      return new Forward("return");
   }

   public String getScopingObjectType()
   {
      // The scope is an address provider, matching the handle type cast in finish and
      // isUniqueName.
      return "CoherenceAddressProvider";
   }

   protected boolean initializeMyForm(ConsoleCreateForm form)
   {
      CreateSocketAddressForm myForm = (CreateSocketAddressForm) form;
      CoherenceConfigSocketAddressBean valueBean = new CoherenceConfigSocketAddressBean();

      valueBean.setName(this.getUniqueName("coherence.createcoherencesocketaddress.name.seed"));
      valueBean.setAddress("localhost");
      // Defaults shown on the form: a name from the seed key, address "localhost" and port 9099.
      valueBean.setPort(9099);

      myForm.setCoherenceConfigSocketAddress(valueBean);

      return true;
   }

   // Returns false only when the provider exists and already holds a socket address with this
   // name. A missing resource, a missing provider, no match or a ManagementException all count as
   // unique, and other exceptions reach the caller.
   protected boolean isUniqueName(String name)
   {
      try
      {
         CoherenceAddressProviderHandle scopingHandle = (CoherenceAddressProviderHandle) _form.getHandle();
         String providerName = scopingHandle.getAddressProviderName();

         CoherenceClusterSystemResourceMBean systemResource =
            (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);

         if (systemResource == null) return true;

         WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
         CoherenceAddressProvidersBean providersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
         CoherenceAddressProviderBean providerBean = providersBean.lookupCoherenceAddressProvider(providerName);

         if (providerBean == null) return true;

         CoherenceSocketAddressBean socketBean = providerBean.lookupCoherenceSocketAddress(name);
         if (socketBean == null) return true;
         return false;
      }
      catch (ManagementException e)
      {
         return true;
      }
   }
}
