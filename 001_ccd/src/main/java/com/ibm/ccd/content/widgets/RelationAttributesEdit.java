/*
 * Renders the single-entry edit screen as a top bar, then a non-scrolling span (fixed attributes,
 * additional frames, tabs), then a scrolling div holding the root entry node widget. _init builds
 * the three sub widgets, sets defaults and chains property pulls: the work entry holder comes from
 * the work list holder's active holder, and entry and state come from that holder. _setProperty
 * receives those values, stores them, invalidates for a rerender and forwards holder and entry to
 * the tabs and root node widget only while the active pane equals getPaneWhereShown. Subclasses
 * can override the empty render hooks and the pane number.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.DataEntryScriptUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Widget that renders the single edit view of an entry
 */
public class RelationAttributesEdit extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    private static Logger logger = Logger.getLogger(RelationAttributesEdit.class.getName());
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    /**
     * Its default of "600" is placed inside a CSS height expression at render time, so the value
     * must be a valid expression rather than a plain number with units.
     */
    public static final IWidget.IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION = new IWidget.PropertyName("heightExpression");
    //Read-only from template or explicitly pushed to entry node widget(s)
    protected static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");
    protected static final IWidget.IPropertyName PROPERTY_WORKENTRY_STATE = new IWidget.PropertyName("workEntryState");
    protected static final IWidget.IPropertyName PROPERTY_ENTRY = new IWidget.PropertyName("entry");
    protected static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");
    protected static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container");

    //Sub widget names
    public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR = new IWidget.WidgetName("wEditTopBar", "ETB", "content/EditTopBar");
    public static final IWidget.IWidgetName WIDGET_TABS = new IWidget.WidgetName("wTabs", "TBS", "content/EntryNodeTabsWidget");
    public static final IWidget.IWidgetName WIDGET_WENTRYNODEWIDGET = new IWidget.WidgetName("wRootNodeWidget", "RNW", "content/EntryNodeWidget");

    //Unpushed references to my property holders in my parent
    protected WorkEntryHolder m_wWorkEntryHolder;
    /**
     * While this is null, _render writes nothing at all.
     */
    protected WorkListHolder m_wWorkListHolder;

    //Sub widgets
    protected EditTopBar wEditTopBar;
    protected EntryNodeTabsWidget wTabs;
    protected EntryNodeWidget wRootNodeWidget;
    protected IEntry m_entry = null;
    /**
     * Starts at 0 while getPaneWhereShown returns 1, so holder and entry are not forwarded to the
     * sub widgets until the active pane property reports the shown pane.
     */
    protected int m_iActivePane = 0;
    /**
     * Holds the AdditionalFrameWidget instances for the current container, or null when the
     * container has no script info.
     */
    protected ArrayList m_alAdditionalFrameWidget;

    protected void _init() throws Exception
    {
        wEditTopBar = (EditTopBar) buildWidget(WIDGET_WEDITTOPBAR);

        //Multi edit mode - never want this part of EditTopBar
        wEditTopBar.setProperty(EditTopBar.PROPERTY_MULTI_MODE, Boolean.FALSE);

        wTabs = (EntryNodeTabsWidget) buildWidget(WIDGET_TABS);

        wRootNodeWidget = (EntryNodeWidget) buildWidget(WIDGET_WENTRYNODEWIDGET);

        // The root node widget gets a direct reference to the tabs widget, so wTabs must be built
        // before this line.
        wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_TABS_WIDGET, wTabs);

        //Read-write properties
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_EDIT_HEIGHT_EXPRESSION, "600");
        //Relay properties
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_ENTRY, null);
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);

        //Setup both property ref'd holders
        //These are the property that I'm listening to, to pull into me
        pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
        // These pulls read from whatever widget the holder property currently names, so when the
        // list holder's active holder changes, state and entry follow the new work entry holder.
        pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);

        //Hook up the work entry and work list holders in the top bar
        pushPropertyToWidget(PROPERTY_WORKENTRY_HOLDER, wEditTopBar, wEditTopBar.PROPERTY_WORKENTRY_HOLDER);
        // The top bar gets both holders pushed to it, so it tracks the same holders this widget
        // pulls.
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wEditTopBar, wEditTopBar.PROPERTY_WORKLIST_HOLDER);
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {

        if (pn.equals(PROPERTY_CONTAINER))
        {
            // A new container replaces the whole set of additional frame widgets, because their
            // scripts are looked up per container.
            initAdditionalFrameWidget((IContainer) oValue);
            invalidate();
        }
        else if (pn.equals(PROPERTY_WORKLIST_HOLDER))
        {
            m_wWorkListHolder = (WorkListHolder) oValue;

            invalidate();
        }
        else if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
        {
            // Going from no holder to one, or to none, switches between the empty-workset layout
            // and the full layout.
            if (m_wWorkEntryHolder == null || oValue == null)
            {
                //Rebuild everything
                invalidate();
            }
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;

            // When another pane is active the sub widgets keep their previous holder; the
            // PROPERTY_ACTIVE_PANE branch pushes the current one when this pane becomes active.
            if (m_iActivePane == getPaneWhereShown())
            {
                //Pass to tabs immediately
                wTabs.setProperty(wTabs.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
                wRootNodeWidget.setProperty(wRootNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
            }

            invalidate();

        }
        else if (pn.equals(PROPERTY_ENTRY))
        {
            // The entry is always stored, but node widgets are rebuilt only when this pane is
            // shown and the entry is non-null, since initEntryNodeWidgets dereferences m_entry.
            m_entry = (IEntry) oValue;
            if (m_iActivePane == getPaneWhereShown())
            {
                if (m_entry != null)
                {
                    //Only do work if there is an entry to show
                    initEntryNodeWidgets(f);
                }
            }
        }
        else if (pn.equals(PROPERTY_WORKENTRY_STATE))
        {
            String sState = extractString(oValue);
            // For example, a state string equal to the processing value gives false and disables
            // the root node widget; any other state string enables it.
            boolean bEnabled = !(sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));

            //Disable editing while the entry is processing
            wRootNodeWidget.setProperty(wRootNodeWidget.PROPERTY_ENABLED, Boolean.valueOf(bEnabled));
        }
        else if (pn.equals(PROPERTY_ACTIVE_PANE))
        {
            // Switching to pane 1 (the default shown pane) pushes the stored holder to both sub
            // widgets and rebuilds the node widgets with FORCE; switching to any other pane
            // changes nothing else.
            m_iActivePane = extractInt(oValue);
            if (m_iActivePane == getPaneWhereShown())
            {

                wTabs.setProperty(wTabs.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
                wRootNodeWidget.setProperty(wRootNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, IWidget.FORCE);

                //Force a reinit
                if (m_entry != null)
                {
                    initEntryNodeWidgets(IWidget.FORCE);
                }
            }
        }
        else if (pn.equals(PROPERTY_EDIT_HEIGHT_EXPRESSION))
        {
            // No stored field changes here, because the height expression is read from the
            // property during each render.
            invalidate();
        }
    }

    protected void _render(Writer out) throws Exception
    {
        if (m_wWorkListHolder == null)
        {
            return; //Never show
        }

        // The span id is derived from this widget's span id so getDivStyle can subtract the height
        // of exactly this span.
        String sFixedAttributesSpanId = getSpanId() + "/fixedAttributesSpan";

        renderTopBar(out);

        // With a list holder but no work entry holder, the else branch writes the empty-workset
        // placeholder instead of tabs and node widgets.
        if (m_wWorkEntryHolder != null)
        {
            //Render non-scrolling part (NSP)
            out.write("<span id='" + sFixedAttributesSpanId + "'>");

            //Render any fixed attributes that always go on the top of the NSP of the screen (custom)
            renderFixedAttributes(out);

            // Render any additional frame 
            renderAdditionalFrames(out);

            wTabs.render(out, this);
            out.write("</span>");

            //Render scrolling part
            out.write("<div id=\"singleEditDiv\" class=\"single_edit_div\" style=\"" +
                getDivStyle(sFixedAttributesSpanId) + "\" onafterupdate='document.recalc(true);'>");

            //Single Edit Scrolling DIV
            wRootNodeWidget.render(out, this);
            renderWidgetsAfterRootNodeWidget(out);

       
            out.write("</div>");
        }
        else
        {
            // The placeholder uses the raw height expression, because no fixed span exists to
            // subtract.
            out.write("<div id=\"emptySingleEditDiv\" style=\"height=expression(" + getDivHeightExpression() + "); width:100%; overflow:auto;\">");
            out.write("Empty workset.");
            out.write("</div>");
        }

    }

    /**
     * Extension point called inside the scrolling div right after the root node widget; the base
     * version writes nothing.
     */
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws Exception
    {
        //nothing
    }

    /**
     * Extension point called first inside the fixed span; the base version writes nothing.
     */
    protected void renderFixedAttributes(Writer out) throws Exception
    {
        //Nothing
    }

    protected void renderAdditionalFrames(Writer out) throws Exception
    {
        // A null or empty list, as left by initAdditionalFrameWidget when no scripts exist, writes
        // nothing.
        if (null == m_alAdditionalFrameWidget || m_alAdditionalFrameWidget.size() <= 0)
            return;
        for (int i = 0; i < m_alAdditionalFrameWidget.size(); i++)
        {
            AdditionalFrameWidget widget = (AdditionalFrameWidget) m_alAdditionalFrameWidget.get(i);
            widget.render(out, this);
        }
    }

    protected void renderTopBar(Writer out)
    {
        wEditTopBar.render(out, this);
    }

    protected String getDivStyle(String sFixedAttributesSpanId)
    {
        // With expression "600" and id "X/fixedAttributesSpan" this yields "height:expression(600
        // - document.getElementById('X/fixedAttributesSpan').offsetHeight); ..."; a null id leaves
        // only "600", and the width is the body client width minus 9.
        return "height:expression(" + getDivHeightExpression() +
            (sFixedAttributesSpanId != null ? " - document.getElementById('" + sFixedAttributesSpanId + "').offsetHeight" : "") + "); width:expression(document.body.clientWidth-9); border:0px solid #444444;";
    }

    protected String getDivHeightExpression()
    {
        return getPropertyAsString(PROPERTY_EDIT_HEIGHT_EXPRESSION);
    }

    protected int getPaneWhereShown()
    {
        // Subclasses override this to be shown in another pane; holder and entry forwarding
        // compare m_iActivePane with it.
        return 1;
    }

    /**
     * Re-initializes the entry node widget(s) from the content of the current entry.
     * Requires m_entry to be non null.
     */

    protected void initEntryNodeWidgets(IWidget.ISetPropertyFlag f) throws AustinException
    {
        // The master node is the root handed to the root node widget; all skip nodes are looked up
        // beneath it by attribute path.
        EntryNode rootEntryNode = m_entry.getMasterNode();

        wRootNodeWidget.setProperty(wRootNodeWidget.PROPERTY_ENTRY_NODE, rootEntryNode, f);

        //Set skip list

        //PK
        String sPkAttrPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();
        // The primary key node is found by the path from the container's spec.
        EntryNode pkEntryNode = rootEntryNode.getEntryNode(sPkAttrPath);
        String displayPath = m_entry.getContainer().getDisplayAttribute().getPath(); 
        EntryNode displayEntryNode = rootEntryNode.getEntryNode(displayPath);

        //Add pk to skip list
        wRootNodeWidget.clearEntryNodeToSkip(); //Just in case 
        // Clearing first drops skip nodes from a previous entry, since this method runs again
        // whenever the entry or the active pane changes.
        wRootNodeWidget.addEntryNodeToSkip(pkEntryNode);

        //Add display attr path, if present
        if (displayEntryNode != null)
        {
            // For a localized display attribute each child node, with multi-occurrence values
            // listed out, is skipped instead of the parent node.
            if (displayEntryNode.getNode().isLocalized())
            {
                List children = displayEntryNode.getChildrenIncludingMultiOccurrenceListedOut();
                for (Iterator childIterator = children.iterator(); childIterator.hasNext();)
                {
                    EntryNode child = (EntryNode) childIterator.next();
                    wRootNodeWidget.addEntryNodeToSkip(child);
                }
            }
            else
            {
                wRootNodeWidget.addEntryNodeToSkip(displayEntryNode);
            }
        }

        // The redraw comes last, so the root node widget renders with the completed skip list.
        wRootNodeWidget.cleanupAndRedraw();
    }

    protected void initAdditionalFrameWidget(IContainer container) throws AustinException
    {
        // first delete all pre-created ones
        if (null != m_alAdditionalFrameWidget)
        {
            IWidget widget;
            // Each earlier frame widget is deleted before the list is replaced, so widgets from a
            // previous container do not remain.
            for (int i = 0; i < m_alAdditionalFrameWidget.size(); i++)
            {
                widget = (IWidget) m_alAdditionalFrameWidget.get(i);
                widget.delete();
                widget = null;
            }
        }

        // get additional frame scripts info
        ArrayList alScriptInfoHolder = DataEntryScriptUtils.getScriptInfoHolderForContainer(container);
        // No script info means the list becomes null and renderAdditionalFrames writes nothing.
        if (null == alScriptInfoHolder || alScriptInfoHolder.size() == 0)
        {
            m_alAdditionalFrameWidget = null;
            return;
        }

        // there are additional frames need to add 
        m_alAdditionalFrameWidget = new ArrayList(alScriptInfoHolder.size());
        for (int i = 0; i < alScriptInfoHolder.size(); i++)
        {
            DataEntryScriptUtils.ScriptInfoHolder scriptInfoHolder =
                (DataEntryScriptUtils.ScriptInfoHolder) alScriptInfoHolder.get(i);

            // Need to instantiate an AdditionalFrameWidget here
            IWidget.IWidgetName widgetName =
                new IWidget.WidgetName("wAdditionalFrameWidget" + i, "AFW", "content/AdditionalFrameWidget");
            // The index in the widget name gives each frame widget a distinct name, such as
            // wAdditionalFrameWidget0 and wAdditionalFrameWidget1.
            AdditionalFrameWidget widget = (AdditionalFrameWidget) buildWidget(widgetName);

            widget.setProperty(AdditionalFrameWidget.PROPERTY_SCRIPT_INFO_HOLDER, scriptInfoHolder);

            // set ENTRY upstream/downstream
            pushPropertyToWidget(PROPERTY_ENTRY, widget, AdditionalFrameWidget.PROPERTY_ENTRY);
            // The push links later entry changes to the frame widget, and this direct set gives it
            // the entry held now.
            widget.setProperty(AdditionalFrameWidget.PROPERTY_ENTRY, m_entry);

            m_alAdditionalFrameWidget.add(widget);
        }
    }
}
