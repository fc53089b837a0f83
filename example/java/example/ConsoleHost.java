package example;

import com.bea.console.cvo.ConsoleValueObject;
import com.bea.console.utils.table.TableContext;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ActionConfig;
import org.apache.struts.config.ForwardConfig;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.LabelValueBean;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import weblogic.management.WebLogicMBean;
import weblogic.standin.StandInServer;

/**
 * Example host: does the console portal's part. It boots the stand-in server from a domain file,
 * starts the real Struts ActionServlet on a mock servlet container rooted at src/main/webapp,
 * keeps one session with a user in the roles given (Admin at first), and runs requests: Struts
 * actions ({@link #request}) and page-flow actions ({@link #flow}). Started with a domain file
 * and a script of requests, it prints what each request gave.
 */
public class ConsoleHost {
  /**
   * A word is a run of characters that are neither blanks nor quotes, or a quoted stretch, so a
   * quoted value keeps its blanks. For example, do /X.do name="a b" c=d gives the words do, /X.do,
   * name="a b" and c=d.
   */
  private static final Pattern WORD = Pattern.compile("(?:[^\\s\"]|\"[^\"]*\")+");
  /**
   * These prefixes are tried in this order after the bare name. A flow name that exists in both
   * packages resolves to the coherence one.
   */
  private static final String FLOW_PACKAGES = "com.bea.console.actions.coherence.|com.bea.console.actions.";

  private final MockServletContext context;
  private final ActionServlet servlet;
  private final MockHttpSession session;
  private String[] roles = {"Admin"};
  /**
   * Keys are the nested flow's .jpf path, for example "/com/bea/console/actions/x/Flow.jpf". The
   * next flow call for that class removes the entry, whichever action it runs.
   */
  private final Map<String, Object> nestedForms = new HashMap<String, Object>();

  /** What one request gave. */
  public static class Result {
    public String forwardName;
    public String forwardPath;
    public final List<String> messages = new ArrayList<String>();
    public Object form;
    public Collection<?> rows;
    public Throwable error;

    public boolean hasMessage(String part) {
      for (String message : messages) {
        if (message.contains(part)) {
          return true;
        }
      }
      return false;
    }

    public String toString() {
      StringBuilder text = new StringBuilder();
      if (error != null) {
        text.append("  failed: ").append(error).append('\n');
      }
      if (forwardName != null || forwardPath != null) {
        text.append("  forward: ").append(forwardName).append(" -> ").append(forwardPath).append('\n');
      }
      for (String message : messages) {
        text.append("  message ").append(message).append('\n');
      }
      if (form != null) {
        text.append("  form: ").append(describe(form, 0)).append('\n');
      }
      if (rows != null) {
        text.append("  rows: ").append(rows.size()).append('\n');
        for (Object row : rows) {
          text.append("    ").append(describe(row, 0)).append('\n');
        }
      }
      return text.toString();
    }
  }

  public ConsoleHost(File domainFile) throws Exception {
    StandInServer.boot(domainFile);
    // a parameter value "@path" posts the file at path to a FormFile property
    ConvertUtils.register(UploadedFile.CONVERTER, FormFile.class);
    // The root path is relative, so the host must be started from the project directory.
    context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
    MockServletConfig config = new MockServletConfig(context, "action");
    config.addInitParameter("config", "/WEB-INF/struts-config.xml");
    servlet = new ActionServlet();
    servlet.init(config);
    // There is one session for all requests, so the handle context and page-flow controllers carry
    // over from one request to the next.
    session = new MockHttpSession(context);
  }

  /** Sets the roles of the session's user. */
  public void setRoles(String... roles) {
    // The array is kept as given and takes effect from the next request. An empty list gives a
    // user with no roles.
    this.roles = roles;
  }

  private MockHttpServletRequest newRequest(String path, String... params) {
    MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", path);
    request.setServletPath(path);
    request.setSession(session);
    // The user name is "admin" whatever roles are set.
    request.setUserPrincipal(new Principal() {
      public String getName() {
        return "admin";
      }
    });
    for (String role : roles) {
      request.addUserRole(role);
    }
    // A parameter splits at its first '=': "a=b=c" gives a with value "b=c", and "flag" gives flag
    // with an empty value. A name given twice gets two values.
    for (String param : params) {
      int eq = param.indexOf('=');
      request.addParameter(eq < 0 ? param : param.substring(0, eq), eq < 0 ? "" : param.substring(eq + 1));
    }
    return request;
  }

