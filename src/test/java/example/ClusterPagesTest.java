/*
 * Drives the console pages of one grid cluster, pagesGrid, through a ConsoleHost that boot builds
 * anew from example/domain.xml before every test. Each test first runs the create assistant
 * through createGrid. It then posts to an "Updated" action and reads the result back, either
 * through the matching display action or straight from the domain that StandInServer.getDomain()
 * returns. Checking both shows that a value is stored and that the page shows it. The members,
 * well-known address and delete checks also depend on the grid list page and on the order of steps
 * in each assistant.
 */
package example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.console.cvo.NotesBean;
import com.bea.console.cvo.TargetBean;
import com.bea.console.cvo.coherence.CoherenceClusterConfigLoggingBean;
import com.bea.console.cvo.coherence.CoherenceClusterConfigPersistenceBean;
import com.bea.console.cvo.coherence.CoherenceClusterConfigTableBean;
import com.bea.console.cvo.coherence.CoherenceClusterConfigWellKnownAddressBean;
import com.bea.console.cvo.coherence.CoherenceClusterSecurityGeneralBean;

import java.io.File;
import java.util.Arrays;

import org.apache.struts.action.DynaActionForm;
import org.junit.Before;
import org.junit.Test;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.standin.StandInServer;

/**
 * The grid cluster's logging, persistence, notes, members, security and well-known address pages.
 */
public class ClusterPagesTest {
  /**
   * Request parameter naming pagesGrid by its handle; every page of the grid is opened with it.
   */
  private static final String GRID = "handle=com.bea:Name=pagesGrid,Type=CoherenceClusterSystemResource";
  /**
   * Prefix of a well-known address handle, ending in "|" so that a name can be appended: WKA +
   * "wka1" addresses the entry wka1 of pagesGrid. With "handle=" cut off, the same text serves as
   * a chosenContents value for the delete assistant.
   */
  private static final String WKA = "handle=GlobalCoherenceClusterWellKnownAddressHandle:"
      + "com.bea:Name=pagesGrid,Type=CoherenceClusterSystemResource|";

  private ConsoleHost host;

  @Before
  public void boot() throws Exception {
    host = new ConsoleHost(new File("example/domain.xml"));
  }

