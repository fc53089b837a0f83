/*
 * Creates a named address provider in the descriptor of a Coherence cluster system resource. begin
 * runs the shared create initialization and shows the entry page, or returns to the providers list
 * when initialization fails. initializeMyForm and isUniqueName are hooks for the base create flow.
 * The first seeds a unique default name, and the second reports whether a name is free. finish
 * validates the name, resolves the system resource MBean from the form's handle, walks to its
 * address providers bean and creates the provider there. Any failure redisplays the entry page
 * with an error. Both actions bind the same form bean through _form, which isUniqueName also
 * reads.
 */
package com.bea.console.actions.coherence.createaddressprovider;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CreateAddressProviderForm;
import com.bea.console.cvo.coherence.CoherenceConfigAddressProviderBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.ExceptionUtils;
import com.bea.console.utils.MBeanUtils;

import weblogic.coherence.descriptor.wl.CoherenceAddressProviderBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProvidersBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(
		forwards = {
				@org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "return", path = "CoherenceConfigAddressProvidersPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence")
)
public class Flow extends CreatePageFlowController {

    // Named by useFormBean in begin and finish. isUniqueName reads its handle, so a form must be
    // bound before any name is checked, or that call dereferences null.
    protected CreateAddressProviderForm _form = null;

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            useFormBean = "_form",
            forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "/jsp/coherence/CreateCoherenceAddressProvider.jsp") }
    )
    public org.apache.beehive.netui.pageflow.Forward begin(CreateAddressProviderForm form) throws Exception {

        // When initialization reports false, the flow goes back to the providers list instead of
        // showing the create page.
        if (!doCreateInitialization(form)) {
            return new org.apache.beehive.netui.pageflow.Forward("return");
        }

        return new org.apache.beehive.netui.pageflow.Forward("success", form);
    }

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action
    public org.apache.beehive.netui.pageflow.Forward cancel() {

        doCancel(null);

        return new org.apache.beehive.netui.pageflow.Forward("return");
    }

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            useFormBean = "_form",
            forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "retry", path = "/jsp/coherence/CreateCoherenceAddressProvider.jsp") }
    )
    public org.apache.beehive.netui.pageflow.Forward finish(CreateAddressProviderForm form) throws Exception {

        // Allow common BEA MBean Operations
        preFinish(form);

        // Get the fields from the form
        CoherenceConfigAddressProviderBean valueBean = form.getCoherenceConfigAddressProvider();
        String providerName = valueBean.getName();

        // Validate the fields
        if (!validateNameField(providerName, "name", "coherence.createcoherenceaddressprovider.errors", "coherence.createcoherenceaddressprovider.name.required", "coherence.createcoherenceaddressprovider.name.duplicate")) {
            // The form is passed back so the entered values appear again on the retry page.
            return new org.apache.beehive.netui.pageflow.Forward("retry", form);
        }

        // Get the parent management bean and create the provider
        CoherenceAddressProvidersBean providersBean = null;
        CoherenceAddressProviderBean providerBean = null;
       
        try {

            JMXHandle scopingHandle = (JMXHandle) form.getHandle();
            // If getMBean yields null, the next call throws NullPointerException. The catch below
            // handles it like any other failure in this chain.
            CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);
            WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
            providersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
            providerBean = providersBean.createCoherenceAddressProvider(providerName);

        } catch (Exception e) {

            // The general error key is shown first, followed by a message text taken from the
            // exception.
            addMessage(3, "coherence.createcoherenceaddressprovider.errors");
            addMessageText(3, ExceptionUtils.getNestedCauseMessage(e));
            return new org.apache.beehive.netui.pageflow.Forward("retry");
        }

        // Allow common BEA MBean Operations
        postFinish("coherence.createcoherenceaddressprovider.success");

        // On success, postFinish adds the success message key, and the flow returns to the
        // providers list.
        return new org.apache.beehive.netui.pageflow.Forward("return");
    }

    public String getScopingObjectType() {
        return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
    }

    /**
     * Initialize the Create form with a default name
     */
    protected boolean initializeMyForm(ConsoleCreateForm form) {
        
        CreateAddressProviderForm myForm = (CreateAddressProviderForm)form;
        
        CoherenceConfigAddressProviderBean valueBean = new CoherenceConfigAddressProviderBean();
        // The seed message key is handed to getUniqueName to build the default. The user may still
        // change the name, and finish validates it again.
        valueBean.setName(getUniqueName("coherence.createcoherenceaddressprovider.name.seed"));
        myForm.setCoherenceConfigAddressProvider(valueBean);
        
        return true;
    }

    /**
     * Check whether no address provider with the given name exists yet.
     */
    protected boolean isUniqueName(String name) {

        try {
            JMXHandle scopingHandle = (JMXHandle) _form.getHandle();
            CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);
            // A missing system resource counts as unique. The create in finish then fails and
            // reports the error instead.
            if (systemResource == null) {
                return true;
            }
            weblogic.coherence.descriptor.wl.WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
            CoherenceAddressProvidersBean providersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
            // Only a non-null lookup result means the name is already taken.
            if (providersBean.lookupCoherenceAddressProvider(name) == null) {
                return true;
            }
        } catch (ManagementException e) {
            // A ManagementException also counts as unique, so a failed lookup never blocks a name
            // here. Unchecked exceptions are not caught.
            return true;
        }
        return false;
    }
}
