package com.bea.console.actions.security.roles.delete;

import com.bea.console.actionforms.NonDynaGenericDeleteForm;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.pageflows.DeletePageFlowController;
import com.bea.console.utils.security.SecurityUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.standin.StandInServer;

/**
 * Nested assistant that deletes the chosen roles (the calling flow's form: their handles in
 * chosenContents, their names in chosenContentBeans): begin shows them on the confirm page,
 * finish removes them and returns to the calling flow's finish, cancel to its cancel.
 */
@Jpf.Controller(messageBundles = {@Jpf.MessageBundle(bundlePath = "security", bundleName = "security")}, forwards = {
    @Jpf.Forward(name = "confirm", path = "/jsp/security/roles/DeleteRole.jsp"),
    @Jpf.Forward(name = "done", path = "finish.do"),
    @Jpf.Forward(name = "cancelled", path = "cancel.do")})
public class DeleteRole extends DeletePageFlowController {
  private static final long serialVersionUID = 1;

  @Jpf.Action(useFormBean = "pageFlowScopedDeleteForm")
  public Forward begin(NonDynaGenericDeleteForm form) {
    // Shows the roles as the calling flow's form holds them. Nothing is checked or removed until
    // finish.
    return new Forward("confirm", form);
  }

  @Jpf.Action(useFormBean = "pageFlowScopedDeleteForm")
  public Forward finish(NonDynaGenericDeleteForm form) {
    // Every chosen handle must be a JMXSubObjectHandle, or the cast fails. Roles removed before
    // that failure stay removed.
    for (Handle handle : form.getChosenContents()) {
      JMXSubObjectHandle role = (JMXSubObjectHandle) handle;
      StandInServer.getSecurityStore().removeRole(SecurityUtils.getRoleResourceId(role), role.getSubObjectName());
    }
    // Drops the handles once their roles are removed.
    form.setChosenContents(null);
    return new Forward("done");
  }

  @Jpf.Action
  public Forward cancel() {
    doCancel(null);
    return new Forward("cancelled");
  }
}
