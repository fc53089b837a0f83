// Stand-in for the application server's type of this name.
package weblogic.utils;

public class StringUtils {
  /** True for null, "" and text of blanks only. */
  public static boolean isEmptyString(String s) {
    return s == null || s.trim().length() == 0;
  }
}
