/*
 * Exercises the cache-configuration assistants and pages, and the cache and service assistants, of
 * one grid cluster named cachesGrid, which is created before each test. Results are checked both
 * through the console's forwards, messages, forms and table rows and directly in the domain beans
 * through config(name) and params(). CONFIG is the object name of a cache configuration named cfg,
 * so each test that uses it first creates cfg with createConfig. A cache created in a partition is
 * stored under its name plus "$" and the partition, while the cache table shows the plain name and
 * the partition apart.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.console.actionforms.coherence.CoherenceServiceCacheCreateForm;
import com.bea.console.actionforms.coherence.CreateCacheConfigForm;
import com.bea.console.cvo.TargetBean;
import com.bea.console.cvo.coherence.CacheConfigBean;
import com.bea.console.cvo.coherence.CoherenceClusterServiceCacheBean;
import com.bea.console.utils.MBeanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.DynaActionForm;
import org.junit.Before;
import org.junit.Test;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.management.configuration.CoherenceCacheConfigMBean;
import weblogic.standin.StandInServer;

/**
 * Cache configurations, caches and services of a grid cluster.
 */
public class CachesTest {
  /**
   * A whole request parameter, handle=…, passed as is to the flows and pages.
   */
  private static final String GRID = "handle=com.bea:Name=cachesGrid,Type=CoherenceClusterSystemResource";
  /**
   * Object name of configuration cfg under cachesGrid; it names something only after the test has
   * created cfg.
   */
  private static final String CONFIG = "com.bea:Name=cfg,Type=CoherenceCacheConfig,CoherenceClusterSystemResource=cachesGrid";
  /**
   * Prefix of the string form of sub-object handles; tests strip it or add it so that only the
   * type and name part has to be written.
   */
  private static final String SUB = "JMXSubObjectHandle:com.bea:Name=cachesGrid,Type=CoherenceClusterSystemResource|";
  /**
   * example/cache-config.xml is the file that imports succeed with; example/none.xml stands for a
   * missing file in the tests below.
   */
  private static final String FILE = "cacheConfigurationFile=example/cache-config.xml";

  private ConsoleHost host;

  @Before
  public void boot() throws Exception {
    host = new ConsoleHost(new File("example/domain.xml"));
    host.flow("createglobalcluster.Flow", "begin");
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=cachesGrid");
    // Asserting the forward here makes every test fail early if the cluster cannot be created.
    assertEquals("return", host.flow("createglobalcluster.Flow", "finish").forwardName);
  }

  private static CoherenceCacheConfigMBean config(String name) {
    return StandInServer.getDomain().lookupCoherenceClusterSystemResource("cachesGrid").lookupCoherenceCacheConfig(name);
  }

  private static CoherenceClusterParamsBean params() {
    return StandInServer.getDomain().lookupCoherenceClusterSystemResource("cachesGrid").getCoherenceClusterResource()
        .getCoherenceClusterParams();
  }

  private ConsoleHost.Result createConfig(String... params) {
    // Goes straight from begin to finish; callers pass the fields name, jndiName,
    // cacheConfigurationFile, performImport and the target choices.
    host.flow("createcacheconfig.Flow", "begin", GRID);
    return host.flow("createcacheconfig.Flow", "finish", params);
  }

  private ConsoleHost.Result updateConfig(String jndiName, String file, String performImport) {
    // performImport is sent as the text "true" or "false".
    return host.request("/CacheConfigConfigurationUpdated.do", "handle=" + CONFIG,
        "cacheConfigConfiguration.jndiName=" + jndiName, "cacheConfigConfiguration.cacheConfigurationFile=" + file,
        "cacheConfigConfiguration.performImport=" + performImport);
  }

  @Test
  public void createAssistantCreatesTargetedConfigurationAndImportsItsFile() {
    ConsoleHost.Result begun = host.flow("createcacheconfig.Flow", "begin", GRID);
    // Begin proposes the name CoherenceCacheConfig-1 and offers every server of the domain as a
    // target.
    CreateCacheConfigForm form = (CreateCacheConfigForm) begun.form;
    assertEquals("CoherenceCacheConfig-1", form.getName());
    assertEquals(StandInServer.getDomain().getServers().length, form.getTargetBean().getAvailableServers().size());
    // targetBean.chosenServers=ms1 targets the configuration at ms1; getMBeanArrayString joins
    // target names with ", ", which here gives just "ms1".
    assertTrue(host.flow("createcacheconfig.Flow", "finish", "name=cfg", "jndiName=caches/orders", FILE,
        "performImport=true", "targetBean.chosenServers=ms1").hasMessage("The cache configuration was created."));
    assertEquals("caches/orders", config("cfg").getJNDIName());
    assertEquals("ms1", MBeanUtils.getMBeanArrayString(config("cfg").getTargets()));
  }

