package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Renders a html form DropDown list.
 */
public class DropDownWidget extends AbstractWidget {

    public static final String copyright =
    	"Licensed Material - Property of Example Corp. - All Rights Reserved.";
    	
    private static Logger logger = Logger.getLogger(DropDownWidget.class.getName());

    /**
     * The id comes from the instance hash code, not the widget path. Each instance keeps it for
     * its lifetime.
     */
    private String m_sId = "dropdownwidget_" + hashCode();

    /**
     * Widget property ENUMERATION: The accesskey
     */
    public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName("accesskey");
    
    /**
     * Widget property ENUMERATION: Is visible ?
     */
     public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
    
    /**
     * Widget property ENUMERATION: Onchange event
     */
    public static final IPropertyName PROPERTY_ONCHANGE  = new PropertyName("onchange");
    
    /**
     * Widget property ENUMERATION: Extra attributes of the select tag
     */
    public static final IPropertyName PROPERTY_EXTRA  = new PropertyName("extra");

    /**
     * Widget property ENUMERATION: The currently selected value (Caution: not the label !)
     */
    public static final IPropertyName PROPERTY_SELECTED_VALUE = 
        new PropertyName("selectedValue");
        
    /**
     * Widget property ENUMERATION: Enabled state
     */
    public static final IPropertyName PROPERTY_ENABLED = 
        new PropertyName("enabled");

    /**
     * Widget property ENUMERATION: The current options
     */
    public static final IPropertyName PROPERTY_OPTIONS = 
        new PropertyName("options");

    /**
     * Widget property ENUMERATION: The Ordered array of values to render
     */
    public static final IPropertyName PROPERTY_ORDERED_OPTIONS = 
        new PropertyName("orderedOptions");

    /**
     * Returns the id used to render the widget.
     * Although the widget is unique within the web page, several rendering
     * may occur concurrently from a separate widget renderer. So the
     * full path to the widget cannot be used to identify an object on the
     * page. It is instead advised to use this id.
     * @return the unique widget identifier
     */
    public String getDomId() {
        return m_sId;
    }

	/**
	 * Returns an array of option/values strings, arranged in the desired order.
	 * @param optionsMap a map with values as keys, and options (labels) as values
	 * @param orderedOptionsMap an orderedt map with positions as keys and values as values
	 * @param ctx the austin context
	 * @return an array of values arranged in the (arbitrary) order desired by the user.
	 * If the ordered map is null, the order of a LinkedMap of options is kept;
	 * otherwise the values are sorted by label for the context locale.
	 */
	public static String[] getOrderedOptionValues(Map optionsMap, Map orderedOptionsMap, AustinContext ctx) {
		String[] asOptionValues;

		// Keys must be the strings "0" to "n-1", where n is the map size. A missing key leaves a
		// null in the array, which fails later in equals during rendering.
		if (orderedOptionsMap != null) {
			// If the value list is explicitely ordered, respect that order
			int size = orderedOptionsMap.size();
			asOptionValues = new String[size];
			for (int i = 0; i < size; i++)
				asOptionValues[i] = 
					(String)orderedOptionsMap.get(i + "");
		} else if (optionsMap instanceof LinkedMap) {
			// If the value map is a LinkedMap, respect that order
			int size = optionsMap.size();
			// LinkedMap.get(int) returns the key at that insertion index, so the values keep their
			// insertion order.
			asOptionValues = new String[size];
			for (int i = 0; i < size; i++)
				asOptionValues[i] = 
					(String)((LinkedMap)optionsMap).get(i);
		} else {
			// Otherwise, sort by alphabet/locale
			List result = SortingHelper.sortMapByValue( optionsMap, ctx.getLocaleContext().getLocale() );
			asOptionValues = new String[result.size()];
			for (int i = 0; i < result.size(); i++) {
				Map.Entry entry = (Map.Entry)result.get(i);
				asOptionValues[i] = 
					String.valueOf(entry.getKey());
			}
		}
		return asOptionValues;
	}
	
