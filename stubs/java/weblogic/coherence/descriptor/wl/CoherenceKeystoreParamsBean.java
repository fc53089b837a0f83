// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceKeystoreParamsBean {
  String getCoherenceIdentityAlias();
  String getCoherencePrivateKeyPassPhrase();
}
