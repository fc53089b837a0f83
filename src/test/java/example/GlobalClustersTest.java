/*
 * Tests the grid cluster list, the create assistant and the delete assistant. Each test builds its
 * own ConsoleHost, from a resource domain for the list and from example/domain.xml for the
 * assistants. createGridA runs the create steps up to targeting and stops, so each caller finishes
 * or probes the assistant itself. The results are read back from the domain that
 * StandInServer.getDomain() returns, in both directions: the grid's targets and the server's or
 * cluster's reference to the grid.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.console.cvo.coherence.CoherenceClusterConfigTableBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.standin.StandInServer;

/**
 * The grid cluster list, the create assistant and the delete assistant.
 */
public class GlobalClustersTest {
  /**
   * The handle of gridA without the "handle=" prefix, in the form the delete assistant takes as
   * chosenContents.
   */
  private static final String GRID_A = "com.bea:Name=gridA,Type=CoherenceClusterSystemResource";

  private ConsoleHost host;

  private ConsoleHost exampleHost() throws Exception {
    return new ConsoleHost(new File("example/domain.xml"));
  }

  private static DomainMBean domain() {
    return StandInServer.getDomain();
  }

  @Test
  public void tableListsClustersWithTheirMemberServersAndClusters() throws Exception {
    // A domain prepared with clusters and targets for the list, not the example domain.
    host = new ConsoleHost(new File("src/test/resources/clusters-domain.xml"));
    ConsoleHost.Result result = host.request("/GlobalClustersTable.do");
    assertEquals("success", result.forwardName);
    List<String> rows = new ArrayList<String>();
    for (Object row : result.rows) {
      CoherenceClusterConfigTableBean bean = (CoherenceClusterConfigTableBean) row;
      // Each row becomes "name: members"; a cluster with no members gives "grid2: " with nothing
      // after the colon.
      rows.add(bean.getName() + ": " + bean.getMembers());
    }
    // c1 is a target of grid1 but does not point back at it, so only c3 counts
    assertEquals("[grid1: s1, c3, grid2: ]", rows.toString());
  }