	/**
	 * Returns an array of option names corresponding to the option values
	 * @param asOptionValues the options values
	 * @param optionsMap a map of values vs names
	 * @return the value's name
	 */
	public static String[] getOrderedOptionNames(String[] asOptionValues, Map optionsMap) {
		// The result is aligned index by index with asOptionValues. A value absent from the map
		// gives a null name.
		String[] asOptionNames = new String[asOptionValues.length];
		for (int i = 0; i < asOptionValues.length; i++) {
			asOptionNames[i] = 
				(String)optionsMap.get(asOptionValues[i]);
		}
		return asOptionNames;
	}
	
    /**
     * Initialise rendering (not called at deserialisation)
     */
    protected void _init() throws Exception {
        // A mutable empty map is the default, so callers can render before any options are
        // supplied. A null ordered map falls back to LinkedMap order or locale sorting.
        setProperty( PROPERTY_OPTIONS, new HashMap());
        setProperty( PROPERTY_EXTRA, "");
        setProperty( PROPERTY_ENABLED, Boolean.TRUE );
        setProperty( PROPERTY_ORDERED_OPTIONS, null );
        setProperty( PROPERTY_SELECTED_VALUE, "" );
        setProperty( PROPERTY_ACCESSKEY, null );
        setProperty( PROPERTY_VISIBLE, true );
    }

    /**
     * Any property change invalidates the widget.
     * @param pn the property to modify
     * @param oValue the new value
     * @param f Cached hint for contextual properties 
     * @throws java.lang.Exception
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
        throws Exception {
        // All properties affect the output, so every change simply invalidates the widget.
        invalidate();
    }

    /**
     * Renders the widget as a html select.
     * @param out a <code>Writer</code> value
     * @exception Exception if an error occurs
     */
    protected void _render(Writer out) throws Exception {
        // When invisible, nothing is written at all, including the accesskey script.
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
            return;
        }
        String sSelectedValue = getPropertyAsString(PROPERTY_SELECTED_VALUE);
        Map optionsMap = (Map)getProperty(PROPERTY_OPTIONS);
        Map orderedOptionsMap = (Map)getProperty(PROPERTY_ORDERED_OPTIONS);
        boolean enabled = getPropertyAsBoolean(PROPERTY_ENABLED);

        String[] asOptionValues = getOrderedOptionValues(optionsMap, orderedOptionsMap, m_ctx);
        String[] asOptionNames = getOrderedOptionNames(asOptionValues, optionsMap);
        
        // selects the first option when empty (not empty only if value specified...)
        if (sSelectedValue.equals("")&&asOptionValues.length>0)
            sSelectedValue = asOptionValues[0];
            
        // Output the select header
        out.write("<select class=\"form\" id=\"" + m_sId + "\"");
        // The onchange handler is wrapped in single quotes, which is why the JS-safe form is used.
        out.write(" onchange='"+ getPropertyAsJSSafeString(PROPERTY_ONCHANGE)+ "' ");    	
		out.write( getPropertyAsString(PROPERTY_EXTRA) ); 
        // The field name is the absolute path of selectedValue, so the posted choice updates that
        // property.
        out.write(" name='" + computeAbsolutePath(PROPERTY_SELECTED_VALUE) + "' ");
        out.write( enabled ? "" : "disabled");
        out.write(">\n"); 

        // Output the select options content
        for (int i = 0; i < asOptionValues.length; i++) {
            // Selection matches on the value, not the label. For example, with selectedValue "2",
            // the option whose value is "2" is marked.
            boolean selected = asOptionValues[i].equals(sSelectedValue);
            out.write("<option value='" 
                + StringUtils.escapeForHTML(asOptionValues[i])
                + "' " 
                + (selected ? " selected " : "")
                + ">");
            out.write(StringUtils.escapeForHTML(asOptionNames[i]));
            out.write("</option>");
        }
        
        // Output the select footer
        out.write("</select>");

		String js = "";
		
		// Registers a keyboard shortcut that focuses this select by its DOM id.
		if (getProperty(PROPERTY_ACCESSKEY) != null) {
			js += "setEltValue('"+m_sId+"', 'safeFocus', getSafeFunction('safeFocus'));";
			js += "registerShortcut(\""+getProperty(PROPERTY_ACCESSKEY)+"\", \""+m_sId+"\", \"safeFocus\");";
		}
		
		// The script span is emitted only when there is something to run.
		if (!"".equals(js)) {
			out.write("<span refresh='true'><script>\n");
			out.write(js);
			out.write("</script></span>\n");
		}
    }
}
