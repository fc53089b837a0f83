package com.bea.console.utils.table;

import javax.servlet.http.HttpServletRequest;

/**
 * What a table action gets besides its handle: the request it serves.
 */
public class TableContext {
  /** The request attribute that holds the rows a table action produced. */
  public static final String ROWS_ATTRIBUTE = "com.bea.console.table.rows";

  /**
   * Holds only the request; rows go on the request under ROWS_ATTRIBUTE.
   */
  private final HttpServletRequest request;

  public TableContext(HttpServletRequest request) {
    this.request = request;
  }

  public HttpServletRequest getRequest() {
    return request;
  }
}