  /**
   * Runs a Struts action, e.g. request("/GlobalClustersTable.do").
   */
  public Result request(String path, String... params) {
    Result result = new Result();
    MockHttpServletRequest request = newRequest(path, params);
    MockHttpServletResponse response = new MockHttpServletResponse();
    try {
      servlet.service(request, response);
    } catch (Throwable e) {
      // Only one level of cause is unwrapped, which reaches the action's own exception when the
      // servlet wraps it.
      result.error = e.getCause() != null ? e.getCause() : e;
    }
    ModuleConfig module = (ModuleConfig) context.getAttribute(Globals.MODULE_KEY);
    // The mapping is looked up without ".do": "/GlobalClustersTable.do" becomes
    // "/GlobalClustersTable".
    ActionConfig mapping = module.findActionConfig(path.endsWith(".do") ? path.substring(0, path.length() - 3) : path);
    result.forwardPath = response.getForwardedUrl();
    if (mapping != null) {
      // The forward name is found by its path. If several forwards share a path the last one wins,
      // and if none matches the name stays null.
      for (ForwardConfig forward : mapping.findForwardConfigs()) {
        if (forward.getPath().equals(result.forwardPath)) {
          result.forwardName = forward.getName();
        }
      }
      // Only a request-scoped form is found here; a session-scoped form is not on the request.
      if (mapping.getAttribute() != null) {
        result.form = request.getAttribute(mapping.getAttribute());
      }
    }
    collect(request, result);
    return result;
  }

  /**
   * Asks a portlet's backing file for a text of the portlet, as the portal does when it draws it.
   */
  public String portletText(com.bea.console.utils.GeneralBackingFile backingFile, String key) {
    return backingFile.getText(newRequest("/portlet"), key);
  }

  /**
   * Runs a page-flow action, e.g. flow("createglobalcluster.Flow", "begin"). The flow class is
   * a full name or one relative to the console's action packages. A form that a flow handed on
   * to a nested flow (forward to its .jpf) is that flow's form in its next begin.
   */
  public Result flow(String flowClass, String action, String... params) {
    Result result = new Result();
    MockHttpServletRequest request = newRequest("/" + action + ".do", params);
    try {
      Class<?> type = findClass(flowClass, FLOW_PACKAGES);
      // The controller lives in the session under this key, so a flow keeps its state across
      // calls, and nothing here ever removes it.
      String key = "pageflow:" + type.getName();
      PageFlowController controller = (PageFlowController) session.getAttribute(key);
      if (controller == null) {
        controller = (PageFlowController) type.getDeclaredConstructor().newInstance();
        session.setAttribute(key, controller);
      }
      // The entry is removed for any action, so a handed-on form is dropped unless the flow's next
      // call is begin.
      Object passed = nestedForms.remove("/" + type.getName().replace('.', '/') + ".jpf");
      if (passed != null && "begin".equals(action)) {
        handOn(controller, passed);
      }
      Forward forward = controller.execute(action, request);
      if (forward != null) {
        result.forwardName = forward.getName();
        result.forwardPath = forward.getPath() + (forward.isRedirect() ? " (redirect)" : "");
        result.form = forward.getFormBean();
        // Only forwards to a .jpf that carry a form are kept. The forward path must match the
        // "/pkg/Class.jpf" key built above.
        if (forward.getPath() != null && forward.getPath().endsWith(".jpf") && forward.getFormBean() != null) {
          nestedForms.put(forward.getPath(), forward.getFormBean());
        }
      }
    } catch (Throwable e) {
      result.error = e;
    }
    collect(request, result);
    return result;
  }

  /**
   * Uses the first public begin method that names a form member and whose one parameter accepts
   * the form. If no method matches, the form is silently dropped.
   */
  private static void handOn(PageFlowController controller, Object form) throws Exception {
    for (Method method : controller.getClass().getMethods()) {
      Jpf.Action action = method.getAnnotation(Jpf.Action.class);
      if (method.getName().equals("begin") && action != null && action.useFormBean().length() > 0
          && method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isInstance(form)) {
        controller.setFormBean(action.useFormBean(), form);
        return;
      }
    }
  }

  /** @return the class of a full name or of one relative to one of the packages ("a.|b.") */
  private static Class<?> findClass(String name, String packages) throws ClassNotFoundException {
    // The leading "|" makes the empty prefix come first, so a full name is tried before the
    // packages: "a.|b." gives "", "a." and "b.".
    for (String prefix : ("|" + packages).split("\\|", -1)) {
      try {
        return Class.forName(prefix + name);
      } catch (ClassNotFoundException e) {
        // try the next package
      }
    }
    throw new ClassNotFoundException(name);
  }

  private static void collect(MockHttpServletRequest request, Result result) {
    // Messages are collected before errors, each one as "[property] key" with the key as stored.
    for (String key : new String[] {Globals.MESSAGE_KEY, Globals.ERROR_KEY}) {
      ActionMessages messages = (ActionMessages) request.getAttribute(key);
      if (messages == null) {
        continue;
      }
      for (Iterator<?> properties = messages.properties(); properties.hasNext();) {
        String property = (String) properties.next();
        for (Iterator<?> i = messages.get(property); i.hasNext();) {
          ActionMessage message = (ActionMessage) i.next();
          result.messages.add("[" + property + "] " + message.getKey());
        }
      }
    }
    Object rows = request.getAttribute(TableContext.ROWS_ATTRIBUTE);
    if (rows instanceof Collection) {
      result.rows = (Collection<?>) rows;
    }
  }

