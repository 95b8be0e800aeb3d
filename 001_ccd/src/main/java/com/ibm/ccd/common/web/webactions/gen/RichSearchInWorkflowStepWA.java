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

/**
 * Web action used to perform the {@link RichSearchInWorkflowStepWA} action.
 *
 * @see WebAction
 */
public class RichSearchInWorkflowStepWA extends WebAction
{

  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------

  public static final String FORM_NAME = "richsearchinworkflowstep_webaction_form";
  /**
   * JS_FCT_NAME is the name of the JavaScript function that getJSAction emits and that every
   * submit string calls, so both sides change together.
   */
  public static final String JS_FCT_NAME = "richsearchinworkflowstep_webaction";
  public static String DOIT = "rich_search_in_workflow_step";
  /**
   * ACTION and DOIT are passed to getForm with the form name, so the posted form carries this page
   * and command.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP;

  private static String ALT = "";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;

  // parameters
  private static final String CA_ID_PARAM_NAME = "ca_id";
  /**
   * The four parameter names must match, in the same order, the name arrays given to getForm and
   * getJSAction; the submit strings pass values by position.
   */
  private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
  private static final String GROUP_ID_PARAM_NAME = "group_id";
  private static final String EDIT_OPTION_PARAM_NAME = "edit_option";

  //---------------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------------

  // parameters
  private int _caId;
  /**
   * Values from the int setters are used only when no expression for the same parameter is stored
   * in _expMap.
   */
  private int _wflStepId;
  private int _groupId;
  private String _editOption;

  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  public RichSearchInWorkflowStepWA(AustinContext ctx, int caId, int wflStepId, int groupId, String editOption)
  {
    // The caller supplies the values as given; unlike the request constructor, no -1 fallback is
    // applied here.
    _caId = caId;
    _wflStepId = wflStepId;
    _groupId = groupId;
    _editOption = editOption;
    _ctx = ctx;
    // The button alt text comes from the search icon itself.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
    setAlt(getIcon().getAlt());
  }

  /**
   * Rebuilds the action from a posted request, reading the same parameter names the form declares.
   */
  public RichSearchInWorkflowStepWA(AustinContext ctx, HttpServletRequest request)
  {
    // A -1 is passed as the fallback for each missing or unparseable id, so callers should treat
    // -1 as "not supplied".
    _caId = StringUtils.checkInt(request.getParameter(CA_ID_PARAM_NAME), -1);
    _wflStepId = StringUtils.checkInt(request.getParameter(WFL_STEP_ID_PARAM_NAME), -1);
    _groupId = StringUtils.checkInt(request.getParameter(GROUP_ID_PARAM_NAME), -1);
    // The edit option is passed an empty-string fallback, as it is text rather than an id.
    _editOption = StringUtils.checkString(request.getParameter(EDIT_OPTION_PARAM_NAME), "");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
    setAlt(getIcon().getAlt());
  }

  public int getCaId()
  {
    return _caId;
  } // getCaId

  public void setCaId(int caId)
  {
    _caId = caId;
  } // setCaId

  /**
   * Stores a client-side expression under "ca_id"; from then on the submit strings emit its text
   * in place of _caId, whatever setCaId(int) holds.
   */
  public void setCaId(Exp caId)
  {
    _expMap.put("ca_id", caId);
  } // setCaId

  public int getWflStepId()
  {
    return _wflStepId;
  } // getWflStepId

  public void setWflStepId(int wflStepId)
  {
    _wflStepId = wflStepId;
  } // setWflStepId

  /**
   * Stores an expression under "wfl_step_id"; it takes precedence over _wflStepId in all submit
   * strings.
   */
  public void setWflStepId(Exp wflStepId)
  {
    _expMap.put("wfl_step_id", wflStepId);
  } // setWflStepId

  public int getGroupId()
  {
    return _groupId;
  } // getGroupId

  public void setGroupId(int groupId)
  {
    _groupId = groupId;
  } // setGroupId

  /**
   * Stores an expression under "group_id"; it takes precedence over _groupId in all submit
   * strings.
   */
  public void setGroupId(Exp groupId)
  {
    _expMap.put("group_id", groupId);
  } // setGroupId

  public String getEditOption()
  {
    return _editOption;
  } // getEditOption

  public void setEditOption(String editOption)
  {
    _editOption = editOption;
  } // setEditOption

  /**
   * Stores an expression under "edit_option"; unlike the plain value it is emitted without the
   * surrounding single quotes, so it is read as JavaScript code.
   */
  public void setEditOption(Exp editOption)
  {
    _expMap.put("edit_option", editOption);
  } // setEditOption


