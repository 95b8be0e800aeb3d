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

/**
 * Web action used to perform the {@link SaveSubNodeSpecAssociationsWA} action.
 *
 * @see WebAction
 */
public class SaveSubNodeSpecAssociationsWA extends WebAction
{

  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------

  public static final String FORM_NAME = "savesubnodespecassociations_webaction_form";
  /**
   * JS_FCT_NAME names the generated JavaScript function; every submit string below calls it, so a
   * rename must go through both.
   */
  public static final String JS_FCT_NAME = "savesubnodespecassociations_webaction";
  public static String DOIT = "save";
  /**
   * DOIT and ACTION are passed to getForm, so the posted form names this page and the "save"
   * command.
   */
  public static int ACTION = ResourceList.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS;

  private static String ALT = "Save Associations";
  /**
   * The alt text is looked up through this message id in the constructors.
   */
  private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_SAVESUBNODESPECASSOCIATIONS";
  private static String BUTTON_STRING = "null";
  private static String TARGET = null;

  // parameters
  private static final String SPEC_ID_PARAM_NAME = "spec_id";
  /**
   * The two parameter names must match, in order, the name arrays given to getForm and
   * getJSAction, since values are passed by position.
   */
  private static final String NODE_ID_PARAM_NAME = "node_id";

  //---------------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------------

  // parameters
  private int _specId;
  /**
   * Values from the int setters are used only when no expression is stored in _expMap for the same
   * name.
   */
  private int _nodeId;

  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  public SaveSubNodeSpecAssociationsWA(AustinContext ctx, int specId, int nodeId)
  {
    // The ids are taken as given; no check is applied as with the request constructor.
    _specId = specId;
    _nodeId = nodeId;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON));
    // The alt text is the localized message for ALT_MSG_ID.
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  /**
   * Rebuilds the action from a posted request using the same parameter names the form declares.
   */
  public SaveSubNodeSpecAssociationsWA(AustinContext ctx, HttpServletRequest request)
  {
    // Both ids go through the Checks helpers rather than a plain parse with a fallback.
    _specId = Checks.checkSpecId(request.getParameter(SPEC_ID_PARAM_NAME));
    _nodeId = Checks.checkNodeId(request.getParameter(NODE_ID_PARAM_NAME));
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON));
    setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
  }

  public int getSpecId()
  {
    return _specId;
  } // getSpecId

  public void setSpecId(int specId)
  {
    _specId = specId;
  } // setSpecId

  /**
   * Stores a client-side expression under "spec_id"; its text replaces _specId in every submit
   * string.
   */
  public void setSpecId(Exp specId)
  {
    _expMap.put("spec_id", specId);
  } // setSpecId

  public int getNodeId()
  {
    return _nodeId;
  } // getNodeId

  public void setNodeId(int nodeId)
  {
    _nodeId = nodeId;
  } // setNodeId

  /**
   * Stores a client-side expression under "node_id"; its text replaces _nodeId in every submit
   * string.
   */
  public void setNodeId(Exp nodeId)
  {
    _expMap.put("node_id", nodeId);
  } // setNodeId


  /* 
   * public String getJsSubmit()
   */
  public String getJsSubmit()
  {
    // Builds e.g. "return savesubnodespecassociations_webaction(document.<form>,7,42);", preceded
    // by a confirm guard when a confirm message is set. Both ids are emitted unquoted.
    return ( (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
             JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + ");");
  } // getJsSubmit


  /*
   * public String getSubmit(boolean bButton)
   */
  public String getSubmit(boolean bButton)
  {
    // Same call as getJsSubmit inside onclick, plus oncontextmenu; tabindex is omitted when
    // _tabIdx still holds 32768.
    return UtilBean.getSubmitButtonJS(_ctx,
                                      _imageMap,
                                      _alt,
                                      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                                      " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" +
                                      (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
                                      JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + ");\"",
                                      bButton,
                                      _btnStr);
  } // getSubmit


  /*
   * public String getSubmit(ImageMapLink imgMap,boolean bButton)
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
  {
    // Same as getSubmit(boolean) but uses the caller's image map.
    return UtilBean.getSubmitButtonJS(_ctx,
                                      imgMap,
                                      _alt,
                                      (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
                                      " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" +
                                      (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
                                      JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + ");\"",
                                      bButton,
                                      _btnStr);
  } // getSubmit


  /*
   * public String getSubmit(String text)
   */
  public String getSubmit(String text)
  {
    // Renders the action as a text link whose onclick returns the call's result; runs of spaces in
    // the link text are preserved.
    return "<a href=''" +
           (_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "") +
           " oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\" onclick=\"" +
           (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + "return " + 
           JS_FCT_NAME + "(document." + FORM_NAME + "," +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) +
             (_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "") + "," +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + 
             StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) +
             (_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "") + ");\">" 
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
    return getForm(ctx, new String[]{"spec_id","node_id"}, FORM_NAME, DOIT, ACTION, TARGET, bl);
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
    return getForm(ctx, new String[]{"spec_id","node_id"}, FORM_NAME, DOIT, ACTION, target, bl);
  } // getForm


  /**
   * Get the JS function for the web action.
   * @return String the javascript function for the web action.
   */
  public static String getJSAction()
  {
    // The name array fixes the JavaScript function's argument order, which the submit strings rely
    // on.
    return getJSAction(new String[]{"spec_id","node_id"}, JS_FCT_NAME);
  } // getJSAction


  /**
   * Get the JS function for the web action.
   * @return String the javascript function for the web action.
   */
  public static String getJSAction(boolean setUpBackLink)
  {
    return getJSAction(new String[]{"spec_id","node_id"}, JS_FCT_NAME, setUpBackLink);
  } // getJSAction


  /**
   * Get the HTML form and the JS function for the web action.
   * @param bl Backlink information, may be null
   * @return String the form and JS function for the web action.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink bl)
  {
    StringBuffer str = new StringBuffer();

    str.append(getForm(ctx, bl));
    // The form is appended before its function, since the calls refer to document.<FORM_NAME>.
    str.append(getJSAction(new String[]{"spec_id","node_id"}, JS_FCT_NAME));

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
    str.append(getJSAction(new String[]{"spec_id","node_id"}, JS_FCT_NAME, jsSubmitFunction));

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
    str.append(getJSAction(new String[]{"spec_id","node_id"}, JS_FCT_NAME, setUpBackLink));

    return str.toString();
  } // getFormAndJS


} // SaveSubNodeSpecAssociationsWA
