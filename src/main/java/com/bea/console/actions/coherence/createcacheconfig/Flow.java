package com.bea.console.actions.coherence.createcacheconfig;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CreateCacheConfigForm;
import com.bea.console.cvo.TargetBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.management.configuration.CoherenceCacheConfigMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.utils.StringUtils;

/**
 * Pageflow that controls the wizard that allows the user to create a new
 * Coherence Cache Configuration.
 */
@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(messageBundles = { @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") }, forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "return", path = "CoherenceCacheConfigsPage", redirect = true) }, strutsMerge = "/WEB-INF/struts-merge.xml")
public class Flow extends CreatePageFlowController {

    /**
     * Logger for this class
     */
    private static Log LOG = LogFactory.getLog(Flow.class);

    /**
     * FormBean for this Pageflow
     */
    protected com.bea.console.actionforms.coherence.CreateCacheConfigForm _form = null;

    /**
     * Construct a new Pageflow
     */
    public Flow() {
        super();
    }

    /**
     * Called only when the wizard is presented for the first time to perform
     * any initialization.
     * 
     * @return Forward to the initial page of the wizard.
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "start.do") }, useFormBean = "_form")
    public Forward begin(com.bea.console.actionforms.coherence.CreateCacheConfigForm form) throws Exception {
        // A false result means the base class could not set up the create context, so the wizard
        // leaves at once through the controller-level "return" forward instead of showing the
        // first page.
        if (!doCreateInitialization(form)) {
            return new Forward("return");
        }
        return new Forward("success", form);
    }

    /**
     * Present the first page of the wizard
     * 
     * @param form
     *            incoming form data
     * @return Forward to the first page of the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "/jsp/coherence/CreateCacheConfig.jsp") }, useFormBean = "_form")
    public Forward start(com.bea.console.actionforms.coherence.CreateCacheConfigForm form) {
        return new Forward("success", form);
    }

    /**
     * Cancel and destroy the wizard
     * 
     * @return Forward back to calling page
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action()
    public Forward cancel() {
        doCancel(null);
        return new Forward("return");
    }

    /**
     * Validate the entered data and present the target selection page.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the next page of the wizard.
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards = {
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "retry", path = "/jsp/coherence/CreateCacheConfig.jsp"),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "/jsp/coherence/SelectCacheConfigTargets.jsp") }, useFormBean = "_form")
    public Forward selectTargets(com.bea.console.actionforms.coherence.CreateCacheConfigForm form) {
        String name = form.getName();
        // The same three checks run again in finish, because finish can be posted without passing
        // through this action. Each failure returns on its first problem, so only one field error
        // is shown at a time.
        if (!validateNameField(name, "name", "coherence.createcacheconfig.errors",
                "coherence.createcacheconfig.name.required", "coherence.createcacheconfig.name.duplicate")) {
            return new Forward("retry");
        }
        String jndiName = form.getJndiName();
        if (StringUtils.isEmptyString(jndiName)) {
            // The general error heading is added first and the field-specific message second. The
            // first argument 3 is the message severity used for every error in this flow.
            addMessage(3, "coherence.createcacheconfig.errors");
            addMessage("jndiName", 3, "coherence.createcacheconfig.jndiname.required");
            return new Forward("retry");
        }
        String cacheConfigurationFile = form.getCacheConfigurationFile();
        if (StringUtils.isEmptyString(cacheConfigurationFile)) {
            addMessage(3, "coherence.createcacheconfig.errors");
            addMessage("cacheConfigurationFile", 3,
                    "coherence.createcacheconfig.cacheconfigurationfile.required");
            return new Forward("retry");
        }
        return new Forward("success", form);
    }

    /**
     * Create the new Coherence Cache Configuration.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the next page of the wizard.
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "retry", path = "/jsp/coherence/CreateCacheConfig.jsp") }, useFormBean = "_form")
    public Forward finish(com.bea.console.actionforms.coherence.CreateCacheConfigForm form) throws Exception {
        // This runs before any validation, so the base class is notified even when finish returns
        // to the form with an error.
        preFinish(form);

        // Use the form data to create the new Coherence Cache Configuration
        String name = form.getName();

        // perform validation of the name
        if (!validateNameField(name, "name", "coherence.createcacheconfig.errors",
                "coherence.createcacheconfig.name.required", "coherence.createcacheconfig.name.duplicate")) {
            return new Forward("retry");
        }

        // perform validation of the jndi name
        String jndiName = form.getJndiName();
        if (StringUtils.isEmptyString(jndiName)) {
            addMessage(3, "coherence.createcacheconfig.errors");
            addMessage("jndiName", 3, "coherence.createcacheconfig.jndiname.required");
            return new Forward("retry");
        }

        // perform validation of the cache configuration file
        String cacheConfigurationFile = form.getCacheConfigurationFile();
        if (StringUtils.isEmptyString(cacheConfigurationFile)) {
            addMessage(3, "coherence.createcacheconfig.errors");
            addMessage("cacheConfigurationFile", 3,
                    "coherence.createcacheconfig.cacheconfigurationfile.required");
            return new Forward("retry");
        }

        CoherenceClusterSystemResourceMBean systemResource = null;
        com.bea.console.handles.JMXHandle scopingHandle = null;
        CoherenceCacheConfigMBean cacheConfig = null;

        // get the scoping object
        try {
            // The scoping handle comes from the form and must refer to a
            // CoherenceClusterSystemResource, matching getScopingObjectType. If the cast, the
            // lookup or the create throws, nothing has been created yet, so the method only
            // reports the error.
            scopingHandle = (com.bea.console.handles.JMXHandle) form.getHandle();
            systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(scopingHandle);
            cacheConfig = systemResource.createCoherenceCacheConfig(name);
        } catch (Exception e) {
            addMessage(3, "coherence.createcacheconfig.errors");
            addMessageText(3, com.bea.console.utils.ExceptionUtils.getNestedCauseMessage(e));
            return new Forward("retry");
        }
        // From here on the cache configuration exists on the system resource. Any failure below
        // destroys it again, so a retry with the same name does not hit the duplicate-name check.
        try {
            cacheConfig.setJNDIName(jndiName);
            cacheConfig.setCacheConfigurationFile(cacheConfigurationFile);

            // import the file if requested
            if ( form.isPerformImport()) {
                cacheConfig.importCacheConfigurationFile();
            }

            // Targets are assigned last. An error here still destroys the whole configuration,
            // including any file contents already imported.
            cacheConfig.setTargets(DeploymentUtils.getTargetMBeans(form.getTargetBean()));

        } catch (Exception e) {
            addMessage(3, "coherence.createcacheconfig.errors");
            addMessageText(3, com.bea.console.utils.ExceptionUtils.getNestedCauseMessage(e));
            systemResource.destroyCoherenceCacheConfig(cacheConfig);
            return new Forward("retry");
        }

        postFinish("coherence.createcacheconfig.success");
        return new Forward("return");
    }

    /**
     * Here is where you can return the scoping object type that will be used
     * with this wizard.
     * 
     * @return java.lang.String - name or a Logical Name or array of names or
     *         Logical Names
     */
    public String getScopingObjectType() {
        // our scoping object will be the CoherenceClusterSystemResource
        return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
    }

    /**
     * Perform custom initialization for this wizard
     * 
     * @param form
     *            ConsoleCreateForm to be initialized
     * @return true if the form was initialized, false otherwise
     */
    protected boolean initializeMyForm(ConsoleCreateForm form) {
        // The cast holds because the useFormBean actions in this flow all bind
        // CreateCacheConfigForm.
        CreateCacheConfigForm myForm = (CreateCacheConfigForm) form;

        // initialize the name field
        myForm.setName(getUniqueName("coherence.createcacheconfig.name.seed"));
        myForm.setPerformImport(false);

        // If the server or cluster lookup fails, the error is only logged and no TargetBean is
        // set. The wizard still starts because this method always returns true.
        try {
            // initialize the targetBean from the cached targets in the domain
            TargetBean targetBean = new TargetBean();
            targetBean.setAvailableServers(DeploymentUtils.getServerTargets());
            targetBean.setAvailableClusters(DeploymentUtils.getClusterTargets());

            myForm.setTargetBean(targetBean);
        } catch (Exception e) {
            if (LOG.isErrorEnabled())
                LOG.error(e);
        }

        return true;
    }

    /**
     * Verifies that the proposed name does not already exist
     * 
     * @param name
     *            proposed name
     * @return true if unique (does not already exist), else false
     */
    protected boolean isUniqueName(String name) {
        try {
            // The name is checked against the scoping system resource only, so the same name may
            // exist under another Coherence cluster resource. A null resource or a
            // ManagementException counts as unique, and the create call in finish then decides.
            com.bea.console.handles.JMXHandle scopingHandle = (com.bea.console.handles.JMXHandle) _form.getHandle();
            CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils
                    .getMBean(scopingHandle);
            return (systemResource == null || systemResource.lookupCoherenceCacheConfig(name) == null);
        } catch (ManagementException e) {
            return true;
        }
    }
}
