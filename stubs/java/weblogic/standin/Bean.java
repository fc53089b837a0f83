// Stand-in for the application server's configuration and descriptor beans: one generic in-memory
// implementation behind every bean interface (a dynamic proxy per bean).
package weblogic.standin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.management.ObjectName;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.SettableBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * Naming rule: getX/isX/setX are attributes (a default when unset); getX() of a bean type without a
 * setter is a single child made on first read; getXs() of a bean array without a setter lists the
 * named children that createX(name)/lookupX(name)/destroyX(bean) manage; a bean-typed attribute
 * with a setter is a reference; addX/removeX edit a reference list such as Targets.
 * Attribute names ignore case. Configuration MBeans are registered under their object name.
 */
final class Bean implements InvocationHandler {
  /**
   * Defaults are keyed by attribute name alone, not by bean type, so every unset ListenPort reads
   * 5556 (the real node manager default, while a real server listens on 7001 by default) and every
   * unset Enabled reads true; names missing from this table read as null, false or 0 instead of
   * the real per-attribute defaults.
   */
  static final Map<String, Object> DEFAULTS = new HashMap<String, Object>();
  static {
    Object[] d = {"clusteringmode", "unicast", "clusterlistenport", 7574, "transport", "udp",
        "timetolive", 4, "multicastlistenaddress", "231.1.1.1", "enabled", true,
        "unicastportautoadjust", true, "autorestart", true, "restartmax", 2,
        "restartintervalseconds", 3600, "localstorageenabled", true, "listenport", 5556,
        "deploymentorder", 100, "defaultpersistencemode", "on-demand"};
    for (int i = 0; i < d.length; i += 2) {
      DEFAULTS.put((String) d[i], d[i + 1]);
    }
  }

  final Class<?> type;
  final Bean parent;
  final Object proxy;
  String name;
  boolean explicit;
  ObjectName objectName;
  final Map<String, Object> attrs = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
  final Map<String, Object> singles = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
  final Map<String, List<Object>> kids = new TreeMap<String, List<Object>>(String.CASE_INSENSITIVE_ORDER);

  Bean(Class<?> type, Bean parent, String name, boolean explicit) {
    this.type = type;
    this.parent = parent;
    this.name = name;
    this.explicit = explicit;
    List<Class<?>> ifs = new ArrayList<Class<?>>(Arrays.<Class<?>>asList(type, SettableBean.class));
    if (!isConfig(type)) {
      ifs.add(DescriptorBean.class);
    }
    proxy = Proxy.newProxyInstance(type.getClassLoader(), ifs.toArray(new Class<?>[0]), this);
    if (isConfig(type)) {
      if (name == null || name.length() == 0) {
        throw new IllegalArgumentException("A " + typeName(type) + " needs a name");
      }
      objectName = StandInServer.register(this);
    }
  }

  static Bean of(Object o) {
    return o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof Bean
        ? (Bean) Proxy.getInvocationHandler(o) : null;
  }

  static boolean isBean(Class<?> c) {
    return c.isInterface() && c.getName().startsWith("weblogic.");
  }

  static boolean isConfig(Class<?> c) {
    return c.getName().startsWith("weblogic.management.configuration.");
  }

  /** Type name of an object name: the interface name without its MBean suffix. */
  static String typeName(Class<?> c) {
    return c.getSimpleName().replaceAll("MBean$", "");
  }

