// Stand-in for the application server's type of this name.
package weblogic.management.utils;

public class NotFoundException extends Exception {
  private static final long serialVersionUID = 1;

  public NotFoundException(String message) {
    super(message);
  }
}
