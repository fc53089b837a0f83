/*
 * Static helpers for the console's Coherence pages. They read domain configuration through
 * MBeanUtils to list global Coherence servers and cluster resources. They resolve handles to
 * descriptor beans by walking from a cluster system resource down to a well-known address, address
 * provider or socket address. They also build the table beans for the cluster-configuration and
 * server-control pages and read runtime lifecycle state. Most lookups catch exceptions, log them
 * and return null or an empty result. getWeblogicCoherenceBean wraps failures in
 * ManagementException, and getCoherenceApplication lets them propagate.
 */
package com.bea.console.utils;

import com.bea.console.cvo.coherence.CoherenceClusterConfigTableBean;
import com.bea.console.cvo.coherence.ServerControlTableBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.CoherenceAddressProviderHandle;
import com.bea.console.handles.CoherenceSocketAddressHandle;
import com.bea.console.handles.GlobalCoherenceClusterWellKnownAddressHandle;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.handles.ModuleHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;

import weblogic.coherence.app.descriptor.wl.CoherenceApplicationBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProviderBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProvidersBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressesBean;
import weblogic.coherence.descriptor.wl.CoherenceLoggingParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceSocketAddressBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.DynamicServersMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.PartitionMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.ServerTemplateMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;

/**
 * Utility methods.
 */
public class CoherenceUtils {
  /**
   * Shared logger: configuration lookups log at error level, while runtime, machine and
   * cluster-by-name lookups log only at debug level.
   */
  private static final Log LOG =
          LogFactory.getLog(CoherenceUtils.class);


