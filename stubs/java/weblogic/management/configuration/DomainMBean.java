// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

/**
 * Declares only part of the real DomainMBean, which has many more members, such as its JDBC system
 * resources.
 */
public interface DomainMBean extends WebLogicMBean {
  String getAdminServerName();
  ServerMBean[] getServers();
  ServerMBean lookupServer(String name);
  ClusterMBean[] getClusters();
  ClusterMBean lookupCluster(String name);
  MachineMBean[] getMachines();
  MachineMBean lookupMachine(String name);
  ServerTemplateMBean[] getServerTemplates();
  ServerTemplateMBean lookupServerTemplate(String name);
  PartitionMBean[] getPartitions();
  PartitionMBean lookupPartition(String name);
  AppDeploymentMBean[] getAppDeployments();
  AppDeploymentMBean lookupAppDeployment(String name);
  CoherenceServerMBean[] getCoherenceServers();
  CoherenceServerMBean lookupCoherenceServer(String name);
  CoherenceServerMBean createCoherenceServer(String name);
  void destroyCoherenceServer(CoherenceServerMBean bean);
  CoherenceClusterSystemResourceMBean[] getCoherenceClusterSystemResources();
  CoherenceClusterSystemResourceMBean lookupCoherenceClusterSystemResource(String name);
  CoherenceClusterSystemResourceMBean createCoherenceClusterSystemResource(String name);
  void destroyCoherenceClusterSystemResource(CoherenceClusterSystemResourceMBean bean);
}
