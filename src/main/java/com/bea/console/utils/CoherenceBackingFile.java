/*
 * Points the general backing file behavior at the "coherence" message bundle.
 */
package com.bea.console.utils;

public class CoherenceBackingFile extends GeneralBackingFile {
  protected String getBundleName() {
    return "coherence";
  }
}
