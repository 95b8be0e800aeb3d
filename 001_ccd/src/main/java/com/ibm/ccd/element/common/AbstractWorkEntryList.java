package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;
import com.ibm.ccd.serialized.parser.EntrySearchResult;
import com.ibm.ccd.serialized.parser.QuerySearchResultIdSource;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * <p>This class hold a reference to an IContainer, from which entries were
 * added to this WorkEntryList</p>
 * @docbuilder.tag nls
 */
public abstract class AbstractWorkEntryList implements IWorkEntryList
{
  public static final String copyright =
      "Licensed Material - Property of Northwind Systems , 5724-I68. " +
      "Copyright Northwind Systems 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Northwind Systems.";

  private static Logger logger = Logger.getLogger(AbstractWorkEntryList.class.getName());

  public static final int DEFAULT_FETCH_WINDOW_SIZE = 10;
  private int m_nFetchWindowSize = DEFAULT_FETCH_WINDOW_SIZE;
  private int m_nFetchWindowStart = 0;

  private static final long maxMemory = parseMemoryFlags();

  protected AustinContext m_ctx;
  /**
   * This is the container (eg. taxonomy) for the WorkEntryList
   */
  protected IContainer m_container = null;

  protected int m_selectionId;

  protected ArrayList m_alWorkEntries = new ArrayList();

  /**
   * Constructor with AustinContext
   */
  public AbstractWorkEntryList(AustinContext ctx)
  {
    m_ctx = ctx;
  }

  /**
   * Constructor with AustinContext and IContainer
   */
  public AbstractWorkEntryList(AustinContext ctx, IContainer container)
  {
    m_ctx                       = ctx;
    m_container                 = container;
  }

  /**
   * Delegates the id loading to the id source constructor; the selection id is recorded afterwards
   * and used later when fetching search results.
   */
  public AbstractWorkEntryList(AustinContext ctx, IEntrySelection selection) throws AustinException {
    this(ctx, selection.getContainer(), selection.getIdSource());
    m_selectionId               = selection.getId();
  }

  public AbstractWorkEntryList(AustinContext ctx, IContainer container, IIdSource idSource) throws AustinException {
    m_ctx                       = ctx;
    m_container                 = container;

    // The user setting defaults to "true", so without a stored value the larger limit applies; the
    // two configuration keys are each read with their own fallback.
    boolean bSortInPage = "true".equals(StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM.db, "DEFAULT_INSTANCE"), "true"));
    int limit;
    if (bSortInPage)
    {
      // Non-positive configured limits fall back to the default so at least one id is loaded; a
      // list larger than the limit is truncated here and the remaining ids are never added.
      limit = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit"), Const.DEFAULT_WORKLIST_INITIAL_SIZE_LIMIT);
      if (limit < 1)
      {
        limit = Const.DEFAULT_WORKLIST_INITIAL_SIZE_LIMIT;
      }
    }
    else
    {
      limit = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit_with_sort_all_enabled"), Const.DEFAULT_WORKLIST_INITIAL_SIZE_LIMIT_WITH_SORT_ALL_ENALBED);
      if (limit < 1)
      {
        limit = Const.DEFAULT_WORKLIST_INITIAL_SIZE_LIMIT_WITH_SORT_ALL_ENALBED;
      }
    }
    // Only ids are loaded up front; entries are fetched lazily in windows by get().
    int[] ids = idSource.getIds(0, Math.min(limit, idSource.size()));
    boolean isArraySearchResultIdSource = (idSource instanceof ArraySearchResultIdSource);
    boolean isQuerySearchResultIdSource = (idSource instanceof QuerySearchResultIdSource);
    for (int i=0 ; i<ids.length ; i++)
    {
      WorkEntry workEntry = new WorkEntry(ids[i]);
      if (isArraySearchResultIdSource)
      {
        // The search result index i matches the id index i because both start at 0 in the same id
        // source.
        workEntry.setEntrySearchResult(((ArraySearchResultIdSource)idSource).getEntrySearchResult(i));
      }
      else if (isQuerySearchResultIdSource)
      {
        // Query-based sources defer search results; fetchIfNecessary() loads them for entries
        // tagged ESR_REQUIRED, from those stored under the source's selection.
        workEntry.setEntrySearchResult(EntrySearchResult.ESR_REQUIRED);
        m_selectionId = ((QuerySearchResultIdSource)idSource).getSelectionId();
      }
      m_alWorkEntries.add(workEntry);
    }
  }

