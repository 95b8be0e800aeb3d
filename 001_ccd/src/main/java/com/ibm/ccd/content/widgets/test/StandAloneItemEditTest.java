/*
 * Builds a test page for a stand-alone item editor that shares one work list holder with a viewer
 * and an introspector. _init builds the holder first and hands the same instance to the viewer and
 * the editor. It then points an introspector at the editor with rendering of the introspected
 * widget turned off, so _render draws the editor itself inside a red-bordered table. Suggestion
 * snippets are attached only to the holder's introspector, so setSuggestions must run after that
 * introspector exists.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.StandAloneItemEdit;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

public class StandAloneItemEditTest extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government " + "Users Restricted Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Cache for the Class object that names the logger; class$ fills it the first time the logger
     * is created.
     */
    static Class standAloneItemEditTestClass;
    private static Logger logger = Logger.getLogger(standAloneItemEditTestClass == null ? (standAloneItemEditTestClass = class$("com.ibm.ccd.content.widgets.test.StandAloneItemEditTest")).getName() : standAloneItemEditTestClass.getName());
    public static final IWidget.IWidgetName        WIDGET_WBACKBUTTON                      = new WidgetName("wBackButton","BKB","rendering/BackButtonWidget");
    public static final IWidget.IWidgetName        WIDGET_WWORKLISTHOLDER                = new WidgetName("m_wWorkListHolder","WLH","content/WorkListHolder");
    public static final IWidget.IWidgetName        WIDGET_WWORKLISTHOLDERINTROSPECTOR    = new WidgetName("wWorkListHolderIntrospector","WHI","rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName        WIDGET_WWORKLISTHOLDERVIEWER            = new WidgetName("wWorkListHolderViewer","WHV","content/test/WorkListHolderViewer");
    public static final IWidget.IWidgetName        WIDGET_WSTANDALONEENTRYEDIT             = new WidgetName("wStandAloneItemEdit","SIE","content/StandAloneItemEdit");
    public static final IWidget.IWidgetName        WIDGET_WSTANDALONEENTRYEDITINTROSPECTOR    = new WidgetName("wStandAloneEntryEditIntrospector","IEI","rendering/WidgetIntrospector");

    private BackButtonWidget        wBackButton;
    /**
     * Protected rather than private, so subclasses and classes in this package can reach the
     * shared holder.
     */
    protected WorkListHolder        wWorkListHolder;
    private WidgetIntrospector        wWorkListHolderIntrospector;
    private WorkListHolderViewer    wWorkListHolderViewer;
    private StandAloneItemEdit             wStandAloneEntryEdit;
    private WidgetIntrospector        wStandAloneEntryEditIntrospector;

    protected void _init() throws Exception
    {
        wBackButton = (BackButtonWidget)buildWidget( WIDGET_WBACKBUTTON );
        
        // Built before the viewer and the editor so both receive the same holder instance.
        wWorkListHolder = (WorkListHolder)buildWidget( WIDGET_WWORKLISTHOLDER );

        wWorkListHolderIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WWORKLISTHOLDERINTROSPECTOR );
        wWorkListHolderIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder );

        wWorkListHolderViewer = (WorkListHolderViewer)buildWidget( WIDGET_WWORKLISTHOLDERVIEWER );
        wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

        wStandAloneEntryEdit = (StandAloneItemEdit)buildWidget( WIDGET_WSTANDALONEENTRYEDIT );
        wStandAloneEntryEdit.setProperty( StandAloneItemEdit.PROPERTY_WORKLIST_HOLDER, wWorkListHolder );

        wStandAloneEntryEditIntrospector = (WidgetIntrospector)buildWidget( WIDGET_WSTANDALONEENTRYEDITINTROSPECTOR );
        wStandAloneEntryEditIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wStandAloneEntryEdit );        
        // With this set to false, the introspector does not draw the editor; _render draws it
        // separately inside the bordered table.
        wStandAloneEntryEditIntrospector.setProperty( WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
        // Runs after the introspectors are built, because setSuggestions calls setSuggestions on
        // the holder introspector.
        setSuggestions();
    }
    
    protected void _render(Writer out) throws Exception
    {
        wBackButton.render(out, this);
        out.write("<hr>");

        wWorkListHolderViewer.render(out, this);

        out.write("<hr>");

        wWorkListHolderIntrospector.render(out, this);

        // The editor introspector comes before the table that holds the editor, so the editor's
        // output appears after it.
        wStandAloneEntryEditIntrospector.render(out, this);        
        out.write("<hr>");
        
        // The red border and full width mark out the editor's output from the rest of the page.
        out.write("<table style='border:1 solid red; width:100%'>");
        out.write("<tr><td>");
        wStandAloneEntryEdit.render(out, this);
        out.write("</td></tr></table>");
        out.write("<script>top.document.title='" + getClass().getName() + "';</script>\n");

    }
    
    /**
     * Only the work list holder introspector gets suggestions here, joined by the same separator
     * and br-paired line breaks.
     */
    private void setSuggestions(){
        String suggestBarSeperator = "\n\n<br><br>";
        StringBuffer sb = new StringBuffer();

        // The first snippet builds a WorkEntryList for the "testCatalog" catalog with items
        // item_0, item_1 and item_2 at positions 0, 1 and 2.
        sb.append("ctg = getCtgByName(\"testCatalog\");");
        sb.append("\n<br>list = new WorkEntryList(ctg);");
        sb.append("\n<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));");
        sb.append("\n<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));");
        sb.append("\n<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));");
        sb.append("\n<br>return list;");
        sb.append(suggestBarSeperator);
        // The second snippet returns a literal of two pairs, ["0","1"] and ["1","3"].
        sb.append("hm = [[\"0\", \"1\"], [\"1\", \"3\"]];");
        sb.append("\n<br>return hm;");
        sb.append(suggestBarSeperator);

        wWorkListHolderIntrospector.setSuggestions(sb.toString());
    }
    /**
     * Loads a class by name and rethrows a missing class as NoClassDefFoundError, which needs no
     * throws clause.
     */
    static Class class$(String className) {
        try {
        return Class.forName(className);
        } catch ( ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