  /* 
   * public String getJsSubmit()
   */
  public String getJsSubmit()
  {
    // Builds the call as in "return
    // richsearchinworkflowstep_webaction(document.<form>,5,12,3,'x');", prefixed with a confirm
    // guard when a confirm message is set. The three ids are emitted unquoted as numbers; only
    // edit_option is quoted, and only when it comes from the field.
    return ( (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
             JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? ("" + _caId) : _expMap.get(CA_ID_PARAM_NAME).toString()) +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME) == null ? ("" + _groupId) : _expMap.get(GROUP_ID_PARAM_NAME).toString()) +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + 
             StringUtils.escapeForJS(_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? ("" + StringUtils.escapeForHTMLNoPreserve(_editOption)) : _expMap.get(EDIT_OPTION_PARAM_NAME).toString()) +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + ");");
  } // getJsSubmit


  /*
   * public String getSubmit(boolean bButton)
   */
  public String getSubmit(boolean bButton)
  {
    // Same call as getJsSubmit, wrapped in onclick and oncontextmenu attributes for a button or
    // image. A tab index of 32768 means none was set, so the tabindex attribute is omitted.
    return UtilBean.getSubmitButtonJS(_ctx,
                                      _imageMap,
                                      _alt,
                                      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                                      " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" +
                                      (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
                                      JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? ("" + _caId) : _expMap.get(CA_ID_PARAM_NAME).toString()) +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME) == null ? ("" + _groupId) : _expMap.get(GROUP_ID_PARAM_NAME).toString()) +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + 
             StringUtils.escapeForJS(_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? ("" + StringUtils.escapeForHTMLNoPreserve(_editOption)) : _expMap.get(EDIT_OPTION_PARAM_NAME).toString()) +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + ");\"",
                                      bButton,
                                      _btnStr);
  } // getSubmit


  /*
   * public String getSubmit(ImageMapLink imgMap,boolean bButton)
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    // Same as getSubmit(boolean) but renders with the image map given by the caller instead of
    // _imageMap.
    return UtilBean.getSubmitButtonJS(_ctx,
                                      imgMap,
                                      _alt,
                                      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                                      " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" +
                                      (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
                                      JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? ("" + _caId) : _expMap.get(CA_ID_PARAM_NAME).toString()) +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME) == null ? ("" + _groupId) : _expMap.get(GROUP_ID_PARAM_NAME).toString()) +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + 
             StringUtils.escapeForJS(_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? ("" + StringUtils.escapeForHTMLNoPreserve(_editOption)) : _expMap.get(EDIT_OPTION_PARAM_NAME).toString()) +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + ");\"",
                                      bButton,
                                      _btnStr);
  } // getSubmit


  /*
   * public String getSubmit(String text)
   */
  public String getSubmit(String text)
  {
    // Renders the action as a text link; the onclick returns the call's result, and the link text
    // has its runs of spaces preserved.
    return "<a href=''" +
           (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
           " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" +
           (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
           JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME) == null ? ("" + _caId) : _expMap.get(CA_ID_PARAM_NAME).toString()) +
             (_expMap.get(CA_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? ("" + _wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString()) +
             (_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME) == null ? ("" + _groupId) : _expMap.get(GROUP_ID_PARAM_NAME).toString()) +
             (_expMap.get(GROUP_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + 
             StringUtils.escapeForJS(_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? ("" + StringUtils.escapeForHTMLNoPreserve(_editOption)) : _expMap.get(EDIT_OPTION_PARAM_NAME).toString()) +
             (_expMap.get(EDIT_OPTION_PARAM_NAME) == null ? "'" : "") + ");\">" 
             + StringUtils.preserveSpaceRuns(text) + "</a>";
  } // getSubmit


  /**
   * Get the HTML form for the web action.
   * @param ctx the austin context
   * @param bl Backlink information, may be null
   * @return String the form for the web action.
   */
  public static String getForm(AustinContext ctx, BackLink bl)
  {
    // Uses the default TARGET, which is null.
    return getForm(ctx, new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, FORM_NAME, DOIT, ACTION, TARGET, bl);
  } // getForm


  /**
   * Get the HTML form for the web action.
   * @param ctx the austin context
   * @param bl Backlink information, may be null
   * @param target form target
   * @return String the form for the web action.
   */
  public static String getForm(AustinContext ctx, BackLink bl, String target)
  {
    // Same form as getForm(ctx, bl), posted to the given target.
    return getForm(ctx, new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, FORM_NAME, DOIT, ACTION, target, bl);
  } // getForm


  /**
   * Get the JS function for the web action.
   * @return String the javascript function for the web action.
   */
  public static String getJSAction()
  {
    // The parameter list here defines the JavaScript function's arguments and must stay in step
    // with the order the submit strings pass values.
    return getJSAction(new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, JS_FCT_NAME);
  } // getJSAction


  /**
   * Get the JS function for the web action.
   * @return String the javascript function for the web action.
   */
  public static String getJSAction(boolean setUpBackLink)
  {
    return getJSAction(new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, JS_FCT_NAME, setUpBackLink);
  } // getJSAction


  /**
   * Get the HTML form and the JS function for the web action.
   * @param bl Backlink information, may be null
   * @return String the form and JS function for the web action.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl)
  {
    // The form is appended before its JavaScript function; the submit strings look the form up as
    // document.<FORM_NAME>.
    StringBuffer str = new StringBuffer();

    str.append(getForm(ctx, bl));
    str.append(getJSAction(new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, JS_FCT_NAME));

    return str.toString();
  } // getFormAndJS


  /**
   * Get the HTML form and the JS function for the web action.
   * @param bl Backlink information, may be null
   * @param jsSubmitFunction the js function that will be used to submit the action
   * @return String the form and JS functions for the web action.
   */
  public static String getFormAndJS(AustinContext ctx, 
                                    BackLink bl, 
                                    String jsSubmitFunction)
  {
    StringBuffer str = new StringBuffer();

    str.append(getForm(ctx, bl));
    // The custom submit function is passed through to the generated JavaScript.
    str.append(getJSAction(new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, JS_FCT_NAME, jsSubmitFunction));

    return str.toString();
  } // getFormAndJS


  /**
   * Get the HTML form and the JS functions for the web action.
   * @param bl Backlink information, may be null
   * @param setUpBackLink true if you want to setup backlink info
   * @return String the form and JS function for the web action.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
  {
    StringBuffer str = new StringBuffer();

    str.append(getForm(ctx, bl));
    // Passes setUpBackLink on so the generated function can record backlink information.
    str.append(getJSAction(new String[]{"ca_id","wfl_step_id","group_id","edit_option"}, JS_FCT_NAME, setUpBackLink));

    return str.toString();
  } // getFormAndJS


} // RichSearchInWorkflowStepWA
