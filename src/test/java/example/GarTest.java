/*
 * Tests the grid-archive pages of the orders-gar deployment in example/domain.xml, and the text
 * lookup of two backing files. Pages are opened either with the deployment's handle (GAR) or with
 * the handle of its module (GAR_MODULE), and the tests compare the forms the actions fill with the
 * AppDeploymentMBean that ordersGar looks up. Configuration pages return their init params as
 * rows, which params reduces to "type value" strings so a whole list can be compared as one
 * string. The refused and unknown cases check how each action reports an error: as a thrown
 * exception on the result, or as a message under a "success" forward.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.console.cvo.coherence.GARConfigurationBean;
import com.bea.console.cvo.coherence.GAROverviewBean;
import com.bea.console.cvo.coherence.InitParamTableBean;
import com.bea.console.utils.CoherenceBackingFile;
import com.bea.console.utils.GeneralBackingFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.DynaActionForm;
import org.junit.Before;
import org.junit.Test;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.standin.StandInServer;

/**
 * The grid-archive deployment pages and the portlets' backing file.
 */
public class GarTest {
  private static final String GAR = "handle=com.bea:Name=orders-gar,Type=AppDeployment";
  /**
   * A ModuleHandle wraps the deployment's handle and appends the module URI after "|", here also
   * orders-gar.
   */
  private static final String GAR_MODULE = "handle=ModuleHandle:com.bea:Name=orders-gar,Type=AppDeployment|orders-gar";

  private ConsoleHost host;

  @Before
  public void boot() throws Exception {
    host = new ConsoleHost(new File("example/domain.xml"));
  }

  private static Object get(ConsoleHost.Result result, String property) {
    return ((DynaActionForm) result.form).get(property);
  }

  private static AppDeploymentMBean ordersGar() {
    return StandInServer.getDomain().lookupAppDeployment("orders-gar");
  }

  @Test
  public void overviewShowsTheDeployment() {
    ConsoleHost.Result result = host.request("/GARApplicationOverviewAction.do", GAR);
    assertEquals("success", result.forwardName);
    GAROverviewBean overview = (GAROverviewBean) get(result, "garOverview");
    assertEquals("orders-gar", overview.getName());
    assertEquals("orders-gar", overview.getAppName());
    // The order shown must equal the one stored on the deployment, whatever value the domain file
    // gives it.
    assertEquals(ordersGar().getDeploymentOrder(), overview.getDeploymentOrder());
  }

  @Test
  public void updateSavesOrderAndPrincipal() {
    ConsoleHost.Result result = host.request("/GARApplicationOverviewUpdatedAction.do", GAR,
        "garOverview.deploymentOrder=50", "garOverview.deploymentPrincipalName=ordersadmin");
    assertEquals("success", result.forwardName);
    assertTrue(result.messages.isEmpty());
    assertEquals(50, ordersGar().getDeploymentOrder());
    assertEquals("ordersadmin", ordersGar().getDeploymentPrincipalName());
  }

  @Test
  public void moduleOverviewShowsTheModule() {
    ConsoleHost.Result result = host.request("/GARModuleOverviewAction.do", GAR_MODULE);
    assertEquals("success", result.forwardName);
    GAROverviewBean overview = (GAROverviewBean) get(result, "garOverview");
    assertEquals("orders-gar", overview.getAppName());
    assertEquals("orders-gar", overview.getModuleUri());
  }

  @Test
  public void moduleOverviewRefusesADeploymentHandle() {
    // The module action is given a deployment handle instead of a ModuleHandle.
    ConsoleHost.Result result = host.request("/GARModuleOverviewAction.do", GAR);
    // No forward and an IllegalArgumentException on the result show the action threw rather than
    // rendering a page.
    assertNull(result.forwardName);
    assertTrue(result.error instanceof IllegalArgumentException);
    assertEquals("Expected a ModuleHandle instance", result.error.getMessage());
  }

  /**
   * Turns each InitParamTableBean row into "type value"; for example a row with type int and value
   * 64 gives "int 64". The List cast fails if rows is not a List.
   */
  private static List<String> params(Object rows) {
    List<String> params = new ArrayList<String>();
    for (Object row : (List<?>) rows) {
      params.add(((InitParamTableBean) row).getParamType() + " " + ((InitParamTableBean) row).getParamValue());
    }
    return params;
  }

  @Test
  public void configurationShowsTheArchiveDescriptor() {
    ConsoleHost.Result result = host.request("/GARConfigurationAction.do", GAR);
    assertEquals("success", result.forwardName);
    assertTrue(result.messages.isEmpty());
    GARConfigurationBean config = (GARConfigurationBean) get(result, "garConfiguration");
    assertEquals("META-INF/orders-cache-config.xml", config.getCacheConfigurationRef());
    assertEquals("META-INF/orders-pof-config.xml", config.getPofConfigurationRef());
    assertEquals("com.example.orders.OrdersCacheFactory", config.getCacheFactoryClassName());
    assertEquals("com.example.orders.OrdersLifecycleListener", config.getListenerClassName());
    // The params keep the descriptor's order, each shown with its type and value.
    assertEquals("[java.lang.String orders-cache-config.xml, int 64]", params(get(result, "cacheFactoryInitParams")).toString());
    assertEquals("[java.lang.String orders, boolean true]", params(get(result, "listenerInitParams")).toString());
  }

  @Test
  public void configurationOfAModuleWithoutItsOwnDescriptorShowsTheArchiveOne() {
    // A module handle still yields the archive's factory class, and no messages are raised.
    ConsoleHost.Result result = host.request("/GARConfigurationAction.do", GAR_MODULE);
    assertTrue(result.messages.isEmpty());
    assertEquals("com.example.orders.OrdersCacheFactory",
        ((GARConfigurationBean) get(result, "garConfiguration")).getCacheFactoryClassName());
  }

  @Test
  public void configurationOfAnUnknownDeploymentFails() {
    // An unknown deployment still forwards to "success", and the failure shows only as an error
    // message.
    ConsoleHost.Result result = host.request("/GARConfigurationAction.do", "handle=com.bea:Name=nosuch,Type=AppDeployment");
    assertEquals("success", result.forwardName);
    assertTrue(result.hasMessage("[error] No helper found"));
  }

  @Test
  public void backingFileGivesThePortletTextFromItsBundle() {
    // The same key is looked up through two backing files: CoherenceBackingFile resolves it to
    // text, and GeneralBackingFile yields text beginning with ???.
    String key = "coherence.createcoherencecluster.success";
    assertEquals("The grid cluster was created.", host.portletText(new CoherenceBackingFile(), key));
    assertTrue(host.portletText(new GeneralBackingFile(), key).startsWith("???"));
  }
}