  /**
   * Steps must come in this order: begin, identityEntered (which must forward to the addressing
   * page), addressingEntered with port 7700, then targetingEntered. The method ends before finish,
   * so nothing is created until the caller finishes.
   */
  private void createGridA(String... targets) {
    host.flow("createglobalcluster.Flow", "begin");
    assertEquals("displayAddressing",
        host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=gridA").forwardName);
    host.flow("createglobalcluster.Flow", "addressingEntered", "coherenceClusterConfigGeneral.clusterListenPort=7700");
    host.flow("createglobalcluster.Flow", "targetingEntered", targets);
  }

  @Test
  public void createAssistantCreatesATargetedCluster() throws Exception {
    host = exampleHost();
    ConsoleHost.Result begin = host.flow("createglobalcluster.Flow", "begin");
    // A new assistant proposes the name CoherenceCluster-1 before any input.
    assertTrue(begin.toString(), begin.toString().contains("name=CoherenceCluster-1"));
    createGridA("targetBean.chosenServers=ms1", "targetBean.chosenClusters=cluster1");
    ConsoleHost.Result finish = host.flow("createglobalcluster.Flow", "finish");
    assertEquals("return", finish.forwardName);
    // The messages are passed as the assertion text so that a failure shows what the assistant
    // reported.
    assertTrue(finish.messages.toString(), finish.hasMessage("[success]"));
    CoherenceClusterSystemResourceMBean grid = domain().lookupCoherenceClusterSystemResource("gridA");
    // The port from the addressing step reaches the created cluster's descriptor.
    assertEquals(7700, grid.getCoherenceClusterResource().getCoherenceClusterParams().getClusterListenPort());
    assertEquals(grid, domain().lookupServer("ms1").getCoherenceClusterSystemResource());
    assertEquals(grid, domain().lookupCluster("cluster1").getCoherenceClusterSystemResource());
    // Two targets, ms1 and cluster1, each of which must point back at the grid.
    assertEquals(2, grid.getTargets().length);
  }

  @Test
  public void createAssistantRefusesAnEmptyNameAndATakenTarget() throws Exception {
    host = exampleHost();
    // gridA is finished with ms1 as a target, so ms1 is taken for the rest of the test.
    createGridA("targetBean.chosenServers=ms1");
    host.flow("createglobalcluster.Flow", "finish");
    host.flow("createglobalcluster.Flow", "begin");
    // An empty name sends the user back to the identity page with an error bound to the name
    // field.
    ConsoleHost.Result empty = host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=");
    assertEquals("displayIdentity", empty.forwardName);
    assertTrue(empty.messages.toString(), empty.hasMessage("[error:name]"));
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=gridC");
    // Choosing ms1, which gridA already holds, is refused at finish; the messages name both the
    // server and the grid that holds it.
    ConsoleHost.Result taken = host.flow("createglobalcluster.Flow", "finish", "targetBean.chosenServers=ms1");
    assertEquals("displayIdentity", taken.forwardName);
    assertTrue(taken.messages.toString(), taken.hasMessage("ms1") && taken.hasMessage("gridA"));
    // The refusal happens before creation: gridC is not in the domain.
    assertNull(domain().lookupCoherenceClusterSystemResource("gridC"));
    // finish without identityEntered: the server refuses the taken name, the assistant shows why
    ConsoleHost.Result named = host.flow("createglobalcluster.Flow", "finish", "coherenceClusterConfigGeneral.name=gridA");
    // A null error shows the refusal came back as a message rather than as an exception from the
    // action.
    assertNull(named.error);
    assertEquals("displayIdentity", named.forwardName);
    assertTrue(named.messages.toString(), named.hasMessage("gridA already exists"));
  }

  @Test
  public void createAssistantImportsACustomConfigurationFile() throws Exception {
    host = exampleHost();
    host.flow("createglobalcluster.Flow", "begin");
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=gridB",
        "coherenceClusterConfigGeneral.usingCustomClusterConfigurationFile=true");
    // A path to a file that does not exist keeps the assistant on the import page.
    ConsoleHost.Result missing = host.flow("createglobalcluster.Flow", "importEntered",
        "coherenceClusterConfigGeneral.customClusterConfigurationFileName=example/none.xml");
    assertEquals("displayImport", missing.forwardName);
    host.flow("createglobalcluster.Flow", "importEntered",
        "coherenceClusterConfigGeneral.customClusterConfigurationFileName=example/custom-cluster-config.xml");
    assertEquals("return", host.flow("createglobalcluster.Flow", "finish").forwardName);
    CoherenceClusterSystemResourceMBean grid = domain().lookupCoherenceClusterSystemResource("gridB");
    // The clustering mode comes from the imported file, and the path is stored as it was posted,
    // relative.
    assertEquals("multicast", grid.getCoherenceClusterResource().getCoherenceClusterParams().getClusteringMode());
    assertEquals("example/custom-cluster-config.xml", grid.getCoherenceClusterResource().getCustomClusterConfigurationFileName());
  }

  @Test
  public void deleteAssistantRemovesAfterConfirmAndKeepsOnCancel() throws Exception {
    host = exampleHost();
    // No targets are passed, so gridA is created untargeted before the delete tests.
    createGridA();
    host.flow("createglobalcluster.Flow", "finish");
    ConsoleHost.Result confirm = host.flow("deleteglobalcluster.Flow", "begin", "chosenContents=" + GRID_A);
    assertEquals("confirm", confirm.forwardName);
    // Cancelling from the confirm page returns without deleting, so gridA is still found.
    assertEquals("return", host.flow("deleteglobalcluster.Flow", "cancel").forwardName);
    assertNotNull(domain().lookupCoherenceClusterSystemResource("gridA"));
    // Delete must begin again after the cancel; only finish removes the grid.
    host.flow("deleteglobalcluster.Flow", "begin", "chosenContents=" + GRID_A);
    ConsoleHost.Result finish = host.flow("deleteglobalcluster.Flow", "finish");
    assertTrue(finish.messages.toString(), finish.hasMessage("[success]"));
    assertNull(domain().lookupCoherenceClusterSystemResource("gridA"));
  }
}
