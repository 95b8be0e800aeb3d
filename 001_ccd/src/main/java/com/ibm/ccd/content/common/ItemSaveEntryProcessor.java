/*
 * Saves one item entry from a work-entry list, either as this processor's per-entry hook or
 * through the static saveEntry, which callers can use without building a processor. First,
 * saveEntry rejects an existing entry that is not in the given step. Then, for an existing item in
 * a collaboration area whose entry has more than one collaboration-area row, and only when the
 * step is not a FixitStep, it loads the stored latest version and merges into it only the
 * attributes the step can view, edit or require. Existing workflow items also get a history event
 * carrying an XML diff of their changed attributes. A new collaboration-area item is checked
 * against the source catalog's primary keys, the item is written with INSERT or UPDATE, and merged
 * values are copied back to the edited item. Finally, a successfully inserted new workflow item
 * runs begin-step and reserve-lock events synchronously.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryProcessorTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemSaveEntryProcessor extends AbstractSaveEntryProcessor
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = 
        Logger.getLogger(ItemSaveEntryProcessor.class.getName()); 

    /**
     * Passes every argument unchanged to the abstract processor, which holds the context, list,
     * step, area, comment and validation flag used by _saveEntry.
     */
    public ItemSaveEntryProcessor(AustinContext ctx,
                                  IWorkEntryList workEntryList,
                                  int nStart,
                                  int nEnd,
                                  DatabaseActionEnum dbAction,
                                  ICollaborationArea collaborationArea,
                                  IStepAtPath wflStepAtPath,
                                  String comment,
                                  boolean skipValidation) throws AustinException
    {
        super(ctx, workEntryList, nStart, nEnd, dbAction, collaborationArea, wflStepAtPath, comment, skipValidation);      
    }

    public String getRunnableName()
    {
        // The name carries the container name and the current time in milliseconds, so calls made
        // at different moments give different names.
        return new StringBuffer().append("ItemSaveEntryProcessor for [").append(_workEntryList.getContainer().getName()).append("] @ ").append(System.currentTimeMillis()).toString();
    }

    public String getType()
    {
        // Reports the database code of the item-save processor type.
        return EntryProcessorTypeEnum.ITEM_SAVE_ENUM.db;
    }

    protected void _saveEntry(IEntry entry, EntryValidationErrors errors, SaveEventTypeEnum saveEvent) throws AustinException
    {
        // Delegates to the static saveEntry with this processor's stored area, step, step path,
        // comment and skip-validation flag.
        saveEntry(_ctx, m_collaborationArea, m_skipValidation, m_wflStep, m_wflStepAtPath, entry, errors, saveEvent, m_comment);
    }
    
    /**
     * Saves a single item entry; can be called without constructing a processor.
     */
    public static void saveEntry(AustinContext                 ctx, 
                                 ICollaborationArea            collaborationArea,
                                 boolean                       skipValidation,
                                 IWorkflowStep                 wflStep,
                                 IStepAtPath                   wflStepAtPath,
                                 IEntry                        entry, 
                                 EntryValidationErrors         errors, 
                                 SaveEventTypeEnum             saveEvent,
                                 String                        comment) throws AustinException
    {
        // The entry must be an IItem or this cast throws. dbItem is the object actually written;
        // it stays the same object as item unless the split-entry branch replaces it with the
        // stored copy.
        IItem item = (IItem)entry;
        IItem dbItem = item;

        // An id of -1 marks an item that has never been saved.
        boolean isNewItem = item.getId() == -1;
        ICatalog ctg = item.getCatalog();
        boolean isItemInWorkflow = ctg.isCollaborationArea();

        // Only entries that already have an id (0 or above) and a step path are checked; if the
        // entry is not in that step, a validation error is added and nothing is saved.
        if (entry.getId() > -1 && wflStepAtPath != null)
        {
            if (!DataAccessForEntries.isEntryInStep(ctx, entry.getId(), wflStepAtPath.getId()))
            {
               ValidationError vldErr = new ValidationError(ctx, ctx.getMessage(ResourceList.ITEM_INFO_ITEM_NOT_IN_STEP));

               errors.addValidationError(vldErr);
               return;
            }
        }
        if(!isNewItem && isItemInWorkflow && wflStepAtPath != null)
        {
            // Looks up the collaboration-area entry rows for this entry. More than one row means
            // the entry is split across steps; a null result counts as not split.
            GenWflCaeCollAreaEntry cae[]  = GenWflCaeCollAreaEntryTable.getByCaEntryId(ctx, ctx.getCompanyId(), collaborationArea.getId(), entry.getId());
            boolean isEntrySplitInWorkflow = cae == null ? false : cae.length > 1;
            
            if (logger.isDebugEnabled())
                logger.debug(new StringBuffer().append("isEntrySplitInWorkflow = ").append(isEntrySplitInWorkflow).append(" for entry id ").append(entry.getId()).toString());
            
            // A FixitStep saves the edited item as it is, even when the entry is split.
            if (isEntrySplitInWorkflow && !(wflStep instanceof FixitStep))
            {
                // The entry is split across several steps: load the item as stored in the DB
                // and overwrite only the attributes this step can see or edit.
                dbItem = Item.getByIdVersion(item.getContext(), item.getCatalog(), item.getId(), Const.MAX_VERSION);
                // If no stored version exists, the item is handled as new and, through the else
                // branch, falls back to the edited item itself.
                isNewItem = dbItem == null;

                if (!isNewItem)
                {
                    ((Item)dbItem).setMemberVariableEntryInDBToMatchCurrentEntry();
    
                    // now overwrite the values that have been edited before
    
                    ArrayList alStepNodeIds = wflStep.getViewableNodeIds();
                    // The merge covers the union of viewable, editable and required node ids, so
                    // any node the step exposes is taken from the edited item.
                    alStepNodeIds.addAll(wflStep.getEditableNodeIds());
                    alStepNodeIds.addAll(wflStep.getRequiredNodeIds());
                    HashMap hmLocHierAvail = wflStep.getLocationHierarchyAvailabilities();
                    ArrayList invalidAttribs = new ArrayList();
    
                    // Categories and entry maps come from the edited item only when the step
                    // allows recategorizing; otherwise the stored categories are kept.
                    if (wflStep.getRecategorizeFlag())
                    {
                        dbItem.moveToCategories(item.getCategories());
                        dbItem.copyEntryToEntryMaps(item);
                    }
    
                    boolean useChangedEntryNodes = true;
                    // Copies into the stored item only those attributes of the edited item that
                    // fall within the step's node ids and location availabilities, using only
                    // changed entry nodes.
                    dbItem.copyAttributesPerLocationAvailabilities(collaborationArea, hmLocHierAvail, item, alStepNodeIds, invalidAttribs, useChangedEntryNodes);
                    dbItem.copyAttributesWithFailedTypeConversion(item);
                    
                    // Copy "static" exit values here
                    dbItem.setExitValuesMap(item.getExitValuesMap());
                }
                else
                    dbItem = item;
            }
            
                            
            // isNewItem may have become true above when no stored version was found; such items
            // get no history entry.
            if (!isNewItem)
                logChangedAttributesXML(ctx, wflStepAtPath, item, comment);
        }

        // The callback stays null except for a new item in a collaboration area, where it is
        // passed to toDB.
        AddEntryCallback callBack = null;

        // A new item in a collaboration area is rejected if the source catalog already has
        // its primary key; otherwise it is saved with a callback that adds it to the area.
        if (isItemInWorkflow && isNewItem)
        {
            ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
            ICatalog srcCtg = (ICatalog) ca.getSrcContainer();
    
            // For a new item, dbItem is the edited item here, so its own primary key is looked up
            // in the area's source catalog; a valid id there means a duplicate, and the save is
            // refused with an error naming that catalog.
            int srcItmId = srcCtg.getItemIdByPrimaryKey(dbItem.getPrimaryKey());
            if(Checks.isItemIdValid(srcItmId))
            {
                ValidationError vldErr = new ValidationError(ctx, ctx.getMessage(ResourceList.ITEM_INFO_ITEM_ALREADY_EXIST, new String[] { srcCtg.getName() }));
                errors.addValidationError(vldErr);
                return;
            }
            callBack = new AddEntryCallback(collaborationArea, item, wflStepAtPath);
        }

        // A nonzero ret is treated as a failed save by the steps below.
        int ret = dbItem.toDB(isNewItem ? DatabaseActionEnum.INSERT_ENUM : DatabaseActionEnum.UPDATE_ENUM,
                              errors, skipValidation, SaveEventTypeEnum.DATA_ENTRY_ENUM, wflStepAtPath, collaborationArea, false, callBack);
        // Nonzero ret after an insert sets the id back to -1.
        if (isNewItem && ret != 0)
        {
            // Reset the id so the item is still treated as new
            dbItem.setId(-1);
        }
        
        // When a stored copy was saved, copy its values back to the edited entry.
        if (dbItem != item)
        {
            // This reverses the earlier merge over the same node-id union and availabilities,
            // copying the saved stored values back into the caller's edited item.
            ArrayList alStepNodeIds = wflStep.getViewableNodeIds();
            alStepNodeIds.addAll(wflStep.getEditableNodeIds());
            alStepNodeIds.addAll(wflStep.getRequiredNodeIds());
            HashMap hmLocHierAvail = wflStep.getLocationHierarchyAvailabilities();
            ArrayList invalidAttribs = new ArrayList();

            boolean useChangedEntryNodes = true;
            item.copyAttributesPerLocationAvailabilities(collaborationArea, hmLocHierAvail, dbItem, alStepNodeIds, invalidAttribs, useChangedEntryNodes);            
        }

        if(isNewItem && isItemInWorkflow)
        {
            // Any nonzero result stops the events here, as it does for the id reset above.
            if (ret != 0)
            {
                // Saving failed; send no events
                return;
            }

            // The events use the collaboration area that owns the item's catalog.
            ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
            boolean status = true;
    
            BeginStepEvent evt =null;
            // The single-element array holds the id the insert assigned to the new item.
            int[] entryIds = new int[]{dbItem.getId()};
            evt = new BeginStepEvent(ca, entryIds, "", null, wflStepAtPath);
            // The begin-step event is processed before the reserve-lock event, and both run before
            // notifySaved.
            evt.processSynchronously(ctx);

            ReserveActiveLockEvent resEvt = new ReserveActiveLockEvent(ca, entryIds, "", wflStepAtPath);
            resEvt.processSynchronously(ctx);

            dbItem.notifySaved(true);

            logger.debug(new StringBuffer().append("CollaborationArea checkout, status=").append(status).append(", evt=").append(evt).toString());
        }
    }

    /**
     * Records a SAVEENTRY event for the area's history with the item's primary key, catalog name,
     * workflow name and step path text. wflStepAtPath must be non-null; saveEntry only calls this
     * when it is.
     */
    private static void logChangedAttributesXML(AustinContext ctx, IStepAtPath wflStepAtPath, IEntry entry, String comment) throws AustinException
    {
        IItem item = (IItem)entry;
        String sDiffXML = buildItemDifferencesXML(ctx, item);
        
        // Each attribute value is a list. ENTRY_DIFFERENCES is always set to the diff XML, while
        // COMMENT is added only for a non-null, non-empty comment.
        HashMap hmAttributes = new HashMap();
        ArrayList al = new ArrayList();
        al.add(sDiffXML);
        hmAttributes.put("ENTRY_DIFFERENCES", al);
        
        // Add comment to log if one exists
        if(null != comment && comment.length() > 0)
        {
            ArrayList al2 = new ArrayList();
            al2.add(comment);
            hmAttributes.put("COMMENT", al2);
        }
        
        ColAreaHistory.logColAreaEntryEvent(ctx, ColAreaEventTypeEnum.SAVEENTRY_ENUM, item.getPrimaryKey(), item.getCatalog().getName(), wflStepAtPath.getWorkflow().getName(), 
                                            wflStepAtPath.getPathAsText(), hmAttributes);
    }  
    
    
    /**
     * Builds an EntryDifferencesXML document with one Node element per modified attribute path,
     * each holding the path, the old value and the new value. With no modified paths, the result
     * is just the XML header and an empty root element.
     */
    private static String buildItemDifferencesXML(AustinContext ctx, IEntry entry) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        EntryChangedData changedEntryDataSinceLastSave= new EntryChangedData(entry, ctx);
        List/*EntryPath*/ l_changedPaths =changedEntryDataSinceLastSave.getModifiedAttributeEntryPathsNewEntry(null);
     
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<EntryDifferencesXML>\n");
        
        if (!l_changedPaths.isEmpty())
        {
            for (int entryPathsCount=0; entryPathsCount<l_changedPaths.size(); entryPathsCount++)
            {
                EntryPath newEntryPath = (EntryPath) l_changedPaths.get(entryPathsCount);
            
                // Unset values on either side are written as empty elements, so an attribute set
                // for the first time shows an empty OldValue.
                Object  newValue = changedEntryDataSinceLastSave.getValueForNewEntry(newEntryPath);
                // convert UnsetObject to empty string
                if(newValue instanceof UnsetObject)
                    newValue="";
                Object  oldValue = changedEntryDataSinceLastSave.getValueForOldEntry(newEntryPath);
                // convert UnsetObject to empty string
                if(oldValue instanceof UnsetObject)
                   oldValue="";
     
                sb.append("\t<Node>\n");
                // Every path and value is escaped, so a value such as a<b&c is written as
                // a&lt;b&amp;c and cannot break the document.
                sb.append("\t\t<Path>"+escapeXml(newEntryPath.getAttrPath())+"</Path>\n");
                sb.append("\t\t<OldValue>"+escapeXml(oldValue)+"</OldValue>\n");
                sb.append("\t\t<NewValue>"+escapeXml(newValue)+"</NewValue>\n");
                sb.append("\t</Node>\n");
            }
        }
        sb.append("</EntryDifferencesXML>\n");

        return sb.toString();
    }

    // Escapes XML markup characters in the text form of a value
    private static String escapeXml(Object value)
    {
        // String.valueOf turns a null value into the text null and any other object into its
        // toString result.
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Uses the item's primary key as the lock id. If reading the key throws an AustinException, an
     * empty id is returned instead of passing the error on.
     */
    protected String getUniqueIdForLock(IEntry entry)
    {
        IItem item = (IItem)entry;
        String pk;
        try {
            pk = item.getPrimaryKey();
        } catch (AustinException ae) {
            pk = "";
        }
        return pk;
    }
}
