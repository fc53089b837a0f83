/*
 * Starts creating a security role for one Coherence service by handing off to the shared
 * create-role page flow. begin sets the form's resource id from the service handle and forwards to
 * that flow. returnFromNested runs when that flow comes back and redirects to the service roles
 * page.
 */
package com.bea.console.actions.coherence.service.role.create;

import com.bea.console.actionforms.security.roles.createrole.CreateRoleForm;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.pageflows.BasePageFlowController;
import com.bea.console.utils.security.SecurityUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller(
    strutsMerge="/WEB-INF/struts-merge.xml",
    messageBundles={
        @Jpf.MessageBundle(
        bundlePath = "coherence",
        bundleName = "coherence")
    }
)

public class Flow extends BasePageFlowController {
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="success", path="/com/bea/console/actions/security/roles/createrole/CreateRole.jpf"),
            @Jpf.Forward(name="failure", path= "CoherenceServiceRolesPage", redirect=true)
        }
    )
    public Forward begin(CreateRoleForm cForm) throws Exception {
        // The null method argument matches the all-methods entry of the service policies list, so
        // the role is bound to the service-wide resource id.
        cForm.setResourceID(SecurityUtils.getCoherenceServiceResourceId((JMXSubObjectHandle)getHandleContext(cForm), null));
        return new Forward("success", cForm);
    }

    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="success", path= "CoherenceServiceRolesPage", redirect=true)
        }
    )
    public Forward returnFromNested(CreateRoleForm cForm) {
        // Whatever the nested flow did, control goes back to the Coherence service roles page.
        return new Forward("success");
    }

    public String getScopingObjectType()
    {
        return "CoherenceService";
    }

}
