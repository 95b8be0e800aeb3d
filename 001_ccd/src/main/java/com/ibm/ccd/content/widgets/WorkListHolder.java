package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.CheckOutEntryProcessor;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.MacroEntryProcessor;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class WorkListHolder extends AbstractWidget
{
   public static final String copyright = "Licensed Material - Property of Example Vendor" + //$NON-NLS-1$
                                          " , 5724-I68. Copyright Example Vendor 2000, " + //$NON-NLS-1$
                                          "2007" + " - All Rights Reserved. US Government Users Restricted " +  //$NON-NLS-1$ //$NON-NLS-2$
                                          "Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
                                          "Schedule Contract with Example Vendor."; //$NON-NLS-1$
  private static Logger logger = Logger.getLogger(WorkListHolder.class.getName());

   public final static int RICH_SEARCH_PANE = 0;
   public final static int SINGLE_EDIT_PANE = 1;
   public final static int MULTI_EDIT_PANE  = 2;

   public static boolean MUST_SAVE_BEFORE_SWITCHING = Boolean.valueOf(Configuration.getValue("must_save_before_switching_single_multi_edit", "false")).booleanValue();  //$NON-NLS-1$//$NON-NLS-2$
   public static boolean MUST_SAVE_BEFORE_PAGING = Boolean.valueOf(Configuration.getValue("must_save_before_paging_entries", "false")).booleanValue();  //$NON-NLS-1$//$NON-NLS-2$
   public static final boolean ENTRYPREVIEW_REFRESH_ENTRIES_POST_RUN = Boolean.valueOf(Configuration.getValue("entrypreview_refresh_entries_post_run", "true")).booleanValue(); //$NON-NLS-1$ //$NON-NLS-2$
    // Properties are as follows:
   // "container"                 (IContainer, read-write)
    // "collaborationArea"          (ICollaborationArea, write)
    // "workList"                  (IWorkEntryList, read-write)
    // "workListSize"              (int, read-write)
    // "window"                    (HashMap, write, '0'==windowStartIndex, '1'==windowEndIndex)
    // "activeIndex"               (Integer, read-write)
    // "windowHolders"             (HashMap of the WorkEntryHolders of the window, read)
    // "activeHolder"              (WorkEntryHolder, read)
    // "listChanged"               (counter, read) incremented each time the work list changes
    // "refreshCalled"             (int, read) incremented each time refreshWindow() is called
    // "viewName"                  (String, read-write)
    // "searchTemplateId"          (int, read-write)
    // "singleView"                (ICtgView, read)
    // "locationView"              (ICtgView, read)
    // "multiView"                 (ICtgView, read)
    // "searchView"                (ICtgView, read)
    // "activePane"                (int, read-write) -- one of RICH_SEARCH_PANE, SINGLE_EDIT_PANE or MULTI_EDIT_PANE
    // "categoryForAdd"            (ICategory, read-write) -- category for adding new entries

   public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption"); //$NON-NLS-1$

   public static final IPropertyName PROPERTY_WORKLIST = new PropertyName("workList"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName("workListSize"); //$NON-NLS-1$

   public static final IPropertyName PROPERTY_WINDOW = new PropertyName("window"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_ACTIVE_INDEX = new PropertyName("activeIndex"); //$NON-NLS-1$

   public static final IPropertyName PROPERTY_WINDOW_HOLDERS = new PropertyName("windowHolders"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_ACTIVE_HOLDER  = new PropertyName("activeHolder"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_LIST_CHANGED   = new PropertyName("listChanged"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_REFRESH_BEING_PROCESSED = new PropertyName("refreshBeingProcessed"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_REVERT_BEING_PROCESSED = new PropertyName("revertBeingProcessed"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_SAVE_BEING_PROCESSED = new PropertyName("saveBeingProcessed"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_HTML_ELT_SINGLE_EDIT_STATE = new PropertyName("htmlEltSinglEditState"); //$NON-NLS-1$

   public static final IPropertyName PROPERTY_VIEWNAME        = new PropertyName("viewName"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_SEARCHTEMPLATEID = new PropertyName("searchTemplateId"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_SINGLE_VIEW      = new PropertyName("singleView"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_LOCATION_VIEW    = new PropertyName("locationView"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_MULTI_VIEW       = new PropertyName("multiView"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_SEARCH_VIEW      = new PropertyName("searchView"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_ACTIVE_PANE      = new PropertyName("activePane"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_CATEGORY_FOR_ADD = new PropertyName("categoryForAdd"); //$NON-NLS-1$
   public static final IPropertyName PROPERTY_DISABLE_STEP_BUTTONS = new PropertyName("disableStepButtons"); //$NON-NLS-1$

   public static final IWidgetName WIDGET_WWORKENTRYHOLDER = new WidgetName("wWorkEntryHolder", "WEH", "content/WorkEntryHolder"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

   protected int m_nListChanged;
   protected int m_nRefreshCalled;
   protected int m_nBulkAddCalled;

   protected IWorkEntryList m_workList;
   protected int m_windowStart;
   protected int m_windowEnd;
   protected int m_activeIndex;
   protected int m_actionStart;
   protected int m_actionEnd;
   protected ArrayList m_alWindowWorkEntryHolders; // of WorkEntryHolder (not part of property)

   protected ICtgView m_multiView;
   protected ICtgView m_singleView;
   protected ICtgView m_locationView;
   protected ICtgView m_searchView;
   protected ICollaborationArea m_collaborationArea;
   protected String m_editOption;
   protected IContainer m_container;

   /**
    * return the number of rows that should be fetched for multi-edit, based on user setting preferences.
    */
   public static int getSettingMultiRows(AustinContext ctx)
      throws AustinException
   {
      // The user setting comes first, then the configuration value, then "20". A non-numeric value
      // makes parseInt throw.
      String sMultiRows = StringUtils.checkString(
         StringUtils.checkString(
            ctx.getSecurityContext().getUserSettingValue(
               UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.MULTI_EDIT_ENUM.db),
            Configuration.getValue(TableRowsPerPageEnum.MULTI_EDIT_ENUM.db)), "20");

      return Integer.parseInt(sMultiRows);
   }

   public WorkListHolder()
   {
      super();
      m_nListChanged = 0;
      m_nRefreshCalled = 0;
      m_nBulkAddCalled = 0;
      m_workList = null;
      m_windowStart = 0;
      m_windowEnd = 0;
      m_activeIndex = -1;
      m_actionStart = 0;
      m_actionEnd = 0;
      m_alWindowWorkEntryHolders = new ArrayList();
      m_multiView = null;
      m_singleView = null;
      m_locationView = null;
      m_searchView = null;
      m_collaborationArea = null;
      m_editOption = "";
      m_container = null;
   }

   public IContainer getContainer()
   {
      return (null == m_workList ? null : m_workList.getContainer());
   }

   public IWorkEntryList getWorkList()
   {
      return m_workList;
   }

   public int getWorkListSize()
   {
      return getPropertyAsInt(PROPERTY_WORKLIST_SIZE);
   }

   /**
    * return the single-edit view.
    */
   public ICtgView getSingleView()
   {
      return m_singleView;
   }

   /**
    * return the multi-edit view.
    */
   public ICtgView getMultiView()
   {
      return m_multiView;
   }

   /**
    * return the search view.
    */
   public ICtgView getSearchView()
   {
      return m_searchView;
   }

   /**
    * return the view that is currently active.
    */
   public ICtgView getApplicableView()
   {
      // The active pane is -1 after _init, so calling this before a pane is chosen throws.
      switch (getPropertyAsInt(PROPERTY_ACTIVE_PANE)) {
         case SINGLE_EDIT_PANE: return m_singleView;
         case MULTI_EDIT_PANE:  return m_multiView;
         case RICH_SEARCH_PANE: return m_searchView;
         default: throw new RuntimeException("Fell through switch"); //$NON-NLS-1$
      }
   }

   /**
    * set the window start and end indices.
    */
   public void setWindow(int windowStart, int windowEnd)
   {
      HashMap hm = new HashMap();
      hm.put("0", windowStart + ""); //$NON-NLS-1$ //$NON-NLS-2$
      hm.put("1", windowEnd + ""); //$NON-NLS-1$ //$NON-NLS-2$
      setProperty(PROPERTY_WINDOW, hm);
   }

   /**
    * return the active index.
    */
   public int getActiveIndex()
   {
      return m_activeIndex;
   }

   /**
    * return the window start index.
    */
   public int getWindowStart()
   {
      // The window property stores both bounds as strings under the keys "0" and "1".
      return extractInt(((HashMap) getProperty(PROPERTY_WINDOW)).get("0")); //$NON-NLS-1$
   }

   /**
    * return the window end index.  i.e. the start index of the next window.
    */
   public int getWindowEnd()
   {
      return extractInt(((HashMap) getProperty(PROPERTY_WINDOW)).get("1")); //$NON-NLS-1$
   }

   /**
    * return the work entry holder for a given absolute index.
    */
   public WorkEntryHolder getWorkEntryHolder(int index)
   {
      // Any index outside the window, or not yet backed by a holder, returns null.
      if (index < m_windowStart || index >= m_windowEnd || index - m_windowStart >= m_alWindowWorkEntryHolders.size())
      {
         return null;
      }

      return (WorkEntryHolder)m_alWindowWorkEntryHolders.get(index - m_windowStart);
   }

   public WorkEntryHolder[] getWorkEntryHolders()
   {
      return (WorkEntryHolder[])m_alWindowWorkEntryHolders.toArray(new WorkEntryHolder[0]);
   }

   public int[] computeActionStartEnd()
   {
      return computeActionStartEnd(true);
   }

   /**
    * compute the start and end indices of the next operation window.  If the single-edit pane is active, then the
    * next window corresponds to the active index.  Otherwise, it is the whole work list.
    * @param bSetMarked true when the items actioned upon should also be marked
    */
   public int[] computeActionStartEnd(boolean bSetMarked)
   {
      // In the single-edit pane the range is just the active entry, [activeIndex, activeIndex+1).
      // In every other pane it is the whole list. Callers read m_actionStart and m_actionEnd after
      // this call.
      if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE )
      {
         m_actionStart = m_activeIndex;
         m_actionEnd = m_activeIndex + 1;
         WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
         // Marking the active entry makes single-edit actions apply to it even if the user never
         // ticked it.
         if (wWorkEntryHolder != null && bSetMarked)
            wWorkEntryHolder.setMarked(true);
      }
      else
      {
         m_actionStart = 0;
         m_actionEnd = m_workList.size();
      }

      int[] aActionWindow = new int[2];
      aActionWindow[0] = m_actionStart;
      aActionWindow[1] = m_actionEnd;
      return aActionWindow;
   }


   /**
    * get the range of the visible chunk, based on the active pane
    */
   public int[] computeVisibleChunk()
   {
     int        aVisibleWindow[] = new int[2];

      if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE )
      {
         aVisibleWindow[0] = m_activeIndex;
         aVisibleWindow[1] = m_activeIndex + 1;
      }
      else if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == MULTI_EDIT_PANE )
      {
         aVisibleWindow[0] = getWindowStart();
         aVisibleWindow[1] = getWindowEnd();
      }
      else
      {
         // For the search pane the start is set after the end, so the range is empty.
         // statusMessage then counts every entry.
         aVisibleWindow[0] = m_workList.size();
         aVisibleWindow[1] = -1;
      }
      return aVisibleWindow;
   }

   /**
   * Current counts of entries of each state
   *
   * @param onlyCheckMarked true to count only the marked entries
   * @return HashMap of <Enum> -> <Integer> where the key is
   * the WorkEntryStateEnum and the value is
   * the number of entries in the list with that state.  If none of a type,
   * there will be NO key in the map for that type.  null is returned if
   * there is no work list.
   */
   public HashMap getWorklistStateCounts(boolean onlyCheckMarked)
   {
      IWorkEntryList workList = getWorkList();

      // For each worklist state
      HashMap        workListStats = new HashMap(WorkEntryStateEnum.getEnums().length);

      if (null == workList)
         return null;

      for(int i=0; i < workList.size(); ++i)
      {
         IWorkEntry workEntry = workList.shallowGet(i);

         if (!onlyCheckMarked ||
      	     workEntry.isMarked())
         {
            WorkEntryStateEnum stateEnum               = workEntry.getState();
            Integer            enumCount               = (Integer)workListStats.get(stateEnum);

            // Entries with a null state are not counted, so the map may hold fewer totals than the
            // list has entries.
            if (null != stateEnum)
            {
               if (null == enumCount)
               {
                  enumCount = new Integer(1);
               }
               else
               {
                  enumCount = new Integer(enumCount.intValue() + 1);
               }

               workListStats.put(stateEnum, enumCount);
            }
         }
      }

      return workListStats;
   }

   /**
    * Information about entries that have been changed (verbose)
    */
   public String statusMessage()
   {
      IWorkEntryList workList = getWorkList();

      if (null == workList)
         return null;

      int cNew = 0;
      int cModified = 0;
      int cFailed = 0;
      int cProcessing = 0;
      int nActionStart;
      int nActionEnd;
      int nVisibleStart;
      int nVisibleEnd;
      int     aActionWindow[] = computeActionStartEnd(false);
      int     aVisibleChunk[] = computeVisibleChunk();
      nActionStart = aActionWindow[0];
      nActionEnd = aActionWindow[1];
      nVisibleStart = aVisibleChunk[0];
      nVisibleEnd   = aVisibleChunk[1];

      logger.debug("nActionStart=" + nActionStart + ", nActionEnd=" +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                   nActionEnd + ", nVisibleStart=" + nVisibleStart + ", nVisibleEnd=" + nVisibleEnd); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      for(int i=0; i < workList.size(); ++i)
      {
         IWorkEntry workEntry = workList.shallowGet(i);
         // Entries in the visible chunk are skipped, so the counts describe only work the user
         // cannot see.
         if(i >= nVisibleStart && i < nVisibleEnd)
            continue;

        if (null == workEntry ||
            null == workEntry.getState())
        {
           cProcessing++;
        }
        else
        {
           int state = workEntry.getState().num;
           if(workEntry.isMarkedNew())
             cNew++;
           else if (state == WorkEntryStateEnum.DIRTY_ENUM.num)
             cModified++;
           else if((state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num) ||
                   (state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num))
             cFailed++;
           else if (state == WorkEntryStateEnum.PROCESSING_ENUM.num)
           {
              cProcessing++;
           }
        }
      }

      // The result is "new:modified:failed:processing". A null entry or a null state counts as
      // processing.
      String sConfirm = (cNew + ":" + cModified + ":" + cFailed + ":" + cProcessing);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      return (sConfirm);
   }

   public void moveToFront(String sState)
      throws AustinException
   {
       if (sState.equals("DB_SYNC") ||  //$NON-NLS-1$
           sState.equals("DIRTY") ||  //$NON-NLS-1$
           sState.equals("PROCESSING") ||  //$NON-NLS-1$
           sState.equals("NEW"))  //$NON-NLS-1$
          m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue(sState));
       else if (sState.equals("FAILED")) //$NON-NLS-1$
       {
          // Both failure states are moved to the front. Validation failures are moved second, so
          // they end up first.
          m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue("SAVE_FAILED"));  //$NON-NLS-1$
          m_workList.moveToFront(WorkEntryStateEnum.getEnumFromStrValue("VALIDATION_FAILED"));  //$NON-NLS-1$
       }
       else if (sState.equals("SELECTED")) //$NON-NLS-1$
          m_workList.moveMarkedToFront();

      // After reordering, the window goes back to the start of the list with the same width,
      // capped at the list size.
      setWindow(0, Math.min(m_workList.size(), getWindowEnd() - getWindowStart()));
      setProperty(PROPERTY_ACTIVE_INDEX, 0);
      updateWorkEntryHolders();
      notifyListChanged();
   }

   /**
    * return the category that a new entry should be added to.
    */
   public ICategory getCategoryForAdd()
   {
      return (ICategory) getProperty(PROPERTY_CATEGORY_FOR_ADD);
   }

   public void addNewEntries(int cToAdd)
      throws AustinException
   {
      addNewEntries(cToAdd, getCategoryForAdd());
   }

   public void addNewEntries(int cToAdd, IEntry parentEntry)
      throws AustinException
   {
      // In the multi-edit pane, unmark everything before adding
      if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == MULTI_EDIT_PANE)
      {
         int cSizeBefore = m_workList.size();
         m_workList.clearMarked(0, cSizeBefore);
      }

      ArrayList alParentEntries = new ArrayList();
      if (parentEntry != null)
         alParentEntries.add(parentEntry);

      addNewEntries(cToAdd, alParentEntries);
   }

   /**
    * Add cToAdd new entries under the given parent entries and move the window to show them.
    *
    * @param cToAdd The number of new entries to add
    * @param alParentEntries the parent entries to add the new entries under
    */
   public void addNewEntries(int cToAdd, ArrayList alParentEntries)
      throws AustinException
   {
      if (cToAdd > 0)
      {
         int cSizeBefore = m_workList.size();
         m_workList.addNewEntries(cToAdd, alParentEntries);
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
         setProperty(PROPERTY_ACTIVE_INDEX, cSizeBefore);
         // The window jumps to the first new entry and spans one multi-edit page, capped at the
         // new size.
         setWindow(cSizeBefore, Math.min(m_workList.size(), cSizeBefore + getSettingMultiRows(m_ctx)));
         notifyListChanged();
      }
   }

   public int countMarked()
   {
      computeActionStartEnd();
      return (m_workList != null ? m_workList.countMarked(m_actionStart, m_actionEnd) : 0);
   }

   public void cloneMarked(boolean bCloneSubEntries)
      throws AustinException
   {
      int cSizeBefore = m_workList.size();
      computeActionStartEnd();
      m_workList.cloneMarked(m_actionStart, m_actionEnd, bCloneSubEntries);

      // if we cloned something new, adjust the window to contain it
      if (cSizeBefore < m_workList.size())
      {
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
         setProperty(PROPERTY_ACTIVE_INDEX, cSizeBefore);
         setWindow(cSizeBefore, Math.min(m_workList.size(), cSizeBefore + getSettingMultiRows(m_ctx)));
         notifyListChanged();
      }
   }

   public void dropMarked()
      throws AustinException
   {
      int cSizeBefore = m_workList.size();
      computeActionStartEnd();
      m_workList.dropMarked(m_actionStart, m_actionEnd);
      if (cSizeBefore > m_workList.size())
      {
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
         updateWorkEntryHolders();
         notifyListChanged();
      }
   }

   public void dropMarkedNew()
      throws AustinException
   {
      int cSizeBefore = m_workList.size();
      m_workList.dropMarkedNew(0, cSizeBefore);
      if (cSizeBefore > m_workList.size())
      {
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
         updateWorkEntryHolders();
         notifyListChanged();
      }
   }

   public void refreshMarkedNew()
      throws AustinException
   {
      int cSizeBefore = m_workList.size();
      m_workList.refreshMarkedNew(0, cSizeBefore);
   }

   /**
    *
    * return Whether all marked entries can be cloned.
    */
   public boolean areMarkedClonable()
      throws AustinException
   {
      computeActionStartEnd();
      return (m_workList.areMarkedClonable(m_actionStart, m_actionEnd));
   }

   public String getMarkedDeletableMessage()
      throws AustinException
   {
      computeActionStartEnd();
      return (m_workList.areMarkedDeletable(m_actionStart, m_actionEnd));
   }

   public void deleteMarked()
      throws AustinException
   {
      computeActionStartEnd();
      boolean success = false;
      EntryValidationErrors invalidAttrs = new EntryValidationErrors();
      boolean failFast = true;
      // The delete runs in a transaction. It is committed only when no validation errors were
      // collected, and the finally block rolls back on errors or exceptions.
      m_ctx.getDBContext().useTransaction();

      try
      {
         m_workList.deleteMarked(m_actionStart, m_actionEnd, invalidAttrs, failFast);
         if (!invalidAttrs.hasErrors())
         {
            m_ctx.getDBContext().commit();
            success = true;
         }
      }
      catch (AustinException e)
      {
          logger.error("Error in delete", e);
          throw e;
      }
      finally
      {
         if (!success)
         {
            m_ctx.getDBContext().rollback();
            logger.warn("Rolling back delete category, invalid attributes = " + invalidAttrs); //$NON-NLS-1$
         }

         // The holders are refreshed even after a rollback, because entries may already have left
         // the in-memory list.
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
         updateWorkEntryHolders();
         notifyListChanged();
      }
   }

   /**
    * Run a macro against the marked entries of this WorkListHolder.
    * @param sScriptPath        The filename of the script to run
    * @param hmInputParams      Parameters to pass to the script
    */
   public String runMacroOnMarked(String sScriptPath, // The location of the script
                             HashMap hmInputParams) // The parameters to pass to the script
      throws AustinException
   {
      computeActionStartEnd();
      HashMap hmContext = new HashMap();
      hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputParams);
      hmContext.put(ScriptContextEnum.OUT_ENUM.db,    new PrintWriter(System.out, true));
      hmContext.put(ScriptContextEnum.ERR_ENUM.db,    Const.SYSTEM_ERR_PW);
      hmContext.put(ScriptContextEnum.WRN_ENUM.db,    Const.SYSTEM_ERR_PW);

      IEntryProcessor processor;
      String sError = null;
      int size = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);

      if (size > 0)
      {
         processor = buildMacroProcessor(sScriptPath, hmContext);
         // Only the synchronous path reports a script error; for an asynchronous run, null is
         // returned.
         if (executeSynchronously(size))
         {
            processor.processEntries(null, null, true, true);
            sError = ((MacroEntryProcessor) processor).getLastError();
         }
         else
         {
            EntryProcessorEngine.run(processor);
         }
         updateWorkEntryHolders();
         notifyListChanged();
      }

      return sError;
   }

   /**
    * Run a preview script against the marked entries of this WorkListHolder.  It should be noted that
    *  we run the script on all marked entries at the same time.
    * @param sScriptPath        The filename of the script to run
    * @param hmInputParams      Parameters to pass to the script
    */
   public String previewMarked(String sScriptPath, // The location of the script
                             HashMap hmInputParams) // The parameters to pass to the script
      throws AustinException
   {
      computeActionStartEnd();

      Script sc = ScriptUtils.getScript(m_ctx, sScriptPath);
      StringWriter outWriter = new StringWriter();
      HashMap hmContext_ = new HashMap();
      hmContext_.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputParams);
      hmContext_.put(ScriptContextEnum.OUT_ENUM.db,    outWriter);
      hmContext_.put(ScriptContextEnum.WORK_ENTRY_LIST_ENUM.db, m_workList);
      hmContext_.put(ScriptContextEnum.WORK_ENTRY_INDEX_ENUM.db, (new Integer(m_activeIndex)));
      hmContext_.put(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db, getPropertyAsString(PROPERTY_VIEWNAME));
      hmContext_.put(ScriptContextEnum.CURRENT_CONTAINER_ENUM.db, m_workList.getContainer());
      // Only the marked entries within the action range are passed to the script as its entry set.
      hmContext_.put(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db, m_workList.getMarkedEntries(m_actionStart, m_actionEnd));

      completePreviewHmContext(hmContext_);

      sc.run(m_ctx, hmContext_);

      // A configuration switch, default true, controls whether holders are rebuilt after the
      // script, since the script may change entries.
      if (ENTRYPREVIEW_REFRESH_ENTRIES_POST_RUN)
      {
         updateWorkEntryHolders();
         notifyListChanged();
      }

      return outWriter.toString();
   }

   /**
    * Cut or copy standalones for the marked entries in this WorkListHolder.
    * @param alSelectedSpecsIds A collection of elementTypeIds for all the standalone entryspecs that should be
    * copied/cut.
    * @param bCut Whether the standalones should be cut or copied.
    */
   public void cutCopyStandAloneSpecsForMarked(ArrayList alSelectedSpecsIds, boolean bCut) throws AustinException
   {
      computeActionStartEnd();
      m_workList.cutCopyStandAloneSpecsForMarked(m_actionStart, m_actionEnd, alSelectedSpecsIds, bCut);
      updateWorkEntryHolders();
   }

   /**
    * Cut or copy subentry specs for the marked entries in this WorkListHolder.
    * @param alSelectedSpecsIds A collection of elementTypeIds for all the subentryspecs that should be copied/cut.
    * @param bCut Whether the subentry specs should be cut or copied.
    * @param bAddToChildren Whether the cut/copied entries should be added to the children.
    * @param bAddToCousins Whether the cut/copied entries should be added to the cousins.
    * @param alContainerIds The ids of the containers involved.
    */
   public void cutCopySubEntrySpecsForMarked(ArrayList alSelectedSpecsIds, boolean bCut, boolean bAddToChildren,
                                             boolean bAddToCousins, ArrayList alContainerIds)
      throws AustinException
   {
      computeActionStartEnd();
      m_workList.cutCopySubEntrySpecsForMarked(m_actionStart, m_actionEnd, alSelectedSpecsIds, bCut, bAddToChildren, bAddToCousins, alContainerIds);
      updateWorkEntryHolders();
   }

   /**
    * Cut or copy categories out of the category tree.
    * @param ctr The category tree
    * @param alSelectedCategoriesIds A collection of elementTypeIds for all the categories that should be cut/copied.
    * @param bCut Whether the categories should be cut or copied.
    * @return the invalid categories
    */
   public HashSet cutCopyCategoriesForMarked(ICategoryTree ctr, ArrayList alSelectedCategoriesIds,  boolean bCut) throws AustinException
   {
      computeActionStartEnd();
      HashSet hsInvalidCategories =  m_workList.cutCopyCategoriesForMarked(m_actionStart, m_actionEnd, ctr,
                                                                                                       alSelectedCategoriesIds, bCut);
      updateWorkEntryHolders();
      return hsInvalidCategories;
   }

   /**
    * Save the marked entries.
    */
   public boolean saveMarked(boolean skipValidation)
      throws AustinException
   {
   	return saveMarked(skipValidation, false);
   }

   /**
    * Save the marked entries, synchronously if forceSynchronous is set or the number of entries is within the
    * synchronous threshold.
    */
   public boolean saveMarked(boolean skipValidation,boolean forceSynchronous)
      throws AustinException
   {
      boolean result = true;
      computeActionStartEnd();
      int size = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);

      if (size > 0)
      {
         IEntryProcessor processor = buildSaveProcessor(
               m_workList, m_actionStart, m_actionEnd, skipValidation);

         if (forceSynchronous || executeSynchronously(size) )
             result = processor.processEntries(null, null, true, true);
         else
             result = EntryProcessorEngine.run(processor);

         updateWorkEntryHolders();
         notifyListChanged();
      }

      return result;
   }

   /**
    * Check out marked entries
    */
   public void checkout() throws AustinException
   {
      computeActionStartEnd();
      IEntrySet entrySet = m_workList.getMarkedEntriesForProcessing(m_actionStart, m_actionEnd);
      int size = entrySet.getSize();

      if (size > 0)
      {
         IEntryProcessor processor = new CheckOutEntryProcessor(m_ctx, m_workList,
               m_actionStart, m_actionEnd, entrySet, m_collaborationArea);

         if (executeSynchronously(size) )
            processor.processEntries(null, null, true, true);
         else
            EntryProcessorEngine.run(processor);

         updateWorkEntryHolders();
         notifyListChanged();
      }
   }

   /**
    * update the workentryholders and bump the "refresh called" property
    */
   public void refreshWindow()
      throws AustinException
   {
      m_workList.refreshState();
      updateWorkEntryHolders();
      setProperty(PROPERTY_REFRESH_CALLED, ++m_nRefreshCalled);
   }

   /**
    * revert all marked entries.
    */
   public void revertMarked()
      throws AustinException
   {
      computeActionStartEnd();
      if (m_workList.countMarked(m_actionStart, m_actionEnd) > 0)
      {
         m_workList.revertMarked(m_actionStart, m_actionEnd);
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
         updateWorkEntryHolders();
         notifyListChanged();
      }
   }

   /**
    * sort the work entries
    * @param sAttribPath the attribute path to sort by
    * @param bAsc true if ascending, false if descending order
    */
   public void sort(String sAttribPath, boolean bAsc)
      throws Exception
   {
      boolean bSortInPage = sortInPage();
      // With sort-in-page on, only the visible window is reordered. Otherwise the whole list is
      // sorted, which fetches every entry.
      int windowStart = bSortInPage ? m_windowStart : 0;
      int windowEnd = bSortInPage ? m_windowEnd : m_workList.size();
      int sizeToSort = windowEnd - windowStart;

      m_workList.setFetchWindowSize(sizeToSort);
      m_workList.setFetchWindowStart(windowStart);

      IWorkEntry[] aEntries = new IWorkEntry[sizeToSort];
      for (int j = windowStart; j < windowEnd; j++)
         aEntries[j - windowStart] = m_workList.get(j);


	  Arrays.sort(aEntries, new Comparator()
	  {
		public int compare(Object o1, Object o2)
		{
		  Object av1 = getValue(o1);
		  Object av2 = getValue(o2);

		  if (av1 == null && av2 == null)
		     return 0;
		  else if (av1 == null && av2 != null)
		     return 1;
		  else if (av1 != null && av2 == null)
		     return -1;
		  else if (av1 instanceof Boolean && av2 instanceof Boolean)
		  {
		     if (av1.equals(av2))
		        return 0;
		     else
		        return ((Boolean) av1).booleanValue() ? 1 : -1;
		  }
		  else if (av1 instanceof Comparable && av2 instanceof Comparable)
		     return ((Comparable) av1).compareTo(av2);
		  else
		     throw new ClassCastException("Illegal type for compare: " + av1 + ", " + av2); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    }

		public boolean equals(Object obj)
		{
		  return obj.toString() == this.toString();
		}

	    private Object getValue(Object obj) throws AustinException
	    {
	      IWorkEntry w = (IWorkEntry) obj;
	      return WorkEntryHolder.getEntryValue(w.getEntry(), sAttribPath, m_ctx);
	    }
	  });

      boolean bChanged = false;
      for (int i = 0; i < aEntries.length; i++)
      {
         // For a descending sort, the ascending result is written back from the end of the range.
         // Example: range 10..13 puts sorted element 0 at index 12.
         int j = bAsc ? windowStart + i : windowEnd - (i + 1);
         // This compares an absolute index with an array index, so for a range that does not start
         // at 0 it reports a change even when the order is unchanged.
         bChanged = bChanged || j != i;
         m_workList.set(j, aEntries[i]);
      }

      updateWorkEntryHolders();
      if (bChanged)
         notifyListChanged();
   }

   /**
    * set the column value of all marked entries
    */
   public void setColumn(String sAttribPath, String sNewValue)
      throws AustinException
   {
      boolean bEntryChanged = false;

      for (int i = 0; i < m_workList.size(); i++)
      {
         IWorkEntry workEntry = m_workList.shallowGet(i);

         if (!workEntry.isMarked())
            continue;

         IEntry entry = null;

         // Inside the window the holder's read-only check is honoured. Outside it there is no
         // holder, so no read-only check is made.
         if (i >= m_windowStart && i < m_windowEnd)
         {
            WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(i - m_windowStart);
            if (wWorkEntryHolder.isReadOnly(sAttribPath))
               continue;
            entry = m_workList.get(i).getEntry();
            bEntryChanged = WorkEntryHolder.setEntryNodeValue(m_ctx, entry, sAttribPath, sNewValue, wWorkEntryHolder, m_workList.get(i));
         }
         else
         {
            IWorkEntry we = m_workList.get(i);
            entry = we.getEntry();
            bEntryChanged = WorkEntryHolder.setEntryNodeValue(m_ctx, entry, sAttribPath, sNewValue, null, m_workList.get(i));
         }
       }

      // This recomputes the action range, which marks the active entry in the single-edit pane.
      // Above the save threshold the marked entries are saved at once; otherwise the holders are
      // only refreshed.
      int countMarked = countMarked();

      if (countMarked > 0)
      {
         if (saveEntries(countMarked))
            saveMarked(false);
         else
         {
            updateWorkEntryHolders();
            notifyListChanged();
         }
      }

   }

   /**
    * flush the work entry list.
    */
   public void flushWorkList()
      throws AustinException
   {
      m_workList.flush();

      // Loops until every non-new entry in the window has an id. The loop ends only when a flush
      // yields such ids, so it does not terminate if one never does.
      while (!updateWorkEntryHolders())
      {
         // updateWorkEntryHolders returned false because a non-new work entry in the window had no id;
         // flush again and retry
         m_workList.flush();
         setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
      }
      notifyListChanged();

   }

   public void unMarkOutsideWindow()
   {
     for (int i = 0; i < m_workList.size(); i++)
     {
      if (i < m_windowStart ||
          i  >= m_windowEnd)
         m_workList.shallowGet(i).setMarked(false);
     }
   }

   MultiTypeList getMarkedIndices()
   {
      MultiTypeList alIndices = new MultiTypeList();
      for (int i = 0; i < m_workList.size(); i++)
      {
        if (i >= m_windowStart && i < m_windowEnd)
        {
         WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(i - m_windowStart);
         if (wWorkEntryHolder.getWorkEntry().isMarked())
            alIndices.addInt(i);
        }
        else  if (m_workList.shallowGet(i).isMarked())
           alIndices.addInt(i);
      }
      return (alIndices);
   }

   void setMarkedIndices(MultiTypeList alIndices)
   {
      boolean bChanged = false;
      for (int i = 0; i < alIndices.size(); i++)
      {
        int currentIndex = alIndices.getInt(i);
      	// Entries whose state is PROCESSING are never marked by this method or by markAll.
      	if ((m_workList.shallowGet(currentIndex).getState().num != WorkEntryStateEnum.PROCESSING))
      	{
          if (!m_workList.shallowGet(currentIndex).isMarked())
             bChanged = true;

          // Entries inside the window are marked through their holder so the rendered row stays in
          // step; entries outside it are marked directly on the list.
          if (currentIndex >= m_windowStart &&
            (currentIndex) < m_windowEnd )
          {
             WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(currentIndex- m_windowStart);
             wWorkEntryHolder.setMarked(true);
             wWorkEntryHolder.refreshIfStateChanged();
          }
          else
             m_workList.shallowGet(currentIndex).setMarked(true);
      	}
      }

      if (bChanged)
         notifyListChanged();
   }


   public void markAll(boolean bMarked, boolean bNotJustWindow)
   {
      boolean bChanged = false;
      for (int i = bNotJustWindow ? 0 : m_windowStart; i < (bNotJustWindow ? m_workList.size() : m_windowEnd); i++)
      {
      	if ((m_workList.shallowGet(i).getState().num != WorkEntryStateEnum.PROCESSING))
      	{
          if (m_workList.shallowGet(i).isMarked() != bMarked)
             bChanged = true;

          // Inside the window the mark goes through the holder so the rendered row refreshes;
          // outside it the entry is marked directly.
          if (i >= m_windowStart &&
            i < m_windowEnd )
          {
             WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(i- m_windowStart);
             wWorkEntryHolder.setMarked(bMarked);
             wWorkEntryHolder.refreshIfStateChanged();
          }
          else
             m_workList.shallowGet(i).setMarked(bMarked);
      	}
      }

      if (bChanged)
         notifyListChanged();
   }


   /**
    * Method to add any additional entries into the ScriptContext hashmap for use in the previewMarked method.  Adds
    * the marked items and catalog (and the workflow context for workflow list holders) for item work lists, or the
    * category tree otherwise.  This method can be overridden by listholders which have additional context.
    */
   protected void  completePreviewHmContext(HashMap hmContext_)
   {

 	  if (m_workList instanceof ItemWorkEntryList)
      {
		  IEntrySet entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
		  hmContext_.put(ScriptContextEnum.ITEMS_ENUM.db,   new IItemSet[]{(IItemSet)entrySet});
	      hmContext_.put(ScriptContextEnum.CURRENT_CATALOG_ENUM.db,  m_workList.getContainer());
	      if (this instanceof WorkflowWorkListHolder)
	      {
	    	  WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)this;
	    	  IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
	    	  ICollaborationArea collaborationArea = wflWorkListHolder.getCollaborationArea();
	          AbstractEntry.initScriptContextForWorkflowAndLocation(hmContext_,
	                stepAtPath, collaborationArea, null, -1);
	      }
      }
      else // category tree work entry list
    	  hmContext_.put(ScriptContextEnum.CURRENT_CATEGORY_TREE_ENUM.db,   m_workList.getContainer());
   }


   protected IEntryProcessor buildMacroProcessor(String sScriptPath, HashMap hmContext)
                                                          throws AustinException
   {
      return new MacroEntryProcessor(m_ctx, m_workList, m_actionStart, m_actionEnd,
                                   sScriptPath, hmContext, null, null);
   }

   protected AbstractSaveEntryProcessor buildSaveProcessor(IWorkEntryList workEntryList, int nActionStart,
                                                         int nActionEnd, boolean skipValidation)
                                                         throws AustinException
   {
      if (workEntryList instanceof ItemWorkEntryList)
      {
         return new ItemSaveEntryProcessor(m_ctx, workEntryList, nActionStart, nActionEnd,
            DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, null, null, skipValidation);
      }
      else
      {
         return new CategorySaveEntryProcessor(m_ctx, workEntryList, nActionStart, nActionEnd,
            DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, null, null, skipValidation);
      }
   }

   protected void _init()
      throws Exception
   {
      setWindow(0, 0);
      setProperty(PROPERTY_CONTAINER, null);
      setProperty(PROPERTY_WORKLIST, null);
      setProperty(PROPERTY_WORKLIST_SIZE, 0);
      setProperty(PROPERTY_ACTIVE_INDEX, -1);
      setProperty(PROPERTY_VIEWNAME, "[System Default]");  //$NON-NLS-1$
      setProperty(PROPERTY_SEARCHTEMPLATEID, -1);
      setProperty(PROPERTY_ACTIVE_PANE, -1);
      setProperty(PROPERTY_SINGLE_VIEW, null);
      setProperty(PROPERTY_LOCATION_VIEW, null);
      setProperty(PROPERTY_MULTI_VIEW, null);
      setProperty(PROPERTY_SEARCH_VIEW, null);
      setProperty(PROPERTY_WINDOW_HOLDERS, null);
      setProperty(PROPERTY_ACTIVE_HOLDER, null);
      setProperty(PROPERTY_CATEGORY_FOR_ADD, null);
      // CANCEL is passed with the initial counter values so that setting them here starts the
      // counters without it counting as a list change or refresh.
      setProperty(PROPERTY_LIST_CHANGED, m_nListChanged, CANCEL);
      setProperty(PROPERTY_REFRESH_CALLED, m_nRefreshCalled, CANCEL);
   }

   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
      throws Exception
   {
      if (pn.equals(PROPERTY_WORKLIST))
      {
         // Order matters in the steps that follow. The size is set first so the window clamp sees
         // it. New marked entries are then dropped and the list flushed before the window and
         // views are built over it. The container is set last, and doing so resets the view name
         // and search template.
         m_workList = (IWorkEntryList) oValue;
         if ( null != m_workList )
         {
            setProperty(PROPERTY_WORKLIST_SIZE, m_workList.size());
            dropMarkedNew();
            flushWorkList();
            setWindow(0, Math.min(getSettingMultiRows(m_ctx), m_workList.size()));
            fetchViews(false);
            setProperty(PROPERTY_CONTAINER, m_workList.getContainer());
            updateWorkEntryHolders();
         }
      }
      else if (pn.equals(PROPERTY_WORKLIST_SIZE))
      {
         if (m_workList != null)
         {
            // Keep the window's width but clamp its end to the new list size, sliding the start
            // back so the width is kept where possible. Example: window 40..60, list shrinks to
            // 50, giving 30..50.
            int windowSize = getWindowEnd() - getWindowStart();
            int newEnd = Math.min(m_workList.size(), getWindowEnd());
            int newStart = Math.max(0, newEnd - windowSize);
            setWindow(newStart, newEnd);
         }
      }
      else if (pn.equals(PROPERTY_WINDOW))
      {
         int newStart = getWindowStart();
         int newEnd = getWindowEnd();
         int listSize = (m_workList == null ? 0 : m_workList.size());
         // Reject a window that runs past the list or is inverted by re-posting the current
         // bounds. That re-entrant setWindow passes this check because the current fields were
         // valid when stored.
         if (newStart < 0 || newStart > newEnd || newEnd > listSize)
            setWindow(m_windowStart, m_windowEnd);
         else
         {
            m_windowStart = newStart;
            m_windowEnd = newEnd;

            // Keep the active index inside the window. Setting it to m_windowStart is already
            // inside, so the active-index handler will not move the window again.
            if (m_activeIndex < m_windowStart || m_activeIndex >= m_windowEnd)
           {
               setProperty(PROPERTY_ACTIVE_INDEX, m_windowStart);
           }

            if (m_workList != null)
               updateWorkEntryHolders();
         }
      }
      else if (pn.equals(PROPERTY_ACTIVE_INDEX))
      {
         m_activeIndex = extractInt(oValue);
         int windowSize = m_windowEnd - m_windowStart;
         // A window of size zero cannot be paged, so the active index is kept as given and only
         // the active holder is refreshed; getWorkEntryHolder then returns null for it.
         if (windowSize > 0 && (m_activeIndex < m_windowStart || m_activeIndex >= m_windowEnd))
         {
            // Snap the window to the page holding the new active index, using integer division.
            // Example: windowSize 20 and activeIndex 45 give start 40 and end min(size, 60).
            int windowStart = m_activeIndex / windowSize * windowSize;
            int windowEnd = Math.min(m_workList.size(), (m_activeIndex / windowSize + 1) * windowSize);
            setWindow(windowStart, windowEnd);
         }
         else
            setProperty(PROPERTY_ACTIVE_HOLDER, getWorkEntryHolder(m_activeIndex));
      }
      else if (pn.equals(PROPERTY_VIEWNAME))
      {
         fetchViews(true);
      }
      else if (pn.equals(PROPERTY_SEARCHTEMPLATEID))
      {
         fetchViews(true);
      }
      else if (pn.equals(PROPERTY_SINGLE_VIEW))
      {
         m_singleView = (ICtgView) oValue;
      }
      else if (pn.equals(PROPERTY_LOCATION_VIEW))
      {
         m_locationView = (ICtgView) oValue;
      }
      else if (pn.equals(PROPERTY_MULTI_VIEW))
      {
         m_multiView = (ICtgView) oValue;
      }
      else if (pn.equals(PROPERTY_SEARCH_VIEW))
      {
         m_searchView = (ICtgView) oValue;
      }
      else if (pn.equals(PROPERTY_CONTAINER))
      {
         m_container = (IContainer) oValue;
         // Changing the container also resets the view name and search template, and each of those
         // refetches the views.
         setProperty(PROPERTY_VIEWNAME, getDefaultCtgViewName((IContainer) oValue));
         setProperty(PROPERTY_SEARCHTEMPLATEID, -1);
      }
      else if (pn.equals(PROPERTY_COLLABORATION_AREA))
      {
      	if ( null != oValue )
      	  m_collaborationArea = (ICollaborationArea) oValue;
      }
      else if (pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION))
      {
      	if ( null != oValue && oValue instanceof String)
      	  m_editOption = (String) oValue;
      }
      else if (pn.equals(PROPERTY_ACTIVE_PANE))
      {
         // When a save is required before switching, the views are refetched for the new pane.
         // Otherwise only the visible holders are refreshed.
         if (MUST_SAVE_BEFORE_SWITCHING)
         {
            if(m_workList != null)
            {
               fetchViews(true);
            }
         }
         else
         {
            for (int i = 0; i < m_alWindowWorkEntryHolders.size(); i++)
               ((WorkEntryHolder) m_alWindowWorkEntryHolders.get(i)).refreshIfStateChanged();
         }
      }
   }

   protected void _onchange(String sModifiedPath)
      throws Exception
   {
      IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
      // Only edits made inside one of this window's holders count as a list change.
      if (m_alWindowWorkEntryHolders.contains(wSource))
         notifyListChanged();
   }

   /**
    * refresh the single/location/multi/search views and the AG's for attribute types.
    */
   protected void fetchViews(boolean flushWorkList)
      throws AustinException
   {

      if (m_workList != null)
      {
      	String this_function = "WorkListHolder::fetchViews"; //$NON-NLS-1$
      	m_ctx.getPerfLog().beginIteration(this_function);
          IContainer container = m_workList.getContainer();
      String sViewName = getPropertyAsString(PROPERTY_VIEWNAME);
      int iSearchTemplateId = getPropertyAsInt(PROPERTY_SEARCHTEMPLATEID);
      ICtgView singleEditView = null;
      ICtgView locationEditView = null;
      ICtgView multiEditView = null;
      ICtgView searchView = null;

      // The processed attribute groups are reset to the two core groups, then extended with the
      // groups of each view that may be shown.
      int[] iAttrGroupIds = new int[2];
      iAttrGroupIds[0] =  container.getDefaultCoreAttributeGroupId();
      iAttrGroupIds[1] =  container.getUserDefinedCoreAttributeGroupId();
      container.setAttributeGroupsToProcess(iAttrGroupIds);


      // containers of type CATALOG hold items and use the item views
      if (container.getContainerType().num == ContainerTypeEnum.CATALOG)
      {
          singleEditView = m_ctx.getCtgViewMgr().getByName(container, sViewName, new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0));
          locationEditView = m_ctx.getCtgViewMgr().getByName(container, sViewName, new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, 0));
          searchView = m_ctx.getCtgViewMgr().getById(container, iSearchTemplateId, new CtgSubView(CatalogViewEnum.ITEM_RICH_SEARCH_ENUM, 0), true);
          multiEditView = m_ctx.getCtgViewMgr().getByName(container, sViewName, new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM, 0));

      }
      else
      {
  	  	  singleEditView     = m_ctx.getCtgViewMgr().getByName(
                                   container, sViewName, new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM, 0));
          searchView         = m_ctx.getCtgViewMgr().getById(container,
                                   iSearchTemplateId, new CtgSubView(CatalogViewEnum.HIERARCHY_RICH_SEARCH_ENUM, 0), true);
          multiEditView      = m_ctx.getCtgViewMgr().getByName(
                                   container, sViewName, new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, 0));
      }

     	// Add the AG's of the views to the default and user-defined core AG's that the container processes.

  		String this_sub_function = "WorkListHolder::fetchViews::AttributeGroups"; //$NON-NLS-1$
  		m_ctx.getPerfLog().beginIteration(this_sub_function);
      	int activePane = getPropertyAsInt(PROPERTY_ACTIVE_PANE);
  		// When a save is required before switching, only the active pane's view contributes
  		// attribute groups; otherwise all views do.
  		boolean bAddForSingleEdit = (!MUST_SAVE_BEFORE_SWITCHING
  			|| activePane == SINGLE_EDIT_PANE);
  		boolean bAddForMultiEdit = (!MUST_SAVE_BEFORE_SWITCHING
  			|| activePane == MULTI_EDIT_PANE);
  		boolean bAddForSearch = (!MUST_SAVE_BEFORE_SWITCHING
  	    	|| activePane == RICH_SEARCH_PANE);

  	 	if(null != singleEditView && bAddForSingleEdit)
  	 		container.addToAttributeGroupsToProcess(singleEditView.getListofAttrGroupIds());

  	 	if(null !=  multiEditView && bAddForMultiEdit)
  	 		container.addToAttributeGroupsToProcess(multiEditView.getListofAttrGroupIds());

  	 	if(null !=  searchView && bAddForSearch)
  	 		container.addToAttributeGroupsToProcess(searchView.getListofAttrGroupIds());

  	 	m_ctx.getPerfLog().endIteration(this_sub_function);

  	 	// New marked entries are refreshed and the list flushed so entries reload with the newly
  	 	// chosen attribute groups.
  	 	if(flushWorkList)
  	 	{
  	 		refreshMarkedNew();
  	 		flushWorkList();
  	 	}
          setProperty(PROPERTY_SINGLE_VIEW, singleEditView);
          setProperty(PROPERTY_LOCATION_VIEW, locationEditView);
          setProperty(PROPERTY_SEARCH_VIEW, searchView);
          setProperty(PROPERTY_MULTI_VIEW, multiEditView);

          m_ctx.getPerfLog().endIteration(this_function);

      }
   }

   /**
    * Looks at the windowStart/windowEnd fields of this class and makes sure that the list of work entry
    * holders has the correct size.  Then for each of the work entries in the window,
    * updates the corresponding work entry holder to be up-to-date.
    * @return false if a non-new work entry in the window has no id, true otherwise
    */
   protected boolean updateWorkEntryHolders()
   {

      int cWorkEntryHolders = m_alWindowWorkEntryHolders.size();
      int windowSize = m_windowEnd - m_windowStart;
      // The fetch window is set before any get() so the list loads exactly the rows shown.
      m_workList.setFetchWindowSize(windowSize);
      m_workList.setFetchWindowStart(m_windowStart);

      // Holders beyond the new window size are removed from the end and deleted. Removing in
      // reverse keeps the remaining indices stable.
      if (cWorkEntryHolders - windowSize > 0)
      {
         for (int i = cWorkEntryHolders - 1; i >= windowSize; i--)
         {
            WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.remove(i);
            wWorkEntryHolder.delete();
         }
      }

      for (int relativeIndex = 0; relativeIndex < windowSize; relativeIndex++)
      {
         int absoluteIndex = relativeIndex + m_windowStart;
         // Holders are added one at a time so that each gets the next relative position as its
         // widget name.
         while (relativeIndex >= m_alWindowWorkEntryHolders.size())
            m_alWindowWorkEntryHolders.add(buildWorkEntryHolder(m_alWindowWorkEntryHolders.size()));
         WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_alWindowWorkEntryHolders.get(relativeIndex);
         IWorkEntry  wentry             = null;

         try
         {
            wentry =  m_workList.get(absoluteIndex);
         }
         catch (RuntimeException e)
         {
            logger.error("Exception thrown when updating the Worklist Holders " + e, e);
            throw new AustinException(e);
         }
         // A saved entry without an id means the list is stale. The holders are left partly
         // updated and false is returned so flushWorkList can flush and retry.
         if (!wentry.isMarkedNew() && wentry.getId() == -1)
            return false;

         updateWorkEntryHolder( wWorkEntryHolder, wentry, absoluteIndex, relativeIndex);
      }
      setProperty(WorkListHolder.PROPERTY_WINDOW_HOLDERS, ScriptUtils.buildHashMapFromArray(m_alWindowWorkEntryHolders));
      // FORCE fires the active-holder change even when the holder object is the same, since its
      // entry may have changed.
      setProperty(PROPERTY_ACTIVE_HOLDER, getWorkEntryHolder(m_activeIndex), FORCE);
      return true;
   }

   protected WorkEntryHolder buildWorkEntryHolder(int absoluteIndex)
   {
      WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) buildWidget(new WidgetName(WIDGET_WWORKENTRYHOLDER, absoluteIndex + ""));
      // Each holder keeps a reference back to this widget and is synced with it, which is how
      // _onchange hears about its edits.
      wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER, this);
      wWorkEntryHolder.addSyncListener(this);
      return (wWorkEntryHolder);
   }

   protected void updateWorkEntryHolder(WorkEntryHolder wWorkEntryHolder, IWorkEntry workEntry, int absoluteIndex, int relativeIndex)
   {
      wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX, absoluteIndex);
      wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_RELATIVE_INDEX, relativeIndex);
      // FORCE re-applies the entry even when it is the same object, so the holder re-renders its
      // current state.
      wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_WORKENTRY, workEntry, FORCE);
   }

   protected void notifyListChanged()
   {
      // Each change posts a new string value so listeners always see a difference.
      setProperty(PROPERTY_LIST_CHANGED, (++m_nListChanged) + ""); //$NON-NLS-1$
   }

   protected boolean sortInPage() throws AustinException
   {
      // Sorting within the page is on unless the user setting says something other than "true".
      return "true".equals(StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue( //$NON-NLS-1$
                                UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM.db, "DEFAULT_INSTANCE"), "true")); //$NON-NLS-1$ //$NON-NLS-2$
   }

   protected boolean executeSynchronously(int iNoOfEntries) throws AustinException
   {
      int iThreshold = StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(
						  UserSettingEnum.DATAENTRY_SYNC_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE"), 1); //$NON-NLS-1$
      // The synchronous threshold defaults to 1, so by default only a single entry is processed
      // inline and more are handed to EntryProcessorEngine.
      return iNoOfEntries <= iThreshold;
   }

   protected boolean saveEntries(int iNoOfEntries) throws AustinException
   {
      int iThreshold = StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(
                  UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM.db, "DEFAULT_INSTANCE"), 100); //$NON-NLS-1$
      // The save threshold defaults to 100, so saving happens only above that count.
      return iNoOfEntries > iThreshold;
   }

   protected String getDefaultCtgViewName(IContainer container) throws AustinException
   {
      GenSecCviCtgView dbView = m_ctx.getCtgViewMgr().getDefaultDbView(container.getId(),
                                       container.getTypeEnum());

      // When the container has no default view, the name falls back to the same default view name
      // _init uses.
      return (null == dbView? "[System Default]" : dbView.getViewName()); //$NON-NLS-1$
   }

   /**
    * Looks at the marked entries in the entryset and sees if the action is allowed.  (and results them together)
    */
   protected boolean isActionAllowedForEntrySet (IEntrySet entrySet, int objectActionId)
                                                                     throws AustinException
   {
      boolean combinedPrivelege = true;
      // Make sure all the marked entries have the priviledge
   	  Iterator entrySetIterator = entrySet.getIterator();
   	  while (entrySetIterator.hasNext())
   	  {
	     IEntry entry = (IEntry)entrySetIterator.next();

	     if (null == entry)
	     	continue;

	     boolean doesEntryHaveAccess = false;
	     if (entry.isNew())
	     {
		    ICategory categoryForAdd = getCategoryForAdd();
		    // A new entry is checked against the add category. With no add category set, access is
		    // denied.
		    if (null != categoryForAdd)
                doesEntryHaveAccess = CtgView.doesEntryHaveAccess(m_ctx, categoryForAdd, objectActionId);
	     }
	     else
	     {
		    doesEntryHaveAccess = CtgView.doesEntryHaveAccess(m_ctx, entry, objectActionId);
	     }

	     // the action should be enabled only if all marked entries have access.
	     combinedPrivelege = (combinedPrivelege && doesEntryHaveAccess);
	     // One entry without access is enough to deny the whole set, so the loop stops early.
	     if (!combinedPrivelege)
   		    break;
   	  }
      return combinedPrivelege;
   }


   /**
    * Looks at the current marked entries in the worklist and sees if the action is allowed.
    */
   protected boolean isActionAllowedForActionableEntries (int objectActionId) throws AustinException
   {
   	  IEntrySet entrySet = null;
      boolean combinedPrivelege = false;

      // An empty or absent list never allows an action.
      if (null == m_workList || m_workList.size() == 0)
         return false;

      computeActionStartEnd(false);



 	  // in the single-edit pane only the active entry is checked
 	  if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == SINGLE_EDIT_PANE)
 	  {
		 WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
		 if (wWorkEntryHolder != null)
	 	 {
	 	 	IEntry entry = wWorkEntryHolder.getEntry();
	 	 	if (null == entry)
	 	 		return false;

	 	 	if (entry.isNew())
	 	 	{
	 	 		ICategory categoryForAdd = getCategoryForAdd();
	 	 	    if (null != categoryForAdd)
                   combinedPrivelege = CtgView.doesEntryHaveAccess(m_ctx, categoryForAdd, objectActionId);
	 	 	}
	 	 	else
            {
                  combinedPrivelege = CtgView.doesEntryHaveAccess(m_ctx, entry, objectActionId);
	 	 	}
		 }
 	  }
 	  else // other panes: all marked entries
 	  {
 	  	entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
		combinedPrivelege = isActionAllowedForEntrySet(entrySet, objectActionId);
      }
      return combinedPrivelege;
   }

   public IEntry getMarkedEntryForHierarchyMapping()
   {
      // This uses the action range from the last computeActionStartEnd call and does not recompute
      // it.
      IEntrySet entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
      Iterator entrySetIterator = entrySet.getIterator();
      if (entrySetIterator.hasNext())
        return ((IEntry)entrySet.getIterator().next());
      else
        return null;
   }

   /**
    * get whether or not to automatically render itself as html prior
    * to rendering any dependents (i.e. sub-entries)
    */
   protected boolean doesRenderItself()
   {
      return (false);
   }

   public String summarizeCounts(AustinContext ctx)
   {
      return summarizeCounts(computeActionStartEnd(), ctx);
   }

   /**
    * Determine if there are any unsaved changes, and if so, summarize them
    * @return The summary of the counts, or null if nothing has changed.
    */
   protected String summarizeCounts(int[] aActionWindow, AustinContext ctx)
   {
      IWorkEntryList workList = getWorkList();

      if (null == workList)
         return null;

      int cNew = 0;
      int cModified = 0;
      int cFailed = 0;
      int nActionStart;
      int nActionEnd;
      nActionStart = aActionWindow[0];
      nActionEnd = aActionWindow[1];

      // The loop is also bounded by the list size in case the action range is stale after the list
      // shrank.
      for(int i=nActionStart; i < nActionEnd && i < workList.size(); ++i)
      {
         IWorkEntry workEntry = workList.shallowGet(i);
         if (workEntry != null && workEntry.isMarked())
         {
            int  state     = workEntry.getState().num;

            if(workEntry.isMarkedNew())
               cNew++;
            else if(state == WorkEntryStateEnum.DIRTY_ENUM.num)
               cModified++;
            else if((state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num) ||
                    (state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num))
               cFailed++;
      	 }
      }

      // With no unsaved new, modified or failed entries in the range, null is returned instead of
      // an empty message.
      if (cNew + cModified + cFailed == 0)
         return  null;

      return summarizeCounts(cNew, cModified, cFailed);
   }

   public String summarizeCounts( int cNew, int cModified, int cFailed)
   {
      // Summarize the changes and return them
      String sRet = "";

      if ((cNew + cModified + cFailed) > 0)
      {
         sRet = m_ctx.getMessage(ResourceList.WIDGETS_INFO_HAVE_UNSAVED_WORK).toString();

         if(cNew >= 1)
            sRet = sRet + "\n" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_ENTRIES, new Object[] {cNew + ""}); //$NON-NLS-1$ //$NON-NLS-2$
         if(cModified >= 1)
            sRet = sRet + "\n" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED_ENTRIES, new Object[] {cModified + ""}); //$NON-NLS-1$ //$NON-NLS-2$
         if(cFailed >= 1)
            sRet = sRet + "\n" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED_ENTRIES, new Object[] {cFailed + ""}); //$NON-NLS-1$ //$NON-NLS-2$
     }
     return sRet;
   }
}
