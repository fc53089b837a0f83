// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceClusterParamsBean {
  String getClusteringMode();
  void setClusteringMode(String v);
  String getTransport();
  boolean isSecurityFrameworkEnabled();
  int getClusterListenPort();
  void setClusterListenPort(int v);
  String getMulticastListenAddress();
  void setMulticastListenAddress(String v);
  int getTimeToLive();
  CoherenceClusterWellKnownAddressesBean getCoherenceClusterWellKnownAddresses();
  CoherenceKeystoreParamsBean getCoherenceKeystoreParams();
  CoherenceIdentityAsserterBean getCoherenceIdentityAsserter();
  CoherenceCacheBean[] getCoherenceCaches();
  CoherenceCacheBean lookupCoherenceCache(String name);
  CoherenceCacheBean createCoherenceCache(String name);
  void destroyCoherenceCache(CoherenceCacheBean bean);
  CoherenceServiceBean lookupCoherenceService(String name);
  CoherenceServiceBean createCoherenceService(String name);
  void destroyCoherenceService(CoherenceServiceBean bean);
}
