package com.ibm.ccd.rendering.interfaces;

/**
 * Property names understood by action widgets such as buttons.
 */
public interface IActionWidget extends IWidget
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
     * Accesskey to to be used by client to jump to the
     * corresponding element.
     */
    public final static IPropertyName PROPERTY_ACCESSKEY = new PropertyName("accesskey");

    /**
     * Message for the client to display as an alert.
     */
    public final static IPropertyName PROPERTY_ALERT = new PropertyName("alert");

    public final static IPropertyName PROPERTY_CLICKED = new PropertyName("clicked");

    public final static IPropertyName PROPERTY_DONE = new PropertyName("done");

    public final static IPropertyName PROPERTY_CONFIRM = new PropertyName("confirm");

    /**
     * Kept separate from PROPERTY_CONFIRM and PROPERTY_CONFIRMED, which use different name
     * strings.
     */
    public final static IPropertyName PROPERTY_CONFIRM_STAGE = new PropertyName("confirm_stage");

    public final static IPropertyName PROPERTY_CONFIRMED = new PropertyName("confirmed");

    public final static IPropertyName PROPERTY_CONFIRM_WITH_OK = new PropertyName("confirmWithOk");

    public final static IPropertyName PROPERTY_EXIT_ON_CLICK = new PropertyName("exit_on_click");

    /**
     * Uses the same name string as ICellWidget.PROPERTY_ENABLED.
     */
    public final static IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    // JavaScript code meant to be run only once
    public final static IPropertyName PROPERTY_ONE_TIME_JS = new PropertyName("jsOneTime");

    // Optional alternate JavaScript submit function
    public final static IPropertyName PROPERTY_SUBMIT_ALTERNATE = new PropertyName("alternate_submit_function");

    /**
     * Whether the widget is visible.
     */
    public final static IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

    /**
     * Holds the current selected option in the case of drop down boxes,
     * could be used for other widget.
     */
    public final static IPropertyName PROPERTY_SELECTED_VALUE = new PropertyName("selectedValue");

    /**
     * Allows the programmer to customize the rendering of options
     */
    public final static IPropertyName PROPERTY_OPTIONS = new PropertyName("options");

    /**
     * The options in the order they should be rendered.
     */
    public final static IPropertyName PROPERTY_ORDERED_OPTIONS = new PropertyName("orderedOptions");
}