  /** Creates pagesGrid through the create assistant, from a configuration file if one is given. */
  private void createGrid(String file, String... targets) {
    // The assistant's steps must come in this order: begin, identityEntered, then importEntered
    // only when a file is given, then finish.
    host.flow("createglobalcluster.Flow", "begin");
    // The custom-file switch follows the argument: createGrid(null) posts false and skips the
    // import step, while a path posts true and imports it.
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=pagesGrid",
        "coherenceClusterConfigGeneral.usingCustomClusterConfigurationFile=" + (file != null));
    if (file != null) {
      host.flow("createglobalcluster.Flow", "importEntered", "coherenceClusterConfigGeneral.customClusterConfigurationFileName=" + file);
    }
    // The targets are posted with finish, so createGrid(null) creates the grid with no targets;
    // any forward other than "return" fails the calling test at once.
    assertEquals("return", host.flow("createglobalcluster.Flow", "finish", targets).forwardName);
  }

  private static Object get(ConsoleHost.Result result, String property) {
    // Reads one property of the form the action filled; this throws ClassCastException if the
    // action's form is not a DynaActionForm.
    return ((DynaActionForm) result.form).get(property);
  }

  private static DomainMBean domain() {
    return StandInServer.getDomain();
  }

  private static CoherenceClusterSystemResourceMBean grid() {
    return domain().lookupCoherenceClusterSystemResource("pagesGrid");
  }

  /**
   * Scans the rows of the grid list page for the named cluster and returns its members text, or
   * null when no row has that name.
   */
  private String members(String cluster) {
    for (Object row : host.request("/GlobalClustersTable.do").rows) {
      if (((CoherenceClusterConfigTableBean) row).getName().equals(cluster)) {
        return ((CoherenceClusterConfigTableBean) row).getMembers();
      }
    }
    return null;
  }

  @Test
  public void loggingUpdateWritesOnlyThePostedProperties() {
    createGrid(null);
    // First post sets all three logging properties, so the second post can show which of them it
    // leaves alone.
    host.request("/ConfigCoherenceClusterLoggingUpdated.do", GRID, "coherenceClusterConfigLogging.enabled=false",
        "coherenceClusterConfigLogging.loggerName=pages.grid", "coherenceClusterConfigLogging.messageFormat={text}");
    // Only loggerName is posted here; enabled and messageFormat are absent from the request.
    ConsoleHost.Result update = host.request("/ConfigCoherenceClusterLoggingUpdated.do", GRID,
        "coherenceClusterConfigLogging.loggerName=pages.grid2");
    assertEquals("success", update.forwardName);
    assertTrue(update.messages.isEmpty());
    CoherenceClusterConfigLoggingBean logging = (CoherenceClusterConfigLoggingBean) get(
        host.request("/ConfigCoherenceClusterLogging.do", GRID), "coherenceClusterConfigLogging");
    // Still false and still {text} below, so properties missing from a post keep their stored
    // values rather than being reset.
    assertFalse(logging.isEnabled());
    assertEquals("pages.grid2", logging.getLoggerName());
    assertEquals("{text}", logging.getMessageFormat());
  }

  @Test
  public void persistenceIsSavedAndShown() {
    createGrid(null);
    // All four persistence fields are posted at once and each is read back from the display
    // action's form.
    host.request("/ConfigCoherenceClusterPersistenceUpdated.do", GRID,
        "coherenceClusterConfigPersistence.defaultPersistenceMode=active",
        "coherenceClusterConfigPersistence.activeDirectory=/data/active",
        "coherenceClusterConfigPersistence.snapshotDirectory=/data/snapshots",
        "coherenceClusterConfigPersistence.trashDirectory=/data/trash");
    CoherenceClusterConfigPersistenceBean persistence = (CoherenceClusterConfigPersistenceBean) get(
        host.request("/ConfigCoherenceClusterPersistence.do", GRID), "coherenceClusterConfigPersistence");
    assertEquals("active", persistence.getDefaultPersistenceMode());
    assertEquals("/data/active", persistence.getActiveDirectory());
    assertEquals("/data/snapshots", persistence.getSnapshotDirectory());
    assertEquals("/data/trash", persistence.getTrashDirectory());
  }

  @Test
  public void notesAreSavedOnTheResource() {
    createGrid(null);
    // Notes are checked twice, on the resource itself and on the notes page's form.
    host.request("/ConfigCoherenceClusterNotesUpdated.do", GRID, "notes.notes=for the pages");
    assertEquals("for the pages", grid().getNotes());
    NotesBean notes = (NotesBean) get(host.request("/ConfigCoherenceClusterNotes.do", GRID), "notes");
    assertEquals("for the pages", notes.getNotes());
  }

  @Test
  public void membersMoveOutAndBackAndTakeACluster() {
    createGrid(null, "targetBean.chosenServers=AdminServer");
    // An empty server list removes every target: the members text becomes "" and AdminServer no
    // longer points at the grid.
    host.request("/ConfigCoherenceClusterTargetsUpdated.do", GRID, "targets.chosenServers=");
    assertEquals("", members("pagesGrid"));
    assertNull(domain().lookupServer("AdminServer").getCoherenceClusterSystemResource());
    assertEquals(0, grid().getTargets().length);
    // Posting one server and one cluster gives two targets, listed with servers first and joined
    // by ", ", as in "AdminServer, cluster1".
    host.request("/ConfigCoherenceClusterTargetsUpdated.do", GRID, "targets.chosenServers=AdminServer",
        "targets.chosenClusters=cluster1");
    assertEquals("AdminServer, cluster1", members("pagesGrid"));
    // Targeting works both ways: the cluster's own reference is set to the grid, not just the
    // grid's target list.
    assertEquals(grid(), domain().lookupCluster("cluster1").getCoherenceClusterSystemResource());
    assertEquals(2, grid().getTargets().length);
    // The targets page then splits the two targets back into their server and cluster lists.
    TargetBean targets = (TargetBean) get(host.request("/ConfigCoherenceClusterTargets.do", GRID), "targets");
    assertArrayEquals(new String[] {"AdminServer"}, targets.getChosenServers());
    assertArrayEquals(new String[] {"cluster1"}, targets.getChosenClusters());
  }

  @Test
  public void aServerOfAClusterWithoutAGridClusterIsPreselectedOnceByItself() {
    createGrid(null);
    // Only ms2 is chosen; the display must list it once among the servers and choose no cluster.
    host.request("/ConfigCoherenceClusterTargetsUpdated.do", GRID, "targets.chosenServers=ms2");
    TargetBean targets = (TargetBean) get(host.request("/ConfigCoherenceClusterTargets.do", GRID), "targets");
    assertArrayEquals(new String[] {"ms2"}, targets.getChosenServers());
    assertEquals(0, targets.getChosenClusters().length);
  }

  @Test
  public void securityShowsTheImportedSettings() {
    // The grid is created from the secured configuration file, so its security settings come only
    // from that import.
    createGrid("example/secured-cluster-config.xml");
    ConsoleHost.Result result = host.request("/CoherenceClusterSecurityGeneral.do", GRID);
    assertEquals("success", result.forwardName);
    CoherenceClusterSecurityGeneralBean cvo = (CoherenceClusterSecurityGeneralBean) get(result, "cvo");
    assertTrue(cvo.isSecurityFrameworkEnabled());
    assertEquals("grididentity", cvo.getCoherenceIdentityAlias());
    assertEquals("gridsecret", cvo.getCoherencePrivateKeyPassPhrase());
    assertEquals("gridsecret", cvo.getConfirmCoherencePrivateKeyPassPhrase());
    assertEquals("example.GridIdentityAsserter", cvo.getClassName());
    // Init params are shown as one "type=value" line each, every line ending in a newline.
    assertEquals("java.lang.String=realm1\nint=30\n", cvo.getInitParamsAsString());
  }

  @Test
  public void wellKnownAddressIsCreatedSavedAndDeleted() {
    createGrid(null);
    // The assistant needs a begin with the grid handle before each finish; an empty name is
    // refused with a message.
    host.flow("createglobalclusterwellknownaddress.Flow", "begin", GRID);
    assertTrue(host.flow("createglobalclusterwellknownaddress.Flow", "finish", "coherenceClusterConfigWellKnownAddress.name=")
        .hasMessage("A name for the well-known address is required."));
    assertEquals("return", host.flow("createglobalclusterwellknownaddress.Flow", "finish",
        "coherenceClusterConfigWellKnownAddress.name=wka1", "coherenceClusterConfigWellKnownAddress.listenAddress=wkahost1").forwardName);
    // A second begin restarts the assistant; finishing with the name wka1 again forwards to
    // "retry" instead of creating a duplicate.
    host.flow("createglobalclusterwellknownaddress.Flow", "begin", GRID);
    ConsoleHost.Result taken = host.flow("createglobalclusterwellknownaddress.Flow", "finish",
        "coherenceClusterConfigWellKnownAddress.name=wka1");
    assertEquals("retry", taken.forwardName);
    assertTrue(taken.hasMessage("A well-known address with this name already exists."));

    // The WKA handle of wka1 opens that address's own page, where only the listen address is
    // changed.
    host.request("/ConfigCoherenceClusterWellKnownAddressUpdated.do", WKA + "wka1",
        "coherenceClusterConfigWellKnownAddress.listenAddress=wkahost11");
    CoherenceClusterConfigWellKnownAddressBean wka = (CoherenceClusterConfigWellKnownAddressBean) get(
        host.request("/ConfigCoherenceClusterWellKnownAddress.do", WKA + "wka1"), "coherenceClusterConfigWellKnownAddress");
    assertEquals("wkahost11", wka.getListenAddress());
    // Still one row, so the update changed wka1 in place and did not add a second entry.
    assertEquals(1, host.request("/ConfigCoherenceClusterWellKnownAddresses.do", GRID).rows.size());

    // Delete begins on the grid page with wka1 chosen and stops on "confirm"; nothing is removed
    // until finish.
    assertEquals("confirm", host.flow("deleteglobalclusterwellknownaddress.Flow", "begin", GRID,
        "chosenContents=" + WKA.substring("handle=".length()) + "wka1").forwardName);
    assertTrue(host.flow("deleteglobalclusterwellknownaddress.Flow", "finish").hasMessage("were deleted"));
    assertEquals(0, host.request("/ConfigCoherenceClusterWellKnownAddresses.do", GRID).rows.size());
    // The deletion is also checked in the cluster descriptor, not only on the list page.
    assertEquals(0, Arrays.asList(grid().getCoherenceClusterResource().getCoherenceClusterParams()
        .getCoherenceClusterWellKnownAddresses().getCoherenceClusterWellKnownAddresses()).size());
  }
}
