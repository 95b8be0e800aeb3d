/*
 * Read-only indexed sequence whose size, element access and array copy may all throw
 * AustinException.
 */
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.error.AustinException;

public interface ILinearDataSource {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Shared zero-length array, usable where no sources exist.
   */
  public static final ILinearDataSource[] EMPTY_ARRAY = new ILinearDataSource[0];

  public int size() throws AustinException;

  public Object get(int i) throws AustinException;

  public Object[] toArray() throws AustinException;

}
