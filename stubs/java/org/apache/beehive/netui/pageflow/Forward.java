// Stand-in for the page-flow library's type of this name.
package org.apache.beehive.netui.pageflow;

/** The result of a page-flow action: a forward name, the form to show, and the path it leads to. */
public class Forward {
  private final String name;
  private final Object formBean;
  private String path;
  private boolean redirect;

  public Forward(String name) {
    this(name, null);
  }

  public Forward(String name, Object formBean) {
    this.name = name;
    this.formBean = formBean;
  }

  public String getName() {
    return name;
  }

  public Object getFormBean() {
    return formBean;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean isRedirect() {
    return redirect;
  }

  public void setRedirect(boolean redirect) {
    this.redirect = redirect;
  }

  @Override
  public String toString() {
    return name + (path == null ? "" : " -> " + path) + (redirect ? " (redirect)" : "");
  }
}
