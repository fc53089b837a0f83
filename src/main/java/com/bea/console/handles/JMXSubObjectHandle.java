package com.bea.console.handles;

import javax.management.ObjectName;

/**
 * Handle of a bean inside a descriptor, such as a cache or a service inside a cluster resource.
 * Component 0 is the owning MBean's object name, component 1 the descriptor bean's type and
 * component 2 its name.
 */
public class JMXSubObjectHandle extends JMXHandle {
  private static final long serialVersionUID = 1;

  public JMXSubObjectHandle(String objectIdentifier) {
    // The identifier is the parent's object name, the sub-object type and its name, joined by '|'.
    setType(JMXSubObjectHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  public JMXSubObjectHandle(ObjectName parent, String subObjectType, String subObjectName) {
    setType(JMXSubObjectHandle.class);
    setComponents(new String[]{parent.toString(), subObjectType, subObjectName});
  }

  public String getSubObjectType() {
    return getComponent(1);
  }

  public String getSubObjectName() {
    return getComponent(2);
  }

  /**
   * Reports the descriptor bean's type instead of the parent MBean's Type key, so isObjectType
   * matches that type or this class name.
   */
  public String getObjectType() {
    return getSubObjectType();
  }

  public String getDisplayName() {
    return getSubObjectName();
  }
}
