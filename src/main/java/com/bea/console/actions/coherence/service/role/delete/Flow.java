/*
 * Starts deleting the security roles chosen on the Coherence service roles page and hands them to
 * the shared delete-role flow. begin copies request parameters into the form. If nothing was
 * chosen it stops with a message; otherwise it keeps the form in page-flow scope and forwards.
 * cancel and finish add a status message and redirect to the roles page.
 */
package com.bea.console.actions.coherence.service.role.delete;

import com.bea.console.actionforms.NonDynaGenericDeleteForm;
import com.bea.console.pageflows.DeletePageFlowController;

import java.util.Collection;

import javax.servlet.ServletException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.RequestUtils;

@Jpf.Controller(
    strutsMerge="/WEB-INF/struts-merge.xml",
    messageBundles={
        @Jpf.MessageBundle(
        bundlePath = "coherence",
        bundleName = "coherence")
    }
)

public class Flow extends DeletePageFlowController
{
    private static Log LOG = LogFactory.getLog(Flow.class);

    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="success", path="/com/bea/console/actions/security/roles/delete/DeleteRole.jpf"),
            @Jpf.Forward(name="failure", path= "CoherenceServiceRolesPage", redirect=true)
        }
    )
    public Forward begin(NonDynaGenericDeleteForm deleteForm)
    {
        try
        {
            // A population failure is only logged and the flow goes on with whatever the form
            // already holds, which can end in the none-selected path.
            RequestUtils.populate(deleteForm, getRequest());
        }
        catch (ServletException e)
        {
            LOG.error(e);
        }

        Forward result;
        // Only a null selection counts as nothing chosen; an empty but non-null selection goes on
        // to the success path.
        if (deleteForm.getChosenContents() == null)
        {
            addMessage(0, "CoherenceServiceRoleDelete.noneselected");
            result = new Forward("failure");
        }
        else
        {
            // The inherited getSecurityNamedContents turns the chosen entries into label/value
            // beans for display in the nested flow.
            Collection lvbs = getSecurityNamedContents(deleteForm.getChosenContents());
            deleteForm.setChosenContentBeans(lvbs);
            // Page-flow fields outlive a single request, so the selection stays available to later
            // actions of this flow.
            this.pageFlowScopedDeleteForm = deleteForm;
            result = new Forward("success", deleteForm);
        }
        return result;
    }

    @Jpf.Action(
        forwards={
        @Jpf.Forward(name="success", path= "CoherenceServiceRolesPage", redirect=true)
        }
    )
    public Forward cancel()
    {
        // cancel and finish both redirect to the same roles page and differ only in the message
        // key they add.
        addMessage(1, "CoherenceServiceRoleDelete.cancelled");

        return new Forward("success");
    }

    @Jpf.Action(
        forwards={
        @Jpf.Forward(name="success", path= "CoherenceServiceRolesPage", redirect=true)
        }
    )
    public Forward finish()
    {
        addMessage(1, "CoherenceServiceRoleDelete.success");

        return new Forward("success");
    }
}
