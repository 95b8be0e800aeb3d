/*
 * Builds the button, link and script markup for one web action that posts a script name and a type
 * through a named HTML form to the category tree detail page. An instance is built either from
 * explicit values or from the parameters of an incoming request, and both constructors then take
 * the icon and the localized tooltip from the context. The instance submit methods all write the
 * same JavaScript call, passing the form and then the two parameter values. For each parameter
 * they use a client-side expression registered with an Exp setter if there is one, and otherwise
 * the escaped field value. The static methods write the matching form and script function once per
 * page.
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

public class SetCategoryTreeScriptWA extends WebAction {
   /**
    * The submit scripts name the form as document.<FORM_NAME>, and getForm receives the same
    * constant, so the form a page renders and the scripts that target it stay linked only while
    * both use these two names.
    */
   public static final String FORM_NAME = "setcategorytreescript_webaction_form";
   public static final String JS_FCT_NAME = "setcategorytreescript_webaction";
   /**
    * DOIT and ACTION are read each time getForm runs, and they are public and not final, so a
    * reassignment changes every form rendered after it.
    */
   public static String DOIT = "set_ctr_script";
   public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL;

   private static String ALT = "Set Entry Build Script for this Hierarchy";
   private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_SETCATEGORYTREESCRIPT";
   private static String BUTTON_STRING = "null";
   private static String TARGET = null;

   //Parameters
   //-------------------------------------------------------- 
   private static final String SCRIPT_NAME_PARAM_NAME = "script_name";
   /**
    * Used only while no Exp has been registered under SCRIPT_NAME_PARAM_NAME.
    */
   private String _scriptName;

   private static final String TYPE_PARAM_NAME = "type";
   private String _type;

   //Constructor
   ////////////////////////////////////////////////////////////
   public SetCategoryTreeScriptWA(AustinContext ctx,String scriptName, String type) {
      //Build Parameters list
      _scriptName = scriptName;
      _type = type;

      //----------------------------------------------------- 
      _ctx = ctx;
      // _ctx has to be assigned before this line, because the icon and the alt text are looked up
      // through it.
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(_ctx.getMessage(
                 ResourceList.getId(
                 ALT_MSG_ID)).toString());
   }

   //Alternate Constructor
   ////////////////////////////////////////////////////////////
   public SetCategoryTreeScriptWA(AustinContext ctx, HttpServletRequest request) {
      //Build Parameters list
      _scriptName = StringUtils.checkString(request.getParameter(SCRIPT_NAME_PARAM_NAME), "");
      // Each parameter goes through StringUtils.checkString with "" as the fallback value.
      _type = StringUtils.checkString(request.getParameter(TYPE_PARAM_NAME), "");

      //----------------------------------------------------- 
      _ctx = ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(_ctx.getMessage(
                 ResourceList.getId(
                 ALT_MSG_ID)).toString());
   }

   //Accessors / Mutators
   ////////////////////////////////////////////////////////////

   public String getScriptName() {
      return _scriptName;
   }
   public void setScriptName(String scriptName) {
      _scriptName = scriptName;
   }
   /**
    * A registered expression replaces the script name field in every submit method, and a later
    * setScriptName(String) call does not remove it from _expMap.
    */
   public void setScriptName(Exp scriptName) {
      _expMap.put(SCRIPT_NAME_PARAM_NAME, scriptName);
   }

   public String getType() {
      return _type;
   }
   public void setType(String type) {
      _type = type;
   }
   public void setType(Exp type) {
      _expMap.put(TYPE_PARAM_NAME, type);
   }

   //  methods
   ////////////////////////////////////////////////////////////

   // JavaScript that submits the form
   public String getJsSubmit() {
      // Returns only the onclick body, and if a confirm message is set, a confirm guard comes
      // first so that cancelling returns false before the call. A field value is HTML-escaped,
      // then JS-escaped, and then wrapped in single quotes. An Exp is JS-escaped but written
      // without quotes, so the browser evaluates it as an expression. For values the escapers
      // leave unchanged, such as "Build" and "CAT", the result is return
      // setcategorytreescript_webaction(document.setcategorytreescript_webaction_form,'Build','CAT');
      return 
         ((getConfirm() != null)?"if(!confirm('" + getConfirm() + "'))return false;":"") +
         "return " +
         JS_FCT_NAME +
         "(document." + FORM_NAME + "," +
         (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") +
         StringUtils.escapeForJS(
            _expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_scriptName) : _expMap.get(SCRIPT_NAME_PARAM_NAME).toString()) + 
         (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") + "," + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(TYPE_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_type) : _expMap.get(TYPE_PARAM_NAME).toString()) + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         ");";
   }

   //Default
   public String getSubmit(boolean bButton) {
      // Builds the attribute text and passes it to UtilBean.getSubmitButtonJS together with this
      // action's image map, alt text, the bButton flag and _btnStr. When _tabIdx is anything but
      // 32768, a tabindex attribute comes first. The onclick value repeats the getJsSubmit logic
      // inline and ends with the closing quote of the attribute.
      return UtilBean.getSubmitButtonJS(_ctx,
                      _imageMap,
                      _alt,
                      
         ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
         " oncontextmenu=\"" + 
         ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + 
         "\" onclick=\"" + 
         ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + 
         "return " +
         JS_FCT_NAME +
         "(document." + FORM_NAME + "," +
         (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") +
         StringUtils.escapeForJS(
            _expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_scriptName) : _expMap.get(SCRIPT_NAME_PARAM_NAME).toString()) + 
         (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") + "," + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(TYPE_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_type) : _expMap.get(TYPE_PARAM_NAME).toString()) + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         ");" + "\""
         ,bButton,
         _btnStr);
   }
   //imgMap
   public String getSubmit(MessageBundle.ImageMapLink imgMap,boolean bButton) {
      // Same attribute text as getSubmit(boolean), but the caller's image map is used in place of
      // this action's own _imageMap.
      return UtilBean.getSubmitButtonJS(_ctx,
                      imgMap,
                      _alt,
                      
                  ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
                  " oncontextmenu=\"" + 
                  ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + 
                  "\" onclick=\"" + 
                  ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + 
                  "return " +
                  JS_FCT_NAME +
                  "(document." + FORM_NAME + "," +
                  (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") +
                  StringUtils.escapeForJS(
                     _expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? 
                        ""+StringUtils.escapeForHTMLNoPreserve(_scriptName) : _expMap.get(SCRIPT_NAME_PARAM_NAME).toString()) + 
                  (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") + "," + 
                  (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
                  StringUtils.escapeForJS(
                     _expMap.get(TYPE_PARAM_NAME) == null ? 
                        ""+StringUtils.escapeForHTMLNoPreserve(_type) : _expMap.get(TYPE_PARAM_NAME).toString()) + 
                  (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
                  ");" + "\""
                  ,
                  bButton,
                  _btnStr);
   }
   public String getSubmit(String text) {
      // Writes a link instead of a button, carrying the same onclick call. The link text goes
      // through StringUtils.preserveSpaceRuns and is not HTML-escaped here.
      return "<a href=''" +
         ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
         " oncontextmenu=\"" + 
         ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + 
         "\" onclick=\"" + 
         ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + 
         "return " +
         JS_FCT_NAME +
         "(document." + FORM_NAME + "," +
         (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") +
         StringUtils.escapeForJS(
            _expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_scriptName) : _expMap.get(SCRIPT_NAME_PARAM_NAME).toString()) + 
         (_expMap.get(SCRIPT_NAME_PARAM_NAME) == null ? "'" : "") + "," + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(TYPE_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_type) : _expMap.get(TYPE_PARAM_NAME).toString()) + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         ");" + 
         "\">" + StringUtils.preserveSpaceRuns(text) + "</a>";
   }

   //static methods
   ////////////////////////////////////////////////////////////
   public static String getForm(AustinContext ctx, BackLink bl) {
      // The name array lists the parameters in the same order in which the submit scripts pass
      // their arguments, so adding a parameter means changing every array below and every submit
      // script together. This overload uses the static TARGET.
      return getForm(ctx, 
         new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, 
         FORM_NAME, DOIT, ACTION, TARGET, bl);
   }
   public static String getForm(AustinContext ctx, BackLink bl, String target) {
      // The caller's target is used in place of the static TARGET.
      return getForm(ctx, 
         new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, 
         FORM_NAME, DOIT, ACTION, target, bl);
   }
   public static String getJSAction() {
      // Writes the client-side function named JS_FCT_NAME that the submit scripts call.
      return getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME},JS_FCT_NAME);
   }
   public static String getJSAction(boolean setUpBackLink) {
      return getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
   }
   public static String getFormAndJS (AustinContext ctx, BackLink bl) {
      // Form markup followed by the function script, for pages that need both in one piece.
      return getForm (ctx, bl) +
      getJSAction(
         new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME},
         JS_FCT_NAME);
   }
   public static String getFormAndJS (AustinContext ctx, BackLink bl, String jsSubmitFunction) {
      // Passes jsSubmitFunction through to getJSAction along with the names and the function name.
      return getForm (ctx, bl) +
      getJSAction(
         new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME},
         JS_FCT_NAME, jsSubmitFunction);
   }
   public static String getFormAndJS (AustinContext ctx, BackLink bl, boolean setUpBackLink) {
      // Passes setUpBackLink through to getJSAction along with the names and the function name.
      return getForm (ctx, bl) +
      getJSAction(
         new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME},
         JS_FCT_NAME, setUpBackLink);
   }
}
