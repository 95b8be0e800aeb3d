package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import java.io.Writer;
import java.util.Hashtable;

public class ToggleAttributeOptionsWidget extends ClickableImageWidget {

   public static final String copyright = "Licensed Material - Property of IBM "
                                         + ", 5724-I68. Copyright IBM Corp. 2000, 2007"
                                         + " - All Rights Reserved. US Government Users Restricted Rights - "
                                         + "Use, duplication or disclosure restricted by GSA ADP Schedule "
                                         + "Contract with IBM Corp.";

   private static Logger logger = Logger.getLogger(ToggleAttributeOptionsWidget.class.getName());

   /**
     * static Hashtable.  Used to keep track of state of this widget. Values stored in this
     * Hashtable are persistent for duration of the JVM instance. Key = userId, value = Integer (0 or 1).
     */
   private static Hashtable htStates = new Hashtable();

   /**
     * Retrieve the state value for this userId.
     * This state value is applied to the ToggleAttributeOptionsWidget as
     * well as the PopupWidgets displaying the "Attribute Options" button.
     * @param ctx AustinContext The session context
     * @param userId int
     */
   public static int getState(AustinContext ctx, int userId) {
      // Returns 1 when the attribute options buttons are shown and 0 when hidden. The first read
      // seeds the cache from the user setting, so later setting changes have no effect until the
      // entry is cleared.
      int state = 0;
      // If we have a cached value for this user, use it
      if (htStates.containsKey(new Integer(userId))) {
         state = ((Integer)htStates.get(new Integer(userId))).intValue();
      } else {
         // check flag to preserve attr options state across sessions
         if (isRenderAttrOptionsEnabled(ctx)) {
            state = 1;
         }
         // Never read this state before - so add it to the hashtable
         htStates.put(new Integer(userId), new Integer(state));
      }
      return state;
   }

   /**
     * Given a userId, remove the corresponding state value from the htStates Hashtable.
     * @param userId int
     */
   public static void clearStateByUserId(int userId) {
      // Removing the entry makes the next getState or click read the user setting again.
      htStates.remove(new Integer(userId));
   }

   protected void _init() throws Exception {
      super._init();
      // Set the button appearance here - image to use.

      MessageBundle.Image imgEntryDetails =
         m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_TOGGLE_ATTRIBUTE_OPTIONS_BUTTONS);

      // The src to use
      setProperty(PROPERTY_SRC, imgEntryDetails.getSrc());
      // Mouseover needs to display something more meaningful ...
      setProperty(PROPERTY_TOOLTIP, imgEntryDetails.getAlt());
      // Clear the JavaScript which is already on the button
      setProperty(PROPERTY_JAVASCRIPT_ONCLICK, null);
      // Toggle the attribute options buttons on the client before submitting
      setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "toggleAttrOptionsBtns(); submitForm()");
      // The clicked property is handled in _onchange, which flips the cached state on the server
      // so it matches the client-side toggle.
      addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
   }

   protected void _onchange(String sPath) {
      IPropertyName sRelativePath = computeRelativePath(sPath);
      if (sRelativePath.equals(IActionWidget.PROPERTY_CLICKED)) {
         // Toggle our state between 1 and 0 if we have one.
         int userId = m_ctx.getSecurityContext().getUserId();
         int state = 0;
         // If we have a cached value for this user, use it
         if (htStates.containsKey(new Integer(userId))) {
            state = ((Integer)htStates.get(new Integer(userId))).intValue();
            // Toggle it, whatever it is!
            if (state == 0) {
               state = 1;
            } else {
               state = 0;
            }
         } else {
            // check flag to preserve attr options state across sessions
            if (isRenderAttrOptionsEnabled(m_ctx)) {
               state = 1;
            }
         }
         htStates.put(new Integer(userId), new Integer(state));
      }
   }

    /**
    * _render()
    * Renders the button only when it is visible
    * @param out Writer output print writer
    * @throws Exception if unable to render
    */
   protected void _render(Writer out) throws Exception {
      if (! getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE) ) {return;}
      super._render(out);
   }

  /**
    * Simple method to determine whether the current user wishes the
    * attribute options buttons to be rendered (defaults to true).
    * @return boolean
    */
   private static boolean isRenderAttrOptionsEnabled(AustinContext ctx) throws AustinException {
      // A missing value becomes "true" through checkString, so the buttons are shown by default.
      // Any value other than exactly "true" hides them.
      String sValue = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS_ENUM.db, "DEFAULT_INSTANCE");
      sValue = StringUtils.checkString(sValue, "true");
      return "true".equals(sValue);
   }

}
