/*
 * Renders a category tree drop-down next to a popup button whose two options choose between adding
 * and replacing the hierarchy mappings of the entries marked in a work list, then applies the
 * categories picked in a popup picker. _init builds the drop-down, button and popup, setting the
 * container fills the drop-down through buildDropDown, and the drop-down selection sets
 * m_ctrSelected. A button click builds a fresh category picker and sets it up from the work list
 * holder's container and marked entries, and it may cancel the popup. The picker's done
 * notification then calls the holder's cutCopyCategoriesForMarked and discards the picker. Errors
 * are kept in m_sError and shown once by the next _render.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/*
 * Button with a category tree drop down that opens a category picker to add
 * or replace the hierarchy mappings of the marked entries. The selected
 * categories are processed in _onchange once the picker is done.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CategoryPickerButton extends com.ibm.ccd.rendering.widgets.AbstractWidget
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static Logger logger = Logger.getLogger(CategoryPickerButton.class.getName());

   // Forwarded to the popup in _setProperty, so the button and its popup are enabled or disabled
   // together; _init sets it to true.
   public final static IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName( "enabled" );
   // Setting this rebuilds the drop-down options through buildDropDown.
   public final static IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container"); //needs IContainer
   // Stored in m_wWorkListHolder; a button click reads the container, the marked entries and the
   // active pane from it, so it must be set before the button is clicked.
   public final static IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder"); //needs the current worklist holder

   // Each child widget is created through buildWidget from one of these names.
   public static final IWidget.IWidgetName WIDGET_WCTRDROPDOWN = new IWidget.WidgetName( "wCtrDropDown", "CDD", "rendering/DropDownWidget" );
   public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKER = new IWidget.WidgetName( "wCategoryPicker", "CPK", "content/CategoryPickerWidget" );
   public static final IWidget.IWidgetName WIDGET_WPOPUP = new IWidget.WidgetName( "wPopup", "POP", "rendering/PopupWidget" );
   public static final IWidget.IWidgetName WIDGET_WBUTTON = new IWidget.WidgetName( "wButton", "BUT", "rendering/ButtonWidget" );

   //interface
   protected IContainer m_container = null;
   protected WorkListHolder m_wWorkListHolder = null;

   //internals
   protected ICategoryTree m_ctrSelected; 
   protected com.ibm.ccd.rendering.widgets.DropDownWidget wCtrDropDown;
   // Non-null only from a button click until the picker reports done; _onchange checks this to
   // decide whether a change can come from the picker.
   protected CategoryPickerWidget wCategoryPicker; //load time
   protected com.ibm.ccd.rendering.widgets.ButtonWidget wButton;
   protected com.ibm.ccd.rendering.widgets.PopupWidget wPopup;
   // Set when mappings are rejected or entries are not reserved; _render writes it once and then
   // clears it.
   protected String m_sError = null;
   
   //Returns a String with the invalid categories seperated by the string passed.
   public static String getInvalidCategories(HashSet hsInvalidCategories, String seperator)
      throws AustinException 
   {
      // Returns an empty string for an empty set. The order of the categories follows the HashSet
      // iteration.
      String sCategories = "";

      if (hsInvalidCategories.size() > 0)
      {
         // j counts the categories already written, so the separator goes only between items;
         // three categories with ", " give "p1, p2, p3".
         int j = 0;
         for (Iterator i = hsInvalidCategories.iterator(); i.hasNext(); j++)
         {
            ICategory cat = (ICategory)i.next();
            // Each category contributes the alphabetically first of its full paths joined by "/",
            // so a category reachable as B/x and A/x is listed as A/x. The list must hold at least
            // one path, and a null first path adds empty text.
            ArrayList alPaths = cat.getFullPaths("/", true);
            Collections.sort(alPaths);
            sCategories += (j > 0 ? seperator : "")+(alPaths.get(0)==null ? "" : alPaths.get(0)) ;
         }
      }

      return sCategories;
   }

   protected void _init() throws Exception
   {
      wCtrDropDown = (com.ibm.ccd.rendering.widgets.DropDownWidget)buildWidget(WIDGET_WCTRDROPDOWN);
      wCtrDropDown.addSyncListenerForProperty(this, com.ibm.ccd.rendering.widgets.DropDownWidget.PROPERTY_SELECTED_VALUE);
      // Left null until the button is clicked, so the popup first gets no picker as its content.
      wCategoryPicker = null; //built when the button is clicked

      wButton = (com.ibm.ccd.rendering.widgets.ButtonWidget)buildWidget(WIDGET_WBUTTON);
      wButton.setProperty(com.ibm.ccd.rendering.widgets.ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_LABEL));
      wButton.setProperty(com.ibm.ccd.rendering.widgets.ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_ADD_REPLACE_TOOLTIP));
      wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "Y");
      wButton.setProperty(com.ibm.ccd.rendering.widgets.ButtonWidget.PROPERTY_FONTSIZE, "8pt");
      // Clicks reach _onchange asynchronously, where the picker is built.
      wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

      // These keys are the option values that _onchange compares against to tell replace from add,
      // so they must match the literals there.
      final String ADD_HIERARCHY_MAPPINGS = "add hierarchy mappings";
      final String REPLACE_HIERARCHY_MAPPINGS = "replace hierarchy mappings";
      HashMap hmOptions = new HashMap();
      hmOptions.put(REPLACE_HIERARCHY_MAPPINGS, m_ctx.getMessage(ResourceList.HIERARCHY_INFO_REPLACE_HIERARCHY_MAPPINGS));
      hmOptions.put(ADD_HIERARCHY_MAPPINGS,     m_ctx.getMessage(ResourceList.HIERARCHY_INFO_ADD_HIERARCHY_MAPPINGS));
      wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
      wPopup = (com.ibm.ccd.rendering.widgets.PopupWidget)buildWidget(WIDGET_WPOPUP);
        wPopup.setContent(new StringBuffer(" ").append(m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES)).toString(), wCategoryPicker, wButton);
      wPopup.setProperty(com.ibm.ccd.rendering.widgets.PopupWidget.PROPERTY_HEIGHT, "670");
      wPopup.setProperty(com.ibm.ccd.rendering.widgets.PopupWidget.PROPERTY_WIDTH, "600");
      wPopup.setProperty(com.ibm.ccd.rendering.widgets.PopupWidget.PROPERTY_MODELESS, false);

      // Goes through _setProperty, which uses wPopup, so the popup must already be built at this
      // point.
      setProperty( PROPERTY_ENABLED, true );

      pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
   }

   protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f ) throws Exception
   {
      if (pn.equals( PROPERTY_ENABLED ))
         wPopup.setProperty(wPopup.PROPERTY_ENABLED, oValue); 
      else if (pn.equals( PROPERTY_CONTAINER ))
      {
         m_container = (IContainer)oValue;
         // The drop-down is rebuilt on every container change, so its options and selection follow
         // the current container.
         buildDropDown();
      }
      else if (pn.equals( PROPERTY_WORKLIST_HOLDER ))
         m_wWorkListHolder = (WorkListHolder)oValue;
   }

   // Handles child changes in this order: the picker's done event, then a drop-down selection,
   // then a button click.
   protected void _onchange( String sModifiedPath ) throws AustinException
   {
      if (wCategoryPicker != null)
      {
         IWidget.IPropertyName name = wCategoryPicker.computeRelativePath(sModifiedPath);
         if (name.equals(wCategoryPicker.PROPERTY_DONE))
         {
            String sSelectedValue = wButton.getPropertyAsString(wButton.PROPERTY_SELECTED_VALUE); //from wButton Option
            final String REPLACE_HIERARCHY_MAPPINGS = "replace hierarchy mappings";
            // The option chosen on the button decides between replace (cut) and add (copy).
            boolean bCut = sSelectedValue.equals(REPLACE_HIERARCHY_MAPPINGS);
            ArrayList alSelectedCategoriesIds = wCategoryPicker.getSelectedCategoriesIds();
            // Applies the chosen category ids to the marked entries within tree m_ctrSelected and
            // returns the categories that could not be applied.
            HashSet hsInvalidCategories = m_wWorkListHolder.cutCopyCategoriesForMarked(m_ctrSelected,
                                                                                       alSelectedCategoriesIds,
                                                                                       bCut);
              // The picker is deleted and set to null, so the next click builds a fresh one and
              // the check above no longer routes paths to it.
              wCategoryPicker.delete();
            wCategoryPicker = null;

            // Rejected categories are named in one message, worded for cut or copy; invalidate
            // makes the widget render again so the message shows.
            if (hsInvalidCategories.size() > 0)
            {
               String sInvalidCategories = getInvalidCategories(hsInvalidCategories, m_ctx.getMessage(ResourceList.CATALOG_INFO_COMMA));
               if (bCut)
                  m_sError = m_ctx.getMessage(ResourceList.WIDGETS_INFO_CUT_CATEGORY_LEAF_CANCELLED, new Object[] { sInvalidCategories });
               else
                  m_sError = m_ctx.getMessage(ResourceList.WIDGETS_INFO_COPY_CATEGORY_LEAF_CANCELLED, new Object[] { sInvalidCategories });

               invalidate();
            }
            
            // Returns so that a done event is not also checked against the drop-down and the
            // button.
            return;
         }
      }
      
      IWidget.IPropertyName name = wCtrDropDown.computeRelativePath(sModifiedPath);
      if (name.equals(wCtrDropDown.PROPERTY_SELECTED_VALUE))
      {
         //selected a new category tree
         String sCtrId = wCtrDropDown.getPropertyAsString(wCtrDropDown.PROPERTY_SELECTED_VALUE);
         // The id text is checked by Checks.checkCategoryTreeId before the lookup. The resulting
         // tree is what the picker shows and where mappings are applied.
         m_ctrSelected = m_ctx.getCatalogMgr().getCategoryTreeById( com.ibm.ccd.common.util.Checks.checkCategoryTreeId(sCtrId));
      }
      else
      {
         name = wButton.computeRelativePath(sModifiedPath);
         if (name.equals(wButton.PROPERTY_CLICKED))
         {
            String sSelectedValue = wButton.getPropertyAsString(wButton.PROPERTY_SELECTED_VALUE);
            boolean bCut = sSelectedValue.equals("replace hierarchy mappings");

            // A new picker is built on each click, and listening to its done property brings
            // control back to the first branch of this method.
            wCategoryPicker = (CategoryPickerWidget)buildWidget(WIDGET_WCATEGORYPICKER);
            wCategoryPicker.addAsyncListenerForProperty(this, wCategoryPicker.PROPERTY_DONE);
               wPopup.setContent(new StringBuffer(" ").append(m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES)).toString(), wCategoryPicker, wButton);
            // An empty selection is allowed unless the chosen tree's id matches the work list
            // container's id, so with a category tree container and that same tree chosen, at
            // least one category must be picked.
            wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_ALLOW_EMPTY_SELECTION, m_ctrSelected.getId() != m_wWorkListHolder.getContainer().getId());
            // Root selection is allowed only for container type CATEGORY_TREE. Type CATALOG is handled
            // below as a catalog.
            wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_ALLOW_ROOT_SELECTION, m_wWorkListHolder.getContainer().getContainerType().num == ContainerTypeEnum.CATEGORY_TREE);
            wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_CATEGORYTREE, m_ctrSelected);

            // For a catalog the picker also gets the catalog. In a workflow work list this is the
            // collaboration area's source container rather than the work list's container.
            if (m_wWorkListHolder.getContainer().getContainerType().num == ContainerTypeEnum.CATALOG)
            {
                ICatalog ctg = (ICatalog)m_wWorkListHolder.getContainer();

                if (m_wWorkListHolder instanceof WorkflowWorkListHolder)
                   ctg = (ICatalog)((WorkflowWorkListHolder)m_wWorkListHolder).getCollaborationArea().getSrcContainer();

                wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_CATALOG, ctg);
            }

            wCategoryPicker.clear();
            
            //when replacing for a single marked entry, pass that entry to the picker
            int cMarked = m_wWorkListHolder.countMarked();
            // With nothing marked, the button shows an alert and the popup is cancelled. The
            // picker built above stays set.
            if (cMarked == 0)
            {
               wButton.setProperty(wButton.PROPERTY_ALERT, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY));
               wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
            }
            else if (bCut && cMarked == 1)
            {
               // For a replace with exactly one marked entry, that entry is handed to the picker.
               // Which entry is used depends on the holder's active pane value.
               if ( m_wWorkListHolder.getPropertyAsInt(m_wWorkListHolder.PROPERTY_ACTIVE_PANE) ==  2 )
                  wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_SELECTED_ENTRY, m_wWorkListHolder.getMarkedEntryForHierarchyMapping());
               else
               {
                  //otherwise use the entry of the active work entry holder
                  WorkEntryHolder workEntryHolder = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
                  // No entry is passed when there is no work entry holder at the active index.
                  if (workEntryHolder != null)
                     wCategoryPicker.setProperty(wCategoryPicker.PROPERTY_SELECTED_ENTRY, workEntryHolder.getEntry());
               }
            }
            //check if the selected entries have been reserved by
            //this user when the workflow step wants them recategorized
            if ( m_wWorkListHolder instanceof WorkflowWorkListHolder ) {
               // Only workflow work lists are checked, and only when the step requires reservation
               // and recategorizes.
               IWorkflowStep wflStep = ((WorkflowWorkListHolder)m_wWorkListHolder).getWorkflowStep().getStep();
               if (wflStep != null && wflStep.getReserveEntriesFlag() && wflStep.getReserveEntriesRequired()) {
                  //reservation is required, so validate if the step recategorizes
                  if ( wflStep.getRecategorizeFlag() ) {
                     //is each selected entry reserved by this user?
                     IEntrySet hsNotYetReservedEntries = ((WorkflowWorkListHolder)m_wWorkListHolder).validateEntriesForRecategorizationByReserveProperty();
                     // A null or empty set of unreserved entries lets the popup proceed. Otherwise
                     // the error is singular or plural by the marked entry count, and the popup is
                     // cancelled.
                     if ( null != hsNotYetReservedEntries && hsNotYetReservedEntries.getSize() > 0 ) {
                        //they are not all reserved by this user so inform them of the issue
                        //plural message when more than one entry is marked
                        if ( ((WorkflowWorkListHolder)m_wWorkListHolder).getMarkedEntrySet().getSize() > 1 ) {
                           m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_ENTRIES_NOT_YET_RESERVED);
                        } else {
                           m_sError = m_ctx.getMessage(ResourceList.WIDGETS_ERROR_ENTRY_NOT_YET_RESERVED);
                        }
                        invalidate();
                        wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
                     }
                  }
               }
            }
         }
      }
   }

   protected void _render( Writer out ) throws Exception
   {
      // Places the drop-down and the popup side by side in a one-row table, with a spacer cell
      // between them.
      out.write("<table cellspacing=0 cellpadding=0 border=0>");
      out.write("<tr>");
        out.write("<td>");
          wCtrDropDown.render(out, this);
        out.write("</td>");
        out.write("<td>");
          out.write("&nbsp;");
        out.write("</td>");
        out.write("<td>");
          wPopup.render(out, this);
        out.write("</td>");
      out.write("</tr>");
      out.write("</table>");

      // The error is written once and then cleared, so it appears only on the render after it was
      // set.
      if (m_sError != null)
      {
         out.write("<span refresh=true>");
           out.write(UtilBean.showError(m_ctx, m_sError));
         out.write("</span>");
         m_sError = null;
      }
   }

   protected void buildDropDown() throws AustinException
   {
      // With no container, or a lookup table, the drop-down is left unchanged.
      if (m_container == null || m_container.isLookupTable())
         return;

      //setup Content
      HashMap hmOptions = new HashMap();
      ArrayList alCtrs = new ArrayList();

      // Catalog case: hmOptions maps each tree id to its name, and hmOrderedOptions maps the row
      // index text to the id so the name order is kept, for example "0" to "12" and "1" to "7".
      if (m_container instanceof ICatalog)
      {
        // Stays -1 when no listed tree has the primary tree id.
        int indexOfPrimaryTreeEntry = -1; //set an out of bounds row
        int primaryCategoryTreeId = ((Catalog)m_container).getPrimaryCategoryTreeId();
        
        String[][] categoryTreeIdsAndNames = ((Catalog)m_container).getCategoryTreeListIdsAndNamesOrderedByName();
        HashMap hmOrderedOptions = new HashMap();
        for(int i=0;i<categoryTreeIdsAndNames.length;i++)
         {
            hmOptions.put(categoryTreeIdsAndNames[i][0],categoryTreeIdsAndNames[i][1]);
            hmOrderedOptions.put(""+i,categoryTreeIdsAndNames[i][0]);
          
          // Ids arrive as text and are parsed for the comparison, so a non-numeric id makes
          // parseInt throw NumberFormatException.
          if(primaryCategoryTreeId == Integer.parseInt(categoryTreeIdsAndNames[i][0])) {
            indexOfPrimaryTreeEntry = i;
          }
         }
        wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_OPTIONS, hmOptions);
        wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);

        if(categoryTreeIdsAndNames.length > 0)
        {
          //preselect the primary category tree
          wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_SELECTED_VALUE,categoryTreeIdsAndNames[indexOfPrimaryTreeEntry][0]);
        }
      }
      else if (m_container instanceof ICategoryTree)
      {
         // Category tree case: the container itself comes first, followed by its mapped trees, and
         // the first entry (the container) is preselected.
         alCtrs.add(m_container);
         alCtrs.addAll(((ICategoryTree)m_container).getMappedCategoryTreeList());

         for (int i=0; i < alCtrs.size(); i++)
         {
            ICategoryTree ctr = (ICategoryTree)alCtrs.get(i);
            // Options map the id text to the tree name. No ordered options are set in this case.
            hmOptions.put(ctr.getId()+"", ctr.getName());
         }

         wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_OPTIONS, hmOptions);

         if (alCtrs.size() > 0)
            wCtrDropDown.setProperty(wCtrDropDown.PROPERTY_SELECTED_VALUE, ((ICategoryTree)alCtrs.get(0)).getId()+"");
      }
   }
}
