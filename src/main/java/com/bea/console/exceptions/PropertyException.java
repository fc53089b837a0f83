package com.bea.console.exceptions;

/**
 * A property of a page that could not be saved.
 */
public class PropertyException extends Exception {
  private static final long serialVersionUID = 1;

  private final String propertyName;

  public PropertyException(String propertyName, String message) {
    super(message);
    // Kept so the failure can be tied to one property of the page.
    this.propertyName = propertyName;
  }

  public String getPropertyName() {
    return propertyName;
  }
}
