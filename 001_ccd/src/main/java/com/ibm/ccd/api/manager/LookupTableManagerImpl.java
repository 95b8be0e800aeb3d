package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.LookupTableImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.lookuptable.LookupTable;
import com.ibm.pim.interfaces.managers.LookupTableManager;

/**
 * Provides access to perform actions on lookup tables
  * 
 */
public class LookupTableManagerImpl extends AbstractManager implements
                LookupTableManager
{

   /**
    * The copyright for this class.
    */
   public static final String copyright = 
   "Licensed Material - Property of Example Vendor. All Rights Reserved.";


    private ILkpMgr m_lkpMgr;
    
   /**
    * Creates a new <code>LookupTableManagerImpl</code> object.
    * 
    * @param ctx
    *           The <code>DefaultContextImpl</code> this manager is associated
    *           with
    * 
    * @see DefaultContextImpl
    */
   public LookupTableManagerImpl(DefaultContextImpl ctx)
   {
       // The lookup manager is read once from the base context of ctx when this manager is
       // constructed.
       super(ctx);
       m_lkpMgr = null;
       m_lkpMgr = ctx.getBaseContext().getLkpMgr();
   }

   /**
    * Returns all lookup tables.
    * 
    * @return A <code>PIMCollection</code> of all lookup tables.
    * 
    * @throws PIMInternalException
    *            Unspecified internal error
    * @throws PIMAuthorizationException
    *            The user has not been authorized to perform this action
    * 
    * @see LookupTable
    * @see PIMCollection
    */
   public PIMCollection getLookupTables()
                   throws PIMInternalException, PIMAuthorizationException
   {
       PIMCollection pimcoll = null;
       try
       {
         // Lookup tables are stored as catalogs of the lookup table type, and the query covers
         // only the company of the current context.
         DbContainer[] lkpCols = GenCtgCtgCatalogTable.getByType(getContext().
                         getBaseContext(),
                         getContext().getBaseContext().getCompanyId(),
                         CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
         // Ids keep the order of the returned rows, and no lookup tables gives an empty
         // collection, not null.
         int[] lkpIds = new int[lkpCols.length];
         for(int i = 0; i < lkpCols.length; i++)
         {
            lkpIds[i] = lkpCols[i].getId();
         }

         pimcoll = new PIMCollectionImpl(this, lkpIds);

       }
       catch(AustinException ae)
       {
           // The original exception is kept as the cause, but callers see only the generic
           // localized internal-error message.
           throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
       }

       return pimcoll;
   }

   /**
    * Returns the name of the manager interface for this object.
    * 
    * @return A <code>String</code> indicating the name of this manager.
    */
   public String getManagerName()
   {
       // This reports the implemented interface's name rather than this class's name.
       return LookupTableManager.class.getName();
   }

   /**
    * Obtains a lookup table by its name
    * 
    * @param lookupTableName
    *           The name of the lookup table
    * 
    * @return A <code>LookupTable</code>
    * 
    * @throws PIMInternalException
    *            Unspecified internal error
    * @throws PIMAuthorizationException
    *            The user has not been authorized to perform this action
    * 
    * @see LookupTable
    */
   public LookupTable getLookupTableByName(String lookupTableName)
                   throws PIMInternalException, PIMAuthorizationException
   {
       LookupTable lt = null;

       try {
           // Zero means no match yet, and the loop stops as soon as a nonzero id is found.
           int lkpId = 0;
           
           DbContainer[] lkpCols = GenCtgCtgCatalogTable.getByType(getContext().
                       getBaseContext(),
                       getContext().getBaseContext().getCompanyId(),
                       CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);

           // If two rows share a name, the first one in query order wins.
           for(int j = 0; j < lkpCols.length && lkpId == 0; j++)
           {
               String name = lkpCols[j].getName();
               // The match is exact and case sensitive, and a null lookupTableName never matches.
               if(name.equals(lookupTableName))
               {
                   lkpId = lkpCols[j].getId();
               }
           
           }

           // An unknown name returns null rather than throwing an exception.
           if (lkpId != 0)
               lt = new LookupTableImpl(getContext(), lkpId);
       } catch (AustinException ae) {
           throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
       }
       
       return lt;
   }

    /**
     * This method implements the getByID() for this interface.
     * 
     * @param id
     *            The ID of the object to retrieve.
     * 
     * @return A <code>PIMObject</code> indicating the object from the base API
     *         layer.
     * 
     * @throws PIMInternalException
     *             Indicates there has been a unhandled exception in the base
     *             layer
     * 
     * @see PIMObject
     */
    public PIMObject getByID(int id) throws PIMInternalException {

        PIMObject pObj = null;
        try
        {
            pObj = new LookupTableImpl(getContext(), id);
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        } catch (PIMAuthorizationException pe) {
            // getByID declares only PIMInternalException, so an authorization failure is rewrapped
            // here with the invalid-credentials message instead of passing through.
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED), pe);
        }
        return pObj;
    }
    
   /**
    * To String method for debugging
    * 
    * @return A String representation of this object
    */
   public String toString()
   {
       return LookupTableManagerImpl.class.getName() + "[" + getManagerName() + "]\n";       
   }
}
