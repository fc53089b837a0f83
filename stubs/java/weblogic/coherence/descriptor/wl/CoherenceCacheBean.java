// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceCacheBean {
  String getName();
  String getPartition();
  void setPartition(String v);
}
