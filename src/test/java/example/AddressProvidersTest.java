/*
 * Drives the console's address-provider and socket-address assistants and pages through
 * ConsoleHost against the domain in example/domain.xml, then checks the results in the
 * configuration beans the server holds. Before each test a grid cluster named apGrid is created,
 * and providers() reads that cluster's address providers. Handles are built as strings: a provider
 * handle is PROVIDER plus the provider's name, and a socket handle is SOCKET plus the socket's
 * name. SOCKET fixes the provider to apProxy, so every test that uses sockets creates apProxy
 * first.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import weblogic.coherence.descriptor.wl.CoherenceAddressProviderBean;
import weblogic.coherence.descriptor.wl.CoherenceAddressProvidersBean;
import weblogic.standin.StandInServer;

/**
 * Address providers and their socket addresses: the create and delete assistants and the
 * socket address page.
 */
public class AddressProvidersTest {
  /**
   * Object name of the cluster system resource that createCluster makes.
   */
  private static final String GRID = "com.bea:Name=apGrid,Type=CoherenceClusterSystemResource";
  private static final String PROVIDER = "CoherenceAddressProviderHandle:" + GRID + "|";
  /**
   * The provider segment is fixed to apProxy, which must exist before a socket address can be
   * created or shown.
   */
  private static final String SOCKET = "CoherenceSocketAddressHandle:" + GRID + "|apProxy|";

  private ConsoleHost host;

  @Before
  public void createCluster() throws Exception {
    host = new ConsoleHost(new File("example/domain.xml"));
    // The cluster assistant runs its steps in order: begin, then identityEntered with the
    // cluster's name, then finish.
    host.flow("createglobalcluster.Flow", "begin");
    host.flow("createglobalcluster.Flow", "identityEntered", "coherenceClusterConfigGeneral.name=apGrid");
    host.flow("createglobalcluster.Flow", "finish");
  }

  private static CoherenceAddressProvidersBean providers() {
    return StandInServer.getDomain().lookupCoherenceClusterSystemResource("apGrid").getCoherenceClusterResource()
        .getCoherenceAddressProviders();
  }

  /**
   * Runs only begin and finish; the finish result is returned so callers can check its forward and
   * messages.
   */
  private ConsoleHost.Result createProvider(String name) {
    host.flow("createaddressprovider.Flow", "begin", "handle=" + GRID);
    return host.flow("createaddressprovider.Flow", "finish", "coherenceConfigAddressProvider.name=" + name);
  }

  private void createSocket(String... params) {
    // The socket assistant always targets provider apProxy; with no parameters, finish keeps the
    // proposed defaults.
    host.flow("createsocketaddress.Flow", "begin", "handle=" + PROVIDER + "apProxy");
    // Asserting the "return" forward here stops the calling test at once if a socket cannot be
    // created.
    assertEquals("return", host.flow("createsocketaddress.Flow", "finish", params).forwardName);
  }

  @Test
  public void createProposesAUniqueNameAndCreatesTheProvider() {
    ConsoleHost.Result begin = host.flow("createaddressprovider.Flow", "begin", "handle=" + GRID);
    // The first proposed name is AddressProvider-1; once that provider exists, the next begin
    // proposes AddressProvider-2.
    assertTrue(begin.toString(), begin.toString().contains("name=AddressProvider-1"));
    ConsoleHost.Result finish = host.flow("createaddressprovider.Flow", "finish");
    assertEquals("return", finish.forwardName);
    assertTrue(finish.hasMessage("The address provider was created."));
    assertNotNull(providers().lookupCoherenceAddressProvider("AddressProvider-1"));
    assertTrue(host.flow("createaddressprovider.Flow", "begin", "handle=" + GRID).toString()
        .contains("name=AddressProvider-2"));
  }

