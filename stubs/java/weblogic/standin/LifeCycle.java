// Stand-in for the application server's grid-server life-cycle runtime.
package weblogic.standin;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;
import weblogic.nodemanager.mbean.NodeManagerRuntime;
import weblogic.server.ServerLifecycleException;

/**
 * States SHUTDOWN (0), STARTING (1), RUNNING (2), SHUTTING_DOWN (7), UNKNOWN (9); a server is
 * SHUTDOWN at first. start() runs a stopped server through its machine's node manager;
 * forceShutdown() stops a started one.
 */
final class LifeCycle implements CoherenceServerLifeCycleRuntimeMBean {
  private static final List<String> STATES = Arrays.asList("SHUTDOWN", "STARTING", "RUNNING",
      null, null, null, null, "SHUTTING_DOWN", null, "UNKNOWN");
  private final CoherenceServerMBean server;
  private String state = "SHUTDOWN";

  LifeCycle(CoherenceServerMBean server) {
    this.server = server;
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
    String why = null;
    MachineMBean m = server.getMachine();
    if (!state.equals("SHUTDOWN")) {
      why = "it is " + state;
    } else if (m == null) {
      why = "it has no machine";
    } else if (NodeManagerRuntime.getInstance(m) == null) {
      why = "machine " + m.getName() + " has no node manager";
    } else {
      try {
        NodeManagerRuntime.getInstance(m).getVersion();
      } catch (IOException e) {
        why = e.getMessage();
      }
    }
    if (why != null) {
      throw new ServerLifecycleException("Cannot start server " + getName() + ": " + why);
    }
    // No process is launched: the state jumps straight to RUNNING, never STARTING, once the node
    // manager answers.
    state = "RUNNING";
  }

  public synchronized void forceShutdown() throws ServerLifecycleException {
    if (!state.equals("RUNNING") && !state.equals("STARTING")) {
      throw new ServerLifecycleException("Cannot force the shutdown of server " + getName() + ": it is " + state);
    }
    // No process is stopped; the state returns at once to SHUTDOWN, never passing SHUTTING_DOWN.
    state = "SHUTDOWN";
  }

  @Override
  public String toString() {
    return "CoherenceServerLifeCycleRuntime:" + getName() + " " + state;
  }
}
