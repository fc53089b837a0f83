// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface AppDeploymentMBean extends WebLogicMBean {
  // the name unless set
  String getApplicationName();
  String getSourcePath();
  int getDeploymentOrder();
  void setDeploymentOrder(int v);
  String getDeploymentPrincipalName();
  void setDeploymentPrincipalName(String v);
  TargetMBean[] getTargets();
  void setTargets(TargetMBean[] targets);
  void addTarget(TargetMBean target);
  void removeTarget(TargetMBean target);
}
