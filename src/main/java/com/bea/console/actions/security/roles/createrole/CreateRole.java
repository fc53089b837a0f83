/*
 * Nested page flow that adds a role to the security store: begin clears the name and expression
 * but keeps resourceID, so the caller's resource stays chosen, and shows the input page. finish
 * checks the name, refuses one the resource already has, creates the role and returns to the
 * caller; cancel returns without creating anything.
 */
package com.bea.console.actions.security.roles.createrole;

import com.bea.console.actionforms.security.roles.createrole.CreateRoleForm;
import com.bea.console.pageflows.BasePageFlowController;
import com.bea.console.utils.StringUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.standin.SecurityStore;
import weblogic.standin.StandInServer;

/**
 * Nested assistant that creates a role on the security resource its form names (resourceID),
 * with a name and an optional expression, then returns to the calling flow's returnFromNested.
 */
@Jpf.Controller(messageBundles = {@Jpf.MessageBundle(bundlePath = "security", bundleName = "security")}, forwards = {
    @Jpf.Forward(name = "input", path = "/jsp/security/roles/CreateRole.jsp"),
    @Jpf.Forward(name = "done", path = "returnFromNested.do")})
public class CreateRole extends BasePageFlowController {
  private static final long serialVersionUID = 1;

  protected CreateRoleForm roleForm;

  @Jpf.Action(useFormBean = "roleForm")
  public Forward begin(CreateRoleForm form) {
    form.setName(null);
    form.setExpression(null);
    return new Forward("input", form);
  }

  @Jpf.Action(useFormBean = "roleForm")
  public Forward finish(CreateRoleForm form) {
    SecurityStore store = StandInServer.getSecurityStore();
    // A missing name is flagged on the name field and the input page is shown again with the typed
    // values kept.
    if (StringUtils.isEmptyString(form.getName())) {
      addMessage("name", 3, "security.role.name.required");
      return new Forward("input", form);
    }
    if (store.hasRole(form.getResourceID(), form.getName())) {
      addMessage(3, "security.role.name.duplicate", new Object[] {form.getName()});
      return new Forward("input", form);
    }
    // An empty expression is stored as null rather than as an empty string.
    store.createRole(form.getResourceID(), form.getName(),
        StringUtils.isEmptyString(form.getExpression()) ? null : form.getExpression());
    addMessage(1, "security.role.create.success", new Object[] {form.getName()});
    return new Forward("done", form);
  }

  @Jpf.Action
  public Forward cancel() {
    doCancel(null);
    return new Forward("done");
  }
}
