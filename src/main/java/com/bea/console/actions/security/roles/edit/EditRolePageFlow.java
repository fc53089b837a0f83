/*
 * Edits one role in the store from StandInServer.getSecurityStore(): begin casts the resolved
 * handle to a JMXSubObjectHandle, derives the role's resource id from it, takes the name from its
 * sub-object name, then forwards to root. display and save look the role up by those two values in
 * the shared roleForm and check it still exists first, so a role removed elsewhere yields a
 * not-found error instead of a read or write.
 */
package com.bea.console.actions.security.roles.edit;

import com.bea.console.actionforms.security.roles.createrole.CreateRoleForm;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.pageflows.BasePageFlowController;
import com.bea.console.utils.security.SecurityUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.standin.SecurityStore;
import weblogic.standin.StandInServer;

/**
 * Edits one role of a security resource: begin takes the role's handle, display shows its
 * expression, save stores a new one. Subclasses name the forwards display and root.
 */
public class EditRolePageFlow extends BasePageFlowController {
  private static final long serialVersionUID = 1;

  protected CreateRoleForm roleForm;

  @Jpf.Action(useFormBean = "roleForm")
  public Forward begin(CreateRoleForm form) {
    JMXSubObjectHandle role = (JMXSubObjectHandle) getHandleContext(form);
    setHandleContext(form, role);
    form.setResourceID(SecurityUtils.getRoleResourceId(role));
    form.setName(role.getSubObjectName());
    // Clearing the expression makes display load it from the store instead of showing a value left
    // over from an earlier role.
    form.setExpression(null);
    return new Forward("root");
  }

  @Jpf.Action(useFormBean = "roleForm")
  public Forward display(CreateRoleForm form) {
    SecurityStore store = StandInServer.getSecurityStore();
    if (!store.hasRole(form.getResourceID(), form.getName())) {
      addMessage(3, "security.role.notfound", "security");
    } else {
      form.setExpression(store.getRoleExpression(form.getResourceID(), form.getName()));
    }
    return new Forward("display", form);
  }

  @Jpf.Action(useFormBean = "roleForm")
  public Forward save(CreateRoleForm form) {
    SecurityStore store = StandInServer.getSecurityStore();
    if (!store.hasRole(form.getResourceID(), form.getName())) {
      addMessage(3, "security.role.notfound", "security");
    } else {
      store.setRoleExpression(form.getResourceID(), form.getName(), form.getExpression());
      addMessage(1, "security.role.edit.success", "security");
    }
    return new Forward("display", form);
  }
}
