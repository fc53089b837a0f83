// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceClusterWellKnownAddressBean {
  String getName();
  String getListenAddress();
  void setListenAddress(String v);
}
