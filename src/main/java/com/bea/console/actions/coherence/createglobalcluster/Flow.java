package com.bea.console.actions.coherence.createglobalcluster;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CreateCoherenceClusterForm;
import com.bea.console.cvo.TargetBean;
import com.bea.console.cvo.coherence.CoherenceClusterConfigGeneralBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import java.io.File;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * Pageflow that controls the wizard that allows the user to create a new
 * Coherence Cluster resource.
 */
@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(messageBundles = { @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") }, forwards = {
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "return", path = "CoherenceGlobalCoherenceClustersPage", redirect = true),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "displayIdentity", path = "displayIdentity.do"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "displayImport", path = "displayImport.do"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "displayTargeting", path = "displayTargeting.do"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "displayAddressing", path = "displayAddressing.do"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "finish", path = "finish.do"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "identityForm", path = "/jsp/coherence/CreateCoherenceClusterIdentity.jsp"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "importForm", path = "/jsp/coherence/CreateCoherenceClusterImport.jsp"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "targetingForm", path = "/jsp/coherence/CreateCoherenceClusterTargeting.jsp"),
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "addressingForm", path = "/jsp/coherence/CreateCoherenceClusterAddressing.jsp") }, strutsMerge = "/WEB-INF/struts-merge.xml")
public class Flow extends CreatePageFlowController {

    /**
     * Logger for this class
     */
    private static Log LOG = LogFactory.getLog(Flow.class);

    /**
     * FormBean for this Pageflow
     */
    protected CreateCoherenceClusterForm _form = null;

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
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward begin(CreateCoherenceClusterForm form) throws Exception {
        if (!doCreateInitialization(form)) {
            return new Forward("return");
        }
        // Every step is reached through an action forward, such as displayIdentity.do, rather than
        // a JSP directly, so each page passes through its display action.
        return new Forward("displayIdentity", form);
    }

