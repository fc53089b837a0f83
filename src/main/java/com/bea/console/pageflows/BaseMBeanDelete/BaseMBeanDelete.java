/*
 * Runs a two-step delete over the shared deleteForm. Begin fills the form from the request, stores
 * the scope handle on the flow and the form, and has a subclass sort each chosen handle into kept
 * or left out. It then writes only the kept handles back to the form. Finish reads those handles
 * and passes each, with the scope, to the subclass's doDeleteObject, so it relies on begin having
 * run first in the same flow.
 */
package com.bea.console.pageflows.BaseMBeanDelete;

import com.bea.console.actionforms.GenericTableSelectionForm;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BasePageFlowController;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.RequestUtils;

/**
 * Base of the assistants that delete management objects: begin takes the chosen handles
 * (request parameter chosenContents) and the scope's handle, checks each and goes to the confirm
 * page; finish deletes them; cancel deletes nothing. The flows name the forwards confirm and
 * return.
 */
public abstract class BaseMBeanDelete extends BasePageFlowController {
  private static final long serialVersionUID = 1;

  protected GenericTableSelectionForm deleteForm;

  @Jpf.Action(useFormBean = "deleteForm")
  public Forward begin(GenericTableSelectionForm form) throws Exception {
    clearMessages();
    recordUserInteraction("begin");
    // Populate sets only parameters the request carries, so without this reset a request lacking
    // chosenContents would keep the handles of an earlier begin.
    form.setChosenContents(null);
    RequestUtils.populate(form, getRequest());
    JMXHandle scope = (JMXHandle) getHandleContext(form);
    // Kept so that finish, whose request may lack a handle parameter, still finds the scope on the
    // form or the flow.
    setHandleContext(form, scope);
    Handle[] chosen = form.getChosenContents();
    if (chosen == null || chosen.length == 0) {
      addMessage(2, "delete.none", "global");
      return new Forward("return");
    }
    ArrayList included = new ArrayList();
    ArrayList includedNames = new ArrayList();
    ArrayList excluded = new ArrayList();
    for (Handle handle : chosen) {
      // The subclass adds each handle to the included lists or a row to excluded; the default
      // keeps every one.
      doValidateForDeletion(scope, (JMXHandle) handle, included, includedNames, excluded);
    }
    form.setChosenContents((Handle[]) included.toArray(new Handle[0]));
    form.setChosenContentBeans(includedNames);
    form.setExcludedContentBeans(excluded);
    // When every chosen row is left out, postBeginConfirm is called only to show the excluded rows
    // as warnings, and its forward is dropped.
    if (included.isEmpty()) {
      postBeginConfirm(getRequest(), form, excluded, "return", "return");
      addMessage(2, "delete.allexcluded", "global");
      return new Forward("return");
    }
    return postBeginConfirm(getRequest(), form, excluded, "confirm", "finish");
  }

  @Jpf.Action(useFormBean = "deleteForm")
  public Forward finish(GenericTableSelectionForm form) {
    recordUserInteraction("finish");
    JMXHandle scope = (JMXHandle) getHandleContext(form);
    Handle[] chosen = form.getChosenContents();
    try {
      // The first failing delete ends the loop: earlier deletes stay done, the innermost cause's
      // message is shown as an error and no success message is added.
      for (Handle handle : chosen == null ? new Handle[0] : chosen) {
        doDeleteObject(scope, (JMXHandle) handle);
      }
      addSuccessMsg();
    } catch (Exception e) {
      addMessage(e);
    }
    // Cleared so that repeating finish deletes nothing.
    form.setChosenContents(null);
    return new Forward("return");
  }

  @Jpf.Action
  public Forward cancel() {
    // Drops deleteForm and the flow's other form fields, so the next begin starts afresh.
    doCancel(null);
    addCancelledMsg();
    return new Forward("return");
  }

  protected abstract void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws Exception;

  /**
   * Decides whether a chosen object can be deleted; by default each one can.
   */
  protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles,
      ArrayList includedNames, ArrayList excluded) throws Exception {
    includedHandles.add(handle);
    includedNames.add(new LabelValueBean(handle.getDisplayName(), handle.getDisplayName()));
  }

  protected void addCancelledMsg() {
    addMessage(0, "delete.cancelled", "global");
  }

  protected void addSuccessMsg() {
    addMessage(1, "delete.success", "global");
  }
}
