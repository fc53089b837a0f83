// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

public interface ClusterMBean extends TargetMBean {
  // the domain's servers whose cluster is this one
  ServerMBean[] getServers();
  CoherenceClusterSystemResourceMBean getCoherenceClusterSystemResource();
  void setCoherenceClusterSystemResource(CoherenceClusterSystemResourceMBean v);
  CoherenceTierMBean getCoherenceTier();
  DynamicServersMBean getDynamicServers();
}
