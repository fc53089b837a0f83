/*
 * Value object for one init-param table row, holding the parameter's type and value as plain
 * strings next to the base name, handle and valid-property flags.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
 * One row of an init-param table: the parameter's type and value.
 */
public class InitParamTableBean extends ConsoleValueObject {
  private static final long serialVersionUID = 1;

  private String paramType;
  private String paramValue;

  public String getParamType() {
    return paramType;
  }

  public void setParamType(String paramType) {
    this.paramType = paramType;
  }

  public String getParamValue() {
    return paramValue;
  }

  public void setParamValue(String paramValue) {
    this.paramValue = paramValue;
  }
}
