// Stand-in for the application server's type of this name.
package weblogic.coherence.app.descriptor.wl;

public interface ApplicationLifecycleListenerBean {
  String getClassName();
  InitParamsBean getInitParams();
}
