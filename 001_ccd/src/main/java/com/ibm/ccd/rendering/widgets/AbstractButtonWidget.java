package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractButtonWidget extends AbstractWidget implements IActionWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(AbstractButtonWidget.class.getName());

    // the button id is set when creating the widget, based on its hash code
    private String m_sId = "buttonwidget_" + hashCode();
    

    // clicked change notification must be handled by _onchange so to set future properties in time
    protected void _init() throws Exception {
        setProperty(IActionWidget.PROPERTY_ACCESSKEY, "");
        setProperty(IActionWidget.PROPERTY_ALERT, "");
        // Clicked is stored as the string "0" but is read back with getPropertyAsInt when
        // rendering and when building onclick.
        setProperty(IActionWidget.PROPERTY_CLICKED, "0", IWidget.CANCEL);
        setProperty(IActionWidget.PROPERTY_CONFIRM, "");
        setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
        setProperty(IActionWidget.PROPERTY_CONFIRM_STAGE, -1);
        setProperty(IActionWidget.PROPERTY_CONFIRM_WITH_OK, true);
        setProperty(IActionWidget.PROPERTY_ENABLED, true);
        setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "");
        setProperty(IActionWidget.PROPERTY_VISIBLE, true);
        // Rendering and getOnclick cast this property to Map and call size() on it, so it must
        // start as a map, even if empty.
        setProperty(IActionWidget.PROPERTY_OPTIONS, new HashMap());
        setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, "");
        // The widget listens to its own clicked property, so a click reaches _onchange, which
        // copies it into PROPERTY_DONE.
        addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    }

    // clicked change notification must be handled by _onchange so to set future properties in time
    protected void _onchange(String sModifiedPath) {
        if(computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED))
            setProperty(IActionWidget.PROPERTY_DONE, getProperty(IActionWidget.PROPERTY_CLICKED), IWidget.FORCE);
    }

    // invalidate the widget on property setting
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception { invalidate(); }

    // render html (no form modifications needed here)
    protected void _render(Writer out) throws Exception {

        // not visible -> do not render
        if(!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE)) return;

        // enabled -> print the form element and the javascript for key shortcuts if needed
        if(getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED)) {
            // The clicked field is written only when the button is enabled, so a disabled button
            // posts no clicked value. The alert, confirm and one-time script below still render
            // while the button is disabled but visible.
            out.write("<input type=hidden ");
            out.write(" name='" + computeAbsolutePath(IActionWidget.PROPERTY_CLICKED) + "'");
            out.write(" value='" + getPropertyAsInt(IActionWidget.PROPERTY_CLICKED) + "'>");
            if(!getPropertyAsString(IActionWidget.PROPERTY_ACCESSKEY).equals("")) {
                out.write("<script>");
                out.write("registerShortcut(\"" + getPropertyAsString(IActionWidget.PROPERTY_ACCESSKEY) + "\", \"" + m_sId + "\", \"onclick\");");
                out.write("</script>");
            }
            Map optionsMap = (Map)getProperty(IActionWidget.PROPERTY_OPTIONS);
            if(optionsMap.size() > 0) {
                out.write("<input type=hidden ");
                out.write(" name='" + computeAbsolutePath(IActionWidget.PROPERTY_SELECTED_VALUE) + "'>");
            }
        }
        renderAlertConfirmOnTimeJS(out);
    }

    protected void renderAlertConfirmOnTimeJS(Writer out) throws IOException {
        String sAlert = getPropertyAsString(IActionWidget.PROPERTY_ALERT);
        String sConfirm = getPropertyAsString(IActionWidget.PROPERTY_CONFIRM);
        String sOneTimeJS = getPropertyAsString(IActionWidget.PROPERTY_ONE_TIME_JS);

        // Alert option was specified: show an alert in this case
        if(!sAlert.equals("")) {
            out.write("<script>");
            out.write("alert('"+ StringUtils.escapeForJS(sAlert) +"');");
            out.write("</script>");
            setProperty(IActionWidget.PROPERTY_ALERT, "");

        // Confirm option was specified: render the confirmation fields and
        // a delayed confirm dialog box that clicks the button when accepted
        } else if(!sConfirm.equals("")) {

            out.write("<input type=hidden ");
            out.write(" name='" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "' value='false'>");
            out.write("<input type=hidden ");
            out.write(" name='" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRM_STAGE) + "' value='" + getPropertyAsInt(IActionWidget.PROPERTY_CONFIRM_STAGE) + "'>");
            out.write("<script>\n");

            // Defensive measure: don't forget to escape any quote in this script
            out.write(
                            "delayedEval('" +
                                StringUtils.escapeForJS(
                                    "var res = " + (getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRM_WITH_OK) ? "" : "!") + "confirm(\"" + StringUtils.escapeForJS(sConfirm) + "\");\n" + 
                                    "if(res) {\n" +
                                    "    getElement(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "\").value = \"true\" ;\n" +
                                    "    getElement(\"" + m_sId + "\").fireEvent(\"onclick\");\n" +
                                    "}\n" +
                                    "else {\n" +
                                    "    getElement(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "\").value = \"false\" ;\n" +
                                    "    getElement(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRM_STAGE) + "\").value = -1 ;\n" +
                                    "}\n") + "');"
            );
            out.write("</script>");
            setProperty(IActionWidget.PROPERTY_CONFIRM, "");

        } else if(!sOneTimeJS.equals("")) {
            out.write("<script>\n");
            out.write(sOneTimeJS);
            out.write("</script>");
            setProperty(IActionWidget.PROPERTY_ONE_TIME_JS, "");
        }
    }

    public String getWidgetTypeForRendering() {
        return "rendering/AbstractButtonWidget";
    }

    // render once the javascript needed for the buttons
    protected void _renderForType(Writer out) throws Exception {
        out.write("<script src=\"/js/includefiles/ccd_rendering/abstractbuttonwidget_js_include.jsp\"></script>\n");
        out.write("<script src=\"/ccd_rendering/abstractbuttonwidget.js\"></script>\n");
    }

    // getButtonId returns the id of this button widget. It's meant to be 
    // used for the keyboard shortcut or by dynamic 
    // scripts using the element directly
    public String getButtonId() {
       return m_sId;
    }

    // getOnclick renders the 'onclick' attribute of the handling button
    // this increases the clicked value, submits the form and shows the
    // options dropdown if options are defined
    protected String getOnclick() {
        return getOnclick("");
    }

    /**
     * The new clicked value is fixed when the markup is built. For example, clicked 3 renders a
     * script that sets the field to "4".
     */
    protected String getOnclick(String sExtraOnclickJS) {
        String sOnclickJS = "";

        // what happens on a button click is not handled by the template but by this class
        // Pre-calculate the js code snippets that do the button's job and use it depending on our optional options.
        String sIncrementClickedJS = " setEltValue(" +
            "\"" + computeAbsolutePath(IActionWidget.PROPERTY_CLICKED) + "\", " + 
            "\"value\", \"" + (1 + getPropertyAsInt(IActionWidget.PROPERTY_CLICKED)) + "\"); ";

        boolean bSubmitAlternateDefined = !getPropertyAsString(IActionWidget.PROPERTY_SUBMIT_ALTERNATE).equals("");
        String sSubmitFormJS = " " + (bSubmitAlternateDefined ? getPropertyAsString(IActionWidget.PROPERTY_SUBMIT_ALTERNATE) : "submitForm();");

        // If no options are defined, simply have the clicked value incremented and submit the form. 
        // If options are defined: plug in the showDropDown js method in front of the default onclick processing 
        // so that the clicked value is incremented later when the selection is made.
        Map optionsMap = (Map)getProperty(IActionWidget.PROPERTY_OPTIONS);
        // The pieces are always joined with "; ", even when the extra script is empty; the
        // resulting empty statement is legal JavaScript.
        if(optionsMap.size() > 0) {
            String[] asOptionValues = DropDownWidget.getOrderedOptionValues(optionsMap, (Map)getProperty(IActionWidget.PROPERTY_ORDERED_OPTIONS), m_ctx);
            String[] asOptionNames  = DropDownWidget.getOrderedOptionNames(asOptionValues, optionsMap);

            String sSelectedValueEltName = computeAbsolutePath(IActionWidget.PROPERTY_SELECTED_VALUE);
			String sNamesJS = buildJSArray(asOptionNames);
			String sValuesJS = buildJSArray(asOptionValues);
            sOnclickJS =
                // call the Javascript function, finish with semicolon
                " showDropDown(this, " +
                // dropdown inputElement id
                "\"" + sSelectedValueEltName + "\", " +
                // option names array and option value array definition
				sNamesJS + ", " + sValuesJS + ", " +
                // the script is passed double quoted, so its own double quotes are replaced
                "\"" + 
                    StringUtils.replaceString(
                        // semicolon-separated javascript instructions
                        sIncrementClickedJS +
                        "; " + 
                        sExtraOnclickJS +
                        "; " +
                        sSubmitFormJS, 
                    "\"", "|||") + 
                    "\"); ";
        } else {
            sOnclickJS =
                sIncrementClickedJS +
                "; " + 
                sExtraOnclickJS +
                "; " +
                sSubmitFormJS;
        }
        return sOnclickJS;
    }

    protected String buildJSArray(String[] as) {
        StringBuffer sb = new StringBuffer();
        // {"a","b"} gives new Array("a", "b", -1, -1), and an empty array gives new Array(-1, -1).
        // With at least two arguments, JavaScript never reads the call as an array length.
        sb.append("new Array(");
        for(int i = 0 ; i < as.length ; i++) {
            sb.append("\"" + StringUtils.escapeForJS("" + as[i]) + "\"");
            if(i < as.length - 1) sb.append(", ");
        }
 
        // separator before the trailing elements
        if( as.length > 0 ) sb.append(", ");
        
        // trailing -1 elements closing the array
        sb.append("-1, -1");
        sb.append(")");
        
        return sb.toString();
    }
}
