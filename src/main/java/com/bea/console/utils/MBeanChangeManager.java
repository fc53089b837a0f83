package com.bea.console.utils;

import weblogic.standin.StandInServer;

/**
 * Saves the configuration changes made through the console.
 */
public class MBeanChangeManager {

  /**
   * Takes no arguments, so only edits already made are saved.
   */
  public static void saveChanges() {
    StandInServer.saveChanges();
  }
}
