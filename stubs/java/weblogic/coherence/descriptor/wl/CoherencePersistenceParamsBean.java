// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherencePersistenceParamsBean {
  String getDefaultPersistenceMode();
  void setDefaultPersistenceMode(String v);
  String getActiveDirectory();
  void setActiveDirectory(String v);
  String getSnapshotDirectory();
  void setSnapshotDirectory(String v);
  String getTrashDirectory();
  void setTrashDirectory(String v);
}
