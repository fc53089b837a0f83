/*
 * Tests the assistant that sets a grid cluster's custom configuration file, either by importing a
 * path or by uploading a file first. createCluster builds a ConsoleHost from example/domain.xml,
 * creates ccGrid with no custom file, and begins the assistant, which must open on "importFile".
 * Every test then drives the same FLOW from that page, either importing a path, moving to the
 * upload page, or uploading. Results are checked on the grid list page, in the saved config.xml
 * under target/exampledomain and in ccGrid's descriptor, read through grid(). Two tests also
 * change who may upload: the host's roles, or a system property that is cleared afterwards.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.standin.StandInServer;

/**
 * The assistant that imports or uploads a cluster's custom configuration file.
 */
public class CustomConfigTest {
  private static final String FLOW = "updatecustomconfig.Flow";
  private static final String FILE = "example/custom-cluster-config.xml";

  private ConsoleHost host;

  @Before
  public void createCluster() throws Exception {
    host = new ConsoleHost(new File("example/domain.xml"));
    host.flow("createglobalcluster.Flow", "begin");
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=ccGrid");
    host.flow("createglobalcluster.Flow", "finish");
    // The assistant's first page is the import page; tests that upload go from here.
    assertEquals("importFile",
        host.flow(FLOW, "begin", "handle=com.bea:Name=ccGrid,Type=CoherenceClusterSystemResource").forwardName);
  }

  private static WeblogicCoherenceBean grid() {
    return StandInServer.getDomain().lookupCoherenceClusterSystemResource("ccGrid").getCoherenceClusterResource();
  }

  @Test
  public void importAppliesTheFileInPlaceOfTheLastAndSavesTheChanges() throws Exception {
    // A path posted with importCustomConfig is checked, applied to ccGrid and saved in one step,
    // ending on "return".
    ConsoleHost.Result result = host.flow(FLOW, "importCustomConfig", "customConfigPath=" + FILE);
    assertEquals("return", result.forwardName);
    assertTrue(result.hasMessage("[success] The custom cluster configuration file was imported."));
    String table = host.request("/GlobalClustersTable.do").toString();
    // The list page's row text must name the imported file and show the file's multicast listen
    // address.
    assertTrue(table, table.contains("custom-cluster-config.xml, handle=JMXHandle:com.bea:Name=ccGrid"));
    assertTrue(table, table.contains("multicastListenAddress=231.1.2.3, name=ccGrid"));
    // A second import replaces the first file rather than merging with it: the row shows the new
    // file's values, and the saved domain no longer holds the first file's address.
    host.flow(FLOW, "importCustomConfig", "customConfigPath=example/secured-cluster-config.xml");
    table = host.request("/GlobalClustersTable.do").toString();
    assertTrue(table, table.contains("multicastListenAddress=231.1.1.1, name=ccGrid, securityFrameworkEnabled=true, timeToLive=4"));
    String saved = new String(Files.readAllBytes(new File("target/exampledomain/config/config.xml").toPath()), "UTF-8");
    assertTrue(saved.contains("secured-cluster-config.xml") && !saved.contains("231.1.2.3"));
    // cancel still returns after the imports, leaving the saved changes in place.
    assertEquals("return", host.flow(FLOW, "cancel").forwardName);
  }

  @Test
  public void importRefusesAMissingFile() {
    ConsoleHost.Result result = host.flow(FLOW, "importCustomConfig", "customConfigPath=example/no-such-config.xml");
    // A missing file keeps the user on the import page with an error.
    assertEquals("importFile", result.forwardName);
    assertTrue(result.hasMessage("[error] The custom cluster configuration file does not exist."));
    // The listen port is still 7574, so nothing of the refused import reached the descriptor.
    assertEquals(7574, grid().getCoherenceClusterParams().getClusterListenPort());
  }

  @Test
  public void uploadCopiesTheFileIntoTheUploadDirectoryForImport() throws Exception {
    // The copy is deleted first so that the length check below cannot pass on a file left by an
    // earlier run.
    File copy = new File("target/exampledomain/upload/coherence/custom-cluster-config.xml").getCanonicalFile();
    copy.delete();
    assertEquals("uploadFile", host.flow(FLOW, "configUpload").forwardName);
    // The "@" form posts the contents of FILE as the upload; matching lengths below show the bytes
    // were copied.
    ConsoleHost.Result upload = host.flow(FLOW, "uploadCustomConfig", "uploadFile=@" + FILE);
    assertEquals("importFile", upload.forwardName);
    // After the upload, the form on the import page holds the copy's canonical path as
    // customConfigPath.
    assertTrue(upload.toString(), upload.toString().contains("customConfigPath=" + copy));
    assertEquals(new File(FILE).length(), copy.length());
    // importCustomConfig is posted with no path, so it imports the path the upload left on the
    // form.
    assertTrue(host.flow(FLOW, "importCustomConfig").hasMessage("[success]"));
    assertEquals(copy.toString(), grid().getCustomClusterConfigurationFileName());
  }

  @Test
  public void uploadWithoutAFileGoesBackToTheUploadPage() {
    // An empty upload field is refused and keeps the user on the upload page.
    ConsoleHost.Result result = host.flow(FLOW, "uploadCustomConfig", "uploadFile=");
    assertEquals("uploadFile", result.forwardName);
    assertTrue(result.hasMessage("cannot be uploaded: choose an existing file."));
  }

  @Test
  public void aUserWithoutTheAdminRoleMayNeitherImportNorUpload() {
    // With only the Monitor role, neither step may change the grid.
    host.setRoles("Monitor");
    ConsoleHost.Result imported = host.flow(FLOW, "importCustomConfig", "customConfigPath=" + FILE);
    assertTrue(imported.hasMessage("Only an administrator may import a custom cluster configuration file."));
    ConsoleHost.Result uploaded = host.flow(FLOW, "uploadCustomConfig", "uploadFile=@" + FILE);
    // A refused upload leaves the assistant with "return", and the grid's custom file name stays
    // null.
    assertEquals("return", uploaded.forwardName);
    assertTrue(uploaded.hasMessage("You are not allowed to upload files."));
    assertEquals(null, grid().getCustomClusterConfigurationFileName());
  }

  @Test
  public void uploadIsRefusedWhenTheConsoleSettingForbidsIt() {
    // The property is set before the post and cleared in finally, so a failed assertion cannot
    // leave uploads forbidden for later tests.
    System.setProperty("console.upload.allowed", "false");
    try {
      ConsoleHost.Result result = host.flow(FLOW, "uploadCustomConfig", "uploadFile=@" + FILE);
      assertEquals("return", result.forwardName);
      assertTrue(result.hasMessage("You are not allowed to upload files."));
    } finally {
      System.clearProperty("console.upload.allowed");
    }
  }
}
