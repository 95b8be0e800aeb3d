/*
 * Combines a clickable edit image, a script evaluator and a popup, all built as child widgets in
 * _init. The popup gets a title message, the evaluator as content, the image and the evaluator's
 * apply button through setContent, so the image and the evaluator must exist first. The enabled
 * property goes to the image, and the initial context goes to the evaluator. When the evaluator
 * reports done, its value is copied into this widget's value property. Rendering is left entirely
 * to the popup.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

public class PopupScriptEvaluatorWidget extends AbstractWidget {
   ///////////////////////////////////////////////////////////////////////////////////////
   // STATICS
   ///////////////////////////////////////////////////////////////////////////////////////
   public final static String copyright=
   "Licensed Material - Property of Example "+
   ", 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "+
   "US Government Users Restricted Rights - Use, duplication or disclosure "+
   "restricted by GSA ADP Schedule Contract with Example Corp.";
   private static Logger logger = Logger.getLogger(PopupScriptEvaluatorWidget.class.getName());

   ///////////////////////////////////////////////////////////////////////////////////////
   // CONSTANTS
   ///////////////////////////////////////////////////////////////////////////////////////

   public static final IPropertyName  PROPERTY_INITIAL_CONTEXT  = new PropertyName("hmContext");
   public static final IPropertyName  PROPERTY_VALUE            = new PropertyName("value");
   public static final IPropertyName  PROPERTY_ENABLED          = new PropertyName("enabled");

   public static final IWidgetName WIDGET_WPOPUP       = new WidgetName("wPopup", "POP", "rendering/PopupWidget");
   public static final IWidgetName WIDGET_WSCRIPTEVAL  = new WidgetName("wScriptEval", "SRV", "rendering/ScriptEvaluatorWidget");
   public static final IWidgetName WIDGET_WCLKIMG      = new WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
   
   
   ///////////////////////////////////////////////////////////////////////////////////////
   // MEMBERS
   ///////////////////////////////////////////////////////////////////////////////////////
   private PopupWidget wPopup;
   private ClickableImageWidget wClkImg;
   private ScriptEvaluatorWidget wScriptEval;
   
   ///////////////////////////////////////////////////////////////////////////////////////
   // METHODS
   ///////////////////////////////////////////////////////////////////////////////////////

   protected void _init() throws Exception
   {
      wClkImg = (ClickableImageWidget)buildWidget(WIDGET_WCLKIMG);
      // The source is the image string for the edit action resource. Width, height and tooltip are
      // passed as strings and messages.
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_ACTION_EDIT).toString());
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "20");
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "20");
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_POPULATE_USING_SCRIPTLET).toString());

      wScriptEval = (ScriptEvaluatorWidget)buildWidget(WIDGET_WSCRIPTEVAL);
      // A synchronous listener on the evaluator's done property is what routes its completion to
      // _onchange.
      wScriptEval.addSyncListenerForProperty(this, ScriptEvaluatorWidget.PROPERTY_DONE);
      wScriptEval.setProperty(ScriptEvaluatorWidget.PROPERTY_ONLY_SHOW_EVAL, Boolean.FALSE);
      

      wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);

      // The apply button is taken from the evaluator's own sub-widgets and cast to IActionWidget
      // to serve as the popup's commit action.
      wPopup.setContent(m_ctx.getMessage(ResourceList.RENDER_INFO_SCRIPT_EVALUATOR).toString(), wScriptEval, wClkImg, (IActionWidget)wScriptEval.getSubWidget(ScriptEvaluatorWidget.WIDGET_WAPPLYBTN));
      // The popup size is 600 wide by 400 high, given as strings.
      wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
      wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");

   }

   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception{
      // Any property other than these two, including value as set from _onchange, is stored
      // without being forwarded to a child.
      if (pn.equals(PROPERTY_ENABLED)) {
         wClkImg.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
      } else if (pn.equals(PROPERTY_INITIAL_CONTEXT)) {
         wScriptEval.setProperty(ScriptEvaluatorWidget.PROPERTY_INITIAL_CONTEXT, oValue);
      }
   }

   protected void _onchange(String sModifiedPath) {
      // Only a change to the evaluator's done property is acted on. Other change paths are
      // ignored.
      if (wScriptEval.computeRelativePath(sModifiedPath).equals(ScriptEvaluatorWidget.PROPERTY_DONE)) {
         setProperty(PROPERTY_VALUE, wScriptEval.getProperty(ScriptEvaluatorWidget.PROPERTY_VALUE));
      }
   }
   
   protected void _render(Writer out) throws Exception
   {
      // No markup is written here directly. The whole output comes from the popup's render with
      // this widget as parent.
      wPopup.render(out, this);
   }
}
