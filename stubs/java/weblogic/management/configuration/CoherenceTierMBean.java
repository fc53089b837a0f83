// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface CoherenceTierMBean extends WebLogicMBean {
  boolean isLocalStorageEnabled();
  void setLocalStorageEnabled(boolean v);
  boolean isCoherenceWebLocalStorageEnabled();
  void setCoherenceWebLocalStorageEnabled(boolean v);
  boolean isCoherenceWebFederatedStorageEnabled();
  void setCoherenceWebFederatedStorageEnabled(boolean v);
}
