package com.ibm.ccd.rendering.interfaces;

/**
 * A widget that can be marked done and then closed.
 */
public interface IClosableWidget extends IWidget
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
     * If the widget is done (will be closed on next render)
     */
    public final static IPropertyName PROPERTY_DONE = new PropertyName("done");

    /**
     * This property may contain some eval script that should be evaluated
     * after the form it belongs to is posted and before the page is
     * re-rendered,
     */
    public final static IPropertyName PROPERTY_JS_AFTER_POST = new PropertyName("js_after_post");
}
