/*
 * Refreshes collaboration-area entries from their linked source entries as they move out of this
 * automated step. getEntrySetForMoveOut loads the moving entries from the area's container and
 * reads each entry's mapping row to find its source id. It then copies the attributes for this
 * step's nodes from the source into the area entry and saves the result. Catalog items are saved
 * one by one, while categories are saved through their category tree. The same id array that came
 * in is returned.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class InterimCheckoutStep extends AutomatedStep
{
  public static final String copyright =
      "Licensed Material - Property of Example Vendor , 5724-I68. " +
      "Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with " +
      "Example Vendor.";

  /** version identification and date when the file was updated. */
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/steps/InterimCheckoutStep.java#1 $";
  /** name of the CVS release tag or label. */
  private static final String cvsTagName = "$Name$";

  /**
   * Forwards all arguments to AutomatedStep; this class keeps no state of its own.
   */
  public InterimCheckoutStep(
      AustinContext ctx,
      IWorkflow wfl,
      String name)
  throws AustinException
  {
    super(ctx, wfl, name);
  }

  /**
   * Works through the entries one at a time, so entries saved before a failure stay saved when a
   * later entry throws.
   */
  public int[] getEntrySetForMoveOut(
      IWorkflowEvent evt,
      int[] entryIds,
      IStepAtPath stepAtPath,
      FastIntObjectHashMap hmEntryIdToExitValue)
  throws AustinException
  {
    ICollaborationArea ca = evt.getCollaborationArea();
    // These node ids limit which attributes are copied from the source entry.
    ArrayList alNodes = this.getNodeIds();
    IContainer ctg = ca.getContainer();
    IContainer srcCtg = ca.getSrcContainer();
    // The save result is checked only for the debug message after an item update.
    int retVal = -1;

    // The set is built from the area's own container, not from the source container.
    IEntrySet entrySet
        = AbstractEntrySet.getEntrySet(m_ctx, ctg, entryIds);

    Iterator it = entrySet.getIterator();
    while (it.hasNext())
    {
      IEntry entry = (IEntry) it.next();

      // The mapping row is looked up by company, collaboration area and entry id, and it carries
      // the source entry id.
      GenWflCemCollEntryMapping cem =
          GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx,
              ca.getCompanyId(), ca.getId(), entry.getId());
      // A missing mapping row stops the whole call with an exception, not just this entry.
      if (cem == null)
      {
        throw new AustinException(
            "Cannot find a row in the CEM table for entry id: "+
            entry.getId());
      }

      // Area entries are cast to items when the container is a catalog, and to categories
      // otherwise.
      if (ca.isContainerTypeCatalog())
      {
        IItem caEntry = (IItem) entry; //item within collaboration area
        IItem srcEntry = null; //item within original catalog
        // A source id equal to the default item id means no source item is linked, so the entry is
        // left unchanged.
        if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE)
        {
          srcEntry=((ICatalog) srcCtg).getItemById(cem.getSrcEntryId());
          // A linked source item that no longer exists is logged at debug level and skipped, not
          // treated as an error.
          if (srcEntry == null)
          {
            logger.debug("srcEntry: "+cem.getSrcEntryId()+" not found.");
            continue;
          }
          try
          {
            EntryValidationErrors errors = new EntryValidationErrors();
            boolean useChangedEntryNodes = false;
            caEntry
                .copyAttributesWithLocationsFromSource(srcEntry, alNodes,
                    useChangedEntryNodes);
            // Saving the item returns -1 when nothing was written, which is only logged.
            retVal = caEntry
                .toDB(DatabaseActionEnum.UPDATE_ENUM, errors,
                    SaveEventTypeEnum.CA_WORKFLOW_ENUM);
            if (retVal == -1)
            {
              logger.debug("CA item : "+caEntry.getId()+" not modified.");
            }
          }
          catch (AustinException e)
          {
            // Any failure to save is logged and rethrown wrapped, which ends processing for the
            // remaining entries.
            logger.error(e);
            throw new AustinException(
                "Problem persisting the update collaboration " +
                "area changes to database", e);
          }
        }
      }
      else
      {
        ICategory caEntry = (ICategory) entry; //category within collaboration area
        ICategory srcEntry = null; //category within original category tree
        if (cem.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE)
        {
          // A category with no matching source category is skipped silently, with no log message.
          srcEntry=((ICategoryTree) srcCtg).getCategory(cem.getSrcEntryId());
          if (srcEntry == null)
          {
            continue;
          }

          try
          {
            EntryValidationErrors invalidAttribs
                = new EntryValidationErrors();
            boolean useChangedEntryNodes = false;
            caEntry
                .copyAttributesWithLocationsFromSource(srcEntry, alNodes,
                    useChangedEntryNodes);
            // The category is flagged before the save so that the tree-level save below includes
            // its attribute changes.
            caEntry.markForAttribUpdate();
            // The save runs on the whole category tree, once for every category entry processed.
            caEntry.getCategoryTree()
                .toDB(2, invalidAttribs,
                    SaveEventTypeEnum.CA_WORKFLOW_ENUM);
          }
          catch (AustinException e)
          {
            logger.error(e);
            throw new AustinException(
                "Problem persisting the update category tree changes " +
                "to database", e);
          }
        }
      }
    }  //end while

    // Skipped and refreshed entries alike are returned, so every incoming entry moves out.
    return entryIds;
  }
}
