package com.bea.console.exceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties of a page that could not be saved, gathered so that all are reported.
 */
public class PropertyExceptions extends Exception {
  private static final long serialVersionUID = 1;

  private final List<PropertyException> exceptions = new ArrayList<PropertyException>();

  public PropertyExceptions(PropertyException e) {
    // The message is the first exception's. Exceptions added later do not change it.
    super(e.getMessage());
    exceptions.add(e);
  }

  public void add(PropertyException e) {
    exceptions.add(e);
  }

  public List<PropertyException> getExceptions() {
    // The list itself, in the order added, rather than a copy.
    return exceptions;
  }
}
