package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

/**
 * A read-only image.
 */
public class PureImageWidget extends AbstractWidget {
    public final static String copyright =
        "Licensed Material - Property of Example Vendor "
            + ", 5724-I68. "
            + "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Vendor.";

    private static Logger logger =
        Logger.getLogger(PureImageWidget.class.getName());

    /**
     * Boolean property. Should this widget be rendered?
     */
    public final static IWidget.IPropertyName PROPERTY_VISIBLE =
        new IWidget.PropertyName("visible");

    public final static IWidget.IPropertyName PROPERTY_ACCESSKEY =
        new IWidget.PropertyName("accesskey");

    /**
     * Border size in pixels. This goes into the "border=" attribute.
     */
    public final static IWidget.IPropertyName PROPERTY_BORDER =
        new IWidget.PropertyName("border");

    /**
     * Where to find the image.
     */
    public final static IWidget.IPropertyName PROPERTY_SRC = new IWidget.PropertyName("src");

    /**
     * Alternative text if browser can't show the image.
     */
    public final static IWidget.IPropertyName PROPERTY_ALT = new IWidget.PropertyName("alt");

    /**
     * Image width
     */
    public final static IWidget.IPropertyName PROPERTY_WIDTH =
        new IWidget.PropertyName("width");

    /**
     * Image height
     */
    public final static IWidget.IPropertyName PROPERTY_HEIGHT =
        new IWidget.PropertyName("height");

    /**
     * Text alignment versus image.
     */
    public final static IWidget.IPropertyName PROPERTY_ALIGN =
        new IWidget.PropertyName("align");

    public final static IWidget.IPropertyName PROPERTY_VALUE =
        new IWidget.PropertyName("value");

    /**
     * Unique identifier for the image portion of the generated HTML element.
     */
    private String m_sId = "pureimagewidget_" + hashCode();

    /**
     * Same id that _render writes into the img tag's id attribute.
     */
    public String getImgEltId() {
        return m_sId;
    }

    /**
     * Sets the default property values.
     */
    protected void _init() throws Exception {
        // Empty width and height mean those attributes are left out at render; border and align
        // are always written.
        setProperty(PROPERTY_BORDER, "0");
        setProperty(PROPERTY_SRC, "");
        setProperty(PROPERTY_WIDTH, "");
        setProperty(PROPERTY_HEIGHT, "");
        setProperty(PROPERTY_ALIGN, "absmiddle");
        setProperty(PROPERTY_VISIBLE, true);
    }

    /**
     * Any property change invalidates the widget.
     */
    protected void _setProperty(IWidget.IPropertyName pn,
    Object oValue,
    IWidget.ISetPropertyFlag f)
        throws Exception {
        // Every property change marks the widget for re-render; the new value itself is not
        // inspected here.
        invalidate();
    }

    protected void _render(Writer out) throws Exception {
        // An invisible widget writes nothing at all, including the hidden value field below.
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
            return;

        String sWidth = getPropertyAsString(PROPERTY_WIDTH);
        String sHeight = getPropertyAsString(PROPERTY_HEIGHT);
        //
        // Note: We use a name here to be able to retrieve the object on the
        // client side
        //
        out.write(
            "<img id="
                + m_sId
                + " alt=\""
                + getPropertyAsString(PROPERTY_ALT)
                + "\" "
                + "src=\""
                + getPropertyAsString(PROPERTY_SRC));
        // The name is the widget's absolute path with IMG appended, so client-side code can find
        // the image by name.
        out.write("\" name=\"" + computeAbsolutePath(IMG) + "\"");
        // Width and height are written unquoted, as given.
        if (!sWidth.equals(""))
            out.write(" width=" + sWidth);
        if (!sHeight.equals(""))
            out.write(" height=" + sHeight);
        out.write(" border=");
        // Concatenating with "" lets any property type be written; a null value prints as null.
        out.write("" + getProperty(PROPERTY_BORDER));
        out.write(" align=");
        out.write("" + getProperty(PROPERTY_ALIGN));
        out.write(">");

        // Write out the hidden field as well 
        out.write("<input type=hidden");
        // The hidden field is named after the absolute path of PROPERTY_VALUE, and only its value
        // is HTML-escaped.
        out.write(
            " name='"
                + computeAbsolutePath(PROPERTY_VALUE)
                + "' value='"
                + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE))
                + "'");
        out.write(">\n");

    }

    /**
     * Suffix used with computeAbsolutePath to name the img element.
     */
    public static final String IMG = "img";

}
