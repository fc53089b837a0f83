package com.bea.console.cvo;

/**
 * The notes of a configuration object.
 */
public class NotesBean extends ConsoleValueObject {
  private static final long serialVersionUID = 1;

  private String notes;

  /**
   * Free text. It is null until a page sets it.
   */
  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }
}