    /**
     * Present the Identity page of the wizard.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the identity page of the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward displayIdentity(CreateCoherenceClusterForm form) {
        return new Forward("identityForm", form);
    }

    /**
     * Process the data entered on the Coherence Cluster Identity page and
     * forward to the next page in the wizard based on what type of
     * configuration the user specified.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the importForm or addressingForm page in the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward identityEntered(CreateCoherenceClusterForm form) throws Exception {
        // get the configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = form.getCoherenceClusterConfigGeneral();

        // validate the name
        String name = valueBean.getName();
        // Only the name is validated here. The addressing and targeting steps pass their values
        // through unchecked, and the create call in finish reports any problems with them.
        if (!this.validateNameField(name, "name", "coherence.createcoherencecluster.errors",
                "coherence.createcoherencecluster.name.required", "coherence.createcoherencecluster.name.duplicate")) {
            return new Forward("displayIdentity", form);
        }

        // based on whether an external file is used or not, continue with
        // the import page or the addressing page
        if (valueBean.isUsingCustomClusterConfigurationFile()) {
            return new Forward("displayImport", form);
        }
        return new Forward("displayAddressing", form);

    }

    /**
     * Display the import page.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the import page of the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward displayImport(CreateCoherenceClusterForm form) throws Exception {

        return new Forward("importForm", form);
    }

    /**
     * Process the data entered on the Coherence Cluster Import page and
     * validate the chosen configuration file.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the targeting page, or back to the import page
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward importEntered(CreateCoherenceClusterForm form) throws Exception {
        // get the configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = form.getCoherenceClusterConfigGeneral();

        // validate the data file
        String customClusterConfigurationFileName = valueBean.getCustomClusterConfigurationFileName();
        // A null or empty file name is rejected as required. A non-empty name must have a parent
        // directory, which rejects a bare name such as "cluster.xml", must exist, and must not be
        // a directory. The check runs on the file system of the console's server.
        if (customClusterConfigurationFileName != null && customClusterConfigurationFileName.length() >= 1) {
            File customClusterConfigurationFile = new File(customClusterConfigurationFileName);
            if (customClusterConfigurationFile.getParent() == null || customClusterConfigurationFile.isDirectory()
                    || !customClusterConfigurationFile.exists()) {
                this.addMessage(3, "coherence.createcoherencecluster.errors");
                this.addMessage("customClusterConfigurationFileName", 3,
                        "coherence.createcoherencecluster.customclusterconfigurationfilename.invalid");
                return new Forward("displayImport", form);
            }
        } else {
            this.addMessage(3, "coherence.createcoherencecluster.errors");
            this.addMessage("customClusterConfigurationFileName", 3,
                    "coherence.createcoherencecluster.customclusterconfigurationfilename.required");
            return new Forward("displayImport", form);
        }

        return new Forward("displayTargeting", form);
    }

    /**
     * Present the Addressing page of the wizard.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the addressing page of the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward displayAddressing(CreateCoherenceClusterForm form) throws Exception {
        return new Forward("addressingForm", form);
    }

    /**
     * Process the data entered on the Coherence Cluster addressing page and
     * continue on to the next page in the wizard.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the next page in the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward addressingEntered(CreateCoherenceClusterForm form) throws Exception {
        // get the configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = form.getCoherenceClusterConfigGeneral();

        return new Forward("displayTargeting", form);

    }

    /**
     * Present the Targeting page of the wizard.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the targeting page of the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward displayTargeting(CreateCoherenceClusterForm form) throws Exception {
        return new Forward("targetingForm", form);
    }

    /**
     * Process the data entered on the Coherence Cluster targeting page and
     * finish the wizard.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the finish page
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward targetingEntered(CreateCoherenceClusterForm form) {
        // get the configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = form.getCoherenceClusterConfigGeneral();

        return new Forward("finish", form);
    }

    /**
     * Process the back event from the targeting page of the wizard.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the import or addressing page of the wizard
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward targetingBack(CreateCoherenceClusterForm form) {
        // get the custom configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = form.getCoherenceClusterConfigGeneral();

        // based on whether an external file is used or not, go back to the
        // import page or the addressing page
        if (valueBean.isUsingCustomClusterConfigurationFile()) {
            return new Forward("displayImport", form);
        }

        return new Forward("displayAddressing", form);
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
     * Create the new Coherence Cluster.
     * 
     * @param form
     *            incoming form data
     * @return Forward to the next page of the wizard.
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(useFormBean = "_form")
    public Forward finish(CreateCoherenceClusterForm form) throws Exception {
        preFinish(form);

        // get the configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = form.getCoherenceClusterConfigGeneral();
        String name = valueBean.getName();

        // get the scoping object (DomainMBean)
        DomainMBean domainMBean = MBeanUtils.getDomainMBean();

        // make sure none of the chosen targets already has a coherence cluster

        CoherenceClusterSystemResourceMBean systemResource = null;
        TargetBean targetBean = form.getTargetBean();
        TargetMBean[] targets = null;
        Object[] failedTarget = null;

        // A null TargetBean, left that way when target lookup failed during initialization, skips
        // both the conflict check and targeting. The cluster is then created with no targets.
        if (targetBean != null) {

            targets = DeploymentUtils.getTargetMBeans(targetBean);

            // The conflict check runs before anything is created, so rejecting a target needs no
            // rollback. failedTarget holds the target name and the existing cluster name, which
            // fill in the message.
            failedTarget = getValidateFailedTarget(targets);

            if (failedTarget != null) {
                this.addMessage(3, "coherence.createcoherencecluster.errors");
                this.addMessage(3, "coherence.createcoherencecluster.targetvalidate.failed",
                        failedTarget);
                // reset targetBean
                form.setTargetBean(getNewTargetBean());
                return new Forward("displayIdentity", form);
            }

        }

        // create and configure a new Coherence Cluster MBean
        try {
            systemResource = domainMBean.createCoherenceClusterSystemResource(name);

        } catch (Exception e) {
            this.addMessage(3, "coherence.createcoherencecluster.errors");
            this.addMessageText(3, com.bea.console.utils.ExceptionUtils.getNestedCauseMessage(e));
            // No form is passed on this forward, unlike the other returns to displayIdentity.
            return new Forward("displayIdentity");
        }
        try {

            // import the custom file if one is used
            if (valueBean.isUsingCustomClusterConfigurationFile()) {
                // With a custom file, the import replaces manual settings, so clustering mode,
                // port and multicast address from the addressing page are ignored.
                systemResource.importCustomClusterConfigurationFile(valueBean.getCustomClusterConfigurationFileName());
            } else {
                WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
                CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();
                String clusteringMode = valueBean.getClusteringMode();
                coherenceClusterParamsBean.setClusteringMode(clusteringMode);
                coherenceClusterParamsBean.setClusterListenPort(valueBean.getClusterListenPort());
                // The multicast address is applied only in multicast mode. In the default
                // "unicast" mode it stays on the bean unused.
                if ("multicast".equals(clusteringMode)) {
                    coherenceClusterParamsBean.setMulticastListenAddress(valueBean.getMulticastListenAddress());
                }
            }

            // if Target have been specified
            // target only to targetBeans/server which do not already have
            // coherence-clusters
            if (targetBean != null) {
                // The targets are resolved again from the same TargetBean rather than reusing the
                // array from the conflict check.
                targets = DeploymentUtils.getTargetMBeans(targetBean);
                for (TargetMBean target : targets) {
                    // Each server or cluster gets a back-reference to the new resource and is also
                    // added as a target of the resource. Only the back-reference for these two
                    // types is set here.
                    if (target instanceof ServerMBean) {
                        ((ServerMBean) target).setCoherenceClusterSystemResource(systemResource);
                    }
                    if (target instanceof ClusterMBean) {
                        ((ClusterMBean) target).setCoherenceClusterSystemResource(systemResource);
                    }

                    systemResource.addTarget(target);
                }
            }

        } catch (Exception e) {
            this.addMessage(3, "coherence.createcoherencecluster.errors");
            this.addMessageText(3, com.bea.console.utils.ExceptionUtils.getNestedCauseMessage(e));
            // Destroying the resource is the rollback for every failure after creation. The target
            // choices are also cleared, because the chosen targets may already have been partly
            // modified.
            domainMBean.destroyCoherenceClusterSystemResource(systemResource);
            form.setTargetBean(getNewTargetBean());
            return new Forward("displayIdentity", form);
        }

        postFinish("coherence.createcoherencecluster.success");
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
        // our scoping object will be the DomainMBean
        return "Domain";
    }

    /**
     * Perform custom initialization for this wizard
     * 
     * @param form
     *            ConsoleCreateForm to be initialized
     * @return true if the form was initialized, false otherwise
     */
    protected boolean initializeMyForm(ConsoleCreateForm form) {
        CreateCoherenceClusterForm myForm = (CreateCoherenceClusterForm) form;
        // initialize the cluster configuration bean
        CoherenceClusterConfigGeneralBean valueBean = new CoherenceClusterConfigGeneralBean();

        // The defaults set here are unicast on port 7574. The multicast address is filled in ahead
        // of time so that switching to multicast already shows a value.
        valueBean.setName(this.getUniqueName("coherence.createcoherencecluster.name.seed"));
        valueBean.setUsingCustomClusterConfigurationFile(false);
        valueBean.setCustomClusterConfigurationFileName(null);
        valueBean.setUsingWellKnownAddresses(false);

        valueBean.setClusteringMode("unicast");
        valueBean.setClusterListenPort(7574);
        valueBean.setMulticastListenAddress("231.1.1.1");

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

        myForm.setCoherenceClusterConfigGeneral(valueBean);
        return true;
    }

