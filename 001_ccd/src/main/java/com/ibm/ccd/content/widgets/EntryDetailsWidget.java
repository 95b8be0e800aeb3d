/*
 * Renders a clickable image that describes an entry in relation to a collaboration area, and
 * renders it only when a tooltip can be worked out. The entry and the worklist holder reach
 * _setProperty, pulled from the work entry holder bound in _init, and are kept in two fields that
 * getTooltip and getOnclick read. _render asks getTooltip first and writes nothing if it returns
 * null. The click script from getOnclick depends on the holder type: a workflow worklist holder
 * opens a differences page for the entry and its source item, and any other holder opens a
 * collaboration area info page.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A widget for descriptive information about an (entry, collaboration area) tuple
 */
public class EntryDetailsWidget extends ClickableImageWidget {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.";

    /**
     * The class object is looked up once through loadClass and cached in entryDetailsWidgetClass;
     * a failed lookup surfaces as NoClassDefFoundError while this class is being initialized.
     */
    private static Logger logger = Logger.getLogger((EntryDetailsWidget.entryDetailsWidgetClass == null
        ? EntryDetailsWidget.entryDetailsWidgetClass = loadClass("com.ibm.ccd.content.widgets.EntryDetailsWidget")
        : EntryDetailsWidget.entryDetailsWidgetClass).getName());

    /** need workListHolder to get colloboration area and local entry cache */
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

    /** need workEntryHolder to get IEntry */
    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");
    public static final IWidget.IPropertyName PROPERTY_ENTRY = new IWidget.PropertyName("entry");

    /**
     * Entry being described; while it is null, getTooltip returns null and the workflow branch of
     * getOnclick returns an empty string.
     */
    private IEntry m_wEntry = null;

    /**
     * The concrete type of this holder picks the branch taken in getTooltip and getOnclick; null
     * means getOnclick gives no click action.
     */
    private WorkListHolder m_wWorkListHolder = null;

    // **************************************************************************
    // ********* WIDGET INITILIZATION & RENDERING ******** 
    // **************************************************************************

