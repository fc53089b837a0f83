// Stand-in for the page-flow library's type of this name.
package org.apache.beehive.netui.pageflow;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import javax.servlet.http.HttpServletRequest;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.RequestUtils;

/**
 * A page flow: one instance per flow class and session. execute() runs an action method with its
 * form (the useFormBean field, kept there, or a new one) filled from the request parameters, and
 * gives the returned Forward the path and redirect flag its annotations declare.
 */
public abstract class PageFlowController implements Serializable {
  private static final long serialVersionUID = 1;
  private transient HttpServletRequest request;

  protected HttpServletRequest getRequest() {
    return request;
  }

  public Forward execute(String action, HttpServletRequest req) throws Exception {
    Method m = null;
    for (Method c : getClass().getMethods()) {
      if (c.getName().equals(action) && c.getParameterTypes().length <= 1 && (m == null || c.getParameterTypes().length == 1)) {
        m = c;
      }
    }
    if (m == null) {
      throw new NoSuchMethodException(getClass().getName() + "." + action);
    }
    HttpServletRequest previous = request;
    request = req;
    try {
      Object[] args = new Object[m.getParameterTypes().length];
      if (args.length == 1) {
        Class<?> t = m.getParameterTypes()[0];
        Jpf.Action a = m.getAnnotation(Jpf.Action.class);
        Field f = a == null || a.useFormBean().length() == 0 ? null : field(a.useFormBean());
        Object form = f == null ? null : f.get(this);
        if (form == null) {
          form = t.getDeclaredConstructor().newInstance();
          if (f != null) {
            f.set(this, form);
          }
        }
        RequestUtils.populate(form, req);
        args[0] = form;
      }
      Forward fw;
      try {
        fw = (Forward) m.invoke(this, args);
      } catch (InvocationTargetException e) {
        if (e.getCause() instanceof Exception) {
          throw (Exception) e.getCause();
        }
        throw (Error) e.getCause();
      }
      if (fw != null) {
        Jpf.Action a = m.getAnnotation(Jpf.Action.class);
        if (!resolve(fw, a == null ? null : a.forwards())) {
          for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Jpf.Controller jc = c.getAnnotation(Jpf.Controller.class);
            if (jc != null && resolve(fw, jc.forwards())) {
              break;
            }
          }
        }
      }
      return fw;
    } finally {
      request = previous;
    }
  }

  private static boolean resolve(Forward fw, Jpf.Forward[] forwards) {
    for (int i = 0; forwards != null && i < forwards.length; i++) {
      if (forwards[i].name().equals(fw.getName())) {
        fw.setPath(forwards[i].path());
        fw.setRedirect(forwards[i].redirect());
        return true;
      }
    }
    return false;
  }

  private Field field(String name) throws NoSuchFieldException {
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (f.getName().equals(name)) {
          f.setAccessible(true);
          return f;
        }
      }
    }
    throw new NoSuchFieldException(getClass().getName() + "." + name);
  }

  /** Puts a form in a flow field (such as _form), as a calling flow hands its form on to a nested one. */
  public void setFormBean(String fieldName, Object form) throws NoSuchFieldException, IllegalAccessException {
    field(fieldName).set(this, form);
  }
}