/////////////////////////////////////////////////////////
// Collection methods                                  //
/////////////////////////////////////////////////////////


  /**
   * Add an IWorkEntry at an index in the collection.
   * @param index
   * @param wentry The IWorkEntry to add
   */
  public void add(int index, IWorkEntry wentry)
  {
    m_alWorkEntries.add(index, wentry);
  }

  /**
   * Add an IWorkEntry to the end of the collection.
   * @param wentry The IWorkEntry to add
   */
  public boolean add(IWorkEntry wentry)
  {
    return m_alWorkEntries.add(wentry);
  }

  /**
   * populates this WorkEntryList with all the Ids from entryIds
   * addAll causing all the ids to be added to the WorkEntryList,
   * *after* any existing ids
   *
   * @param entryIds  contains all the Ids to add into this WorkEntryList
   */
  public boolean addAll(MultiTypeList entryIds) throws AustinException
  {
    return addAll(m_alWorkEntries.size(), entryIds);
  }

  /**
   * populates this WorkEntryList with all the Ids from entrySet
   * addAll causing all the ids to be added to the WorkEntryList,
   * *after* any existing ids
   *
   * @param entrySet  contains all the Ids to add into this WorkEntryList
   */
  public boolean addAll(IEntrySet entrySet) throws AustinException
  {
    return addAll(m_alWorkEntries.size(), entrySet);
  }

  /**
   *
   * @param entrySet  contains all the Ids to add into this WorkEntryList
   * @param index indicates where in the WorkEntryList
   *              all the entryIds from entrySet
   *              should be inserted
   */
  public boolean addAll(int index, IEntrySet entrySet) throws AustinException
  {
    // get an array of entry ids
    int[] ids = entrySet.getIdSource().getIds();

    return _addAll(index, ids);
  }

  /**
   * all the entry Ids from entryIds onto this WorkEntryList
   * causing all the entryIds to be added to this WorkEntryList,
   * starting at index
   * @param  index     indicates where in the WorkEntryList
   *                   all the entryIds from entryIds
   *                   should be inserted
   * @param  entryIds  contains all the Ids to add into this WorkEntryList
   */
  public boolean addAll(int index, MultiTypeList entryIds) throws AustinException
  {
    // get an array of entry ids
    int[] ids = entryIds.toArrayInt();

    return _addAll(index, ids);
  }

  /**
   * Returns a MultiTypeList of the Ids that this WorkEntryList contains
   * @return MultiTypeList  list of entry Ids in this WorkEntryList, MT_INT
   */
  public MultiTypeList getEntryIds()
  {
    MultiTypeList entryIds = new MultiTypeList();
    if (m_alWorkEntries != null)
    {
      for (int i = 0; i < m_alWorkEntries.size(); i++)
      {
        IWorkEntry workEntry = shallowGet(i);
        entryIds.addInt(workEntry.getId());
      }
    }
    return entryIds;
  }

  /**
   * Returns a MultiTypeList of the Idxs that contatain entries
   * having the state passed
   * @return MultiTypeList  list of indexes, MT_INT
   */
  public MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state)
  {
    MultiTypeList indexes = new MultiTypeList();
    if (m_alWorkEntries != null)
    {
      for (int i = 0; i < m_alWorkEntries.size(); i++)
      {
        IWorkEntry entry = shallowGet(i);
        if (entry.getState() == state)
        {
          indexes.addInt(i);
        }
      }
    }
    return indexes;
  }

  /**
   * Move all marked Work Entries to the front of the work entry list.
   * Preserve the ordering.
   */
  public void moveMarkedToFront()
  {
    if (m_alWorkEntries != null)
    {
      int cInsertPosition = 0;
      // Removing at i and inserting at a lower position leaves size unchanged and shifts the
      // entries between them right by one, so the next unvisited entry is still at i + 1 and the
      // scan stays correct.
      for (int i = 0; i < m_alWorkEntries.size(); i++)
      {
        IWorkEntry workEntry = shallowGet(i);
        if (workEntry.isMarked())
        {

          // Only pointful is the insertion point is different from
          // the current position
          if (i != cInsertPosition)
          {
            m_alWorkEntries.remove(i);
            m_alWorkEntries.add(cInsertPosition, workEntry);
          }

          cInsertPosition++;
        }
      }
    }
  }

  /**
   * Move all Work Entries with state passed to the front of the work entry list.
   * Preserve the ordering.
   */
  public void moveToFront(WorkEntryStateEnum state)
  {
    if (m_alWorkEntries != null)
    {
      int cInsertPosition = 0;
      // Same stable partition as moveMarkedToFront(), keyed on state identity instead of the
      // marked flag.
      for (int i = 0; i < m_alWorkEntries.size(); i++)
      {
        IWorkEntry workEntry = shallowGet(i);
        if (workEntry.getState() == state)
        {

          // Only pointful is the insertion point is different from
          // the current position
          if (i != cInsertPosition)
          {
            m_alWorkEntries.remove(i);
            m_alWorkEntries.add(cInsertPosition, workEntry);
          }

          cInsertPosition++;
        }
      }
    }
  }

  /**
   * Clear the entire collection.
   */
  public void clear()
  {
    m_alWorkEntries.clear();
  }

  /**
   * Removes all unsaved changes in the Entries and restores
   * them from the database.
   */
  public void flush() throws AustinException
  {
    for (int i = 0; i < m_alWorkEntries.size(); i++)
    {
      WorkEntry wentry = (WorkEntry) m_alWorkEntries.get(i);
      // Entries being processed are never touched. For the rest, an id of -1 identifies an entry
      // with no database copy, which is dropped; others lose their cached IEntry so the next get()
      // reloads it.
      if (!wentry.isMarkedNew() &&
         (wentry.getState() != WorkEntryStateEnum.PROCESSING_ENUM))
      {
        if (wentry.getId() == -1)
        {
          // This is a simple not-yet-persisted entry.
          m_alWorkEntries.remove(i);
          // Steps back so the entry shifted into slot i after the removal is not skipped.
          i--;
        }
        else
        {
          // Get rid of changes
          wentry.setEntry(null);
          wentry.onEntryReverted();
        }
      }
      else
      {
        if (wentry.getState() != WorkEntryStateEnum.PROCESSING_ENUM)
        {
          wentry.onNewEntryReverted();
        }
      }
    }
  }

  /**
   * Answer the contained element at index.
   * @param index
   * @return the Object the element at index as IWorkEntry
   */
  public IWorkEntry shallowGet(int index) {
    // An empty list yields null for any index, but a non-empty list still throws for an index out
    // of range.
    if (null == m_alWorkEntries ||
        m_alWorkEntries.size() == 0)
      return null;

    Object obj = m_alWorkEntries.get(index);
    if (null == obj)
      return null;
    return (IWorkEntry) obj;
  }

  /**
   * Answer the contained element at index.
   * @param index
   * @return the Object the element at index as IWorkEntry
   */
  public IWorkEntry get(int index)
  {
    // Unlike shallowGet(), this bounds-checks and loads the IEntry for the window around index.
    if (index < 0 || index >= size())
    {
      throw new NoSuchElementException("[index:" + index + "] [size: " + size() + "]");
    }

    try
    {
      // The soft reference to a fresh object serves as a probe: if the collector cleared it during
      // the fetch, memory was under pressure, and checkMemory() decides whether to fail.
      SoftReference s = new SoftReference(new Object());

      fetchIfNecessary(index);

      if (s.get() == null)
      {
        checkMemory();
      }
    }
    catch (AustinException e)
    {
      logger.error("Failed to fetch the entry at index [" + index + "]", e);
      // The intent here is to put a NULL IEntry.
      // This would happen only if an Id is no longer valid.
      // This may be the case if the some showstopper
      // occurs where an AustinException is thrown.
      // Remember that in the AbstractWorkEntryList,
      // only the Ids of the Entries are kept, the
      // actual Entries are fetched if needed.
    }

    return (IWorkEntry) m_alWorkEntries.get(index);
  }

  /**
   * Answer an Iterator over this collection.
   * Methods on the Iterator:
   * <ul>
   * <li>
   *   <code>iter.hasNext()</code>
   * </li>
   * <li>
   *   <code>iter.next()</code>
   * </li>
   * <li>
   *   <code>iter.remove()</code>
   * </li>
   * </ul>
   * @return Iterator
   */
  public Iterator iterator()
  {
    return new AbstractWorkEntryListIterator();
  }

  /**
   * Answer a ListIterator over this collection.
   * Methods on the ListIterator:
   * <ul>
   * <li>
   *   <code>iter.hasNext()</code>
   * </li>
   * <li>
   *   <code>iter.next()</code>
   * </li>
   * <li>
   *   <code>iter.hasPrevious()</code>
   * </li>
   * <li>
   *   <code>iter.previous()</code>
   * </li>
   * <li>
   *   <code>iter.add()</code>
   * </li>
   * <li>
   *   <code>iter.remove()</code>
   * </li>
   * <li>
   *   <code>iter.set()</code>
   * </li>
   * <li>
   *   <code>iter.nextIndex()</code>
   * </li>
   * <li>
   *   <code>iter.previousIndex()</code>
   * </li>
   * </ul>
   * @return List Iterator
   */
  public ListIterator listIterator()
  {
    return new AbstractWorkEntryListIterator();
  }

  /**
   * Answer a ListIterator over this collection, starting at index
   * Methods on the ListIterator:
   * <ul>
   * <li>
   *   <code>iter.hasNext()</code>
   * </li>
   * <li>
   *   <code>iter.next()</code>
   * </li>
   * <li>
   *   <code>iter.hasPrevious()</code>
   * </li>
   * <li>
   *   <code>iter.previous()</code>
   * </li>
   * <li>
   *   <code>iter.add()</code>
   * </li>
   * <li>
   *   <code>iter.remove()</code>
   * </li>
   * <li>
   *   <code>iter.set()</code>
   * </li>
   * <li>
   *   <code>iter.nextIndex()</code>
   * </li>
   * <li>
   *   <code>iter.previousIndex()</code>
   * </li>
   * </ul>
   * @return List Iterator
   */
  public ListIterator listIterator(int index)
  {
    return new AbstractWorkEntryListIterator(index);
  }

  /**
   * Remove the IWorkEntry at <code>index</code> and answer it.
   */
  public IWorkEntry remove(int index)
  {
    IWorkEntry iWorkEntry = (IWorkEntry) m_alWorkEntries.remove(index);
    return iWorkEntry;
  }

  /**
   * Set the IWorkEntry <code>wentry</code> at <code>index</code>,
   * replacing the existing one, which is answered.
   * @param index the index to set
   * @param wentry the IWorkEntry
   */
  public IWorkEntry set(int index, IWorkEntry wentry)
  {
    return (IWorkEntry) m_alWorkEntries.set(index, wentry);
  }

  /**
   * Answer the size of the collection
   * @return int
   */
  public int size()
  {
    return m_alWorkEntries.size();
  }

  /////////////////////////////////////////////////
  // End of collection methods                   //
  /////////////////////////////////////////////////

  /**
   * This method returns an IEntrySet holding all the
   * IEntries, within a specified range, that are marked
   * and synced, or marked and new
   * @param nStart - specifies starting (inclusive) index in the WorkEntryList
   * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
   */
  public IEntrySet getMarkedEntries(int nStart, int nEnd)
  {
    return buildEntrySetFromWorkEntryList(getMarkedWorkEntries(nStart, nEnd, false));
  }

  /**
   * This method returns an IEntrySet holding all the
   * IEntries, within a specified range, that are marked
   * and marked new. In addition, the returned work entries
   * will be unmarked and queued.
   * @param nStart - specifies starting (inclusive) index in the WorkEntryList
   * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
   */
  public IEntrySet getMarkedEntriesForProcessing(int nStart, int nEnd)
  {
    return buildEntrySetFromWorkEntryList(getMarkedWorkEntries(nStart, nEnd, true));
  }

  private List getMarkedWorkEntries(int nStart, int nEnd, boolean forProcessing)
  {
    // Negative bounds yield null rather than an empty list, and the stack trace is only printed.
    if ((nStart < 0) || (nEnd < 0))
    {
      Thread.dumpStack();
      return null;
    }
    ArrayList alEntries = new ArrayList();
    for (int i = nStart; i < nEnd; i++)
    {
      IWorkEntry wentry = shallowGet(i);
      // The marked flag alone is not enough; only the listed states qualify. With forProcessing
      // the entry is unmarked and queued as it is collected.
      if ((null != wentry) && wentry.isMarked() &&
          ((wentry.getState() == WorkEntryStateEnum.DIRTY_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.VALIDATION_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.NEW_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RESERVE_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RELEASE_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.MOVEOUT_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.CHECKOUT_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.ALREADY_RESERVED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.DB_SYNC_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.CHECKOUT_FAILED_DUE_TO_DEPENDANT_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RELEASE_FAILED_DUE_TO_DEPENDANT_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM))
          )
      {
        alEntries.add(wentry);
        if (forProcessing)
        {
          wentry.setMarked(false);
          wentry.onEntryQueued();
        }
      }
    }
    return alEntries;
  }

  public int queueMarkedEntries(int nStart, int nEnd)
  {
    int c = 0;
    for (int i = nStart; i < nEnd; i++)
    {
      IWorkEntry wentry = shallowGet(i);
      // This state list is shorter than getMarkedWorkEntries(): the checkout states and
      // ATTRIBUTE_LOCKED are not queued here. Entries are queued but stay marked.
      if (wentry.isMarked() &&
          ((wentry.getState() == WorkEntryStateEnum.DIRTY_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.VALIDATION_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.SAVE_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.NEW_ENUM) ||

              (wentry.getState() == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RESERVE_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RELEASE_FAILED_DUE_TO_DEPENDANT_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.RELEASE_FAILED_ENUM) ||
              (wentry.getState() == WorkEntryStateEnum.MOVEOUT_FAILED_ENUM) ||

              (wentry.getState() == WorkEntryStateEnum.DB_SYNC_ENUM)
          )
          )
          {
            wentry.onEntryQueued();
            c++;
          }
        }
        return c;
      }

      /**
       * Queries the DB for the current states of the WorkEntries specified.
       * First parameter is a set of the last event ids
       * of the work entries.
       * Second parameter is a set of the entry ids of the
       * work entries.
       * Returns rows containing entry id, state, colArea id, colArea info string.
       */
      protected String[][] getWorkEntryStatusesFromDB(FastIntHashSet lastEventIds,
                                                      FastIntHashSet entryIds)
      {
        return AbstractWorkflowEvent.getWorkEntryStatesAfterCheckout(m_ctx, lastEventIds, entryIds,
                                                                     m_container.getContainerType(), m_container.getVersionId());
      }

      /**
       * Set the number of IEntrys that should be cached/fetched at a time.
       * If this method is not called, the default is DEFAULT_FETCH_WINDOW_SIZE
       * @param int the new number
       */
      public void setFetchWindowSize(int size)
      {
        // Sizes below the default are raised to it, so the window never shrinks below 10.
        if (size < DEFAULT_FETCH_WINDOW_SIZE)
        {
          m_nFetchWindowSize = DEFAULT_FETCH_WINDOW_SIZE;
        }
        else
        {
          m_nFetchWindowSize = size;
        }
      }

      /**
       * Returns the number of IEntrys that will be cached/fetched at a time.
       */
      public int getFetchWindowSize()
      {
        return m_nFetchWindowSize;
      }

      /**
       * Sets the start index for the IEntries whose instances should be cached.
       * If an IEntry at a particular index is requested, and it is not found
       * in the current cache, then a new start index will be set to that
       * index, and the next getFetchWindowSize() IEntries will be cached.
       * However, if an IEntry at an index less than the start index, but greater
       * than or equal to the start index minus the fetch window size is requested,
       * then the cache at those indices will be populated by the next
       * getFetchWindowSize() IEntries starting at that index.
       * @param int the new starting cache index
       */
      public void setFetchWindowStart(int start)
      {
        m_nFetchWindowStart = start;
      }

      /**
       * Returns the index from which the IEntries will be cached/fetched.
       */
      public int getFetchWindowStart()
      {
        return m_nFetchWindowStart;
      }

      /**
       * Causes the IEntry at <index> to be reverted to the DB copy.
       * Any changes that may have been made to the IEntry
       * will be wiped out
       * @param int the index of the entry to sync
       */
      public void sync(int index) throws AustinException
      {
        if (index < 0 || index >= size())
        {
          throw new NoSuchElementException("[index:" + index + "] [size: " + size() + "]");
        }

        // get() ensures the IEntry is loaded before it is reverted.
        WorkEntry workEntry = (WorkEntry) get(index);
        WorkEntryStateEnum state = workEntry.getState();
        if (state == WorkEntryStateEnum.PROCESSING_ENUM)
        {
          throw new LocalizedException("The entry with index [" + index + "] cannot be synced while it is being processed",
              ResourceList.GENERAL_INFO_WAIT_COMPLETION);
        }
        if (workEntry.isMarkedNew())
        {
          return;
        }
        IEntry entry = workEntry.getEntry();
        if (entry != null)
        {
          // Called with -1 before reloading; what that does is up to the IEntry implementation.
          entry.notifyEventSubmitted(-1);
          IEntry freshEntry = getEntryFromDb(entry.getId());
          if (freshEntry != null)
          {
            workEntry.setEntry(freshEntry);
          }
          else
          {
            // When the entry no longer exists in the database the work entry is dropped, yet this
            // detached object is still reverted and unmarked below.
            remove(index);
          }
        }
        else
        {
          logger.warn("entry is null, but state is not " + "dbsync" + ": " + workEntry);
        }
        workEntry.onEntryReverted();
        workEntry.setMarked(false);
      }

      /**
       * Count the number of marked entries in the
       * provided range.
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public int countMarked(int nStart, int nEnd)
      {
        int c = 0;
        if (m_alWorkEntries != null)
        {
          for (int i = nStart; i < nEnd; i++)
          {
            IWorkEntry workEntry = shallowGet(i);
            if (workEntry.isMarked())
            {
              c++;
            }
          }
        }
        return c;
      }

      public int countMarkedNew()
      {
        int c = 0;
        if (m_alWorkEntries != null)
        {
          for (int i = 0; i < m_alWorkEntries.size(); i++)
          {
            IWorkEntry workEntry = shallowGet(i);
            if (workEntry.isMarkedNew())
            {
              c++;
            }
          }
        }
        return c;
      }

      /**
       * Count the number of entries with the
       * provided state in the provided range.
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public int countHavingState(int nStart, int nEnd, WorkEntryStateEnum state)
      {
        int c = 0;
        if (m_alWorkEntries != null)
        {
          for (int i = nStart; i < nEnd; i++)
          {
            IWorkEntry workEntry = shallowGet(i);
            // States are compared by num, not by identity, unlike the other state checks in this
            // class.
            if (workEntry != null && workEntry.getState() != null &&
                workEntry.getState().num == state.num)
                {
                  c++;
                }
          }
        }
        return c;
      }

      /**
       * Count the number of entries with the
       * provided state in the whole list.
       * @param state - the state of the work entry
       */
      public int countHavingState(WorkEntryStateEnum state)
      {
        if (m_alWorkEntries != null)
        {
          return countHavingState(0, m_alWorkEntries.size(), state);
        }
        else
        {
          return 0;
        }
      }

      /**
       * For all marked entries in the provided range,
       * reset the marked flag to false.
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       * @return int - number of marked up entries
       */
      public int clearMarked(int nStart, int nEnd)
      {
        int c = 0;
        if (m_alWorkEntries != null)
        {
          for (int i = nStart; i < nEnd; i++)
          {
            IWorkEntry workEntry = shallowGet(i);
            if ((null != workEntry) && workEntry.isMarked())
            {
              workEntry.setMarked(false);

              c++;
            }
          }
        }
        return c;
      }

      /**
       * This will clone those entries marked in the
       * selection indicated by [nStart,nEnd) and append the clones.
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       * @param bCloneSubEntries - a flag to indicate whether subentries should also
       *                           be cloned
       */
      public void cloneMarked(int nStart, int nEnd, boolean bCloneSubEntries)
      {
        // list of indices of the cloned entries
        ArrayList alIndexesToClone = new ArrayList();
        // Clones are appended past nEnd, so they are outside the scanned range and are not cloned
        // again; a new entry stays marked while the others are unmarked.
        for (int i = nStart; i < nEnd; i++)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarked())
          {
            alIndexesToClone.add(new Integer(i));
            //  a marked new entry stays marked
            if (!workEntry.isMarkedNew())
            {
              workEntry.setMarked(false);
            }
            //  clone up the corresponding Entry
            IEntry cloneEntry = cloneEntry(i, bCloneSubEntries);
            //  create a WorkEntry for the new Entry
            IWorkEntry cloneWorkEntry = new WorkEntry(cloneEntry, true);
            //  and add into this WorkEntryList
            add(cloneWorkEntry);
          }
        }
      }

      /**
       * For all marked entries in the provided range,
       * "drop" (delete) the corresponding entries
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public void dropMarked(int nStart, int nEnd) throws AustinException
      {
        // Need to go through them in reverse order to conserve indexes.
        for (int i = nEnd - 1; i >= nStart; i--)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarked())
          {
            remove(i);
          }
        }
      }

      /**
       * For all marked new entries in the provided range, drop them
       * from the work entry list
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public void dropMarkedNew(int nStart, int nEnd) throws AustinException
      {
        // Need to go through them in reverse order to conserve indexes.
        for (int i = nEnd - 1; i >= nStart; i--)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarkedNew())
          {
            remove(i);
          }
        }
      }

      /**
       * For all marked new entries in the provided range,
       * refresh them. This is so they will blow away all previously
       * entered values and reset to default.
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public void refreshMarkedNew(int nStart, int nEnd) throws AustinException
      {
        // You might be surprised, but it is important to go through them in reverse order.
        for (int i = nEnd - 1; i >= nStart; i--)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarkedNew())
          {
            // get the Container and the old IEntry
            IEntry entry = null;
            IContainer container = getContainer();
            IEntry oldEntry = workEntry.getEntry();
            if (container instanceof ICatalog)
            {
              // take the old entry's categories
              Collection entryParents = ((IItem)oldEntry).getCategories();

              entry = ((ICatalog)container).newItem();

              // now assign the old parents to the new entry
              for (Iterator iterator = entryParents.iterator(); iterator.hasNext();)
              {
                ICategory parentCategory = (ICategory) iterator.next();
                ((IItem)entry).addToCategoryMapAndCCMCategories(parentCategory);
              }
            }
            else if (container instanceof ICategoryTree)
            {
              Collection entryParents = ((ICategory)oldEntry).getParents().values();
              entry = ((ICategoryTree)container).newCategory("",
                  "",
                  false, true, false ,
                  entryParents);

              // now add the new entry to the old entry's parents
              for (Iterator iterator = entryParents.iterator(); iterator.hasNext();)
              {
                ICategory parentCategory = (ICategory) iterator.next();
                // detach the old entry from this parent
                ((Category)parentCategory).removeChild((Category) oldEntry, true);
                // and attach the new entry to it
                parentCategory.addChild((ICategory)entry);
              }
            }
            else
            {
              throw new AustinException("Failed to instantiate an entry for an unknown container type.");
            }

            // The new entry is populated with default values, replacing whatever was entered.
            EntryPopulator entryPopulator = new EntryPopulator(m_ctx, false, false, false, false,
                true, true);
            entryPopulator.populateEntry(entry, null);
            entry.getMasterNode().populateNonPersisted(null);

            if (container instanceof ICategoryTree) {
              entry.setColAreaInfoString(((Category)entry).getCollabInfo());
            }
            workEntry.setEntry(entry);
          }
        }
      }

      /**
       * This method is used to refresh the state of the work entries contained in this work entry list.
       */
      public void refreshState()
      {
        FastIntHashSet lastEventIds = new FastIntHashSet();
        FastIntHashSet entryIds = new FastIntHashSet();
        FastIntObjectHashMap entryIdToWorkEntry = new FastIntObjectHashMap(m_alWorkEntries.size());
        for (Iterator iterator = m_alWorkEntries.iterator(); iterator.hasNext(); )
        {
          IWorkEntry workEntry = (IWorkEntry) iterator.next();
          int lastEventId = workEntry.getLastEventId();
          // Only entries with a recorded event can have a state in the database; if none has one
          // the query is skipped.
          if (lastEventId != -1)
          {
            lastEventIds.add(lastEventId);
            int entryId = workEntry.getId();
            entryIds.add(entryId);
            entryIdToWorkEntry.put(entryId, workEntry);
          }
        }

        if (entryIds.size() == 0)
        {
          return;
        }

        String[][] queryResults = getWorkEntryStatusesFromDB(lastEventIds, entryIds);

        for (int i = 0; i < queryResults.length; i++)
        {
          String[] row = queryResults[i];
          String sEntryId = row[0];
          // Each row is entry id, state name, collaboration area id, info string; a non-numeric id
          // throws NumberFormatException out of this method.
          int entryId = Integer.parseInt(sEntryId);
          String status = row[1];
          String sColAreaId = row[2];
          String sColAreaInfoString = row[3];
          WorkEntryStateEnum workEntryStatus = WorkEntryStateEnum.getEnumFromDbName(status);
          WorkEntry workEntry = (WorkEntry) entryIdToWorkEntry.get(entryId);
          if (workEntry == null)
          {
            logger.error("Could not find work entry with entry id " + entryId + ", entryIdToWorkEntry = " + entryIdToWorkEntry, new Throwable());
          }
          else
          {
            workEntry.setState(workEntryStatus);
            IEntry entry = workEntry.getEntry();
            if (entry != null && workEntryStatus == WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM)
            {
              IAttributes attributes = new Attributes();
              // The attributes built here are not used after this line; only the info string is
              // applied to the entry.
              attributes.setValue(Checks.NODE_ID_DEFAULT_VALUE + "", sColAreaId);

              entry.setColAreaInfoString(sColAreaInfoString);
            }
            else if (workEntryStatus == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM)
            {
              workEntry.setEntryReserved(true);
            }
            else if (workEntryStatus == WorkEntryStateEnum.RESERVE_FAILED_ENUM ||
                workEntryStatus == WorkEntryStateEnum.RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM)
            {
              workEntry.setEntryReserved(false);
            }
            else if (workEntryStatus == WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM)
            {
              workEntry.onEntryCheckedOut(false);
            }
            else if (workEntryStatus == WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM)
            {
              workEntry.onEntryCheckedOut(false);
            }
          }
        }
      }

      /**
       * For all marked entries in the provided range,
       * revert the corresponding entry
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public void revertMarked(int nStart, int nEnd) throws AustinException
      {
        // sync() may remove an entry; the index and end are then stepped back so no entry is
        // skipped.
        for (int i = nStart; i < nEnd; i++)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarked())
          {
            int nSize = size();
            sync(i);
            if (size() < nSize)
            {
              i--;
              nEnd--;
            }
          }
        }
      }

      /**
       * For all marked entries in the provided range,
       * reserve the corresponding entry
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public void reserveMarked(int nStart, int nEnd) throws AustinException
      {
        // You might be surprised, but it is important to go through them in reverse order.
        for (int i = nEnd - 1; i >= nStart; i--)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarked())
          {
            IEntry entry = workEntry.getEntry();

            // A reserved entry is skipped; release below applies even if already released.
            if (!entry.isReserved())
            {
              // reserve this entry
              entry.reserve();
            }
          }
        }
      }

      /**
       * For all marked entries in the provided range,
       * release the corresponding entry
       * @param nStart - specifies starting (inclusive) index in the WorkEntryList
       * @param nEnd   - specifies ending (exclusive) index in the WorkEntryList
       */
      public void releaseMarked(int nStart, int nEnd) throws AustinException
      {
        // You might be surprised, but it is important to go through them in reverse order.
        for (int i = nEnd - 1; i >= nStart; i--)
        {
          IWorkEntry workEntry = shallowGet(i);
          if (workEntry.isMarked())
          {
            IEntry entry = workEntry.getEntry();

            // release this entry regardless of whether it has been previously released.
            entry.release();
          }
        }
      }

      /**
       * Answers back the <code>IContainer</code> instance for which this
       * <code>AbstractWorkEntryList</code> instance was constructed.
       * @return IContainer
       */
      public IContainer getContainer()
      {
        return m_container;
      }

