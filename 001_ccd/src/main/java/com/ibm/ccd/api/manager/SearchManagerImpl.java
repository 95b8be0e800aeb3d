package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.api.search.SearchQueryImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.managers.SearchManager;
import com.ibm.pim.interfaces.search.SearchQuery;

/**
 * Manager for creating search queries
  * 
 */
public class SearchManagerImpl extends AbstractManager implements
                SearchManager
{

   /**
    * The copyright for this class.
    */
   public static final String copyright = 
   "Licensed Material - Property of Example Vendor. All Rights Reserved.";

   /**
    * Creates a new <code>SearchManagerImpl</code> object.
    * 
    * @param ctx
    *           The <code>DefaultContextImpl</code> this manager is associated
    *           with
    * 
    * @see DefaultContextImpl
    */
   public SearchManagerImpl(DefaultContextImpl ctx)
   {
       // This manager holds no state of its own beyond the context.
       super(ctx);
   }

   /**
    * Returns the name of the manager interface for this object.
    * 
    * @return A <code>String</code> indicating the name of this manager.
    */
   public String getManagerName()
   {
       // This reports the interface name rather than this class's name, and toString also shows it
       // inside the brackets.
       return SearchManager.class.getName();
   }

   /**
    * This method is not implemented for this SearchManager implementation.
    * 
    * @return Null.
    * 
    */
   public PIMObject getByID(int id) throws PIMInternalException
   {
       // Every id, valid or not, returns null, so objects cannot be looked up through this
       // manager.
       return null;
   }

   /**
    * Creates a <code>SearchQuery</code> to be used in searching
    * 
    * @param queryString
    *           Query string to be parsed
    * 
    * @return A <code>SearchQuery</code> instance
    * 
    * @throws PIMInternalException
    *            Unexpected internal error
    * @throws PIMAuthorizationException
    *            The user has not been authorized to perform this action
    * 
    * @see SearchQuery
    */
   public SearchQuery getSearchQuery(String queryString)
                   throws PIMInternalException, PIMAuthorizationException
   {
       SearchQuery searchquery = null;
       try {
       // Any AustinException raised while building the query surfaces as a generic internal error
       // with the original kept as the cause. An authorization exception passes through unchanged.
       searchquery = new SearchQueryImpl(this.getContext(), queryString);
       } catch (AustinException ae) {
           throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
       }
       return searchquery;
   }
   /**
    * To String method for debugging
    * 
    * @return A String representation of this object
    */
   public String toString()
   {
       return SearchManagerImpl.class.getName() + "[" + getManagerName() + "]\n";        
   }

}
