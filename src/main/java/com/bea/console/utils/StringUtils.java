package com.bea.console.utils;

/**
 * String helpers of the console pages.
 */
public class StringUtils {

  public static boolean isEmptyString(String s) {
    // Whitespace-only text counts as empty.
    return s == null || s.trim().length() == 0;
  }

  public static String nonNullString(String s) {
    return s == null ? "" : s;
  }

  /**
   * @return the text with a zero-width space after each path separator, so that a long file
   *         name can wrap in a table cell; null stays null
   */
  public static String getWrappableString(String s) {
    if (s == null) {
      return null;
    }
    return s.replace("/", "/\u200B").replace("\\", "\\\u200B");
  }
}
