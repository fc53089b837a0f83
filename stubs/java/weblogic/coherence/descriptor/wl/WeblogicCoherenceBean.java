// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface WeblogicCoherenceBean {
  String getName();
  String getVersion();
  String getCustomClusterConfigurationFileName();
  CoherenceClusterParamsBean getCoherenceClusterParams();
  CoherenceLoggingParamsBean getCoherenceLoggingParams();
  CoherencePersistenceParamsBean getCoherencePersistenceParams();
  CoherenceAddressProvidersBean getCoherenceAddressProviders();
}