/////////////////////////////////////////////////////////
// Abstract internal methods, implemented by the       //
// concrete subclasses                                 //
/////////////////////////////////////////////////////////

      /**
       * Implemented by the concrete subclasses.
       *
       * @param  wentries  Collection containing IWorkEntry items
       * @return IEntrySet with the Entries associated with those
       *         IWorkEntry items
       */
      protected abstract IEntrySet buildEntrySetFromWorkEntryList(List wentries);


      /**
       * Implemented by the concrete subclasses.
       *
       * @param  entryIds[]  an array of ints containing the entry ids
       * @return IEntrySet holding the corresponding entries
       */
      protected abstract IEntrySet getEntrySet(int[] entryIds) throws AustinException;


      /**
       * Clone an entry
       * @param index - the index of the entry to clone
       * @param bCloneSubEntries - a flag to indicate whether subentries should also
       *                           be cloned
       */
      protected IEntry cloneEntry(int index, boolean bCloneSubEntries)
      {
        // Uses get(), so cloning may trigger a window fetch; bCloneSubEntries is not passed on and
        // true is always used.
        IEntry entry = (get(index)).getEntry();
        IEntry cloneEntry = entry.cloneEntry(true);
        return cloneEntry;
      }

      /**
       * Returns the boundaries of the cache range that contains the specified
       * index, or if the specified index falls outside of the current cache
       * range, then it returns the next cache range starting at the specified
       * index.
       *
       * @param index to check against
       * @return int array containing the beginning [0] and end [1]
       */
      protected int[] getFetchWindow(int index)
      {
        int iBegin = getFetchWindowStart();
        int iEnd = Math.min(iBegin + getFetchWindowSize(), m_alWorkEntries.size());

        // An index equal to iEnd lies outside the window; e.g. start 0, size 10, index 10 moves
        // it to [10,20).
        if (index < iBegin || index >= iEnd)
        {
          // index lies outside of fetch window, so change the fetch window start
          iBegin = index;
          iEnd = Math.min(index + getFetchWindowSize(), m_alWorkEntries.size());
        }

        return new int[]{iBegin, iEnd};
      }

      /**
       * Queries the db for the entry if the entry is not present for the work entry at position <index> in the list.
       * In addition, marks entries with states equal to DB_SYNC_ENUM for removal from the cache
       * @param index the index of the entry being fetched
       */
      protected void fetchIfNecessary(int index) throws AustinException
      {
        String this_function = "AbstractWorkEntryList::fetchIfNecessary";
        m_ctx.getPerfLog().beginIteration(this_function);

        if (null == ((IWorkEntry) m_alWorkEntries.get(index)).getEntry())
        {
          String fetchNeededFunction = "AbstractWorkEntryList::fetchIfNecessary-fetch-neded";
          m_ctx.getPerfLog().beginIteration(fetchNeededFunction);

          //  collect ids to fetch for this window
          HashMap hmIdWorkEntry = new HashMap();
          MultiTypeList entryIds = new MultiTypeList();
          MultiTypeList entrySearchResultIds = new MultiTypeList();
          // The window is recomputed from the stored start but never saved back, so each fetch
          // that falls outside the stored window re-derives it from the requested index; e.g. size
          // 10, start 0, index 25 in a 100-entry list gives [25,35).
          int[] aWindow = getFetchWindow(index);
          int iBegin = aWindow[0];
          int iEnd = aWindow[1];
          for (int j = iBegin; j < iEnd; j++)
          {
            IWorkEntry wentry = (IWorkEntry) m_alWorkEntries.get(j);

            //  if the entry is not already cached and
            //  is not - "new entry" - without a real id, fetch it
            if ((wentry.getEntry() == null) && (!wentry.isNewEntry()))
            {
              int id = wentry.getId();
              entryIds.addInt(id);
              // check for uniqueness of entry ids
              if (hmIdWorkEntry.put("" + id, wentry) != null)
              {
                throw new AustinException("got duplicate entry id for workentry [" + id + "]");
              }

              //  reset the id
              wentry.setId(-1);

              if (wentry.getEntrySearchResult() == EntrySearchResult.ESR_REQUIRED)
                entrySearchResultIds.addInt(id);
            }
          }

          int[] aIds = entryIds.toArrayInt();

          IEntrySet set;
          try
          {
            set = getEntrySet(aIds);
          }
          catch (AustinException e)
          {
            // give the work entries back their ids so a later get() can fetch them again
            for (int k = 0; k < aIds.length; k++)
            {
              ((IWorkEntry) hmIdWorkEntry.get("" + aIds[k])).setId(aIds[k]);
            }
            throw e;
          }

          // populate work entry list
          Iterator iter = set.getIterator();
          // Iteration stops at the first null entry, so any entries the set would yield after it
          // are not attached in this pass.
          while (iter.hasNext())
          {
            IEntry entry = (IEntry) iter.next();
            if (entry == null)
            {
              break;
            }
            int id = entry.getId();
            IWorkEntry wentry = (IWorkEntry) hmIdWorkEntry.get("" + id);

            wentry.setEntry(entry);
          }

          if (entrySearchResultIds.size() != 0)
          {
            EntrySearchResult[] entrySearchResults =
                EntrySearchResult.fetchEntrySearchResults(m_ctx, m_container.getId(),
                    m_selectionId, entrySearchResultIds.toArrayInt());

            if (null != entrySearchResults)
            {
              for (int i = 0; i < entrySearchResults.length; i++)
              {
                EntrySearchResult entrySearchResult = entrySearchResults[i];
                // Each returned search result is matched back through the same id map, so it must
                // carry an id that was requested in this window.
                IWorkEntry wentry = (IWorkEntry) hmIdWorkEntry.get("" + entrySearchResult.getId());

                wentry.setEntrySearchResult(entrySearchResult);
              }
            }
          }

          //  cleanup Entries outside this window
          //
          for (int j = 0; j < m_alWorkEntries.size(); j++)
          {
            if (j < iBegin || j >= iEnd)
            {
              IWorkEntry wentry = (IWorkEntry) m_alWorkEntries.get(j);
              if (wentry.getState() == WorkEntryStateEnum.DB_SYNC_ENUM)
              {
                wentry.setEntry(null);
              }
            }
          }
          m_ctx.getPerfLog().endIteration(fetchNeededFunction);
        }
        m_ctx.getPerfLog().endIteration(this_function);
      }

      /**
       * For a given entry Id, fetches the latest version of
       * the corresponding entry from the db
       * @param  entryId the Id of the entry to fetch
       * @return IEntry  the fetched entry
       */
      protected abstract IEntry getEntryFromDb(int entryId) throws AustinException;

