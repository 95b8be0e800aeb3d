/*
 * Static functions for scripts that build and work with work entry lists and the work entries in
 * them. Each function takes the caller's context map first and returns an Object: a list, an
 * entry, a boxed Integer or Boolean, a String, a Map, or null when the call only has side effects.
 * A list comes from newWorkEntryList for a catalog or category tree. Scripts then read, mark,
 * sync, add or remove entries by index, and saveMarkedEntries stores a range through an entry
 * processor. A selection gets no list here, only sort settings on its id source.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.HashMap;
import java.util.Map;

public class ScriptOperationsWorklist
  {
    public static final String copyright = "Licensed Material - Property of Sample Vendor " +", 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private static Logger logger =  Logger.getLogger(ScriptOperationsWorklist.class.getName());
    /***************************************************************************************************
    * Functions used to compute work entry list
     ***/
    public static Object newWorkEntryList(HashMap hmContext,
                                          Object ctgOrSelection,
                                          Integer sortNodeId,
                                          String strSortOrder,
                                          AustinContext ctx)
      {
        // A catalog gives an item list and a category tree gives a category list. Anything else is
        // cast to ISelection, so any other type fails with a ClassCastException.
        if (ctgOrSelection instanceof ICatalog)
          return new ItemWorkEntryList(ctx, (ICatalog)ctgOrSelection);

        if (ctgOrSelection instanceof ICategoryTree)
          return new CategoryWorkEntryList(ctx, (ICategoryTree)ctgOrSelection);

        IEntryIdSource idSource = (IEntryIdSource)((ISelection)ctgOrSelection).getIdSource();

        //sort if sortNodeId and order are valid
        if (strSortOrder != null && sortNodeId != null && sortNodeId.intValue() != -1)
          {
            // set sorting parameters
            idSource.setSortParameters(sortNodeId, DBTypeUtility.getDbTypeForBasicType(Node.getNodeTypeById(ctx, sortNodeId)),
                                       SortingOrderEnum.getEnumFromDbName(strSortOrder));
        }

        // always return null for a selection
        return null;
      }

    /**
     * The Integer index is passed straight to the list, so a null index is not turned into a
     * default here.
     */
    public static Object getWorkEntryAt(HashMap hmContext,
                                        IWorkEntryList workEntryList,
                                        Integer idx)
      {
        return workEntryList.get(idx);
      }

    /**
     * The size is boxed because the script layer receives Objects. An empty list returns 0.
     */
    public static Object getWorkEntryListSize(HashMap hmContext,
                                              IWorkEntryList workEntryList)
      {
        return new Integer(workEntryList.size());
      }

    /**
     * Unboxes the index before calling sync, so a null idx throws a NullPointerException.
     */
    public static Object syncWorkEntryAt(HashMap hmContext,
                                         IWorkEntryList workEntryList, Integer idx)
      {
        workEntryList.sync(idx.intValue());

        return null;
      }

    /**
     * Picks an entry processor for the [fromIndex, toIndex] range and runs it with an
     * aggregate-update action. Both indexes are unboxed at once, so both must be non-null.
     */
    public static Object  saveMarkedEntries(HashMap hmContext,
                                            IWorkEntryList workEntryList,
                                            Integer fromIndex,
                                            Integer toIndex,
                                            ICollaborationArea ca,
                                            String stepPath,
                                            String comment,
                                            AustinContext ctx)
      {
        int nFromIdx = fromIndex.intValue();
        int nToIdx = toIndex.intValue();

        IEntryProcessor entryProcessor = null;

        // A workflow step is used only when both the step path and the collaboration area are
        // given. The step is resolved against the area's workflow id.
        if(null != stepPath && null != ca)
          {
            IStepAtPath stepAtPath = new StepAtPath(ctx, stepPath, ca.getWorkflow().getId());

            // if Catalog
            if(ca.isContainerTypeCatalog())
              {
                // A catalog-based area stores items and any other area stores categories. Both get
                // the same range, step and comment.
                entryProcessor = new ItemSaveEntryProcessor(ctx, workEntryList, nFromIdx, nToIdx, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, ca, stepAtPath, comment , false);
            }
            else // if category
              {
                entryProcessor = new CategorySaveEntryProcessor(ctx, workEntryList, nFromIdx, nToIdx, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, ca, stepAtPath, comment , false);
            }

        }
        else
          {
            // create processor from entries
            entryProcessor = new ItemSaveEntryProcessor(ctx, workEntryList, nFromIdx, nToIdx, DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, null, null, null, false);
        }

        // The save happens inside this call. The processor built above holds all of the range and
        // workflow inputs.
        EntryProcessorEngine.run(entryProcessor);

        return null;
      }

    public static Object  getMarkedEntries(HashMap hmContext,
                                           IWorkEntryList workEntryList,
                                           Integer fromIndex,
                                           Integer toIndex,
                                           AustinContext ctx)
      {
        IEntrySet entrySet = null;

        // The caller's bounds are used only when both are present. For example, with a 10-entry
        // list and a null toIndex, the whole list is used: getMarkedEntries(0, 10).
        if (null != fromIndex && null != toIndex)
          entrySet = workEntryList.getMarkedEntries(fromIndex.intValue(), toIndex.intValue());
        else
          entrySet = workEntryList.getMarkedEntries(0, workEntryList.size());

        return entrySet;
      }

   /***************************************************************************************************
    * Functions used to compute work entry collection
     ***/
   public static Object getEntryFromWorkEntry(HashMap hmContext,
                                              IWorkEntry workEntry)
       {
        // Returns the underlying entry that this work entry wraps.
        return workEntry.getEntry();
    }

   /**
    * The state enum is turned into text through the context, not through plain toString().
    */
   public static Object getWorkEntryState(HashMap hmContext,
                                          IWorkEntry workEntry, AustinContext ctx)
    {
      return workEntry.getState().toString(ctx);
    }

    /**
     * Boxed so the script receives a Boolean Object.
     */
    public static Object isWorkEntryMarked(HashMap hmContext,
                                           IWorkEntry workEntry)
      {
        return new Boolean(workEntry.isMarked());
      }

    public static Object isWorkEntryMarkedNew(HashMap hmContext,
                                              IWorkEntry workEntry)
      {
        return new Boolean(workEntry.isMarkedNew());
      }

    /**
     * The Boolean is passed on as it is, so any null handling is up to the work entry.
     */
    public static Object setWorkEntryMarked(HashMap hmContext,
                                            IWorkEntry workEntry, Boolean bMarked)
      {
        workEntry.setMarked(bMarked);
        return null;
      }

    /**
     * Only flags the entry as changed. Nothing is written until a later save.
     */
    public static Object markWorkEntryDirty(HashMap hmContext,
                                            IWorkEntry workEntry)
    {
      workEntry.markEntryDirty();
      return null;
    }

    /**
     * Returns a Map of position to list index. An unknown state name, or a null result from the
     * list, gives an empty map rather than null.
     */
    public static Object getIndexesOfEntriesHavingState(HashMap hmContext,
                                            IWorkEntryList workEntryList, String strState)
    {
        WorkEntryStateEnum enuState = WorkEntryStateEnum.getEnumFromDbName(strState);

        if(enuState == null)
            return new HashMap();

        MultiTypeList mtlIndexes = workEntryList.getIndexesOfEntriesHavingState(enuState);

        if (mtlIndexes == null)
            return new HashMap();

        int nSize = mtlIndexes.size();

        Map scriptingObj = new HashMap(nSize);

        // Keys are the position as a string. For example, matching indexes [3, 7] become {"0"→3,
        // "1"→7}.
        for (int i = 0; i < nSize; i++)
          scriptingObj.put(i + "", mtlIndexes.get(i));

        return scriptingObj;
    }

    /**
     * Inserts at the given index, so entries from that position onward shift up by one.
     */
    public static Object addWorkEntry(HashMap hmContext, IWorkEntryList workEntryList, Integer newObjIdx, IWorkEntry newEntry)
    {
        workEntryList.add(newObjIdx.intValue(), newEntry);
        return null;
    }

    public static Object removeWorkEntry(HashMap hmContext, IWorkEntryList workEntryList, Integer removeIndex)
    {
        workEntryList.remove(removeIndex);
        return null;
    }

    /**
     * A null bNew is treated as false, so the entry is not marked as new.
     */
    public static Object newWorkEntry(HashMap hmContext, IEntry entry, Boolean bNew)
    {
        if(bNew != null)
           return new WorkEntry(entry, bNew.booleanValue());

        return new WorkEntry(entry, false);
    }
}
