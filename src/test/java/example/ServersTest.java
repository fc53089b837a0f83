/*
 * Drives the console's grid-server assistants, tables and settings pages through ConsoleHost
 * against a domain loaded from example/domain.xml. It checks each outcome twice: in the returned
 * forward name, form and messages, and directly in the DomainMBean the pages edit. Each test first
 * builds its own grids and servers with createGrid and create, then calls flow actions in order.
 * Later actions such as finish or cancel act on what the preceding begin, start or clone left in
 * that flow. Machines, servers, the cluster and the template named here (machine1, ms1, cluster1,
 * template1 and so on) are never created by the tests, so they must already exist in the domain
 * file.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.console.actionforms.coherence.CreateCoherenceServerForm;
import com.bea.console.actionforms.coherence.ServerControlForm;
import com.bea.console.cvo.NotesBean;
import com.bea.console.cvo.coherence.ServerConfigGeneralBean;
import com.bea.console.cvo.coherence.ServerConfigStartupBean;
import com.bea.console.cvo.coherence.ServerControlTableBean;
import com.bea.console.cvo.coherence.WLSClusterConfigBean;
import com.bea.console.cvo.coherence.WLSServerConfigBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.DynaActionForm;
import org.junit.Before;
import org.junit.Test;

import weblogic.descriptor.SettableBean;
import weblogic.management.configuration.CoherenceMemberConfigMBean;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.standin.StandInServer;

/** Grid servers and their control; the grid settings of a server, a server template and a cluster. */
public class ServersTest {
  /**
   * Flow for both creating and cloning a grid server; clone only swaps the first step for the
   * clone action.
   */
  private static final String CREATE = "servercreate.Flow";
  /**
   * Flow for acting on several servers at once; each call to it also passes DOMAIN.
   */
  private static final String CONTROL = "serverscontrol.ServersControl";
  /**
   * Handle of the domain object, sent with multi-server start and force-shutdown requests.
   */
  private static final String DOMAIN = "handle=com.bea:Name=exampledomain,Type=Domain";

  /**
   * Rebuilt by boot before every test, so no flow state carries over from one test to the next.
   */
  private ConsoleHost host;

  @Before
  public void boot() throws Exception {
    // The path is relative, so the tests must run from a working directory that contains
    // example/domain.xml.
    host = new ConsoleHost(new File("example/domain.xml"));
  }

  /**
   * The configuration the console writes to; assertions read saved values here rather than
   * trusting page output.
   */
  private static DomainMBean domain() {
    return StandInServer.getDomain();
  }

  /**
   * Builds a grid server's object name; for example, server("serversA") gives
   * "com.bea:Name=serversA,Type=CoherenceServer".
   */
  private static String server(String name) {
    return "com.bea:Name=" + name + ",Type=CoherenceServer";
  }

  /**
   * One selected table row; passing several of these parameters selects several servers.
   */
  private static String chosen(String name) {
    return "chosenContents=" + server(name);
  }

  /**
   * Runs the grid-cluster assistant to its end without checking any result, so a failure here
   * shows up only in later assertions.
   */
  private void createGrid(String name) {
    host.flow("createglobalcluster.Flow", "begin");
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=" + name);
    host.flow("createglobalcluster.Flow", "finish");
  }

  /**
   * Settings such as selectedMachine, selectedCluster and unicastListenPort are sent only with
   * finish. The assertions fail at once if a name is refused, since identityEntered must then
   * forward to "finish" and finish to "return".
   */
  private void create(String name, String... finishParams) {
    host.flow(CREATE, "begin");
    assertEquals("finish", host.flow(CREATE, "identityEntered", "name=" + name).forwardName);
    assertEquals("return", host.flow(CREATE, "finish", finishParams).forwardName);
  }

  /**
   * Each row becomes "name cluster machine state". String concatenation prints an unset cluster or
   * machine as "null", as in "serversB null null Shutdown".
   */
  private List<String> rows() {
    List<String> rows = new ArrayList<String>();
    for (Object row : host.request("/ServersTable.do").rows) {
      ServerControlTableBean bean = (ServerControlTableBean) row;
      rows.add(bean.getName() + " " + bean.getClusterName() + " " + bean.getMachineName() + " " + bean.getState());
    }
    return rows;
  }

