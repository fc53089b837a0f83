package com.bea.console.handles;

import javax.servlet.ServletException;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.ArrayConverter;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Turns the text of a handle ({@link JMXHandle#toString()}) back into a handle, so that request
 * parameters fill Handle and Handle[] properties. A text without a handle class before its first
 * ':' is the object name of a plain JMXHandle. Registered by the Struts plug-in at start-up.
 */
public class HandleConverter implements Converter, PlugIn {

  public static void register() {
    HandleConverter converter = new HandleConverter();
    // Registered under both Handle and JMXHandle, so properties declared with either type convert.
    ConvertUtils.register(converter, Handle.class);
    ConvertUtils.register(converter, JMXHandle.class);
    // Handle[] properties convert each entry through the same converter.
    ConvertUtils.register(new ArrayConverter(Handle[].class, converter), Handle[].class);
  }

  public Object convert(Class type, Object value) {
    // Null and ready-made handles pass through unchanged.
    if (value == null || value instanceof Handle) {
      return value;
    }
    String text = value.toString().trim();
    // A blank parameter gives a null handle, never one with an empty identifier.
    if (text.length() == 0) {
      return null;
    }
    int colon = text.indexOf(':');
    // colon > 0: a text that starts with ':' has no class name and is taken whole. Object names
    // contain ':' themselves. For example, "d:Type=Server" has prefix "d", which names no handle
    // class, so the whole text becomes a JMXHandle. "JMXSubObjectHandle:d:Type=X|Cache|c1" gives a
    // JMXSubObjectHandle with identifier "d:Type=X|Cache|c1".
    if (colon > 0) {
      String typeName = text.substring(0, colon);
      Class<?> handleType = findHandleClass(typeName);
      if (handleType != null) {
        return newHandle(handleType, text.substring(colon + 1));
      }
    }
    JMXHandle handle = new JMXHandle();
    handle.setObjectIdentifier(text);
    return handle;
  }

  private static Class<?> findHandleClass(String typeName) {
    // The simple name of a class in this package, as toString writes it, is tried first. After
    // that, the prefix is tried as a fully qualified class name.
    String[] candidates = {HandleConverter.class.getPackage().getName() + "." + typeName, typeName};
    for (String candidate : candidates) {
      try {
        Class<?> found = Class.forName(candidate);
        // Only JMXHandle and its subclasses count. Any other class is ignored, as is a name that
        // cannot be found.
        if (JMXHandle.class.isAssignableFrom(found)) {
          return found;
        }
      } catch (ClassNotFoundException e) {
        // not a handle class: try the next form
      }
    }
    return null;
  }

  private static Handle newHandle(Class<?> handleType, String objectIdentifier) {
    try {
      // JMXHandle is filled through setObjectIdentifier. Every other handle class needs a public
      // constructor taking the identifier String.
      if (handleType == JMXHandle.class) {
        JMXHandle handle = new JMXHandle();
        handle.setObjectIdentifier(objectIdentifier);
        return handle;
      }
      return (Handle) handleType.getConstructor(String.class).newInstance(objectIdentifier);
    } catch (Exception e) {
      // Any reflection failure, including a missing constructor, surfaces as a
      // ConversionException.
      throw new ConversionException("Cannot make a " + handleType.getName() + " of " + objectIdentifier, e);
    }
  }

  public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
    register();
  }

  public void destroy() {
  }
}
