package com.ibm.ccd.api.userdefinedlogs;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.CatalogImpl;
import com.ibm.ccd.api.object.CategoryImpl;
import com.ibm.ccd.api.object.HierarchyImpl;
import com.ibm.ccd.api.object.ItemImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog;
import com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLogEntry;

import java.util.Date;

/**
 * Public API wrapper over a content-layer user defined log. Each call goes to m_udl, and any
 * AustinException becomes a PIMInternalException that keeps it as the cause.
 */
public class UserDefinedLogImpl extends PIMObject implements UserDefinedLog, PIMIDResolver
{
	/**
	 * This is the copyright notice 
	 */
	public static final String copyright = "Licensed Material - Property of Example Corp., 0000-A00. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * This is the underlying implementation class
	 */
	private com.ibm.ccd.content.common.UserDefinedLog m_udl = null;

	/**
	 * constructor
	 * @param context the DefaultContextImpl
	 * @param udl the underlying user defined log
	 * @param id the id of this log
	 */
	public UserDefinedLogImpl(DefaultContextImpl context, com.ibm.ccd.content.common.UserDefinedLog udl, int id)
	{
		super(context, id);

		this.m_udl = udl;
	}

	/**
	 * This method returns the name of this user defined log
	 * @return String - the name of the log
	 * @throws PIMInternalException 
	 */
	public String getDisplayName() throws PIMInternalException, PIMAuthorizationException
	{
		// Call out to the underlying object to return the results
		try
		{
			return m_udl.getName();
		}
		catch (AustinException austinException)
		{
			// The message is localized through the context, and the original exception is kept as
			// the cause.
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), austinException);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog#isRunningLog()
	 */
	public boolean isRunningLog() throws PIMInternalException, PIMAuthorizationException
	{
		// Call out to the underlying object to return the results
		try
		{
			return m_udl.getRunningLog();
		}
		catch (AustinException austinException)
		{
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), austinException);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog#getLogEntry(com.ibm.pim.interfaces.item.Item)
	 */
	public PIMCollection getLogEntry(Item entry) throws PIMInternalException, PIMAuthorizationException
	{
		// get the catalog holding the item
		CatalogImpl catalog = (CatalogImpl)((ItemImpl)entry).getCatalog();
		int containerId = catalog.getID();

		// Call out to the underlying object to return the results
		PIMCollection retVal = null;
		try
		{
			// Entries are looked up by the pair of catalog id and item id. A null item or a
			// non-ItemImpl fails in the casts above, and that failure is not the AustinException
			// caught here.
			GenCtgUleUserLogEntry[] log = getBaseObject().getLogEntryByEntryId(containerId, ((ItemImpl)entry).getID());

			//get the result collection
			int[] collectionData = new int[log.length];
			for (int i=0; i< log.length; i++)
			{
				collectionData[i] = log[i].getLogEntryId();
			}
			
			// The collection holds only log entry ids, in the order the lookup returned them. This
			// object is passed with them so that getByID can build each entry. An empty result
			// gives an empty collection.
			retVal = new PIMCollectionImpl(this, collectionData);
		}
		catch (AustinException austinException)
		{
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), austinException);
		}
		return retVal;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog#createLogEntry(com.ibm.pim.interfaces.category.Category, com.ibm.pim.interfaces.item.Item, java.lang.String)
	 */
	public UserDefinedLogEntry createLogEntry(Category category, Item item, String log) throws PIMInternalException, PIMAuthorizationException
	{
		// Call out to the underlying object to return the results
		UserDefinedLogEntry retVal = null;
		try
		{
			int containerId = 0;
			int entryId = 0;
			// This is a placeholder. It is replaced below by the next value from the log entry
			// sequence before the entry is wrapped.
			int logId = com.ibm.ccd.content.common.UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE;
			if (item != null)
			{
				containerId = ((CatalogImpl)item.getCatalog()).getID();
				entryId = ((ItemImpl)item).getID();
			}
			
			// With neither item nor category, the entry keeps container id 0, entry id 0 and this
			// default category id.
			int categoryId = Checks.CATEGORY_ID_DEFAULT_VALUE;
			if (category != null)
			{
				categoryId = ((CategoryImpl)category).getID();
				if (containerId == 0)
				{
					// Reached only when no item was given. When both are given, the item's catalog
					// id is the container id and the category's hierarchy is ignored.
					containerId = ((HierarchyImpl)category.getHierarchy()).getID();
				}
			}
			
			GenCtgUleUserLogEntry localEntry = new GenCtgUleUserLogEntry(
					logId,
				    new Date(),
				    containerId,
					entryId,
					log,
				    categoryId);
			
			// interact with the BO object
			localEntry.setLogEntryId(getBaseObject().getLogEntrySequence());
			retVal = new UserDefinedLogEntryImpl(getContext(), this, localEntry);
		}
		catch (AustinException austinException)
		{
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), austinException);
		}

		return retVal;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog#getLogEntries()
	 */
	public PIMCollection getLogEntries() throws PIMInternalException, PIMAuthorizationException
	{
		PIMCollection retVal = null;
		try
		{
			// interact with the BO object
			GenCtgUleUserLogEntry[] logs = getBaseObject().getEntireLogEntry();
			
			int[] collectionData = new int[logs.length];
			for (int i=0; i< logs.length; i++)
			{
				collectionData[i] = logs[i].getLogEntryId();
			}
			
			// As in getLogEntry, only the ids are kept, and entries are built later through
			// getByID.
			retVal = new PIMCollectionImpl(this, collectionData);
		}
		catch (AustinException austinException)
		{
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), austinException);
		}

		return retVal;
	}

	/**
	 * return the underlying implementation object
	 * @return UserDefinedLog
	 */
	public com.ibm.ccd.content.common.UserDefinedLog getBaseObject()
	{
		return this.m_udl;
	}

	/**
	 * @see com.ibm.ccd.api.collection.PIMIDResolver#getByID(int)
	 */
	public PIMObject getByID(int id) throws PIMInternalException {
		PIMObject retVal = null;
		
		// interact with the BO
		try
		{
			// A new wrapper is built on every call, so two lookups of the same id give distinct
			// objects.
			retVal = new UserDefinedLogEntryImpl(getContext(), this, getBaseObject().getLogEntryById(id));
		}
		catch (AustinException austinException)
		{
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), austinException);
		}
		return retVal;
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return UserDefinedLogImpl.class.getName() + "[" + getBaseObject().getName() + "]";
	}
}