  /**
   * The config pages keep their bean in the DynaActionForm property "cvo"; the cast fails if a
   * page returns another form type.
   */
  private static Object cvo(ConsoleHost.Result result) {
    return ((DynaActionForm) result.form).get("cvo");
  }

  /**
   * serversB gets no machine or cluster, so both print as null. Neither server was started, so
   * both show Shutdown, and the rows come in creation order.
   */
  @Test
  public void tableListsEachServerWithClusterMachineAndState() {
    createGrid("gridA");
    create("serversA", "selectedMachine=machine1", "selectedCluster=gridA");
    create("serversB");
    assertEquals("[serversA gridA machine1 Shutdown, serversB null null Shutdown]", rows().toString());
  }

  /**
   * After serversA exists, begin still proposes CoherenceServer-1 with localhost, port 8888 and
   * port auto-adjust on. With no grid created, the cluster choices hold only the (None) entry with
   * an empty value, and the machine list has that entry at index 3. Passing the messages as the
   * assertion text shows what actually came back when the check fails. A taken name at finish
   * raises no error but goes back to displayIdentity with two messages.
   */
  @Test
  public void createAssistantProposesDefaultsAndRefusesAnEmptyOrTakenName() {
    create("serversA");
    CreateCoherenceServerForm form = (CreateCoherenceServerForm) host.flow(CREATE, "begin").form;
    assertEquals("CoherenceServer-1 localhost 8888 true", form.getName() + " " + form.getUnicastListenAddress()
        + " " + form.getUnicastListenPort() + " " + form.isUnicastPortAutoAdjust());
    assertEquals("(None)= [(None)=]", ConsoleHost.describe(form.getAvailableMachines().get(3), 0) + " "
        + ConsoleHost.describe(form.getAvailableClusters(), 0));
    assertTrue(host.flow(CREATE, "identityEntered", "name=").hasMessage("[error:name] A name"));
    ConsoleHost.Result taken = host.flow(CREATE, "identityEntered", "name=serversA");
    assertTrue(taken.messages.toString(), taken.hasMessage("[error:name] A server with this name"));
    ConsoleHost.Result finish = host.flow(CREATE, "finish", "name=serversA");
    assertNull(finish.error);
    assertEquals("displayIdentity 2", finish.forwardName + " " + finish.messages.size());
  }

  /**
   * Port 8890 is set at creation, while restartMax and the Java home are set afterwards on the
   * general and startup pages, so the copy must carry values from all three places. Finish sends
   * no machine or cluster, so the cloned choices must survive identityEntered and finish.
   */
  @Test
  public void cloneCopiesSettingsStartSettingsMachineAndCluster() {
    createGrid("gridA");
    create("serversA", "selectedMachine=machine1", "selectedCluster=gridA", "unicastListenPort=8890");
    host.request("/ServerConfigGeneralUpdated.do", "handle=" + server("serversA"), "cvo.restartMax=5");
    host.request("/ServerConfigStartupUpdated.do", "handle=" + server("serversA"), "cvo.javaHome=/opt/jdk");
    host.flow(CREATE, "clone", "handle=" + server("serversA"));
    host.flow(CREATE, "identityEntered", "name=serversB");
    host.flow(CREATE, "finish");
    CoherenceServerMBean copy = domain().lookupCoherenceServer("serversB");
    assertEquals("machine1 gridA 8890 5 /opt/jdk", copy.getMachine().getName() + " "
        + copy.getCoherenceClusterSystemResource().getName() + " " + copy.getUnicastListenPort() + " "
        + copy.getRestartMax() + " " + copy.getCoherenceServerStart().getJavaHome());
  }

  /**
   * Cancel reports an info message and leaves the server in the domain. The flow is begun again
   * before finish, which removes the server and reports success.
   */
  @Test
  public void deleteAssistantRemovesAfterConfirmAndKeepsOnCancel() {
    create("serversA");
    assertEquals("confirm", host.flow("serverdelete.Flow", "begin", chosen("serversA")).forwardName);
    assertTrue(host.flow("serverdelete.Flow", "cancel").hasMessage("[info]"));
    assertNotNull(domain().lookupCoherenceServer("serversA"));
    host.flow("serverdelete.Flow", "begin", chosen("serversA"));
    assertTrue(host.flow("serverdelete.Flow", "finish").hasMessage("[success]"));
    assertNull(domain().lookupCoherenceServer("serversA"));
  }

