/*
 * Tests the role and policy pages of a cache, rolecache, and a service, rolesvc, on gridA.
 * createCacheAndService builds a ConsoleHost from example/domain.xml and creates all three through
 * their assistants. Roles and policies are then seeded and checked directly in the SecurityStore
 * from StandInServer.getSecurityStore(), keyed by CACHE_ID or SERVICE_ID. The create and delete
 * flows of roles hand their work to nested flows. Each test therefore drives the outer flow's
 * begin, then the nested flow's begin and finish or cancel, then the outer flow's return step, in
 * that order.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.console.actionforms.NonDynaGenericDeleteForm;
import com.bea.console.actionforms.security.roles.createrole.CreateRoleForm;
import com.bea.console.actions.security.policies.PolicyEditorPageFlow.PolicyForm;
import com.bea.console.cvo.ConsoleValueObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;
import org.junit.Before;
import org.junit.Test;

import weblogic.standin.SecurityStore;
import weblogic.standin.StandInServer;

/**
 * Roles and policies of a cache (rolecache) and a service (rolesvc) on gridA.
 */
public class RolesPoliciesTest {
  private static final String GRID = "com.bea:Name=gridA,Type=CoherenceClusterSystemResource";
  /**
   * Handles of the cache and the service on gridA, used to open their pages.
   */
  private static final String CACHE = "JMXSubObjectHandle:" + GRID + "|CoherenceCache|rolecache";
  private static final String SERVICE = "JMXSubObjectHandle:" + GRID + "|CoherenceService|rolesvc";
  /**
   * Resource ids under which the SecurityStore keeps roles and policies; a role of one id is not
   * seen under the other.
   */
  private static final String CACHE_ID = "type=<coherence-cache>,cluster=gridA,cache=rolecache";
  private static final String SERVICE_ID = "type=<coherence-service>,cluster=gridA,service=rolesvc";

  private ConsoleHost host;

  @Before
  public void createCacheAndService() throws Exception {
    host = new ConsoleHost(new File("example/domain.xml"));
    host.flow("createglobalcluster.Flow", "begin");
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=gridA");
    host.flow("createglobalcluster.Flow", "finish");
    host.flow("cache.create.Flow", "begin", "handle=" + GRID);
    assertEquals("return", host.flow("cache.create.Flow", "finish", "name=rolecache").forwardName);
    host.flow("service.create.Flow", "begin", "handle=" + GRID);
    assertEquals("return", host.flow("service.create.Flow", "finish", "name=rolesvc").forwardName);
  }

  private static SecurityStore store() {
    return StandInServer.getSecurityStore();
  }

  /**
   * Builds a role's handle from its resource id; for example role(CACHE_ID, "a") gives the handle
   * quoting CACHE_ID, followed by "|Role|a".
   */
  private static String role(String resourceId, String name) {
    return "JMXSubObjectHandle:Security:Type=Roles,Name=\"" + resourceId + "\"|Role|" + name;
  }

  @Test
  public void cacheRolesTableListsTheRolesOfTheCache() {
    store().createRole(CACHE_ID, "readers", null);
    // A role on the service is added so the table can be shown to leave it out.
    store().createRole(SERVICE_ID, "other", null);
    List<String> names = new ArrayList<String>();
    for (Object row : host.request("/CoherenceCacheRolesAction.do", "handle=" + CACHE).rows) {
      names.add(((ConsoleValueObject) row).getName() + " " + ((ConsoleValueObject) row).getHandle());
    }
    assertEquals("[readers " + role(CACHE_ID, "readers") + "]", names.toString());
  }

