// Stand-in for the application server's type of this name.
package weblogic.descriptor;

public interface SettableBean {
  boolean isSet(String attributeName);
  void unSet(String attributeName);
}