    protected void _init() throws Exception {
        super._init();

        // The image resource supplies both the icon source and a default tooltip; _render replaces
        // the tooltip whenever getTooltip finds one.
        MessageBundle.Image imgEntryDetails = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_COLLABORATION_AREA_ENTRY_DETAILS);
        addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        setProperty(PROPERTY_SRC, imgEntryDetails.getSrc());
        setProperty(PROPERTY_TOOLTIP, imgEntryDetails.getAlt());
        setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "   "); // submit as blanks
        
        // Binds this widget's entry and worklist holder properties to the matching properties of
        // the widget held in PROPERTY_WORKENTRY_HOLDER, so values set there reach _setProperty
        // below.
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);        
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
        // Only a change of entry or of work entry holder invalidates the widget; a new worklist
        // holder is stored without a redraw and takes effect at the next render.
        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) oValue;            
            
        }else if( pn.equals( PROPERTY_WORKENTRY_HOLDER) ) {
            invalidate();

        }else if( pn.equals( PROPERTY_ENTRY ) ) {
            m_wEntry = (IEntry) oValue;       
            invalidate();

        }
    }

    /**
     * override the standard _render method because we can't determine the tooltip and "onclick" until setProperty is called
     * on this object.  
     *
     */
    protected void _render(Writer out) throws Exception {
        // determine the tooltip
        String sTooltip = getTooltip();

        // set the tooltip
        if (sTooltip != null) {
            // When no tooltip applies, the superclass render is skipped and the widget writes
            // nothing at all, for example when the entry is missing or, with a workflow holder,
            // when the entry has no source-side mapping.
            setProperty(PROPERTY_TOOLTIP, sTooltip);
            super._render(out);
        }
    }

    protected String getOnclick() {
        try {
            // The result is a JavaScript call string, and an empty string means no click action:
            // this happens with no holder, no collaboration area, no entry or no mapping to a
            // source item.
            if (m_wWorkListHolder == null) {
                // no worklist: nothing to click
                return "";

            } else if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
                // workflow version
                WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder) m_wWorkListHolder;
                ICollaborationArea ca = (ICollaborationArea) wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
                if (null != ca) {
                    int col_area_id = ca.getId();

                    if (m_wEntry == null) {
                        return "";
                    }
                    IEntry caEntry = m_wEntry;

                    // caEntry is the "cache" of the entry... its the real version of the entry that lives in the collaboration area
                    GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(),
                        col_area_id, caEntry.getId());

                    // The source container is either a catalog or a category tree; either way its
                    // id is what goes into src_catalog_id.
                    int srcCtgId = 0;
                    if (ca.isContainerTypeCatalog()) {
                        ICatalog srcCtg = (ICatalog) ca.getSrcContainer();
                        srcCtgId = srcCtg.getId();
                    } else {
                        ICategoryTree srcCtr = (ICategoryTree) ca.getSrcContainer();
                        srcCtgId = srcCtr.getId();
                    }

                    if (null != cem) {
                        // the entry is in the source container, get the source item id and go to the "show differences" page for that item

                        // need src_entry_id, col_area_id, col_area_row_id, src_ctr_id
                        int src_item_id = cem.getSrcEntryId();
                        int col_area_item_id = caEntry.getId();

                        // src_catalog_id=1002&src_item_id=2410&col_area_id=1&col_area_item_id=1788
                        return new StringBuffer("openTrigoPopupWin(\"").append(
                            Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES)).append(
                            "?doit=view_col_area_item_diffs&src_catalog_id=").append(srcCtgId).append("&src_item_id=").append(
                            src_item_id).append("&col_area_id=").append(col_area_id).append("&col_area_item_id=").append(
                            col_area_item_id).append("\", 600, 800)").toString();
                    }
                }
                // Reached when the collaboration area or the mapping is missing, which leaves the
                // workflow branch with no page to open.
                return "";

                // go to the "collaboration area info" page for this (entry, collaboration area) tuple
            } else {
                // Any holder that is not a workflow holder opens the info page, with type=item
                // when the entry is an Item and type=category otherwise; this popup is 600 by 600,
                // against 600 by 800 for the differences page.
                return new StringBuffer("openTrigoPopupWin(\"").append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COL_AREA_INFO)).append(
                    "?doit=view_col_area_info&container_id=").append(m_wEntry.getContainerId()).append("&entry_id=").append(
                    m_wEntry.getId()).append(m_wEntry instanceof Item ? "&type=item" : "&type=category").append("\", 600, 600)").toString();
            }
        } catch (AustinException e) {
            // A failed lookup leaves the image without a click action instead of propagating the
            // exception.
            System.out.println(e);
            return "";
        }

    }

    /**
     * Returns null when no tooltip applies, and _render reads that as do not render. With a
     * workflow holder, a missing collaboration area or workflow step throws, but a missing entry
     * or mapping only yields null.
     */
    protected String getTooltip() throws AustinException {
        String sTooltip = null;

        if (m_wWorkListHolder != null && m_wWorkListHolder instanceof WorkflowWorkListHolder) {
            WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder) m_wWorkListHolder;

            ICollaborationArea ca = (ICollaborationArea) wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
            if (ca == null) {
                throw new AustinException("WorklistHolder.getCollaborationArea() unexpectedly null");
            }
            IStepAtPath sap = wflWorkListHolder.getWorkflowStep();

            int col_area_id = ca.getId();

            if (m_wEntry == null) {
                // set the tooltip to none
                return null;
            }
            IEntry caEntry = m_wEntry;

            GenWflCemCollEntryMapping cem;
            // Any exception from the lookup counts as no mapping, so the widget is hidden instead
            // of the error propagating.
            try {
                cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), col_area_id, caEntry.getId());
            } catch (Exception e) {
                cem = null;
            }

            // if we're in a collabortion area and the item is not in any containers on the source side, don't bother with a tool tip
            if (null == cem) {
                return null;
            }

            // determine the tooltip

            // caEntry is the "cache" of the entry... its the real version of the entry that lives in the collaboration area
            int col_area_item_id = caEntry.getId();

            // The step is checked only after the mapping, so a missing step is reported only for
            // entries that would otherwise show a tooltip.
            if (null == sap) {
                throw new AustinException("WorkListHolder.getWorkflowStep() unexpectedly null");
            }

            // go to the "workflow item diffs" page for that (col_area_id, entry_id, custom stage/step) tuple
            sTooltip = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_TO_GO_ITEM_DIFFS);

            IWorkflowStep step = sap.getStep();
            // For an AndApprovalStep, the approval status goes below the base message after a
            // blank line, built by the step's showAttributes from this area, the step id and the
            // entry id.
            if (step instanceof AndApprovalStep) {
                sTooltip = new StringBuffer().append(sTooltip).append("\n\n").append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_APPROVALS_STATUS)).append(
                    "\n").append(((AndApprovalStep) step).showAttributes(ca, sap.getId(), col_area_item_id)).toString();
            }

        } else { // Display attributes only
            if (m_wEntry == null) {
                // set the tooltip to none
                return null;
            }
            IEntry entry = m_wEntry;
            String colAreaInfoString = entry.getColAreaInfoString();
            // updateColAreaInfoFromDb runs only when the info string is non-null and non-empty;
            // getColAreaInfoNodes is read in either case.
            if (colAreaInfoString != null && colAreaInfoString.length() > 0) {
                entry.updateColAreaInfoFromDb();
            }
            IAttributes attributes = entry.getColAreaInfoNodes();
            
            Set alAttributeColAreaNames = attributes.getAllNames();
            // A tooltip is set when there are two or more names, or exactly one non-empty name; an
            // empty set, or a set holding only the empty name as in {""}, leaves the tooltip null.
            if ((alAttributeColAreaNames.size() > 1)
                || (alAttributeColAreaNames.size() == 1 && ((String) alAttributeColAreaNames.toArray()[0]).length() > 0)) {

                sTooltip = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_TO_SHOW_CHECKED_OUT_ATTRIBUTES);
            }
        }

        return sTooltip;
    }

    /**
     *
     * @param entry the entry whose nodes are looked up
     * @param attributes Nodes#Ids => CAs#Ids e.g. {-3=>[12,115], 45=>[12]}
     * @throws AustinException
     */
    private String showAttributes(IEntry entry, IAttributes attributes) throws AustinException {
        // Builds a text listing of node paths grouped by collaboration area, headed by the
        // checked-out attributes message. For the map {-3=>[12,115], 45=>[12]}, key -3 is skipped,
        // so the result is one header for area 12 followed by the path of node 45.
        StringBuffer display = new StringBuffer(new StringBuffer().append(
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_CHECKED_OUT_ATTRIBUTES_INFO).toString()).append("\n").toString());
        Set keys = attributes.getAllNames();
        /*
         * First, getting an hashmap 'CaIds': ArrayList of 'path'
         */
        HashMap hmCaIdToPaths = new HashMap();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            // Empty keys and -3 are skipped; a key that gives no valid node id, or names a node
            // the entry lacks, is listed under the path-none message.
            if (!"".equals(key) && !"-3".equals(key)) {
                int nodeId = Checks.checkNodeId(key);
                String path = m_ctx.getMessage(ResourceList.WIDGETS_INFO_PATH_NONE).toString();
                if (nodeId != Checks.NODE_ID_DEFAULT_VALUE) {
                    INode node = entry.getNode(nodeId);
                    if (null != node) {
                        path = node.getPath();
                    }
                }

                ArrayList caIds = attributes.getValues(key);
                ArrayList alPaths = null;
                Iterator it2 = caIds.iterator();
                while (it2.hasNext()) {
                    String caId = (String) it2.next();
                    // Inverts the map: each area id collects the path of every node that lists it,
                    // so a node listed under two areas appears under both.
                    if (hmCaIdToPaths.containsKey(caId)) {
                        alPaths = (ArrayList) hmCaIdToPaths.get(caId);
                    } else {
                        alPaths = new ArrayList();
                    }
                    alPaths.add(path);
                    hmCaIdToPaths.put(caId, alPaths);
                }
            }
        }

        /*
         * Second, getting arraylist of 'CollaborationNames': 'paths'
         */
        int iLines = 0;
        // Areas come out in HashMap iteration order, which is unspecified, so the order of the
        // groups can differ between calls.
        Iterator i = hmCaIdToPaths.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) i.next();
            int caId = Checks.checkCollaborationAreaId((String) mapEntry.getKey());
            ArrayList alPaths = (ArrayList) mapEntry.getValue();

            display.append(new StringBuffer().append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_COLLABORATION_AREA,
                new Object[] { CollaborationArea.getNameFromId(m_ctx, caId) }).toString()).append("\n").toString());
            iLines++;
            for (int j = 0; j < alPaths.size(); j++) {
                String sPath = (String) alPaths.get(j);
                display.append(new StringBuffer().append("  ").append(sPath).append("\n").toString());
                // iLines counts headers and paths together; once it passes 20 the too-many message
                // is appended and the listing stops. With one area of 25 paths, the header makes 1
                // and the 20th path makes 21, so 20 paths are shown.
                if (++iLines > 20) {
                    display.append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_TOO_MANY_CHECKED_ATTRIBUTES));
                    return display.toString();
                }
            }
        }
        return display.toString();
    }

      static Class entryDetailsWidgetClass;

      /**
       * Wraps ClassNotFoundException in NoClassDefFoundError so that the static logger initializer
       * can call this without handling a checked exception.
       */
      static Class loadClass(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
   }
     
}
