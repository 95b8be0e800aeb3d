package com.ibm.ccd.rendering.interfaces;

/**
 * @see IWidget
 */
public interface IRowWidget extends IWidget
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
     * Property used for rows widget to establish whether the row is visible or not
     */
    public final static IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

    /**
     * Property used for rows widget to establish the row height
     */
    public final static IPropertyName PROPERTY_HEIGHT = new PropertyName("height");
    
    /**
     * The rows widget, and by default their cell child widgets, should be rendered as readonly text
     */
    public final static IPropertyName PROPERTY_READONLY = new PropertyName("readonly");

}
