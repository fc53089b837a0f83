package com.bea.console.utils;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.exceptions.PropertyException;
import com.bea.console.exceptions.PropertyExceptions;
import com.bea.console.cvo.ConsoleValueObject;
import com.bea.console.handles.JMXHandle;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.management.ObjectName;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;

import weblogic.descriptor.SettableBean;
import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.PartitionMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.DomainRuntimeMBean;
import weblogic.standin.StandInServer;

/**
 * Access to the server's management beans, and the copying of their attributes to and from the
 * console's value objects. Property names match whatever the case of their letters.
 */
public class MBeanUtils {
  /**
   * "class" comes from getClass. "handle" identifies the console object, so neither is copied onto
   * another bean.
   */
  private static final List<String> NOT_COPIED = java.util.Arrays.asList("class", "handle");

  public static DomainMBean getDomainMBean() throws ManagementException {
    DomainMBean domain = StandInServer.getDomain();
    // Throws rather than returning null, so callers can chain on the domain.
    if (domain == null) {
      throw new ManagementException("The server's domain configuration is not available.");
    }
    return domain;
  }

  public static DomainRuntimeMBean getDomainRuntimeMBean() {
    return StandInServer.getDomainRuntime();
  }

  /**
   * @return the MBean registered under the object name in component 0 of the handle, or null
   */
  public static Object getMBean(JMXHandle handle) throws ManagementException {
    // A null handle and a handle without an object name both throw.
    ObjectName name = handle == null ? null : handle.getObjectName();
    if (name == null) {
      throw new ManagementException("Not an MBean handle: " + handle);
    }
    return StandInServer.lookup(name);
  }

  public static ObjectName getObjectName(WebLogicMBean mbean) {
    return StandInServer.getObjectName(mbean);
  }

  public static String getMBeanArrayString(WebLogicMBean[] mbeans) {
    StringBuilder text = new StringBuilder();
    for (WebLogicMBean mbean : mbeans) {
      // The separator goes only between names: {a, b} gives "a, b" and an empty array gives "".
      if (text.length() > 0) {
        text.append(", ");
      }
      text.append(mbean.getName());
    }
    return text.toString();
  }

  /**
   * Copies every readable property of the source onto the writable property of the same name
   * of the value object, where the types fit.
   */
  public static void fetchProperties(Object cvo, Object source) {
    copyProperties(cvo, source, NOT_COPIED);
  }

  /**
   * Records on the value object whether the bean's attribute holds a value of its own (is set)
   * rather than its default: the property is then flagged valid.
   */
  public static void fetchPropertyMetadata(Object cvo, String propertyName, Object source, String attributeName) {
    // Any other pair of types leaves the value object unchanged.
    if (cvo instanceof ConsoleValueObject && source instanceof SettableBean) {
      ((ConsoleValueObject) cvo).setPropertyValueValid(propertyName, ((SettableBean) source).isSet(attributeName));
    }
  }

  /**
   * Writes every valid property of the value object onto the writable attribute of the same
   * name of the target, where the value differs; failures are gathered.
   */
  public static void updateProperties(Object target, Object cvo, String mappingName) throws PropertyExceptions {
    PropertyExceptions failures = null;
    for (PropertyDescriptor from : PropertyUtils.getPropertyDescriptors(cvo)) {
      // "name" is skipped so an update never renames the target. Properties the value object
      // cannot read are skipped too.
      if (from.getReadMethod() == null || NOT_COPIED.contains(from.getName()) || "name".equals(from.getName())) {
        continue;
      }
      try {
        updateProperty(target, cvo, from.getName(), mappingName);
      } catch (PropertyExceptions e) {
        // The first failure's object gathers the rest. Each later one holds the single exception
        // updateProperty throws, so taking element 0 loses nothing.
        if (failures == null) {
          failures = e;
        } else {
          failures.add(e.getExceptions().get(0));
        }
      }
    }
    if (failures != null) {
      throw failures;
    }
  }

