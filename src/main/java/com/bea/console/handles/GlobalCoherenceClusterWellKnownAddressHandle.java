/*
 * Identifies one well-known address of a global Coherence cluster system resource. Its components
 * are the resource's object name string and then the address name. Component 1 supplies both the
 * address name and the display name.
 */
package com.bea.console.handles;

import javax.management.ObjectName;

public class GlobalCoherenceClusterWellKnownAddressHandle extends JMXHandle {
  private static final long serialVersionUID = 1;

  public GlobalCoherenceClusterWellKnownAddressHandle(String objectIdentifier) {
    setType(GlobalCoherenceClusterWellKnownAddressHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /**
   * The component order must match getComponent(1) below.
   */
  public GlobalCoherenceClusterWellKnownAddressHandle(ObjectName obj,
                                                      String wkaName) {
    setType(GlobalCoherenceClusterWellKnownAddressHandle.class);
    setComponents(new String[]{obj.toString(), wkaName});
  }

  public String getWellKnownAddressName() {
    return getComponent(1);
  }

  @Override
  public String getDisplayName() {
    return getWellKnownAddressName();
  }

  public String getObjectType() {
    return "CoherenceClusterWellKnownAddress";
  }
}
