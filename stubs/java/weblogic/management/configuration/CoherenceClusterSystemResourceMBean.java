// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;

public interface CoherenceClusterSystemResourceMBean extends WebLogicMBean {
  WeblogicCoherenceBean getCoherenceClusterResource();
  // true when the descriptor names a custom cluster configuration file
  boolean isUsingCustomClusterConfigurationFile();
  void importCustomClusterConfigurationFile(String fileName);
  String getNotes();
  void setNotes(String v);
  TargetMBean[] getTargets();
  void setTargets(TargetMBean[] targets);
  void addTarget(TargetMBean target);
  void removeTarget(TargetMBean target);
  CoherenceCacheConfigMBean[] getCoherenceCacheConfigs();
  CoherenceCacheConfigMBean lookupCoherenceCacheConfig(String name);
  CoherenceCacheConfigMBean createCoherenceCacheConfig(String name);
  void destroyCoherenceCacheConfig(CoherenceCacheConfigMBean bean);
}