  @Test
  public void createRefusesAnEmptyOrTakenName() {
    // An empty name and a taken name both forward to "retry" with an error on the name field; the
    // count of 1 shows the second apProxy was not added.
    ConsoleHost.Result empty = createProvider("");
    assertEquals("retry", empty.forwardName);
    assertTrue(empty.hasMessage("[error:name] A name for the address provider is required."));
    createProvider("apProxy");
    ConsoleHost.Result taken = createProvider("apProxy");
    assertEquals("retry", taken.forwardName);
    assertTrue(taken.hasMessage("[error:name] An address provider with this name already exists."));
    assertEquals(1, providers().getCoherenceAddressProviders().length);
  }

  @Test
  public void deleteRemovesTheChosenProvidersWithTheirSocketAddresses() {
    createProvider("apProxy");
    createProvider("apSpare");
    // The socket is created on apProxy so that deleting apProxy can be shown to remove its socket
    // too.
    createSocket();
    host.flow("deleteaddressprovider.Flow", "begin", "chosenContents=" + PROVIDER + "apSpare");
    // Cancelling after begin deletes nothing: both providers are still there.
    assertTrue(host.flow("deleteaddressprovider.Flow", "cancel").hasMessage("[info]"));
    assertEquals(2, providers().getCoherenceAddressProviders().length);
    // Two chosenContents parameters choose both providers in one request.
    ConsoleHost.Result begin = host.flow("deleteaddressprovider.Flow", "begin",
        "chosenContents=" + PROVIDER + "apProxy", "chosenContents=" + PROVIDER + "apSpare");
    assertEquals("confirm", begin.forwardName);
    ConsoleHost.Result finish = host.flow("deleteaddressprovider.Flow", "finish");
    assertTrue(finish.hasMessage("The chosen address providers were deleted."));
    assertEquals(0, providers().getCoherenceAddressProviders().length);
    // After apProxy is deleted, the page of its former socket SocketAddress-1 reports it not
    // found.
    assertTrue(host.request("/ConfigSocketAddress.do", "handle=" + SOCKET + "SocketAddress-1")
        .hasMessage("Socket Address not found"));
  }

  @Test
  public void createSocketAddressWithTheDefaults() {
    createProvider("apProxy");
    createSocket();
    ConsoleHost.Result shown = host.request("/ConfigSocketAddress.do", "handle=" + SOCKET + "SocketAddress-1");
    // Defaults of a new socket: name SocketAddress-1, address localhost, port 9099.
    assertTrue(shown.toString(), shown.toString().contains("{address=localhost, name=SocketAddress-1, port=9099}"));
  }

  @Test
  public void socketAddressPageSavesAddressAndPort() {
    createProvider("apProxy");
    createSocket();
    // Fields carry the form property prefix coherenceConfigSocketAddress; the port text 9100 is
    // saved as the number 9100.
    ConsoleHost.Result saved = host.request("/ConfigSocketAddressUpdated.do", "handle=" + SOCKET + "SocketAddress-1",
        "coherenceConfigSocketAddress.address=host1", "coherenceConfigSocketAddress.port=9100");
    assertEquals(saved.toString(), "success", saved.forwardName);
    CoherenceAddressProviderBean provider = providers().lookupCoherenceAddressProvider("apProxy");
    assertEquals("host1", provider.lookupCoherenceSocketAddress("SocketAddress-1").getAddress());
    assertEquals(9100, provider.lookupCoherenceSocketAddress("SocketAddress-1").getPort());
  }

  @Test
  public void deleteSocketAddressLeavesTheOthers() {
    createProvider("apProxy");
    createSocket();
    // The second socket gets the name SocketAddress-2 and address host2; deleting SocketAddress-1
    // must leave it unchanged.
    createSocket("coherenceConfigSocketAddress.address=host2");
    host.flow("deletesocketaddress.Flow", "begin", "chosenContents=" + SOCKET + "SocketAddress-1");
    assertTrue(host.flow("deletesocketaddress.Flow", "finish").hasMessage("The chosen socket addresses were deleted."));
    CoherenceAddressProviderBean provider = providers().lookupCoherenceAddressProvider("apProxy");
    assertNull(provider.lookupCoherenceSocketAddress("SocketAddress-1"));
    assertEquals("host2", provider.lookupCoherenceSocketAddress("SocketAddress-2").getAddress());
  }
}