  @Test
  public void createChecksNameThenJndiNameThenFile() {
    // The existing cfg makes the second name check fail; the steps then show the checks in order:
    // name, JNDI name, then file.
    createConfig("name=cfg", "jndiName=j", FILE);
    host.flow("createcacheconfig.Flow", "begin", GRID);
    assertTrue(host.flow("createcacheconfig.Flow", "selectTargets", "name=").hasMessage("A name for the cache configuration is required."));
    assertTrue(host.flow("createcacheconfig.Flow", "selectTargets", "name=cfg").hasMessage("already exists"));
    assertTrue(host.flow("createcacheconfig.Flow", "selectTargets", "name=cfg2", "jndiName=").hasMessage("A JNDI name is required."));
    // Finish sends only a JNDI name and an empty file; the forward is "retry" and no cfg2 exists
    // afterwards.
    ConsoleHost.Result noFile = host.flow("createcacheconfig.Flow", "finish", "jndiName=j2", "cacheConfigurationFile=");
    assertEquals("retry", noFile.forwardName);
    assertTrue(noFile.hasMessage("A cache configuration file is required."));
    assertNull(config("cfg2"));
  }

  @Test
  public void createWithAMissingFileReportsItAndRemovesTheConfiguration() {
    // Import of a missing file forwards to "retry", names the path in the message, and leaves no
    // configuration named cfg.
    ConsoleHost.Result result = createConfig("name=cfg", "jndiName=j", "cacheConfigurationFile=example/none.xml",
        "performImport=true");
    assertEquals("retry", result.forwardName);
    assertTrue(result.hasMessage("example/none.xml does not exist"));
    assertNull(config("cfg"));
  }

  @Test
  public void tableListsJndiNameFileAndTargets() {
    createConfig("name=cfg", "jndiName=caches/orders", FILE, "targetBean.chosenClusters=cluster1");
    ConsoleHost.Result result = host.request("/CacheConfigsTable.do", GRID);
    CacheConfigBean row = (CacheConfigBean) result.rows.iterator().next();
    // Row fields joined by spaces: JNDI name, file, the cluster target, and the handle as
    // "JMXHandle:" plus CONFIG.
    assertEquals("caches/orders example/cache-config.xml cluster1 JMXHandle:" + CONFIG,
        row.getJndiName() + " " + row.getCacheConfigurationFile() + " " + row.getTargets() + " " + row.getHandle());
  }

  @Test
  public void deleteAssistantRemovesTheConfiguration() {
    createConfig("name=cfg", "jndiName=j", FILE);
    // Begin with a chosen configuration forwards to "confirm"; only finish deletes it.
    assertEquals("confirm", host.flow("deletecacheconfig.Flow", "begin", GRID, "chosenContents=" + CONFIG).forwardName);
    assertTrue(host.flow("deletecacheconfig.Flow", "finish").hasMessage("deleted"));
    assertNull(config("cfg"));
  }

  @Test
  public void configurationPageShowsAndSavesAndImports() {
    createConfig("name=cfg", "jndiName=j", FILE);
    // The form is a DynaActionForm whose cacheConfigConfiguration property holds the shown
    // CacheConfigBean.
    CacheConfigBean shown = (CacheConfigBean) ((DynaActionForm) host.request("/CacheConfigConfiguration.do",
        "handle=" + CONFIG).form).get("cacheConfigConfiguration");
    assertEquals("j example/cache-config.xml", shown.getJndiName() + " " + shown.getCacheConfigurationFile());
    ConsoleHost.Result saved = updateConfig("caches/new", "example/cache-config.xml", "true");
    assertTrue(saved.hasMessage("The cache configuration file was imported."));
    assertEquals("caches/new", config("cfg").getJNDIName());
  }

  @Test
  public void configurationUpdateRequiresJndiNameAndFile() {
    createConfig("name=cfg", "jndiName=j", FILE);
    // Each failing update leaves the JNDI name at j, which the last assertion checks.
    assertTrue(updateConfig("", "example/cache-config.xml", "false").hasMessage("A JNDI name is required."));
    assertTrue(updateConfig("k", "", "false").hasMessage("A cache configuration file is required."));
    assertEquals("j", config("cfg").getJNDIName());
  }

  @Test
  public void configurationImportOfAMissingFileIsAnErrorMessage() {
    createConfig("name=cfg", "jndiName=j", FILE);
    ConsoleHost.Result result = updateConfig("j", "example/none.xml", "true");
    // A missing file gives an [error] message with its path and no "imported" message.
    assertTrue(result.hasMessage("[error] The file example/none.xml does not exist"));
    assertFalse(result.hasMessage("imported"));
  }

