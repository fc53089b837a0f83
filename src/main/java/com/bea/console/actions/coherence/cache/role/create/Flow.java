/*
 * Starts role creation for a Coherence cache. begin writes the cache's resource id into the
 * create-role form and forwards the form to the shared CreateRole page flow. When that nested flow
 * returns, returnFromNested redirects to the cache roles page.
 */
package com.bea.console.actions.coherence.cache.role.create;

import com.bea.console.actionforms.security.roles.createrole.CreateRoleForm;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.pageflows.BasePageFlowController;
import com.bea.console.utils.security.SecurityUtils;

@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(
        strutsMerge = "/WEB-INF/struts-merge.xml",
        messageBundles = @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence")
)
public class Flow extends BasePageFlowController {

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            forwards = {
                    @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "/com/bea/console/actions/security/roles/createrole/CreateRole.jpf"),
                    @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "failure", path = "CoherenceCacheRolesPage", redirect = true) }
    )
    public org.apache.beehive.netui.pageflow.Forward begin(CreateRoleForm form) throws Exception {

        // Passing null as the method gives the same id that the policies flow pairs with its 'all
        // methods' label.
        form.setResourceID(SecurityUtils.getCoherenceCacheResourceId((JMXSubObjectHandle) getHandleContext(form), null));

        // The form goes along with the forward so the nested flow receives the resource id just
        // set.
        return new org.apache.beehive.netui.pageflow.Forward("success", form);
    }

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
            forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "CoherenceCacheRolesPage", redirect = true) }
    )
    public org.apache.beehive.netui.pageflow.Forward returnFromNested(CreateRoleForm form) {

        // The returned form is not read; the action only redirects.
        return new org.apache.beehive.netui.pageflow.Forward("success");
    }

    public String getScopingObjectType() {
        return "CoherenceCache";
    }

}
