/*
 * Describes one clickable action that sends a spec id and a spec type to the page
 * ResourceList.PAGE_OBJ_SPEC_TREE under the command edit. An instance is built from explicit
 * values or from request parameters. getJsSubmit and the getSubmit overloads render a call to
 * editspec_webaction, taking each argument from the stored field unless an Exp was set for it. The
 * spec type, unlike the id, is quoted as a script string when taken from the field. The static
 * getForm, getJSAction and getFormAndJS methods hand FORM_NAME, JS_FCT_NAME and the same two
 * parameter names to the inherited builders, which produce the form and function those calls
 * reference.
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

public class EditSpecWA extends WebAction
{
    /**
     * Name the rendered calls pass as document.<name>; getForm is given the same value, so the
     * form and the calls agree.
     */
    public static final String FORM_NAME = "editspec_webaction_form";
    public static final String JS_FCT_NAME = "editspec_webaction";

    /**
     * Command and page passed to getForm; they are static and non-final, so reassigning them
     * affects every form built later.
     */
    public static String DOIT = "edit";
    public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;


    private static String ALT = "Edit Spec";
    /**
     * Message key both constructors resolve through the context to set the alt text.
     */
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITSPEC";
    private static String BUTTON_STRING = "null";
    /**
     * Default target for getForm(ctx, bl) and getFormAndJS; only the three-argument getForm
     * overrides it.
     */
    private static String TARGET = null;


    /**
     * Used as request parameter names, as _expMap keys and as the field list for the form and
     * script builders.
     */
    private static final String SPECID_PARAM_NAME = "specid";
    private static final String SPEC_TYPE_PARAM_NAME = "spec_type";


    private int _specid;
    /**
     * Kept as a string and rendered quoted, whereas _specid is rendered as a bare number.
     */
    private String _specType;


    /**
     * _ctx must be set before the icon and alt lookups because both go through it, so ctx must not
     * be null.
     */
    public EditSpecWA(AustinContext ctx, int specid, String specType)
    {
        _specid = specid;
        _specType = specType;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }


    public EditSpecWA(AustinContext ctx, HttpServletRequest request)
    {
        // The id goes through Checks.checkSpecId; the type goes through StringUtils.checkString
        // with an empty-string fallback argument.
        _specid = Checks.checkSpecId(request.getParameter(SPECID_PARAM_NAME));
        _specType = StringUtils.checkString(request.getParameter(SPEC_TYPE_PARAM_NAME), "");
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    public int getSpecid(){return _specid;}

    /**
     * Changing the int has no effect on output once an Exp is stored for specid, since the
     * renderers check _expMap first.
     */
    public void setSpecid(int specid){_specid = specid;}

    public void setSpecid(Exp specid){_expMap.put(SPECID_PARAM_NAME, specid);}

    public String getSpecType(){return _specType;}

    public void setSpecType(String specType){_specType = specType;}

    /**
     * An Exp stored here is inserted as its toString text without surrounding quotes, so it must
     * itself yield valid script.
     */
    public void setSpecType(Exp specType){_expMap.put(SPEC_TYPE_PARAM_NAME, specType);}


    public String getJsSubmit()
    {
        // With no Exp, the spec type is escaped for HTML, then for script, and wrapped in single
        // quotes. Example: id 12 and type ITEM with no confirm give return
        // editspec_webaction(document.editspec_webaction_form,12,'ITEM'); and a confirm message
        // adds a guard that returns false when the user cancels.
        return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SPECID_PARAM_NAME) == null ? ""+_specid:_expMap.get(SPECID_PARAM_NAME).toString()) + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ""+StringUtils.escapeForHTMLNoPreserve(_specType):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()) + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")+ ");";
    }



    /**
     * Wraps the same call in an onclick attribute, adds tabindex only when _tabIdx is not 32768,
     * adds oncontextmenu, and passes these with the stored image map, alt text and button string
     * to UtilBean.getSubmitButtonJS.
     */
    public String getSubmit(boolean bButton)
    {
        return (UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                    (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")
                    + " oncontextmenu=\"" + (getContextMenu() != null ? ("'"+getContextMenu()+"'") : "") + "\""
                    + " onclick=\"" + (getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SPECID_PARAM_NAME) == null ? ""+_specid:_expMap.get(SPECID_PARAM_NAME).toString()) + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ""+StringUtils.escapeForHTMLNoPreserve(_specType):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()) + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")+ ");\"",
                                            bButton,
                                            _btnStr));
    }



    /**
     * Identical to getSubmit(boolean) except that the caller's image map replaces _imageMap.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return (UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
                    (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")
                    + " oncontextmenu=\"" + (getContextMenu() != null ? ("'"+getContextMenu()+"'") : "") + "\""
                    + " onclick=\"" + (getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SPECID_PARAM_NAME) == null ? ""+_specid:_expMap.get(SPECID_PARAM_NAME).toString()) + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ""+StringUtils.escapeForHTMLNoPreserve(_specType):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()) + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")+ ");\"",
                                            bButton,
                                            _btnStr));
    }



    /**
     * Renders a text link: an anchor with an empty href whose onclick returns the function's
     * result, so a false result or a cancelled confirm stops the link. The text passes through
     * preserveSpaceRuns.
     */
    public String getSubmit(String text)
    {
        return ("<a href=''"
                    + (_tabIdx != 32768 ? "tabindex="+_tabIdx+" " : "")
                    + " oncontextmenu=\"" + (getContextMenu() != null ? ("'"+getContextMenu()+"'") : "") + "\""
                    + " onclick=\"" + (getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "") + "return " + JS_FCT_NAME +"(document." + FORM_NAME + ","
                                                     + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + StringUtils.escapeForJS(_expMap.get(SPECID_PARAM_NAME) == null ? ""+_specid:_expMap.get(SPECID_PARAM_NAME).toString()) + ( (_expMap.get(SPECID_PARAM_NAME) == null) ? "" : "") + ","
                                                     + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "") + StringUtils.escapeForJS(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? ""+StringUtils.escapeForHTMLNoPreserve(_specType):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()) + ( (_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? "'" : "")+ ");\">"
                                            + StringUtils.preserveSpaceRuns(text) + "</a>");
    }


    /**
     * The parameter list keeps spec id before spec type, the same order in which the rendered
     * calls pass their arguments.
     */
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        return getForm(ctx, new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }

    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        return getForm(ctx, new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
    }

    /**
     * Generates the editspec_webaction function from the parameter list; the boolean overload also
     * forwards setUpBackLink.
     */
    public static String getJSAction()
    {
        return getJSAction(new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getJSAction(boolean setUpBackLink)
    {
        return getJSAction(new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Joins the form from getForm(ctx, bl) with the script function, so the default TARGET applies
     * to these overloads.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        return getForm(ctx, bl) + getJSAction(new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
     * Passes jsSubmitFunction to the inherited getJSAction together with the parameter list and
     * function name.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        return getForm(ctx, bl) + getJSAction(new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        return getForm(ctx, bl) + getJSAction(new String[]{SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }


}
