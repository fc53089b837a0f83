package com.bea.console.pageflows;

import com.bea.console.actionforms.GenericTableSelectionForm;
import com.bea.console.handles.Handle;
import com.bea.console.utils.ConsoleUtils;
import com.bea.console.utils.ExceptionUtils;
import com.bea.console.utils.UsageRecorder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;

/**
 * Base of the console's page flows (assistants): their messages, their bundle and the handle of
 * the object they work in.
 */
public abstract class BasePageFlowController extends PageFlowController implements java.io.Serializable {
  private static final long serialVersionUID = 1;

  private Handle handleContext;

  /**
   * @return the type (or types, separated by '|') of the object the flow works in; null for any
   */
  public String getScopingObjectType() {
    // Subclasses override this to restrict getHandleContext(form) to their own type.
    return null;
  }

  /**
   * @return the flow's message bundle: the first one its controller annotation names
   */
  protected MessageResources getResourceBundle() {
    return ConsoleUtils.getMessageResources(getRequest(), getBundleName());
  }

  private String getBundleName() {
    // Walks up from the concrete class, so a subclass's own annotation wins over an inherited one.
    // If no class names a bundle, "global" is used.
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
      Jpf.Controller controller = c.getAnnotation(Jpf.Controller.class);
      if (controller != null && controller.messageBundles().length > 0) {
        Jpf.MessageBundle bundle = controller.messageBundles()[0];
        // An empty bundleName falls back to bundlePath.
        return bundle.bundleName().length() > 0 ? bundle.bundleName() : bundle.bundlePath();
      }
    }
    return "global";
  }

  protected void addMessage(int severity, String key) {
    addMessage(null, severity, key, getResourceBundle(), null);
  }

  protected void addMessage(String propertyName, int severity, String key) {
    addMessage(propertyName, severity, key, getResourceBundle(), null);
  }

  protected void addMessage(int severity, String key, Object[] args) {
    addMessage(null, severity, key, getResourceBundle(), args);
  }

  protected void addMessage(int severity, String key, String bundleName) {
    addMessage(null, severity, key, ConsoleUtils.getMessageResources(getRequest(), bundleName), null);
  }

  /** Adds the exception's message as an error. */
  protected void addMessage(Exception e) {
    addMessageText(3, ExceptionUtils.getNestedCauseMessage(e));
  }

  protected void addMessageText(int severity, String text) {
    ConsoleUtils.addMessageText(getRequest(), severity, null, text);
  }

  private void addMessage(String propertyName, int severity, String key, MessageResources bundle, Object[] args) {
    // The args fill the key's placeholders, and the text is in the request's locale.
    String text = bundle.getMessage(getRequest().getLocale(), key, args);
    ConsoleUtils.addMessageText(getRequest(), severity, propertyName, text);
  }

  protected void clearMessages() {
    // Drops the messages gathered so far in this request.
    getRequest().removeAttribute(org.apache.struts.Globals.MESSAGE_KEY);
  }

  /**
   * Ends the assistant: its forms are dropped, so that the next begin starts afresh.
   */
  protected void doCancel(Object o) {
    recordUserInteraction("cancel");
    // Stops at this class, so only the subclasses' own fields are cleared. For example,
    // CreateRole's roleForm becomes null.
    for (Class<?> c = getClass(); c != BasePageFlowController.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        // Static form fields are shared by every instance and are left alone.
        if (ActionForm.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
          try {
            field.setAccessible(true);
            field.set(this, null);
          } catch (IllegalAccessException e) {
            // Rethrown unchecked, so cancel actions need not declare it.
            throw new IllegalStateException(e);
          }
        }
      }
    }
  }

  protected Handle getHandleContext(ActionForm form) {
    return getHandleContext(form, getScopingObjectType());
  }

  /**
   * @return the request's handle parameter, else the form's handle, else the one this flow
   *         stored, if that one fits the scoping type
   */
  protected Handle getHandleContext(ActionForm form, String scopingObjectType) {
    return ConsoleUtils.findHandle(getRequest(), form, handleContext, scopingObjectType);
  }

  protected void setHandleContext(ActionForm form, Handle handle) {
    // Kept in the flow even when the form has no writable handle property, so a later
    // getHandleContext can still find it.
    handleContext = handle;
    try {
      // A null form, or one without a writable handle property, is left unchanged.
      if (form != null && PropertyUtils.isWriteable(form, "handle")) {
        PropertyUtils.setProperty(form, "handle", handle);
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  protected void recordUserInteraction(String name) {
    // Each action is noted together with the concrete flow's class name.
    UsageRecorder.note("User did <" + name + "> in the <" + getClass().getName() + "> assistant");
  }

  /**
   * Shows the rows left out of the operation as warnings and goes to the confirm page that
   * lists the chosen ones.
   */
  protected Forward postBeginConfirm(HttpServletRequest request, GenericTableSelectionForm form, Collection excluded,
      String confirmForward, String finishForward) {
    // A null list adds no warnings.
    if (excluded != null) {
      for (Iterator i = excluded.iterator(); i.hasNext();) {
        Object row = i.next();
        // A LabelValueBean shows its value and anything else its string form. A null row shows as
        // "null".
        addMessageText(2, row instanceof LabelValueBean ? ((LabelValueBean) row).getValue() : String.valueOf(row));
      }
    }
    return new Forward(confirmForward, form);
  }
}
