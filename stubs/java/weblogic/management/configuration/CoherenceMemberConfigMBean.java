// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface CoherenceMemberConfigMBean extends WebLogicMBean {
  String getUnicastListenAddress();
  void setUnicastListenAddress(String v);
  int getUnicastListenPort();
  void setUnicastListenPort(int v);
  boolean isUnicastPortAutoAdjust();
  void setUnicastPortAutoAdjust(boolean v);
  boolean isLocalStorageEnabled();
  void setLocalStorageEnabled(boolean v);
  boolean isCoherenceWebLocalStorageEnabled();
  void setCoherenceWebLocalStorageEnabled(boolean v);
  boolean isCoherenceWebFederatedStorageEnabled();
  void setCoherenceWebFederatedStorageEnabled(boolean v);
  String getSiteName();
  void setSiteName(String v);
  String getRackName();
  void setRackName(String v);
  String getRoleName();
  void setRoleName(String v);
}
