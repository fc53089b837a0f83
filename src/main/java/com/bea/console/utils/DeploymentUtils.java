/*
 * Turns the domain's servers and clusters into name-and-handle beans for the pages, turns the
 * names chosen on a page back into target MBeans, and gets from a handle the deployment MBean or
 * module URI it names.
 */
package com.bea.console.utils;

import com.bea.console.cvo.TargetBean;
import com.bea.console.cvo.TargetedBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.handles.ModuleHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * Targets and deployments as the pages show them.
 */
public class DeploymentUtils {

  public static Collection<TargetedBean> getServerTargets() throws ManagementException {
    return getTargets(java.util.Arrays.asList(MBeanUtils.getDomainMBean().getServers()));
  }

  public static Collection<TargetedBean> getClusterTargets() throws ManagementException {
    return getTargets(java.util.Arrays.asList(MBeanUtils.getDomainMBean().getClusters()));
  }

  /**
   * @return one bean (name and handle) for each distinct MBean of the collection
   */
  public static Collection<TargetedBean> getTargets(Collection targets) {
    Collection<TargetedBean> result = new ArrayList<TargetedBean>();
    // Insertion order is kept and seen.add is false for a repeat, so [s1, s2, s1] gives beans for
    // s1 and s2 only; objects that are not WebLogicMBeans are skipped.
    Set<Object> seen = new LinkedHashSet<Object>();
    for (Object target : targets) {
      if (target instanceof WebLogicMBean && seen.add(target)) {
        TargetedBean bean = new TargetedBean();
        bean.setName(((WebLogicMBean) target).getName());
        bean.setHandle(new JMXHandle((WebLogicMBean) target));
        result.add(bean);
      }
    }
    return result;
  }

  /**
   * @return the chosen servers and clusters of the bean, each once
   */
  public static TargetMBean[] getTargetMBeans(TargetBean targetBean) throws ManagementException {
    DomainMBean domain = MBeanUtils.getDomainMBean();
    // Servers come before clusters and names the domain does not know are dropped: servers ["a",
    // "x"] with no x and clusters ["c"] give [a, c].
    Set<TargetMBean> targets = new LinkedHashSet<TargetMBean>();
    for (String name : targetBean.getChosenServers()) {
      ServerMBean server = domain.lookupServer(name);
      if (server != null) {
        targets.add(server);
      }
    }
    for (String name : targetBean.getChosenClusters()) {
      ClusterMBean cluster = domain.lookupCluster(name);
      if (cluster != null) {
        targets.add(cluster);
      }
    }
    return targets.toArray(new TargetMBean[0]);
  }

  public static AppDeploymentMBean getAppDeploymentMBean(Handle handle) throws ManagementException {
    return (AppDeploymentMBean) MBeanUtils.getMBean((JMXHandle) handle);
  }

  /**
   * @return the deployment's application name, or its name where it has none
   */
  public static String getApplicationName(HttpServletRequest request, AppDeploymentMBean app) {
    if (app == null) {
      return null;
    }
    // An empty application name falls back to the deployment's own name; the request is not used.
    return StringUtils.isEmptyString(app.getApplicationName()) ? app.getName() : app.getApplicationName();
  }

  public static String getModuleUri(Handle handle) {
    // Only a module handle carries a URI (component 1); any other handle, or null, gives null.
    return handle instanceof ModuleHandle ? ((ModuleHandle) handle).getModuleUri() : null;
  }
}