  @Test
  public void createRoleOnCacheAndServiceThroughTheNestedFlow() {
    // Each case is a flow prefix, the page handle and the resource id under which the role must
    // appear.
    String[][] cases = {{"cache", CACHE, CACHE_ID}, {"service", SERVICE, SERVICE_ID}};
    for (String[] c : cases) {
      assertEquals("/com/bea/console/actions/security/roles/createrole/CreateRole.jpf",
          host.flow(c[0] + ".role.create.Flow", "begin", "handle=" + c[1]).forwardPath);
      host.flow("security.roles.createrole.CreateRole", "begin");
      ConsoleHost.Result done = host.flow("security.roles.createrole.CreateRole", "finish", "name=admins",
          "expression=Grp(Operators)");
      // The nested flow finishes by forwarding back to the outer one, which must then be resumed
      // with returnFromNested.
      assertEquals("returnFromNested.do", done.forwardPath);
      assertTrue(done.hasMessage("Role admins was created."));
      assertEquals("success", host.flow(c[0] + ".role.create.Flow", "returnFromNested").forwardName);
      assertEquals("Grp(Operators)", store().getRoleExpression(c[2], "admins"));
    }
  }

  @Test
  public void createRoleRefusesAMissingOrDuplicateName() {
    // The role exists with a null expression, so a stored expression would show the duplicate was
    // written.
    store().createRole(CACHE_ID, "admins", null);
    host.flow("cache.role.create.Flow", "begin", "handle=" + CACHE);
    host.flow("security.roles.createrole.CreateRole", "begin");
    // An empty name returns to the input page with an error bound to the name field.
    ConsoleHost.Result missing = host.flow("security.roles.createrole.CreateRole", "finish", "name=");
    assertEquals("input", missing.forwardName);
    assertTrue(missing.hasMessage("[error:name] A role name is required."));
    ConsoleHost.Result duplicate = host.flow("security.roles.createrole.CreateRole", "finish", "name=admins",
        "expression=Grp(X)");
    assertEquals("input", duplicate.forwardName);
    assertTrue(duplicate.hasMessage("A role named admins already exists."));
    assertNull(store().getRoleExpression(CACHE_ID, "admins"));
  }

  @Test
  public void editRoleShowsAndSavesItsExpression() {
    store().createRole(SERVICE_ID, "admins", "Usr(admin)");
    // The edit flow opens on "root" with the role's handle; display then loads the stored
    // expression into the form.
    assertEquals("root", host.flow("service.role.edit.Flow", "begin", "handle=" + role(SERVICE_ID, "admins")).forwardName);
    assertTrue(host.flow("service.role.edit.Flow", "display").toString().contains("expression=Usr(admin)"));
    assertTrue(host.flow("service.role.edit.Flow", "save", "expression=Grp(Admins)").hasMessage("The role was saved."));
    assertEquals("Grp(Admins)", store().getRoleExpression(SERVICE_ID, "admins"));
  }

  @Test
  public void editOfADeletedRoleIsRefusedAndShowsNoExpression() {
    store().createRole(CACHE_ID, "admins", "Grp(X)");
    // The edit is begun and displayed first, so the save below acts on a role that is deleted in
    // the meantime.
    host.flow("cache.role.edit.Flow", "begin", "handle=" + role(CACHE_ID, "admins"));
    host.flow("cache.role.edit.Flow", "display");
    // The role is deleted through the full nested order: outer begin, nested begin and finish,
    // then outer finish.
    host.flow("cache.role.delete.Flow", "begin", "chosenContents=" + role(CACHE_ID, "admins"));
    host.flow("security.roles.delete.DeleteRole", "begin");
    host.flow("security.roles.delete.DeleteRole", "finish");
    host.flow("cache.role.delete.Flow", "finish");
    // Saving the stale edit reports the role as not found and does not create it again.
    assertTrue(host.flow("cache.role.edit.Flow", "save", "expression=Grp(Y)").hasMessage("The role was not found."));
    assertFalse(store().hasRole(CACHE_ID, "admins"));
    host.flow("cache.role.edit.Flow", "begin", "handle=" + role(CACHE_ID, "admins"));
    // Reopening the edit of the deleted role leaves the expression null, not the old Grp(X).
    assertNull(((CreateRoleForm) host.flow("cache.role.edit.Flow", "display").form).getExpression());
  }

