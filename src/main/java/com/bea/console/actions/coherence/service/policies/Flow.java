/*
 * Supplies the inherited PolicyEditorPageFlow with the security resources of one Coherence service
 * that policies can be set on. getResourceList pairs each localized method label with a resource
 * id built from the service handle and the method name. getScopingObjectType ties the flow to
 * Coherence service handles.
 */
package com.bea.console.actions.coherence.service.policies;

import com.bea.console.actions.security.policies.PolicyEditorPageFlow;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.utils.security.SecurityUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;

@Jpf.Controller(
    forwards={
                @Jpf.Forward(name="display", path="/jsp/coherence/CoherenceServicePolicies.jsp"),
                @Jpf.Forward(name="root", path="display.do")
    },
    strutsMerge="/WEB-INF/struts-merge.xml",
    messageBundles={
        @Jpf.MessageBundle(
        bundlePath = "security",
        bundleName = "security")
    }
)

public class Flow extends PolicyEditorPageFlow {

    protected Collection getResourceList(Handle handle) throws ManagementException {
        // Index-aligned with methodNames. The null entry is labelled with the all-methods message,
        // and the others name the create, join and destroy methods.
        String[] methods = {null, "create" , "join", "destroy" };
        MessageResources w_methodMessages = MessageResources.getMessageResources("coherence");
        Locale l = getLocale(getRequest());
        // The all-methods label comes from the security bundle and the three method labels from
        // the coherence bundle, all in the request locale.
        String[] methodNames = {
            MessageResources.getMessageResources("security").getMessage(l,
                "security.policy.editor.method.all"),
            w_methodMessages.getMessage(l, "CoherenceServicePolicies.method.create"),
            w_methodMessages.getMessage(l, "CoherenceServicePolicies.method.join"),
            w_methodMessages.getMessage(l, "CoherenceServicePolicies.method.destroy") };
        try {
            JMXSubObjectHandle typedHandle = (JMXSubObjectHandle)handle;
            Collection results = new ArrayList();
            for (int i = 0; i < methods.length; i++) {

                // The label is the display text and the value is the resource id; for example, i =
                // 2 gives the join label paired with the id for method "join".
                LabelValueBean row =
                    new LabelValueBean(methodNames[i],
                                       SecurityUtils.getCoherenceServiceResourceId(typedHandle,
                                                                            methods[i]));
                results.add(row);
            }
            return results;
        } catch (Exception e) {
            // Any failure, including a handle that is not a JMXSubObjectHandle, reaches the caller
            // as ManagementException.
            throw new ManagementException(e);
        }
    }

    public String getScopingObjectType() {
        return "CoherenceService";
    }
}
