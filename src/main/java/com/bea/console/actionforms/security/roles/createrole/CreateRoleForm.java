package com.bea.console.actionforms.security.roles.createrole;

import org.apache.struts.action.ActionForm;

/**
 * Form of the create-role assistant: the security resource the role is scoped to, the role's
 * name and its membership expression.
 */
public class CreateRoleForm extends ActionForm {
  private static final long serialVersionUID = 1;

  /**
   * All three properties stay null until set, and the form checks none of them.
   */
  private String resourceID;
  private String name;
  private String expression;

  public String getResourceID() {
    return resourceID;
  }

  public void setResourceID(String resourceID) {
    this.resourceID = resourceID;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getExpression() {
    return expression;
  }

  public void setExpression(String expression) {
    this.expression = expression;
  }
}
