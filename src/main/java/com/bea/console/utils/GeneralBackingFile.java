package com.bea.console.utils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Backing file of a portlet: gives the portal the portlet's text from the bundle that
 * {@link #getBundleName()} names.
 */
public class GeneralBackingFile {

  /**
   * Subclasses override this to read from their own bundle.
   */
  protected String getBundleName() {
    return "global";
  }

  /**
   * @return the text of the key in the portlet's bundle, in the request's locale
   */
  public String getText(HttpServletRequest request, String key) {
    // Without a request, the JVM default locale is used and the bundle comes from the class path.
    Locale locale = request == null ? Locale.getDefault() : request.getLocale();
    return ConsoleUtils.getMessageResources(request, getBundleName()).getMessage(locale, key);
  }
}
