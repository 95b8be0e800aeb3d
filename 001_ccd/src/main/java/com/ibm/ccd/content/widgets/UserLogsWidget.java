package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.io.Writer;

/**
* Widget to show the user defined logs
*/
public class UserLogsWidget extends WorkListActionWidget {

   public static final String copyright = "Licensed Material - Property of IBM "
                                         + ", 5724-I68. Copyright IBM Corp. 2000, 2007"
                                         + " - All Rights Reserved. US Government Users Restricted Rights - "
                                         + "Use, duplication or disclosure restricted by GSA ADP Schedule "
                                         + "Contract with IBM Corp.";

   private static Logger logger = Logger.getLogger(UserLogsWidget.class.getName());

   public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE =
   new IWidget.PropertyName("activePane");

   ////////////////////////////////////////////////////
   // Sub-widget Identifiers
   ////////////////////////////////////////////////////

   /**
     * The widget used to show the user defined logs
     */
   public static final IWidget.IWidgetName WIDGET_WUSERLOGS =
         new IWidget.WidgetName("wUserLogs", "ULG",
                                 "rendering/ButtonWidget");

   ////////////////////////////////////////////////////
   // Sub-widget Representation
   ////////////////////////////////////////////////////

   /**
     * The widget used to show the user defined logs
     */
   private ButtonWidget wUserLogs;

   ////////////////////////////////////////////////////
   // Data Members
   ////////////////////////////////////////////////////

     /**
       *  a boolean to recognize if the popup widget
       *  has to be displayed or not
       */
   private boolean m_bBringPopup = false;

   /**
    * Complete initialization of the widget by setting
    * properties and linking it to sub-widgets. This
    * methods configures this widget as well as any
    * sub-widgets.
    */
   protected void _init() throws Exception {
      // The button must be built and registered with setWorkListActionWidget before super._init
      // runs.
      wUserLogs = (ButtonWidget)buildWidget(WIDGET_WUSERLOGS);
      wUserLogs.setProperty(ButtonWidget.PROPERTY_LABEL,
         m_ctx.getMessage(ResourceList.WIDGETS_INFO_LOGS));
      wUserLogs.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
         m_ctx.getMessage(ResourceList.WIDGETS_INFO_USER_DEFINED_LOGS));
      wUserLogs.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "L");
      wUserLogs.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
      // Clicks reach the inherited action handling, which ends in applyAction.
      wUserLogs.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

      setWorkListActionWidget(wUserLogs);

      super._init();
   }

   protected void _render(Writer out)
             throws Exception
   {
     // render the super buttons
     super._render(out);

     // check if we need to show the popup widget
     if ( m_bBringPopup )
     {
       // get the work entry holder
       WorkEntryHolder wWorkEntryHolder =
               (WorkEntryHolder)getWorkListHolder().
               getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);

       // With no active work entry, no script is written, but the flag is still reset.
       if ( wWorkEntryHolder != null)
       {
          // get the entry
          IEntry entry =
            (IEntry)wWorkEntryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);

          // construct the script
          out.write("<span refresh=true>");
          out.write("<script>");
          // The URL is placed inside a double-quoted JavaScript string, so the display value is
          // escaped first. The other parameters are numeric ids and codes and are written
          // unescaped.
          out.write("openTrigoPopupWin(encodeURI(\""+
                    Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY)+"?doit=edit"+
                    "&udl_container_id="+getWorkListHolder().getContainer().getId() +
                    "&udl_container_type="+getWorkListHolder().getContainer().getContainerType().db+
                    "&entry_type="+ entry.getEntryType().db +
                    "&entry_id="+ entry.getId() +
                    "&entry_display="+ escapeForScriptString(G11NHelper.getDisplayValueForEntry(entry, m_ctx.getLocaleContext().getLocale()))+"\"));");
          out.write("</script>");
          out.write("</span>");
       }

       // reset the flag
       m_bBringPopup = false;
     }
   }

   /**
    * Escapes a value so it can be placed inside a double-quoted
    * JavaScript string within a script block.
    */
   private static String escapeForScriptString(Object value)
   {
     String s = String.valueOf(value);
     StringBuffer sb = new StringBuffer(s.length());
     for (int i = 0; i < s.length(); i++)
     {
       char c = s.charAt(i);
       switch (c)
       {
         case '\\': sb.append("\\\\"); break;
         case '"': sb.append("\\\""); break;
         case '\'': sb.append("\\'"); break;
         case '<': sb.append("\\u003c"); break;
         case '>': sb.append("\\u003e"); break;
         case '\n': sb.append("\\n"); break;
         case '\r': sb.append("\\r"); break;
         default: sb.append(c);
       }
     }
     return sb.toString();
   }

   ////////////////////////////////////////////////////
   // Override Methods from WorkListActionWidget
   ////////////////////////////////////////////////////


   /**
    * Handle the user defined logs
    */

   protected void applyAction()
             throws Exception
   {
     // Nothing opens here. The popup script is written during the render that invalidate triggers.
     m_bBringPopup = true;

     // re-render the action bar
     invalidate();
   }

   /**
    * No confirmation message is needed
    */

   protected String _buildConfirmMsg()
             throws Exception
   {
     // Null means no confirmation is shown before the action.
     return null;
   }


}
