/*
 * Builds a test page that creates a set of content widgets, lets several of them share one work
 * entry holder, and wraps most of them in introspector widgets that show them and offer ready-made
 * script snippets. _init must run before _render, because _render calls render on fields that only
 * _init assigns. The WorkEntryHolder is the shared state: the viewer, the grid row header and the
 * entry node widget each receive the same instance, so they all see whatever work entry it holds.
 * _init calls setSuggestions last, after the introspectors it fills exist. _render then writes the
 * back button, the introspectors and the viewer, split by horizontal rules, and finally sets the
 * page title.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.EntryNodeWidget;
import com.ibm.ccd.content.widgets.EntryStatusIcon;
import com.ibm.ccd.content.widgets.GridRowHeader;
import com.ibm.ccd.content.widgets.InputParamsWidget;
import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

public class SingleEntryTest extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government " + "Users Restricted Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Cache for the Class object that names the logger; class$ fills it on first use, so it is
     * non-null after the logger line runs.
     */
    static Class singleEntryTestClass;
    /**
     * The logger is named with the fully qualified class name, and the class is looked up only
     * when the cache is still null.
     */
    private static Logger logger = Logger.getLogger(singleEntryTestClass == null ? (singleEntryTestClass = class$("com.ibm.ccd.content.widgets.test.SingleEntryTest")).getName() : singleEntryTestClass.getName());
    /**
     * In this class each WidgetName's first argument matches the field that buildWidget's result
     * is stored in; the three-letter code and the path follow it.
     */
    public static final IWidget.IWidgetName    WIDGET_WBACKBUTTON                     = new WidgetName("wBackButton","BKB","rendering/BackButtonWidget");
    public static final IWidget.IWidgetName    WIDGET_WWORKENTRYHOLDER                = new WidgetName("wWorkEntryHolder","WEH","content/WorkEntryHolder");
    /**
     * Several names here share the path rendering/WidgetIntrospector; their distinct first
     * arguments and codes keep those introspector instances apart.
     */
    public static final IWidget.IWidgetName    WIDGET_WWORKENTRYHOLDERINTROSPECTOR    = new WidgetName("wWorkEntryHolderIntrospector","WEI","rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName    WIDGET_WWORKENTRYHOLDERVIEWER    = new WidgetName("wWorkEntryHolderViewer","WEV","content/test/WorkEntryHolderViewer");    
    public static final IWidget.IWidgetName    WIDGET_WENTRYSTATUSICON               = new WidgetName("wEntryStatusIcon","ESI","content/EntryStatusIcon");
    public static final IWidget.IWidgetName    WIDGET_WENTRYSTATUSICONINTROSPECTOR    = new WidgetName("wEntryStatusIconIntrospector","SII","rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName    WIDGET_WENTRYNODEWIDGET                = new WidgetName("wEntryNodeWidget","ENW","content/EntryNodeWidget");
    public static final IWidget.IWidgetName    WIDGET_WENTRYNODEWIDGETINTROSPECTOR    = new WidgetName("wEntryNodeWidgetIntrospector","ENI","rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName    WIDGET_WINPUTPARAMS                    = new WidgetName("wInputParams","IPR","content/InputParamsWidget");
    public static final IWidget.IWidgetName    WIDGET_WINPUTPARAMSINTROSPECTOR        = new WidgetName("wInputParamsIntrospector","IPI","rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName    WIDGET_WGRIDROWHEADER                  = new WidgetName("wGridRowHeader","GRH","content/GridRowHeader");
    public static final IWidget.IWidgetName    WIDGET_WGRIDROWHEADERINTROSPECTOR        = new WidgetName("wGridRowHeaderIntrospector","GRI","rendering/WidgetIntrospector");

    /**
     * All widget fields stay null until _init assigns them.
     */
    private BackButtonWidget           wBackButton;
    private WorkEntryHolder            wWorkEntryHolder;
    private WidgetIntrospector         wWorkEntryHolderIntrospector;
    private WorkEntryHolderViewer      wWorkEntryHolderViewer;
    private EntryStatusIcon            wEntryStatusIcon;
    private WidgetIntrospector         wEntryStatusIconIntrospector;
    private InputParamsWidget          wInputParams;
    private WidgetIntrospector         wInputParamsIntrospector;
    private EntryNodeWidget            wEntryNodeWidget;
    private WidgetIntrospector         wEntryNodeWidgetIntrospector;
    private GridRowHeader              wGridRowHeader;
    private WidgetIntrospector         wGridRowHeaderIntrospector;

    protected void _init() throws Exception
    {
        wBackButton = (BackButtonWidget)buildWidget( WIDGET_WBACKBUTTON );
        wEntryStatusIcon = (EntryStatusIcon)buildWidget( WIDGET_WENTRYSTATUSICON );
        wEntryStatusIconIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WENTRYSTATUSICONINTROSPECTOR );
        // The introspected widget is set only after the status icon has been built, so the
        // introspector receives a real instance rather than null.
        wEntryStatusIconIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEntryStatusIcon );
        wInputParams = (InputParamsWidget)buildWidget( WIDGET_WINPUTPARAMS );
        wInputParamsIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WINPUTPARAMSINTROSPECTOR );
        wInputParamsIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wInputParams );
        // The holder is built before the viewer, grid row header and entry node widget so the one
        // instance can be handed to each of them.
        wWorkEntryHolder = (WorkEntryHolder)buildWidget( WIDGET_WWORKENTRYHOLDER );
        wWorkEntryHolderIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WWORKENTRYHOLDERINTROSPECTOR );
        wWorkEntryHolderIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkEntryHolder );
        wWorkEntryHolderViewer = (WorkEntryHolderViewer)buildWidget( WIDGET_WWORKENTRYHOLDERVIEWER );
        // Viewer, grid row header and entry node widget all point at this same holder, so a change
        // to its work entry shows up in every one of them.
        wWorkEntryHolderViewer.setProperty(WorkEntryHolderViewer.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder);
        wGridRowHeader = (GridRowHeader)buildWidget( WIDGET_WGRIDROWHEADER );
        wGridRowHeader.setProperty( GridRowHeader.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder );
        wGridRowHeaderIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WGRIDROWHEADERINTROSPECTOR );
        wGridRowHeaderIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wGridRowHeader );

        // The entry node widget is wired to the holder before its introspector is built and
        // pointed at it.
        wEntryNodeWidget = (EntryNodeWidget)buildWidget( WIDGET_WENTRYNODEWIDGET );
        wEntryNodeWidget.setProperty( EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder );
        wEntryNodeWidgetIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WENTRYNODEWIDGETINTROSPECTOR );
        wEntryNodeWidgetIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEntryNodeWidget );
        // Must stay last: setSuggestions calls methods on three introspector fields, which would
        // still be null if it ran earlier.
        setSuggestions();
    }
    
    protected void _render(Writer out) throws Exception
    {
        // The status icon, input params, entry node widget and grid row header are not rendered
        // directly here; only their introspectors, the viewer and the back button write output.
        wBackButton.render(out, this);
        out.write("<hr>");

        wEntryStatusIconIntrospector.render(out, this);

        wInputParamsIntrospector.render(out, this);        
        
        out.write("<hr>");
        
        wWorkEntryHolderViewer.render(out, this);

        out.write("<hr>");

        wWorkEntryHolderIntrospector.render(out, this);

        wEntryNodeWidgetIntrospector.render(out, this);

        wGridRowHeaderIntrospector.render(out,this);

        // Writes a script that sets the top frame's title to this class's name, placed inside a
        // single-quoted JavaScript string.
        out.write("<script>top.document.title='" + getClass().getName() + "';</script>\n");

    }

    /**
     * Builds one suggestion text per introspector; entries are separated by suggestBarSeperator,
     * and each line break is paired with a br tag so it breaks both in the raw text and in the
     * HTML.
     */
    private void setSuggestions(){
        String suggestBarSeperator = "\n\n<br><br>";
        StringBuffer sb = new StringBuffer();

        // The input params snippet reads a widget property into hm and prints every key and value,
        // showing "null" for missing values.
        sb.append("sScriptPath <- /scripts/export/ctg/xCBL 3.0");
        sb.append(suggestBarSeperator);
        sb.append("hm = widget.getWidgetProperty(property);");
        sb.append("\n<br>forEachHmElement(hm, key, value)");
        sb.append("\n<br>{");
        sb.append("\n<br>    out.println(\"[\" + key + \"]->[\" + checkString(value,\"null\") + \"]\");");
        sb.append("\n<br>}\n<br>");
        wInputParamsIntrospector.setSuggestions(sb.toString());

        // Clearing the buffer keeps the input params text from being prepended to the next
        // introspector's suggestions.
        sb.setLength(0);
        // These three snippets return, in turn, a catalog view, a work entry for an item, and a
        // work entry for a category.
        sb.append("// View\n<br>ctg = getCtgByName(\"testCatalog001\");");
        sb.append("\n<br>return ctg.getCtgViewByName(ctg.getDefaultCtgViewName(), \"ITEM_EDIT\");");
        sb.append(suggestBarSeperator);
        
        sb.append("// Item Entry\n<br>entry = getCtgByName(\"testCatalog001\").getCtgItemByPrimaryKey(\"item_0\");");
        sb.append("\n<br>return new WorkEntry(entry);");
        sb.append(suggestBarSeperator);

        sb.append("// Category Entry\n<br>entry = getCategoryTreeByName(\"testCategoryTree001\").getCategoryByPath(\"0/0\", \"/\");");
        sb.append("\n<br>return new WorkEntry(entry);");
        sb.append(suggestBarSeperator);

        wWorkEntryHolderIntrospector.setSuggestions(sb.toString());
        
        sb.setLength(0);
        sb.append("// List");
        // Each snippet reaches the entry through the widget's workEntryHolder property, then its
        // workEntry; this one returns the entry's global root node.
        sb.append("\n<br>entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();");
        sb.append("\n<br>return entry.getGlobalRootEntryNode();"); 
        sb.append(suggestBarSeperator);
        
        // The paths under M-ALL-TYPES end in M-STRING, and the paths under ALL-TYPES end in
        // STRING; the first pair is labelled multi-value and the second single-value, each for an
        // item and for a category.
        sb.append("// Multi Values - item");
        sb.append("\n<br>entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();");
        sb.append("\n<br>return entry.getGlobalRootEntryNode().getEntryNode(\"testCatalog001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/M-ALL-TYPES/M-STRING\");");        
        sb.append(suggestBarSeperator);
        
        sb.append("// Multi Values - category");
        sb.append("\n<br>entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();");
        sb.append("\n<br>return entry.getGlobalRootEntryNode().getEntryNode(\"testCategoryTree001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/M-ALL-TYPES/M-STRING\");");        
        sb.append(suggestBarSeperator);
        
        sb.append("// Single Value - item");
        sb.append("\n<br>entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();");
        sb.append("\n<br>return entry.getGlobalRootEntryNode().getEntryNode(\"testCatalog001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/ALL-TYPES/STRING\");");        
        sb.append(suggestBarSeperator);
        
        sb.append("// Single Value - category");
        sb.append("\n<br>entry = widget.getWidgetProperty(\"workEntryHolder\").getWidgetProperty(\"workEntry\").getEntryFromWorkEntry();");
        sb.append("\n<br>return entry.getGlobalRootEntryNode().getEntryNode(\"testCategoryTree001Spec/GROUP/M-SUB-GROUP/SUB-SUB-GROUP/ALL-TYPES/STRING\");");        
        sb.append(suggestBarSeperator);

        wEntryNodeWidgetIntrospector.setSuggestions(sb.toString());
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, so it can be called while static fields are being set up without
     * declaring an exception.
     */
    static Class class$(String className) {
        try {
        return Class.forName(className);
        } catch ( ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
