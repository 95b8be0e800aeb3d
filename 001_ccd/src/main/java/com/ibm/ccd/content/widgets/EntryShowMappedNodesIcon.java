/*
 * Shows an icon telling whether an entry has hierarchy mappings, places it in a popup that holds a
 * hierarchy mappings widget, and gives it a tooltip listing the mapped display paths. Setting the
 * entry fills a list of container entry ids: an item's parent category ids, or, for a category,
 * its destination category ids in every mapped tree. Rendering builds the tooltip from that list.
 * When the work entry is dirty, the list is compared with a saved copy so that both old and
 * pending mappings can be shown. Building the tooltip may set the state property, which swaps the
 * icon image and sets whether the icon is enabled.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * EntryShowMappedNodesIcon shows whether an entry is mapped to hierarchy nodes and
 * opens a popup with the hierarchy mappings; its tooltip lists the mapped node paths.
 */
public class EntryShowMappedNodesIcon extends AbstractWidget {
    //
    //  public static final string that defines the copyright
    //
    public static final String copyright = "Licensed Material - Property of Acme Works " +
                                            ", " + "5724-I68" + ". " +
                                            "\u00A9 Copyright " +
                                            "Acme Works " + "2000, 2007" +
                                            " - All Rights Reserved. " +
                                            "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                            "restricted by GSA ADP Schedule Contract with Acme Works.";
    private static Logger logger = Logger.getLogger(EntryShowMappedNodesIcon.class.getName());

    public static final IPropertyName PROPERTY_HIERARCHY_MAPPINGS_WIDGET = new PropertyName("hierarchy_mappings_widget");
    public static final IPropertyName PROPERTY_STATE = new PropertyName("state");
    public static final IPropertyName PROPERTY_SRC = new PropertyName("src");
    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    public static final IWidgetName WIDGET_WICON                   = new WidgetName("wIcon", "ICN", "rendering/ClickableImageWidget");
    public static final IWidgetName WIDGET_WVALIDATIONPOPUP        = new WidgetName("wValidationPopup", "VPP", "rendering/PopupWidget");

    private ClickableImageWidget wIcon;
    private PopupWidget   wPopupValidation;
    /**
     * Shared by all instances: maps a work entry state db value to an image resource id stored as
     * a String, which _setProperty turns back into an int.
     */
    private static HashMap m_hmStateImgMap = new HashMap();
    private IEntry m_wEntry = null;
    private  WorkEntryHolder  m_wEntryHolder = null;

    /**
     * Rebuilt each time PROPERTY_ENTRY is set. An item replaces it with the list from
     * getParentCategoryIds; a category clears it and refills it.
     */
    private List m_alContainerEntryIds = new ArrayList();
    /**
     * Copy of the ids taken at the last render where the work entry was not dirty. It is null
     * until such a render, and while null no change is reported.
     */
    private List m_alSavedContainerEntryIds;

    // Set up the state/tooltip imageid map
    static {
        m_hmStateImgMap.put(WorkEntryStateEnum.WITHOUT_HIERARCHY_MAPPINGS_ENUM.db,
                            "" + ResourceList.CATALOG_IMAGE_NO_MAPPED_HIERARCHY_NODES);
        m_hmStateImgMap.put(WorkEntryStateEnum.WITH_HIERARCHY_MAPPINGS_ENUM.db,
			    "" + ResourceList.CATALOG_IMAGE_MAPPED_HIERARCHY_NODES);
    }

