package com.bea.console.handles;

/**
 * Names one object the console shows: a type and an ordered list of string components.
 * {@link #toString()} is the text that carries the handle in a request parameter.
 */
public interface Handle extends java.io.Serializable {
  /**
   * @param objectType a type, or several separated by '|'
   * @return true if this handle is of the type, or of one of the types
   */
  boolean isObjectType(String objectType);
}