  /**
   * Empty machineName and clusterName clear both references in the same request that sets
   * restartMax to 5. The saved values are then read back through the view pages. The notes page
   * keeps its bean under "notes" rather than "cvo".
   */
  @Test
  public void settingsPagesSaveAndAnEmptyMachineOrClusterClearsIt() {
    createGrid("gridA");
    create("serversA", "selectedMachine=machine1", "selectedCluster=gridA");
    String handle = "handle=" + server("serversA");
    host.request("/ServerConfigGeneralUpdated.do", handle, "cvo.machineName=", "cvo.clusterName=", "cvo.restartMax=5");
    host.request("/ServerConfigStartupUpdated.do", handle, "cvo.arguments=-Xmx1g");
    host.request("/ServerConfigNotesUpdated.do", handle, "notes.notes=first");
    CoherenceServerMBean server = domain().lookupCoherenceServer("serversA");
    assertTrue(server.getMachine() == null && server.getCoherenceClusterSystemResource() == null);
    assertEquals(5, ((ServerConfigGeneralBean) cvo(host.request("/ServerConfigGeneral.do", handle))).getRestartMax());
    assertEquals("-Xmx1g", ((ServerConfigStartupBean) cvo(host.request("/ServerConfigStartup.do", handle))).getArguments());
    NotesBean notes = (NotesBean) ((DynaActionForm) host.request("/ServerConfigNotes.do", handle).form).get("notes");
    assertEquals("first", notes.getNotes());
  }

  /**
   * Of the four servers only serversA has a usable machine. serversB's machine is not configured,
   * serversC has no machine and serversD's machine does not respond, so the confirm form keeps a
   * single choice. Finish then starts serversA, which shows Running with no cluster, since none
   * was chosen at creation.
   */
  @Test
  public void startExcludesServersWhoseNodeManagerCannotBeUsedAndStartsTheRest() {
    create("serversA", "selectedMachine=machine1");
    create("serversB", "selectedMachine=machine2");
    create("serversC");
    create("serversD", "selectedMachine=machine3");
    ConsoleHost.Result confirm = host.flow(CONTROL, "start", DOMAIN, chosen("serversA"),
        chosen("serversB"), chosen("serversC"), chosen("serversD"));
    assertEquals("confirmStart", confirm.forwardName);
    assertTrue(confirm.messages.toString(), confirm.hasMessage("machine machine2 is not configured")
        && confirm.hasMessage("serversC has no machine") && confirm.hasMessage("machine machine3 does not respond"));
    assertEquals(1, ((ServerControlForm) confirm.form).getChosenContents().length);
    assertTrue(host.flow(CONTROL, "finish").hasMessage("[success]"));
    assertEquals("serversA null machine1 Running", rows().get(0));
  }

  /**
   * Once serversA is running, a second start returns at once: every chosen server is refused, so
   * no confirm page is shown. Force shutdown over serversA and the never-started serversC drops
   * serversC with a message, stops serversA and returns it to Shutdown.
   */
  @Test
  public void aRunningServerCannotStartAndForceShutdownStopsOnlyRunningOnes() {
    create("serversA", "selectedMachine=machine1");
    create("serversC");
    String[] params = {"handle=" + server("serversA"), chosen("serversA")};
    host.flow("servercontrol.ServerControl", "start", params);
    host.flow("servercontrol.ServerControl", "finish");
    ConsoleHost.Result again = host.flow("servercontrol.ServerControl", "start", params);
    assertEquals("return", again.forwardName);
    assertTrue(again.messages.toString(), again.hasMessage("serversA is not in a state") && again.hasMessage("None of the chosen"));
    Object row = host.request("/ServerControlStartStop.do", params[0]).rows.iterator().next();
    assertEquals("Running", ((ServerControlTableBean) row).getState());
    ConsoleHost.Result confirm = host.flow(CONTROL, "forceShutdown", DOMAIN, chosen("serversA"), chosen("serversC"));
    assertEquals("confirmForceShutdown", confirm.forwardName);
    assertTrue(confirm.messages.toString(), confirm.hasMessage("serversC is not in a state"));
    assertTrue(host.flow(CONTROL, "finish").hasMessage("shut down"));
    assertEquals("serversA null machine1 Shutdown", rows().get(0));
  }

