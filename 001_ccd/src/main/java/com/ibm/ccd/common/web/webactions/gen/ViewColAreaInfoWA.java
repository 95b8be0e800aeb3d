/*
 * Builds the button, link and script markup for one web action that posts a container id, an entry
 * id and a type through a named HTML form to the checked-out attribute information page. An
 * instance is built either from explicit values or from the parameters of an incoming request, and
 * both constructors then take a difference icon and the localized tooltip from the context. The
 * instance submit methods all write the same JavaScript call, passing the form and then the three
 * values in a fixed order. For each value they use a client-side expression registered with an Exp
 * setter if there is one, and otherwise the field. The static methods write the matching form and
 * script function once per page.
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

public class ViewColAreaInfoWA extends WebAction {
   /**
    * The submit scripts name the form as document.<FORM_NAME>, and getForm receives the same
    * constant, so these names must match the names used by the form and function that getForm and
    * getJSAction write.
    */
   public static final String FORM_NAME = "viewcolareainfo_webaction_form";
   public static final String JS_FCT_NAME = "viewcolareainfo_webaction";
   /**
    * DOIT and ACTION are read each time getForm runs, and they are public and not final, so a
    * reassignment changes every form rendered after it.
    */
   public static String DOIT = "view_col_area_info";
   public static int ACTION = ResourceList.PAGE_OBJ_COL_AREA_INFO;

   private static String ALT = "Information on Checked Out Attributes";
   private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWCOLAREAINFO";
   private static String BUTTON_STRING = "null";
   private static String TARGET = null;

   //Parameters
   //-------------------------------------------------------- 
   private static final String CONTAINER_ID_PARAM_NAME = "container_id";
   /**
    * A plain int that the submit scripts write as a number literal unless an Exp is registered
    * under CONTAINER_ID_PARAM_NAME.
    */
   private int _containerId;

   private static final String ENTRY_ID_PARAM_NAME = "entry_id";
   /**
    * Written the same way as _containerId, as the second argument of the call.
    */
   private int _entryId;

   private static final String TYPE_PARAM_NAME = "type";
   /**
    * The only string parameter, and the only one that gets quoted and HTML-escaped in the scripts.
    */
   private String _type;

   //Constructor
   ////////////////////////////////////////////////////////////
   public ViewColAreaInfoWA(AustinContext ctx,int containerId, int entryId, String type) {
      //Build Parameters list
      _containerId = containerId;
      _entryId = entryId;
      _type = type;

      //----------------------------------------------------- 
      _ctx = ctx;
      // _ctx has to be assigned before this line, because the icon and the alt text are looked up
      // through it.
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
      setAlt(_ctx.getMessage(
                 ResourceList.getId(
                 ALT_MSG_ID)).toString());
   }

   //Alternate Constructor
   ////////////////////////////////////////////////////////////
   public ViewColAreaInfoWA(AustinContext ctx, HttpServletRequest request) {
      //Build Parameters list
      _containerId = Checks.checkContainerId(request.getParameter(CONTAINER_ID_PARAM_NAME));
      // Both ids are converted from request strings by Checks, while the type goes through
      // StringUtils.checkString with "" as the fallback value.
      _entryId = Checks.checkEntryId(request.getParameter(ENTRY_ID_PARAM_NAME));
      _type = StringUtils.checkString(request.getParameter(TYPE_PARAM_NAME), "");

      //----------------------------------------------------- 
      _ctx = ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
      setAlt(_ctx.getMessage(
                 ResourceList.getId(
                 ALT_MSG_ID)).toString());
   }

   //Accessors / Mutators
   ////////////////////////////////////////////////////////////

   public int getContainerId() {
      return _containerId;
   }
   public void setContainerId(int containerId) {
      _containerId = containerId;
   }
   public void setContainerId(Exp containerId) {
      // A registered expression takes the place of _containerId in every submit method, and a
      // later setContainerId(int) call does not remove it from _expMap.
      _expMap.put(CONTAINER_ID_PARAM_NAME, containerId);
   }

   public int getEntryId() {
      return _entryId;
   }
   public void setEntryId(int entryId) {
      _entryId = entryId;
   }
   public void setEntryId(Exp entryId) {
      // A registered expression takes the place of _entryId in every submit method, and
      // setEntryId(int) does not remove it.
      _expMap.put(ENTRY_ID_PARAM_NAME, entryId);
   }

   public String getType() {
      return _type;
   }
   public void setType(String type) {
      _type = type;
   }
   public void setType(Exp type) {
      // A registered expression takes the place of the escaped, quoted _type in every submit
      // method.
      _expMap.put(TYPE_PARAM_NAME, type);
   }

   //  methods
   ////////////////////////////////////////////////////////////

   // JavaScript that submits the form
   public String getJsSubmit() {
      // Both ids are written without quotes in either case, because the quote ternaries around
      // them yield "" on both branches, so the receiving function gets numbers or evaluated
      // expressions. The type is quoted only when it comes from the field. If a confirm message is
      // set, cancelling the confirm returns false before the call. For ids 12 and 345 and a type
      // "ITEM" that the escapers leave unchanged, the result is return
      // viewcolareainfo_webaction(document.viewcolareainfo_webaction_form,12,345,'ITEM');
      return 
         ((getConfirm() != null)?"if(!confirm('" + getConfirm() + "'))return false;":"") +
         "return " +
         JS_FCT_NAME +
         "(document." + FORM_NAME + "," +
         (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") +
         StringUtils.escapeForJS(
            _expMap.get(CONTAINER_ID_PARAM_NAME) == null ? 
               ""+_containerId : _expMap.get(CONTAINER_ID_PARAM_NAME).toString()) + 
         (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") + "," + 
         (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(ENTRY_ID_PARAM_NAME) == null ? 
               ""+_entryId : _expMap.get(ENTRY_ID_PARAM_NAME).toString()) + 
         (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + "," + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(TYPE_PARAM_NAME) == null ? 
               ""+StringUtils.escapeForHTMLNoPreserve(_type) : _expMap.get(TYPE_PARAM_NAME).toString()) + 
         (_expMap.get(TYPE_PARAM_NAME) == null ? "'" : "") + 
         ");";
   }

   //Default
   public String getSubmit(boolean bButton) {
      // Wraps the same call in a quoted onclick attribute and hands it to
      // UtilBean.getSubmitButtonJS with this action's image map, alt text, bButton and _btnStr.
      // When _tabIdx is anything but 32768, the attribute text starts with a tabindex.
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
         (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") +
         StringUtils.escapeForJS(
            _expMap.get(CONTAINER_ID_PARAM_NAME) == null ? 
               ""+_containerId : _expMap.get(CONTAINER_ID_PARAM_NAME).toString()) + 
         (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") + "," + 
         (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(ENTRY_ID_PARAM_NAME) == null ? 
               ""+_entryId : _expMap.get(ENTRY_ID_PARAM_NAME).toString()) + 
         (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + "," + 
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
      // Differs from getSubmit(boolean) only in using the caller's image map instead of _imageMap.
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
                  (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") +
                  StringUtils.escapeForJS(
                     _expMap.get(CONTAINER_ID_PARAM_NAME) == null ? 
                        ""+_containerId : _expMap.get(CONTAINER_ID_PARAM_NAME).toString()) + 
                  (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") + "," + 
                  (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + 
                  StringUtils.escapeForJS(
                     _expMap.get(ENTRY_ID_PARAM_NAME) == null ? 
                        ""+_entryId : _expMap.get(ENTRY_ID_PARAM_NAME).toString()) + 
                  (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + "," + 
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
      // Writes a link instead of a button, carrying the same onclick call. The visible text goes
      // through StringUtils.preserveSpaceRuns only.
      return "<a href=''" +
         ((_tabIdx != 32768) ? "tabindex=" + _tabIdx + " " : "") +
         " oncontextmenu=\"" + 
         ((getContextMenu() != null) ? "'" + getContextMenu() + "'" : "") + 
         "\" onclick=\"" + 
         ((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "") + 
         "return " +
         JS_FCT_NAME +
         "(document." + FORM_NAME + "," +
         (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") +
         StringUtils.escapeForJS(
            _expMap.get(CONTAINER_ID_PARAM_NAME) == null ? 
               ""+_containerId : _expMap.get(CONTAINER_ID_PARAM_NAME).toString()) + 
         (_expMap.get(CONTAINER_ID_PARAM_NAME) == null ? "" : "") + "," + 
         (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + 
         StringUtils.escapeForJS(
            _expMap.get(ENTRY_ID_PARAM_NAME) == null ? 
               ""+_entryId : _expMap.get(ENTRY_ID_PARAM_NAME).toString()) + 
         (_expMap.get(ENTRY_ID_PARAM_NAME) == null ? "" : "") + "," + 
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
      // their three arguments, so adding or reordering a parameter means changing every array
      // below and every submit script together. This overload uses the static TARGET.
      return getForm(ctx, 
         new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME}, 
         FORM_NAME, DOIT, ACTION, TARGET, bl);
   }
   public static String getForm(AustinContext ctx, BackLink bl, String target) {
      // The caller's target replaces the static TARGET.
      return getForm(ctx, 
         new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME}, 
         FORM_NAME, DOIT, ACTION, target, bl);
   }
   public static String getJSAction() {
      // Writes the client-side function named JS_FCT_NAME that every submit script calls.
      return getJSAction(new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME},JS_FCT_NAME);
   }
   public static String getJSAction(boolean setUpBackLink) {
      // Passes setUpBackLink through to getJSAction along with the names and the function name.
      return getJSAction(new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME},JS_FCT_NAME,setUpBackLink);
   }
   public static String getFormAndJS (AustinContext ctx, BackLink bl) {
      // Form markup followed by the function script, concatenated into one string.
      return getForm (ctx, bl) +
      getJSAction(
         new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME},
         JS_FCT_NAME);
   }
   public static String getFormAndJS (AustinContext ctx, BackLink bl, String jsSubmitFunction) {
      // Passes jsSubmitFunction through to getJSAction along with the names and the function name.
      return getForm (ctx, bl) +
      getJSAction(
         new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME},
         JS_FCT_NAME, jsSubmitFunction);
   }
   public static String getFormAndJS (AustinContext ctx, BackLink bl, boolean setUpBackLink) {
      // Passes setUpBackLink through to getJSAction with the same names and function name.
      return getForm (ctx, bl) +
      getJSAction(
         new String[]{CONTAINER_ID_PARAM_NAME,ENTRY_ID_PARAM_NAME,TYPE_PARAM_NAME},
         JS_FCT_NAME, setUpBackLink);
   }
}
