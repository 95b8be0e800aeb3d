/*
 * Renders a collapsible common-attributes section for one entry: a header with an expand/collapse
 * button and title, then a div holding rows for the entry's primary key and display attribute. A
 * work list holder is set first, and its container, active work entry holder, pane and state are
 * pulled into this widget's properties. From the active holder the work entry, entry and state are
 * pulled in the same way, and each arrives through _setProperty. Once the active pane equals
 * getPaneWhereShown and an entry is present, initEntryNodeWidgets builds the row map and
 * recomputes the expanded state. _render then writes the rows from that map. _init must run before
 * PROPERTY_EXPANDED is set, because that branch uses the expand button without a null check.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ExpandCollapseButton;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Child widgets are built in _init and initializeDisplayWidgets, and are rendered with this widget
 * as their parent.
 */
public class EntryCommonAttributes extends AbstractWidget 
{
  public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
  private static Logger logger = Logger.getLogger(EntryCommonAttributes.class.getName());

  /**
   * Property holding the work list holder widget
   */
  public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
  /**
   * Filled from the work list holder's active holder, and forwarded to both entry node widgets
   * when this widget's pane is active.
   */
  public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

  public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
  /**
   * Holds the expanded flag as a string; _setProperty treats only the exact value "true" as
   * expanded.
   */
  public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");
  
  /**
   * widget to display entry primary key
   */
  public static final IWidgetName WIDGET_WPKNODEWIDGET = new WidgetName(
      "wPkNodeWidget", "PKNW", "content/EntryNodeWidget");

  /** Name and Prefix of Display Entry Node Widget **/
  public static final IWidgetName WIDGET_WDISPLAYNODEWIDGET = new WidgetName(
      "wDisplayNodeWidget", "DNW", "content/EntryNodeWidget");
  
  public static final IWidgetName WIDGET_EXPANDBUTTON = new WidgetName(
      "wExpandButton", "EBT", "rendering/ExpandCollapseButton");
  
  /**
   * The active holder, last assigned in _setProperty; a null value means no entry is being edited.
   */
  protected WorkEntryHolder m_wWorkEntryHolder;
  protected IEntry m_entry = null;
  /**
   * Compared with getPaneWhereShown; entry widgets are initialized only while the two match.
   */
  protected int m_iActivePane;

  /** child widget to render entry primary key **/
  protected EntryNodeWidget m_wPkNodeWidget;
  /** child widget to render entry display value **/
  protected EntryNodeWidget m_wDisplayEntryNodeWidget;
  /**
   * Built by initExpandButton; it stays null until _init has run.
   */
  private ExpandCollapseButton wExpandButton;
  
  /**
   * DOM id of the div that the button shows and hides; _render writes the same id, so the two must
   * stay in step.
   */
  private String m_sExpandableSpanId;
  
  protected static final IPropertyName PROPERTY_CONTAINER = new PropertyName(
                                                              "container");
  protected static final IPropertyName PROPERTY_ENTRY = new PropertyName(
                                                              "entry");
  protected static final IPropertyName PROPERTY_WORKENTRY = new PropertyName(
      "workEntry");
  protected static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName(
      "workEntryState");
  protected static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName(
      "activePane");
  protected static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName(
      "collaborationArea");
  protected static final IPropertyName PROPERTY_HTML_ELT_SINGLE_EDIT_STATE = new PropertyName(
      "htmlEltSinglEditState");

  /**
   * map to store data for rendering rows, maps an attribute path to a java
   * object array containing
   * 
   * (string) label to appear before the value, and the widget, list of
   * widgets or null to render under that label
   */
  protected Map m_pathToTitle = null;
  /** work entry state **/
  protected Object m_workEntryState;
  
  /** container for which entry being displayed **/
  protected IContainer m_container;
  
  /**
   * Mirrors the last PROPERTY_EXPANDED value, so spanExpanded can keep it across a save, revert or
   * refresh.
   */
  protected boolean m_expanded;
  
