package com.bea.console.actions;

import com.bea.console.exceptions.PropertyException;
import com.bea.console.exceptions.PropertyExceptions;
import com.bea.console.handles.Handle;
import com.bea.console.utils.ConsoleUtils;
import com.bea.console.utils.ExceptionUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.DynaActionForm;

/**
 * Base of the console's Struts actions: the handle of the object a page shows, and its messages.
 */
public abstract class BaseConsoleAction extends Action {
  /** Session attribute that keeps the handle of the object the last page showed. */
  public static final String HANDLE_CONTEXT = "com.bea.console.handleContext";

  /**
   * @return the type (or types, separated by '|') of the object the page shows; null for any
   */
  public String getScopingObjectType() {
    // Null accepts a handle of any type; subclasses override this to scope the page.
    return null;
  }

  /**
   * @return the request's handle parameter, else the form's handle, else the handle the last
   *         page kept, if that one fits the scoping type
   */
  protected Handle getHandleContext(ActionForm form, HttpServletRequest request, String scopingObjectType) {
    // The session's handle is always passed in as the last fallback; findHandle decides which
    // candidate is used.
    return ConsoleUtils.findHandle(request, form, (Handle) request.getSession().getAttribute(HANDLE_CONTEXT),
        scopingObjectType);
  }

  protected void setHandleContext(ActionForm form, HttpServletRequest request, Handle handle) {
    // The handle goes into the form's "handle" property when there is one. Then the handle always
    // goes to the session, a null one included, which the servlet API treats as removing the
    // attribute.
    if (form instanceof DynaActionForm) {
      // A DynaActionForm without a "handle" property is left alone, because set would throw for an
      // unknown property.
      if (((DynaActionForm) form).getDynaClass().getDynaProperty("handle") != null) {
        ((DynaActionForm) form).set("handle", handle);
      }
    } else if (form != null && PropertyUtils.isWriteable(form, "handle")) {
      try {
        PropertyUtils.setProperty(form, "handle", handle);
      } catch (Exception e) {
        // A reflection failure on a writable property is rethrown unchecked.
        throw new IllegalStateException(e);
      }
    }
    request.getSession().setAttribute(HANDLE_CONTEXT, handle);
  }

  /**
   * Adds a message from the named bundle to those the request shows.
   *
   * @param severity 0 info, 1 success, 2 warning, 3 error
   */
  protected void addMessage(HttpServletRequest request, int severity, String key, String bundleName) {
    // The key is resolved in the request's locale, and the resolved text, not the key, is stored.
    String text = ConsoleUtils.getMessageResources(request, bundleName).getMessage(request.getLocale(), key);
    ConsoleUtils.addMessageText(request, severity, null, text);
  }

  /**
   * Shows a failure as error messages: one for each property that could not be saved, or the
   * exception's message.
   */
  protected void addErrors(HttpServletRequest request, Exception e) {
    if (e instanceof PropertyExceptions) {
      // Each property failure becomes an error (severity 3) tied to its property name, so the page
      // can show it next to the field.
      for (PropertyException failure : ((PropertyExceptions) e).getExceptions()) {
        ConsoleUtils.addMessageText(request, 3, failure.getPropertyName(), failure.getMessage());
      }
    } else {
      ConsoleUtils.addMessageText(request, 3, null, ExceptionUtils.getNestedCauseMessage(e));
    }
  }
}
