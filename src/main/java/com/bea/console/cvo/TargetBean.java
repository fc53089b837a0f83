package com.bea.console.cvo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The servers and clusters that can be targets, the ones targeted now, and the names chosen on
 * the page. The chosen names may be posted as request parameters (chosenServers,
 * chosenClusters); until they are, the targeted ones count as chosen.
 */
public class TargetBean extends ConsoleValueObject {
  private static final long serialVersionUID = 1;

  private Collection<TargetedBean> availableServers = new ArrayList<TargetedBean>();
  private Collection<TargetedBean> availableClusters = new ArrayList<TargetedBean>();
  private Collection<TargetedBean> targetedServers = new ArrayList<TargetedBean>();
  private Collection<TargetedBean> targetedClusters = new ArrayList<TargetedBean>();
  private String[] chosenServers;
  private String[] chosenClusters;

  public Collection<TargetedBean> getAvailableServers() {
    return availableServers;
  }

  public void setAvailableServers(Collection<TargetedBean> servers) {
    // Kept as given. Unlike the targeted setters, this one does not filter by type.
    this.availableServers = servers;
  }

  public Collection<TargetedBean> getAvailableClusters() {
    return availableClusters;
  }

  public void setAvailableClusters(Collection<TargetedBean> clusters) {
    this.availableClusters = clusters;
  }

  public Collection<TargetedBean> getTargetedServers() {
    return targetedServers;
  }

  /** Keeps the servers of the given targets. */
  public void setTargetedServers(Collection<TargetedBean> servers) {
    // Keeps only the targets whose handle is of type Server, in a new list. Targets without a
    // handle are dropped, and a null collection fails.
    this.targetedServers = ofType(servers, "Server");
  }

  public Collection<TargetedBean> getTargetedClusters() {
    return targetedClusters;
  }

  /** Keeps the clusters of the given targets. */
  public void setTargetedClusters(Collection<TargetedBean> clusters) {
    this.targetedClusters = ofType(clusters, "Cluster");
  }

  public String[] getChosenServers() {
    // Until names are posted, the targeted servers count as chosen, so the page shows them
    // selected. A posted empty array is kept as it is: nothing chosen.
    return chosenServers != null ? chosenServers : names(targetedServers);
  }

  public void setChosenServers(String[] chosenServers) {
    // Setting null brings back the fallback to the targeted servers.
    this.chosenServers = chosenServers;
  }

  public String[] getChosenClusters() {
    return chosenClusters != null ? chosenClusters : names(targetedClusters);
  }

  public void setChosenClusters(String[] chosenClusters) {
    this.chosenClusters = chosenClusters;
  }

  private static Collection<TargetedBean> ofType(Collection<TargetedBean> targets, String type) {
    Collection<TargetedBean> result = new ArrayList<TargetedBean>();
    for (TargetedBean target : targets) {
      // isObjectType matches either the object name's Type key or the handle's class name.
      if (target.getHandle() != null && target.getHandle().isObjectType(type)) {
        result.add(target);
      }
    }
    return result;
  }

  private static String[] names(Collection<TargetedBean> targets) {
    // Names keep the collection's iteration order. A target without a name gives a null entry.
    String[] result = new String[targets.size()];
    int i = 0;
    for (TargetedBean target : targets) {
      result[i++] = target.getName();
    }
    return result;
  }
}
