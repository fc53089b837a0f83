// Stand-in for the application server's type of this name.
package weblogic.coherence.descriptor.wl;

public interface CoherenceLoggingParamsBean {
  boolean isEnabled();
  void setEnabled(boolean v);
  String getLoggerName();
  void setLoggerName(String v);
  String getMessageFormat();
  void setMessageFormat(String v);
}
