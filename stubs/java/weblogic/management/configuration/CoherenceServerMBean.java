// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface CoherenceServerMBean extends WebLogicMBean {
  CoherenceClusterSystemResourceMBean getCoherenceClusterSystemResource();
  void setCoherenceClusterSystemResource(CoherenceClusterSystemResourceMBean v);
  MachineMBean getMachine();
  void setMachine(MachineMBean v);
  CoherenceServerStartMBean getCoherenceServerStart();
  String getUnicastListenAddress();
  void setUnicastListenAddress(String v);
  int getUnicastListenPort();
  void setUnicastListenPort(int v);
  boolean isUnicastPortAutoAdjust();
  void setUnicastPortAutoAdjust(boolean v);
  boolean isAutoRestart();
  void setAutoRestart(boolean v);
  int getRestartIntervalSeconds();
  void setRestartIntervalSeconds(int v);
  int getRestartMax();
  void setRestartMax(int v);
  int getRestartDelaySeconds();
  void setRestartDelaySeconds(int v);
  int getNmSocketCreateTimeoutInMillis();
  void setNmSocketCreateTimeoutInMillis(int v);
  String getNotes();
  void setNotes(String v);
}