  /**
   * @return a bean's non-empty readable properties, collections and arrays element by element,
   *         handles and management beans by their text
   */
  static String describe(Object value, int depth) {
    // Anything nested more than 3 levels deep is shown by its toString, which also stops endless
    // recursion on cyclic beans.
    if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
        || value instanceof WebLogicMBean || value instanceof java.io.File || value.getClass().isEnum()
        || value instanceof com.bea.console.handles.Handle || depth > 3) {
      return String.valueOf(value);
    }
    if (value instanceof LabelValueBean) {
      return ((LabelValueBean) value).getLabel() + "=" + ((LabelValueBean) value).getValue();
    }
    // An array is turned into a list so it is described like a collection.
    if (value.getClass().isArray()) {
      List<Object> items = new ArrayList<Object>();
      for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
        items.add(java.lang.reflect.Array.get(value, i));
      }
      value = items;
    }
    if (value instanceof Collection) {
      List<String> items = new ArrayList<String>();
      for (Object item : (Collection<?>) value) {
        items.add(describe(item, depth + 1));
      }
      return items.toString();
    }
    Map<String, String> properties = new LinkedHashMap<String, String>();
    try {
      if (value instanceof DynaBean) {
        for (DynaProperty property : ((DynaBean) value).getDynaClass().getDynaProperties()) {
          put(properties, property.getName(), ((DynaBean) value).get(property.getName()), depth);
        }
      } else if (value instanceof ConsoleValueObject || value instanceof ActionForm) {
        for (PropertyDescriptor property : PropertyUtils.getPropertyDescriptors(value)) {
          // Properties with these names are left out of the text.
          if (property.getReadMethod() != null && !Arrays.asList("class", "servlet", "servletWrapper",
              "multipartRequestHandler", "dynaClass", "map", "validatorResults", "resultValueMap", "page")
              .contains(property.getName())) {
            put(properties, property.getName(), PropertyUtils.getProperty(value, property.getName()), depth);
          }
        }
      } else {
        // Any other object is shown by its toString.
        return String.valueOf(value);
      }
    } catch (Exception e) {
      // If a getter fails, the result is the object's text followed by the exception.
      return value + " (" + e + ")";
    }
    return properties.toString();
  }

  private static void put(Map<String, String> properties, String name, Object value, int depth) {
    // Null and empty-string properties are left out.
    if (value != null && !"".equals(value)) {
      properties.put(name, describe(value, depth + 1));
    }
  }

  /**
   * Runs one script line and prints what it gave: "do /Path.do name=value ...",
   * "flow &lt;flow class&gt; &lt;action&gt; name=value ...", "roles Role ...",
   * "text &lt;backing file class&gt; &lt;key&gt;" or a # comment. A value in double quotes (name="a b") keeps its blanks.
   */
  public void run(String line) {
    List<String> list = new ArrayList<String>();
    for (Matcher word = WORD.matcher(line); word.find();) {
      // Strips the quotes only when a value after '=' is quoted as a whole: name="a b" becomes
      // name=a b, while a bare "a b" keeps its quotes.
      list.add(word.group().replaceFirst("^([^=\"]*=)\"(.*)\"$", "$1$2"));
    }
    String[] words = list.toArray(new String[0]);
    // A blank line has no words, so this check must come before words[0] is read.
    if (line.trim().length() == 0 || line.trim().startsWith("#")) {
      System.out.println(line);
      return;
    }
    System.out.println("> " + line.trim());
    // A command with too few words falls through to "not a request".
    if (words[0].equals("do") && words.length > 1) {
      System.out.print(request(words[1], Arrays.copyOfRange(words, 2, words.length)));
    } else if (words[0].equals("flow") && words.length > 2) {
      System.out.print(flow(words[1], words[2], Arrays.copyOfRange(words, 3, words.length)));
    } else if (words[0].equals("roles")) {
      setRoles(Arrays.copyOfRange(words, 1, words.length));
      System.out.println("  roles: " + Arrays.toString(roles));
    } else if (words[0].equals("text") && words.length > 2) {
      try {
        // The backing file class is a full name or one relative to com.bea.console.utils, and it
        // needs a public no-argument constructor.
        Object file = findClass(words[1], "com.bea.console.utils.").getDeclaredConstructor().newInstance();
        System.out.println("  text: " + portletText((com.bea.console.utils.GeneralBackingFile) file, words[2]));
      } catch (Exception e) {
        System.out.println("  failed: " + e);
      }
    } else {
      System.out.println("  not a request: " + line);
    }
  }

  public static void main(String[] args) throws Exception {
    if (args.length != 2) {
      System.err.println("usage: ConsoleHost <domain.xml> <script>");
      // Exits with status 2 when the arguments are wrong.
      System.exit(2);
    }
    // Only severe log records are shown, so they do not bury the script's output.
    java.util.logging.Logger.getLogger("").setLevel(java.util.logging.Level.SEVERE);
    ConsoleHost host = new ConsoleHost(new File(args[0]));
    BufferedReader script = new BufferedReader(new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8));
    try {
      for (String line = script.readLine(); line != null; line = script.readLine()) {
        host.run(line);
      }
    } finally {
      script.close();
    }
  }
}
