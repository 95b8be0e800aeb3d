package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.pim.exceptions.PIMInternalException;

/**
 * Provides an abstraction of the minimum functionality that must be provided by all managers.
 * 
 * This class also implements <code>PIMIDResolver</code> so that collections created by a manager
 * can resolve their IDs through it. See <code>getByID</code> documentation for details.
 */
public abstract class AbstractManager
  implements com.ibm.pim.interfaces.managers.Manager,
             PIMIDResolver {
  public static final String copyright = "Licensed Material - Property of Acme "
                                         + ", 5724-I68. Copyright Acme Corp. 2000, 2007 - " + "All Rights Reserved. US Government Users Restricted "
                                         + "Rights - Use, duplication or disclosure restricted " + "by GSA ADP Schedule "
                                         + "Contract with Acme Corp.";
  // Base context for this manager.
  //
  private DefaultContextImpl m_baseContext;
  /**
   * Base creation constructor.
   * 
   * This initialises the base content for use when creating any PIM objects.
   * 
   * @param ctx The base content to use for creating any objects.
   */
  public AbstractManager(DefaultContextImpl ctx) {
    // Keep the context.
    //
    m_baseContext = ctx;
  }
  /**
   * Retrieves the "base" context that is used to create other objects.
   * 
   * @return The base context to use for object creation.
   */
  public DefaultContextImpl getContext() {
    // The constructor stores the context without checking it, so this returns exactly the instance
    // that was passed, null included. Every object a subclass creates is built from this same
    // instance.
    return m_baseContext;
  }

  // Derived classes must provide the ID resolution at an object level.
  //
  abstract public PIMObject getByID(int id) throws PIMInternalException;
}
