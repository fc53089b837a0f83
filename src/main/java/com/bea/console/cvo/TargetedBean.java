package com.bea.console.cvo;

/**
 * One server or cluster that can be a target: its name and handle.
 */
public class TargetedBean extends ConsoleValueObject {
  /**
   * Adds no fields. Its name and handle are the inherited ones.
   */
  private static final long serialVersionUID = 1;
}