/////////////////////////////////////////////////////////
// End Abstract internal methods                       //
/////////////////////////////////////////////////////////


/////////////////////////////////////////////////////////
// private internal helper methods                     //
/////////////////////////////////////////////////////////

      private boolean _addAll(int index, int[] ids) throws AustinException
      {
        ArrayList alWorkEntries = new ArrayList(ids.length);

        for (int i = 0; i < ids.length; i++) {
          int id = ids[i];

          // create a work entry with this id
          WorkEntry workEntry = new WorkEntry(id);

          // add this new work entry to the end of the work entry list
          alWorkEntries.add(workEntry);
        }

        // Inserts fresh ids-only work entries at index; the existing entries there shift right.
        return m_alWorkEntries.addAll(index, alWorkEntries);
      }

      /**
       * Iterator for WorkEntryLists
       */
      public class AbstractWorkEntryListIterator implements ListIterator
      {
        protected int m_index = 0;
        private int m_lastIndex = -1;

        public AbstractWorkEntryListIterator()
        {
          m_index = 0;
        }

        public AbstractWorkEntryListIterator(int index)
        {
          m_index = index;
        }

        public boolean hasNext()
        {
          return (m_index < m_alWorkEntries.size());
        }

        public boolean hasPrevious()
        {
          return ((m_index - 1) >= 0);
        }

        public int nextIndex()
        {
          return m_index;
        }

        public int previousIndex()
        {
          return (m_index - 1);
        }

        public Object next()
        {
          if (hasNext())
          {
            // Reads through get(), so iterating triggers windowed fetches.
            m_lastIndex = m_index;
            return AbstractWorkEntryList.this.get(m_index++);
          }
          else
          {
            throw new NoSuchElementException();
          }
        }

        public Object previous()
        {
          if (hasPrevious())
          {
            m_lastIndex = --m_index;
            return AbstractWorkEntryList.this.get(m_index);
          }
          else
          {
            throw new NoSuchElementException();
          }
        }

        public void add(Object wentry)
        {
          // The cursor is not advanced after add, so it inserts at the next-read position;
          // remove and set act on the last returned element.
          AbstractWorkEntryList.this.add(m_index, (IWorkEntry) wentry);
          m_lastIndex = -1;
        }

        public void remove()
        {
          AbstractWorkEntryList.this.remove(m_lastIndex);
          if (m_lastIndex < m_index)
          {
            m_index--;
          }
          m_lastIndex = -1;
        }

        public void set(Object wentry)
        {
          AbstractWorkEntryList.this.set(m_lastIndex, (IWorkEntry) wentry);
        }
      }

