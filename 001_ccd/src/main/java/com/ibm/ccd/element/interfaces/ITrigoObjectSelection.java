package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

// Trigo objects can be resolved using a selection/where clause
public interface ITrigoObjectSelection
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Renders the selection as SQL text; with getCount the SQL returns the count of the selected ids.
   */
  public String toSql(boolean getCount) throws AustinException;

  /**
   * Source of the ids the selection resolves against.
   */
  public IIdSource getIdSource();
}
