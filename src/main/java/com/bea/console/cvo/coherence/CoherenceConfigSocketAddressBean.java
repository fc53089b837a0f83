/*
 * Value object holding one host address and port of an address provider, next to the base class's
 * name, handle and valid-property flags.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
 * Value object of one socket address of an address provider.
 */
public class CoherenceConfigSocketAddressBean extends ConsoleValueObject {
  private static final long serialVersionUID = 1;

  private String address;
  /**
   * Defaults to 0 until set.
   */
  private int port;

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }
}
