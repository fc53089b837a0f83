/*
 * Creates one well-known address entry inside a Coherence cluster resource's cluster params and
 * then returns to the well-known addresses page. begin prepares the form through
 * doCreateInitialization, and initializeMyForm fills it with a generated name and the listen
 * address "localhost". finish validates the name, creates the entry by name and then sets its
 * listen address. If setting the address fails, finish destroys the new entry again. isUniqueName
 * checks a name against the existing entries, reading the scoping handle from the shared _form
 * field, so that field must already hold the form.
 */
package com.bea.console.actions.coherence.createglobalclusterwellknownaddress;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CreateWellKnownAddressForm;
import com.bea.console.cvo.coherence.CoherenceClusterConfigWellKnownAddressBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.ExceptionUtils;
import com.bea.console.utils.MBeanUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressesBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

/**
 * The "return" forward redirects to the well-known addresses page, and message keys resolve
 * against the "coherence" bundle.
 */
@Jpf.Controller(forwards = { @Jpf.Forward(name = "return", path = "CoherenceConfigCoherenceClusterWellKnownAddressesPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = { @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") })
public class Flow
   extends CreatePageFlowController
{
   @Jpf.Action(useFormBean = "_form",
         forwards = { @Jpf.Forward(name = "success", path = "/jsp/coherence/CreateCoherenceClusterWellKnownAddress.jsp") })
   public Forward begin(CreateWellKnownAddressForm form)
      throws Exception
   {
      // If initialization fails, the user goes straight back to the list page without seeing the
      // form.
      if (!this.doCreateInitialization(form))
         return new Forward("return");

      return new Forward("success", form);
   }

   // Named by useFormBean in begin and finish, so both actions work on this one form instance;
   // isUniqueName reads its handle rather than taking a form argument.
   protected CreateWellKnownAddressForm _form = null;

   @Jpf.Action
   public Forward cancel()
   {
      // No form is passed to doCancel, and the user is always redirected back to the list page.
      this.doCancel(null);
      return new Forward("return");
   }

   @Jpf.Action(useFormBean = "_form",
         forwards = { @Jpf.Forward(name = "retry", path = "/jsp/coherence/CreateCoherenceClusterWellKnownAddress.jsp") })
   public Forward finish(CreateWellKnownAddressForm form)
      throws Exception
   {
      this.preFinish(form);

      CoherenceClusterConfigWellKnownAddressBean valueBean = form.getCoherenceClusterConfigWellKnownAddress();

      String wkaName = valueBean.getName();

      // When the name is empty or already taken, messages are added under the given keys and the
      // same JSP is shown again with the entered values.
      if (!this.validateNameField(wkaName, "name", "coherence.createcoherenceclusterwellknownaddress.errors",
            "coherence.createcoherenceclusterwellknownaddress.name.required",
            "coherence.createcoherenceclusterwellknownaddress.name.duplicate"))
         return new Forward("retry", form);

      // These are declared outside the try so the second block can set the address and, on
      // failure, destroy the entry.
      CoherenceClusterWellKnownAddressesBean wkasBean = null;
      CoherenceClusterWellKnownAddressBean wkaBean = null;

      try
      {
         // Any exception on this path, including a failed cast or a null in the descriptor chain,
         // is caught below and shown as an error with its nested cause.
         JMXHandle scopingHandle = (JMXHandle) form.getHandle();
         CoherenceClusterSystemResourceMBean systemResource =
            (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);

         WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
         CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();

         wkasBean = coherenceClusterParamsBean.getCoherenceClusterWellKnownAddresses();
         // The entry is added to the descriptor under its name before any listen address is set.
         wkaBean = wkasBean.createCoherenceClusterWellKnownAddress(wkaName);
      }
      catch (Exception e)
      {
         this.addMessage(3,
               "coherence.createcoherenceclusterwellknownaddress.errors");
         this.addMessageText(3, ExceptionUtils.getNestedCauseMessage(e));

         // Unlike the validation failure above, this retry forward carries no form.
         return new Forward("retry");
      }

      try
      {
         // If the descriptor rejects the listen address, the already created entry is removed so
         // no entry is left without the address the user entered.
         wkaBean.setListenAddress(valueBean.getListenAddress());
      }
      catch (Exception e)
      {
         this.addMessage(3,
               "coherence.createcoherenceclusterwellknownaddress.errors");
         this.addMessageText(3, ExceptionUtils.getNestedCauseMessage(e));

         // remove the half-configured address again
         wkasBean.destroyCoherenceClusterWellKnownAddress(wkaBean);

         return new Forward("retry");
      }

      // postFinish is reached only after both the creation and the address step succeeded.
      this.postFinish("coherence.createcoherenceclusterwellknownaddress.success");
      return new Forward("return");
   }

   public String getScopingObjectType()
   {
      // Two type names joined by a pipe: the system resource type and the descriptor bean class
      // the scoping handle may refer to.
      return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
   }

   protected boolean initializeMyForm(ConsoleCreateForm form)
   {
      CreateWellKnownAddressForm myForm = (CreateWellKnownAddressForm) form;
      CoherenceClusterConfigWellKnownAddressBean valueBean = new CoherenceClusterConfigWellKnownAddressBean();

      // A seed key feeds getUniqueName, so the suggested name differs from existing ones as far as
      // isUniqueName reports; the listen address defaults to "localhost".
      valueBean.setName(this.getUniqueName("coherence.createcoherenceclusterwellknownaddress.name.seed"));
      valueBean.setListenAddress("localhost");

      myForm.setCoherenceClusterConfigWellKnownAddress(valueBean);

      // Always returns true, so form setup never blocks the create flow here.
      return true;
   }

   // Returns false only when the lookup finds an entry with this name; a missing resource, no
   // match or a ManagementException all count as unique. Other exceptions are not caught and reach
   // the caller.
   protected boolean isUniqueName(String name)
   {
      try
      {
         JMXHandle scopingHandle = (JMXHandle) _form.getHandle();

         CoherenceClusterSystemResourceMBean systemResource =
            (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);

         if (systemResource == null) return true;

         WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
         CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();

         CoherenceClusterWellKnownAddressesBean wkasBean =
            coherenceClusterParamsBean.getCoherenceClusterWellKnownAddresses();
         CoherenceClusterWellKnownAddressBean wkaBean = wkasBean.lookupCoherenceClusterWellKnownAddress(name);

         if (wkaBean == null) return true;
         return false;

      }
      catch (ManagementException e)
      {
         return true;
      }
   }
}
