// Stand-in for the application server's type of this name.
package weblogic.nodemanager.mbean;

import java.io.IOException;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;
import weblogic.standin.StandInServer;

/**
 * The node manager of one machine, as the domain file describes it: there is one only when the
 * machine's node manager is configured, and it answers only when the file says reachable="true".
 */
public class NodeManagerRuntime {
  private final String machine;
  private final NodeManagerMBean nodeManager;

  private NodeManagerRuntime(String machine, NodeManagerMBean nodeManager) {
    this.machine = machine;
    this.nodeManager = nodeManager;
  }

  /** Null when the machine is null or has no configured node manager. */
  public static NodeManagerRuntime getInstance(MachineMBean machine) {
    if (machine == null) {
      return null;
    }
    Object nm = StandInServer.configuredChild(machine, "NodeManager");
    return nm == null ? null : new NodeManagerRuntime(machine.getName(), (NodeManagerMBean) nm);
  }

  /**
   * Reads the Reachable flag and returns fixed text; the server's class connects instead.
   */
  public String getVersion() throws IOException {
    if (!"true".equalsIgnoreCase(StandInServer.rawAttribute(nodeManager, "Reachable"))) {
      throw new IOException("The node manager of machine " + machine + " (port "
          + nodeManager.getListenPort() + ") is not reachable");
    }
    return "1.0 (stand-in node manager)";
  }
}
