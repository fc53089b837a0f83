// Stand-in for the application server's type of this name.
package weblogic.management.runtime;

public interface DomainRuntimeMBean {
  CoherenceServerLifeCycleRuntimeMBean lookupCoherenceServerLifeCycleRuntime(String serverName);
}
