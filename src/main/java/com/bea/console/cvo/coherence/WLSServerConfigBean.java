/*
 * Holds one server's Coherence settings for a console form: the unicast listen address, port and
 * auto-adjust flag, three storage flags, site, rack and role names, the name of the Coherence
 * cluster tied to the server, and the clusters offered for selection. Every member is a plain
 * getter or setter with no checks, so values are kept exactly as given.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

public class WLSServerConfigBean extends ConsoleValueObject {

  //overall configuration on a server
  private String unicastListenAddress;
  /**
   * A primitive int, so it reads 0 until a setter stores a port; no range check is made here.
   */
  private int unicastListenPort;
  private boolean unicastPortAutoAdjust;
  private boolean localStorageEnabled;
  private boolean coherenceWebLocalStorageEnabled;
  private boolean coherenceWebFederatedStorageEnabled;
  private String siteName;
  private String rackName;
  private String roleName;
  //coherenceCluster is the name of the current coherence cluster associated
  // with servers
  private String coherenceCluster;
  /**
   * Starts as true, so a bean that is never told otherwise allows association with a Coherence
   * cluster.
   */
  private boolean canAssoWithCoherenceCluster = true;
  /**
   * Starts as an empty list, so the getter returns a non-null list until a setter stores null.
   */
  private ArrayList<LabelValueBean> availableCoherenceClusters =
          new ArrayList<LabelValueBean>();

  public String getUnicastListenAddress() {
    return unicastListenAddress;
  }

  public void setUnicastListenAddress(String unicastListenAddress) {
    this.unicastListenAddress = unicastListenAddress;
  }

  public int getUnicastListenPort() {
    return unicastListenPort;
  }

  public void setUnicastListenPort(int unicastListenPort) {
    this.unicastListenPort = unicastListenPort;
  }

  public boolean isUnicastPortAutoAdjust() {
    return unicastPortAutoAdjust;
  }

  public void setUnicastPortAutoAdjust(boolean unicastPortAutoAdjust) {
    this.unicastPortAutoAdjust = unicastPortAutoAdjust;
  }

  public boolean isLocalStorageEnabled() {
    return localStorageEnabled;
  }

  public void setLocalStorageEnabled(boolean localStorageEnabled) {
    this.localStorageEnabled = localStorageEnabled;
  }

  public boolean isCoherenceWebLocalStorageEnabled() {
    return this.coherenceWebLocalStorageEnabled;
  }

  public void setCoherenceWebLocalStorageEnabled(boolean coherenceWebLocalStorageEnabled) {
    this.coherenceWebLocalStorageEnabled = coherenceWebLocalStorageEnabled;
  }

  public boolean isCoherenceWebFederatedStorageEnabled() {
    return this.coherenceWebFederatedStorageEnabled;
  }

  public void setCoherenceWebFederatedStorageEnabled(boolean coherenceWebFederatedStorageEnabled) {
    this.coherenceWebFederatedStorageEnabled = coherenceWebFederatedStorageEnabled;
  }

  public String getSiteName() {
    return siteName;
  }

  public void setSiteName(String siteName) {
    this.siteName = siteName;
  }

  public String getRackName() {
    return rackName;
  }

  public void setRackName(String rackName) {
    this.rackName = rackName;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getCoherenceCluster() {
    return coherenceCluster;
  }

  public void setCoherenceCluster(String coherenceCluster) {
    this.coherenceCluster = coherenceCluster;
  }

  /**
   * Returns the stored list itself, so a caller that adds to it changes this bean's options.
   */
  public ArrayList<LabelValueBean> getAvailableCoherenceClusters() {
    return availableCoherenceClusters;
  }

  /**
   * Keeps the given reference as it is; passing null makes the getter return null.
   */
  public void setAvailableCoherenceClusters(ArrayList<LabelValueBean> availableCoherenceClustersList) {
    this.availableCoherenceClusters = availableCoherenceClustersList;
  }

  public boolean isCanAssoWithCoherenceCluster() {
    return canAssoWithCoherenceCluster;
  }

  public void setCanAssoWithCoherenceCluster(boolean canAssoWithCoherenceCluster) {
    this.canAssoWithCoherenceCluster = canAssoWithCoherenceCluster;
  }


}
