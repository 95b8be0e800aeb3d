package com.ibm.ccd.api.collection;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.pim.exceptions.PIMInternalException;

/**
 * This interface defines methods used to be able to resolve a PIMObject
 * given its PIM ID
 */
public interface PIMIDResolver
{
  /**
   * copyright statement.
   */
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007"
    + " - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * getByID, looks up a PIM object snapshot by its PIM ID
   * 
   * @param searchKey the PIM ID to look up
   * @return the resolved object
   */
  public PIMObject getByID(int searchKey) throws PIMInternalException;

  /**
   * Method getContext.
   * 
   * @return DefaultContextImpl
   */
  public DefaultContextImpl getContext();
}
