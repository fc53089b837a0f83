package com.bea.console.utils;

/**
 * Exception helpers of the console pages.
 */
public class ExceptionUtils {

  /**
   * @return the message of the innermost cause that has one, or the innermost cause's class name
   */
  public static String getNestedCauseMessage(Throwable t) {
    String message = null;
    Throwable last = t;
    // Each later non-null message replaces the earlier one, so the innermost message wins. If none
    // has a message, the innermost class name is used.
    for (Throwable cause = t; cause != null; cause = cause.getCause()) {
      if (cause.getMessage() != null) {
        message = cause.getMessage();
      }
      last = cause;
    }
    return message != null ? message : last.getClass().getName();
  }
}
