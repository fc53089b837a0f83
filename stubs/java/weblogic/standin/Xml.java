// Stand-in for the application server's reading and writing of its configuration files: one
// generic XML form for the domain file, descriptors and imported cluster configuration.
package weblogic.standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An element stands for a bean: its XML attributes and its text-only child elements are the bean's
 * attributes (hyphenated names: cluster-listen-port = ClusterListenPort); a child element named
 * after a child kind (server, coherence-cache, init-param) creates a named child ("name"
 * attribute, optional for descriptor items); one named after a single child (node-manager,
 * coherence-cluster-params) fills that child. References name a domain-level bean ("c1");
 * reference lists are comma separated ("s1,c1").
 */
final class Xml {
  private Xml() {
  }

  /** Parses a file; refuses a missing file, a directory or text that is not well-formed XML. */
  static Document parse(File f) {
    if (f == null || !f.exists() || f.isDirectory()) {
      throw new IllegalArgumentException("The file " + f + " does not exist or is a directory");
    }
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      db.setErrorHandler(new DefaultHandler() {
        @Override
        public void fatalError(SAXParseException e) throws SAXParseException {
          throw e;
        }
      });
      return db.parse(f);
    } catch (Exception e) {
      throw new IllegalArgumentException("The file " + f + " is not well-formed XML: " + e.getMessage(), e);
    }
  }

  static String local(Node n) {
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceAll("^.*:", "");
  }

  /** cluster-listen-port -> ClusterListenPort */
  static String camel(String s) {
    StringBuilder b = new StringBuilder();
    for (String part : s.split("[-_.]")) {
      if (part.length() > 0) {
        b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    return b.toString();
  }

  /** ClusterListenPort -> cluster-listen-port, JNDIName -> jndi-name */
  static String hyphen(String s) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (i > 0 && Character.isUpperCase(c) && (!Character.isUpperCase(s.charAt(i - 1))
          || i + 1 < s.length() && Character.isLowerCase(s.charAt(i + 1)))) {
        b.append('-');
      }
      b.append(Character.toLowerCase(c));
    }
    return b.toString();
  }

  static List<Element> elements(Element e) {
    List<Element> l = new ArrayList<Element>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        l.add((Element) n);
      }
    }
    return l;
  }

  /**
   * Fills a bean from an element. Strict (the domain file): unknown elements are refused and
   * unknown attributes are kept as plain text (such as reachable, state, root-directory).
   * Lenient (descriptors, imports): unknown ones are skipped.
   */
  static void apply(Bean b, Element e, List<Runnable> refs, boolean lenient) {
    NamedNodeMap as = e.getAttributes();
    for (int i = 0; i < as.getLength(); i++) {
      Attr a = (Attr) as.item(i);
      String n = local(a);
      if (a.getName().startsWith("xmlns") || "http://www.w3.org/2001/XMLSchema-instance".equals(a.getNamespaceURI())) {
        continue;
      } else if (n.equals("name")) {
        b.name = b.name == null ? a.getValue() : b.name;
      } else {
        attribute(b, camel(n), a.getValue(), refs, lenient);
      }
    }
    for (Element c : elements(e)) {
      if (!child(b, c, refs, lenient)) {
        Bean d = descriptor(b);
        if (d == null || !child(d, c, refs, lenient)) {
          if (!elements(c).isEmpty()) {
            if (!lenient) {
              throw new IllegalArgumentException("Unknown element <" + c.getNodeName() + "> in " + b);
            }
          } else {
            attribute(b, camel(local(c)), c.getTextContent().trim(), refs, lenient);
          }
        }
      }
    }
  }

  /** Reads a child element that names a child kind or a single child of the bean; false if neither. */
  static boolean child(Bean b, Element c, List<Runnable> refs, boolean lenient) {
    String s = camel(local(c));
    String plural = b.plural(s);
    String kind = plural == null ? null : b.singular(plural);
    if (plural != null && !b.hasSetter(plural) && Bean.isBean(b.attrType(plural).getComponentType())
        && (!Bean.isConfig(b.type) || b.method("lookup" + kind, 1) != null)) {
      String n = c.getAttributeNode("name") == null ? null : c.getAttribute("name");
      apply(b.create(kind, n, b.attrType(plural).getComponentType()), c, refs, lenient);
      return true;
    }
    Class<?> t = b.attrType(s);
    if (t != null && Bean.isBean(t) && !b.hasSetter(s)) {
      Bean k = b.single(s, t);
      k.explicit = true;
      apply(k, c, refs, lenient);
      return true;
    }
    return false;
  }

  /** The descriptor that a configuration MBean carries (a cluster resource's), or null. */
  static Bean descriptor(Bean b) {
    if (Bean.isConfig(b.type)) {
      for (Method m : b.type.getMethods()) {
        Class<?> t = m.getReturnType();
        if (m.getName().startsWith("get") && m.getParameterTypes().length == 0 && Bean.isBean(t)
            && !Bean.isConfig(t) && !b.hasSetter(m.getName().substring(3))) {
          return b.single(m.getName().substring(3), t);
        }
      }
    }
    return null;
  }

  static void attribute(Bean b, String prop, String text, List<Runnable> refs, boolean lenient) {
    Class<?> t = b.attrType(prop);
    if (t == null) {
      Bean d = descriptor(b);
      if (d != null && d.attrType(prop) != null) {
        attribute(d, prop, text, refs, lenient);
      } else if (!lenient) {
        b.attrs.put(prop, text);
      }
    } else if (Bean.isBean(t) || t.isArray()) {
      if (text.trim().length() > 0) {
        refs.add(new Runnable() {
          public void run() {
            b.attrs.put(prop, reference(text, t, b, prop));
          }
        });
      }
    } else {
      try {
        b.attrs.put(prop, Bean.convert(text, t));
      } catch (NumberFormatException x) {
        throw new IllegalArgumentException("Bad number for " + hyphen(prop) + " in " + b + ": " + text);
      }
    }
  }

  /** Sets the references once the whole file is read. */
  static void resolve(List<Runnable> refs) {
    for (Runnable r : refs) {
      r.run();
    }
  }

  /** A reference (or a comma-separated list) by name among the domain's top-level beans. */
  static Object reference(String text, Class<?> t, Bean b, String prop) {
    if (t.isArray()) {
      List<Object> l = new ArrayList<Object>();
      for (String n : text.split(",")) {
        if (n.trim().length() > 0) {
          l.add(reference(n, t.getComponentType(), b, prop));
        }
      }
      return l;
    }
    Bean d = Bean.of(StandInServer.getDomain());
    for (int pass = 0; d != null && pass < 2; pass++) {
      for (List<Object> l : d.kids.values()) {
        Object o = Bean.find(l, text.trim());
        if (o != null && (pass == 0 ? Bean.of(o).type == t : t.isInstance(o))) {
          return o;
        }
      }
    }
    throw new IllegalArgumentException("No " + Bean.typeName(t) + " named " + text + " for " + hyphen(prop) + " of " + b);
  }

  static Element write(Document doc, Bean b, String tag, boolean named) {
    Element e = doc.createElement(tag);
    if (named && b.name != null) {
      e.setAttribute("name", b.name);
    }
    for (Map.Entry<String, Object> a : b.attrs.entrySet()) {
      Object v = a.getValue();
      if (v instanceof List) {
        StringBuilder s = new StringBuilder();
        for (Object o : (List<?>) v) {
          s.append(s.length() == 0 ? "" : ",").append(Bean.of(o).name);
        }
        v = s;
      } else if (Bean.of(v) != null) {
        v = Bean.of(v).name;
      }
      // Values go out as XML attributes, unlike WebLogic's config.xml, which holds each value in a
      // child element.
      e.setAttribute(hyphen(a.getKey()), String.valueOf(v));
    }
    for (Map.Entry<String, Object> s : b.singles.entrySet()) {
      if (Bean.of(s.getValue()).hasContent()) {
        e.appendChild(write(doc, Bean.of(s.getValue()), hyphen(s.getKey()), false));
      }
    }
    for (Map.Entry<String, List<Object>> k : b.kids.entrySet()) {
      for (Object o : k.getValue()) {
        e.appendChild(write(doc, Bean.of(o), hyphen(k.getKey()), true));
      }
    }
    return e;
  }

  static void save(Bean domain, File f) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    doc.appendChild(write(doc, domain, "domain", true));
    f.getAbsoluteFile().getParentFile().mkdirs();
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    t.transform(new DOMSource(doc), new StreamResult(f));
  }
}
