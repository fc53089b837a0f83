// Stand-in for the application server's security store: roles and policies per resource id.
package weblogic.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Roles and policies live only in this object's memory, while the server's security providers keep
 * them in a persistent store.
 */
public final class SecurityStore {
  private final Map<String, Map<String, String>> roles = new HashMap<String, Map<String, String>>();
  private final Map<String, String> policies = new HashMap<String, String>();

  private Map<String, String> roles(String resourceId) {
    Map<String, String> m = roles.get(resourceId);
    if (m == null) {
      roles.put(resourceId, m = new TreeMap<String, String>());
    }
    return m;
  }

  public synchronized void createRole(String resourceId, String roleName, String expression) {
    roles(resourceId).put(roleName, expression);
  }

  public synchronized boolean hasRole(String resourceId, String roleName) {
    return roles.containsKey(resourceId) && roles.get(resourceId).containsKey(roleName);
  }

  public synchronized List<String> getRoleNames(String resourceId) {
    return new ArrayList<String>(roles(resourceId).keySet());
  }

  public synchronized String getRoleExpression(String resourceId, String roleName) {
    return roles(resourceId).get(roleName);
  }

  public synchronized void setRoleExpression(String resourceId, String roleName, String expression) {
    roles(resourceId).put(roleName, expression);
  }

  public synchronized void removeRole(String resourceId, String roleName) {
    roles(resourceId).remove(roleName);
  }

  public synchronized String getPolicyExpression(String resourceId) {
    return policies.get(resourceId);
  }

  public synchronized void setPolicyExpression(String resourceId, String expression) {
    if (expression == null) {
      policies.remove(resourceId);
    } else {
      policies.put(resourceId, expression);
    }
  }
}
