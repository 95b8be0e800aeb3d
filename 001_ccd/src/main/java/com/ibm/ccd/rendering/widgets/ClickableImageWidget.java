package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;

/**
 * Clickable Image - an image rendered inside an anchor that works like a button.
 */
public class ClickableImageWidget extends AbstractButtonWidget {
    public static final String copyright = "Licensed Material - Property of Example Widgets , 5724-I68. Copyright Example Widgets 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Widgets.";

    private static Logger logger = Logger.getLogger(ClickableImageWidget.class.getName());

    /**
     * property [ common, String ] : if this is present, it will be rendered into the HTML as the Image's tooltip
     */
    public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");

    /**
     * property [ common, String ] : extra code put into the anchor's HTML
     */
    public static final IPropertyName PROPERTY_EXTRA = new PropertyName("extra");

    /**
     * property [ common, String ] : image border width
     * Default=0
     */
    public static final IPropertyName PROPERTY_BORDER = new PropertyName("border");

    /**
     * property [ common, String ] : image URL
     */
    public static final IPropertyName PROPERTY_SRC = new PropertyName("src");

    /**
     * property [ common, String ] : image width
     */
    public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");

    /**
     * property [ common, String ] : image height
     */
    public static final IPropertyName PROPERTY_HEIGHT = new PropertyName("height");

    /**
     * property [ common, String ] : image alignment
     * Default=absmiddle
     */
    public static final IPropertyName PROPERTY_ALIGN = new PropertyName("align");


    /**
     * property [ common, String ] : javascript to execute when button is clicked
     */
    public static final IPropertyName PROPERTY_JAVASCRIPT_ONCLICK = new PropertyName("javascript_onclick");

    /**
     * The id of the img element, returned by getImgEltId. It is fixed for the widget's lifetime.
     */
    private String m_sId = "clickableimagewidget_" + hashCode();

    public String getImgEltId() {
        return m_sId;
    }

    /**
     * Border "0" and align "absmiddle" are the documented defaults. A null javascript_onclick
     * selects the getOnclick() handler in _render.
     */
    protected void _init() throws Exception {
        super._init();

        setProperty(PROPERTY_BORDER, "0");
        setProperty(PROPERTY_SRC, "");
        setProperty(PROPERTY_WIDTH, "");
        setProperty(PROPERTY_HEIGHT, "");
        setProperty(PROPERTY_ALIGN, "absmiddle");
        setProperty(PROPERTY_EXTRA, "");
        setProperty(PROPERTY_JAVASCRIPT_ONCLICK, null);
    }


    protected void _render(Writer out) throws Exception {
        // The base output is written before the visibility check, so it appears even for a hidden
        // image.
        super._render(out);

        // return if button should not be visible!
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
            return;

        getPropertyAsInt(PROPERTY_CLICKED);

        // check if there is a submit alternate defined
        boolean bSubmitAlternateDefined = true;
        if (getPropertyAsString(PROPERTY_SUBMIT_ALTERNATE).equals(""))
            bSubmitAlternateDefined = false;

        boolean bEnabled = getPropertyAsBoolean(PROPERTY_ENABLED);
        // The hand cursor is shown only when enabled. A disabled image gets an empty style.
        String style = bEnabled ? "cursor:hand" : "";

        // -----------------------------------
        // render out the button (with an IMG)
        // -----------------------------------

        String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
        String sWidth = getPropertyAsString(PROPERTY_WIDTH);
        String sHeight = getPropertyAsString(PROPERTY_HEIGHT);

        if (!sTooltip.equals("")) out.write("<map title=\""+StringUtils.escapeForHTML(sTooltip)+"\">");
        // tabindex and the keydown handler make the anchor reachable and clickable from the
        // keyboard.
        out.write("<a tabindex=0 onkeydown='keyboardClick(this)' id='" + getButtonId() + "' ");

        // extra handler code
        out.write("" + getProperty(PROPERTY_EXTRA) + "");


        // A non-null javascript_onclick is written even when disabled. Otherwise a disabled image
        // gets no onclick at all, unlike ButtonWidget, which always writes one.
        Object jsOnClick = getProperty(PROPERTY_JAVASCRIPT_ONCLICK);
        if (jsOnClick != null) {
            out.write("onclick='"+jsOnClick+"' ");
        } else if (bEnabled) out.write(" onclick='" + getOnclick() + "' ");

        // image section
        out.write(" ><span id='" +computeAbsolutePath("_img")+ "' style=\""+ style+ "\">");
        out.write("<img id=" + getImgEltId() + " src=\"");

        out.write("" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_SRC)) + "");
        out.write("\" name=\"" + computeAbsolutePath("img") + "\"");

        // Width and height are written unquoted and only when non-empty, so a value containing a
        // space would end the attribute early.
        if (!sWidth.equals(""))
            out.write(" width=" + sWidth);
        if (!sHeight.equals(""))
            out.write(" height=" + sHeight);
        // Border and align are concatenated as raw objects, so a null value would render as the
        // text "null".
        out.write(" border=");
        out.write("" + getProperty(PROPERTY_BORDER) + "");
        out.write(" align=");
        out.write("" + getProperty(PROPERTY_ALIGN) + "");
        out.write("></span></a>");

        if (!sTooltip.equals("")) out.write("</map>");

    }
}
