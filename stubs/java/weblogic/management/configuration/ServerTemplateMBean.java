// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

public interface ServerTemplateMBean extends TargetMBean {
  ClusterMBean getCluster();
  void setCluster(ClusterMBean v);
  CoherenceClusterSystemResourceMBean getCoherenceClusterSystemResource();
  void setCoherenceClusterSystemResource(CoherenceClusterSystemResourceMBean v);
  CoherenceMemberConfigMBean getCoherenceMemberConfig();
}