    /**
     * Builds the icon before setting the state, because the state branch of _setProperty writes to
     * wIcon. The initial state is without mappings, so the icon starts with the no-mapped image
     * and disabled.
     */
    protected void _init() throws Exception {
        wIcon = (ClickableImageWidget)buildWidget(WIDGET_WICON);
        // Create popup
        wPopupValidation = (PopupWidget)buildWidget(WIDGET_WVALIDATIONPOPUP);
        wPopupValidation.setProperty(PopupWidget.PROPERTY_HEIGHT, "300");
        wPopupValidation.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
        setProperty(PROPERTY_STATE, WorkEntryStateEnum.WITHOUT_HIERARCHY_MAPPINGS_ENUM.db);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // Allows the state of the widget to be changed
        if (pn.equals(PROPERTY_STATE)) {
            // For example, the with-mappings db value maps to the mapped-nodes image id string. A
            // state missing from the map yields null, and the no-mapped image id is passed to
            // checkInt as the default.
            MessageBundle.Image img = m_ctx.getImage(StringUtils.checkInt((String) m_hmStateImgMap.get(oValue), ResourceList.CATALOG_IMAGE_NO_MAPPED_HIERARCHY_NODES));
            wIcon.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
            wIcon.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, img.getAlt());
            // The icon, and so the popup it opens, is enabled only in the with-mappings state.
            wIcon.setProperty(IActionWidget.PROPERTY_ENABLED, oValue.equals(WorkEntryStateEnum.WITH_HIERARCHY_MAPPINGS_ENUM.db));
        }
        else if (pn.equals(PROPERTY_HIERARCHY_MAPPINGS_WIDGET)) {
            ((HierarchyMappingsWidget)oValue).setProperty(HierarchyMappingsWidget.PROPERTY_ENTRY_SHOW_MAPPED_NODES_ICON, this);
            // Popup hierarchy mappings
            wPopupValidation.setContent("Show Hierarchy Mappings", ((IWidget)oValue), wIcon);
            invalidate();
        }
	else if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
           m_wEntryHolder = (WorkEntryHolder)oValue;
           invalidate();
         }
	else if (pn.equals(PROPERTY_ENTRY)) {
	   m_wEntry  = (IEntry)oValue;
	   // A null entry gives an empty list; getTooltip then returns null because m_wEntry is null.
	   if (m_wEntry == null) {
	      m_alContainerEntryIds = new ArrayList();
           } else {
              if (m_wEntry instanceof IItem) {
                m_alContainerEntryIds = ((IItem)m_wEntry).getParentCategoryIds();
              }
              else if (m_wEntry instanceof ICategory) {
                 // Each destination tree mapped from the category's tree adds every destination id
                 // for this category. For example, two targets in one tree and one in another give
                 // three ids.
                 ICategory cat = (ICategory)m_wEntry;
                 m_alContainerEntryIds.clear();

                 //Get source category tree
                 ICategoryTree ctr = cat.getCategoryTree();
                 //Get target category trees
                 ArrayList dstTrees = ctr.getMappedCategoryTreeList();

                 //loop over each target tree
                 if (dstTrees != null) {
                    for (int i = 0; i < dstTrees.size(); i++) {
                     ICategoryTree dstCtr = (ICategoryTree)dstTrees.get(i);
                     //Get target entry ids (a source category can map to
                     //several destination categories) and add them to the
                     //container entry id list.
                     m_alContainerEntryIds.addAll(ctr.getCategoryTreeMap(dstCtr).getDstCategoryIdList(cat.getId()));
                    }
                 }
              }
           }
           // Forces a re-render so the tooltip is rebuilt from the new ids.
           invalidate();
        }
    }


    /**
     * The tooltip is computed at render time because building it can also change the state and
     * icon. A null tooltip leaves the alt text set by the state branch.
     */
    protected void _render(Writer out) throws Exception {
        String sTooltip = getTooltip();
        if (sTooltip != null) wIcon.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, sTooltip);
        wPopupValidation.render(out, this);
    }



    /**
     * Needs m_wEntryHolder to be set, since its work entry is read without a null check. If the
     * entry is dirty, a saved copy exists and it differs, the tooltip lists the saved paths, then
     * "Change pending", then the current paths, and the icon is left as it is. Otherwise only the
     * current paths are listed and the icon state follows them. For example, saved [A,B] and
     * current [A,C] while dirty count as changed.
     */
    protected String getTooltip() throws AustinException {

       String sTooltip = "";
       if (m_alContainerEntryIds == null || m_wEntry == null) return null;
       boolean  bMappedNodesChanged = false;
       if (m_wEntryHolder.getWorkEntry().getState() == WorkEntryStateEnum.DIRTY_ENUM) {//Mapped Nodes could be changed
	    // With no saved copy yet, a dirty entry is treated as unchanged.
	    bMappedNodesChanged = m_alSavedContainerEntryIds != null && mappedNodesChanged(m_alSavedContainerEntryIds,m_alContainerEntryIds);
	    }
       else {//Not dirty: remember the current list as the saved one
	    // This keeps a copy, so the baseline holds the ids as they were at the last non-dirty
	    // render.
	    m_alSavedContainerEntryIds = new ArrayList(m_alContainerEntryIds);
	    }
       if (bMappedNodesChanged) { //bMappedNodesChanged indicates whether the mapped node list has been changed or not.
	   sTooltip += buildTooltipForHierarchyMappings(m_alSavedContainerEntryIds, false);//Contained Original mapped categories.
	   sTooltip += "\nChange pending:\n\n";
       	}
       // The icon is updated only when no change is pending, so it keeps showing the saved mapping
       // state until the change is saved.
       sTooltip += buildTooltipForHierarchyMappings(m_alContainerEntryIds, !bMappedNodesChanged);  //Contained new mapped categories.

       return sTooltip;
    }

    /**
     * Compare previous container list with current list
     * @param m_alSavedContainerEntryIds previous container entry ids
     * @param m_alContainerEntryIds current container entry ids
     * @return true if the lists differ in size or in any entry id
     */

     private boolean  mappedNodesChanged(List m_alSavedContainerEntryIds, List m_alContainerEntryIds) {
       // The comparison is order-sensitive: [A,B] and [B,A] count as changed. Elements are cast to
       // String, so ids must be Strings.
       int prevSize = m_alSavedContainerEntryIds.size();
       int currSize = m_alContainerEntryIds.size();
       if (prevSize != currSize) return true;
       for (int i=0; i<currSize;i++) {
         String entryIdInPrevList = (String) m_alSavedContainerEntryIds.get(i);
         String entryIdInCurrList = (String) m_alContainerEntryIds.get(i);
         if (!entryIdInPrevList.equals(entryIdInCurrList)) {
           return true;
         }
       }
       return false;
     }

    /**
     * Resolves display paths for the ids in the entry's version, using "/" as every separator. No
     * paths gives the no-mappings message; otherwise at most five paths are shown, each
     * HTML-escaped and followed by a blank line. With bUpdateIcon set, the state is also switched
     * to match.
     */
    private String buildTooltipForHierarchyMappings(List alEntryIds, boolean bUpdateIcon) {
       String sTooltip = "";

       List paths = CategoryTree.getDisplayPathsForCategories(m_ctx, alEntryIds, m_wEntry.getVersionId(), "/", "/", "/");

       if (paths.size() == 0) {
           MessageBundle.Image imgEntryDetails;
           if (bUpdateIcon) {
		   imgEntryDetails = m_ctx.getImage(ResourceList.CATALOG_IMAGE_NO_MAPPED_HIERARCHY_NODES);
		   setProperty(PROPERTY_SRC,  imgEntryDetails.getSrc());
		   // Setting the state goes back through _setProperty, which swaps the image and sets the
		   // enabled flag.
		   setProperty(PROPERTY_STATE, WorkEntryStateEnum.WITHOUT_HIERARCHY_MAPPINGS_ENUM.db);
	           }
           sTooltip = m_ctx.getMessage(ResourceList.HIERARCHY_INFO_NO_HIERARCHY_NODE_MAPPINGS).toString() + "\n";
       }
       else {
	         MessageBundle.Image imgEntryDetails;
           if (bUpdateIcon) {
		   imgEntryDetails = m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAPPED_HIERARCHY_NODES);
	           setProperty(PROPERTY_SRC,	 imgEntryDetails.getSrc());
                   setProperty(PROPERTY_STATE, WorkEntryStateEnum.WITH_HIERARCHY_MAPPINGS_ENUM.db);
	           }
           // Only display 5
           int nbrEntriesBeyond5 = paths.size() - 5;
           for (int j=0; j<paths.size(); j++) {
         	      if (j >= 5) {
                   sTooltip += (nbrEntriesBeyond5 > 1) ?
				       m_ctx.getMessage(ResourceList.HIERARCHY_INFO_MORE_ENTRIES, new Object[] { Integer.toString(nbrEntriesBeyond5) }) :
				       m_ctx.getMessage(ResourceList.HIERARCHY_INFO_ONE_MORE_ENTRY, new Object[]{"1"});
                   sTooltip += "\n\n";
                   // Stops after the first path beyond five, once the count message is added.
                   break;
               } else {
			   // Each path element is a String array whose first entry is the display path.
			   String [] tuple = (String []) paths.get(j);
			   String displayPath = tuple[0];
			   displayPath = StringUtils.escapeForHTML(displayPath);
			   sTooltip += displayPath;
			   sTooltip += "\n\n";
			   }
           }
       }
       return sTooltip;
    }
}
