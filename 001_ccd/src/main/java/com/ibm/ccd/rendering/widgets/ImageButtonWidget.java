/*
 * Button whose content is an image instead of label text. It shows m_srcImage while the enabled
 * property is true and m_disabledImage otherwise. _init runs the ButtonWidget initialization and
 * then blanks the label and tooltip, so only the image and its alt text appear.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;

public class ImageButtonWidget extends ButtonWidget {
   ///////////////////////////////////////////////////////////////////////////////////////
   // STATICS
   ///////////////////////////////////////////////////////////////////////////////////////
   public final static String copyright=
     "Licensed Material - Property of Example "+
     ", 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "+
     "US Government Users Restricted Rights - Use, duplication or disclosure "+
     "restricted by GSA ADP Schedule Contract with Example Corp.";
   private static Logger logger = Logger.getLogger(ImageButtonWidget.class.getName());

   ///////////////////////////////////////////////////////////////////////////////////////
   // MEMBERS
   ///////////////////////////////////////////////////////////////////////////////////////
   MessageBundle.Image   m_srcImage;
   MessageBundle.Image   m_disabledImage;
   
   ///////////////////////////////////////////////////////////////////////////////////////
   // METHODS
   ///////////////////////////////////////////////////////////////////////////////////////
   public ImageButtonWidget(MessageBundle.Image srcImage) {
      // The same image serves both states. A disabled button still differs because the disabled
      // attribute is written.
      this(srcImage, srcImage);
   }

   public ImageButtonWidget(MessageBundle.Image srcImage, MessageBundle.Image disabledImage) {
      m_srcImage = srcImage;
      m_disabledImage = disabledImage;
   }   
   
   protected void _init() throws Exception
   {
      // The base initialization runs first, so the empty label and tooltip set below are the
      // values left in place.
      super._init();
      setProperty(PROPERTY_LABEL,""); //no label
      setProperty(PROPERTY_TOOLTIP,""); //no tooltip
   }

   /**
    * Renders the content of the button according to its enabled state
    */
   protected void renderButtonContent(Writer out) throws Exception {
      boolean bEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
      MessageBundle.Image img = bEnabled?m_srcImage:m_disabledImage;
      // The disabled attribute appears only when the enabled property is false. The src is written
      // unquoted and the alt inside single quotes, both unchanged.
      out.write("<img border=0 "+(bEnabled?"":"disabled "));
      out.write("src="+img.getSrc()+" ");
      out.write("alt='"+img.getAlt()+"'>");
   }
}
