package com.bea.console.cvo;

import com.bea.console.handles.Handle;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the value objects the pages show and post. Besides its name and handle, it knows
 * which of its property values are valid: those that the request that filled it carried. A
 * property name matches whatever the case of its first letter.
 */
public class ConsoleValueObject implements java.io.Serializable {
  private static final long serialVersionUID = 1;

  private String name;
  private Handle handle;
  private final Map<String, Boolean> validProperties = new HashMap<String, Boolean>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Handle getHandle() {
    return handle;
  }

  public void setHandle(Handle handle) {
    this.handle = handle;
  }

  public boolean isPropertyValueValid(String propertyName) {
    // A property never marked counts as not valid.
    return Boolean.TRUE.equals(validProperties.get(key(propertyName)));
  }

  public void setPropertyValueValid(String propertyName, boolean valid) {
    validProperties.put(key(propertyName), valid);
  }

  /**
   * Only the first letter is lower-cased, so "Name" and "name" share a key but "NAME" becomes
   * "nAME". An empty name is its own key.
   */
  private static String key(String propertyName) {
    return propertyName.length() == 0 ? propertyName
        : Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1);
  }
}
