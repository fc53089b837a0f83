/*
 * Value object for the deployment overview page, adding the application name, deployment order and
 * deployment principal name to the base name, handle and valid-property flags.
 */
package com.bea.console.cvo.app;

import com.bea.console.cvo.ConsoleValueObject;

/**
 * The overview of an application deployment.
 */
public class ApplicationOverviewBean extends ConsoleValueObject {
  private static final long serialVersionUID = 1;

  private String appName;
  /**
   * Primitive, so it reads 0 until something sets it, never null.
   */
  private int deploymentOrder;
  private String deploymentPrincipalName;

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public int getDeploymentOrder() {
    return deploymentOrder;
  }

  public void setDeploymentOrder(int deploymentOrder) {
    this.deploymentOrder = deploymentOrder;
  }

  public String getDeploymentPrincipalName() {
    return deploymentPrincipalName;
  }

  public void setDeploymentPrincipalName(String deploymentPrincipalName) {
    this.deploymentPrincipalName = deploymentPrincipalName;
  }
}