  /**
   * With one grid created, ms1 may join a grid cluster and is offered two choices. Site and port
   * are stored on the server's CoherenceMemberConfig. The later isSet check reads the member bean
   * fetched before the second update, so it relies on that bean staying the same object. Sending
   * port 0 unsets the attribute instead of storing 0, so the default applies again.
   */
  @Test
  public void serverGridSettingsAreSavedAndAPortOfZeroReturnsToTheDefault() {
    createGrid("gridA");
    String ms1 = "handle=com.bea:Name=ms1,Type=Server";
    WLSServerConfigBean shown = (WLSServerConfigBean) cvo(host.request("/WLSServerConfig.do", ms1));
    assertEquals("true 2", shown.isCanAssoWithCoherenceCluster() + " " + shown.getAvailableCoherenceClusters().size());
    host.request("/WLSServerConfigUpdated.do", ms1, "cvo.coherenceCluster=gridA", "cvo.unicastListenPort=9100", "cvo.siteName=site1");
    CoherenceMemberConfigMBean member = domain().lookupServer("ms1").getCoherenceMemberConfig();
    assertEquals("gridA 9100 site1", domain().lookupServer("ms1").getCoherenceClusterSystemResource().getName() + " "
        + member.getUnicastListenPort() + " " + member.getSiteName());
    host.request("/WLSServerConfigUpdated.do", ms1, "cvo.coherenceCluster=gridA", "cvo.unicastListenPort=0");
    assertFalse(((SettableBean) member).isSet("UnicastListenPort"));
  }

  /**
   * Once cluster1 is put in gridA, the template's grid choice is locked to gridA, as the test name
   * says. Its member settings such as the rack name are still saved, even though no
   * coherenceCluster is sent.
   */
  @Test
  public void templateChoiceIsLockedToItsClustersGridCluster() {
    createGrid("gridA");
    host.request("/WLSClusterConfigUpdated.do", "handle=com.bea:Name=cluster1,Type=Cluster", "cvo.coherenceCluster=gridA");
    String template = "handle=com.bea:Name=template1,Type=ServerTemplate";
    WLSServerConfigBean shown = (WLSServerConfigBean) cvo(host.request("/WLSServerConfig.do", template));
    assertEquals("false gridA", shown.isCanAssoWithCoherenceCluster() + " " + shown.getCoherenceCluster());
    host.request("/WLSServerConfigUpdated.do", template, "cvo.rackName=rack1");
    assertEquals("rack1", domain().lookupServerTemplate("template1").getCoherenceMemberConfig().getRackName());
  }

  /**
   * ms2 is put in gridA, and cluster1 is then offered only two choices even though gridB also
   * exists; the test name ties this to the cluster's member's grid. localStorageEnabled is stored
   * on the cluster's CoherenceTier. An empty coherenceCluster clears the cluster's grid.
   */
  @Test
  public void clusterChoiceIsLimitedToTheMembersGridClusterAndNoneClearsIt() {
    createGrid("gridA");
    createGrid("gridB");
    String cluster1 = "handle=com.bea:Name=cluster1,Type=Cluster";
    host.request("/WLSServerConfigUpdated.do", "handle=com.bea:Name=ms2,Type=Server", "cvo.coherenceCluster=gridA");
    WLSClusterConfigBean shown = (WLSClusterConfigBean) cvo(host.request("/WLSClusterConfig.do", cluster1));
    assertEquals(2, shown.getAvailableCoherenceClusters().size());
    host.request("/WLSClusterConfigUpdated.do", cluster1, "cvo.coherenceCluster=gridA", "cvo.localStorageEnabled=false");
    assertEquals("gridA", domain().lookupCluster("cluster1").getCoherenceClusterSystemResource().getName());
    assertFalse(domain().lookupCluster("cluster1").getCoherenceTier().isLocalStorageEnabled());
    host.request("/WLSClusterConfigUpdated.do", cluster1, "cvo.coherenceCluster=");
    assertNull(domain().lookupCluster("cluster1").getCoherenceClusterSystemResource());
  }
}
