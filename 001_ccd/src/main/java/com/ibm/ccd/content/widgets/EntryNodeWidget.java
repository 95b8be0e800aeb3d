/*
 * Renders one entry's tree of entry nodes as HTML for single-entry editing: plain attributes,
 * groupings, localized values and multi-occurrence values with pagers and add/delete buttons.
 * Child widgets such as expand buttons, pagers, link buttons and lookup/relationship controls are
 * created on first render and cached in maps keyed by entry node and active tab. _setProperty
 * takes the entry node, view, tab and work entry holder, clears the caches when needed and marks
 * either the whole tree or one subtree for redraw. _render then draws the whole tree, or only
 * m_entryNodeInvalidated plus the nodes behind cached control widgets. Child widget events arrive
 * in _onchange, which edits the work entry holder and picks the subtree to redraw.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.common.LookupTableCache;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrGroupCache;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.view.NodeView;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.ExpandCollapseButton;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Child widgets built here report back through property listeners, so this widget is the parent
 * that receives their clicks and value changes.
 */
public class EntryNodeWidget extends AbstractWidget
{
   public static final String
      copyright =
         "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users " +
         "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   private static Logger logger = Logger.getLogger(EntryNodeWidget.class.getName());

   /**
    * Read once when the class loads, from the "trim_entry_attribute_values" configuration value,
    * with "true" passed to checkString as the fallback; _setProperty passes the negated flag to
    * checkString when storing posted control values.
    */
   public static final boolean TRIM_ENTRY_ATTRIBUTE_VALUES = StringUtils.checkString(Configuration.getValue("trim_entry_attribute_values"), "true").equals("true");

   /**
    * getExpandCollapseButton starts a node expanded only if its model path has at most this many
    * slashes (and the user setting allows it), unless it is the root or the session remembers a
    * state.
    */
   private static final int MAX_DEPTH_INITIALLY_SHOWN = 10;
   /**
    * readMultiValueUserSetting returns one of these three codes; renderMultiValuePager maps them
    * to an initial pager window, and SHOW_ALL is also the default branch there.
    */
   private static final int SHOW_FIRST = -1;
   private static final int SHOW_ALL = 0;
   private static final int SHOW_LAST = 1;
   /**
    * Session attribute holding a HashMap from buildMapKey strings to Boolean expanded flags, so
    * expand/collapse state survives re-creation of the buttons within the same session.
    */
   private static final String SESSION_CACHE_KEY = "ENTRY_NODE_EXPAND_COLLAPSE";

   /**
    * PROPERTY_ENTRY_NODE is also set on every child button, pager and expand button so that
    * _onchange can read back which entry node the event concerns.
    */
   public static final IPropertyName
      PROPERTY_TABS_WIDGET = new PropertyName("tabsWidget"),
      PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder"),
      PROPERTY_ENTRY_NODE = new PropertyName("entryNode"),
      PROPERTY_ENTRY_NODE_NO_MENU = new PropertyName("pkEntryNodeNoMenu"),
      PROPERTY_ENABLED = new PropertyName("enabled"),
      PROPERTY_EXPANDED = new PropertyName("expanded"),
      PROPERTY_SPECPREFIX = new PropertyName("specPrefix");
   /**
    * Pulled from the tabs widget's selected tab index in _init; the value -1 means no tab is
    * active and the whole view is drawn.
    */
   private static final IPropertyName
      PROPERTY_ACTIVE_VIEW_TAB = new PropertyName("activeViewTab");
   protected static final IPropertyName
      PROPERTY_VIEW = new PropertyName("view");
   private static final IPropertyName
      PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
   public static final IPropertyName
      PROPERTY_HIGHLIGHTED = new PropertyName("highlight_entrynode"),
      PROPERTY_WORKLIST_SIZE = new PropertyName("worklistSize");

   /**
    * Each name is combined with buildUID in new WidgetName(name, uid), so one child widget exists
    * per entry node and active tab; the expand-button lookups in _onchange rebuild the same path
    * from WIDGET_EXPANDBUTTON.getName() plus the UID.
    */
   public static final IWidgetName
      WIDGET_TABS = new WidgetName("wTabs", "CTW", "content/EntryNodeTabsWidget"),
      WIDGET_EXPANDBUTTON = new WidgetName("wExpandButton", "EBT", "rendering/ExpandCollapseButton"),
      WIDGET_INHERITOVERRIDEBUTTON = new WidgetName("wIOButton", "IOB", "content/InheritOverrideButton"),
      WIDGET_PAGER = new WidgetName("wPager", "PGR", "rendering/MultiPagerWidget"),
      WIDGET_ADDBUTTON = new WidgetName("wAddButton", "ABT", "rendering/ClickableImageWidget"),
      WIDGET_DELETEBUTTON = new WidgetName("wDelButton", "DBT", "rendering/ClickableImageWidget"),
      WIDGET_LINKBUTTON = new WidgetName("wLinkButton", "LBT", "rendering/ClickableImageWidget"),
      WIDGET_RELATION = new WidgetName("wRelation", "RLN", "content/RelationshipWidget"),
      WIDGET_LINK = new WidgetName("wLink", "LNK", "content/LinkWidget"),
      WIDGET_LKPENTRYINPUT = new WidgetName("wLkpEntryInput", "LEI", "content/LookupTableEntryInputWidget");

   /**
    * Control property ids take the form CTRL + UID + "/" + suffix, for example "ctrl_17_2/value";
    * those ids are registered in m_hmCtrlPropEntryNodes so that posted values reach the matching
    * entry node.
    */
   protected static final String
      CTRL = "ctrl_",
      CTRL_UNIQUEID = "uniqueId",
      CTRL_IN_MAIN = "inMain",
      CTRL_HELPTEXT = "helptext",
      CTRL_SELECTED_VALUE = "selectedValue",
      CTRL_CHECKED = "checked",
      CTRL_VALUE = "value",
      CTRL_TEXT = "text";

   /**
    * Per-render caches of child widgets. The pager, add, delete, AttrCtrl and read-only maps are
    * keyed by getEntryNodeTabKey pairs, expand buttons by their full widget path, link buttons and
    * LinkWidgets by the EntryNode itself, and m_hmCtrlPropEntryNodes by control property id.
    * cleanupWidget empties all of them.
    */
   protected HashMap
      m_hmExpandButtonsByPath = new HashMap(),
      m_hmCtrlPropEntryNodes = new HashMap(),
      m_hmInheritOverrideButtons = new HashMap(),
      m_hmCtrls = new HashMap(),
      m_hmCtrlWidgets = new HashMap(),
      m_hmLinkWidgets = new HashMap(),
      m_hmPagers = new HashMap(),
      m_hmAddButtons = new HashMap(),
      m_hmDelButtons = new HashMap(),
      m_hmReadOnlyCache = new HashMap();

   /**
    * When non-null, the next _render redraws only this subtree; it is written only through
    * setInvalidatedEntryNode and consumed at the start of the partial render.
    */
   protected EntryNode
      m_entryNodeInvalidated = null;
   protected boolean
      m_bEnabled = false;
   protected ICtgView
      m_ctgView = null;
   /**
    * Index into the view's tabs; -1 means no tab, in which case UIDs, element ids and child
    * ordering carry no tab suffix.
    */
   protected int
      m_iActiveViewTab = -1;
   protected EntryNode
      m_entryNode = null;
   /**
    * Entry nodes excluded from every child list that getChildrenForList builds for this widget;
    * null means nothing is skipped.
    */
   protected List
      m_entryNodesToSkip = null;
   /**
    * renderAttributeMenu omits the attribute menu icon for this entry node, compared by identity.
    */
   protected EntryNode
      m_pkEntryNodeNoMenu = null;
   protected WorkEntryHolder
      m_wWorkEntryHolder = null;
   protected IContainer
      m_container = null;
   /**
    * Set by handleEntryNodeHighlight and cleared at the end of each _render; while it is set,
    * setInvalidatedEntryNode refuses partial redraws and the CSS helpers mark matching rows as
    * focused.
    */
   protected EntryNode
      m_highlightEntryNode = null;
   /**
    * Overrides the span id reported by getSpanId after a render: the tab-suffixed id after a
    * tab-only redraw, or the id of the element just re-rendered after a partial redraw.
    */
   protected String
      m_sSpanId = null;
   /**
    * m_activeTabInvalidated makes a root render write only the active tab's span; m_bRedrawAllTabs
    * marks a pending full redraw, which redrawAllTabs sets and which cancels the tab-only mode.
    * Both are reset after each render.
    */
   protected boolean
      m_activeTabInvalidated = false,
      m_bRedrawAllTabs = true;

   //cache for required node ids
  private Set m_requiredNodeIdSet = null;

  //attr path that is in a 0 occurrence grouping
  private String inValidateEntryPath = null;

   /**
    * Falls back to the inherited span id until a render has stored one in m_sSpanId.
    */
   public String getSpanId()
   {
     return m_sSpanId == null ? super.getSpanId() : m_sSpanId;
   }

   /**
    * Links the active tab, highlight, work entry state, worklist size and view properties to the
    * tabs widget and the work entry holder, so their changes arrive later through _setProperty.
    * Setting the holder to null here also runs the branch that resets the worklist size. Span
    * wrapping is turned off because _render writes its own span elements.
    */
   protected void _init() throws Exception
   {
      pullPropertyFromWidget(PROPERTY_ACTIVE_VIEW_TAB, PROPERTY_TABS_WIDGET, EntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX);
      pullPropertyFromWidget(PROPERTY_HIGHLIGHTED, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_HIGHLIGHTED);
      setProperty(PROPERTY_EXPANDED, true);
      setProperty(PROPERTY_ENABLED, true);
      setProperty(PROPERTY_ENTRY_NODE, null);
      setProperty(PROPERTY_ENTRY_NODE_NO_MENU, null);
      setProperty(PROPERTY_WORKENTRY_HOLDER, null);
      setProperty(PROPERTY_VIEW, null);
      setProperty(PROPERTY_SPECPREFIX, "");
      pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
      pullPropertyFromWidget( PROPERTY_WORKLIST_SIZE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_SIZE);
      pullViewPropertyFromWidget();
      wrapInSpan(false);
   }

   /**
    * Resets the skip list, so later child lists include every non-hidden child again.
    */
   public void clearEntryNodeToSkip()
   {
      m_entryNodesToSkip = null;
   }

   /**
    * The list is created lazily on the first add; the same node added twice is stored twice, which
    * getChildrenForList's contains check tolerates.
    */
   public void addEntryNodeToSkip(EntryNode en)
   {
      if (m_entryNodesToSkip == null)
      {
         m_entryNodesToSkip = new ArrayList();
      }
      m_entryNodesToSkip.add(en);
   }

   /**
    * The view comes from the work entry holder's single-view property; this hook is protected so
    * it can take the view from another source.
    */
   protected void pullViewPropertyFromWidget()
   {
      pullPropertyFromWidget(PROPERTY_VIEW, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_SINGLE_VIEW);
   }

   /**
    * Dispatches on the property name. Fixed property names are tested first; any other name
    * registered in m_hmCtrlPropEntryNodes is a control id whose posted value is written into the
    * work entry holder.
    */
   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
   {
      if (pn.equals(PROPERTY_ENTRY_NODE))
      {
         // Changing the root entry node invalidates every cached child widget, caches the entry's
         // container for link and locale checks, and forces a full redraw of all tabs.
         m_entryNode = (EntryNode)oValue;
         if (m_entryNode != null)
         {
            m_container = m_entryNode.getEntry().getContainer();
         }
         cleanupWidget();
         setInvalidatedEntryNode(null);
         redrawAllTabs();
         invalidate();
      }
      else if (pn.equals(PROPERTY_ENTRY_NODE_NO_MENU))
      {
         m_pkEntryNodeNoMenu = (EntryNode)oValue;
         cleanupAndRedraw();
      }
      else if (pn.equals(PROPERTY_VIEW))
      {
         m_ctgView = (ICtgView)oValue;
         cleanupAndRedraw();
      }
      else if (pn.equals(PROPERTY_ACTIVE_VIEW_TAB))
      {
         // extractInt falls back to -1, so a missing or unparsable value switches to the no-tab
         // mode.
         int newTabIndex = extractInt(oValue, -1);
         handleTabChange(newTabIndex);
      }
      else if (pn.equals(PROPERTY_HIGHLIGHTED))
      {
         // Only a non-null value acts, and the tab index and path are read from the holder rather
         // than from oValue.
         if (oValue != null)
         {
            handleEntryNodeHighlight(m_wWorkEntryHolder.getHighlightedTabIndex(), m_wWorkEntryHolder.getHighlihtedEntryNodePath());
         }
      }
      else if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
      {
         m_wWorkEntryHolder = (WorkEntryHolder)oValue;
         // A null holder resets the worklist size to 0, which in turn reaches the
         // PROPERTY_WORKLIST_SIZE branch and schedules a full redraw.
         if (oValue == null)
         {
            setProperty(PROPERTY_WORKLIST_SIZE,0);
         }
         else if (m_requiredNodeIdSet == null)
         {
            // Computed once, while the set is still null, and only for entries in a collaboration
            // area: the workflow step's required attribute group ids become a CSV string and then
            // a set of SpecNodeIds. Any null along the chain leaves the set null, so
            // renderAttributeName falls back to node.isRequired().
            IEntry entry = m_wWorkEntryHolder.getEntry();
            if(entry != null && entry.getContainer().isCollaborationArea())
            {
               WorkflowWorkListHolder workListHolder = (WorkflowWorkListHolder) m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
               IStepAtPath stepAtPath = workListHolder.getWorkflowStep();
               IWorkflowStep step = (stepAtPath == null) ? null : stepAtPath.getStep();
               ArrayList requiredGroupIds = (step == null) ? null : step.getRequiredAttributeGroupIds();
               String sRequiredAttrGroupIds = (requiredGroupIds == null) ? null : DelimitedStringTools.buildCSV(requiredGroupIds);
               m_requiredNodeIdSet = (sRequiredAttrGroupIds == null) ? null : AttrGroupCache.getInstance().getSpecNodeIdSet(m_ctx,sRequiredAttrGroupIds);
            }
         }
      }
      else if (pn.equals(PROPERTY_ENABLED))
      {
         m_bEnabled = extractBoolean(oValue);
      }
      else if (m_hmCtrlPropEntryNodes.containsKey(pn.getName()))
      {
         // A posted control value: nothing is stored until both the entry node and the holder
         // exist; the text is normalized by checkString under the trim flag before the holder
         // records it for that entry node.
         EntryNode entryNode = (EntryNode)m_hmCtrlPropEntryNodes.get(pn.getName());
         if ((null != entryNode) && (null != m_wWorkEntryHolder))
         {
            String value = StringUtils.checkString(oValue.toString(), "", !TRIM_ENTRY_ATTRIBUTE_VALUES);
            m_wWorkEntryHolder.setEntryNodeValue(entryNode, value);
         }
      }
      else if ( pn.equals( PROPERTY_WORKLIST_SIZE ) )
      {
          // A worklist size change only schedules a full redraw; the size itself is kept as an
          // ordinary property.
          redrawAllTabs();
      }
   }