  @Test
  public void targetsPageShowsAndSavesTheTargets() {
    createConfig("name=cfg", "jndiName=j", FILE, "targetBean.chosenServers=ms1");
    // The new target replaces ms1 instead of joining it: only cluster1 remains, and the page shows
    // one cluster and no server.
    host.request("/CacheConfigTargetsUpdated.do", "handle=" + CONFIG, "targets.chosenClusters=cluster1");
    assertEquals("cluster1", MBeanUtils.getMBeanArrayString(config("cfg").getTargets()));
    TargetBean shown = (TargetBean) ((DynaActionForm) host.request("/CacheConfigTargets.do", "handle=" + CONFIG).form)
        .get("targets");
    assertEquals(1, shown.getTargetedClusters().size());
    assertEquals(0, shown.getTargetedServers().size());
  }

  @Test
  public void cachesAreCreatedPerPartitionAndListedWithoutTheSuffix() {
    ConsoleHost.Result begun = host.flow("cache.create.Flow", "begin", GRID);
    // Available partitions show as Global with an empty value and partition1 with itself; the
    // empty value is what selects the global case.
    assertEquals("[Global=, partition1=partition1]", ConsoleHost.describe(
        ((CoherenceServiceCacheCreateForm) begun.form).getCoherenceClusterServiceCache().getAvailablePartitions(), 0));
    // With no partition given, the cache is stored under the plain name orders.
    assertEquals("return", host.flow("cache.create.Flow", "finish", "name=orders").forwardName);
    host.flow("cache.create.Flow", "begin", GRID);
    host.flow("cache.create.Flow", "finish", "name=orders", "coherenceClusterServiceCache.partition=partition1");
    // In partition1 the cache is stored as orders$partition1, with partition1 as its partition.
    assertEquals("partition1", params().lookupCoherenceCache("orders$partition1").getPartition());
    List<String> rows = new ArrayList<String>();
    for (Object row : host.request("/CoherenceCaches.do", GRID).rows) {
      CoherenceClusterServiceCacheBean bean = (CoherenceClusterServiceCacheBean) row;
      rows.add(bean.getName() + " " + bean.getPartition() + " " + bean.getHandle().toString().replace(SUB, ""));
    }
    // Both rows show the name orders; the global row's partition is null, and each handle keeps
    // the stored name with its suffix.
    assertEquals("[orders null CoherenceCache|orders, orders partition1 CoherenceCache|orders$partition1]", rows.toString());
  }

  @Test
  public void aCacheNameIsRefusedTwiceInOnePartition() {
    host.flow("cache.create.Flow", "begin", GRID);
    host.flow("cache.create.Flow", "finish", "name=orders", "coherenceClusterServiceCache.partition=partition1");
    host.flow("cache.create.Flow", "begin", GRID);
    ConsoleHost.Result again = host.flow("cache.create.Flow", "finish", "name=orders",
        "coherenceClusterServiceCache.partition=partition1");
    // A second orders in the same partition forwards to "getArgs" with an error on the name field.
    assertEquals("getArgs", again.forwardName);
    assertTrue(again.hasMessage("[error:name] This name is already in use in the chosen partition."));
  }

  @Test
  public void cacheDeleteRemovesTheExactCache() {
    // An empty partition creates the global orders, and partition1 creates orders$partition1, so
    // both exist.
    for (String partition : new String[] {"", "partition1"}) {
      host.flow("cache.create.Flow", "begin", GRID);
      host.flow("cache.create.Flow", "finish", "name=orders", "coherenceClusterServiceCache.partition=" + partition);
    }
    // The handle names orders$partition1 exactly, so the global orders must survive.
    host.flow("cache.delete.Flow", "begin", GRID, "chosenContents=" + SUB + "CoherenceCache|orders$partition1");
    host.flow("cache.delete.Flow", "finish");
    assertNull(params().lookupCoherenceCache("orders$partition1"));
    assertNotNull(params().lookupCoherenceCache("orders"));
  }

  @Test
  public void servicesAreCreatedOnceAndDeleted() {
    host.flow("service.create.Flow", "begin", GRID);
    assertEquals("return", host.flow("service.create.Flow", "finish", "name=svc").forwardName);
    host.flow("service.create.Flow", "begin", GRID);
    // Service names are unique: a second svc is refused with an "already in use" message.
    assertTrue(host.flow("service.create.Flow", "finish", "name=svc").hasMessage("already in use"));
    host.flow("service.delete.Flow", "begin", GRID, "chosenContents=" + SUB + "CoherenceService|svc");
    assertTrue(host.flow("service.delete.Flow", "finish").hasMessage("deleted"));
    assertNull(params().lookupCoherenceService("svc"));
  }
}
