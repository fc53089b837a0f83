/*
 * Builds the method list for the policy editor of a single Coherence cache. getResourceList pairs
 * each localized method label with the resource id that SecurityUtils derives from the cache
 * handle and that method, giving one row per entry. The first row carries the 'all methods' label.
 * Any failure while building the list is rethrown as a ManagementException.
 */
package com.bea.console.actions.coherence.cache.policies;

import com.bea.console.actions.security.policies.PolicyEditorPageFlow;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.utils.security.SecurityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;

@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(
        strutsMerge = "/WEB-INF/struts-merge.xml",
        forwards = {
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "display", path = "/jsp/coherence/CoherenceCachePolicies.jsp"),
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "root", path = "display.do") },
        messageBundles = @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "security", bundleName = "security")
)
public class Flow extends PolicyEditorPageFlow {

    protected Collection getResourceList(Handle handle) throws ManagementException {

        // Entries at the same index in methods and methodNames form one row, so both arrays must
        // keep the same length and order. Index 0 is null, paired with the 'all methods' label.
        String[] methods = { null, "create", "join", "destroy" };
        MessageResources messages = MessageResources.getMessageResources("coherence");
        Locale locale = getLocale(getRequest());

        // The 'all' label comes from the security bundle and the other three labels from the
        // coherence bundle, all in the request locale.
        String[] methodNames = { 
                MessageResources.getMessageResources("security").getMessage(locale, "security.policy.editor.method.all"),
                messages.getMessage(locale, "CoherenceCachePolicies.method.create"),
                messages.getMessage(locale, "CoherenceCachePolicies.method.join"), 
                messages.getMessage(locale, "CoherenceCachePolicies.method.destroy") };

        try {
            // A handle of another type throws ClassCastException, which the catch below wraps into
            // a ManagementException like any failed id lookup.
            JMXSubObjectHandle typedHandle = (JMXSubObjectHandle) handle;

            Collection results = new ArrayList();

            for (int i = 0; i < methods.length; i++) {
                LabelValueBean row = new LabelValueBean(methodNames[i],
                        SecurityUtils.getCoherenceCacheResourceId(typedHandle, methods[i]));
                results.add(row);
            }

            return results;

        } catch (Exception e) {
            throw new ManagementException(e);
        }
    }

    public String getScopingObjectType() {
        // Unlike the delete flow, which is scoped by the cluster resource, this flow is scoped by
        // the cache itself.
        return "CoherenceCache";
    }
}