   /**
    * Switches the tabs widget to the highlighted node's tab, resolves the path against the loaded
    * entry, expands every ancestor of the found node, and forces a full redraw. A path that
    * resolves to nothing is remembered in inValidateEntryPath so renderGroupMultiValue can warn
    * that its grouping has no occurrences.
    */
   private void handleEntryNodeHighlight( int tabIndex, String entryNodePath ) throws Exception  // when an entry node gets highlighted, switch to the tab if necessary.
   {
      if ( m_entryNode == null )
         return;

      if ( entryNodePath != null )
      {
         EntryNodeTabsWidget wTabs = (EntryNodeTabsWidget)getProperty(PROPERTY_TABS_WIDGET);
         if (
             (wTabs != null) &&
             (tabIndex >= 0)
            )
         {
           // A negative tab index or a missing tabs widget leaves the current tab as it is.
           wTabs.setProperty( EntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX, tabIndex, CANCEL );
            wTabs.invalidate();
            handleTabChange(tabIndex);
         }
      }
      // A null path clears the highlight; a path that is not loaded also yields null and takes the
      // else branch below.
      m_highlightEntryNode = ( entryNodePath == null ) ? null : m_entryNode.getEntry().getEntryNode(entryNodePath);
      if ( m_highlightEntryNode != null )

      {
        setExpandedToEntryNode(m_highlightEntryNode);

      }
      else
      {
        //the clicked path is not loaded
        inValidateEntryPath = entryNodePath;
      }
      // Because m_highlightEntryNode may now be set, this always clears m_entryNodeInvalidated, so
      // the next render is a full one.
      setInvalidatedEntryNode( null );
      invalidate();
   }

   /**
    * Clears any pending partial redraw, because subtree ids carry the tab index and would not
    * match the newly shown tab.
    */
   private void handleTabChange(int newTabIndex)
   {
         m_iActiveViewTab = newTabIndex;
         setInvalidatedEntryNode(null);
         invalidate();
   }

   /**
    * Used when the view or the no-menu node changes: every cached child is dropped and all tabs
    * are redrawn from scratch.
    */
   public void cleanupAndRedraw()
   {
      cleanupWidget();
      setInvalidatedEntryNode(null);
      redrawAllTabs();
      invalidate();
   }

   /**
    * Frees cached child widgets, then removes the control properties registered during rendering
    * from m_hmProperties; the removal has to happen before m_hmCtrlPropEntryNodes is cleared,
    * because its keys name the properties to drop. m_hmCtrls holds AttrCtrls, which are cleared
    * but not freed.
    */
   protected void cleanupWidget()
   {
      WidgetsManager.freeWidgetsInCollection(m_hmExpandButtonsByPath.values());
      WidgetsManager.freeWidgetsInCollection(m_hmInheritOverrideButtons.values());
      WidgetsManager.freeWidgetsInCollection(m_hmPagers.values());
      WidgetsManager.freeWidgetsInCollection(m_hmAddButtons.values());
      WidgetsManager.freeWidgetsInCollection(m_hmDelButtons.values());
      WidgetsManager.freeWidgetsInCollection(m_hmCtrlWidgets.values());
      WidgetsManager.freeWidgetsInCollection(m_hmLinkWidgets.values());

      //  drop the control properties registered while rendering.
      Set propertyNames = m_hmCtrlPropEntryNodes.keySet();
      for (Iterator iterator = propertyNames.iterator(); iterator.hasNext();)
      {
         Object propertyName = iterator.next();
         m_hmProperties.remove(propertyName);
      }
      m_hmCtrlPropEntryNodes.clear();
      m_hmExpandButtonsByPath.clear();
      m_hmInheritOverrideButtons.clear();
      m_hmCtrls.clear();
      m_hmPagers.clear();
      m_hmAddButtons.clear();
      m_hmDelButtons.clear();
      m_hmCtrlWidgets.clear();
      m_hmLinkWidgets.clear();
      m_hmReadOnlyCache.clear();
   }

