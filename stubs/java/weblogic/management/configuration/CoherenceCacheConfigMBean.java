// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;
import weblogic.management.WebLogicMBean;

public interface CoherenceCacheConfigMBean extends WebLogicMBean {
  TargetMBean[] getTargets();
  void setTargets(TargetMBean[] targets) throws InvalidAttributeValueException;
  void addTarget(TargetMBean target);
  void removeTarget(TargetMBean target);
  String getJNDIName();
  void setJNDIName(String v);
  String getCacheConfigurationFile();
  void setCacheConfigurationFile(String v);
  void importCacheConfigurationFile();
  // the text the last import read
}
