/*
 * Shows one object's page: execute finds the handle, lets the subclass fill the form through
 * display, and forwards to success even when display fails, so a failure appears as error messages
 * on the same page.
 */
package com.bea.console.actions;

import com.bea.console.handles.Handle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Base of the pages that show an object: fills the form from the object the handle names.
 */
public abstract class BaseDisplayAction extends BaseConsoleAction {

  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Handle handle = getHandleContext(form, request, getScopingObjectType());
    try {
      // setHandleContext runs only when display returned normally, so a failed page does not
      // replace the handle the session keeps for the next page.
      display(mapping, request, handle, (DynaActionForm) form);
      setHandleContext(form, request, handle);
    } catch (Exception e) {
      addErrors(request, e);
    }
    return mapping.findForward("success");
  }

  protected abstract void display(ActionMapping mapping, HttpServletRequest request, Handle handle,
      DynaActionForm form) throws Exception;
}
