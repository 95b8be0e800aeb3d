/*
 * Shows a popup where the user picks a search-result report script and then, once a report
 * filename is set, offers a link to open the generated report. _init builds Done, Cancel and Close
 * buttons and sets the popup's starting property values. _render reads those properties to choose
 * its output: nothing, the script selector with Done and Cancel, or the report link with a Close
 * link. _onchange routes button clicks to runDone, runCancel or runClose. Each of these records
 * which button was pressed and raises m_nDone into PROPERTY_DONE, so the next render writes
 * nothing.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.interpreter.util.ScriptManager;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.icu.text.Collator;

import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

public class ReportSearchResultPopup extends AbstractWidget implements IClosableWidget
{

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(ReportSearchResultPopup.class.getName());


    /**
     * Holds which button was pressed ("Done", "Cancel" or "Close"); any non-empty value makes
     * _render return without writing anything.
     */
    public static final IPropertyName PROPERTY_BUTTON_CLICKED = new PropertyName("buttonClicked");
    /**
     * Name of the chosen report script; it starts as the factory-shipped name and is updated on
     * the client by the generated setScriptSelected function.
     */
    public static final IPropertyName PROPERTY_SCRIPT_SELECTED = new PropertyName("scriptSelected");
    /**
     * A non-empty value switches _render to its second branch, which links to this file instead of
     * showing the selector; in this class it is only ever set to the empty string, in _init.
     */
    public static final IPropertyName PROPERTY_XLS_FILENAME = new PropertyName("xlsFilename");

    /**
     * Child button names passed to buildWidget in _init; _onchange matches clicks on each one.
     */
    public static final IWidgetName WIDGET_WDONE = new WidgetName("wDone", "DON", "rendering/ButtonWidget");
    public static final IWidgetName WIDGET_WCANCEL = new WidgetName("wCancel", "CAN", "rendering/ButtonWidget");
    public static final IWidgetName WIDGET_WCLOSE = new WidgetName("wClose", "CLS", "rendering/ButtonWidget");


    /**
     * Relative name resolved through computeAbsolutePath to give the id of the span around Done
     * and Cancel, which is also passed to syncElements.
     */
    private static final String DONE_CANCEL_SPAN = "done_cancel_span";

    /**
     * Script name that is preselected in the dropdown and shown under a localized label; it is
     * matched with case-sensitive equals, so a stored name must match it exactly.
     */
    private static final String FACTORY_SHIPPED_SCRIPT = "Default Rich Search Results Report Script";

    /**
     * Platform line separator added after the generated HTML lines; the SELECT opening tag uses a
     * literal \n instead.
     */
    private static final String newline = System.getProperty("line.separator");

    protected int m_ctrId = -1;
    protected ICategoryTree m_ctr;

    private ButtonWidget wDone;
    private ButtonWidget wCancel;
    private ButtonWidget wClose;

    /**
     * Counter published through PROPERTY_DONE; each run method pre-increments it, so successive
     * presses post 1, 2, 3 and never repeat a value.
     */
    private int m_nDone = 0;

    /**
     * Builds the three buttons with localized labels, access keys, tooltips and an 8pt font, and
     * registers this widget as an async listener on each button's clicked property so that
     * _onchange receives the clicks. It then sets the popup's own properties to their
     * first-iteration values.
     */
    protected void _init() throws Exception
    {

        // buttons
        wDone = (ButtonWidget)buildWidget(WIDGET_WDONE);
        wDone.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE_WITH_SHORTCUT_D));
        wDone.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "D");
        wDone.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONEIT));
        wDone.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wDone.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

        wCancel = (ButtonWidget)buildWidget(WIDGET_WCANCEL);
        wCancel.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANCEL_WITH_SHORTCUT_C));
        wCancel.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
        wCancel.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANCELIT));
        wCancel.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wCancel.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

        wClose = (ButtonWidget)buildWidget(WIDGET_WCLOSE);
        wClose.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLOSE_WITH_SHORTCUT_C));
        wClose.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
        wClose.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLOSEIT));
        wClose.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wClose.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

        // PROPERTY_DONE starts as the text form of m_nDone, which is "0" at this point.
        setProperty(IClosableWidget.PROPERTY_DONE, (new StringBuffer()).append(m_nDone).toString(), IWidget.CANCEL);
        // Script text stored under the after-post property; it closes the browser window.
        setProperty(IClosableWidget.PROPERTY_JS_AFTER_POST, "window.close()");
        setProperty(PROPERTY_SCRIPT_SELECTED, FACTORY_SHIPPED_SCRIPT);
        // Both empty, so _render starts on its first branch: no button clicked and no report file
        // yet.
        setProperty(PROPERTY_BUTTON_CLICKED, "");
        setProperty(PROPERTY_XLS_FILENAME, "");

        // don't wrap in a span
        wrapInSpan(false);

    }

    /**
     * Tests each button in turn: computeRelativePath maps the changed absolute path to a path
     * relative to that button, and only a match on its clicked property calls the matching run
     * method. Done is tested first, so at most one handler runs per change, and a path that
     * matches none of the three is ignored.
     */
    protected void _onchange(String sModifiedPath) throws Exception
    {
        IPropertyName pName = wDone.computeRelativePath(sModifiedPath);
        if(pName.equals(IActionWidget.PROPERTY_CLICKED))
        {
            runDone();
        }
        else
        {
            pName = wCancel.computeRelativePath(sModifiedPath);
            if(pName.equals(IActionWidget.PROPERTY_CLICKED))
            {
                runCancel();
            }
            else
            {
                pName = wClose.computeRelativePath(sModifiedPath);
                if(pName.equals(IActionWidget.PROPERTY_CLICKED))
                {
                    runClose();
                }
            }
        }
    }

    /**
     * Writes only a fixed block of script includes inside a span marked refresh=true; it reads no
     * widget state.
     */
    protected void _renderForType(Writer out) throws Exception
    {
        out.write((new StringBuffer()).append("<span refresh=true>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/util/Runtime.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script src=\"/js/includefiles/js/XmlHttpExecutor_js_include.jsp\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/util/XmlHttpExecutor.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/uicomponents/base.jsp\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/ccdTree.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/util/Utils.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/gen/rpc/default.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/modules/utils.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/uicomponents/modules/Module.js\"></script>").append(newline).toString());
        out.write((new StringBuffer()).append("<script language=\"JavaScript\" src=\"/js/menu.jsp\"></script>").append(newline).toString());

        out.write((new StringBuffer()).append("</span>").append(newline).append(newline).toString());
    }

    /**
     * Picks one of three outputs from the properties. It writes nothing once a button was clicked.
     * With an empty report filename it writes the script selector and Done/Cancel; with a filename
     * such as "r.xls" it writes the report link and the Close link.
     */
    protected void _render(Writer out) throws Exception
    {
        // If BUTTON_CLICKED is set, we are just going to return.
        String buttonClicked = getPropertyAsString(PROPERTY_BUTTON_CLICKED);
        if(buttonClicked != null && buttonClicked.length() > 0)
        {
            return;
        }

        String xlsFilename = this.getPropertyAsString(PROPERTY_XLS_FILENAME);
        // For example, an empty filename gives false and the selector is drawn, while any
        // non-empty name gives true.
        boolean secondIteration = (xlsFilename != null && xlsFilename.length() > 0);

        StringBuffer buf = new StringBuffer();
        // This is the first iteration.
        if(!secondIteration)
        {
            buf.append(newline);
            // setScriptSelected stores the chosen script and submits the form
            buf.append((new StringBuffer()).append("<script>").append(newline).toString());
            buf.append((new StringBuffer()).append("function setScriptSelected(selection)").append(newline).toString());
            buf.append((new StringBuffer()).append("{").append(newline).toString());
            // The generated function writes the selection into the hidden input below, which
            // carries the same absolute-path name, and then submits the form.
            buf.append((new StringBuffer()).append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_SCRIPT_SELECTED)).append("\", \"value\", selection);").append(newline).toString());
            buf.append((new StringBuffer()).append("    submitForm();").append(newline).toString());
            buf.append((new StringBuffer()).append("}").append(newline).toString());
            buf.append((new StringBuffer()).append("</script>").append(newline).append(newline).toString());

            buf.append((new StringBuffer()).append("<input type=hidden").toString());
            buf.append((new StringBuffer()).append(" name='").append(computeAbsolutePath(PROPERTY_SCRIPT_SELECTED)).append("'").toString());
            // Values go inside single-quoted attributes, so they are escaped; an unescaped quote
            // in a script name would end the attribute early.
            buf.append((new StringBuffer()).append(" value='").append(escapeHtml(getPropertyAsString(PROPERTY_SCRIPT_SELECTED))).append("'>").append(newline).append(newline).toString());

            buf.append((new StringBuffer()).append("<input type=hidden").toString());
            buf.append((new StringBuffer()).append(" name='").append(computeAbsolutePath(PROPERTY_XLS_FILENAME)).append("'").toString());
            buf.append((new StringBuffer()).append(" value='").append(escapeHtml(getPropertyAsString(PROPERTY_XLS_FILENAME))).append("'>").append(newline).append(newline).toString());

            // select
            buf.append((new StringBuffer()).append("<br>").append(newline).toString());
            // The span id is this widget's span id with "A" appended.
            buf.append((new StringBuffer()).append("<span id='").append(super.getSpanId()).append("A'>").append(newline).toString());
            buf.append((new StringBuffer()).append("<center>").append(newline).toString());
            buf.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_SEARCH_RESULT_REPORTING_SCRIPT));
            buf.append("&nbsp;");

            ScriptManager scriptManager = new ScriptManager(m_ctx);
            // Only the first column of each returned row, the script name, is used below.
            String scriptNames[][] = scriptManager.getScriptNamesWithAttrib(ScriptTypeEnum.SEARCH_RESULT_REPORT_ENUM, DocAttrsEnum.GENERATED_ENUM);

            // Names are compared in upper case with the user's locale collator, so case does not
            // affect the order: "beta" and "Alpha" are compared as "BETA" and "ALPHA", and Alpha
            // comes first.
            final Collator col = SortingHelper.getCollator(m_ctx.getLocaleContext().getLocale());
            Arrays.sort(scriptNames, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String[] row1 = (String[])o1;
                        String[] row2 = (String[])o2;
                        return col.compare(row1[0].toUpperCase(), row2[0].toUpperCase());
                    }
                });

            // Changing the selection calls setScriptSelected, which stores the value and submits
            // the form immediately.
            buf.append("<SELECT class=form size=1 name=script_name helptext=\"null\" onchange=\"setScriptSelected(this.options[this.selectedIndex].value)\">\n");
            if(scriptNames != null && scriptNames.length > 0)
            {
                for(int j = 0; j < scriptNames.length; j++)
                {
                    String sName = scriptNames[j][0];
                    boolean factoryShippedScript = sName.equals(FACTORY_SHIPPED_SCRIPT);
                    if(factoryShippedScript)
                    {
                        // The factory script is shown under a localized label and preselected, but
                        // its option value stays the raw name, so a submitted selection still
                        // equals the stored script name.
                        String optionText = m_ctx.getMessage(ResourceList.CONTENT_INFO_DEFAULT_RICH_SEARCH_RESULTS_REPORT_SCRIPT);
                        buf.append((new StringBuffer()).append("<OPTION value=\"").append(escapeHtml(sName)).append("\" selected>").append(optionText).append("</OPTION>").append(newline).toString());
                    }
                    else
                    {
                        // Other scripts use their escaped name as both the option value and the
                        // visible text.
                        buf.append((new StringBuffer()).append("<OPTION value=\"").append(escapeHtml(sName)).append("\">").append(escapeHtml(sName)).append("</OPTION>").append(newline).toString());
                    }
                }
            }
            buf.append((new StringBuffer()).append("</SELECT>").append(newline).toString());
            buf.append((new StringBuffer()).append("</center>").append(newline).toString());
            buf.append((new StringBuffer()).append("<br>").append(newline).toString());
            buf.append((new StringBuffer()).append("</span>").append(newline).toString());

            out.write(buf.toString());

            // Done and Cancel are written directly to out after the buffered selector, and the id
            // of the span holding them is returned for the sync call.
            String sSpanId = renderDoneCancel(out);

            // Passes this page's document, the parent window's document and the Done/Cancel span
            // id to the client-side syncElements function.
            out.write((new StringBuffer()).append("<script>syncElements(document, parent.document, \"").append(sSpanId).append("\"); </script>").toString());
        }
        else
        {
            // The buffer is still empty here, so clearing it changes nothing.
            buf.delete(0, buf.length());
            buf.append(newline);
            buf.append((new StringBuffer()).append("<br>").append(newline).toString());

            buf.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_REPORT_GENERATED));
            buf.append("&nbsp;&nbsp;");
            // The filename is run through StringUtils.escapeForLinkAnchor2 before it goes into the
            // href query string; the link text is a localized message, not the filename.
            xlsFilename = StringUtils.escapeForLinkAnchor2(xlsFilename);
            buf.append((new StringBuffer()).append("<a href=\"/ccd_docstore/adm_view_document_content.jsp?docstore_selected_path=").append(xlsFilename).append("\">").toString());
            buf.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_OPEN_OR_SAVE_REPORT));
            buf.append((new StringBuffer()).append("</a>").append(newline).toString());
            buf.append((new StringBuffer()).append("<br><br>").append(newline).toString());
            buf.append(newline);

            out.write(buf.toString());

            // Close here is a plain anchor whose onClick calls window.close() in the browser; the
            // wClose widget is not rendered.
            renderClose(out);
        }
    }

    // Escapes characters that would break out of an HTML attribute or element text
    private static String escapeHtml(String s)
    {
        // Null is returned unchanged, and StringBuffer.append then writes it as the text "null".
        if(s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Each character is mapped on its own: "A&B's" becomes "A&amp;B&#39;s", and input that
            // is already escaped gets escaped a second time.
            switch(c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes Done and Cancel side by side in a one-row table, inside a span whose id is the
     * absolute path of DONE_CANCEL_SPAN, and returns that id for the caller's syncElements call.
     */
    private String renderDoneCancel(Writer out) throws Exception
    {
        String sSpanId = computeAbsolutePath(ReportSearchResultPopup.DONE_CANCEL_SPAN);
        out.write((new StringBuffer()).append("<span id='").append(sSpanId).append("'>").toString());
        out.write("<table border=0 cellspacing=1 cellpadding=1>");
        out.write("<tr>");
        out.write("<td align=right>");
        wDone.render(out, this);
        out.write("</td>");
        out.write("<td align=right>");
        wCancel.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        out.write("</span>");
        return sSpanId;
    }

    /**
     * Writes a single localized Close link in a one-row table; nothing is returned because no span
     * id is needed.
     */
    private void renderClose(Writer out) throws Exception
    {
        // buttons
        out.write("<span>");
        out.write("<table border=0 cellspacing=1 cellpadding=1>");
        out.write("<tr>");
        out.write("<td align=right>");
        out.write((new StringBuffer()).append("<a href='#' class='imageButton' style='font-size:8pt' hidefocus='true' onClick='window.close();' >").append(m_ctx.getMessage(ResourceList.GENERAL_INFO_CLOSE)).append("</a>").toString());
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        out.write("</span>");
    }

    /**
     * Raises the done counter, marks the Done click, then invalidates the widget so it renders
     * again; that render writes nothing because PROPERTY_BUTTON_CLICKED is now non-empty.
     */
    protected void runDone()
    {
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
        setProperty(PROPERTY_BUTTON_CLICKED, "Done");
        invalidate();
    }

    /**
     * Sets the same click marker and counter as runDone, in the opposite order and without
     * invalidate; for example, m_nDone goes from 0 to 1 and PROPERTY_DONE receives 1.
     */
    protected void runCancel()
    {
        setProperty(PROPERTY_BUTTON_CLICKED, "Cancel");
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
    }

    /**
     * Same steps as runCancel with the marker "Close"; every press still raises m_nDone, so
     * PROPERTY_DONE never repeats a value.
     */
    protected void runClose()
    {
        setProperty(PROPERTY_BUTTON_CLICKED, "Close");
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
    }

}
