// Stand-in for the application server's type of this name.
package weblogic.coherence.app.descriptor.wl;

public interface CoherenceApplicationBean {
  String getCacheConfigurationRef();
  String getPofConfigurationRef();
  ConfigurableCacheFactoryConfigBean getConfigurableCacheFactoryConfig();
  ApplicationLifecycleListenerBean getApplicationLifecycleListener();
}
