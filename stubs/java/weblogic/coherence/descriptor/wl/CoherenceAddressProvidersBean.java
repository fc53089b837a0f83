// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceAddressProvidersBean {
  CoherenceAddressProviderBean[] getCoherenceAddressProviders();
  CoherenceAddressProviderBean lookupCoherenceAddressProvider(String name);
  CoherenceAddressProviderBean createCoherenceAddressProvider(String name);
  void destroyCoherenceAddressProvider(CoherenceAddressProviderBean bean);
}
