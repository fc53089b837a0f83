// Stand-in for the application server's type of this name.
package weblogic.management;

public interface WebLogicMBean {
  String getName();
}
