/*
 * Builds the HTML and JavaScript for an edit-workflow-step action: a form holding four parameters,
 * a script function that fills and submits it, and button or link markup whose onclick calls that
 * function with this instance's values. An instance is filled either from constructor arguments or
 * from a request's parameters. Each parameter can instead be bound to an Exp through the setter
 * overloads, stored in _expMap, and rendering then emits that expression's text in place of the
 * field value. The generated onclick refers to document.FORM_NAME and JS_FCT_NAME, so it only
 * works on a page that also contains the output of getForm and getJSAction, or of getFormAndJS.
 */
package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditWorkflowStepWA extends WebAction
{
	
    // Web Action specific Manditory code
    public static final String FORM_NAME = "editworkflowstep_webaction_form";
    /**
     * Name of the script function produced by getJSAction and called from every onclick built
     * below, so both sides must use this same constant.
     */
    public static final String JS_FCT_NAME = "editworkflowstep_webaction";
    /**
     * Not final, so reassigning it changes the action passed to WebAction.getForm for every form
     * built afterwards.
     */
    public static String DOIT = "edit_wfl_step";

    // Web Action specific code, change as needed
    public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_STEP_SETUP;
    private static String ALT = "Edit Workflow Step";
    private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITWORKFLOWSTEP";
    private static String BUTTON_STRING = "null";
    /**
     * The two-argument getForm and every getFormAndJS overload pass this null target, while the
     * three-argument getForm takes one from the caller.
     */
    private static String TARGET = null;

    // Web Action Parameter names, change as needed
    private static final String WFL_ID_PARAM_NAME = "wfl_id";
    /**
     * These names serve as form field names, _expMap keys and request parameter names; the arrays
     * below list them in the same order as the arguments written into each onclick call.
     */
    private static final String WFL_NAME_PARAM_NAME = "wfl_name";
    private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
    private static final String WFL_STEP_NAME_PARAM_NAME = "wfl_step_name";

    // Web Action Paramater variables, change as needed
    private int    _wflId;
    /**
     * Literal values used when rendering; whenever _expMap holds an entry under a parameter's
     * name, that entry is rendered instead of the field.
     */
    private String _wflName;
    private String _wflStepId;
    private String _wflStepName;

    /**
     * Stores the values as given, then reads the edit icon and the alt message from ctx, so ctx
     * must not be null.
     */
    public EditWorkflowStepWA(AustinContext ctx, int wflId, String wflName, String wflStepId, String wflStepName)
    {
        // Set web action Fields
        _wflId = wflId;
        _wflName = wflName;
        _wflStepId = wflStepId;
        _wflStepName = wflStepName;

        // Sets the imageMap Context
        _ctx = ctx;

        // Sets the default image
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));

        // Sets the default alt text
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    /**
     * Reads the four values from request parameters of the same names, passing -1 and empty
     * strings as the defaults to the StringUtils checks.
     */
    public EditWorkflowStepWA(AustinContext ctx, HttpServletRequest request)
    {

        // Set web action Fields
        _wflId =  StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME),-1);
        _wflName =  StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME),"");
        _wflStepId =  StringUtils.checkString(request.getParameter(WFL_STEP_ID_PARAM_NAME),"");
        _wflStepName =  StringUtils.checkString(request.getParameter(WFL_STEP_NAME_PARAM_NAME),"");

        // Sets the imageMap Context
        _ctx = ctx;

        // Sets the default image
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));

        // Sets the default alt text
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }

    // Getters and Setters
    public int getWflId() {
        return _wflId;
    }

    /**
     * Changes only the literal field; once setWflId(Exp) has put an entry in _expMap, rendering
     * uses that entry and this value no longer appears in the output.
     */
    public void setWflId(int wflId) {
        this._wflId = wflId;
    }

    /**
     * Leaves _wflId untouched and records the expression under the parameter name, where each
     * render method looks it up first.
     */
    public void setWflId(Exp wflId) {
        _expMap.put(WFL_ID_PARAM_NAME, wflId);
    }

    public String getWflName() {
        return _wflName;
    }

    public void setWflName(String wflName) {
        this._wflName = wflName;
    }

    public void setWflName(Exp wflName) {
        _expMap.put(WFL_NAME_PARAM_NAME, wflName);
    }

    public String getWflStepId() {
        return _wflStepId;
    }

    public void setWflStepId(String wflStepId) {
        this._wflStepId = wflStepId;
    }

    public void setWflStepId(Exp wflStepId) {
        _expMap.put(WFL_STEP_ID_PARAM_NAME, wflStepId);
    }

    public String getWflStepName() {
        return _wflStepName;
    }

    public void setWflStepName(String wflStepName) {
        this._wflStepName = wflStepName;
    }

    public void setWflStepName(Exp wflStepName) {
        _expMap.put(WFL_STEP_NAME_PARAM_NAME, wflStepName);
    }


    // Dynamic methods
    public String getJsSubmit(){
       // Builds the optional confirm guard followed by "return" and the function call. The id is
       // never quoted in either branch. The three text fields are wrapped in single quotes only
       // when no Exp is bound; without an Exp they are passed through escapeForHTMLNoPreserve and
       // then escapeForJS, while an Exp's text only goes through escapeForJS. Example: id 7, name
       // A, empty step id and step name give return
       // editworkflowstep_webaction(document.editworkflowstep_webaction_form,7,'A','',''); if
       // escapeForJS leaves those plain characters unchanged.
       return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
       + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 

       + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" + _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + ","
       + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") 
       + ");";
     }

    /**
     * Wraps the same call in an onclick attribute and passes it to UtilBean.getSubmitButtonJS
     * together with this instance's _imageMap, _alt, _btnStr and bButton. Any _tabIdx other than
     * 32768 adds a tabindex attribute. A context menu, when set, is placed in single quotes inside
     * oncontextmenu, which is otherwise emitted empty.
     */
    public String getSubmit(boolean bButton)
    {
        return UtilBean.getSubmitButtonJS (_ctx, _imageMap, _alt,
                                    (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                                    " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'":"") + "\"" +
                                    " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                                    + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 

       + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" + _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + ","
       + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + ");\"", bButton, _btnStr);
    }

    /**
     * Identical to getSubmit(boolean), except that the caller's imgMap is passed in place of the
     * instance's _imageMap.
     */
    public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
    {
        return UtilBean.getSubmitButtonJS (_ctx, imgMap, _alt,
                                        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                                        " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'":"") + "\"" +
                                        " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                                        + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 

       + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" + _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + ","
       + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + ");\"", bButton, _btnStr);
    }

    /**
     * Renders a text link rather than going through UtilBean. Its onclick returns the result of
     * the function call, and the visible text is passed through StringUtils.preserveSpaceRuns
     * before it is placed inside the anchor.
     */
    public String getSubmit(String text)
    {
        return "<a href=''" +
                        (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                        " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'":"") + "\"" +
                        " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
                        + "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 

       + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" + _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") + ","
       + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "") + ","
       + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "" + StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString()) + (_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "") + ");\">" + StringUtils.preserveSpaceRuns(text) + "</a>";
    }

    // Static Dynamic Methods
    /**
     * <p>Returns the form for this web action.
     */
    public static String getForm(AustinContext ctx, BackLink bl)
    {
        // The four names passed here become the form's fields, and they are listed in the same
        // order as the arguments that the generated onclick passes to the function.
        return WebAction.getForm(ctx, new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
    }
    /*
     * <p>Returns the form for this web action,
     * the target is passed dynamically
     */
    public static String getForm(AustinContext ctx, BackLink bl, String target)
    {
        // Same as above, but the caller's target is passed in place of the null TARGET.
        return WebAction.getForm(ctx, new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION,target, bl);
    }

    /**
     * JS part.
     * Returns the java script function that needs to be called.
     */
    public static String getJSAction()
    {
        // Generates the script function named JS_FCT_NAME over the same four parameter names that
        // getForm declares.
        return WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME);
    }

    public static String getJSAction(boolean setUpBackLink)
    {
        // Forwards setUpBackLink to the WebAction overload that takes this flag.
        return WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
    }

    /**
     * Convenience function.
     * Calls the getForm and getJSAction above
     */
    public static String getFormAndJS(AustinContext ctx, BackLink bl)
    {
        // Concatenates the form, built with the null TARGET, and the script function, so a single
        // call emits everything that getSubmit and getJsSubmit rely on.
        return (EditWorkflowStepWA.getForm(ctx, bl) + WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME));
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
    {
        // Same as above, but forwards jsSubmitFunction to the getJSAction overload that accepts
        // it.
        return (EditWorkflowStepWA.getForm(ctx, bl) + WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME,jsSubmitFunction));
    }

    public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
    {
        // Same as above, but forwards setUpBackLink to getJSAction, matching getJSAction(boolean).
        return (EditWorkflowStepWA.getForm(ctx, bl) + WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink));
    }
}
