package com.ibm.ccd.rendering.interfaces;

/**
 * Property names for column widgets, plus the column's editor function.
 */
public interface IColWidget extends IWidget
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
     * The maximum length to be rendered in the corresponding input tags.
     */
    public final static IPropertyName PROPERTY_MAXLENGTH = new PropertyName("maxLength");

    /**
     * The value for rendering html tags with width tag.
     */
    public final static IPropertyName PROPERTY_WIDTH = new PropertyName("width");

    /**
     * Column number assigned
     */
    public final static IPropertyName PROPERTY_COLNUMBER = new PropertyName("colNumber");

    /**
     * Column id assigned
     */
    public final static IPropertyName PROPERTY_COLID = new PropertyName("colId");
    
    /**
     * Gives the value that this cell should render as the header value
     */
    public final static IPropertyName PROPERTY_LABEL = new PropertyName("label");

    /**
     * Whether the column is visible.
     */
    public final static IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

/**
 * @return the JavaScript editor function of this column
 */
String getEditorJSFct();
}
