/*
 * Identifies one Coherence address provider within a Coherence cluster system resource. Its
 * components are the resource's object name string and then the provider name. Component 1
 * supplies both the provider name and the display name.
 */
package com.bea.console.handles;

import javax.management.ObjectName;

public class CoherenceAddressProviderHandle extends JMXHandle {
  private static final long serialVersionUID = 1;

  /**
   * Rebuilds a handle from an existing object identifier string.
   */
  public CoherenceAddressProviderHandle(String objectIdentifier) {
    setType(CoherenceAddressProviderHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  public CoherenceAddressProviderHandle(ObjectName obj, String providerName) {
    setType(CoherenceAddressProviderHandle.class);
    setComponents(new String[]{obj.toString(), providerName});
  }

  public String getAddressProviderName() {
    return getComponent(1);
  }

  @Override
  public String getDisplayName() {
    return getAddressProviderName();
  }

  public String getObjectType() {
    return "CoherenceAddressProvider";
  }
}