  @Test
  public void deleteRolesNamesThemOnTheConfirmPageAndRemovesThem() {
    store().createRole(CACHE_ID, "a", null);
    store().createRole(CACHE_ID, "b", null);
    store().createRole(CACHE_ID, "c", null);
    // Begin with nothing chosen only reports an info message; the next begin passes two choices.
    assertTrue(host.flow("cache.role.delete.Flow", "begin").hasMessage("[info] No roles were chosen."));
    host.flow("cache.role.delete.Flow", "begin", "chosenContents=" + role(CACHE_ID, "a"),
        "chosenContents=" + role(CACHE_ID, "c"));
    ConsoleHost.Result confirm = host.flow("security.roles.delete.DeleteRole", "begin");
    assertEquals("confirm", confirm.forwardName);
    List<String> names = new ArrayList<String>();
    // The confirm page names the chosen roles by label, in the order they were chosen.
    for (Object bean : ((NonDynaGenericDeleteForm) confirm.form).getChosenContentBeans()) {
      names.add(((LabelValueBean) bean).getLabel());
    }
    assertEquals("[a, c]", names.toString());
    assertEquals("finish.do", host.flow("security.roles.delete.DeleteRole", "finish").forwardPath);
    assertTrue(host.flow("cache.role.delete.Flow", "finish").hasMessage("The chosen cache roles were deleted."));
    // Only b is left, so the two chosen roles and no others were deleted.
    assertEquals("[b]", store().getRoleNames(CACHE_ID).toString());
  }

  @Test
  public void cancelledDeleteKeepsTheRoles() {
    store().createRole(SERVICE_ID, "a", null);
    host.flow("service.role.delete.Flow", "begin", "chosenContents=" + role(SERVICE_ID, "a"));
    host.flow("security.roles.delete.DeleteRole", "begin");
    // The nested cancel forwards to cancel.do; the outer cancel then reports it, and the role is
    // kept.
    assertEquals("cancel.do", host.flow("security.roles.delete.DeleteRole", "cancel").forwardPath);
    assertTrue(host.flow("service.role.delete.Flow", "cancel").hasMessage("Deleting the service roles was cancelled."));
    assertTrue(store().hasRole(SERVICE_ID, "a"));
  }

  @Test
  public void policiesListFourResourcesAndSaveTheChosenOne() {
    host.flow("cache.policies.Flow", "begin", "handle=" + CACHE);
    ConsoleHost.Result shown = host.flow("cache.policies.Flow", "display");
    List<String> rows = new ArrayList<String>();
    for (Object row : ((PolicyForm) shown.form).getResources()) {
      rows.add(((LabelValueBean) row).getLabel() + "=" + ((LabelValueBean) row).getValue());
    }
    // Four resources are listed: "All methods" is the cache's own id, and each method appends
    // ",method=" and its name to it, as in CACHE_ID + ",method=join".
    assertEquals("[All methods=" + CACHE_ID + ", create=" + CACHE_ID + ",method=create, join=" + CACHE_ID
        + ",method=join, destroy=" + CACHE_ID + ",method=destroy]", rows.toString());
    // The resource chosen at first is the cache itself.
    assertEquals(CACHE_ID, ((PolicyForm) shown.form).getResourceID());
    assertTrue(host.flow("cache.policies.Flow", "save", "resourceID=" + CACHE_ID + ",method=join",
        "expression=Rol(readers)").hasMessage("The policy was saved."));
    assertEquals("Rol(readers)", store().getPolicyExpression(CACHE_ID + ",method=join"));
    // The policy was saved on the join resource only, so the cache's own id shows no expression
    // while join shows Rol(readers).
    assertNull(((PolicyForm) host.flow("cache.policies.Flow", "display", "resourceID=" + CACHE_ID).form).getExpression());
    assertEquals("Rol(readers)", ((PolicyForm) host.flow("cache.policies.Flow", "display",
        "resourceID=" + CACHE_ID + ",method=join").form).getExpression());
  }
}
