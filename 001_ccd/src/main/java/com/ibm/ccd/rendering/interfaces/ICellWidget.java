package com.ibm.ccd.rendering.interfaces;

/**
 * Property names for a single cell widget.
 */
public interface ICellWidget extends IWidget
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
     * The current cell value.
     */
    public final static IPropertyName PROPERTY_VALUE = new PropertyName("value");

    /**
     * If 'false' disables this cell 
     **/
    public final static IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    /**
     * A handler function to be executed when the value of the cell
     * changes.
     */
    public final static IPropertyName PROPERTY_ONCHANGE = new PropertyName("onchange");

    /**
     * A special property used to control which lines are rendered in the 
     * <code>&lt;select ...&gt;</code> tag.
     */
    public final static IPropertyName PROPERTY_SELECTID = new PropertyName("selectId");

    /**
     * The type of the cell.
     */
    public final static IPropertyName PROPERTY_TYPE = new PropertyName("type");

    /**
     * Gives the list of ctg pages linked to this cell value.
     */
    public final static IPropertyName PROPERTY_LINKED_CTG = new PropertyName("linkedCtg");

    /**
     * Extra HTML to be rendered with the widget's tag.
     */
    public final static IPropertyName PROPERTY_HTML_EXTRA = new PropertyName("html_extra");
}
