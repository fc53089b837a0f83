// Stand-in for the application server's grid-server life-cycle runtime.
package weblogic.standin;

import java.util.Arrays;
import java.util.List;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;
import weblogic.nodemanager.mbean.NodeManagerRuntime;
import weblogic.server.ServerLifecycleException;

/**
 * States SHUTDOWN (0), STARTING (1), RUNNING (2), SHUTTING_DOWN (7), UNKNOWN (9); the initial one
 * comes from the server's state attribute in the domain file (default SHUTDOWN). start() runs a
 * stopped server through its machine's node manager; forceShutdown() stops a started one.
 */
final class LifeCycle implements CoherenceServerLifeCycleRuntimeMBean {
  private static final List<String> STATES = Arrays.asList("SHUTDOWN", "STARTING", "RUNNING",
      null, null, null, null, "SHUTTING_DOWN", null, "UNKNOWN");
  private final CoherenceServerMBean server;
  private String state;

  LifeCycle(CoherenceServerMBean server, String initial) {
    this.server = server;
    String s = initial == null ? "SHUTDOWN" : initial.trim().toUpperCase();
    this.state = STATES.contains(s) ? s : "UNKNOWN";
  }

  public String getName() {
    return server.getName();
  }

  public synchronized String getState() {
    return state;
  }

  public synchronized int getStateVal() {
    return STATES.indexOf(state);
  }

  public synchronized void start() throws ServerLifecycleException {
    String why = state.equals("SHUTDOWN") || state.equals("UNKNOWN") ? null : "it is " + state;
    MachineMBean m = server.getMachine();
    try {
      NodeManagerRuntime nm = why != null || m == null ? null : NodeManagerRuntime.getInstance(m);
      why = why != null ? why : m == null ? "it has no machine"
          : nm == null ? "machine " + m.getName() + " has no node manager" : null;
      if (nm != null) {
        nm.getVersion();
      }
    } catch (Exception e) {
      why = e.getMessage();
    }
    if (why != null) {
      throw new ServerLifecycleException("Cannot start server " + getName() + ": " + why);
    }
    state = "RUNNING";
  }

  public synchronized void forceShutdown() throws ServerLifecycleException {
    if (!state.equals("RUNNING") && !state.equals("STARTING")) {
      throw new ServerLifecycleException("Cannot force the shutdown of server " + getName() + ": it is " + state);
    }
    state = "SHUTDOWN";
  }

  @Override
  public String toString() {
    return "CoherenceServerLifeCycleRuntime:" + getName() + " " + state;
  }
}
