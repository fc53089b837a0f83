/*
 * Supplies the cache-specific hooks of a generic MBean delete page flow, whose forwards lead to a
 * shared confirmation page, a finish action and a redirect back to the caches page.
 * doValidateForDeletion fills the lists shown for confirmation, and doDeleteObject removes each
 * cache. Both resolve a handle to a cache bean through getBean and skip a handle whose lookup
 * yields null. A cache is destroyed through the cluster parameters of the Coherence descriptor
 * found under the scoping handle.
 */
package com.bea.console.actions.coherence.cache.delete;

import com.bea.console.handles.JMXHandle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.security.SecurityUtils;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

import weblogic.coherence.descriptor.wl.CoherenceCacheBean;

@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(
        strutsMerge = "/WEB-INF/struts-merge.xml",
        forwards = {
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "confirm", path = "/jsp/common/genericdelete/confirm.jsp"),
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "finish", path = "finish.do"),
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "return", path = "CoherenceCachesPage", redirect = true) },
        messageBundles = @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence")
)
public class Flow extends BaseMBeanDelete {

    /**
     * Perform the actual delete actions.
     */
    protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws Exception {

        // A null bean means the cache no longer exists, so nothing is destroyed and the call
        // returns quietly.
        CoherenceCacheBean child = getBean(handleToDelete);

        if (child != null) {
            // The cache is removed through the cluster parameters of the descriptor reached from
            // the request and the scoping handle, not through the cache bean itself.
            CoherenceUtils.getWeblogicCoherenceBean(
                    getRequest(), scopingHandle).getCoherenceClusterParams().destroyCoherenceCache(child);
        }
    }

    /**
     * Perform additional validations prior to commencing with deletion
     * operation.
     */
    protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles,
            ArrayList includedNames, ArrayList excluded) throws Exception {

        // As in doDeleteObject, a missing bean (already removed) is skipped.
        CoherenceCacheBean bean = getBean(handle);
        if (bean == null) {
            return;
        }

        String name = bean.getName();
        // Every cache found is included; none is ever added to the excluded list.
        includedHandles.add(handle);
        // The cache name serves as both the label and the value of the entry shown for
        // confirmation.
        includedNames.add(new LabelValueBean(name, name));
    }

    private CoherenceCacheBean getBean(JMXHandle handle) throws Exception {

        // A handle that is not a JMXSubObjectHandle fails here with ClassCastException, which
        // propagates out of both callers through their throws Exception clauses.
        return SecurityUtils.getCoherenceCacheBean((JMXSubObjectHandle) (Object) handle);
    }

    public String getScopingObjectType() {
        // The string joins the system resource type and the descriptor bean class name with a '|'.
        return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
    }
}
