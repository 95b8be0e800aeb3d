/*
 * Renders the single-entry edit view of a work list and keeps its child widgets in step with the
 * active work entry. Initialization builds the children: common attributes, top bar, tabs, root
 * node widget, category mappings list and linked items list. It then pulls the active work entry
 * holder, its state and entry, the active pane and the container from the work list holder, and
 * pushes holders down to children. _setProperty reacts to each pulled value, feeding entry data to
 * the tabs and root node widget only while this widget's pane is active. _render writes nested
 * divs whose script height expressions split the space between fixed attributes and the root node
 * tree.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.DataEntryScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.ArrayList;

public class ItemSingleEdit extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp" + ". "
            + "All Rights Reserved" + ".";

    /**
     * Cached Class used only to name the logger; classForName fills it and turns
     * ClassNotFoundException into NoClassDefFoundError.
     */
    static Class itemSingleEditClass;
    private static Logger logger = Logger.getLogger((itemSingleEditClass == null ? (itemSingleEditClass = classForName("com.ibm.ccd.content.widgets.ItemSingleEdit")) : itemSingleEditClass).getName());
    
    public final static IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    public final static IWidget.IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION = new IWidget.PropertyName("heightExpression");
    
    protected final static IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");
    protected final static IWidget.IPropertyName PROPERTY_WORKENTRY_STATE = new IWidget.PropertyName("workEntryState");

    protected final static IWidget.IPropertyName PROPERTY_ENTRY = new IWidget.PropertyName("entry");
    protected final static IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");
    protected final static IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");

    /**
     * Names handed to buildWidget; each built widget is cast to its matching class, so a name and
     * its cast must change together.
     */
    public static final IWidget.IWidgetName WIDGET_WENTRYCOMMONATTRIBUTES = new IWidget.WidgetName("wEntryCommonAttributes", "ECA", "content/EntryCommonAttributes"); 
    public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR = new IWidget.WidgetName("wEditTopBar", "ETB", "content/EditTopBar");    
    public static final IWidget.IWidgetName WIDGET_TABS = new IWidget.WidgetName("wTabs", "TBS", "content/EntryNodeTabsWidget");
    public static final IWidget.IWidgetName WIDGET_WENTRYNODEWIDGET = new IWidget.WidgetName("wRootNodeWidget", "RNW", "content/EntryNodeWidget");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYMAPPINGSLIST = new IWidget.WidgetName("wCategoryMappingsList", "CML", "content/CategoryMappingsList");
    public static final IWidget.IWidgetName WIDGET_WLINKEDITEMSLIST = new IWidget.WidgetName("wLinkedItemsList", "LIL", "content/LinkedItemsList");
    
    protected WorkEntryHolder m_wWorkEntryHolder;
    protected WorkListHolder m_wWorkListHolder;
    protected EditTopBar wEditTopBar;
    protected EntryNodeTabsWidget wTabs;
    protected EntryNodeWidget wRootNodeWidget;
    protected CategoryMappingsList wCategoryMappingsList;
    protected LinkedItemsList wLinkedItemsList;
    protected IEntry m_entry = null;
    /**
     * Starts at 0, not the 1 that getPaneWhereShown returns, so the tabs and root node widget get
     * no work entry or entry node until the pulled active pane selects this pane.
     */
    protected int m_iActivePane = 0;
    /**
     * One AdditionalFrameWidget per script info holder of the current container, or null when
     * there are none; rebuilt whenever the container property changes.
     */
    protected ArrayList m_alAdditionalFrameWidget;
    protected EntryCommonAttributes wEntryCommonAttributes;
    
    
    //////////////////////
    // INITIALIZATION
    //   - _init
    //   - _setProperty
    //////////////////////
    
    protected void _init() throws Exception
    {
        // Built before _init_super because the work-entry-state branch of _setProperty writes to
        // this widget, and _init_super registers the pull that feeds that branch.
        wEntryCommonAttributes = (EntryCommonAttributes)buildWidget(WIDGET_WENTRYCOMMONATTRIBUTES);
        
        _init_super();
        
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wEntryCommonAttributes, EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER);
    }

    protected void _init_super()
    {
        wEditTopBar = (EditTopBar)buildWidget(WIDGET_WEDITTOPBAR);
        // Fixed to single mode, since this view edits one entry at a time.
        wEditTopBar.setProperty(EditTopBar.PROPERTY_MULTI_MODE, false);
        
        wTabs = (EntryNodeTabsWidget)buildWidget(WIDGET_TABS);
        
        wRootNodeWidget = (EntryNodeWidget)buildWidget(WIDGET_WENTRYNODEWIDGET);
        // The root node widget keeps a reference to the tabs widget, so the tabs must be built
        // first.
        wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);
        
        wCategoryMappingsList = (CategoryMappingsList)buildWidget(WIDGET_WCATEGORYMAPPINGSLIST);
        
        wLinkedItemsList = (LinkedItemsList)buildWidget(WIDGET_WLINKEDITEMSLIST);
        
        ////////////////////
        // Properties defined on self; most of them are pulled from other widgets below
        ////////////////////
        
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        // Default height expression; getDivHeightExpression returns it for every height
        // calculation in the render styles.
        setProperty(PROPERTY_EDIT_HEIGHT_EXPRESSION, "600");

        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_ENTRY, null);
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane); 

        ////////////////////
        // Pulls and Pushes involved in self management of properties
        ////////////////////
        
        //pull which work entry and entry are referenced
        pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER); 
        // These pulls chain: the work list's active holder becomes PROPERTY_WORKENTRY_HOLDER, and
        // state and entry are read from that holder, so switching the active holder also switches
        // both.
        pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        
        //pull value of active pane
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE); 
 
        // When the container arrives, _setProperty rebuilds the additional frames and may drop the
        // mappings and linked lists.
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER); 
        
        // Children receive the holders through pushes, so they follow later changes without
        // _setProperty relaying them.
        pushPropertyToWidget(PROPERTY_WORKENTRY_HOLDER, wEditTopBar, EditTopBar.PROPERTY_WORKENTRY_HOLDER); 
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wEditTopBar, EditTopBar.PROPERTY_WORKLIST_HOLDER);

        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wCategoryMappingsList, CategoryMappingsList.PROPERTY_WORKLIST_HOLDER); 
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wLinkedItemsList, LinkedItemsList.PROPERTY_WORKLIST_HOLDER); 
    }
    
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {
        if (pn.equals(PROPERTY_CONTAINER))
        {
            // Old frame widgets are deleted and new ones built from the new container's scripts
            // before the repaint.
            initAdditionalFrameWidget((IContainer)oValue);

            // Lookup tables have no category mappings or linked items, so both children are
            // dropped; the render methods skip them once they are null.
            if(oValue instanceof ICatalog && ((ICatalog)oValue).isLookupTable())
            {
                wCategoryMappingsList = null;
                wLinkedItemsList = null; 
            }
            invalidate();            
        }
        else if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
            m_wWorkListHolder = (WorkListHolder)oValue;
            invalidate();
        }
        else if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
        {
            // Going from no holder to a holder, or back to null, changes which of the two layouts
            // _render writes, so the widget repaints.
            boolean bNewEntry = (m_wWorkEntryHolder == null || oValue == null);
            if(bNewEntry)
                invalidate();

            m_wWorkEntryHolder = (WorkEntryHolder)oValue;

            // The tabs and root node widget are fed only while this pane is active; a holder set
            // while hidden is passed on later by the active pane branch.
            if(m_iActivePane == getPaneWhereShown())
            {
                wTabs.setProperty(EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
                wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
            }
            invalidate();       
        }
        else if (pn.equals(PROPERTY_ENTRY))
        {
            m_entry = (IEntry)oValue;

            // A null entry leaves the node widgets as they are, because initEntryNodeWidgets reads
            // the entry's master node and container.
            if(m_iActivePane == getPaneWhereShown() && m_entry != null)
                initEntryNodeWidgets(f);
        }
        else if (pn.equals(PROPERTY_WORKENTRY_STATE))
        {
            String sState = extractString(oValue);
            
            // Editing is disabled only while the work entry state equals the PROCESSING value. The
            // root node widget receives the computed flag.
            boolean bEnabled = !sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db);
            
            wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, bEnabled);             
            wEntryCommonAttributes.setProperty(EntryCommonAttributes.PROPERTY_ENABLED, !sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));
        }
        else if (pn.equals(PROPERTY_ACTIVE_PANE))
        {
            // Pane numbers are compared with getPaneWhereShown; for example, a value of 1 makes
            // this pane active and refreshes the children with FORCE.
            m_iActivePane = extractInt(oValue);
            
            if(m_iActivePane == getPaneWhereShown())
            {
                wTabs.setProperty(EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
                // FORCE lets the root node widget take the holder even if it seems unchanged,
                // since it may have missed updates while hidden.
                wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, IWidget.FORCE);
                
                if(m_entry != null)
                    initEntryNodeWidgets(IWidget.FORCE);
            }
        }
        else if (pn.equals(PROPERTY_EDIT_HEIGHT_EXPRESSION))
        {
            invalidate();
        }
    }
    
    
    ////////////////////
    // RENDER
    //   - _render
    ////////////////////

    protected void _render(Writer out) throws Exception
    {
        // With no work list holder nothing is written, not even the top bar.
        if(m_wWorkListHolder == null)
            return;
            
        // Derived from this widget's span id, so each instance measures its own fixed-attributes
        // span in the height expressions.
        String sFixedAttributesSpanId = getSpanId() + "/fixedAttributesSpan";
        
        renderTopBar(out);
        
        if(m_wWorkEntryHolder != null)
        {           
            // The outer div wraps both the fixed span and the inner div; its style reads the
            // span's rendered height on the client.
            out.write("<div id=\""+ "singleEditOuterDiv" + "\" class=\"single_edit_div\" style=\"" + getOuterDivStyle(sFixedAttributesSpanId) + "\" onafterupdate='document.recalc(true);'>");
           
            out.write("<span id='" + sFixedAttributesSpanId + "'>");
     
            renderFixedAttributes(out);
            
            renderAdditionalFrames(out);
            
            wTabs.render(out, this);
            
            out.write("</span>");
           
            // Inner div holding the entry's node tree, sized to the space the fixed span leaves.
            out.write("<div id=\""+ "singleEditInnerDiv" + "\" class=\"single_edit_div\" style=\"" + getInnerDivStyle(sFixedAttributesSpanId) + "\" onafterupdate='document.recalc(true);'>");
           
            wRootNodeWidget.render(out, this);

            renderWidgetsAfterRootNodeWidget(out);

            out.write("</div>");
            
            out.write("</div>");
            
        }
        else
        {
            //no work entry: show the empty work set message
            out.write("<div id=\""+ "singleEditEmptyDiv" + "\" style=\"height=expression(" + getDivHeightExpression() + "); width:" + "100%; " + "overflow:" + "auto;\">");
            // A work list with no active work entry shows the localized empty-workset message
            // instead.
            out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_EMPTY_WORKSET).toString());
            out.write("</div>");            
        }

    }
    /**
     * Override this method to render stuff after the RootNodeWidget is rendered
     */
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception
    {        
        // Null when the container is a lookup table.
        if (wLinkedItemsList != null)
            wLinkedItemsList.render(out, this);
    }

    /**
     * Renders the category mappings list, if present, followed by the common attributes
     */
    protected void renderFixedAttributes(Writer out) throws Exception
    {
        if (wCategoryMappingsList != null)
            wCategoryMappingsList.render(out, this);
        
        wEntryCommonAttributes.render(out, this);
    }
    
    protected void renderAdditionalFrames(Writer out) throws Exception{
        // The list is null when the container has no scripts, so the null check is what keeps
        // rendering going in that case.
        if (null != m_alAdditionalFrameWidget && m_alAdditionalFrameWidget.size() > 0){
            for (int i = 0; i < m_alAdditionalFrameWidget.size();i++){
                AdditionalFrameWidget widget = (AdditionalFrameWidget)m_alAdditionalFrameWidget.get(i);
                widget.render(out, this);
            }
        }
    }
    
    protected void renderTopBar(Writer out)
    {
        wEditTopBar.render(out, this);
    }
    
    //////////////////////
    // INTERNAL IMPLEMENTATION
    //////////////////////
    
    protected String getOuterDivStyle(String sFixedAttributesSpanId)
    {
        // With the default "600": if the fixed span is under 420 (600 × .7), the outer height is
        // '' and the div sizes to its content; otherwise it is fixed at 600 and scrolls.
        return "height:expression( ((document.getElementById('" + sFixedAttributesSpanId + "').offsetHeight < ( " + getDivHeightExpression() + " ) * .7) "
                + "                   ? '' "
                + "                   : " + getDivHeightExpression() + ") ); "
                + "width:expression(document.body.clientWidth-9); "
                + "border:0px solid #444444;"       ;
    }

    protected String getInnerDivStyle(String sFixedAttributesSpanId)
    {
        // With "600" and a 300-pixel span, the inner div gets 600 - 300 = 300; at 420 or more it
        // gets '' and grows with its content; a null span id uses the full height.
        return "height:expression(" + (sFixedAttributesSpanId != null ? "((document.getElementById('" + sFixedAttributesSpanId + "').offsetHeight < ( " + getDivHeightExpression() + " ) * .7) "
                + " ? " + getDivHeightExpression() + " - document.getElementById('" + sFixedAttributesSpanId + "').offsetHeight "
                + " : '' ) " 
                : getDivHeightExpression()) + "); "
                + "width:expression(document.body.clientWidth-9); "
                + "border:0px solid #444444;"       ;
    }
    
    protected String getDivHeightExpression()
    {
        return getPropertyAsString(PROPERTY_EDIT_HEIGHT_EXPRESSION);
    }
    
    protected int getPaneWhereShown()
    {
        // This widget's pane number; the active pane must equal it before entry data reaches the
        // tabs and root node widget.
        return 1;
    }
    
    protected void initEntryNodeWidgets(IWidget.ISetPropertyFlag f) throws AustinException
    {
        // Sets the tree root first, then marks the primary key and display attribute nodes, which
        // the root node widget does not draw.
        EntryNode rootEntryNode = m_entry.getMasterNode();
        wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, rootEntryNode, f);
        
        //the primary key and display attribute nodes are skipped by the root node widget
        String sPkAttrPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();
        EntryNode pkEntryNode = rootEntryNode.getEntryNode(sPkAttrPath);

        String displayPath = m_entry.getContainer().getDisplayAttribute().getPath();
        EntryNode displayEntryNode = rootEntryNode.getEntryNode(displayPath);
        
        // Cleared so nodes skipped for the previous entry do not hide nodes of this one.
        wRootNodeWidget.clearEntryNodeToSkip();
        wRootNodeWidget.addEntryNodeToSkip(pkEntryNode);        
        // The display attribute path may match no node, so it is added only when found; the
        // primary key node is added without a check.
        if(displayEntryNode != null)
            wRootNodeWidget.addEntryNodeToSkip(displayEntryNode);
        // Redrawn last so the new root and skip list both apply.
        wRootNodeWidget.cleanupAndRedraw();
    }
    protected void initAdditionalFrameWidget(IContainer container) throws AustinException{
        // The old frame widgets are deleted before the list is replaced, so each container change
        // leaves only the new set.
        if (null != m_alAdditionalFrameWidget){
            IWidget widget;
            for (int i = 0; i< m_alAdditionalFrameWidget.size(); i++){
                widget = (IWidget)m_alAdditionalFrameWidget.get(i);
                widget.delete();
                widget = null;
            }
        }
        ArrayList alScriptInfoHolder = DataEntryScriptUtils.getScriptInfoHolderForContainer(container);
        // No scripts means no frames; the null list is what renderAdditionalFrames checks for.
        if (null == alScriptInfoHolder || alScriptInfoHolder.size() == 0){
            m_alAdditionalFrameWidget = null;
            return;
        }
        m_alAdditionalFrameWidget = new ArrayList(alScriptInfoHolder.size());
        for (int i = 0; i<alScriptInfoHolder.size(); i++ ){
            DataEntryScriptUtils.ScriptInfoHolder scriptInfoHolder = (DataEntryScriptUtils.ScriptInfoHolder)alScriptInfoHolder.get(i);
            // The index suffix gives each frame widget its own name: wAdditionalFrameWidget0,
            // wAdditionalFrameWidget1, and so on.
            IWidget.IWidgetName widgetName = new IWidget.WidgetName("wAdditionalFrameWidget" + i, "AFW", "content/AdditionalFrameWidget");
            
            AdditionalFrameWidget widget = (AdditionalFrameWidget)buildWidget(widgetName);
            widget.setProperty(AdditionalFrameWidget.PROPERTY_SCRIPT_INFO_HOLDER, scriptInfoHolder);
            // The push keeps the frame in step with later entry changes; the set gives it the
            // entry already loaded, which a push alone would not deliver.
            pushPropertyToWidget(PROPERTY_ENTRY, widget, AdditionalFrameWidget.PROPERTY_ENTRY);
            widget.setProperty(AdditionalFrameWidget.PROPERTY_ENTRY, m_entry);
            m_alAdditionalFrameWidget.add(widget);
        }
    }


    /**
     * Loads the named class for the logger field; a missing class is raised as
     * NoClassDefFoundError.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
    
}