  /**
   * Writes one property of the value object onto the target, if it is valid and differs.
   */
  public static void updateProperty(Object target, Object cvo, String propertyName, String mappingName)
      throws PropertyExceptions {
    // Only a ConsoleValueObject can hold a property back; any other object has all of its
    // properties written.
    if (cvo instanceof ConsoleValueObject && !((ConsoleValueObject) cvo).isPropertyValueValid(propertyName)) {
      return;
    }
    // Case-insensitive, so "listenPort" finds "ListenPort". A target without the property, or
    // without a setter for it, is skipped.
    PropertyDescriptor to = find(target, propertyName);
    if (to == null || to.getWriteMethod() == null) {
      return;
    }
    try {
      Object value = PropertyUtils.getProperty(cvo, propertyName);
      // A value of the wrong type is skipped silently. For example, null is never written to an
      // int.
      if (!fits(to.getPropertyType(), value)) {
        return;
      }
      Object old = to.getReadMethod() == null ? null : PropertyUtils.getProperty(target, to.getName());
      // A target with no getter is always written. Otherwise only a changed value is written; null
      // counts as equal to null.
      if (to.getReadMethod() == null || (value == null ? old != null : !value.equals(old))) {
        PropertyUtils.setProperty(target, to.getName(), value);
      }
    } catch (Exception e) {
      // The property is named with the innermost cause's message.
      throw new PropertyExceptions(new PropertyException(propertyName, ExceptionUtils.getNestedCauseMessage(e)));
    }
  }

  /**
   * Returns the attribute to its default.
   */
  public static void unSet(Object target, String attributeName) {
    ((SettableBean) target).unSet(attributeName);
  }

  /**
   * Copies every writable attribute but the name from the source onto the target.
   */
  public static void cloneProperties(Object target, Object source) {
    // The name is left out so that the clone keeps its own name.
    copyProperties(target, source, java.util.Arrays.asList("name"));
  }

  /**
   * Copies each readable property of the source but the skipped ones onto the target's writable
   * property of the same name, where the types fit.
   */
  private static void copyProperties(Object target, Object source, List<String> skipped) {
    for (PropertyDescriptor from : PropertyUtils.getPropertyDescriptors(source)) {
      PropertyDescriptor to = find(target, from.getName());
      // The skip list is matched against the source's name as it is spelled, case included.
      if (from.getReadMethod() == null || to == null || to.getWriteMethod() == null
          || skipped.contains(from.getName())) {
        continue;
      }
      try {
        Object value = PropertyUtils.getProperty(source, from.getName());
        if (fits(to.getPropertyType(), value)) {
          PropertyUtils.setProperty(target, to.getName(), value);
        }
      } catch (Exception e) {
        // The first failure stops the copy, and properties already written stay written.
        throw new IllegalStateException("Cannot copy " + from.getName() + ": " + ExceptionUtils.getNestedCauseMessage(e), e);
      }
    }
  }

  public static ServerMBean[] getClusterMembers(ClusterMBean cluster) {
    return cluster.getServers();
  }

  public static PartitionMBean[] getPartitions() {
    DomainMBean domain = StandInServer.getDomain();
    // An empty array, not an exception, when the domain is not available.
    return domain == null ? new PartitionMBean[0] : domain.getPartitions();
  }

  /**
   * @return the beans sorted by name
   */
  public static Collection sort(Collection c) {
    // Sorts a copy, so the caller's collection is left unchanged. compareTo is case-sensitive, so
    // "B" sorts before "a".
    List sorted = new ArrayList(c);
    Collections.sort(sorted, new Comparator() {
      public int compare(Object a, Object b) {
        return nameOf(a).compareTo(nameOf(b));
      }
    });
    return sorted;
  }

  /**
   * @return the upload directory of the domain's admin server, as an absolute path
   */
  public static String getAdminServerUploadDirectory() throws ManagementException {
    DomainMBean domain = getDomainMBean();
    ServerMBean admin = domain.lookupServer(domain.getAdminServerName());
    // A missing admin server and a missing directory name both throw.
    if (admin == null || admin.getUploadDirectoryName() == null) {
      throw new ManagementException("The admin server has no upload directory.");
    }
    // A relative directory is resolved against the JVM's working directory.
    return new File(admin.getUploadDirectoryName()).getAbsolutePath();
  }

  private static String nameOf(Object bean) {
    return bean instanceof WebLogicMBean ? String.valueOf(((WebLogicMBean) bean).getName()) : String.valueOf(bean);
  }

  private static PropertyDescriptor find(Object bean, String propertyName) {
    for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(bean)) {
      // The first match in descriptor order is returned.
      if (descriptor.getName().equalsIgnoreCase(propertyName)) {
        return descriptor;
      }
    }
    return null;
  }

  private static boolean fits(Class<?> type, Object value) {
    if (value == null) {
      // Null fits any reference type but no primitive.
      return !type.isPrimitive();
    }
    // A primitive is compared through its wrapper, so int accepts Integer but not Long.
    return (type.isPrimitive() ? MethodUtils.getPrimitiveWrapper(type) : type).isInstance(value);
  }
}
