// Stand-in for the application server's type of this name.
package weblogic.server;

public class ServerLifecycleException extends Exception {
  private static final long serialVersionUID = 1;

  public ServerLifecycleException(String message) {
    super(message);
  }

  public ServerLifecycleException(String message, Throwable cause) {
    super(message, cause);
  }
}
