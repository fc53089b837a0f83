package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
 * One row of the grid server table: the server, its cluster, its machine and its state.
 */
public class ServerControlTableBean extends ConsoleValueObject {
  private static final long serialVersionUID = 1;

  /**
   * The server itself is the inherited name. These fields only add the other columns of the row.
   */
  private String clusterName;
  private String machineName;
  /**
   * The state is kept as text, exactly as given.
   */
  private String state;

  public String getClusterName() {
    return clusterName;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public String getMachineName() {
    return machineName;
  }

  public void setMachineName(String machineName) {
    this.machineName = machineName;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }
}
