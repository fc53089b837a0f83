package com.bea.console.utils;

import java.io.File;

import weblogic.coherence.app.descriptor.wl.CoherenceApplicationBean;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.standin.StandInServer;

/**
 * The deployment descriptors of one application deployment, read from the (exploded) archive
 * its source path names.
 */
public class DeploymentConfigurationHelper {
  static final String DESCRIPTOR = "META-INF/coherence-application.xml";

  private final AppDeploymentMBean app;

  public DeploymentConfigurationHelper(AppDeploymentMBean app) {
    this.app = app;
  }

  /**
   * @return the grid descriptor of the module, or of the application where the module has none
   */
  public DescriptorBean getServiceAppDescriptorBean(String moduleUri) throws Exception {
    if (moduleUri != null) {
      // The module descriptor is looked for at source path / module URI /
      // META-INF/coherence-application.xml.
      File module = new File(new File(app.getSourcePath(), moduleUri), DESCRIPTOR);
      if (module.isFile()) {
        return read(module);
      }
    }
    // With no module, or no descriptor in it, the application's own descriptor is used instead.
    return getStandardDescriptorBean(moduleUri);
  }

  /**
   * @return the grid descriptor of the application archive
   */
  public DescriptorBean getStandardDescriptorBean(String moduleUri) throws Exception {
    // The module URI is ignored; only the application root is read.
    return read(new File(app.getSourcePath(), DESCRIPTOR));
  }

  private static DescriptorBean read(File descriptor) throws Exception {
    // A missing descriptor throws with its path rather than returning null.
    if (!descriptor.isFile()) {
      throw new IllegalArgumentException("No descriptor " + descriptor.getPath());
    }
    return (DescriptorBean) StandInServer.readDescriptor(descriptor, CoherenceApplicationBean.class);
  }
}
