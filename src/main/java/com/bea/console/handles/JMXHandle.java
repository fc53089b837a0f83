package com.bea.console.handles;

import com.bea.console.utils.MBeanUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;

/**
 * Handle of a management object. Component 0 is the MBean's object name; sub-object handles add
 * further components. The object identifier is the components joined by '|'.
 */
public class JMXHandle implements Handle {
  private static final long serialVersionUID = 1;

  static final String SEPARATOR = "|";

  /**
   * The class the handle reports itself as. Subclasses set it in their constructors, and toString,
   * equals and isObjectType read it.
   */
  private Class<?> type = JMXHandle.class;
  private String[] components = new String[0];

  public JMXHandle() {
  }

  public JMXHandle(ObjectName objectName) {
    setComponents(new String[]{objectName.toString()});
  }

  public JMXHandle(WebLogicMBean mbean) {
    this(MBeanUtils.getObjectName(mbean));
  }

  protected void setType(Class<?> type) {
    this.type = type;
  }

  protected void setObjectIdentifier(String objectIdentifier) {
    // Pattern.quote is needed because '|' is regex alternation. Limit -1 keeps empty trailing
    // components, so "a||" gives "a", "" and "". An empty identifier gives one empty component.
    components = objectIdentifier.split(Pattern.quote(SEPARATOR), -1);
  }

  public String getObjectIdentifier() {
    // Gives back the text setObjectIdentifier split, as long as no component contains '|'.
    return String.join(SEPARATOR, components);
  }

  protected void setComponents(String[] components) {
    // Copied, so later changes to the caller's array do not reach the handle.
    this.components = components.clone();
  }

  protected String getComponent(int index) {
    // A component past the end reads as null rather than failing.
    return index < components.length ? components[index] : null;
  }

  /**
   * @return the MBean object name held in component 0, or null if it does not parse
   */
  public ObjectName getObjectName() {
    try {
      return new ObjectName(getComponent(0));
    } catch (MalformedObjectNameException e) {
      return null;
    }
  }

  public String getObjectType() {
    ObjectName name = getObjectName();
    // The Type key of the object name. For example, "d:Name=s1,Type=Server" gives "Server".
    return name == null ? null : name.getKeyProperty("Type");
  }

  public String getDisplayName() {
    ObjectName name = getObjectName();
    return name == null ? null : name.getKeyProperty("Name");
  }

  public boolean isObjectType(String objectType) {
    if (objectType == null) {
      return false;
    }
    String own = getObjectType();
    for (String one : objectType.split("\\|")) {
      // Each '|'-separated type matches either the Type key or this handle's fully qualified class
      // name.
      if (one.equals(own) || one.equals(type.getName())) {
        return true;
      }
    }
    return false;
  }

  public boolean equals(Object other) {
    // Equal only with the same class and the same components. hashCode leaves the class out, and
    // equal handles still hash alike.
    return other instanceof JMXHandle && ((JMXHandle) other).type == type
        && Arrays.equals(((JMXHandle) other).components, components);
  }

  public int hashCode() {
    return Arrays.hashCode(components);
  }

  /**
   * @return the handle's class (simple name for the console's own handles) and its identifier
   */
  public String toString() {
    String typeName = type.getName();
    // Handles of this package write only their simple name, which HandleConverter looks up in this
    // package first.
    if (type.getPackage() == JMXHandle.class.getPackage()) {
      typeName = type.getSimpleName();
    }
    return typeName + ":" + getObjectIdentifier();
  }
}
