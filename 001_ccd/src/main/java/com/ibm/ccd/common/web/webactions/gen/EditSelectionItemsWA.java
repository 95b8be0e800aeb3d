/*
 * Describes one clickable action that sends a catalog id and a selection id to the page
 * ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY under the command edit_selection_items. An instance is
 * built either from explicit ids or from request parameters. Its getJsSubmit and getSubmit methods
 * render a call to the editselectionitems_webaction script function, passing the stored ints or,
 * where one has been set, an Exp for that parameter. The static getForm, getJSAction and
 * getFormAndJS methods pass FORM_NAME, JS_FCT_NAME and the parameter names to the inherited
 * builders. A page that renders these calls therefore needs their output too, because the calls
 * reference that form and that function by name.
 */
package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditSelectionItemsWA extends WebAction
{
    /**
     * Name the rendered calls pass as document.<name>; getForm receives the same value, so the
     * form it builds is the one the calls find.
     */
    public static final String FORM_NAME = "editselectionitems_webaction_form";
    /**
     * Script function name used in every rendered call and given to getJSAction when the function
     * itself is generated.
     */
    public static final String JS_FCT_NAME = "editselectionitems_webaction";

    /**
     * Command value handed to getForm together with ACTION; both are public and non-final, so
     * reassigning them changes every form built afterwards.
     */
    public static String DOIT = "edit_selection_items";
    public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;


    private static String ALT = "Modify Items In Selection";
    /**
     * Message key both constructors resolve through the context to set the alt text.
     */
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITSELECTIONITEMS";
    private static String BUTTON_STRING = "null";
    /**
     * Default target for getForm(ctx, bl) and getFormAndJS; only the three-argument getForm
     * replaces it with the caller's target.
     */
    private static String TARGET = null;


    /**
     * These names serve as request parameter names, as keys in _expMap and as the field list given
     * to getForm and getJSAction.
     */
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String SELECTION_ID_PARAM_NAME = "selection_id";


    /**
     * Plain values rendered only while no Exp is stored under the matching parameter name.
     */
    private int _catalogId;
    private int _selectionId;


    /**
     * _ctx is assigned before setIcon and setAlt because both lookups go through it, so ctx must
     * not be null.
     */
    public EditSelectionItemsWA(AustinContext ctx, int catalogId, int selectionId)
    {
        _catalogId = catalogId;
        _selectionId = selectionId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }


    public EditSelectionItemsWA(AustinContext ctx, HttpServletRequest request)
    {
        // Reads the ids under the same names listed for getForm, converting the raw strings
        // through Checks.
        _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
        _selectionId = Checks.checkSelectionId(request.getParameter(SELECTION_ID_PARAM_NAME));
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public int getCatalogId(){return _catalogId;}

    /**
     * Once an Exp is stored for this parameter the int no longer reaches the output, since the
     * renderers check _expMap first.
     */
    public void setCatalogId(int catalogId){_catalogId = catalogId;}

    /**
     * Stores an expression whose toString text replaces the catalog id in rendered calls;
     * _catalogId itself is left unchanged.
     */
    public void setCatalogId(Exp catalogId){_expMap.put(CATALOG_ID_PARAM_NAME, catalogId);}

    public int getSelectionId(){return _selectionId;}

    public void setSelectionId(int selectionId){_selectionId = selectionId;}

    public void setSelectionId(Exp selectionId){_expMap.put(SELECTION_ID_PARAM_NAME, selectionId);}


    public String getJsSubmit()
    {
        // With a confirm message set, the generated code returns false when the user cancels,
        // before the function runs. Example: catalog 5, selection 7, no confirm and no Exp give
        // return editselectionitems_webaction(document.editselectionitems_webaction_form,5,7); and
        // each value passes through escapeForJS.
        return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SELECTION_ID_PARAM_NAME) == null ? ""+_selectionId:_expMap.get(SELECTION_ID_PARAM_NAME).toString()) + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "")+ ");";
    }



    /**
     * Wraps the same call as getJsSubmit in an onclick attribute. It adds a tabindex only when
     * _tabIdx differs from 32768, plus an oncontextmenu attribute. These go, with the stored image
     * map, alt text and button string, to UtilBean.getSubmitButtonJS.
     */
    public String getSubmit(boolean bButton)
    {
        return (UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                    (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")
                    + " oncontextmenu=\"" + (getContextMenu() != null ? ("'"+getContextMenu()+"'") : "") + "\""
                    + " onclick=\"" + (getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SELECTION_ID_PARAM_NAME) == null ? ""+_selectionId:_expMap.get(SELECTION_ID_PARAM_NAME).toString()) + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + ");\"",
                                            bButton,
                                            _btnStr));
    }



    /**
     * Same as getSubmit(boolean) except that the caller's image map is used instead of the stored
     * _imageMap.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return (UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
                    (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")
                    + " oncontextmenu=\"" + (getContextMenu() != null ? ("'"+getContextMenu()+"'") : "") + "\""
                    + " onclick=\"" + (getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SELECTION_ID_PARAM_NAME) == null ? ""+_selectionId:_expMap.get(SELECTION_ID_PARAM_NAME).toString()) + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + ");\"",
                                            bButton,
                                            _btnStr));
    }



    /**
     * Renders a text link instead of a button: an anchor with an empty href whose onclick returns
     * the function's result, and whose text first goes through preserveSpaceRuns.
     */
    public String getSubmit(String text)
    {
        return ("<a href=''"
                    + (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")
                    + " oncontextmenu=\"" + (getContextMenu() != null ? ("'"+getContextMenu()+"'") : "") + "\""
                    + " onclick=\"" + (getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? ""+_catalogId:_expMap.get(CATALOG_ID_PARAM_NAME).toString()) + ( (_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SELECTION_ID_PARAM_NAME) == null ? ""+_selectionId:_expMap.get(SELECTION_ID_PARAM_NAME).toString()) + ( (_expMap.get(SELECTION_ID_PARAM_NAME) == null) ? "" : "") + ");\">"
                                            + StringUtils.preserveSpaceRuns(text) + "</a>");
    }


    /**
     * Both form builders list the parameters in the order the rendered calls pass their values,
     * catalog id first.
     */
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        return getForm(ctx, new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        return getForm(ctx, new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }

    /**
     * Generates the script function for JS_FCT_NAME; the boolean overload also forwards
     * setUpBackLink to the inherited builder.
     */
    public static String getJSAction()
    {
        return getJSAction(new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getJSAction(boolean setUpBackLink)
    {
        return getJSAction(new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Concatenates the form from getForm(ctx, bl) with the script function, so these overloads
     * always use the default TARGET.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        return getForm(ctx, bl) + getJSAction(new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * Passes jsSubmitFunction on to the inherited getJSAction along with the same parameter list.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        return getForm(ctx, bl) + getJSAction(new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return getForm(ctx, bl) + getJSAction(new String[]{CATALOG_ID_PARAM_NAME,SELECTION_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }


}
