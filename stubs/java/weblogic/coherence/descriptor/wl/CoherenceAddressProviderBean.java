// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceAddressProviderBean {
  String getName();
  CoherenceSocketAddressBean lookupCoherenceSocketAddress(String name);
  CoherenceSocketAddressBean createCoherenceSocketAddress(String name);
  void destroyCoherenceSocketAddress(CoherenceSocketAddressBean bean);
}
