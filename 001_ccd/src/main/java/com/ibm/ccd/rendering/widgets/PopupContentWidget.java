/*
 * Wraps a popup's content widget and commit button. After the button is clicked or the content
 * reports done, the next render emits a one-time after-post script. _setProperty stores the two
 * children and registers this widget as a listener on them. _onchange sets m_bUseAfterPost and
 * invalidates. _render writes the content, clears window.onbeforeunload and, if the flag is set,
 * writes the script and resets the flag.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

/**
 ****************************************************************************************
 * PopupContentWidget.java
 * <p>
 * renders the content of a popup and, after a commit or close, the after-post script
 ****************************************************************************************
 */
public class PopupContentWidget extends AbstractWidget {
  ///////////////////////////////////////////////////////////////////////////////////////
  // STATICS
  ///////////////////////////////////////////////////////////////////////////////////////
  public final static String copyright=
    "Licensed Material - Property of Example "+
    ", 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure "+
    "restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger(PopupContentWidget.class.getName());

  ///////////////////////////////////////////////////////////////////////////////////////
  // CONSTANTS
  ///////////////////////////////////////////////////////////////////////////////////////
  public static final IPropertyName  PROPERTY_COMMIT_BUTTON  = new PropertyName("commitButton");
  public static final IPropertyName  PROPERTY_CONTENT        = new PropertyName("contentWidget");
  public static final IPropertyName  PROPERTY_JS_AFTER_POST  = new PropertyName("js_after_post");

  /**
   * Default after-post script, installed in _init. It calls submitFormNoUpdate on the opener of
   * top.document.expression_popupWin, but only when both exist.
   */
  public static final String JS_RELOAD_PARENT = "var "
           +"opener = top.document.expression_popupWin.opener; "
           +"if (opener && opener.submitFormNoUpdate) { opener.submitFormNoUpdate();};";
   
   
  ///////////////////////////////////////////////////////////////////////////////////////
  // MEMBERS
  ///////////////////////////////////////////////////////////////////////////////////////
  private IWidget       wContent       = null;
  private IActionWidget wCommitButton  = null;
  
  /**
   * Set by _onchange and cleared by the next _render, so each trigger yields at most one script
   * output.
   */
  private boolean       m_bUseAfterPost = false;
  

  ///////////////////////////////////////////////////////////////////////////////////////
  // METHODS
  ///////////////////////////////////////////////////////////////////////////////////////
  protected void _init() {
    setProperty(PROPERTY_JS_AFTER_POST, JS_RELOAD_PARENT);
  }

  protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {

    if (pn.equals(PROPERTY_COMMIT_BUTTON)) {
      wCommitButton = (IActionWidget)oValue;
      // A null button just clears the field, and no listener is added.
      if (null!=wCommitButton) {
        wCommitButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
      }
    } else if (pn.equals(PROPERTY_CONTENT)) {
      wContent = (IWidget)oValue;
      // Only content implementing IClosableWidget gets a done listener. Other content can never
      // trigger the after-post script through _onchange.
      if (wContent instanceof IClosableWidget) {
         wContent.addSyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
      }
    }
    // Reached for every property, including js_after_post.
    invalidate();
  }

  protected void _onchange(String sModifiedPath) {

    if (null!=wCommitButton) {
      // The early return skips the content check once the click has already set the flag.
      if (wCommitButton.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
        m_bUseAfterPost = true;
        invalidate();
        return;
      }
    }
    
    if (null!=wContent && wContent.computeRelativePath(sModifiedPath).equals(IClosableWidget.PROPERTY_DONE)) {
       m_bUseAfterPost = true;
       invalidate();
    }
  }


  protected void _render(Writer out) throws Exception {

    if (null!=wContent) {
      wContent.render(out, this);
    }
    // Written on every render, before any after-post script.
    out.write(
      "<script>"+
          "window.onbeforeunload = null;"+
      "</script>");
    // default handler... reload what ever pane has the expression page in it
    if ( m_bUseAfterPost ) {
      String js = getPropertyAsString(PROPERTY_JS_AFTER_POST);

      // The content's own script is appended after this widget's script. With the default, the
      // reload-parent code runs first and the content script follows.
      if (wContent instanceof IClosableWidget) {
         String contentJS = wContent.getPropertyAsString(IClosableWidget.PROPERTY_JS_AFTER_POST);
         if (!StringUtils.isEmpty(contentJS)) {
            js+=contentJS; // append!
         }
      }
      
      out.write("<script>");
      out.write(js);
      out.write("</script>");

      // Reset here, so later renders emit no script until another click or done.
      m_bUseAfterPost  = false;
    }
  }
}
