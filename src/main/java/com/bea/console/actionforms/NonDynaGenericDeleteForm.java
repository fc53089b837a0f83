package com.bea.console.actionforms;

/**
 * Form of a delete assistant: the chosen rows' handles and their names for the confirm page.
 */
public class NonDynaGenericDeleteForm extends GenericTableSelectionForm {
  /**
   * This class adds no state; every property comes from GenericTableSelectionForm.
   */
  private static final long serialVersionUID = 1;
}