//
// End class for Iterator for WorkEntryLists
//

//////////////////////////////////////////////////////
// End private internal helper methods             //
//////////////////////////////////////////////////////

///////////////////////////////////
// Local Memory Management Methods

      /**
       * Examines the value of the system property 'trigo.memflags'.
       * The flag is expected to contain a max memory setting of the form -Xmx<value-in-MB>m
       * Once the value is obtained, the actual value in bytes is returned.
       * @return  parsed value of memory flags (in bytes)
       */
      private static long parseMemoryFlags()
      {
        try
        {
          //Get the flags
          String flags = System.getProperty("trigo.memflags");
          if (flags == null) return 0;

          //Parse the flags for the appropriate value
          flags = flags.toUpperCase();
          int start = flags.indexOf("MX");
          // The value runs from just after "MX" to the next "M"; e.g. "-Xmx512m" upper-cased is
          // "-XMX512M", giving "512" and 536870912 bytes. Flags with a unit other than M, or none,
          // fail the parse and yield 0.
          int end = flags.indexOf("M", start + 2);
          // start is checked only after its use in the search for end; when "MX" is absent, start
          // + 2 is 1 and end is then found or not on its own, but the -1 test on start still
          // returns 0.
          if (start == -1 || end == -1) return 0;

          //Return the parsed value
          long val = Integer.parseInt(flags.substring(start + 2, end));
          // val is a long, so the multiplication cannot overflow int; values beyond int range
          // already failed in parseInt and fall through to 0.
          return val * 1024 * 1024;
        }
        catch (Exception e)
        {
        }
        return 0;
      }

      /**
       * Checks the memory (if in a controlled memory environment)
       * and throws an out of memory error if there is less than 3 MB of memory left
       */
      private void checkMemory()
      {
        long threshHold = 3 * 1024 * 1024;
        long memLeft;
        // With no trigo.memflags limit the check falls back to the free memory of the currently
        // allocated heap, which can be low even when the heap could still grow.
        if (maxMemory != 0)
        {
          long memUsed = Runtime.getRuntime().totalMemory() -
              Runtime.getRuntime().freeMemory();
          memLeft = maxMemory - memUsed;
        }
        else
        {
          memLeft = Runtime.getRuntime().freeMemory();
        }
        if (memLeft < threshHold)
        {
          // Thrown deliberately below a 3 MB margin, e.g. maxMemory 512 MB (536870912 bytes) and
          // 534773760 used leaves 2097152 bytes, under 3145728, so this throws.
          throw new OutOfMemoryError();
        }
      }

//////////////////////////////////////////
// End Local Memory Management Methods //
    }