  /**
   * Get the global CoherenceServerMBeans defined in the domain.
   *
   * @return The MBeans, never null
   */
  public static CoherenceServerMBean[] getGlobalCoherenceServers() {
    // Left as null so that a failure in getDomainMBean and a null array from the domain both end
    // up as the empty array below.
    CoherenceServerMBean[] results = null;
    try {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean();
      results = domainMBean.getCoherenceServers();
    }
    catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }
    // Replacing null with an empty array lets callers loop over the result without a null check.
    if (results == null) {
      results = new CoherenceServerMBean[0];
    }
    return results;
  }


  /**
   * Get the global configuration MBeans defined in the domain.
   *
   * @return The MBeans, never null
   */
  public static CoherenceClusterSystemResourceMBean [] getGlobalConfigurations() {
    CoherenceClusterSystemResourceMBean [] results = null;
    try {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean();
      results = domainMBean.getCoherenceClusterSystemResources();
    }
    catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }
    // As in getGlobalCoherenceServers, failure and null both give an empty array.
    if (results == null) {
      results = new CoherenceClusterSystemResourceMBean[0];
    }
    return results;
  }

  /**
   * Resolves a handle to the cluster's descriptor bean only for the object types
   * CoherenceClusterSystemResource, CoherenceCache and CoherenceService; any other type gives
   * null. The handle is cast to JMXHandle, and the MBean it names is read as a cluster system
   * resource.
   */
  public static WeblogicCoherenceBean getWeblogicCoherenceBean (
          HttpServletRequest request, Handle handle)
          throws ManagementException {
    WeblogicCoherenceBean result = null;
    try {
      if (handle.isObjectType("CoherenceClusterSystemResource") ||
          handle.isObjectType("CoherenceCache") ||
          handle.isObjectType("CoherenceService")) {
        CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean)
            MBeanUtils.getMBean((JMXHandle) handle);
        if (systemResource != null) {
          result = systemResource.getCoherenceClusterResource();
        }
      }
    }

    catch (Exception e) {
      // Every failure, including a failed cast, reaches the caller as one checked
      // ManagementException type.
      throw new ManagementException(e);
    }
    return result;
  }

  /**
   * Returns null when no resource has this name; a failed domain lookup is logged at error level
   * and also gives null.
   */
  public static CoherenceClusterSystemResourceMBean lookupCoherenceClusterSystemResourceMBean(String name) {
    CoherenceClusterSystemResourceMBean theBean = null;
    try {
      theBean = MBeanUtils.getDomainMBean().lookupCoherenceClusterSystemResource(name);
    } catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }

    return theBean;
  }

  /**
   * Get the wka bean associated with the handle.
   *
   * @param request The request
   * @param handle  The handle of the well known address
   * @return The Bean
   */
  public static CoherenceClusterWellKnownAddressBean getWellKnownAddressBean(HttpServletRequest request,
                                                                             Handle handle) {
    // The walk goes handle, then system resource MBean, then cluster resource, then cluster
    // params, then the well-known address collection, then a lookup by name. A null at any middle
    // step throws a NullPointerException that is caught and logged, so the method returns null.
    CoherenceClusterWellKnownAddressBean result = null;
    try {
      // Handles of any other class give null without logging anything.
      if (handle instanceof  GlobalCoherenceClusterWellKnownAddressHandle) {
        GlobalCoherenceClusterWellKnownAddressHandle wkaHandle =  (GlobalCoherenceClusterWellKnownAddressHandle) handle;
        String wkaName = wkaHandle.getWellKnownAddressName();
        CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean)
            MBeanUtils.getMBean(wkaHandle);

        if (systemResource != null) {
          WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
          CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();
          CoherenceClusterWellKnownAddressesBean  wkasBean =
                  coherenceClusterParamsBean.getCoherenceClusterWellKnownAddresses();
          result = wkasBean.lookupCoherenceClusterWellKnownAddress(wkaName);
        }

      }
    }
    catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }
    return result;
  }

  /**
   * Get the address provider bean associated with the handle.
   *
   * @param request The request
   * @param handle  The handle of the address provider
   * @return The Bean
   */
  public static CoherenceAddressProviderBean getAddressProviderBean (HttpServletRequest request,
                                                                  Handle handle) {
    // Same walk as getWellKnownAddressBean, except that it goes through the address providers
    // collection and looks up the name from component 1 of the handle.
    CoherenceAddressProviderBean result = null;
    try {
      if (handle instanceof CoherenceAddressProviderHandle) {
        CoherenceAddressProviderHandle addressProviderHandle =  (CoherenceAddressProviderHandle) handle;
        String addressProviderName = addressProviderHandle.getAddressProviderName();
        CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean)
            MBeanUtils.getMBean(addressProviderHandle);

        if (systemResource != null) {
          WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
          CoherenceAddressProvidersBean addressProvidersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
          result = addressProvidersBean.lookupCoherenceAddressProvider(addressProviderName);
        }
      }

    }
    catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }
    return result;
  }


  /**
   * Get the socket address bean associated with the handle.
   *
   * @param request The request
   * @param handle  The handle of the socket address
   * @return The Bean
   */
  public static CoherenceSocketAddressBean getSocketAddressBean (HttpServletRequest request,
                                                                 Handle handle) {
    // Resolves two levels below the resource: first the provider by component 1, then the socket
    // address by component 2 inside that provider.
    CoherenceSocketAddressBean result = null;
    try {
      if (handle instanceof  CoherenceSocketAddressHandle) {
        CoherenceSocketAddressHandle socketAddressHandle =  (CoherenceSocketAddressHandle) handle;
        String addressProviderName = socketAddressHandle.getAddressProviderName();
        String socketAddressName =  socketAddressHandle.getSocketAddressName();
        CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean)
            MBeanUtils.getMBean(socketAddressHandle);

        if (systemResource != null) {
          WeblogicCoherenceBean weblogicCoherenceBean = systemResource.getCoherenceClusterResource();
          CoherenceAddressProvidersBean addressProvidersBean = weblogicCoherenceBean.getCoherenceAddressProviders();
          CoherenceAddressProviderBean addressProviderBean = addressProvidersBean.lookupCoherenceAddressProvider(addressProviderName);
          // An unknown provider name gives null quietly rather than through a caught exception.
          if (addressProviderBean != null) {
          result = addressProviderBean.lookupCoherenceSocketAddress(socketAddressName);
          }
        }
      }

    }
    catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }
    return result;
  }

  /**
   * The descriptor reads before the try are unguarded, so a failure there propagates to the
   * caller. The domain lookup failure further down does not propagate: it returns a bean whose
   * configuration fields are filled but whose members are never set.
   */
  public static CoherenceClusterConfigTableBean getCoherenceClusterConfigTableBean(CoherenceClusterSystemResourceMBean systemResourceMBean) {
    //get the weblogic coherence bean
    WeblogicCoherenceBean weblogicCoherenceBean =  systemResourceMBean.getCoherenceClusterResource();
    CoherenceClusterParamsBean coherenceClusterParamsBean = weblogicCoherenceBean.getCoherenceClusterParams();
    CoherenceLoggingParamsBean coherenceLoggingParamsBean = weblogicCoherenceBean.getCoherenceLoggingParams();

    //set the bean
    CoherenceClusterConfigTableBean result = new CoherenceClusterConfigTableBean();
    result.setName(weblogicCoherenceBean.getName());
    result.setHandle(new JMXHandle(MBeanUtils.getObjectName(systemResourceMBean)));
    result.setVersion(weblogicCoherenceBean.getVersion());

    //display the custom cluster configuration file name in wrappable form
    result.setCustomClusterConfigurationFileName(StringUtils.getWrappableString(weblogicCoherenceBean.getCustomClusterConfigurationFileName()));

    //coherence cluster param bean
    result.setClusteringMode(coherenceClusterParamsBean.getClusteringMode());
    result.setTransport(coherenceClusterParamsBean.getTransport());
    result.setSecurityFrameworkEnabled(coherenceClusterParamsBean.isSecurityFrameworkEnabled());
    result.setClusterListenPort(coherenceClusterParamsBean.getClusterListenPort());
    result.setMulticastListenAddress(coherenceClusterParamsBean.getMulticastListenAddress());
    result.setTimeToLive(coherenceClusterParamsBean.getTimeToLive());

    //coherence logging param bean
    result.setLoggingEnabled(coherenceLoggingParamsBean.isEnabled());

    DomainMBean domain = null;
    try {
      domain = MBeanUtils.getDomainMBean();
    } catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
      // The early return keeps every field copied so far and leaves members unset.
      return result;
    }

    // Members are matched against the system resource MBean's name, which is a different source
    // from the descriptor name copied into result.
    String coherenceClusterName = systemResourceMBean.getName();
    ArrayList<TargetMBean> targets = new ArrayList<TargetMBean>();
    // Servers are added before clusters, so the members string lists every matching server ahead
    // of every matching cluster.
    targets.addAll(getServerMembers(domain, coherenceClusterName));
    targets.addAll(getClusterMembers(domain, coherenceClusterName));
    result.setMembers(MBeanUtils.getMBeanArrayString(
            targets.toArray(new TargetMBean[0])));

    return result;
  }

  /**
   * Collects the domain's servers whose assigned Coherence resource has exactly this name, using
   * case-sensitive equals. Servers with no resource are skipped.
   */
  public static Collection<ServerMBean> getServerMembers(DomainMBean domain, String coherenceClusterName) {
    
    ArrayList<ServerMBean> servers = new ArrayList<ServerMBean>();

    for (ServerMBean server : domain.getServers()) {
      CoherenceClusterSystemResourceMBean resource = server.getCoherenceClusterSystemResource();
      if (resource != null) {
        if (resource.getName().equals(coherenceClusterName)) {
            servers.add(server);
        }
      }
    }
    return servers;
  }

  /**
   * A cluster counts as a member when its own Coherence resource matches. Otherwise it counts when
   * its dynamic servers' template has a matching resource. Example: cluster C has no resource, and
   * its template T names "coh1"; C is then returned for "coh1". Because the two checks are in
   * if/else branches, each cluster is added at most once.
   */
  public static Collection<ClusterMBean> getClusterMembers(DomainMBean domain, String coherenceClusterName) {

    ArrayList<ClusterMBean> clusters = new ArrayList<ClusterMBean>();

    for (ClusterMBean cluster : domain.getClusters()) {
      CoherenceClusterSystemResourceMBean resource = cluster.getCoherenceClusterSystemResource();
      // A cluster whose own resource names a different Coherence cluster still reaches the else
      // branch and can be added through its template.
      if (resource != null && resource.getName().equals(coherenceClusterName)) {
            clusters.add(cluster);
      } else {
          //figure out dynamic server
          DynamicServersMBean dynamicServers = cluster.getDynamicServers();
          if (dynamicServers != null) {
            ServerTemplateMBean templateMBean = dynamicServers.getServerTemplate();
            if (templateMBean != null) {
              resource = templateMBean.getCoherenceClusterSystemResource();
              if (resource != null) {
                if (resource.getName().equals(coherenceClusterName)) {
                        clusters.add(cluster);
                }
              }
            }
          }
      }
    }
    return clusters;
  }

  /**
   * Get the server control table bean for the coherence server.
   * @param request request
   * @param coherenceServerMBean mbean of coherence server
   * @return the bean
   */
  public static ServerControlTableBean getServerTableBean(HttpServletRequest request,
                                                          CoherenceServerMBean coherenceServerMBean) {
    // The handle is set first, and properties are then copied from the MBean by
    // MBeanUtils.fetchProperties. A failed copy is logged, and the bean is still filled with the
    // cluster name, machine name and state below.
    ServerControlTableBean tableBean = new ServerControlTableBean();

    tableBean.setHandle(
        new JMXHandle(MBeanUtils.getObjectName(coherenceServerMBean)));
    try {
      MBeanUtils.fetchProperties(tableBean, coherenceServerMBean);
    } catch (Exception e) {
      if (LOG.isErrorEnabled()) {
        LOG.error(e);
      }
    }


    //get coherence cluster bean

    CoherenceClusterSystemResourceMBean systemResourceMBean = coherenceServerMBean.getCoherenceClusterSystemResource();
    // The cluster name stays unset when the server has no resource or the resource has no
    // descriptor bean.
    WeblogicCoherenceBean weblogicCoherenceBean = null;
    if (systemResourceMBean != null) {
      weblogicCoherenceBean = systemResourceMBean.getCoherenceClusterResource();
    }
    if (weblogicCoherenceBean != null) {
      tableBean.setClusterName(weblogicCoherenceBean.getName());
    }

    //get machine bean
    MachineMBean machineMBean = coherenceServerMBean.getMachine();
    if (machineMBean != null) {
        tableBean.setMachineName(machineMBean.getName());
      }


    // A null runtime MBean, which is also what a failed lookup gives, leaves the state as UNKNOWN.
    CoherenceServerLifeCycleRuntimeMBean serverLifeCycleRuntime =
        getCoherenceServerLifeCycleRuntimeMBean(coherenceServerMBean.getName());
    //set state
    String state = "UNKNOWN";
    if (serverLifeCycleRuntime != null) {
      state = serverLifeCycleRuntime.getState();
    }
    //i18n the state
    String resource = null;
    // The five known states map to keys in the "coherence" bundle. For example, "RUNNING" maps to
    // serverscontrol.state.running and is shown as that message in the request's locale. Any other
    // state string is shown unchanged.
    if ("SHUTDOWN".equals(state))
      resource = "serverscontrol.state.shutdown";
    else if ("STARTING".equals(state)) {
      resource = "serverscontrol.state.starting";
    } else if ("RUNNING".equals(state)) {
      resource = "serverscontrol.state.running";
    } else if ("SHUTTING_DOWN".equals(state)) {
      resource = "serverscontrol.state.shuttingdown";
    } else if ("UNKNOWN".equals(state)) {
      resource = "serverscontrol.state.unknown";
    }
    if (resource != null) {

      Locale locale = request.getLocale();
      MessageResources resources = ConsoleUtils.getMessageResources(
          request, "coherence");

      tableBean.setState(resources.getMessage(
          locale,
          resource));
    } else {
      // An unrecognised state has no message key, so the raw runtime value is displayed.
      tableBean.setState(state);
    }

    return tableBean;

  }

  /**
   * Any failure, including a missing domain runtime, is logged only at debug level and gives null.
   */
  public static CoherenceServerLifeCycleRuntimeMBean getCoherenceServerLifeCycleRuntimeMBean(String serverName) {
    CoherenceServerLifeCycleRuntimeMBean result = null;
    try {
      result = MBeanUtils.getDomainRuntimeMBean().
          lookupCoherenceServerLifeCycleRuntime(serverName);

    } catch (Exception e) {
      //just return null
      if (LOG.isDebugEnabled()) {
      LOG.debug(e);
      }

    }
    return result;
  }

  /**
   * Falls back to 9 when no lifecycle runtime MBean is found; otherwise returns the runtime's own
   * numeric state.
   */
  public static int getServerStateVal(String serverName) throws ManagementException {
    CoherenceServerLifeCycleRuntimeMBean serverLifeCycleRuntime =
        getCoherenceServerLifeCycleRuntimeMBean(serverName);

    int serverStateVal = 9;
    if (serverLifeCycleRuntime != null) {
      serverStateVal = serverLifeCycleRuntime.getStateVal();
    }
    return serverStateVal;
  }

  /**
   *
   * @param machineName machine name
   * @return null if failed to find
   */
  public static MachineMBean getMachine(String machineName) {
    MachineMBean result = null;
    try {
      // A null or empty name skips the lookup and returns null.
      if ((machineName != null) && (machineName.length() > 0)) {
        result = MBeanUtils.getDomainMBean().lookupMachine(machineName);
      }
    } catch (Exception e) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(e);
      }
    }
    return result;
  }

  /**
   *
   * @param clusterName coherence cluster name
   * @return null if failed to find
   */
  public static CoherenceClusterSystemResourceMBean getCoherenceCluster (String clusterName) {
    CoherenceClusterSystemResourceMBean result = null;
    try {
      // A null or empty name skips the lookup; unlike lookupCoherenceClusterSystemResourceMBean,
      // failures here are logged only at debug level.
      if ((clusterName != null) && (clusterName.length() > 0)) {
        result = MBeanUtils.getDomainMBean().lookupCoherenceClusterSystemResource(clusterName);
      }
    } catch (Exception e) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(e);
      }
    }
    return result;
  }

  /**
   * Helper method to return application-level Coherence Application Bean.
   * @param request http request
   * @param handle handle
   * @return Coherence Application Bean for the app
   * @throws Exception if fail to get bean
   */
  public static CoherenceApplicationBean getCoherenceApplication (
          HttpServletRequest request,  Handle handle) throws Exception {
    // Gets the deployment helper for the handle. A ModuleHandle reads the service descriptor for
    // its module URI, and any other handle reads the standard descriptor. The result is cast to
    // CoherenceApplicationBean, so a descriptor of another type throws a ClassCastException to the
    // caller.
    DeploymentConfigurationHelper helper =
            DeploymentConfigurationManager.getInstance().getDeploymentConfiguration(request, handle);
    if (helper == null) {
      // A missing helper is reported as an exception rather than as a null result.
      throw new ManagementException("No helper found");
    }
    DescriptorBean descBean = null;
    if (handle instanceof ModuleHandle)
    {
      //get module uri
      String moduleUri = DeploymentUtils.getModuleUri(handle);
      //get service descriptor bean
      descBean= helper.getServiceAppDescriptorBean(moduleUri);
    } else {
        //otherwise use the standard descriptor bean
        descBean = helper.getStandardDescriptorBean(null);
      }
    return (CoherenceApplicationBean)descBean ;
  }

  /**
   * Builds label/value pairs whose label and value are both the partition name, in the order
   * MBeanUtils.sort returns. It then puts a localized global-scope entry with an empty value at
   * index 0.
   */
  public static ArrayList getAvailablePartitions(HttpServletRequest request) {
    MessageResources res = ConsoleUtils.getMessageResources(
        request, "global");
    ArrayList allPartitions = new ArrayList();
    try {
      PartitionMBean[] partitionMBeans = MBeanUtils.getPartitions();
      //convert to a sorted collection
      ArrayList pList = new ArrayList(Arrays.asList(partitionMBeans));
      Collection sorted = MBeanUtils.sort(pList);

      Iterator i = sorted.iterator();
      while (i.hasNext()) {
        PartitionMBean partition = (PartitionMBean) i.next();
        String name = partition.getName();
        allPartitions.add(new LabelValueBean(name, name));
      }
    } catch (Exception ex) {
      LOG.error(ex);
    }
    // The global entry is added after the try, so it is present even when listing partitions
    // fails; in that case it is the only entry.
    allPartitions.add(0,
        new LabelValueBean(res.getMessage("scope.global"), ""));
    return allPartitions;
  }

  /**
   * True only when the servlet container reports the request's user in the "Admin" role.
   */
  public static boolean hasAdminPrivilege (HttpServletRequest request) {
    if (request.isUserInRole("Admin")) {
      return true;
    }
    return false;
  }

}
