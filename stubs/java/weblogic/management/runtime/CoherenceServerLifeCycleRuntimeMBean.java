// Stand-in for the application server's type of this name.
package weblogic.management.runtime;

import weblogic.server.ServerLifecycleException;

public interface CoherenceServerLifeCycleRuntimeMBean {
  String getName();
  String getState();
  int getStateVal();
  void start() throws ServerLifecycleException;
  void forceShutdown() throws ServerLifecycleException;
}