  public Object invoke(Object p, Method m, Object[] a) throws Throwable {
    String n = m.getName();
    int c = a == null ? 0 : a.length;
    if (m.getDeclaringClass() == Object.class) {
      if (n.equals("equals")) {
        return p == a[0];
      } else if (n.equals("hashCode")) {
        return System.identityHashCode(p);
      }
      return toString();
    }
    if (n.equals("isSet")) {
      return attrs.containsKey(a[0]);
    } else if (n.equals("unSet")) {
      attrs.remove(a[0]);
      return null;
    } else if (n.equals("getName") && c == 0) {
      return name;
    } else if (n.equals("importCustomClusterConfigurationFile")) {
      StandInServer.importClusterConfiguration(this, (String) a[0]);
      return null;
    } else if (n.equals("importCacheConfigurationFile")) {
      StandInServer.importCacheConfiguration(this);
      return null;
    } else if (c == 0 && n.startsWith("get")) {
      return get(n.substring(3), m.getReturnType());
    } else if (c == 0 && n.startsWith("is")) {
      return get(n.substring(2), m.getReturnType());
    } else if (c == 1 && n.startsWith("set")) {
      set(n.substring(3), a[0]);
      return null;
    } else if (c == 1 && n.startsWith("create")) {
      return create(n.substring(6), (String) a[0], m.getReturnType()).proxy;
    } else if (c == 1 && n.startsWith("lookup")) {
      return find(kids.get(n.substring(6)), (String) a[0]);
    } else if (c == 1 && n.startsWith("destroy")) {
      destroy(n.substring(7), a[0]);
      return null;
    } else if (c == 1 && (n.startsWith("add") || n.startsWith("remove"))) {
      boolean add = n.startsWith("add");
      String list = plural(n.substring(add ? 3 : 6));
      List<Object> l = refs(list);
      l.remove(a[0]);
      if (add) {
        l.add(a[0]);
      }
      attrs.put(list, l);
      return null;
    }
    // Any method that fits none of the name patterns above throws here, whereas the real bean
    // implements every method its interface declares.
    throw new UnsupportedOperationException(type.getSimpleName() + "." + n);
  }

  Object get(String prop, Class<?> rt) {
    if (isBean(rt) && !hasSetter(prop)) {
      return single(prop, rt).proxy;
    }
    if (rt.isArray() && isBean(rt.getComponentType())) {
      List<Object> l;
      if (type == ClusterMBean.class && prop.equalsIgnoreCase("Servers")) {
        l = new ArrayList<Object>();
        for (ServerMBean s : StandInServer.getDomain().getServers()) {
          if (s.getCluster() == proxy) {
            l.add(s);
          }
        }
      } else {
        l = hasSetter(prop) ? refs(prop) : kids.get(singular(prop));
      }
      l = l == null ? Collections.emptyList() : l;
      return l.toArray((Object[]) Array.newInstance(rt.getComponentType(), l.size()));
    }
    Object v = attrs.get(prop);
    if (v == null && !attrs.containsKey(prop)) {
      if (type == CoherenceClusterSystemResourceMBean.class
          && prop.equalsIgnoreCase("UsingCustomClusterConfigurationFile")) {
        String f = ((CoherenceClusterSystemResourceMBean) proxy).getCoherenceClusterResource()
            .getCustomClusterConfigurationFileName();
        return f != null && f.length() > 0;
      }
      v = prop.equalsIgnoreCase("ApplicationName") ? name : DEFAULTS.get(prop.toLowerCase());
    }
    return convert(v, rt);
  }

  @SuppressWarnings("unchecked")
  List<Object> refs(String prop) {
    Object v = attrs.get(prop);
    return v instanceof List ? new ArrayList<Object>((List<Object>) v) : new ArrayList<Object>();
  }

  /**
   * Stores any value unchecked, whereas the real configuration beans' setters validate values such
   * as port ranges and throw on illegal ones.
   */
  void set(String prop, Object v) {
    if (v instanceof Object[]) {
      v = new ArrayList<Object>(Arrays.asList((Object[]) v));
    }
    if (v == null) {
      attrs.remove(prop);
    } else {
      attrs.put(prop, v);
    }
  }

  /** The single child, made on first use. */
  Bean single(String prop, Class<?> rt) {
    Object o = singles.get(prop);
    if (o == null) {
      o = new Bean(rt, this, name, false).proxy;
      singles.put(prop, o);
    }
    return of(o);
  }

  Bean create(String kind, String childName, Class<?> rt) {
    List<Object> l = kids.get(kind);
    if (l == null) {
      kids.put(kind, l = new ArrayList<Object>());
    }
    if (childName != null && find(l, childName) != null) {
      throw new IllegalArgumentException("A " + typeName(rt) + " named " + childName + " already exists in " + this);
    }
    Bean b = new Bean(rt, this, childName, true);
    l.add(b.proxy);
    return b;
  }

