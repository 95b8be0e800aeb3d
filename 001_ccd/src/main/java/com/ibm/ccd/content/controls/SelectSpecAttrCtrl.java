package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Spec attribute picker used in place of the attribute drop-down: a read-only field showing the
 * chosen attribute path and a button that opens the spec attribute selection page for the source
 * catalog. The selection page writes the chosen attribute option (the flattened attribute, the
 * same value the drop-down submits) into the hidden field named after the control, and its path
 * into the field named name + "_path".
 */
public class SelectSpecAttrCtrl extends InputCtrl
{
    /** suffix of the field that holds the path of the chosen attribute */
    public static final String PATH_SUFFIX = "_path";

    /**
     * The value stays -1 until setSourceCtgId is called, and the popup URL then carries ctg_id=-1.
     */
    private int _sourceCtgId = -1;

    private int _selectAttributeGroupType = 0;

    public SelectSpecAttrCtrl(AustinContext ctx, String name)
    {
        super(ctx, name);
    }

    /**
     * Sets the catalog whose spec attributes are offered.
     */
    public void setSourceCtgId(int ctgId)
    {
        _sourceCtgId = ctgId;
    }

    /**
     * Sets which attribute groups the selection page offers.
     */
    public void setSelectAttributeGroupType(int selectAttributeGroupType)
    {
        _selectAttributeGroupType = selectAttributeGroupType;
    }

    /**
     * The submitted value is the chosen attribute option.
     */
    public void init(String[] values)
    {
        defaultInit(values);
    }

    public String getJSName()
    {
        return "select_spec_attr_ctrl";
    }

    /**
     * JS expression of the chosen attribute option.
     */
    public Exp getAttributeOption()
    {
        return new Exp(getJSHandle() + ".value");
    }

    /**
     * JS expression of the path of the chosen attribute.
     */
    public Exp getAttributePath()
    {
        return new Exp(getPathJSHandle() + ".value");
    }

    private String getPathJSHandle()
    {
        // This handle uses dotted access, so the form must be set and the control name must be
        // usable as a JavaScript identifier.
        return "document." + getForm().getName() + "." + getName() + PATH_SUFFIX;
    }

    public String toString()
    {
        String value = StringUtils.checkString(getValue(), "");
        StringBuffer buf = new StringBuffer();
        buf.append("<table style='display:inline' border='0' cellspacing='0' cellpadding='0'><tr>");
        buf.append("<td valign=top nowrap>");
        buf.append("<input type=\"hidden\" name=\"" + StringUtils.escapeForHTML(getName())
                   + "\" value=\"" + StringUtils.escapeForHTML(value) + "\">");
        buf.append("<input class=\"form\" type=\"text\" readonly name=\""
                   + StringUtils.escapeForHTML(getName() + PATH_SUFFIX) + "\" value=\"\">");
        buf.append("</td><td>");

        // Bracket access is written with &#x27; because the handle goes inside a single-quoted
        // onClick attribute. The browser decodes the entity to a quote before it runs the script.
        String optionHandle = "document." + getForm().getName() + "[&#x27;" + getName() + "&#x27;]";
        String pathHandle = "document." + getForm().getName() + "[&#x27;" + getName() + PATH_SUFFIX + "&#x27;]";
        buf.append(UtilBean.getSubmitButtonJS(_ctx,
                       _ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
                       _ctx.getMessage(ResourceList.SELECTBEANS_SELECT_SPEC_ATTRIBUTE).toString(),
                       "onClick='var attr_win = openTrigoPopupWin(\""
                           + Tools.getURL(_ctx, ResourceList.PAGE_OBJ_SELECT_SPEC_ATTRIB)
                           + "?ctg_id=" + _sourceCtgId
                           + "&attr_group_type=" + _selectAttributeGroupType
                           + "&option_handle=" + optionHandle
                           + "&path_handle=" + pathHandle
                           + "\"); return false;'",
                       true,
                       null));
        buf.append("</td></tr></table>");
        return buf.toString();
    }
}
