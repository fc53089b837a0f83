/*
 * Starts deletion of the roles chosen on the cache roles page. begin binds the request to the
 * delete form. It then either redirects back with a 'none selected' message, or turns the chosen
 * names into label/value beans, keeps the form in the inherited flow-scoped field and forwards it
 * to the shared DeleteRole flow. cancel and finish are the return points. Each redirects to the
 * roles page and adds an informational message.
 */
package com.bea.console.actions.coherence.cache.role.delete;

import com.bea.console.actionforms.NonDynaGenericDeleteForm;
import com.bea.console.pageflows.DeletePageFlowController;

import java.util.Collection;

import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.RequestUtils;

@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(
        strutsMerge = "/WEB-INF/struts-merge.xml", 
        messageBundles = @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence")
)
public class Flow extends DeletePageFlowController {

    private static Log LOG = LogFactory.getLog(Flow.class);

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            forwards = {
                    @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "/com/bea/console/actions/security/roles/delete/DeleteRole.jpf"),
                    @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "failure", path = "CoherenceCacheRolesPage", redirect = true) }
    )
    public org.apache.beehive.netui.pageflow.Forward begin(NonDynaGenericDeleteForm form) {
        org.apache.beehive.netui.pageflow.Forward result;

        try {
            // A binding failure is only logged, so the flow continues with whatever the form
            // holds, and the null check below decides the outcome.
            RequestUtils.populate(form, getRequest());
        } catch (ServletException e) {
            LOG.error(e);
        }

        // Only null is tested here, so a non-null but empty selection still takes the success
        // path.
        if (form.getChosenContents() == null) {
            // No role was selected
            addMessage(0, "CoherenceCacheRoleDelete.noneselected");
            result = new org.apache.beehive.netui.pageflow.Forward("failure");
        } else {
            Collection lvbs = getSecurityNamedContents(form.getChosenContents());
            // The chosen contents are converted into label/value beans through the inherited
            // getSecurityNamedContents helper and stored on the form for the nested flow.
            form.setChosenContentBeans(lvbs);
            // The form is also kept on the inherited pageFlowScopedDeleteForm field, in addition
            // to being passed on the forward.
            this.pageFlowScopedDeleteForm = form;
            result = new org.apache.beehive.netui.pageflow.Forward("success", form);
        }

        return result;
    }

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "CoherenceCacheRolesPage", redirect = true) }
    )
    public org.apache.beehive.netui.pageflow.Forward cancel() {

        // cancel and finish redirect to the same page and differ only in their message key.
        addMessage(1, "CoherenceCacheRoleDelete.cancelled");
        return new org.apache.beehive.netui.pageflow.Forward("success");
    }

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "CoherenceCacheRolesPage", redirect = true) }
    )
    public org.apache.beehive.netui.pageflow.Forward finish() {

        addMessage(1, "CoherenceCacheRoleDelete.success");
        return new org.apache.beehive.netui.pageflow.Forward("success");
    }
}
