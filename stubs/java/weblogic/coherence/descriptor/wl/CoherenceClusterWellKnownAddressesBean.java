// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceClusterWellKnownAddressesBean {
  CoherenceClusterWellKnownAddressBean[] getCoherenceClusterWellKnownAddresses();
  CoherenceClusterWellKnownAddressBean lookupCoherenceClusterWellKnownAddress(String name);
  CoherenceClusterWellKnownAddressBean createCoherenceClusterWellKnownAddress(String name);
  void destroyCoherenceClusterWellKnownAddress(CoherenceClusterWellKnownAddressBean bean);
}
