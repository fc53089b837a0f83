/*
 * Identifies one socket address under a named address provider of a Coherence cluster system
 * resource. Its components are the object name string, the provider name and the socket name, in
 * that order. Components 1 and 2 supply the two names, and the socket name is also the display
 * name.
 */
package com.bea.console.handles;

import javax.management.ObjectName;

public class CoherenceSocketAddressHandle extends JMXHandle {
  private static final long serialVersionUID = 1;

  public CoherenceSocketAddressHandle(String objectIdentifier) {
    setType(CoherenceSocketAddressHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /**
   * The component order must match the indexes read by the two getters below.
   */
  public CoherenceSocketAddressHandle(ObjectName obj, String providerName,
                                      String socketName) {
    setType(CoherenceSocketAddressHandle.class);
    setComponents(new String[]{obj.toString(), providerName, socketName });
  }

  public String getAddressProviderName() {
    return getComponent(1);
  }

  public String getSocketAddressName() {
    return getComponent(2);
  }

  @Override
  public String getDisplayName() {
    return getSocketAddressName();
  }

  public String getObjectType() {
    return "CoherenceSocketAddress";
  }
}