   /**
    * Finds the child widget owning the modified path and checks each cache map in turn to decide
    * what the event means: expand toggle, pager move, add, delete, or link click.
    */
   protected void _onchange(String sModifiedPath) throws Exception
   {
      IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
      if (m_hmExpandButtonsByPath.containsValue(wSource))
      {
         EntryNode entryNode = (EntryNode)wSource.getProperty(PROPERTY_ENTRY_NODE);
         String UID = buildUID(entryNode);
         // With no tab, any expand button counts; with a tab, only the button whose path matches
         // the one built for this node under the current tab's UID triggers a redraw. The subtree
         // redraw is skipped while a highlight is active, leaving a full redraw.
         if (
             (m_iActiveViewTab == -1) ||
             StringUtils.concatPath(getWidgetPath(), WIDGET_EXPANDBUTTON.getName() + UID).equals(wSource.getWidgetPath())
            )
         {
            if ( m_highlightEntryNode == null )
            {
               setInvalidatedEntryNode(entryNode);
            }
            invalidate();
         }
      }
      else if (m_hmPagers.containsValue(wSource))
      {
         EntryNode entryNode = (EntryNode)wSource.getProperty(PROPERTY_ENTRY_NODE);
         setInvalidatedEntryNode(entryNode);
         invalidate();
      }
      else if (m_hmAddButtons.containsValue(wSource))
      {
         EntryNode entryNode = (EntryNode)wSource.getProperty(PROPERTY_ENTRY_NODE);
         // Adds the occurrence in the holder, grows the pager's list size by one and moves it to
         // the end so the new occurrence is in view, then expands the group and stores that state
         // in the session before redrawing the multi-value node.
         m_wWorkEntryHolder.addEntryNode(entryNode);
         // Make sure the pager will get refreshed correctly.
         MultiPagerWidget wPager = (MultiPagerWidget)m_hmPagers.get(getEntryNodeTabKey(entryNode));
         if (wPager != null)
         {
            wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, wPager.getPropertyAsInt(MultiPagerWidget.PROPERTY_LISTSIZE) + 1);
            wPager.moveToEnd();
         }
         // Make sure the group being added to is expanded so that the user will see that the entryNode has been added.
         String UID = buildUID(entryNode);
         ExpandCollapseButton wExpandButton = (ExpandCollapseButton)m_hmExpandButtonsByPath.get(StringUtils.concatPath(getWidgetPath(), WIDGET_EXPANDBUTTON.getName() + UID));
         if (wExpandButton != null)
         {
            wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, true);
            saveExpandSettingIntoSession(entryNode, true);
         }
         setInvalidatedEntryNode(entryNode);
         invalidate();
      }
      else if (m_hmDelButtons.containsValue(wSource))
      {
         EntryNode entryNode = (EntryNode)wSource.getProperty(PROPERTY_ENTRY_NODE);
         // The button is removed from its map and deleted before the redraw, and the parent (the
         // multi-occurrence node) is marked for redraw before the holder deletes the occurrence.
         ClickableImageWidget wDelButton = (ClickableImageWidget)m_hmDelButtons.remove(entryNode);
         if (null != wDelButton)
         {
            wDelButton.delete();
         }
         setInvalidatedEntryNode(entryNode.getParent());
         invalidate();
         m_wWorkEntryHolder.delEntryNode(entryNode);
      }
      else if (m_hmLinkWidgets.containsValue(wSource))
      {
         // Resolves the linked catalog for this node id and the linked item id from the node's
         // primary key value, falling back to the default ids when there is no linked catalog or
         // value.
         EntryNode entryNode = (EntryNode)wSource.getProperty(PROPERTY_ENTRY_NODE);
         INode node = entryNode.getNode();
         ICatalog ctgLinked = ((IItem)entryNode.getEntry()).getCatalog().getLinkedCatalogForNode(node.getId());
         int iCatalogId = (ctgLinked != null) ? ctgLinked.getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
         Object oValue = entryNode.getValue();
         int iItmId = (ctgLinked != null && oValue != null) ? ctgLinked.getItemIdByPrimaryKey(oValue + "") : Checks.ITEM_ID_DEFAULT_VALUE;
         ClickableImageWidget wLinkButton = (ClickableImageWidget)wSource;

         // For currency primary keys the symbols must match, with null treated as empty; for
         // example a node with symbol "USD" linked to a key with "EUR" sets the flag false and the
         // click only shows an alert.
         boolean bIsSameSymbol = true;
         if (iItmId != -1)
         {
            IItem linkedToItem = ctgLinked.getItemById(iItmId);
            ICatalog linkedToCat = linkedToItem.getCatalog();
            ISpec linkedToSpec = linkedToCat.getSpec();
            INode linkedToNode = linkedToSpec.getPrimaryKeyNode();
            if (BasicTypeEnum.CURRENCY_ENUM == linkedToNode.getBasicType() && linkedToNode.getBasicType().equals(node.getBasicType()))
            {
               String linkedToNodeCurrencySymbol = linkedToNode.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
               if (linkedToNodeCurrencySymbol == null)
               {
                  linkedToNodeCurrencySymbol = "";
               }
               String linkedCurrencySymbol = node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
               if (linkedCurrencySymbol == null)
               {
                  linkedCurrencySymbol = "";
               }
               if (!linkedToNodeCurrencySymbol.equals(linkedCurrencySymbol))
               {
                  bIsSameSymbol = false;
               }
            }
         }
         if (bIsSameSymbol)
         {
            // The item must exist in the linked catalog at Const.MAX_VERSION; a missing linked
            // catalog short-circuits to false.
            boolean bExist =
               ctgLinked != null && null != GenCtgItmItemTable.getByIdCtgVersion(m_ctx, m_ctx.getCompanyId(), iCatalogId, iItmId, Const.MAX_VERSION, Const.MAX_VERSION);

            if (bExist)
            {
               // The one-time script opens the item data-entry page in a popup, named after the
               // top widget path without its first character, editing the linked item at the max
               // version.
               wLinkButton.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS, "openTrigoWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)
                        + "?name=" + "popup_" + getTopWidget().getWidgetPath().substring(1) + "&bStandAlone=true"
                        + "&doit=modify_item_in_data_entry" + "&" + "item_id" + "=" + iItmId
                        + "&" + "version_id" + "=" + Const.MAX_VERSION + "&" + "catalog_id" + "=" + iCatalogId
                        + "&" + "bCloseOnExit" + "=true" + "\", 650, 1024, 0, 0);");
            }
            else
            {
               // Without a linked catalog the alert explains that there is no linked attribute;
               // otherwise it says the item does not exist.
               wLinkButton.setProperty(
                  IActionWidget.PROPERTY_ONE_TIME_JS,
                  "alert(\""
                  + (ctgLinked == null
                     ? m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_LINKED_ATTRIBUTE_IN_CATALOG_PAGE)
                     : m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST)) + "\");");
            }
         }
         else
         {
            wLinkButton.setProperty(
               IActionWidget.PROPERTY_ONE_TIME_JS,
               "alert(\""
                  + (ctgLinked == null
                     ? m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_LINKED_ATTRIBUTE_IN_CATALOG_PAGE)
                     : m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST)) + "\");");
         }
      }
   }

   /**
    * Render type name, matching the entrynodewidget.js script loaded by _renderForType.
    */
   public String getWidgetTypeForRendering()
   {
      return "content/EntryNodeWidget";
   }

   /**
    * Type-level markup: the client script and two hidden iframes used as the date editor and the
    * string editor.
    */
   protected void _renderForType(Writer out) throws Exception
   {
      out.write("<script type=\"text/javascript\" src='/ccd_content/entrynodewidget.js'></script>");
      out.write("<iframe width=213 height=177 id=\"date-editor\" name=\"date-editor\" src=\"/editors/calendar_opt.html\" scrolling=\"no\" frameborder=\"0\" class=\"Ao\"></iframe>");
      out.write("<iframe width=300 height=130 id=\"ui-editor-string\" name=\"ui-editor-string\" src=\"/editors/string.html\" scrolling=\"no\" frameborder=\"0\" class=\"Ao\"></iframe>");
   }

   /**
    * Three modes. Without an entry node or holder it writes an empty placeholder span. With no
    * invalidated node it writes the whole tree (or only the active tab's span when
    * m_activeTabInvalidated), wrapping tabs in per-index spans. Otherwise it re-renders the
    * invalidated subtree and the nodes behind cached control widgets.
    */
   protected void _render(Writer out) throws Exception
   {
      if (
          (m_entryNode != null) &&
          (m_wWorkEntryHolder != null)
         )
      {
         if (m_entryNodeInvalidated == null)
         {
           // Tabs are fetched only when a tab is active; otherwise the tab spans below are not
           // written.
           ArrayList alCtgTabs = (m_iActiveViewTab != -1) ? m_ctgView.getTabs() : null;
           boolean bRootNode = m_entryNode.isRoot();
           if (bRootNode)
           {
                 // Tab-only redraw: only the active tab's span is written, with id = base span id
                 // + tab index, for example base id "x" and tab 2 give "x2".
                 if (m_activeTabInvalidated)
                 {
                    out.write( "<span id='" + super.getSpanId() + m_iActiveViewTab + "' isempty='no'>");
                 }
                 else
                 {
                   // The superdiv span optionally pops up help text on activation when the user
                   // always shows help text; dirtySingleEditImg wraps getJSOnchange so client code
                   // can mark the entry as dirty.
                   out.write(("\n\n<span id='" + super.getSpanId() + "' ") + (alwaysShowHelpText() ? " onactivate='getFunctionByName(\"popup_help_text_event\")(event);'" : "") + " class='superdiv'>");
                   out.write(
                       "<script>"
                       + "var g_helpTextWindow;"
                       + "function dirtySingleEditImg() { " + getJSOnchange() + " }"
                       + "</script>"
                       );

                     // The guard allows the index to equal the tab count. For active tab 2, empty
                     // spans with ids suffixed 0 and 1 are written before span 2 opens, so every
                     // tab keeps an element id.
                     if (( m_iActiveViewTab != -1) && (alCtgTabs != null) && (m_iActiveViewTab <= alCtgTabs.size()))
                                 // the view may no longer have enough tabs.
                     {
                        for( int i = 0; i < m_iActiveViewTab; i++)
                        {
                           out.write( "<span id='" + super.getSpanId() + i + "' isempty='yes'>");
                           out.write( "</span>");
                        }
                        out.write( "<span id='" + super.getSpanId() + m_iActiveViewTab + "' isempty='no'>");
                     }
                 }
           }

            renderEntryNode( out, m_entryNode );


          if (bRootNode)
          {
              if ( m_activeTabInvalidated )
              {
                out.write( "</span>");
              }
              else
              {
                // After the active span closes, empty spans fill the remaining tabs; with 4 tabs
                // and tab 2 active, only tab 3 gets a placeholder.
                if (( m_iActiveViewTab != -1) && (m_iActiveViewTab <= alCtgTabs.size()))
                            // the view may no longer have enough tabs.
                {
                   out.write( "</span>");  // where the render for the single tab body occurs.
                    for ( int i = m_iActiveViewTab + 1 ; i < alCtgTabs.size() ; i++ )
                    {
                       out.write( "<span id='" + super.getSpanId() + i + "' isempty='yes'>");
                       out.write( "</span>");
                    }
                }

                out.write("</span>\n\n\n");
              }
          }

          // Stored so getSpanId reports the element just redrawn: the tab-suffixed span after a
          // tab-only redraw, else the base span.
          if ( m_activeTabInvalidated )
            m_sSpanId = super.getSpanId() +  m_iActiveViewTab;  // update the span id so the enclosing tab will invalidate correctly.
          else
            m_sSpanId = super.getSpanId();
        }
      else // partially invalidated
      {
          // The field is consumed before rendering, so the following render is a full one unless
          // something marks a subtree again.
          EntryNode entryNodeInvalidated = m_entryNodeInvalidated;
          m_entryNodeInvalidated = null;
         m_sSpanId = renderEntryNode( out, entryNodeInvalidated );

         // Tracks multi-occurrence parents already drawn so sibling controls sharing a parent
         // redraw it only once; a multi-valued lookup or relationship node that was itself
         // invalidated starts in the list.
         ArrayList alRenderedMultiDirEntryNodes = new ArrayList();
         BasicTypeEnum nodeBasicType = entryNodeInvalidated.getNode().getBasicType();
         if( ( nodeBasicType == BasicTypeEnum.LOOKUP_TABLE_ENUM ||
               nodeBasicType == BasicTypeEnum.RELATIONSHIP_ENUM ) &&
             entryNodeInvalidated.isMultiDir() )
         {
            alRenderedMultiDirEntryNodes.add( entryNodeInvalidated );
         }

         // Re-renders the nodes behind cached lookup, relationship and link widgets; pair keys
         // belonging to another tab are skipped, and link widgets are found under plain EntryNode
         // keys because getLinkWidget stores them that way.
         Set keys = m_hmCtrlWidgets.keySet();
         for ( Iterator iter = keys.iterator() ; iter.hasNext() ; )
         {
            Object key  = iter.next();

            EntryNodeActiveTabPair enatp = null;
            if( key instanceof EntryNodeActiveTabPair )
            {
               enatp = (EntryNodeActiveTabPair)key;
               if( m_iActiveViewTab != -1 && enatp.m_activeViewTab != m_iActiveViewTab)
                  continue;
               else
               if( m_hmCtrlWidgets.get( key ) instanceof LookupTableEntryInputWidget )
               {
                  EntryNode lktEntryNode = ((LookupTableEntryInputWidget)m_hmCtrlWidgets.get( key )).m_entryNode;
                  renderEntryNodeWithCtrlWidget( lktEntryNode, alRenderedMultiDirEntryNodes, out );
               }
               else
               if( m_hmCtrlWidgets.get( key ) instanceof LookupTableEntryViewWidget )
               {
                  renderEntryNode( out, ((LookupTableEntryViewWidget)m_hmCtrlWidgets.get( key )).m_entryNode);
               }
               else
               if( m_hmCtrlWidgets.get( key ) instanceof RelationshipWidget)
               {
                  EntryNode relationEntryNode = ((RelationshipWidget)m_hmCtrlWidgets.get(key)).m_entryNode;
                  renderEntryNodeWithCtrlWidget( relationEntryNode, alRenderedMultiDirEntryNodes, out );
               }
            }
            else if( key instanceof EntryNode )
            {
               if( m_hmCtrlWidgets.get( key ) instanceof LinkWidget)
               {
                  EntryNode linkEntryNode = ((LinkWidget)m_hmCtrlWidgets.get(key)).m_entryNode;
                  renderEntryNodeWithCtrlWidget( linkEntryNode, alRenderedMultiDirEntryNodes, out );
               }
            }
         }
         alRenderedMultiDirEntryNodes.clear();
      }
      }
      else
      {
         // An empty span with the base id keeps the element present for a later redraw.
         out.write( "<span id='" + super.getSpanId() + "' class='superdiv'>");
         out.write( "</span>");
      }

      // Per-render state is reset here so a highlight or tab-only mode applies to exactly one
      // render.
      m_highlightEntryNode = null;
      m_activeTabInvalidated = false;
      m_bRedrawAllTabs = false;
   }

   /**
    * Invalid nodes are skipped. A single occurrence of a multi-occurrence node draws its parent
    * instead, at most once per call of _render; a multi-occurrence node that is itself the
    * multi-dir draws nothing here; single-occurrence nodes draw themselves.
    */
   private void renderEntryNodeWithCtrlWidget( EntryNode entryNode, ArrayList alRenderedMultiDirEntryNodes, Writer out )
      throws Exception
   {
      if( !entryNode.isInvalid() )
      {
         if( entryNode.getNode().isMultiOccurrence() )
         {
            if( !entryNode.isMultiDir() )
            {
               EntryNode multidirEntryNode = entryNode.getParent();
               if( !alRenderedMultiDirEntryNodes.contains( multidirEntryNode ))
               {
                  renderEntryNode( out, multidirEntryNode );
                  alRenderedMultiDirEntryNodes.add( multidirEntryNode );
               }
            }
         }
         else
         {
            renderEntryNode( out, entryNode );
         }
      }
   }

   /**
    * A null argument, or any argument while a highlight is active, clears the partial target so
    * the next render is full.
    */
   protected void setInvalidatedEntryNode(EntryNode entryNode)
   {
      if (
          ( entryNode != null) &&
          ( m_highlightEntryNode == null )   // on highlight, all will be redrawn.
         )
      {
         m_entryNodeInvalidated = entryNode;
      }
      else
      {
         m_entryNodeInvalidated = null;
      }
   }

   /**
    * Only acts when no full redraw is already pending; it cancels the tab-only mode, because a
    * full redraw covers it.
    */
   protected void redrawAllTabs()
   {
      if ( m_bRedrawAllTabs == false )
      {
         m_bRedrawAllTabs = true;
         m_activeTabInvalidated = false;
      }
   }

   /**
    * Tab-only mode is meaningful only with an active tab and no pending full redraw; in every
    * other case the flag stays as it is.
    */
   protected void setActiveTabInvalidated()
   {
      if (
            ( m_iActiveViewTab != -1) &&
            ( m_bRedrawAllTabs == false )
          )
      {
         m_activeTabInvalidated = true;
      }
   }

   /**
    * Only the root node is populated: with no tab, populateNonPersisted gets null; with a tab, it
    * gets the active tab's node id set. A tab index at or beyond the tab count populates nothing.
    */
   protected void populatePersisted(EntryNode entryNode) throws AustinException
   {
      if ( null != entryNode )
      {
         boolean bIsRoot = entryNode.isRoot();
         if( bIsRoot )
         {
             if (m_iActiveViewTab == -1)
             {
                entryNode.populateNonPersisted( null );
             }
             else
             {
                 ArrayList alCtgTabs = m_ctgView.getTabs();
                 if ((alCtgTabs.size() > 0) && (m_iActiveViewTab < alCtgTabs.size()))
                 {
                     CtgTab displayPane = (CtgTab)alCtgTabs.get(m_iActiveViewTab);
                     entryNode.populateNonPersisted(displayPane.getSetOfNodeIds());
                 }
             }
         }
      }
   }

   /**
    * A grouping header is focused when its node id equals the highlighted node's id, so every
    * occurrence of that grouping gets the focus style.
    */
   protected String getCSSClassForGroupHeader(EntryNode en)
   {
      return
         ((m_highlightEntryNode == null) || (m_highlightEntryNode.getNode().getId() != en.getNode().getId())) ?
            ("class='groupheader'") :
            ("class='groupheaderfocus'");
      }

   /**
    * The highlighted node itself gets the error style if it has a validation error; any node with
    * the same node id gets the focus style. Other rows alternate by the holder's UID parsed as an
    * integer (default 0): UID "7" gives rowdivodd, UID "8" or a non-numeric UID gives rowdiveven.
    */
   protected String getCSSClassForEntryNode(EntryNode en) throws Exception
   {
      EntryNode highlightedEntryNode = m_highlightEntryNode;
      if (highlightedEntryNode != null)
      {
         if ( // if focused and invalid
              ( en == highlightedEntryNode ) &&
              ( null != getEntryNodeValidationError(en) )
            )
         {
            return "class='rowdiverr'";
         }
         else if( // if focused
                  ( en.getNode().getId() == highlightedEntryNode.getNode().getId() )
                )
         {
            return "class='rowdivfocus'";
         }
      }// otherwise alternate by the UID
      return "class='" +
             ( ( (StringUtils.checkInt(m_wWorkEntryHolder.getUID(en),0) % 2 != 0) ?
                  "rowdivodd" :
                  "rowdiveven"
               )
             ) + "'";
   }

   /**
    * Picks a renderer from the node: localized nodes, single-value leaves, multi-value leaves,
    * non-leaf typed nodes as multi-value groups, and untyped or missing nodes as plain groups. The
    * returned element id is what a partial render stores as its span id.
    */
   protected String renderEntryNode(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      String sSpanId = null;
      // Population runs before rendering; populatePersisted only acts on the root, so for other
      // nodes this is a no-op.
      populatePersisted(entryNode);
      if ((node != null) && (node.getBasicType() != null))
      {
            if( node.isLocalized() )
            {
               sSpanId = renderLocalizedNode( out, entryNode );
            }
            else if( node.isLeaf() )
            {
               if( node.getMaxOccurrence() == 1 )
               {
                  sSpanId = renderSingleValue( out, entryNode );
               }
               else
               {
                  sSpanId = renderLeafMultiValue( out, entryNode );
               }
            }
            else
            {
               sSpanId = renderGroupMultiValue( out, entryNode );
            }
      }
      else
      {
         sSpanId = renderGroup( out, entryNode );
      }
      return sSpanId;
   }

   /**
    * The element id joins widget path, tab index and "/list" with the HTML-escaped exact path. A
    * node-less entry node lists its children directly; a spec node gets a collapsible header via
    * renderSpecEntryNode.
    */
   protected String renderGroup(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();

      String id = m_sWidgetPath +
             ( ( m_iActiveViewTab != -1 ) ?
               (""+m_iActiveViewTab) :
               ""
             ) + "/list" +
                 StringUtils.escapeForHTMLNoPreserve(entryNode.getExactPath(), false);

      out.write("<span id='" + id + "'>");

      if (node == null)
      {
         List lChildEntryNodes = getChildrenForList(entryNode, m_ctgView, m_iActiveViewTab, m_entryNodesToSkip);
         for (int i = 0; i < lChildEntryNodes.size(); i++)
         {
            EntryNode childEntryNode = (EntryNode)lChildEntryNodes.get(i);
            renderEntryNode(out, childEntryNode);
         }
      }
      else
      {
         renderSpecEntryNode( out, entryNode );
      }

       out.write("</span>");

       return id;
   }

   /**
    * One attribute row: label div, label buttons (one sibling), then the edit or view control. The
    * id uses "/singleValue" plus the exact path, the same form renderLeafMultiValue gives each
    * occurrence.
    */
   protected String renderSingleValue(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();

      String id = m_sWidgetPath +
          ( (m_iActiveViewTab != -1) ?
            (""+m_iActiveViewTab) :
            ""
          ) + "/singleValue" +
          entryNode.getExactPath();

      out.write("<div id='" + id + "' "+ getCSSClassForEntryNode( entryNode ) + ">");
      
      // Right-to-left locales float the label right instead of left.
      String styleFloat = LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale()) ? "float=right;" : "float=left;";
      // The label is 10 pixels narrower than computeLabelWidth gives; a node under two indenting
      // ancestors has an offset of 30, giving 300 - 30 - 10 = 260.
      out.write("<div class='attrnamediv' style='width="+(computeLabelWidth( node, "LABEL_WIDTH" ) -10)+";"+styleFloat+"'>");

      renderAttributeName(out, node, entryNode, false);
      out.write("</div>");

      renderLabelButtons( out, entryNode, entryNode, 1 );

      out.write("<div class='attrvaluediv'>");

      renderSingleValueCtrl( out, entryNode, getJSOnchange() );

      out.write("</div>");
      out.write("</div>");
      return id;
   }

   /**
    * Returns "-1" when the node has no children. Only the first child is used, and its children
    * are filtered by locale access and view permission through getLocaleNodes before each one is
    * rendered.
    */
   protected String renderLocalizedNode(Writer out, EntryNode entryNode) throws Exception
   {
      EntryNode[] aEntryNodes = entryNode.getChildren();

      if ( aEntryNodes == null )
         return "-1";
      String id = m_sWidgetPath +
                  ( (m_iActiveViewTab != -1) ?
                    (""+m_iActiveViewTab) :
                    ""
                  ) + "/localized" +
                  entryNode.getExactPath();

      out.write( "<span id='" + id + "'>" );

      EntryNode childEntryNode = aEntryNodes[0];

      List lLocaleNodes = getLocaleNodes(m_ctx, m_container, m_ctgView, childEntryNode);
      for (int j = 0; j < lLocaleNodes.size(); j++) {
         EntryNode localeEntryNode = (EntryNode)lLocaleNodes.get(j);
          renderEntryNode( out, localeEntryNode );
      }

      out.write( "</span>" );

      return id;
   }

   /**
    * With no occurrences it still renders the label and buttons with a sibling count of 0, so the
    * add button can show. Each occurrence gets a numbered tag (i + 1) and its own row id built
    * like a single value's.
    */
   protected String renderLeafMultiValue(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      EntryNode[] aEntryNodes = entryNode.getChildren();

      int cEntryNodes = aEntryNodes != null ? aEntryNodes.length : 0;

      String id = m_sWidgetPath +
                  ( (m_iActiveViewTab != -1) ?
                    (""+m_iActiveViewTab) :
                    ""
                  ) + "/multiValue" +
                  entryNode.getExactPath();

      out.write("<span id='" + id + "'>");
      if (cEntryNodes == 0)
      {
         out.write("<div "+ getCSSClassForEntryNode( entryNode ) + ">");
         String styleFloat = LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale()) ? "float=right;" : "float=left;";
         out.write("<div class='attrnamediv' style='width="+computeLabelWidth( node, "LABEL_WIDTH" )+";"+styleFloat+"'>");
         renderAttributeName(out, node, entryNode, false);
         out.write("</div>");
         renderLabelButtons( out, entryNode, entryNode, 0 );
         out.write("</div>");
      }
      else
      {
         for (int i = 0; i < cEntryNodes; i++)
         {
            EntryNode childEntryNode = aEntryNodes[i];
            String subId = m_sWidgetPath +
                           ( (m_iActiveViewTab != -1) ?
                             (""+m_iActiveViewTab) :
                             ""
                           ) + "/singleValue" +
                           childEntryNode.getExactPath();

            out.write("<div id='" + subId + "' "+ getCSSClassForEntryNode( childEntryNode ) + ">");
            String styleFloat = LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale()) ? "float=right;" : "float=left;";
            out.write("<div class='attrnamediv' style='width="+computeLabelWidth( node, "LABEL_WIDTH" )+";"+styleFloat+"'>");
            renderAttributeName(out, node, childEntryNode, false);
            out.write("</div>");
            out.write("<div class='multivalueltag'>" + (i + 1) + "</div>");
            renderLabelButtons( out, childEntryNode, entryNode, cEntryNodes );

            out.write("<div class='attrvaluediv'>");
            renderSingleValueCtrl( out, childEntryNode, getJSOnchange() );
            out.write("</div>");
            out.write("</div>");
         } // for
      } // else
      out.write("</span>");
      return id;
   }

   /**
    * Draws the group header (expand button, name, add button, pager, validation mark) and then the
    * expandable span, filled only when expanded. The pager must be rendered before the children,
    * because renderGroupMultiValueChildren reads the pager that renderMultiValuePager puts into
    * m_hmPagers.
    */
   protected String renderGroupMultiValue(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      EntryNode[] aEntryNodes = entryNode.getChildren();

      int cEntryNodes = aEntryNodes != null ? aEntryNodes.length : 0;

      String id = m_sWidgetPath +
                  ( (m_iActiveViewTab != -1) ?
                    (""+m_iActiveViewTab) :
                    ""
                  ) + "/multiValue" +
                  entryNode.getExactPath();

      out.write("<span id ='" + id + "'>");

      out.write("<div " + getCSSClassForGroupHeader( entryNode ) + ">");
      renderExpandButton(out, entryNode);
      renderAttributeName(out, node, entryNode, false);
      renderMultiValueAdd( out, entryNode, entryNode, cEntryNodes );
      out.write("&nbsp;");
      renderMultiValuePager(out, entryNode, cEntryNodes);
      out.write("&nbsp;");
      renderValidationLabel(out, entryNode);
      out.write("</div>");

      out.write("<span id='" + getExpandableSpanId(entryNode) + "'>");
      if (isExpanded(entryNode))
      {
         renderGroupMultiValueChildren(out, entryNode, aEntryNodes);
      }

      out.write("</span>");  // span of the expandable children

      out.write("</span>");

      //check if the highlighted path lies in a grouping with no occurrences
      String nodepath = m_wWorkEntryHolder.getHighlihtedEntryNodePath();
      // When the highlighted path could not be loaded and this grouping is collapsed, an alert
      // says the occurrence count is zero; the path is then reset to "" so the alert is not shown
      // again for it.
      if (!isExpanded(entryNode) && nodepath != null && inValidateEntryPath != null
          && nodepath.equals(inValidateEntryPath))
      {
        //popup alert on the UI
        out.write(UtilBean.showAlert(m_ctx.getMessage(ResourceList.GENERAL_INFO_OCCURRENCE_IS_ZERO, new Object[]
                          { inValidateEntryPath })));
        inValidateEntryPath = "";       
      }
      return id;
   }

   /**
    * The wrapper is hidden with display:none when collapsed, and its children are written only
    * when expanded, so a collapsed spec costs no child rendering.
    */
   protected void renderSpecEntryNode( Writer out, EntryNode entryNode ) throws Exception
   {
      INode node = entryNode.getNode();
      out.write( "<div class='specheader'>" );
      renderExpandButton( out, entryNode );
      out.write( "&nbsp;" );
      renderAttributeName( out ,node, entryNode, false );
      out.write( "</div>" );
      out.write( "<div id=" + getExpandableSpanId( entryNode ) + " class='specwrapper'" +
         ( isExpanded( entryNode )? "" : "style='display:none'" ) + ">" );

      if ( isExpanded( entryNode ) )
      {
         renderGroupChildren( out, entryNode );
      }

      out.write( "</div>" );
   }

   /**
    * Renders only the pager's window, clipped to the occurrence count; with 5 occurrences and
    * window 2..4, indices 2 and 3 are drawn with tags 3 and 4.
    */
   protected void renderGroupMultiValueChildren(Writer out, EntryNode entryNode, EntryNode[] aEntryNodes) throws Exception
   {
      MultiPagerWidget wPager = (MultiPagerWidget)m_hmPagers.get(getEntryNodeTabKey(entryNode));
      int iStart = wPager.getWindowStart();
      int iEnd = wPager.getWindowEnd();
      int cEntryNodes = aEntryNodes != null ? aEntryNodes.length : 0;
      for (int i = iStart; (i < iEnd) && (i < cEntryNodes); i++)
      {
         EntryNode childEntryNode = aEntryNodes[i];
         out.write("<div class='groupwrapper'>");
         // The number tag and delete button appear only when deletion is enabled and there are
         // more occurrences than the minimum; with a minimum of 1 and a single occurrence neither
         // is shown.
         boolean bDelVisible = !isDeleteDisabled(entryNode) && (cEntryNodes > entryNode.getNode().getMinOccurrence());

         if (
             bDelVisible
             )
         {
            // The tag is placed 30 pixels left of the indentation offset computeWidthOffset gives
            // for the child's node.
            out.write("<div class='multigrouptag' style='left:" + (computeWidthOffset(childEntryNode.getNode()) - 30) + "px'><div class='multivaluetag'>" + (i + 1) + "</div>");
            renderMultiValueDel( out, childEntryNode, childEntryNode, cEntryNodes );
            out.write("</div>");
         }

         out.write("<span class='multigroupwrapper'>");
         renderGroupChildren(out, childEntryNode);
         out.write("</span>");
         out.write("</div>");
      }
   }

   /**
    * Children come from getChildrenForList, so the view's ordering, the active tab, the skip list,
    * hidden nodes and duplicate node ids all apply here.
    */
   protected void renderGroupChildren(Writer out, EntryNode entryNode) throws Exception
  {
          List lChildEntryNodes = getChildrenForList(entryNode, m_ctgView, m_iActiveViewTab, m_entryNodesToSkip);
          for (int i = 0; i < lChildEntryNodes.size(); i++)
          {
             EntryNode childEntryNode = (EntryNode)lChildEntryNodes.get(i);
             renderEntryNode( out, childEntryNode );
          }
   }

   /**
    * Editable nodes get an input control; read-only lookup table values get the lookup view
    * widget; all other read-only values go through renderSingleValueViewCtrl.
    */
   protected void renderSingleValueCtrl(Writer out, EntryNode entryNode, String sJSOnchange) throws Exception
   {
      if ( !isReadOnly(entryNode) )
      {
         renderSingleValueEditCtrl(out, entryNode, sJSOnchange);
      }
      else
      {
         if (entryNode.getNode().getBasicType().num == BasicTypeEnum.LOOKUP_TABLE) // READONLY Lookup table entries
         {
            renderReadonlyLookupTableCtrl(out, entryNode, sJSOnchange );
         }
         else
         {
            renderSingleValueViewCtrl(out, entryNode);
         }
      }
   }

   /**
    * Registers the control id so the posted value reaches _setProperty's control branch, then
    * writes a single-line input or a textarea. For multi-line strings, a max length above the
    * user's threshold (default 80) uses the user's row count; otherwise cols = ceil(maxLength *
    * 1.83), for example 40 gives 73.2, rounded up to 74.
    */
   protected void renderStringEditCtrl(Writer out, EntryNode entryNode, String locale, String sJSOnchange)
      throws Exception
   {
      String propId = CTRL + buildUID(entryNode) + "/" + CTRL_VALUE;
      String fullId = getWidgetPath() + "/" + propId;
      int maxSize = entryNode.getNode().getMaxLength();
      // The size attributes are left out when the node has no max length (-1).
      String maxSizeStr = (maxSize != -1) ? (" maxSize=\"" + maxSize + "\"") : "";
      String sizeStr = (maxSize != -1) ? (" size=\"" + maxSize + "\"  maxLength=\"" + maxSize + "\"") : "";
      int rows = 1, cols = getTextAreaCols();

      m_hmCtrlPropEntryNodes.put(propId, entryNode);

      Object val = entryNode.getValue();

      String spell = "";
      // The spell attribute is added only when the configuration value "spell_check" is exactly
      // "true".
      if ("true".equals(Configuration.getValue("spell_check")))
      {
         spell = " spell='true' ";
      }
      if (entryNode.getNode().isSingleLineString())
      {
         out.write("<input type=text name='" + fullId + "' " + spell + " onchange='" + StringUtils.escapeForHTML(sJSOnchange) + "' onkeydown='field_onkeydown();' "
                     + sizeStr + " t='s' " + maxSizeStr + " rows='" + rows
                     + "' cols='" + cols + "' class='form' locale='" + locale + "' value='"
                     + ((val != null) ? (StringUtils.escapeForHTMLNoPreserve(val.toString())) : "") + "'>");
      }
      else
      {
         if (maxSize > getTextAreaThreshold())
            rows = getTextAreaRows();
         else
         {
            // For multi line string convert to cols
            double cols2 = ((double)maxSize) * 1.83;
            cols = (int)Math.ceil(cols2);
         }
         out.write("<textarea name='" + fullId + "' " + spell + " onchange='" + StringUtils.escapeForHTML(sJSOnchange) + "' onkeydown='field_onkeydown();' t='s' " + maxSizeStr
                     + " rows='" + rows + "' cols='" + cols + "' class='form' locale='" + locale + "'>");
         out.write("\r\n");
         out.write((val != null) ? (StringUtils.escapeForHTMLNoPreserve(val.toString())) : "");
         out.write("</textarea>");
      }
      // Stores the rendered value under the control id, with CANCEL passed, so the widget holds
      // the current text for that id; a null value becomes the empty string.
      this.setProperty(new PropertyName(propId), (val != null) ? (val + "") : "", IWidget.CANCEL);
   }

   private int getTextAreaThreshold() throws AustinException
   {
      // The user's text field threshold setting, 80 when it is missing or not a number.
      return (StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"), 80));
   }

   /**
    * Builds a date or date-time control from the last attempted value, then a hidden full-date
    * element whose id is registered under propId with the literal suffix
    * "WPC_RESERVED_FULLDATE_SUFFIX" appended, so that posted value maps back to the same entry
    * node.
    */
   protected void renderDateEditCtrl(Writer out, EntryNode entryNode, String sJSOnchange) throws Exception
   {
      String propId = CTRL + buildUID(entryNode) + "/" + CTRL_VALUE;
      String fullId = getWidgetPath() + "/" + propId;

      Object value = entryNode.getLastSetAttemptValue();

      DateInputCtrl date = new DateInputCtrl(m_ctx, fullId, value, entryNode.getNode().isDateOnly() ? DateInputCtrl.DATE_ONLY : DateInputCtrl.DATE_TIME);
      date.setProperty("onvaluechange", StringUtils.escapeForHTML(sJSOnchange));
      date.setProperty("onkeydown", StringUtils.escapeForHTML("onkeydown='field_onkeydown();'"));

      out.write(date.toString());

      String strValue = date.getFullDateValue();

      out.write(DateInputCtrl.getFullDateElementHTML(date.getName(), strValue, date.getFullDateFormat()));

      propId = propId + "WPC_RESERVED_FULLDATE_SUFFIX";
      m_hmCtrlPropEntryNodes.put(propId, entryNode);
      this.setProperty(new PropertyName(propId), strValue, IWidget.CANCEL);
   }

   /**
    * One relationship widget per entry node and tab, built on first use; a sync listener on the
    * related item id lets its selection reach this widget.
    */
   protected void renderRelationshipCtrl(Writer out, EntryNode entryNode, String sJSOnchange) throws Exception
   {
      Object key = getEntryNodeTabKey(entryNode);
      RelationshipWidget wRelation = (RelationshipWidget)m_hmCtrlWidgets.get(key);
      if (null == wRelation)
      {
         wRelation =
            (RelationshipWidget)buildWidget(new WidgetName(WIDGET_RELATION, buildUID(entryNode)));

         wRelation.setProperty(ViewBrowseAbstractWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
         wRelation.setProperty(ViewBrowseAbstractWidget.PROPERTY_ENTRY_NODE, entryNode);
         wRelation.setProperty(ViewBrowseAbstractWidget.PROPERTY_ONCHANGE, sJSOnchange);
         wRelation.addSyncListenerForProperty(this, RelationshipWidget.PROPERTY_RELATED_ITEM_ID);

         m_hmCtrlWidgets.put(key, wRelation);
      }
      wRelation.render(out, this);
   }

   /**
    * One lookup input widget per entry node and tab; it is constructed with the entry node and
    * holder, added as a sub-widget, and listened to for the related item id.
    */
   protected void renderLookupTableCtrl(Writer out, EntryNode entryNode, String sJSOnchange)
   {
      Object key = getEntryNodeTabKey(entryNode);
      LookupTableEntryInputWidget wLkpEntryInput = (LookupTableEntryInputWidget)m_hmCtrlWidgets.get(key);
      if (null == wLkpEntryInput)
      {
         wLkpEntryInput =
            (LookupTableEntryInputWidget)addSubWidget(
               new WidgetName(WIDGET_LKPENTRYINPUT, buildUID(entryNode)),
               new LookupTableEntryInputWidget(entryNode, m_wWorkEntryHolder));

         wLkpEntryInput.setProperty(LookupTableEntryInputWidget.PROPERTY_ONCHANGE, sJSOnchange);
         wLkpEntryInput.setProperty(LookupTableEntryInputWidget.PROPERTY_ENTRY_NODE, entryNode);

         wLkpEntryInput.addSyncListenerForProperty(this, LookupTableEntryInputWidget.PROPERTY_RELATED_ITEM_ID);

         m_hmCtrlWidgets.put(key, wLkpEntryInput);
      }
      wLkpEntryInput.render(out, this);
   }

   /**
    * Only valid nodes with a value get a view widget; it uses the same widget name and map key as
    * the editable lookup input, so one node under one tab holds either an input or a view widget
    * in the map.
    */
   protected void renderReadonlyLookupTableCtrl(Writer out, EntryNode entryNode, String sJSOnchange)
   {
      if( !entryNode.isInvalid() &&
          null != entryNode.getValue()
          )
      {
         Object key = getEntryNodeTabKey(entryNode);
         LookupTableEntryViewWidget wLkpEntryInput = (LookupTableEntryViewWidget)m_hmCtrlWidgets.get(key);
         if (null == wLkpEntryInput)
         {
            wLkpEntryInput =
               (LookupTableEntryViewWidget)addSubWidget(
                  new WidgetName(WIDGET_LKPENTRYINPUT, buildUID(entryNode)),
                  new LookupTableEntryViewWidget(entryNode));

            wLkpEntryInput.setProperty(LookupTableEntryViewWidget.PROPERTY_ONCHANGE, sJSOnchange);
            wLkpEntryInput.setProperty(LookupTableEntryViewWidget.PROPERTY_ENTRY_NODE, entryNode);

            wLkpEntryInput.addSyncListenerForProperty(this, LookupTableEntryViewWidget.PROPERTY_RELATED_ITEM_ID);

            m_hmCtrlWidgets.put(key, wLkpEntryInput);
         }

         wLkpEntryInput.render(out, this);
      }
   }

   /**
    * Writes only the locale's short description of the node's currency symbol; the value input
    * itself is written by the AttrCtrl afterwards.
    */
   protected void renderCurrencyCtrl(Writer out, EntryNode entryNode) throws IOException
   {
      INode node = entryNode.getNode();
      if (node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null)
      {
         String currencySymbol = CurrencyHelper.getCurrencyShortDesc(node.getCurrencySymbol(), m_ctx.getLocaleContext().getLocale());
         if (currencySymbol != null)
         {
            out.write(currencySymbol);
         }
      }
   }

   /**
    * Link attributes in catalogs get a LinkWidget. Otherwise date, lookup, relationship and string
    * types return after their own control; currency writes its symbol and then falls through to
    * the generic AttrCtrl like every other type.
    */
   protected void renderSingleValueEditCtrl(Writer out, EntryNode entryNode, String sJSOnchange) throws Exception
   {
      INode node = entryNode.getNode();
      if (node.isLink() && m_container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
      {
         LinkWidget wLink = getLinkWidget(entryNode, sJSOnchange);
         wLink.render(out, this);
      }
      else
      {
         switch (node.getBasicType().num)
         {
            case BasicTypeEnum.CURRENCY:
              renderCurrencyCtrl(out, entryNode);
              break;
            case BasicTypeEnum.DATE:
              renderDateEditCtrl(out, entryNode, sJSOnchange);
               return;
            case BasicTypeEnum.LOOKUP_TABLE:
               renderLookupTableCtrl(out, entryNode, sJSOnchange);
               return;
            case BasicTypeEnum.RELATIONSHIP:
               renderRelationshipCtrl(out, entryNode, sJSOnchange);
               return;
            case BasicTypeEnum.STRING:
               // An empty locale string falls back to Const.DEFAULT_LOCALE.
               String locale = StringUtils.checkString(node.getLocale().toString(), Const.DEFAULT_LOCALE);
               renderStringEditCtrl(out, entryNode, locale, sJSOnchange);
               return;
            default:
               break;
         }

         AttrCtrl ctrl = getAttrCtrl(entryNode, sJSOnchange);
         out.write(ctrl.toString());

         // String enumerations clear the whole AttrCtrl cache after rendering, so every node's
         // AttrCtrl is rebuilt on the next render.
         if (node.getBasicType().num == BasicTypeEnum.STRING_ENUMERATION_ENUM.num)
         {
            m_hmCtrls.clear();
         }
      }
   }


   /**
    * Nothing is written for a null value. Otherwise the value is shown by type: relationship
    * display text, a masked password field, formatted numbers with value rules, date and timezone
    * view widgets, lookup keys, URLs, plain text, or a generic view widget for numbers, currency,
    * binaries and images. Catalog link attributes get a link button after the value.
    */
   protected void renderSingleValueViewCtrl(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      Object oValue = entryNode.getValue();

      if (oValue != null)
      {
         String sValue = oValue.toString();

         if (node.getBasicType().num == BasicTypeEnum.CURRENCY)
         {
            if (node.getCurrencySymbol() != null)
            {
               // Currency values carry the symbol with an underscore, for example symbol "USD" and
               // value "12.50" give "USD_12.50".
               sValue = node.getCurrencySymbol() + "_" + sValue;
            }
         }

         if (node.getBasicType().num == BasicTypeEnum.RELATIONSHIP)
         {
            RelationshipCtrl relnCtrl =
               new RelationshipCtrl(m_ctx, node.getId() + "", m_container.getVersionId());

            relnCtrl.init(new String[]
                { sValue });
            out.write(relnCtrl.getDisplayString(false));
         }

         else if (node.getBasicType().num == BasicTypeEnum.PASSWORD)
         {
            out.write(
               "<input type=password readOnly class='form_readonly' value='"
                  + StringUtils.escapeForHTML(sValue)
                  + "'>");
         }
         else if (node.getBasicType().num == BasicTypeEnum.NUMBER && node.getValueRule() != INode.UNSET_VALUE_RULE)
         {
            String widget =
               HTMLWidget.getViewWidget(m_ctx, node, node.getBasicType(), sValue, "", DirectoriesEnum.CATALOG_DIR_ENUM, node.getPrecision());

            if (widget != null)
            {
               out.write("<textarea readOnly rows='1' class='form_readonly'>");
               out.write(widget);
               out.write("</textarea>");
            }
         }
         else if (node.getBasicType().num == BasicTypeEnum.DATE || node.getBasicType().num == BasicTypeEnum.TIMEZONE) // date types
         {
               // The control id is registered although the view is read-only, so a posted value
               // under it would still map to this node.
               String propId = CTRL + buildUID(entryNode) + "/" + CTRL_VALUE;
               String fullId = getWidgetPath() + "/" + propId;

               m_hmCtrlPropEntryNodes.put(propId, entryNode);

               Object value = entryNode.getLastSetAttemptValue();

               DateInputCtrl date = new DateInputCtrl(m_ctx, fullId, value, entryNode.getNode().isDateOnly() ? DateInputCtrl.DATE_ONLY : DateInputCtrl.DATE_TIME);

               String strValue = date.getValue();
               String widget = HTMLWidget.getViewWidget(m_ctx, node, node.getBasicType(), strValue, "", DirectoriesEnum.CATALOG_DIR_ENUM, node.getPrecision());
               if (widget != null)
               {
                  out.write(widget);
               }
         }
         else if ((node.getBasicType().num != BasicTypeEnum.NUMBER)
                 && (node.getBasicType().num != BasicTypeEnum.CURRENCY)
                 && (node.getBasicType().num != BasicTypeEnum.NUMBER_ENUMERATION)
                 && (node.getBasicType().num != BasicTypeEnum.BINARY)
                 && (node.getBasicType().num != BasicTypeEnum.IMAGE)
                 && (node.getBasicType().num != BasicTypeEnum.IMAGE_URL)
                 && (node.getBasicType().num != BasicTypeEnum.THUMBNAIL_IMAGE)
                 && (node.getBasicType().num != BasicTypeEnum.THUMBNAIL_IMAGE_URL)
                 )
         {
            if (node.getBasicType().num == BasicTypeEnum.LOOKUP_TABLE)
            {
               // The lookup table id comes from the node's facet (default -1). A failed spec
               // lookup is logged at debug level and leaves -1, so nothing is written.
               int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
               int lkpSpecId = -1;
               try
               {
                  lkpSpecId = LookupTableCache.getLkpSpecId(m_ctx, lkp_table_id);
               }
               catch (AustinException e)
               {
                  logger.debug("Attribute is associated with an invalid lookup table " + e);
               }

               if (lkpSpecId != -1)
               {
                  ISpec spc = SpecLoader.getById(m_ctx, lkpSpecId);
                  if (null != spc)
                  {
                     String key = LookupTable.getKeyFromIdIfLookupTable(m_ctx, entryNode.getNode(), oValue);
                     if (key != null)
                     {
                        INode primaryKeyNode = spc.getPrimaryKeyNode();
                        BasicTypeEnum primaryKeyNodeType = primaryKeyNode.getBasicType();

                        // A currency primary key gets the same "symbol_" prefix as plain currency
                        // values before formatting.
                        if (primaryKeyNode.getBasicType().num == BasicTypeEnum.CURRENCY)
                        {
                           if (primaryKeyNode.getCurrencySymbol() != null)
                           {
                              key = primaryKeyNode.getCurrencySymbol() + "_" + key;
                           }
                        }
                      String widget =
                            HTMLWidget.getViewWidget(
                               m_ctx,
                               node,
                               primaryKeyNodeType,
                               key,
                               "",
                               DirectoriesEnum.CATALOG_DIR_ENUM,
                               primaryKeyNode.getPrecision());

                        if (widget != null)
                        {
                           out.write(widget);
                        }
                     }
                  }
               }
            }
            else if( node.getBasicType().num == BasicTypeEnum.URL )
            {
               String widget =
                  HTMLWidget.getViewWidget(
                     m_ctx,
                     node,
                     node.getBasicType(),
                     sValue,
                     "",
                     DirectoriesEnum.CATALOG_DIR_ENUM);

               if (widget != null)
               {
                  out.write( widget );
               }
            }
            else
            {
               // Single-line strings are written as escaped text; multi-line ones use a read-only
               // textarea whose cols equal the max length when it is below the threshold, without
               // the 1.83 factor used for editing.
               int maxSize = node.getMaxLength();
               int rows = 1, cols = getTextAreaCols();
               if (node.isSingleLineString())
                  out.write(StringUtils.escapeForHTMLNoPreserve(sValue));
               else
               {
                  if (maxSize > getTextAreaThreshold())
                  {
                     rows = getTextAreaRows();
                  }
                  else
                  {
                     cols = maxSize;
                  }
                  out.write("<textarea readOnly rows='" + rows + "' cols='" + cols + "' class='form_readonly'>");
                  out.write(StringUtils.escapeForHTMLNoPreserve(sValue));
                  out.write("</textarea>");
               }
            }
         }
         else
         {
            String widget =
               HTMLWidget.getViewWidget(
                  m_ctx,
                  node,
                  node.getBasicType(),
                  sValue,
                  "",
                  DirectoriesEnum.CATALOG_DIR_ENUM,
                  node.getPrecision());

            if (widget != null)
            {
               out.write(widget);
            }
         } //else

         if (node.isLink() && m_container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
         {
            out.write("&nbsp;");
            renderLinkButton(out, entryNode);
         }
      }
   }

   protected int getTextAreaRows() throws AustinException
   {
      // The user's textarea rows setting, 3 when it is missing or not a number.
      return (StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db), 3));
   }

   protected int getTextAreaCols() throws AustinException
   {
      // The user's textarea column setting, 60 when it is missing or not a number.
      return (StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db), 60));
   }

   /**
    * Not drawn in category trees. One button per entry node, cached by the node itself; its click
    * arrives asynchronously in _onchange's link branch.
    */
   protected void renderLinkButton(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      if ( (node != null) && node.isLink() &&
           (m_container.getContainerType() != ContainerTypeEnum.CATEGORY_TREE_ENUM)
         )
      {
         ClickableImageWidget wLinkButton = (ClickableImageWidget)m_hmLinkWidgets.get(entryNode);
         if (null == wLinkButton)
         {
            MessageBundle.Image icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON);

            wLinkButton =
               (ClickableImageWidget)buildWidget(new WidgetName(WIDGET_LINKBUTTON, buildUID(entryNode)));
            wLinkButton.setProperty(ClickableImageWidget.PROPERTY_SRC, icon.getSrc());
            wLinkButton.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_LINKED_ITEM_TOOLTIP));
            wLinkButton.setProperty(PROPERTY_ENTRY_NODE, entryNode);
            wLinkButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

            m_hmLinkWidgets.put(entryNode, wLinkButton);
         }
         wLinkButton.render(out, this);
      }
   }

   /**
    * Builds or reuses the pager for this node and tab and sets its window. When the top widget's
    * requested sub-widget path contains the validation errors popup path, the pager is rebuilt
    * with all occurrences shown; otherwise an existing pager keeps its window.
    */
   protected void renderMultiValuePager(Writer out, EntryNode entryNode, int cEntryNodes)
      throws Exception
   {
      Object key = getEntryNodeTabKey(entryNode);
      MultiPagerWidget wPager = (MultiPagerWidget)m_hmPagers.get(key);
      String VALIDATION_ERRORS_POPUP_PATH_SUBSTRING = "ESI/VPP/PCN";
      PropertyName PROPERTY_SUBWIDGETPATH = new PropertyName("$fromRequest$subwidgetpath");

      int iStart;
      int iEnd;
      boolean isGlobalErrors = false;
      
      String swp = (String) getTopWidget().getProperty(PROPERTY_SUBWIDGETPATH);
      if (swp != null && swp.length() > 0 && swp.indexOf(VALIDATION_ERRORS_POPUP_PATH_SUBSTRING) >= 0)
      {
         isGlobalErrors = true;
      }
      
      if (null != wPager 
            && !isGlobalErrors)
      {
         iStart = wPager.getWindowStart();
         iEnd = wPager.getWindowEnd();
      }
      else
      {
         wPager = (MultiPagerWidget)buildWidget(new WidgetName(WIDGET_PAGER, buildUID(entryNode)));

         wPager.setProperty(PROPERTY_ENTRY_NODE, entryNode);

         wPager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);

         m_hmPagers.put(key, wPager);
         
         // Initial window from the user setting: first gives 0..1, last gives n-1..n, and all
         // gives 0..n, narrowed to the node's occurrences-to-display count; with 10 occurrences
         // and a count of 3, the window is 7..10.
         int nSetting = readMultiValueUserSetting();
         if (isGlobalErrors)
         {
            nSetting = SHOW_ALL;
         }

         switch( nSetting )
         {
            case SHOW_FIRST :
               iStart = 0;
               iEnd = 1;
               break;
            case SHOW_LAST :
               iStart = cEntryNodes - 1;
               iEnd = cEntryNodes;
               break;
            default : // same as case SHOW_ALL :
               iStart = 0;
               iEnd = cEntryNodes;

               //Get number occurrence to display
               INode node = entryNode.getNode();
               
               if (null != node)
               {
                  int occurrenceToDisplay  = node.getOccurrencesToDisplay();
               //only display # occurrence, do nothing for -1 value (all) and -2 value (last)
                  if (occurrenceToDisplay != -1 && occurrenceToDisplay != -2)
                  {
                     if (cEntryNodes - occurrenceToDisplay > 0)
                        {
                           iStart = cEntryNodes - occurrenceToDisplay;
                        }
                     // else fewer occurrences are loaded than the display count
                  }
               }
               break;
         }
      }

      // Clamps the window to at least one slot inside the list; SHOW_LAST with 0 occurrences gives
      // -1..0, which becomes 0..1, and the child loop then draws nothing because it also stops at
      // the occurrence count.
      iEnd = Math.min(cEntryNodes, iEnd);
      iStart = Math.min(iEnd - 1, iStart);
      iStart = Math.max(0, iStart);
      iEnd = Math.max(iStart + 1, iEnd);

      INode node = entryNode.getNode();
      
      // The maximum window size is the node's maximum occurrence, and the pager is visible only
      // with more than one occurrence.
      wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, node != null ? node.getMaxOccurrence() : 0);
      wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, cEntryNodes);
      wPager.setWindow(iStart, iEnd);
      wPager.setProperty(IActionWidget.PROPERTY_VISIBLE, (cEntryNodes > 1) + "");

      out.write("<div class='pagerdiv'>");
      wPager.render(out, this);
      out.write("</div>");
   }

   /**
    * The button is keyed by the owner node but acts on actionEntryNode, which is the parent
    * multi-value node when called for a leaf occurrence. It is visible only for multi-occurrence
    * or grouping nodes that are editable and below the maximum; with a maximum of 5 and 5 present
    * it is hidden.
    */
   protected void renderMultiValueAdd( Writer out, EntryNode ownerEntryNode, EntryNode actionEntryNode, int cEntryNodes ) throws Exception
   {
      INode node = ownerEntryNode.getNode();

      Object key = getEntryNodeTabKey(ownerEntryNode);
      ClickableImageWidget wAddButton = (ClickableImageWidget)m_hmAddButtons.get(key);
      if (null == wAddButton)
      {
         MessageBundle.Image addImg = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD);

         wAddButton = (ClickableImageWidget)buildWidget(new WidgetName(WIDGET_ADDBUTTON, buildUID(
                  ownerEntryNode)));
         wAddButton.setProperty(ClickableImageWidget.PROPERTY_SRC, addImg.getSrc());
         wAddButton.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(
                  ResourceList.WIDGETS_INFO_ADD_OCCURRENCE_TOOLTIP));
         wAddButton.setProperty(PROPERTY_ENTRY_NODE, actionEntryNode);
         wAddButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
         m_hmAddButtons.put(key, wAddButton);
      }

      boolean bAddVisible =
         ((node.getMaxOccurrence() > 1) || !node.isLeaf())
            &&!isAddDisabled(actionEntryNode)
            && (cEntryNodes < node.getMaxOccurrence());

      wAddButton.setProperty(IActionWidget.PROPERTY_VISIBLE, bAddVisible + "");
      wAddButton.render(out, this);
   }

   /**
    * Deletion is checked against the action node's parent and the owner's minimum occurrence. A
    * hidden button is replaced by a 14-pixel spacer so the row keeps its width.
    */
   protected void renderMultiValueDel(Writer out, EntryNode ownerEntryNode, EntryNode actionEntryNode, int cEntryNodes)
      throws Exception
   {
      Object key = getEntryNodeTabKey(ownerEntryNode);
      ClickableImageWidget wDelButton = (ClickableImageWidget)m_hmDelButtons.get(key);
      if (null == wDelButton)
      {
         MessageBundle.Image delImg = m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_DELETE);

         wDelButton =
            (ClickableImageWidget)buildWidget(new WidgetName(WIDGET_DELETEBUTTON, buildUID(ownerEntryNode)));

         wDelButton.setProperty(ClickableImageWidget.PROPERTY_SRC, delImg.getSrc());
         wDelButton.setProperty(
            ClickableImageWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_DEL_TOOLTIP));
         wDelButton.setProperty(PROPERTY_ENTRY_NODE, actionEntryNode);
         wDelButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
         m_hmDelButtons.put(key, wDelButton);
      }

      boolean bDelVisible = !isDeleteDisabled(actionEntryNode.getParent())
                             && (cEntryNodes > ownerEntryNode.getNode()
              .getMinOccurrence());

      wDelButton.setProperty(IActionWidget.PROPERTY_VISIBLE, bDelVisible + "");
      wDelButton.render(out, this);
      if (!bDelVisible)
      {
         out.write("<img src=\"/images/spacer.gif\" width=14>");
      }
   }

   /**
    * Errors are looked up only while the work entry state is validation-failed; only the first
    * error for the node is returned.
    */
   protected ValidationError getEntryNodeValidationError( EntryNode entryNode ) throws AustinException
   {
      String sState = m_wWorkEntryHolder.getPropertyAsString( WorkEntryHolder.PROPERTY_WORKENTRY_STATE );
      if ( sState.equals( WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db ) )
      {
          EntryValidationErrors errs = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();
          List lErrs = null != errs ? errs.getErrorsFor( entryNode ) : null;

          if ( lErrs != null && lErrs.size() > 0 )
          {
              return ( ValidationError )lErrs.get( 0 );
          }
      }
      return null;
}

   /**
    * For a value occurrence of a multi-occurrence node with no error of its own, the parent's
    * error is shown, so errors reported on the multi-value node appear on each occurrence.
    */
   protected void renderValidationLabel(Writer out, EntryNode entryNode) throws Exception
   {
      ValidationError error = getEntryNodeValidationError( entryNode );
        if ( null != entryNode )
        {
          INode node = entryNode.getNode();
          if ( node != null )
          {
            if( entryNode.isValue() &&
                ( node.getMaxOccurrence() > 1 ))
            {
              if( error == null )
                error = getEntryNodeValidationError( entryNode.getParent() );
            }
          }
        }

      if ( error != null )
      {
         out.write(
            "<font style=\"font-size:12pt;font-family:wingdings;color:red;\" valign=center>");
         // The error text becomes the tooltip of the marker, escaped for HTML.
         out.write( "<map title=\"" + StringUtils.escapeForHTML(error.toString(m_ctx)) + "\">");
         out.write( "&#xD5;" );
         out.write( "</map>" );
         out.write( "</font>" );
      }
   }

   /**
    * Key used for the session's expand state: "specId:::nodeId", for example spec 12 and node 345
    * give "12:::345". It depends only on the spec node, so every occurrence of a grouping shares
    * one state. Any failure, including the checks inside the try, is rethrown as a new
    * AustinException carrying the cause's text.
    */
   protected String buildMapKey(EntryNode entryNode) throws AustinException
   {
      INode node;
      int nodeId;
      int specId;

      // ---- some null checks... ----
      if (entryNode == null)
      {
         throw new AustinException("Unexpected null entryNode argument");
      }
      try
      {
         node = entryNode.getNode();
         if (node != null)
         {
            nodeId = node.getId();
            if (Checks.isNodeIdValid(nodeId) == false)
            {
               throw new AustinException("Invalid entryNode Node id");
            }
         }
         else
         {
            throw new AustinException("Unexpected null entryNode Node");
         }
         ISpec spec = node.getSpec();
         if (spec != null)
         {
            specId = spec.getId();
            if (Checks.isSpecIdValid(nodeId) == false)
            {
               throw new AustinException("Invalid entryNode Spec id");
            }
         }
         else
         {
            throw new AustinException("Unexpected null entryNode Spec");
         }
      }
      catch (Throwable e)
      {
         throw new AustinException("Exception getting entryNode's Node or Spec = " + e);
      }
      return specId + ":::" + nodeId;
   }

   /**
    * Creates and stores the map on first use, so later calls in the same session share and update
    * one HashMap.
    */
   protected HashMap getSessionMap()
   {
      String mapKey = SESSION_CACHE_KEY;
      HashMap hmEntryNodeToExpandCollapse = (HashMap)m_ctx.getSessionContext().getFromSession(mapKey);
      if (hmEntryNodeToExpandCollapse == null)
      {
         hmEntryNodeToExpandCollapse = new HashMap();
         m_ctx.getSessionContext().saveIntoSession(mapKey, hmEntryNodeToExpandCollapse);
      }
      return hmEntryNodeToExpandCollapse;
   }

   protected void saveExpandSettingIntoSession(EntryNode entryNode, boolean value) throws Exception
   {
      HashMap hmEntryNodeToExpandCollapse = getSessionMap();
      String key = buildMapKey(entryNode);
      hmEntryNodeToExpandCollapse.put(key, value);
   }

   /**
    * Reuses the button for this node and tab or builds one. The initial state is the session's
    * remembered value; failing that, expanded for the root, or for nodes at most
    * MAX_DEPTH_INITIALLY_SHOWN deep unless the user setting is "Collapsed". A model path "/a/b/c"
    * has depth 3. Every call writes the current state back into the session.
    */
   protected ExpandCollapseButton getExpandCollapseButton(EntryNode entryNode) throws Exception
   {
      HashMap hmEntryNodeToExpandCollapse = getSessionMap();
      String key = buildMapKey(entryNode);

      String UID = buildUID(entryNode);
      ExpandCollapseButton wExpandButton = (ExpandCollapseButton)m_hmExpandButtonsByPath.get(StringUtils.concatPath(getWidgetPath(), WIDGET_EXPANDBUTTON.getName() + UID));
      if (null == wExpandButton)
      {
         wExpandButton = (ExpandCollapseButton)buildWidget(new WidgetName(WIDGET_EXPANDBUTTON, UID));

         wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_RELATED_SPAN_ID, getExpandableSpanId(entryNode));

         boolean bRoot = entryNode.getNode().isRoot();
         int nDepth = StringUtils.countOccurences(entryNode.getModelPath(), "/");
         boolean bNotVeryDeep = nDepth <= MAX_DEPTH_INITIALLY_SHOWN;

         //  initial rendering state can be set with a user setting
         String sExpandedSetting = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.GROUPED_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE");
         boolean bExpandedSetting = !"Collapsed".equalsIgnoreCase(StringUtils.checkString(sExpandedSetting));

         Boolean bPreviouslyExpanded = (Boolean)hmEntryNodeToExpandCollapse.get(key);
         boolean bExpanded = (
                              ( bPreviouslyExpanded != null) ?
                                 bPreviouslyExpanded.booleanValue() :
                                 (bRoot || (bNotVeryDeep && bExpandedSetting))
                             );

         wExpandButton.setProperty(PROPERTY_ENTRY_NODE, entryNode);
         wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, bExpanded);
         wExpandButton.addAsyncListenerForProperty(this, ExpandCollapseButton.PROPERTY_EXPANDED);
         if (bRoot)
         {
            // The root's button gets a white label colour.
            wExpandButton.setProperty(PostbackWidget.PROPERTY_LABELCOLOR_OUT, "#ffffff");
         }

         m_hmExpandButtonsByPath.put(wExpandButton.getWidgetPath(), wExpandButton);
      }
      boolean nowExpandProp = wExpandButton.getPropertyAsBoolean(PROPERTY_EXPANDED);
      hmEntryNodeToExpandCollapse.put(key, nowExpandProp);
      return wExpandButton;
   }

   protected void renderExpandButton(Writer out, EntryNode entryNode) throws Exception
   {
      ExpandCollapseButton wExpandButton = getExpandCollapseButton(entryNode);
      wExpandButton.render(out, this);
   }

   protected void renderAttributeName(Writer out, INode node, boolean bCompute) throws Exception
   {
      renderAttributeName( out, node, null, bCompute );
   }

   /**
    * Spec-level nodes (no basic type) show the spec prefix, the bold name and a link icon to the
    * spec. Attributes show the name, validation mark and attribute HTML, with required-ness taken
    * from the workflow's required set when one exists; the type icon is added for non-groupings
    * when that user setting is "true".
    */
   protected void renderAttributeName(Writer out, INode node, EntryNode entryNode, boolean bCompute) throws Exception
   {
      if( null == node.getBasicType() )
      {
         out.write("&nbsp;");
         out.write("<b>" + getPropertyAsString(PROPERTY_SPECPREFIX) + StringUtils.escapeForHTML(node.getEntryNodeDisplayName(m_ctx)) + "</b>");
         out.write("&nbsp;");
         out.write(getIconForSpec(node));
         out.write("&nbsp;");
      }
      else
      {
            boolean bRequired = (m_requiredNodeIdSet == null) ? node.isRequired() : m_requiredNodeIdSet.contains(new SpecNodeId(node));
            out.write("&nbsp;");
            out.write(StringUtils.escapeForHTML(node.getEntryNodeDisplayName(m_ctx)));
            out.write("&nbsp;&nbsp;");
            renderValidationLabel(out, entryNode);
            out.write("&nbsp;");
            out.write(node.getHTMLForAttributes(m_ctx, bRequired));
            out.write("&nbsp;");

          if (node.getBasicType() != BasicTypeEnum.GROUPING_ENUM)
          {
            if( StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ATTRIB_DISPLAY_TYPE_ENUM.db, "DEFAULT_INSTANCE"), "").equals("true") )
            {
               out.write( NodeView.getAttrTypeImg( m_ctx, node ) );
               out.write("&nbsp;");
            }
          }
          else
          {
            out.write("");
          }
    }
  }

   /**
    * Shown only when help text is not always displayed and the node has a help URL; otherwise help
    * is offered through the attribute menu.
    */
   protected void renderHelpLinkTD(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      if (!alwaysShowHelpText() && (node.getHelpURL() != null))
      {
         out.write("<td align=right>");
         out.write(getHelpLink(entryNode));
         out.write("&nbsp;");
         out.write("</td>");
      }
   }

   /**
    * Writes the attribute options icon whose click calls AttrOptions.showMenu with the entry's ids
    * and flags. The preview option is left out for categories; inheritance options apply to
    * non-groupings; help needs always-shown help text and a URL; spell check needs an editable
    * string. The reverse inheritance values are fixed at -1 and false.
    */
   protected void renderAttributeMenu(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      boolean bGrouping = node.isGrouping();                                           // used for show inheritance and also to not show if grouping
      boolean cat = entryNode.getEntry() instanceof ICategory;                         // used for show inheritance
      int inhID = -1;                                                                  // used for reverse inheritance
      int inhContID = -1;                                                              // used for reverse inheritance
      boolean bContainer = false;                                                      // used for reverse inheritance
      String pURL = "";
      String pTopWidget = getTopWidget().getWidgetPath().substring(1);                 // used for popup menu
      String pExitWidget = "bCloseOnExit";                                             // used for popup menu
      String pHelpSpell = StringUtils.concatPath(StringUtils.concatPath(getWidgetPath(), CTRL+buildUID(entryNode)), CTRL_VALUE) + "";            // used for spell check and help link
      String pHelpURL = node.getHelpURL()+"";

      boolean bIP = false, bIS = false, bRI = false, bHL = false, bSC = false;         // used to enable/disable certain menu options
      if (!bGrouping)
      {
         // Inheritance Preview -- Don't show on Categories
         if (!cat)
         {
            bIP = true;
         }
         bIS = true;
      } // Inheritance Settings

      // Help Link
      if (alwaysShowHelpText() && (node.getHelpURL() != null))
      {
         bHL = true;
      }
      // Spell Check
      if ((node.getBasicType() == BasicTypeEnum.STRING_ENUM)
            && !isReadOnly(entryNode))
      {
         bSC = true;
      }
      if (!bGrouping && (entryNode != m_pkEntryNodeNoMenu))
      {
          out.write("<img name=\"attr_opts\" src=\"/images/rendering/attr_level_menus.gif\" class=\"attropts\"");

          // A stored toggle state of -1 defers to the user setting (default true); otherwise any
          // nonzero state means visible.
          int state = ToggleAttributeOptionsWidget.getState(m_ctx, m_ctx.getSecurityContext().getUserId());
          boolean visible;
          if (state == -1)
          {
              visible = isRenderAttrOptionsEnabled();
          }
          else
          {
              visible = (state != 0);
          }
          out.write(" style=\"visibility:" + (visible ? "visible" : "hidden") + "\"");

          out.write(" tabindex=0 onkeydown=\"keyboardClick(this)\" onclick=\"AttrOptions.showMenu("
               + entryNode.getModelNodeId() + ", " + entryNode.getEntry().getContainerId() + ", "
               + entryNode.getEntry().getId() + ", " + entryNode.getEntry().getVersionId() + ", "
               + inhID + ", " + inhContID + ", " + cat + ", "
               + bContainer + ", '" + StringUtils.escapeForJS(pTopWidget) + "', '"
               + StringUtils.escapeForJS(pExitWidget) + "', '" + StringUtils.escapeForJS(pURL) + "', '"
               + StringUtils.escapeForJS(pHelpSpell) + "', '" + entryNode.getNode().getLocale().toString() + "', '"
               + StringUtils.escapeForJS(pHelpURL) + "', "
               + bIP + ", "
               + bIS + ", "
               + bRI + ", "
               + bHL + ", "
               + bSC + ", false);\">"
               );
      }
   }

   private boolean isRenderAttrOptionsEnabled() throws AustinException
   {
       // Missing setting values count as "true", so the options button shows by default.
       return "true".equals(StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS_ENUM.db, "DEFAULT_INSTANCE")
               , "true"));
   }

   /**
    * Spell check is offered only for editable string attributes.
    */
   protected void renderSpellCheckTD(Writer out, EntryNode entryNode) throws Exception
   {
      INode node = entryNode.getNode();
      if ((node.getBasicType() == BasicTypeEnum.STRING_ENUM)
            && !isReadOnly(entryNode))
      {
         out.write("<td align=right>");
         out.write(getSpellCheckBtn(entryNode));
         out.write("&nbsp;");
         out.write("</td>");
      }
   }

   /**
    * Groupings get no label buttons. Multi-occurrence leaves get add and delete buttons, with add
    * acting on parentEntryNode and delete on the occurrence itself; every non-grouping gets the
    * attribute menu.
    */
   protected void renderLabelButtons(
      Writer out,
      EntryNode entryNode,
      EntryNode parentEntryNode,
      int cSiblingEntryNodes)
      throws Exception
   {
      INode node = entryNode.getNode();
      boolean bGrouping = node.isGrouping();
      if( bGrouping )
      {
         // groupings get no label buttons
      }
      else
      {
         if (node.getMaxOccurrence() > 1)
         {
            out.write("<div class='adddeldiv'>");
            out.write("&nbsp;");
            renderMultiValueAdd(out, entryNode, parentEntryNode, cSiblingEntryNodes);
            out.write("&nbsp;");
            renderMultiValueDel(out, entryNode, entryNode, cSiblingEntryNodes);
            out.write("&nbsp;");
            out.write("</div>");
         }
         out.write("<div class='attrmenudiv'>");
         renderAttributeMenu(out, entryNode);
         out.write("</div>");
      }
   }

   /**
    * Cached by the entry node itself rather than a tab pair, which is why the partial render looks
    * for LinkWidgets under EntryNode keys. A currency facet gives the widget the locale's short
    * symbol.
    */
   protected LinkWidget getLinkWidget(EntryNode entryNode, String sJSOnchange) throws Exception
   {
      LinkWidget widget = (LinkWidget)m_hmCtrlWidgets.get(entryNode);
      if (null == widget)
      {
         widget = (LinkWidget)buildWidget(new WidgetName(WIDGET_LINK, buildUID(entryNode)));
         widget.setProperty(LinkWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
         widget.setProperty(LinkWidget.PROPERTY_ENTRY_NODE, entryNode);
         widget.setProperty(LinkWidget.PROPERTY_ONCHANGE, sJSOnchange);
         if (entryNode.getNode().getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null)
         {
            String currencySymbol =
               CurrencyHelper.getCurrencyShortDesc(
                  entryNode.getNode().getCurrencySymbol(),
                  m_ctx.getLocaleContext().getLocale());
            widget.setCurrencySymbol(currencySymbol);
         }

         m_hmCtrlWidgets.put(entryNode, widget);
      }
      return widget;
   }

   /**
    * Builds the AttrCtrl once per node and tab and registers its text, value, selectedValue and
    * checked property ids in m_hmCtrlPropEntryNodes so posted values reach the node. The control
    * is rebound to the entry node on every call, so a cached control shows the current value.
    */
   protected AttrCtrl getAttrCtrl(EntryNode entryNode, String sJSOnchange) throws AustinException
   {
      Object key = getEntryNodeTabKey(entryNode);
      AttrCtrl ctrl = (AttrCtrl)m_hmCtrls.get(key);
      if (null == ctrl)
      {
         INode node = entryNode.getNode();
         String sUID = CTRL + buildUID(entryNode);

         ctrl = buildAttrCtrl(entryNode);
         ctrl.setProperty(CTRL_IN_MAIN, Boolean.TRUE);
         ctrl.setProperty(CTRL_UNIQUEID, StringUtils.concatPath(getWidgetPath(), sUID));
         ctrl.setProperty("onchange", sJSOnchange);
         ctrl.setProperty("onkeypress", sJSOnchange);
         ctrl.setProperty("onpaste", sJSOnchange);
         ctrl.setProperty("onfocus", "g_rend.m_sActiveElementName = '"
               + ctrl.getProperty(CTRL_UNIQUEID) + "/"
               + CTRL_TEXT + "';");
         ctrl.setProperty(CTRL_HELPTEXT, node.getHelpURL());

         m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, CTRL_TEXT ), entryNode );
         m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, CTRL_VALUE ), entryNode );
         m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, CTRL_SELECTED_VALUE ), entryNode );
         m_hmCtrlPropEntryNodes.put( StringUtils.concatPath( sUID, CTRL_CHECKED ), entryNode );

         m_hmCtrls.put( key, ctrl );
      }

      ctrl.setProperty(CTRL_IN_MAIN, Boolean.TRUE);
      ctrl.bind(entryNode);

      return ctrl;
   }

   /**
    * The Form is a throwaway "dummy" form; the control writes its inputs under the unique id set
    * by getAttrCtrl rather than under a real form.
    */
   protected AttrCtrl buildAttrCtrl(EntryNode entryNode) throws AustinException
   {
      INode node = entryNode.getNode();
      return new AttrCtrl(
         m_ctx,
         new Form(m_ctx, "dummy"),
         "",
         node,
         false,
         HTMLWidget.EDIT_VIEW,
         node.getBasicType(), m_container, false);
   }

   /**
    * Adds 15 pixels for the node and each ancestor that is a grouping or has no basic type; a leaf
    * under three such ancestors gets 45.
    */
   protected int computeWidthOffset(INode node)
   {
      int nOffset = 0;
      while (node != null)
      {
         if (node.isGrouping() || (node.getBasicType() == null) )
         {
            nOffset += 15;
         }
         node = node.getParent();
      }
      return nOffset;
   }

   /**
    * Base width 200 for "ATTRIB_WIDTH", else 300, minus the indentation; an offset of 45 gives 255
    * for "LABEL_WIDTH".
    */
   protected int computeLabelWidth( INode node, String targetWidth ) throws Exception
   {
      int nWidth = "ATTRIB_WIDTH".equals(targetWidth) ? 200 : 300;
      
      return nWidth - computeWidthOffset(node);
   }

   public static List getChildrenForList(EntryNode parentEntryNode, ICtgView ctgView, int tabId, List entryNodesToSkip) throws AustinException
   {
      return getChildrenForList( parentEntryNode, ctgView, tabId, entryNodesToSkip, true );
   }

   /**
    * Returns a new list, empty for a null parent or no children. With a view, children are ordered
    * by the view, for the active tab or for all tabs; with cache false the view's attribute
    * permissions are invalidated first. Skipped nodes, hidden nodes and later children sharing a
    * node id are dropped.
    */
   public static List getChildrenForList(EntryNode parentEntryNode, ICtgView ctgView, int tabId, List entryNodesToSkip, boolean cache) throws AustinException
   {
      if ( parentEntryNode == null )
            return new ArrayList();

       List res = new ArrayList();
       EntryNode[] children = parentEntryNode.getChildren();

       if ( children == null || children.length == 0 )
       {
            return new ArrayList();

       }

       List lEntryNodes = Arrays.asList(children);

       String[] aNodeIds = new String[lEntryNodes.size()];
       for (int i=0; i<lEntryNodes.size(); i++)
            aNodeIds[i] = ((EntryNode)lEntryNodes.get(i)).getExactPath();

       List lEntryNodesForView = lEntryNodes;
       if (ctgView != null)
       {
            if( !cache )
                  ctgView.invalidateAttributePermissions();

           if ( tabId == -1 )
           {
                lEntryNodesForView = ctgView.orderAttribsAsEntryNodes( lEntryNodes, 7 );
           }
           else
           {
                lEntryNodesForView = ctgView.orderAttribsAsEntryNodesForTab( lEntryNodes, tabId );
           }
    }

      aNodeIds = new String[lEntryNodesForView.size()] ;
       for ( int i=0 ; i<lEntryNodesForView.size() ; i++ )
          aNodeIds[i] = ((EntryNode)lEntryNodesForView.get(i)).getExactPath();

       HashSet hsNodeIds = new HashSet();

       for (int i = 0 ; i < lEntryNodesForView.size(); i++)
       {
          EntryNode entryNode = (EntryNode)lEntryNodesForView.get(i);
          INode node = entryNode.getNode();

          // The node-id check keeps only the first entry node per node id; two children with node
          // id 9 yield just the first.
          if ( (entryNodesToSkip == null || !entryNodesToSkip.contains(entryNode))
               && !hsNodeIds.contains(node.getId() + "")
               && !node.isHidden()
             )
          {
                res.add(entryNode);
          hsNodeIds.add(node.getId() + "");
            }
         }
       
       return res;
   }

   /**
    * Client script that spell-checks the text input at the control's "/text" id.
    */
   protected String getSpellCheckBtn(EntryNode entryNode) throws AustinException
   {
      String sId = StringUtils.concatPath(StringUtils.concatPath(getWidgetPath(), CTRL+buildUID(entryNode)), CTRL_TEXT);
      return "getFunctionByName(\"spellCheckFormInput\")(getElement(\"" + sId + "\")); return false;";
   }

   /**
    * Client script that pops up the node's help URL next to the control's "/text" element.
    */
   protected String getHelpLink(EntryNode entryNode) throws AustinException
   {
      String sId = StringUtils.concatPath(StringUtils.concatPath(getWidgetPath(), CTRL+buildUID(entryNode)), CTRL_TEXT);
      INode node = entryNode.getNode();
      String sUrl = node.getHelpURL();
      return "getFunctionByName(\"popup_help_text_url\")(\"" + sUrl
      + "\", \"" + sId + "\"); return false;";
   }

   /**
    * "First" and "Last" are matched case-insensitively; any other value, including a missing one,
    * means SHOW_ALL.
    */
   protected int readMultiValueUserSetting() throws AustinException
   {
      String settingValue = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE");
      return
         ( "First".equalsIgnoreCase( StringUtils.checkString( settingValue ) ) ? SHOW_FIRST :
            ( "Last".equalsIgnoreCase( StringUtils.checkString( settingValue ) ) ? SHOW_LAST :
               SHOW_ALL
            )
         );
   }

   /**
    * Only the exact value "Yes" enables always-shown help text.
    */
   protected boolean alwaysShowHelpText() throws AustinException
   {
      String userSetting =
          m_ctx.getSecurityContext().getUserSettingValue(
          UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM.db,
          "DEFAULT_INSTANCE");

      return "Yes".equals(userSetting);
   }

   /**
    * The holder's UID, an underscore and the tab index if one is active: UID "17" with tab 2 gives
    * "17_2", with no tab "17_". Element ids, widget names and control ids all derive from it, so
    * they change with the tab.
    */
   protected String buildUID(EntryNode entryNode)
   {
      return m_wWorkEntryHolder.getUID(entryNode) + "_" + ((m_iActiveViewTab != -1) ? ("" + m_iActiveViewTab): "");
   }

   /**
    * The HTML-escaped node path followed by the tab index when a tab is active.
    */
   protected String buildUID(INode node)
   {
   	 return StringUtils.escapeForHTMLNoPreserve(node.getPath(), false) + ( (m_iActiveViewTab != -1) ? ( "" + m_iActiveViewTab) : "" );
   }

   /**
    * Without a node or an active tab the answer is false; otherwise the view decides for that tab.
    */
   protected boolean isTabular( INode node ) throws AustinException
   {
      return( (node == null) || (m_iActiveViewTab == -1) ) ? false : m_ctgView.isTabular( node, m_iActiveViewTab );
   }

   protected boolean isAddDisabled(EntryNode entryNode) throws Exception
   {
      // Adding is blocked for read-only nodes and for nodes whose spec node is not editable;
      // deletion uses the same rule.
      return isReadOnly(entryNode) || !entryNode.getNode().isEditable();
   }

   protected boolean isDeleteDisabled(EntryNode entryNode) throws Exception
   {
      return isAddDisabled(entryNode);
   }

   /**
    * Caches the holder's answer per render; a missing holder counts as read-only.
    */
   protected boolean isReadOnly(EntryNode entryNode) throws Exception
   {
      Boolean b = (Boolean)m_hmReadOnlyCache.get(this.getEntryNodeTabKey(entryNode));

      if( b == null )
      {
         b = (m_wWorkEntryHolder == null) || m_wWorkEntryHolder.isReadOnly(entryNode);
         m_hmReadOnlyCache.put(entryNode, b);
      }

      return b.booleanValue();
   }

   /**
    * Calling this builds and registers the expand button if needed and refreshes the session
    * state; a null button would count as expanded.
    */
   protected boolean isExpanded( EntryNode entryNode ) throws Exception
   {
      ExpandCollapseButton wExpandButton = getExpandCollapseButton( entryNode );
      return ( null == wExpandButton ) || wExpandButton.getPropertyAsBoolean( PROPERTY_EXPANDED );
   }

   /**
    * Forces the node's button open, then walks up the tree, also opening the first occurrence of
    * the parent's path under the entry's master node before the actual parent. The recursion stops
    * at a parent that is missing or has no node.
    */
   protected void setExpandedToEntryNode( EntryNode entryNode ) throws Exception
   {
        //expand itself
        ExpandCollapseButton wExpandButton = getExpandCollapseButton(entryNode);
        if ( wExpandButton != null )
            wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, true, FORCE);

        //expand its parents

        EntryNode parent = entryNode.getParent();
        if(parent == null || parent.getNode() == null)
            return; //is root
        String parentNodePath = parent.getNode().getPath();

        EntryNode firstOccurParent = m_wWorkEntryHolder.getEntry().getMasterNode().getEntryNode(parentNodePath);

        setExpandedToEntryNode(firstOccurParent);

        setExpandedToEntryNode(entryNode.getParent());
   }

   /**
    * Returns "" for a null entry node; otherwise a link that opens the inheritance entries popup
    * for this container, node, entry type (category or item) and entry.
    */
   protected String getButtonForReverseInheritance(EntryNode entryNode) throws AustinException
   {
      if( entryNode == null )
         return "";

      MessageBundle.Image icon = m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITANCE_DETAILS);
      boolean cat = entryNode.getEntry() instanceof ICategory;

        return "<a tabindex=0 onkeydown='keyboardClick(this)'  style=\"cursor:hand\"" +
                " onclick='openTrigoPopupWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES) +
                  "?container_id=" + entryNode.getEntry().getContainerId() + "&" +
                        "node_id=" + entryNode.getModelNodeId() + "&" +
                        "entry_type=" + (cat ? "cat" : "itm") + "&" +
                        "entry_id=" + entryNode.getEntry().getId() + "\", " +
                        "430, 300, 50, 50)' >" +
                    icon.toString(m_ctx.getMessage(ResourceList.WIDGETS_INFO_DISPLAY_ENTRIES_INHERITING), -1, -1, "absmiddle") +
               "</a>";
   }

   /**
    * Secondary specs get their own icon; the link opens the spec tree popup for the node's spec.
    */
   protected String getIconForSpec( INode node )
   {
      SpecTypeEnum specType = node.getSpec().getSpecType();
      MessageBundle.Image icon = m_ctx.getImage( specType == SpecTypeEnum.SECONDARY_SPEC_ENUM ?
         ResourceList.CATALOG_IMAGE_SECONDARY_SPEC_WIDGET_ICON :
         ResourceList.CATALOG_IMAGE_CATALOG_SPEC_WIDGET_ICON);

      return "<a tabindex=0 onkeydown='keyboardClick(this)'  style='cursor:hand;' onclick='openTrigoPopupWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE) + "?doit=view&specid=" + node.getSpec().getId() + "&spec_type=" + specType.db + "\", 600, 600, 0, 0)' >" +
               icon.toString( specType.toString(m_ctx), -1, -1, "absmiddle" ) +
             "</a>";
   }

   /**
    * Entries in collaboration areas keep every locale child. Lookup tables check locale display
    * with a null access set and the view's permission; other containers use the entry's valid
    * locale set plus the view permission.
    */
   public static  List getLocaleNodes(AustinContext ctx, IContainer container, ICtgView ctgView, EntryNode entryNode) {
      List lEntryNodes = new ArrayList();

      EntryNode[] aLocaleEntryNodes = entryNode.getChildren();
      int size = (aLocaleEntryNodes != null) ? aLocaleEntryNodes.length : 0;
      for (int j = 0; j < size; j++)  {
         EntryNode node = aLocaleEntryNodes[j];
         boolean bCheckForLocale;
         Set localeAccessSet = null;

         if (container.isCollaborationArea())
         {
            bCheckForLocale = false;
         }
         else if (container.isLookupTable())
         {
            bCheckForLocale = true;
         }
         else
         {
            bCheckForLocale = true;
            localeAccessSet = node.getEntry().getValidLocaleSet();
         }

         if (!bCheckForLocale || (node.getNode().bDisplayNodeForLocale(ctx, localeAccessSet) && (ctgView == null || ctgView.isPermissionAvailable(node.getNode()))))
         {
            lEntryNodes.add(node);
         }
      }
      return lEntryNodes;
    }

   /**
    * With a worklist holder the script marks that holder's single-edit state element as dirty;
    * otherwise it is "", and controls get no onchange handler.
    */
   protected String getJSOnchange()
   {
      if (
           (m_wWorkEntryHolder != null) &&
           (m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER) != null)
         )
      {
         WorkListHolder workListHolder = (WorkListHolder)m_wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
         String sHtmlEltSingleEditState = workListHolder.getPropertyAsString( WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE );
         return "dirtyImg('" + sHtmlEltSingleEditState + "'); ";
      }
      return "";
   }

   /**
    * Id of the span or div that the expand button shows and hides, for example "EXP_17_2".
    */
   protected String getExpandableSpanId(EntryNode entryNode)
   {
      return "EXP_" + buildUID(entryNode);
   }

   /**
    * A new pair is built on every call, so lookups with it find earlier map entries only through
    * the pair's own equality.
    */
   protected Object getEntryNodeTabKey(EntryNode entryNode)
   {
      Object key = new EntryNodeActiveTabPair( entryNode, m_iActiveViewTab );
      return key;
   }
}
