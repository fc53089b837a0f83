package com.bea.console.utils;

import com.bea.console.handles.Handle;
import com.bea.console.handles.HandleConverter;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

/**
 * Console-wide helpers: message bundles, the messages a request shows, console settings, and the
 * handle of the object a page works in.
 */
public class ConsoleUtils {
  /** The console setting (a system property) that allows file uploads; true unless set false. */
  public static final String UPLOAD_ALLOWED_PROPERTY = "console.upload.allowed";

  /**
   * Indexed by severity 0 to 3; addMessageText clamps other values into this range.
   */
  private static final String[] LEVELS = {"info", "success", "warning", "error"};

  /**
   * Bundles loaded from the class path, one per name, kept for the life of the class. Every access
   * synchronises on the map.
   */
  private static final Map<String, MessageResources> BUNDLES = new HashMap<String, MessageResources>();

  /**
   * @return the request's handle parameter, else the form's handle, else the kept handle if it
   *         fits the scoping type (null for any)
   */
  public static Handle findHandle(HttpServletRequest request, ActionForm form, Handle kept, String scopingObjectType) {
    // The order is request parameter, then the form's handle property, then the kept handle; the
    // first one found wins.
    String text = request.getParameter("handle");
    if (text != null && text.length() > 0) {
      return (Handle) new HandleConverter().convert(Handle.class, text);
    }
    try {
      // A form without a readable handle property is passed over. A reflection failure is rethrown
      // unchecked.
      if (form != null && PropertyUtils.isReadable(form, "handle") && PropertyUtils.getProperty(form, "handle") != null) {
        return (Handle) PropertyUtils.getProperty(form, "handle");
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // The kept handle is used only if it is of the scoping type. A null type accepts any kept
    // handle.
    if (kept != null && (scopingObjectType == null || kept.isObjectType(scopingObjectType))) {
      return kept;
    }
    return null;
  }

  /**
   * @return the bundle that Struts registered under the name, or else the one of that name on
   *         the class path
   */
  public static MessageResources getMessageResources(HttpServletRequest request, String bundleName) {
    // With no request or servlet context, the lookup goes straight to the class path bundles.
    ServletContext context = request == null ? null : request.getServletContext();
    Object registered = context == null ? null : context.getAttribute(bundleName);
    if (registered instanceof MessageResources) {
      return (MessageResources) registered;
    }
    synchronized (BUNDLES) {
      MessageResources bundle = BUNDLES.get(bundleName);
      if (bundle == null) {
        bundle = MessageResources.getMessageResources(bundleName);
        BUNDLES.put(bundleName, bundle);
      }
      return bundle;
    }
  }

  public static boolean isUploadAccessAllowed() {
    // Any value other than "false", in any case, allows uploads. For example "no" still allows
    // them.
    return !"false".equalsIgnoreCase(System.getProperty(UPLOAD_ALLOWED_PROPERTY, "true"));
  }

  /**
   * Adds a message in plain text to those the request shows.
   *
   * @param severity 0 info, 1 success, 2 warning, 3 error
   * @param propertyName the field the message is about, or null
   */
  public static void addMessageText(HttpServletRequest request, int severity, String propertyName, String text) {
    ActionMessages messages = (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY);
    if (messages == null) {
      messages = new ActionMessages();
      request.setAttribute(Globals.MESSAGE_KEY, messages);
    }
    // Severity 7 maps to "error" and -1 maps to "info".
    String level = LEVELS[Math.max(0, Math.min(3, severity))];
    // A field message is filed under "level:property", for example "error:name". False makes the
    // text literal rather than a bundle key.
    messages.add(propertyName == null ? level : level + ":" + propertyName, new ActionMessage(text, false));
  }
}
