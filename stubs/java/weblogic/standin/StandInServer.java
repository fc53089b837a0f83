// Stand-in for the application server itself: the domain configuration loaded from a file, the
// registry of configuration MBeans by object name, the grid-server runtimes and the security store.
package weblogic.standin;

import java.io.File;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import org.w3c.dom.Element;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.DomainRuntimeMBean;

public final class StandInServer {
  private static Bean domain;
  private static final Map<ObjectName, Object> REGISTRY = new HashMap<ObjectName, Object>();
  private static final Map<Object, LifeCycle> RUNTIMES = new IdentityHashMap<Object, LifeCycle>();
  private static SecurityStore security = new SecurityStore();

  private static final DomainRuntimeMBean DOMAIN_RUNTIME = new DomainRuntimeMBean() {
    public CoherenceServerLifeCycleRuntimeMBean lookupCoherenceServerLifeCycleRuntime(String serverName) {
      synchronized (StandInServer.class) {
        CoherenceServerMBean s = domain == null ? null : getDomain().lookupCoherenceServer(serverName);
        if (s == null) {
          return null;
        }
        LifeCycle lc = RUNTIMES.get(s);
        if (lc == null) {
          RUNTIMES.put(s, lc = new LifeCycle(s));
        }
        return lc;
      }
    }
  };

  private StandInServer() {
  }

  /** Loads a domain file; resets the registry, the runtimes and the security store. */
  public static synchronized void boot(File domainXml) throws Exception {
    Element root = Xml.parse(domainXml).getDocumentElement();
    if (!Xml.local(root).equals("domain")) {
      throw new IllegalArgumentException("The root element of " + domainXml + " must be <domain>");
    }
    REGISTRY.clear();
    RUNTIMES.clear();
    security = new SecurityStore();
    domain = null;
    String name = root.getAttribute("name");
    try {
      domain = new Bean(DomainMBean.class, null, name.length() > 0 ? name : "domain", true);
      List<Runnable> refs = new ArrayList<Runnable>();
      Xml.apply(domain, root, refs, false);
      Xml.resolve(refs);
    } catch (RuntimeException e) {
      domain = null;
      REGISTRY.clear();
      throw e;
    }
  }

  public static DomainMBean getDomain() {
    return domain == null ? null : (DomainMBean) domain.proxy;
  }

  public static DomainRuntimeMBean getDomainRuntime() {
    return DOMAIN_RUNTIME;
  }

  public static synchronized Object lookup(ObjectName name) {
    return name == null ? null : REGISTRY.get(name);
  }

  public static ObjectName getObjectName(Object mbean) {
    Bean b = Bean.of(mbean);
    return b == null ? null : b.objectName;
  }

  public static SecurityStore getSecurityStore() {
    return security;
  }

  /** Activates the pending changes: writes the domain to RootDirectory/config/config.xml. */
  public static synchronized void saveChanges() {
    if (domain == null) {
      throw new IllegalStateException("No domain has been booted");
    }
    Object root = domain.attrs.get("RootDirectory");
    try {
      // Without RootDirectory this stub writes under target/domain, whereas WebLogic saves
      // config/config.xml in its domain directory.
      Xml.save(domain, new File(root == null ? "target/domain" : root.toString(), "config/config.xml"));
    } catch (Exception e) {
      throw new UncheckedIOException(new IOException("Cannot save the configuration: " + e.getMessage(), e));
    }
  }

  /** Reads a descriptor file (such as META-INF/coherence-application.xml) into descriptor beans. */
  public static synchronized <T> T readDescriptor(File xml, Class<T> rootType) throws Exception {
    Element root = Xml.parse(xml).getDocumentElement();
    Bean b = new Bean(rootType, null, null, true);
    List<Runnable> refs = new ArrayList<Runnable>();
    Xml.apply(b, root, refs, true);
    Xml.resolve(refs);
    return rootType.cast(b.proxy);
  }

  /** The single child of a bean only if it was configured (not merely read), else null. */
  public static Object configuredChild(Object bean, String property) {
    Bean b = Bean.of(bean);
    Object c = b == null ? null : b.singles.get(property);
    return c != null && Bean.of(c).hasContent() ? c : null;
  }

  /** An attribute as stored, including ones the interface does not declare (reachable). */
  public static String rawAttribute(Object bean, String attribute) {
    Bean b = Bean.of(bean);
    Object v = b == null ? null : b.attrs.get(attribute);
    return v == null ? null : v.toString();
  }

  static synchronized ObjectName register(Bean b) {
    StringBuilder s = new StringBuilder("com.bea:Name=").append(quote(b.name)).append(",Type=").append(Bean.typeName(b.type));
    if (b.parent != null && b.parent.parent != null) {
      s.append(',').append(Bean.typeName(b.parent.type)).append('=').append(quote(b.parent.name));
    }
    try {
      ObjectName on = new ObjectName(s.toString());
      REGISTRY.put(on, b.proxy);
      return on;
    } catch (MalformedObjectNameException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  private static String quote(String v) {
    return v.matches(".*[,=:\"*?\\\\\n].*") ? ObjectName.quote(v) : v;
  }

  static synchronized void unregister(Bean b) {
    if (b.objectName != null && REGISTRY.get(b.objectName) == b.proxy) {
      REGISTRY.remove(b.objectName);
    }
  }

  /** Drops references to destroyed beans and their runtimes. */
  static synchronized void forget(Set<Object> gone) {
    if (domain != null) {
      domain.scrub(gone);
    }
    RUNTIMES.keySet().removeAll(gone);
  }

  /**
   * Applies a cluster configuration file (the generic form, rooted at the cluster descriptor) in
   * place of the settings an earlier file or the pages gave.
   */
  static void importClusterConfiguration(Bean resource, String fileName) {
    Element root = Xml.parse(fileName == null ? null : new File(fileName)).getDocumentElement();
    Bean d = Xml.descriptor(resource);
    clearSettings(d);
    List<Runnable> refs = new ArrayList<Runnable>();
    if (!Xml.child(d, root, refs, true)) {
      Xml.apply(d, root, refs, true);
    }
    Xml.resolve(refs);
    d.attrs.put("CustomClusterConfigurationFileName", fileName);
  }

  /** Drops the values of a bean and its single children, and their unnamed items (init params). */
  private static void clearSettings(Bean b) {
    b.attrs.clear();
    for (List<Object> k : b.kids.values()) {
      for (Iterator<Object> i = k.iterator(); i.hasNext(); ) {
        if (Bean.of(i.next()).name == null) {
          i.remove();
        }
      }
    }
    for (Object c : b.singles.values()) {
      clearSettings(Bean.of(c));
    }
  }

  /** Reads the file CacheConfigurationFile names; refuses one that is missing or not well-formed XML. */
  static void importCacheConfiguration(Bean cacheConfig) {
    Object name = cacheConfig.attrs.get("CacheConfigurationFile");
    Xml.parse(name == null ? null : new File(name.toString()));
  }
}
