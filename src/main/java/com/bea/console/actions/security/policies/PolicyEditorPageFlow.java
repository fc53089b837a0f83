/*
 * Edits the policy expressions of an object's security resources in the store from
 * StandInServer.getSecurityStore(). begin resolves and keeps the handle, fills the shared
 * policyForm with the list from the subclass's getResourceList and clears the choice; display
 * falls back to the first listed resource when the chosen id is not in that list, then loads its
 * expression; save writes the posted expression back and reports success. All three actions share
 * the one form, so the list loaded by begin stays available to display and save.
 */
package com.bea.console.actions.security.policies;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.pageflows.BasePageFlowController;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

import weblogic.standin.StandInServer;

/**
 * Edits the policies of an object's security resources: begin lists the resources
 * ({@link #getResourceList}: label, resource id), display shows the policy of the chosen one
 * (resourceID), save stores its expression. Subclasses name the forwards display and root.
 */
public abstract class PolicyEditorPageFlow extends BasePageFlowController {
  private static final long serialVersionUID = 1;

  /**
   * The useFormBean annotations name this field, so the actions all receive this same instance.
   */
  protected PolicyForm policyForm;

  /** The resources, the chosen resource id and its policy expression. */
  public static class PolicyForm extends ActionForm {
    private static final long serialVersionUID = 1;
    private Collection resources;
    private String resourceID;
    private String expression;

    public Collection getResources() {
      return resources;
    }

    public void setResources(Collection resources) {
      this.resources = resources;
    }

    public String getResourceID() {
      return resourceID;
    }

    public void setResourceID(String resourceID) {
      this.resourceID = resourceID;
    }

    public String getExpression() {
      return expression;
    }

    public void setExpression(String expression) {
      this.expression = expression;
    }
  }

  @Jpf.Action(useFormBean = "policyForm")
  public Forward begin(PolicyForm form) throws ManagementException {
    Handle handle = getHandleContext(null);
    setHandleContext(null, handle);
    form.setResources(getResourceList(handle));
    // Clearing the id makes the next display pick the first listed resource.
    form.setResourceID(null);
    return new Forward("root");
  }

  @Jpf.Action(useFormBean = "policyForm")
  public Forward display(PolicyForm form) {
    // With resources [A, B] and resourceID null or "X", display picks A; with an empty list the id
    // becomes null.
    if (!isListed(form)) {
      Iterator rows = form.getResources().iterator();
      form.setResourceID(rows.hasNext() ? ((LabelValueBean) rows.next()).getValue() : null);
    }
    form.setExpression(StandInServer.getSecurityStore().getPolicyExpression(form.getResourceID()));
    return new Forward("display", form);
  }

  @Jpf.Action(useFormBean = "policyForm")
  public Forward save(PolicyForm form) {
    StandInServer.getSecurityStore().setPolicyExpression(form.getResourceID(), form.getExpression());
    addMessage(1, "security.policy.edit.success", "security");
    return new Forward("display", form);
  }

  private static boolean isListed(PolicyForm form) {
    for (Object row : form.getResources()) {
      // Compares from the row's side, so a null chosen id matches no row and display falls back to
      // the first one.
      if (((LabelValueBean) row).getValue().equals(form.getResourceID())) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the object's security resources as label/value beans (label, resource id)
   */
  protected abstract Collection getResourceList(Handle handle) throws ManagementException;

  protected Locale getLocale(HttpServletRequest request) {
    return request.getLocale();
  }
}
