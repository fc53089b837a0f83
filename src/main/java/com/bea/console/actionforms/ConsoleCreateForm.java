package com.bea.console.actionforms;

import com.bea.console.handles.Handle;

import org.apache.struts.action.ActionForm;

/**
 * Base form of the create assistants: the new object's name, the handle of the object it is
 * created in, and, for a clone, the handle of the object it copies.
 */
public class ConsoleCreateForm extends ActionForm {
  private static final long serialVersionUID = 1;

  private String name;
  private Handle handle;
  /**
   * This defaults to false, so a form is a plain create until it is set.
   */
  private boolean cloneRequest;
  /**
   * This stays null unless set; the form does not tie it to cloneRequest.
   */
  private Handle clonedObjectHandle;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Handle getHandle() {
    return handle;
  }

  public void setHandle(Handle handle) {
    this.handle = handle;
  }

  public boolean isCloneRequest() {
    return cloneRequest;
  }

  public void setCloneRequest(boolean cloneRequest) {
    this.cloneRequest = cloneRequest;
  }

  public Handle getClonedObjectHandle() {
    return clonedObjectHandle;
  }

  public void setClonedObjectHandle(Handle clonedObjectHandle) {
    this.clonedObjectHandle = clonedObjectHandle;
  }
}
