package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastObjectIntHashMap;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * AbstractEntrySet is the abstract base for sets of entries (items or categories) held by a container.
 */
public abstract class AbstractEntrySet extends AbstractTrigoObjectSet implements IEntrySet
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * The class literal is cached in entrySetClass so Class.forName runs only on the first use.
	 */
	private static Logger logger = Logger.getLogger((AbstractEntrySet.entrySetClass == null ? (AbstractEntrySet.entrySetClass = classForName("com.ibm.ccd.element.common.AbstractEntrySet")) : AbstractEntrySet.entrySetClass).getName());

    /**
     * The container holding the entries.
     */
	protected IContainer m_container;

    /**
     * The entries of the set.
     */
	protected IEntry[] m_entries;

	static Class entrySetClass;

    /** Base constructor; the set is read-only if requested or if the container is read-only. */
	public AbstractEntrySet(AustinContext ctx, IContainer container, boolean readOnly) throws AustinException
	{
		super();
		m_ctx = ctx;
		m_container = container;
		// A read-only container always forces a read-only set, whatever the caller passes.
		setReadOnly(readOnly || m_container.isReadOnly());
	}

    /** Constructor that allows an IIdSource to be specified when the set is constructed. */
	public AbstractEntrySet(AustinContext ctx, IContainer container, IIdSource idSource, boolean readOnly) throws AustinException
	{
		this(ctx, container, readOnly);
		m_idSource = idSource;
	}

    /** Constructor that allows trigo objects to be specified when the set is constructed. */
	public AbstractEntrySet(AustinContext ctx, IContainer container, IEntry[] entries, boolean readOnly) throws AustinException
	{
		this(ctx, container, readOnly);
		setLocalEntriesAndPopulateEntryIds(entries);
	}

    /** Constructor that allows ids to be specified when the set is constructed. */
    public AbstractEntrySet(AustinContext ctx, IContainer container, ArrayList stringEntryIds, boolean readOnly) throws AustinException
	{
		this(ctx, container, readOnly);
		// Each string must parse as an int, or NumberFormatException escapes the constructor; for
		// example "42" gives id 42.
		int ids[] = new int[stringEntryIds.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = Integer.parseInt( (String) stringEntryIds.get(i));
		m_idSource = new ArrayIdSource(ids);
	}

    /** Constructor that allows String[][] of ids to be specified when the set is constructed. */
    public AbstractEntrySet(AustinContext ctx, IContainer container, String[][] stringEntryIds, boolean readOnly) throws AustinException
	{
		this(ctx, container, readOnly);
		// Only the first column of each row is read as the id; any further columns are ignored.
		int ids[] = new int[stringEntryIds.length];
		for (int i = 0; i < ids.length; i++)
			ids[i] = Integer.parseInt(stringEntryIds[i][0]);
		m_idSource = new ArrayIdSource(ids);
	}

    /** Constructor that allows ids to be specified when the set is constructed. */
	public AbstractEntrySet(AustinContext ctx, IContainer container, int entryIds[], boolean readOnly) throws AustinException
	{
		this(ctx, container, readOnly);
		// The ids are handed to the id source as given, so their order and any duplicates are
		// kept.
		m_idSource = new ArrayIdSource(entryIds);
	}

	/** Calls fetchEntries. */
	protected void fetchTrigoObjects(int start, int end) throws AustinException
	{
		fetchEntries(start, end);
	}

    /** Fetches the entries in the given range. */
	abstract protected void fetchEntries(int start, int end) throws AustinException;

	protected void setLocalEntriesAndPopulateEntryIds(IEntry[] entries)
	{
		setLocalTrigoObjectsAndPopulateTrigoObjectIds(entries);
	}

	public String getName()
	{
		return "AbstractEntrySet";
	}

	public String getType()
	{
		return "AbstractEntrySet";
	}

	/**
	 * Create a new entry set, copying passed entries. Note that the entries are still
	 * the same objects (as far as Java is concerned), so changes to the attributes of the
	 * new entries are still reflected in the old entries.
	 *
	 * @param entryList List of entries which must all be of the same type (IItem or ICategory)
	 *
	 * @param bPropagateExitValues if and only if true, entry.exitValues hashmap is transferred
	 * @param bPropagateListeners if and only if true, entry.stateListener & entry.listeners are transferred
	 *
	 * @return New entry set class
	 *
	 * @exception AustinException
	 */
	public static IEntrySet cloneEntrySet(AustinContext ctx, IContainer container, ArrayList entryList, boolean bReadOnly,
			boolean bPropagateExitValues, boolean bPropagateListeners) throws AustinException
	{
		// delegate with an iterator over the list
		return cloneEntrySet(
			ctx,
			container,
			entryList.iterator(),
			bReadOnly,
			bPropagateExitValues,
			bPropagateListeners);
	}

	/**
	 * Create a new entry set, copying passed entries. Note that the entries are still
	 * the same objects (as far as Java is concerned), so changes to the attributes of the
	 * new entries are still reflected in the old entries.
	 *
	 * @param itr Iterator of entries from which new entry set class should be created
	 *
	 * @param bPropagateExitValues if and only if true, entry.exitValues hashmap is transferred
	 * @param bPropagateListeners if and only if true, entry.stateListener & entry.listeners are transferred
	 *
	 * @return New entry set class
	 *
	 * @exception AustinException
	 */
	public static IEntrySet cloneEntrySet(
		AustinContext ctx,
		IContainer container,
		Iterator itr,
		boolean bReadOnly,
		boolean bPropagateExitValues,
		boolean bPropagateListeners)
		throws AustinException
	{
		// Kept outside the loop so that after the loop it holds the last non-null entry, whose
		// type picks item set or category set.
		IEntry entry = null;
		IEntrySet newSet = null;

		// A null iterator gives null, while an empty one falls through and also gives null because
		// no entry was seen.
		if (itr == null)
			return null;

		// Collect ids, exit values and listeners of the passed entries, keyed by entry id
		Map idToExitValuesMap = new HashMap();
		// All three maps are keyed by the id as a string, so the lookups below must build the same
		// string form.
		Map idToSingleListener = new HashMap();
		Map idToListeners = new HashMap();
		ArrayList alEntries = new ArrayList(); // entries of the new set
		ArrayList alEntryIds = new ArrayList(); // ids of the passed entries, as strings
		logger.debug("AbstractEntrySet.cloneEntrySet ENTRY");
		while (itr.hasNext())
		{
			IEntry current = (IEntry) itr.next();
			// Null entries are logged and skipped, so they add no id to the new set.
			if (current == null) {
				logger.error( "Unexpected null IEntry in Iterator");
				continue;
			}
			entry = current;
			if (bPropagateExitValues)
				idToExitValuesMap.put(entry.getId() + "", entry.getExitValuesMap());
			if (bPropagateListeners)
				idToSingleListener.put(entry.getId() + "", entry.getSingleStateListener());
			if (bPropagateListeners)
				idToListeners.put(entry.getId() + "", entry.getListeners());
			// Ids are stored as strings because the ArrayList constructor of ItemSet and
			// CategorySet parses them back to ints.
			alEntryIds.add(entry.getId() + "");
		}
		//entry now refers to last IEntry from the Iterator
		if (entry != null && entry instanceof IItem)
		{
			// The first set is built from ids only, so its entries come from the container rather
			// than from the passed objects.
			newSet = new ItemSet(ctx, (ICatalog) container, alEntryIds, bReadOnly);
		}
		else if (entry != null && entry instanceof ICategory)
			newSet = new CategorySet(ctx, (ICategoryTree) container, alEntryIds, bReadOnly);

		// Entries of mixed types are not checked here; only the last entry decides the set type
		// and the container cast.
		if (newSet != null)
		{
			// Go through the new set's entries and propagate exit values and listeners
			Iterator itrNew = newSet.getIterator();
			// Entries whose ids were not among the passed ones get null from the maps, which
			// clears their exit values and listeners.
			while (itrNew.hasNext())
			{
				entry = (IEntry) itrNew.next();
				// Transfer values
				if (bPropagateExitValues) {
					entry.setExitValuesMap((HashMap) idToExitValuesMap.get(entry.getId() + ""));
					logger.debug( "AbstractEntrySet.cloneEntrySet, entry(" + entry.getId() + ").hashCode=" + entry.hashCode() + ", propagating exitValuesMap=" + entry.getExitValuesMap());
				}
				else {
					// When not propagating, the exit values are cleared so that nothing carries
					// over from the fetched entries.
					entry.setExitValuesMap(null);
				}
				if (bPropagateListeners)
				{
					entry.setSingleStateListener((IEntryStateListener) idToSingleListener.get(entry.getId() + ""));
					entry.setListeners((Set) idToListeners.get(entry.getId() + ""));
				}
				else
				{
					entry.setSingleStateListener(null);
					entry.setListeners(null);
				}

				alEntries.add(entry);
			}
			// The set is built a second time from the updated entry objects so that it holds them
			// directly; entry is now the last entry of the new set.
			if (entry instanceof IItem)
				newSet = new ItemSet(ctx, (ICatalog) container, (IItem[]) alEntries.toArray(new IItem[0])
				, bReadOnly
				);
			else if (entry instanceof ICategory)
				newSet = new CategorySet(ctx, (ICategoryTree) container, (ICategory[]) alEntries.toArray(new ICategory[0])
				, bReadOnly
				);
		}
		return newSet;
	}

	protected void sortEntryIds()
	{
		sortTrigoObjectIds();
	}

	/** Returns the container that contains the set of entries. */
	public IContainer getContainer() {
		return m_container;
	}
   
	/** Builds an item set or a category set from the given entries, chosen by the type of the first entry. */
	public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, IEntry entries[]) throws AustinException
	{
		// An empty array throws ArrayIndexOutOfBoundsException here, since the first element is
		// read without a length check.
		if (entries[0] instanceof IItem)
		{
			IItem items[] = new IItem[entries.length];
			for (int i = 0; i < items.length; i++)
				items[i] = (IItem) entries[i];
			return new ItemSet(ctx, (ICatalog) container, items
			, false
			);
		}
		else if (entries[0] instanceof ICategory)
		{
			ICategory categories[] = new ICategory[entries.length];
			for (int i = 0; i < categories.length; i++)
				categories[i] = (ICategory) entries[i];
			return new CategorySet(ctx, (ICategoryTree) container, categories
			, false
			);
		}
		// Null is returned when the first entry is neither an item nor a category.
		return null;
	}

   
	/** Builds an item set or a category set from the given entries, chosen by the type of the first entry. */
	public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, ArrayList entries) throws AustinException
	{
		// A null or empty list gives null rather than an empty set.
		if (entries == null || entries.size() <= 0)
			return null;
		else if (entries.get(0) instanceof IItem)
		{
			IItem items[] = new IItem[entries.size()];
			for (int i = 0; i < items.length; i++)
				items[i] = (IItem) entries.get(i);
			return new ItemSet(ctx, (ICatalog) container, items
			, false
			);
		}
		else if (entries.get(0) instanceof ICategory)
		{
			ICategory categories[] = new ICategory[entries.size()];
			for (int i = 0; i < categories.length; i++)
				categories[i] = (ICategory) entries.get(i);
			return new CategorySet(ctx, (ICategoryTree) container, categories
			, false
			);
		}
		return null;
	}


	/** Builds an item set from the given primary keys; returns null if the container is not a catalog. */
	public static IEntrySet getEntrySetByPk(AustinContext ctx, IContainer container, ArrayList entryPk) throws AustinException
	{
		// Categories are not supported, so any non-catalog container gives null.
		if (container instanceof ICatalog)
		{
			int entryCount = entryPk.size();
			// The keys are the primary keys and the values are null; duplicate keys collapse into
			// one.
			HashMap hm = new HashMap(entryCount);
			for (int i = 0; i < entryCount; i++)
				hm.put(entryPk.get(i), null);

			return new ItemSet(ctx, (ICatalog) container, hm
			, false
			);
		}
		return null;
	}

	/**
	 * This method returns an IEntrySet class, the children of which are either
	 * IItem or ICategory classes, based on the children of the passed container and
	 * the list of passed id's.
	 *
	 * @param container container in which to check the list of ids
	 * @param entryIds array of id's which must be equal to or be a subset of the id's
	 * contained in the container.
	 *
	 * @return an item set if the container is a catalog, otherwise a category set
	 *
	 * @exception AustinException
	 * @see IEntry
	 */
	public static IEntrySet getEntrySet(AustinContext ctx, IContainer container, int entryIds[]) throws AustinException
	{
		// Any non-catalog container is cast to ICategoryTree, so another container type throws
		// ClassCastException.
		if (container instanceof ICatalog)
			return new ItemSet(ctx, (ICatalog) container, entryIds
			, false
			);
		else
			return new CategorySet(ctx, (ICategoryTree) container, entryIds
			, false
			);
	}

	/**
	 * get Mapping of IDs to Primary Keys.    <br>
	 *
	 * @param ctx    austin context
	 * @param container    Container
	 * @param entryIds    entryIds
	 *
	 * @return map of IDs to primary keys, or null if the query failed
	 *
	 * @exception AustinException
	 */
	public static FastIntObjectHashMap getPrimaryKeysForIds(AustinContext ctx, IContainer container, int entryIds[]) throws AustinException
	{
		String query = null;
		// No ids gives an empty map without running a query.
		if (entryIds == null || entryIds.length == 0)
			return new FastIntObjectHashMap(0);

		if (container instanceof ICatalog)
		{
			// The version filter limits rows to the current version; fixInStatementMaxExpression
			// builds the IN list over the ids.
			query = "\n SELECT itm_id, itm_primary_key \n   FROM tctg_itm_item \n  WHERE itm_container_id = " + container.getId() + "\n" + "    AND itm_next_version_id = "
		        + Const.MAX_VERSION + "\n" + "    AND "
		        + DelimitedStringTools.fixInStatementMaxExpression("itm_id in", entryIds, false) + "\n" + "    AND itm_company_id = " + ctx.getCompanyId();
		}
		else
		{
			// The category query has no company filter, unlike the item query.
			query = "\n SELECT cat_id, cat_primary_key \n   FROM tctg_cat_category \n  WHERE "
			        + DelimitedStringTools.fixInStatementMaxExpression("cat_id in", entryIds, false) + "\n" + "    AND cat_next_version_id = "
			        + Const.MAX_VERSION + "\n" + "    AND cat_container_id = " + container.getId();
		}

		String[][] res = null;

		try
		{
			IQuery query_obj = new Query(ctx, query, null);
			res = (String[][]) query_obj.execute(String2DProcessor.inst());
		}
		catch (AustinException e)
		{
			// A failed query is logged and not rethrown, so callers see null instead of an
			// exception.
			logger.error( "Failed to execute query: " + query, e);
		}

		if (res == null)
			return null;

		FastIntObjectHashMap hmIdToPk = new FastIntObjectHashMap(res.length);
		for (int i = 0; i < res.length; i++)
			hmIdToPk.put(StringUtils.checkInt(res[i][0], -1), res[i][1]);

		return hmIdToPk;
	}

	/**
	 * get Mapping of Primary Key to IDs.    <br>
	 *
	 * @param ctx    austin context
	 * @param container    Container
	 * @param primaryKeys    primaryKeys - a Collection of Strings
	 *
	 * @return map of primary keys to IDs, or null if the query failed
	 *
	 * @exception AustinException
	 */
	public static FastObjectIntHashMap getIdsForPrimaryKeys(AustinContext ctx, IContainer container, Collection primaryKeys) throws AustinException
	{
		String query = null;
		// No keys gives an empty map without running a query.
		if (primaryKeys == null || primaryKeys.size() == 0)
			return new FastObjectIntHashMap(0);

		if (container instanceof ICatalog)
		{
			query = "\n SELECT itm_id, itm_primary_key \n   FROM tctg_itm_item \n  WHERE itm_container_id = " + container.getId() + "\n" + "    AND itm_next_version_id = "
		        + Const.MAX_VERSION + "\n" + "    AND "
		        + DelimitedStringTools.fixInStatementMaxExpression("itm_primary_key in", primaryKeys, false, true) + "\n" + "    AND itm_company_id = " + ctx.getCompanyId();
		}
		else
		{
			query = SQLConstJava.getIdsForPrimaryKeysQuery(container.getId(), primaryKeys);
		}

		String[][] res = null;

		try
		{
			IQuery query_obj = new Query(ctx, query, null);
			res = (String[][]) query_obj.execute(String2DProcessor.inst());
		}
		catch (AustinException e)
		{
			logger.error( "Failed to execute query: " + query, e);
		}

		if (res == null)
			return null;

		FastObjectIntHashMap hmPkToId = new FastObjectIntHashMap(res.length);
		for (int i = 0; i < res.length; i++)
			hmPkToId.put(res[i][1], StringUtils.checkInt(res[i][0], -1));
		return hmPkToId;
	}

	static Class classForName(String className)
	{
		try
		{
			return (Class.forName(className));
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as an Error because a class literal cannot be left
			// unresolved.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
