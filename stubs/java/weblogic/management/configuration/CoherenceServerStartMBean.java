// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface CoherenceServerStartMBean extends WebLogicMBean {
  String getJavaVendor();
  void setJavaVendor(String v);
  String getJavaHome();
  void setJavaHome(String v);
  String getClassPath();
  void setClassPath(String v);
  String getBeaHome();
  void setBeaHome(String v);
  String getRootDirectory();
  void setRootDirectory(String v);
  String getArguments();
  void setArguments(String v);
}