    /**
     * @return target name and existing coherence cluster name of the first
     *         target that already has a coherence cluster, or null
     */
    private Object[] getValidateFailedTarget(TargetMBean[] targets) {
        Object[] failedTarget = null;
        CoherenceClusterSystemResourceMBean coherenceMBean = null;
        // The variable is not reset for each target, so a non-null value found for one target
        // remains in the next pass. In practice the first non-null value returns at once.
        for (TargetMBean target : targets) {
            if (target instanceof ServerMBean) {
                coherenceMBean = ((ServerMBean) target).getCoherenceClusterSystemResource();
            }
            // A cluster with no resource of its own also fails if any member server already has
            // one. In that case the cluster name, not the member name, is reported.
            if (target instanceof ClusterMBean) {
                coherenceMBean = ((ClusterMBean) target).getCoherenceClusterSystemResource();
                if (coherenceMBean == null) {
                    ServerMBean[] clusterMembers = MBeanUtils.getClusterMembers((ClusterMBean) target);
                    for (ServerMBean clusterMember : clusterMembers) {
                        coherenceMBean = clusterMember.getCoherenceClusterSystemResource();
                        if (coherenceMBean != null) {
                            return new Object[] { target.getName(), coherenceMBean.getName() };
                        }
                    }
                }
            }
            // return if the first coherence-cluster is found on the target
            if ( coherenceMBean != null ) {
                return new Object[] { target.getName(), coherenceMBean.getName() };
            }
        }

        return null;

    }

    /**
     * @return new blank/empty targetBean
     */
    private TargetBean getNewTargetBean() {
        TargetBean targetBean = new TargetBean();

        // As in initializeMyForm, a lookup failure is only logged, and an empty TargetBean is
        // still returned.
        try {
            targetBean.setAvailableServers(DeploymentUtils.getServerTargets());
            targetBean.setAvailableClusters(DeploymentUtils.getClusterTargets());
        } catch (Exception e) {
            if (LOG.isErrorEnabled())
                LOG.error(e);
        }

        return targetBean;
    }

    /**
     * Perform any custom validation of the form data
     * 
     * @param form
     *            ConsoleCreateForm to be validated
     * @return true if the form is successfully validated, false otherwise
     */
    protected boolean validateMyForm(ConsoleCreateForm form) {
        CreateCoherenceClusterForm myForm = (CreateCoherenceClusterForm) form;

        // get the configuration that was created/edited
        CoherenceClusterConfigGeneralBean valueBean = myForm.getCoherenceClusterConfigGeneral();

        // validate the name
        String name = valueBean.getName();
        if (!this.validateNameField(name, "name", "coherence.createcoherencecluster.errors",
                "coherence.createcoherencecluster.name.required", "coherence.createcoherencecluster.name.duplicate")) {
            return false;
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
            // get the scoping object
            DomainMBean domainMBean = MBeanUtils.getDomainMBean();
            // A ManagementException counts as unique, so the create call in finish makes the final
            // decision on duplicates.
            return (domainMBean.lookupCoherenceClusterSystemResource(name) == null);
        } catch (ManagementException e) {
            return true;
        }
    }

}
