/*
 * Beehive page flow wizard that creates a Coherence cache in a Coherence cluster resource's
 * descriptor. begin runs the create initialization and forwards to start, which shows the input
 * JSP. finish builds the cache name, checks that it is unique, creates the cache bean and
 * redirects to the caches page. On any failure finish goes back through getArgs to start.do, which
 * shows the form again. The _form field holds the wizard's form bean, and getClusterParams reads
 * its handle to find the descriptor.
 */
package com.bea.console.actions.coherence.cache.create;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CoherenceServiceCacheCreateForm;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.StringUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.coherence.descriptor.wl.CoherenceCacheBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;

/**
 * Wizard for creating Coherence cache instances.
 */
@Jpf.Controller(
        strutsMerge="/WEB-INF/struts-merge.xml",
        messageBundles={@Jpf.MessageBundle(bundlePath="coherence",bundleName="coherence")},
        forwards = {
            @Jpf.Forward(
                    name="getArgs",
                    path="start.do"
            ),
            @Jpf.Forward(
                    name="input",
                    path="/jsp/coherence/CoherenceCacheCreate.jsp"
            ),
            @Jpf.Forward(
                    name="return",
                    path="CoherenceCachesPage",
                    redirect=true
            )
        }
)
public class Flow extends CreatePageFlowController {
    /**
     * our struts form bean
     */
    protected CoherenceServiceCacheCreateForm _form = null;

    private static Log LOG = LogFactory.getLog(Flow.class);

    public String getScopingObjectType() {
        // Both scoping types are returned, joined by "|".
        return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
    }

    @Jpf.Action(
            forwards = { @Jpf.Forward(
                    name = "success",
                    path = "start.do"
            ) },
            useFormBean = "_form"
    )
    public Forward begin(CoherenceServiceCacheCreateForm form) throws Exception {
         // If initialization fails, the user goes straight back to the caches page and the form is
         // never shown.
         if (!doCreateInitialization(form))
                return new Forward("return");
            else
                 return new Forward("success", form);
    }

    @Jpf.Action(
            useFormBean="_form"
    )
    public Forward start(CoherenceServiceCacheCreateForm form) throws Exception {
        return new Forward("input", form);
    }

    @Jpf.Action(
            useFormBean="_form"
    )
    public Forward cancel(CoherenceServiceCacheCreateForm form) {
        doCancel(null);
        return new Forward("return");
    }

    @Jpf.Action(
            useFormBean="_form"
    )
    public Forward finish(CoherenceServiceCacheCreateForm form) {
        // The retry forward carries the form, so the entered values are shown again after a failed
        // finish.
        Forward retry = new Forward("getArgs", form);

        try {
            String name = form.getName();
            String partitionName = form.getCoherenceClusterServiceCache().getPartition();

            if (!StringUtils.isEmptyString(partitionName)) {
                // A partition is folded into the cache name. For example, name "orders" with
                // partition "p1" becomes "orders$p1". An empty partition leaves the name
                // unchanged.
                name = name + "$" + partitionName;
            }

            // validate the name is unique
            if (!validateNameField(name, "name", null, null,
                    "createaction.name.partition.duplicate")) {
                // A duplicate composite name shows the form again with the partition-aware
                // duplicate message key.
                return retry;
            }

            // The cache is created under the composite name, and the raw partition name is stored
            // on the bean as well.
            CoherenceCacheBean ccb = getClusterParams().createCoherenceCache(name);
            ccb.setPartition(partitionName);

            postFinish(null);
        } catch (Exception ex) {
            // Every exception is logged and then reported twice: once as its own message and once
            // as the general assistant error.
            LOG.error(ex);
            addMessage(ex);
            addMessage(3, "assistant.errors", "global");
            return retry;
        }

        return new Forward("return");
    }

    // Clears the name and loads the partition choices for the dropdown. It returns true on every
    // path, so this step never makes initialization fail.
    protected boolean initializeMyForm(ConsoleCreateForm form) {
        CoherenceServiceCacheCreateForm myForm = (CoherenceServiceCacheCreateForm) form;
        myForm.setName("");

        // Set the available partitions for dropdown.
        myForm.getCoherenceClusterServiceCache().setAvailablePartitions(
                CoherenceUtils.getAvailablePartitions(getRequest()));

        return true;
    }

    // A null lookup means the name is free. Any exception counts as not unique, so a failed lookup
    // blocks creation instead of allowing a possible duplicate.
    protected boolean isUniqueName(String name) {
        try {
            CoherenceCacheBean ccb = getClusterParams().lookupCoherenceCache(name);
            if (ccb != null) {
                return false;
            }
            else {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    // This needs _form to be set, which happens through the useFormBean actions.
    private CoherenceClusterParamsBean getClusterParams() {
        try {
            return CoherenceUtils.getWeblogicCoherenceBean(getRequest(),_form.getHandle()).getCoherenceClusterParams();
        } catch (Throwable t) {
            // Any Throwable is wrapped in an unchecked exception. That exception reaches the catch
            // in finish and the one in isUniqueName, so a lookup failure becomes a retry or a "not
            // unique" result.
            throw new RuntimeException(t);
        }
    }
}
