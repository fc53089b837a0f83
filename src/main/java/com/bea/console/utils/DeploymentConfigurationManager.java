package com.bea.console.utils;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;

import javax.servlet.http.HttpServletRequest;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Gives the deployment configuration of the application a handle names.
 */
public class DeploymentConfigurationManager {
  /**
   * The manager holds no state, so one instance serves all requests.
   */
  private static final DeploymentConfigurationManager INSTANCE = new DeploymentConfigurationManager();

  public static DeploymentConfigurationManager getInstance() {
    return INSTANCE;
  }

  /**
   * @return the configuration of the handle's application deployment, or null if there is none
   */
  public DeploymentConfigurationHelper getDeploymentConfiguration(HttpServletRequest request, Handle handle)
      throws ManagementException {
    // The request is not used. The handle must be a JMXHandle naming an application deployment, or
    // the cast inside fails.
    AppDeploymentMBean app = DeploymentUtils.getAppDeploymentMBean(handle);
    return app == null ? null : new DeploymentConfigurationHelper(app);
  }
}
