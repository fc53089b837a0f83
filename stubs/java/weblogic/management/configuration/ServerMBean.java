// Stand-in for the application server's type of this name.
package weblogic.management.configuration;

public interface ServerMBean extends ServerTemplateMBean {
  String getUploadDirectoryName();
}
