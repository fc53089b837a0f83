package com.bea.console.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Records what users do in the console, in the usage log.
 */
public class UsageRecorder {
  private static final Log LOG = LogFactory.getLog(UsageRecorder.class);

  public static void note(String message) {
    // Notes are written at info level only, so they disappear when info is off.
    if (LOG.isInfoEnabled()) {
      LOG.info(message);
    }
  }
}
