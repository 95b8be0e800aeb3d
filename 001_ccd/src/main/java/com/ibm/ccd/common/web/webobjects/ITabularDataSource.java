/*
 * Read-only grid of rows and columns with named columns. Every access may throw AustinException.
 */
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.error.AustinException;

public interface ITabularDataSource {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public int getRowCount() throws AustinException;

  public int getColumnCount() throws AustinException;

  public String getColumnName(int column) throws AustinException;

  /**
   * Takes the row first, then the column.
   */
  public Object getItemAt(int row, int column) throws AustinException;

}
