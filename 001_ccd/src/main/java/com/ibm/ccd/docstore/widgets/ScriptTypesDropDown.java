package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;

import java.io.Writer;
import java.util.HashMap;

/**
 * Drop down for script lists. Outputs a drop down for script types.
 */
public class ScriptTypesDropDown extends AbstractWidget {
	
	public static final String copyright = "Licensed Material - Property of IBM "
	 	+", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users "
		+"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
		+"Contract with IBM Corp.";
	
	/** 
	 * Logger
	 **/
	protected static Logger logger = Logger.getLogger(ScriptSearchWidget.class.getName());
	
	/**
	 * Property which is the selected value of the drop down.
	 */
	public static final IPropertyName PROPERTY_SELECTED_VALUE = new PropertyName("selectedValue");

	/**
	 * Whether or not this control is enabled.
	 */
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

	
	/**
	 * Type of the widget.
	 */
	protected DropDownWidget wTypes;
	public static final IWidgetName WIDGET_WTYPES = new WidgetName("wTypes","TYP","rendering/DropDownWidget");
		
	
	/*
	 * Initialize widget.  Constructs subwidgets and sets them as one's sublayout.
	 */	
	protected void _init() throws Exception {

	    wTypes = (DropDownWidget)buildWidget(WIDGET_WTYPES);
	    wTypes.setProperty(DropDownWidget.PROPERTY_OPTIONS,getTypes());

	    // The selected value is linked both ways, so the parent can read the user's choice and
	    // also set it, as showLastModified does with "*".
	    this.pullPropertyFromWidget(PROPERTY_SELECTED_VALUE,wTypes,DropDownWidget.PROPERTY_SELECTED_VALUE);
	    this.pushPropertyToWidget(PROPERTY_SELECTED_VALUE,wTypes,DropDownWidget.PROPERTY_SELECTED_VALUE);
	    this.pushPropertyToWidget(PROPERTY_ENABLED,wTypes,DropDownWidget.PROPERTY_ENABLED);	    
	} // _init	

	
    /**
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
     */
    protected void _render(Writer out) throws Exception {
    	wTypes.render(out,this);
    }	
    
    /**
     * Returns the script types keyed by their database value, plus a wildcard entry.
     */
    protected HashMap getTypes() {
        HashMap hm = new HashMap();
        ScriptTypeEnum [] aTypes = ScriptTypeEnum.getEnums();
        // "*" is the wildcard key used for any type by the search widget's reset.
        hm.put("*","* Any");
		for (int x = 0; x < aTypes.length; x++) {
			// Each entry is keyed by the type's db value, so the selected value passed on as type
			// criteria is that db value.
			hm.put(aTypes[x].db,aTypes[x].toString(m_ctx));
		}
        return hm;
    }    	
}
