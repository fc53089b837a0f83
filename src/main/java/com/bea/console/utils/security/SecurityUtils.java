/*
 * Builds the string ids and console handles of grid cache and service security resources and of
 * their roles, and resolves cache and service handles back to the beans they name. Cache and
 * service ids share one formatter, which takes the cluster from the Name key of the handle's
 * object name and the cache or service from its sub-object name. A role handle carries the
 * resource id, quoted, as the Name key of its object name, so getRoleResourceId can unquote it
 * back. getRoleTableBean turns the security store's role names for one id into rows that each hold
 * such a handle.
 */
package com.bea.console.utils.security;

import com.bea.console.cvo.ConsoleValueObject;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.coherence.descriptor.wl.CoherenceCacheBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceServiceBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.standin.StandInServer;

/**
 * Security resources of grid caches and services, and their roles.
 * A resource id reads {@code type=<coherence-cache>,cluster=C,cache=N[,method=M]}.
 */
public class SecurityUtils {
  /** Object type of a role handle; its sub-object name is the role's name. */
  public static final String ROLE_TYPE = "Role";

  /**
   * Example: a handle whose object name has Name=g and whose sub-object name is c, with method
   * "get", gives "type=<coherence-cache>,cluster=g,cache=c,method=get"; a null method leaves off
   * the method part.
   */
  public static String getCoherenceCacheResourceId(JMXSubObjectHandle handle, String method) {
    return resourceId("coherence-cache", "cache", handle, method);
  }

  /**
   * Same layout as the cache id, with type coherence-service and the key service in place of
   * cache.
   */
  public static String getCoherenceServiceResourceId(JMXSubObjectHandle handle, String method) {
    return resourceId("coherence-service", "service", handle, method);
  }

  /**
   * The parent bean's name must match a cluster system resource in the domain, because its object
   * name becomes the handle's object name; the sub-object type is "CoherenceCache" and the
   * sub-object name is the cache's name.
   */
  public static Handle newCoherenceCacheHandle(WeblogicCoherenceBean parent, CoherenceCacheBean cache)
      throws ManagementException {
    CoherenceClusterSystemResourceMBean resource =
        MBeanUtils.getDomainMBean().lookupCoherenceClusterSystemResource(parent.getName());
    return new JMXSubObjectHandle(MBeanUtils.getObjectName(resource), "CoherenceCache", cache.getName());
  }

  /** @return the cache the handle names, or null */
  public static CoherenceCacheBean getCoherenceCacheBean(JMXSubObjectHandle handle) throws ManagementException {
    // Null when no MBean is registered under the handle's object name; getMBean throws
    // ManagementException when the handle has no object name at all.
    CoherenceClusterParamsBean params = getClusterParams(handle);
    return params == null ? null : params.lookupCoherenceCache(handle.getSubObjectName());
  }

  /** @return the service the handle names, or null */
  public static CoherenceServiceBean getCoherenceServiceBean(JMXSubObjectHandle handle) throws ManagementException {
    CoherenceClusterParamsBean params = getClusterParams(handle);
    return params == null ? null : params.lookupCoherenceService(handle.getSubObjectName());
  }

  /**
   * @return one row (name and handle) for each role defined on the resource
   */
  public static Collection getRoleTableBean(String resourceId) {
    Collection<ConsoleValueObject> rows = new ArrayList<ConsoleValueObject>();
    // Rows keep the order in which the security store returns the role names; a resource with no
    // roles gives an empty collection.
    for (String role : StandInServer.getSecurityStore().getRoleNames(resourceId)) {
      ConsoleValueObject row = new ConsoleValueObject();
      row.setName(role);
      row.setHandle(newRoleHandle(resourceId, role));
      rows.add(row);
    }
    return rows;
  }

  public static JMXSubObjectHandle newRoleHandle(String resourceId, String roleName) {
    try {
      // The resource id holds commas and equals signs, which would otherwise split into extra key
      // properties; quoting keeps the whole id as the single value of Name.
      return new JMXSubObjectHandle(new ObjectName("Security:Type=Roles,Name=" + ObjectName.quote(resourceId)),
          ROLE_TYPE, roleName);
    } catch (MalformedObjectNameException e) {
      // MalformedObjectNameException is checked, so it is rethrown unchecked and callers need no
      // throws clause.
      throw new IllegalArgumentException(e);
    }
  }

  /** @return the resource id of a role handle */
  public static String getRoleResourceId(JMXSubObjectHandle roleHandle) {
    // Reverses the quoting done in newRoleHandle; ObjectName.unquote throws
    // IllegalArgumentException if Name is not a quoted value.
    return ObjectName.unquote(roleHandle.getObjectName().getKeyProperty("Name"));
  }

  private static CoherenceClusterParamsBean getClusterParams(JMXSubObjectHandle handle) throws ManagementException {
    // The cast assumes the handle names a cluster system resource; a handle for any other MBean
    // type fails here with ClassCastException.
    CoherenceClusterSystemResourceMBean resource = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean(handle);
    return resource == null ? null : resource.getCoherenceClusterResource().getCoherenceClusterParams();
  }

  private static String resourceId(String type, String key, JMXSubObjectHandle handle, String method) {
    // The cluster part is the raw Name key; it is not unquoted.
    String id = "type=<" + type + ">,cluster=" + handle.getObjectName().getKeyProperty("Name")
        + "," + key + "=" + handle.getSubObjectName();
    return method == null ? id : id + ",method=" + method;
  }
}
