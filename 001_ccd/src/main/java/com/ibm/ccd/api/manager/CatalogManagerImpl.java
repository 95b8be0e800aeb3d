package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.CatalogImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.pim.exceptions.PIMInternalException;

/**
 * Catalog Manager API implementation.
 * 
 * @see com.ibm.pim.interfaces.managers.CatalogManager
 */
public class CatalogManagerImpl extends AbstractManager
  implements com.ibm.pim.interfaces.managers.CatalogManager {
  public static final String copyright = "Licensed Material - Property of Acme "
                                         + ", 5724-I68. Copyright Acme Corp. 2000, 2007 - " + "All Rights Reserved. US Government Users Restricted "
                                         + "Rights - Use, duplication or disclosure restricted " + "by GSA ADP Schedule "
                                         + "Contract with Acme Corp.";
  // Reference to the base catalog manager used internally by this object.
  //
  private ICatalogMgr m_catMgr;
  /**
   * Base constructor.
   * 
   * @param ctx The context used for obtaining catalogs.
   */
  public CatalogManagerImpl(DefaultContextImpl ctx) {
    // The context is used right after this call, so a null context fails here with a
    // NullPointerException.
    super(ctx);
    // Get access the base catalog manager.
    //
    try {
      // The base catalog manager is fetched once and reused. Only getCatalogByName goes through
      // it; getCatalogs reads the catalog table directly.
      m_catMgr = ctx.getBaseContext().getCatalogMgr();
    }
    catch (Exception ex) {
      throw ex;
    }
  }
  /**
   * Retrieves this manager's name.
   * 
   * @return The manager's name.
   */
  public String getManagerName() {
    try {
      // This is the interface name, not this class's name, so toString shows the interface inside
      // the brackets.
      return com.ibm.pim.interfaces.managers.CatalogManager.class.getName();
    }
    catch (Exception ex) {
      throw ex;
    }
  }
  /**
   * Gets all of the catalogs visible in the context provided at constructon;
   * 
   * @return A collection of all visible catalogs.
   * @exception PIMInternalException Thrown if an internal error occurs.
   * @exception PIMAuthorizationException Thrown if the user does not have authorization to perform
   *                this action.
   */
  public com.ibm.pim.interfaces.collection.PIMCollection getCatalogs() throws com.ibm.pim.exceptions.PIMInternalException,
                      com.ibm.pim.exceptions.PIMAuthorizationException {
    try {
      PIMCollectionImpl retCol = null;
      // Collect the IDs of all catalogs of the company; the collection resolves
      // each ID through getByID.
      //
      try {
        // Only catalogs of the base context's company with the catalog type are listed. No matches
        // give an empty collection, not null.
        DbContainer[] containers = GenCtgCtgCatalogTable.getByType(
          this.getContext().getBaseContext(), this.getContext().getBaseContext().getCompanyId(),
          CatalogTypeEnum.CATALOG_ENUM.db);
        // IDs keep the order of the containers, so three containers give a three-element array.
        int[] ids = new int[containers.length];
        for (int q = 0; q < containers.length; ++q) {
          ids[q] = containers[q].getId();
        }
        // The collection holds only IDs and this manager. Each catalog is built later through
        // getByID, so errors creating a catalog appear during enumeration, not here.
        retCol = new PIMCollectionImpl(this, ids);
      }
      catch (AustinException ae) {
        // The original AustinException is kept as the cause behind a generic localized message;
        // getCatalogByName and getByID wrap it the same way.
        throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
          ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      return retCol;
    }
    catch (Exception ex) {
      throw ex;
    }
  }
  /**
   * Gets the catalog visible in the context provided at constructon by name.
   * 
   * @return The specified catalog or null if it cannot be found.
   * @param name The name of the catalog to search for.
   * @exception PIMInternalException Thrown if an internal error occurs.
   * @exception PIMAuthorizationException Thrown if the user does not have authorization to perform
   *                this action.
   */
  public com.ibm.pim.interfaces.catalog.Catalog getCatalogByName(String name)
      throws com.ibm.pim.exceptions.PIMInternalException,
             com.ibm.pim.exceptions.PIMAuthorizationException {
    try {
      // This implementation just hits the base catalog manager and wraps the result.
      //
      com.ibm.pim.interfaces.catalog.Catalog ret = null;
      try {
        ICatalog cat = m_catMgr.getCatalogByName(name);
        // If the base catalog was not null then it needs to be converted to a PIM catalog instance.
        //
        if (cat != null) {
          // Only the ID is carried over, so the catalog is built the same way as in getByID.
          ret = new CatalogImpl(this.getContext(), cat.getId());
        }
      }
      catch (AustinException ae) {
        throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
          ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      // Return the result.
      //
      return ret;
    }
    catch (Exception ex) {
      throw ex;
    }
  }
  /**
   * Retrieves the specific resolution of a previously seen ID. When a collection is obtained
   * (e.g. the catalogs of this manager) only IDs are held and the manager is associated with the
   * collection instance. When the collection is enumerated the objects are created from these IDs.
   * 
   * The collection cannot currently resolve IDs and must rely on its associated (or creating)
   * manager for ID resolution.
   * 
   * @return Retrieves the specified object.
   * @param id The ID (as previously seen) of the object to return.
   * @exception PIMInternalException Thrown if an internal error occurs.
   */
  public PIMObject getByID(int id) throws PIMInternalException {
    try {
      PIMObject ret = null;
      try {
        // The ID is passed on as given, with no check that it came from an earlier listing.
        ret = new CatalogImpl(this.getContext(), id);
      }
      catch (AustinException ae) {
        throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
          ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      // Return the object.
      //
      return ret;
    }
    catch (Exception ex) {
      throw ex;
    }
  }
  /**
   * Gets a simple string representation of this object.
   * 
   * @return A simple string representation of this object.
   */
  public String toString() {
    try {
      StringBuffer retVal = new StringBuffer();
      // This gives
      // com.ibm.ccd.api.manager.CatalogManagerImpl[com.ibm.pim.interfaces.managers.CatalogManager].
      retVal.append(CatalogManagerImpl.class.getName()).append("[").append(this.getManagerName())
        .append("]");
      return retVal.toString();
    }
    catch (Exception ex) {
      throw ex;
    }
  }
}