  /** build the expand/collapse button and link it to the expandable span **/
  protected void initExpandButton() throws Exception 
  {
              
      // For example, a span id of "W1" gives "W1/expandableSpan".
      m_sExpandableSpanId = getSpanId()+"/expandableSpan";
      wExpandButton = ((ExpandCollapseButton)buildWidget(WIDGET_EXPANDBUTTON));
      
      wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_RELATED_SPAN_ID, m_sExpandableSpanId);
      // Toggling the button feeds its state back into this widget's PROPERTY_EXPANDED, which
      // re-runs the _setProperty branch.
      pullPropertyFromWidget(
              PROPERTY_EXPANDED, 
              wExpandButton, 
              ExpandCollapseButton.PROPERTY_EXPANDED);      
  }
  /**
   * Picks the initial expanded state from the single-edit presentation user setting, with
   * "EXPANDED" passed as the checkString default. A new entry with an empty key is expanded unless
   * the setting is exactly "COLLAPSED". An existing entry is expanded only if the setting is
   * exactly "EXPANDED". So a setting of "OTHER" expands a new entry but collapses an existing one.
   */
  private boolean spanExpanded(IEntry entry) throws AustinException
  {
     String pkValue = entry.getPrimaryKey();
     
     if(pkValue == null || "".equals(pkValue))
     {
       String presentation = StringUtils.checkString(
         m_ctx.getSecurityContext().getUserSettingValue(
                 UserSettingEnum.SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION_ENUM.db, 
               "DEFAULT_INSTANCE"), 
             "EXPANDED");          
       
       return !"COLLAPSED".equals(presentation);
     }
     
     // The holder may be absent, in which case the save, revert and refresh checks are skipped.
     WorkListHolder wlh = (WorkListHolder)getProperty(PROPERTY_WORKLIST_HOLDER);
     
     if(wlh != null
             && (wlh.getPropertyAsBoolean(
                     WorkListHolder.PROPERTY_SAVE_BEING_PROCESSED)
                     || wlh.getPropertyAsBoolean(
                             WorkListHolder.PROPERTY_REVERT_BEING_PROCESSED)
                             || wlh.getPropertyAsBoolean(
                                     WorkListHolder.PROPERTY_REFRESH_BEING_PROCESSED)))
     {
         
         // While a save, revert or refresh is in progress, the state the user last chose is kept
         // instead of the setting.
         return m_expanded;
     }
         
     return "EXPANDED"
           .equals(StringUtils.checkString(
             m_ctx.getSecurityContext().getUserSettingValue(
                 UserSettingEnum.SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION_ENUM.db, 
               "DEFAULT_INSTANCE"), 
               "EXPANDED"));
     
  }
  
  /**
   * Builds the PK widget and the button, clears the holder properties, then chains the pulls: list
   * holder, then active work entry holder, then entry.
   */
  protected void _init() throws Exception  
  {
    m_wPkNodeWidget = (EntryNodeWidget)buildWidget(WIDGET_WPKNODEWIDGET);

    initExpandButton();           
                        
    // These start out null, so no entry widgets are initialized until a list holder supplies
    // values.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    setProperty(PROPERTY_ENTRY, null); 

    // So can detect a container change on list holder change
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_CONTAINER);
    // The later pulls read from whatever widget this property holds, so they follow each change of
    // the active holder.
    pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_ACTIVE_HOLDER);// Need m_wWorkEntryHolder to
    // set prop of child widgets

    pullPropertyFromWidget(PROPERTY_WORKENTRY, PROPERTY_WORKENTRY_HOLDER,
        WorkEntryHolder.PROPERTY_WORKENTRY);
    pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER,
        WorkEntryHolder.PROPERTY_ENTRY);
    pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER,
        WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
    pullPropertyFromWidget(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,
        PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
        WorkListHolder.PROPERTY_ACTIVE_PANE);
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA,
        PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
  }
  
  /**
   * Routes each incoming property to its field and to the child widgets; unknown names go to the
   * superclass.
   */
  protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
    throws Exception
  {  
    if (pn.equals(PROPERTY_CONTAINER))
    {
        m_container = (IContainer) oValue;      
    }   
    else if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
    {      
      // The first assignment and any clearing invalidate here, and every case invalidates again
      // after the assignment below.
      if (m_wWorkEntryHolder == null || oValue == null)
        invalidate();

      m_wWorkEntryHolder = (WorkEntryHolder) oValue;
      
      // Children are updated only when this widget's pane is the active one, which avoids pushing
      // values to widgets that are not shown.
      if (m_iActivePane == getPaneWhereShown())
      {
        if (this.m_wPkNodeWidget != null)
          m_wPkNodeWidget.setProperty(
              EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);// Initialize
        // Pk
        // Widget
        if (m_wDisplayEntryNodeWidget != null)
          m_wDisplayEntryNodeWidget.setProperty(
              EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);// Initialize
        // Disp
        // Widget
      }
      invalidate();
    }
    else if (pn.equals(PROPERTY_ENTRY))
    {
      // The new entry is stored even off-pane, so a later PROPERTY_ACTIVE_PANE change can
      // initialize from it.
      m_entry = (IEntry) oValue;

      if (m_iActivePane == getPaneWhereShown() && m_entry != null)
      {
        initEntryNodeWidgets(f);        
      }
    }

    else if (pn.equals(PROPERTY_WORKENTRY_STATE))
    {
      invalidate();// Might need to redisplay span
      // The same state value is passed to both node widgets as their enabled property.
      m_workEntryState = oValue;
      if (m_wPkNodeWidget != null)
        m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED,
            oValue);// Reset enabled property
      if (m_wDisplayEntryNodeWidget != null)
        m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED,
            oValue);// Reset enabled property
    }
    else if (pn.equals(PROPERTY_ACTIVE_PANE))
    {
      // Switching to this pane re-initializes with FORCE, not the caller's flag, using the entry
      // stored earlier.
      m_iActivePane = extractInt(oValue);
      
      if (m_iActivePane == getPaneWhereShown() && m_entry != null)
      {
          initEntryNodeWidgets(FORCE);          
      }

    }
    else if (pn.equals(PROPERTY_EXPANDED))
    {
      // The value is cast to String; a null value gives false.
      m_expanded = "true".equals((String)oValue);
      
      wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED,
        oValue);
      
      invalidate();
    }
    else
    {
      super._setProperty(pn, oValue, f);
    }
  }

  /**
   * The header and button are always written; the body is written only when expanded, and
   * otherwise the div is emitted hidden.
   */
  protected void _render(Writer out) throws Exception
  {
      // the collapse/expand button for attributes is shown even if there are no attributes 
      // to show 
      out.write("<div class='ecaheader'>");
      wExpandButton.render(out, this);
      out.write("&nbsp;");
      out.write("<b>"+getTitle()+"</b>");
      out.write("</div>");
      // The id is concatenated without quotes, so m_sExpandableSpanId should not contain spaces.
      out.write("<div id="+m_sExpandableSpanId+" class='superdiv'"+
              (getPropertyAsBoolean(PROPERTY_EXPANDED) 
        ?"":"style='display:none'")+">");
      
      if (getPropertyAsBoolean(PROPERTY_EXPANDED)){
      _renderBody(out);
      }
      out.write("</div>");

  }
 
  /**
   * Builds CSS expression() sizing. For id "S" it returns
   * "height:expression(getElementById('S').offsetHeight+12);
   * width:expression(document.body.clientWidth-37); border:0px solid #444444;". A null id leaves
   * the height expression empty.
   */
  protected String getExpandableInfoDivStyle(String sExpandableSpanId)
  {
      return                                     
      "height:expression("
      +(sExpandableSpanId != null ? 
       "getElementById('"+sExpandableSpanId+"').offsetHeight+12": "")+"); "+
      "width:expression(document.body.clientWidth-37); "+
      "border:0px solid #444444;";
  }
  protected String getTitle()
  {
      // Localized title written in bold in the header.
      return m_ctx.getMessage(ResourceList.WIDGETS_INFO_COMMON_ATTRIBUTES).toString();      
  }
  
  /** Render the content of the expandable span **/
  protected void _renderBody(Writer out) throws Exception
  {
      renderPkAndDisplayRows(out);
  }
  

  /**
   * render PK and Display rows; split out as a separate method to properly
   * override in a subclass.
   * 
   * @param out
   * @throws Exception
   */
  protected void renderPkAndDisplayRows(Writer out) throws Exception
  {
    // The map is null until initEntryNodeWidgets has run, and then nothing is rendered.
    if (m_pathToTitle == null)
      return;

    // LinkedMap keeps insertion order, so the primary key row comes before the display row.
    Iterator nodeTupleIterator = m_pathToTitle.values().iterator();

    while (nodeTupleIterator.hasNext())
    {
      Object[] tuple = (Object[]) nodeTupleIterator.next();
      String label = (String) tuple[0];
      Object oWidget = tuple[1];

      // A null widget marks a message-only row, such as a display attribute not in view.
      if (oWidget == null)
      {
        renderHeading(out, label);
      }
      else
      {
        if (oWidget instanceof IWidget)
        {
          IWidget widget = (IWidget) oWidget;
          renderRowWithHeading(out, label, widget);
        }
        else
        {
          // Any value that is not a widget must be a List; only its first widget gets the label
          // heading.
          List widgetList = (List) oWidget;

          for (int i = 0; i < widgetList.size(); i++)
          {
            IWidget iWidget = (IWidget) widgetList.get(i);

            if (i == 0)
            {
              renderRowWithHeading(out, label, iWidget);
            }
            else
              renderRow(out, iWidget);
          }
        }
      }
    }
  }
  
  /**
   * @param out
   * @param label
   * @param widget
   * @throws IOException
   */
  protected void renderRowWithHeading(Writer out, String label, IWidget widget)
      throws IOException
  {
    renderHeading(out, label);

    renderRow(out, widget);
  }

  /**
   * @param out
   * @param label
   * @throws IOException
   */
  private void renderHeading(Writer out, String label) throws IOException
  {
    out.write("<div class='ecaheading'>");
        
    out.write("<b>&nbsp;&nbsp;"+label+"</b>");
    
    out.write("</div>");
  }

  /**
   * @param out
   * @param widget
   * @throws IOException
   */
  protected void renderRow(Writer out, IWidget widget) throws IOException
  {
    widget.render(out, this);
  }
  
  /** Pane in which this widget is shown **/
  protected int getPaneWhereShown()
  {
    // Subclasses override this to place the widget on another pane; the base value is 1.
    return 1;
  }
  
  /**
   * Requires m_entry to be non-null, since its master node and container spec are used directly.
   * The row map is rebuilt on every call, so stale rows from a previous entry are dropped. It ends
   * by recomputing the expanded state.
   */
  protected void initEntryNodeWidgets(ISetPropertyFlag f)
      throws AustinException
  {
    // Initialize Pk Entry Widget
    m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,
        m_wWorkEntryHolder, f);

    EntryNode rootEntryNode = m_entry.getMasterNode();

    String pkAttrPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();

    // Initialize Pk Entry Node
    EntryNode pkEntryNode = rootEntryNode.getEntryNode(pkAttrPath);

    m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE,
        pkEntryNode, f);

    m_pathToTitle = new LinkedMap();

    INode displayNode = m_entry.getContainer().getDisplayAttribute();
    String displayPath = displayNode.getPath();

    // For example, if both paths are "/name", a single combined row is stored under that path.
    if (displayPath.equals(pkAttrPath))
    {
      // single attribute displayed for both display and PK
      m_pathToTitle.put(pkAttrPath, new Object[] {
          m_ctx.getMessage(ResourceList.WIDGETS_INFO_PK_AND_DISPLAY).toString(),
          m_wPkNodeWidget });
    }
    else
    {
      // This runs before the PK row is added, so m_wDisplayEntryNodeWidget is current when the
      // branch below is chosen.
      initializeDisplayWidgets(displayNode, rootEntryNode, f);

      m_pathToTitle.put(pkAttrPath, new Object[] {
          m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY).toString(),
          m_wPkNodeWidget });

      if (m_wDisplayEntryNodeWidget != null)
      {
        m_pathToTitle.put(displayPath, new Object[] {
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_DISPLAY).toString(),
            m_wDisplayEntryNodeWidget });
      }
      else
      {
        // Falls back to the node name when there is no display name.
        String displayName = (displayNode.getDisplayName() != null
            ? displayNode.getDisplayName()
            : displayNode.getName());

        m_pathToTitle.put(
            displayPath,
            new Object[] {
                m_ctx.getMessage(
                    ResourceList.WIDGETS_INFO_DISPLAY_ATTRIBUTE_NOT_IN_VIEW,
                    new Object[] { displayName }).toString(), null });
      }

    }

    // Initialize child widgets
    if (m_wPkNodeWidget != null)
      m_wPkNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,
          m_wWorkEntryHolder, FORCE);

    // The holder is set again with FORCE after both widgets are bound to their nodes.
    if (m_wDisplayEntryNodeWidget != null)
      m_wDisplayEntryNodeWidget.setProperty(
          EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, FORCE);
    
    // Runs after the rows exist, so a new entry or a setting change decides whether the section
    // opens.
    setProperty(PROPERTY_EXPANDED, spanExpanded(m_entry));
         
  }

  /**
   * Reuses an existing display widget, or builds one when needed, and binds it to the display
   * node's entry node together with the holder and enabled state.
   */
  protected void initializeDisplayWidgets(INode displayNode,
      EntryNode rootEntryNode, ISetPropertyFlag f)
  {
    String displayPath = displayNode.getPath();
    EntryNode displayEntryNode = rootEntryNode.getEntryNode(displayPath);

    if (displayEntryNode != null)
    {
      if (m_wDisplayEntryNodeWidget == null)
        m_wDisplayEntryNodeWidget = (EntryNodeWidget) buildWidget(WIDGET_WDISPLAYNODEWIDGET);
      
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE,
          displayEntryNode, f);
      
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,
          m_wWorkEntryHolder, f);
      
      m_wDisplayEntryNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, m_workEntryState);
    }
    else
    {
      // Cleared when the entry has no node at the display path; initEntryNodeWidgets then adds the
      // not-in-view message row, and state updates skip this widget.
      m_wDisplayEntryNodeWidget = null;
    }   
  }

}
