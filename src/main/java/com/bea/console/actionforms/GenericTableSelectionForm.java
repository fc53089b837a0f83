package com.bea.console.actionforms;

import com.bea.console.handles.Handle;

import java.util.Collection;

import org.apache.struts.action.ActionForm;

/**
 * Form of a table page whose rows can be chosen: the scope's handle and name, the rows, the
 * handles of the chosen rows (posted as chosenContents), and the chosen and excluded rows as
 * label/value beans for a confirm page.
 */
public class GenericTableSelectionForm extends ActionForm {
  private static final long serialVersionUID = 1;

  private Handle handle;
  private String name;
  /**
   * The collection is kept as given, not copied, so later changes to it show here.
   */
  private Collection contents;
  /**
   * This stays null until the request posts chosenContents; nothing here sets it to an empty
   * array.
   */
  private Handle[] chosenContents;
  /**
   * The chosen and excluded beans are raw collections, and their element type is not checked.
   */
  private Collection chosenContentBeans;
  private Collection excludedContentBeans;

  public Handle getHandle() {
    return handle;
  }

  public void setHandle(Handle handle) {
    this.handle = handle;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Collection getContents() {
    return contents;
  }

  public void setContents(Collection contents) {
    this.contents = contents;
  }

  public Handle[] getChosenContents() {
    return chosenContents;
  }

  public void setChosenContents(Handle[] chosen) {
    this.chosenContents = chosen;
  }

  public Collection getChosenContentBeans() {
    return chosenContentBeans;
  }

  public void setChosenContentBeans(Collection beans) {
    this.chosenContentBeans = beans;
  }

  public Collection getExcludedContentBeans() {
    return excludedContentBeans;
  }

  public void setExcludedContentBeans(Collection beans) {
    this.excludedContentBeans = beans;
  }
}
