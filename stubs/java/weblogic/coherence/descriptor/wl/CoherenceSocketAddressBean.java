// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceSocketAddressBean {
  String getName();
  String getAddress();
  void setAddress(String v);
  int getPort();
  void setPort(int v);
}
