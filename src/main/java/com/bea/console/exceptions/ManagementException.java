package com.bea.console.exceptions;

/**
 * A failure to read or change the server's management objects.
 */
public class ManagementException extends Exception {
  private static final long serialVersionUID = 1;

  public ManagementException(String message) {
    super(message);
  }

  public ManagementException(Throwable cause) {
    // Takes the cause's message as its own. A null cause fails here.
    super(cause.getMessage(), cause);
  }
}
