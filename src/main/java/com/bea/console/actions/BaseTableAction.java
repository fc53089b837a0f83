/*
 * Shows a table page: execute resolves the handle, asks the subclass's getCollection for the rows
 * with a TableContext built from the request, and puts them under TableContext.ROWS_ATTRIBUTE for
 * the page to read. A failure turns into error messages and the forward is still success.
 */
package com.bea.console.actions;

import com.bea.console.handles.Handle;
import com.bea.console.utils.table.TableContext;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base of the table pages: puts the rows for the handle's object on the request.
 */
public abstract class BaseTableAction extends BaseConsoleAction {

  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Handle handle = getHandleContext(form, request, getScopingObjectType());
    try {
      request.setAttribute(TableContext.ROWS_ATTRIBUTE, getCollection(handle, new TableContext(request)));
      // A null handle is not stored, so a table with no scope leaves the handle an earlier page
      // kept in the session in place.
      if (handle != null) {
        setHandleContext(form, request, handle);
      }
    } catch (Exception e) {
      addErrors(request, e);
    }
    return mapping.findForward("success");
  }

  public abstract Collection getCollection(Handle handle, TableContext context) throws Exception;
}