  void destroy(String kind, Object child) {
    if (child == null) {
      return;
    }
    List<Object> l = kids.get(kind);
    if (l == null || !l.remove(child)) {
      throw new IllegalArgumentException(child + " is not a child of " + this);
    }
    Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    of(child).collect(gone);
    StandInServer.forget(gone);
  }

  /** The single children and the named children. */
  List<Bean> children() {
    List<Bean> l = new ArrayList<Bean>();
    for (Object o : singles.values()) {
      l.add(of(o));
    }
    for (List<Object> k : kids.values()) {
      for (Object o : k) {
        l.add(of(o));
      }
    }
    return l;
  }

  /** Unregisters this subtree and gathers its beans. */
  void collect(Set<Object> gone) {
    gone.add(proxy);
    StandInServer.unregister(this);
    for (Bean b : children()) {
      b.collect(gone);
    }
  }

  /** Removes references to destroyed beans from this subtree. */
  void scrub(Set<Object> gone) {
    attrs.values().removeAll(gone);
    for (Object v : attrs.values()) {
      if (v instanceof List) {
        ((List<?>) v).removeAll(gone);
      }
    }
    for (Bean b : children()) {
      b.scrub(gone);
    }
  }

  /** Configured: read from a file, created, or holding a value. */
  boolean hasContent() {
    boolean c = explicit || !attrs.isEmpty();
    for (Bean b : children()) {
      c |= b.hasContent();
    }
    return c;
  }

  static Object find(List<Object> l, String childName) {
    if (l != null) {
      for (Object o : l) {
        if (childName != null && childName.equals(of(o).name)) {
          return o;
        }
      }
    }
    return null;
  }

  /** The method of this bean's interface with that name (any case) and argument count, or null. */
  Method method(String n, int argc) {
    for (Method m : type.getMethods()) {
      if (m.getName().equalsIgnoreCase(n) && m.getParameterTypes().length == argc) {
        return m;
      }
    }
    return null;
  }

  boolean hasSetter(String prop) {
    return method("set" + prop, 1) != null;
  }

  /** The getter's return type, else the setter's parameter type, else null. */
  Class<?> attrType(String prop) {
    Method m = method("get" + prop, 0);
    m = m != null ? m : method("is" + prop, 0);
    if (m != null) {
      return m.getReturnType();
    }
    m = method("set" + prop, 1);
    return m == null ? null : m.getParameterTypes()[0];
  }

  /** Child kind of a collection getter: CoherenceCaches -> CoherenceCache, Addresses -> Address. */
  String singular(String plural) {
    for (int cut = 2; cut >= 1; cut--) {
      String s = plural.substring(0, plural.length() - cut);
      if (method("create" + s, 1) != null || method("lookup" + s, 1) != null) {
        return s;
      }
    }
    return plural.substring(0, plural.length() - 1);
  }

  /** The collection getter name of a child kind, or null when there is none. */
  String plural(String kind) {
    for (String p : new String[] {kind + "s", kind + "es"}) {
      Class<?> t = attrType(p);
      if (t != null && t.isArray()) {
        return p;
      }
    }
    return null;
  }

  static Object convert(Object v, Class<?> t) {
    if (v instanceof String && t != String.class && t != Object.class) {
      String s = ((String) v).trim();
      if (t == int.class || t == Integer.class) {
        return Integer.valueOf(s);
      } else if (t == boolean.class || t == Boolean.class) {
        return Boolean.valueOf(s);
      }
    }
    if (v == null && t.isPrimitive()) {
      return t == boolean.class ? (Object) false : (Object) 0;
    }
    return v;
  }

  @Override
  public String toString() {
    if (objectName != null) {
      return objectName.toString();
    } else if (name == null) {
      return typeName(type);
    }
    return typeName(type) + ":" + name;
  }
}
