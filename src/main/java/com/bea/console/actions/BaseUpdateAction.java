/*
 * Saves a posted object: execute first flags, on each ConsoleValueObject held by the dynamic form,
 * the properties that arrived as request parameters, then calls the subclass's update, which can
 * tell posted values from untouched ones with isPropertyValueValid. The handle is kept only after
 * update returns, and errors become messages with the forward still success.
 */
package com.bea.console.actions;

import com.bea.console.cvo.ConsoleValueObject;
import com.bea.console.handles.Handle;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Base of the pages that save an object: flags the value-object properties that the request
 * carried as valid, then lets the page write them to the object the handle names.
 */
public abstract class BaseUpdateAction extends BaseConsoleAction {

  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Handle handle = getHandleContext(form, request, getScopingObjectType());
    DynaValidatorForm dynaForm = (DynaValidatorForm) form;
    for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
      String name = names.nextElement();
      // Only nested names count: for "target.chosenServers" the form property is "target" and the
      // flag goes to "chosenServers"; for "a.b.c" the flag is "b.c"; a name with no dot or a
      // leading dot is skipped.
      int dot = name.indexOf('.');
      if (dot > 0 && dynaForm.getDynaClass().getDynaProperty(name.substring(0, dot)) != null) {
        Object value = dynaForm.get(name.substring(0, dot));
        if (value instanceof ConsoleValueObject) {
          ((ConsoleValueObject) value).setPropertyValueValid(name.substring(dot + 1), true);
        }
      }
    }
    try {
      update(mapping, request, handle, dynaForm);
      setHandleContext(form, request, handle);
    } catch (Exception e) {
      addErrors(request, e);
    }
    return mapping.findForward("success");
  }

  public abstract void update(ActionMapping mapping, HttpServletRequest request, Handle handle,
      DynaValidatorForm form) throws Exception;
}
