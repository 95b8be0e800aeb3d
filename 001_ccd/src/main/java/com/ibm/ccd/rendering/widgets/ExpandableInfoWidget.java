/*
 * Renders a bordered HTML table whose title row holds an expand/collapse button and the subclass
 * title, and whose second row, present only while the expanded property is true, wraps the
 * subclass body. _init builds the button child, sets expanded to true and then calls
 * pullPropertyFromWidget against the button's own expanded property. Setting expanded pushes the
 * body row id and the new value into the button and invalidates this widget. Subclasses supply
 * getTitle and _renderBody, and _render buffers all markup before copying it to the caller's
 * writer.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.StringWriter;
import java.io.Writer;

/**
 ****************************************************************************************
 * ExpandableInfoWidget
 * <p>
 * shows a title bar with an expand/collapse button and, when expanded, the body
 ****************************************************************************************
 */
public abstract class ExpandableInfoWidget extends    AbstractWidget
{
   ///////////////////////////////////////////////////////////////////////////////////////
   // STATICS
   ///////////////////////////////////////////////////////////////////////////////////////
   public static final String copyright=
   "Licensed Material - Property of Example "+
   ", 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "+
   "US Government Users Restricted Rights - Use, duplication or disclosure "+
   "restricted by GSA ADP Schedule Contract with Example Corp.";
   private static Logger logger = Logger.getLogger(ExpandableInfoWidget.class.getName());

   ///////////////////////////////////////////////////////////////////////////////////////
   // CONSTANTS
   ///////////////////////////////////////////////////////////////////////////////////////
   public static final IWidgetName  WIDGET_EXPANDBUTTON    = new WidgetName("wExpandButton", "EBT", "rendering/ExpandCollapseButton");

   public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");
   
   ///////////////////////////////////////////////////////////////////////////////////////
   // MEMBERS
   ///////////////////////////////////////////////////////////////////////////////////////
   private ExpandCollapseButton wExpandButton;
   private String m_relatedSpanId;

   ///////////////////////////////////////////////////////////////////////////////////////
   // METHODS
   ///////////////////////////////////////////////////////////////////////////////////////
   /**
    * Returns the information title of this widget, which is displayed at the top.
    */
   protected abstract String getTitle();

   /**
    * Renders body HTML code of this widget.
    */
   protected abstract void _renderBody(Writer out) throws Exception;
   
   
   
   protected void _init() throws Exception {
      wExpandButton = (ExpandCollapseButton)buildWidget(WIDGET_EXPANDBUTTON);
      // _setProperty handles this property by writing into wExpandButton, so the button has to be
      // built on the line before.
      setProperty(PROPERTY_EXPANDED,true);
      pullPropertyFromWidget(PROPERTY_EXPANDED, wExpandButton, ExpandCollapseButton.PROPERTY_EXPANDED);
   }

   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception{
      if (pn.equals(PROPERTY_EXPANDED)) {
         // The id is the span id plus "_tr" (span id "W1" gives "W1_tr"), the same id _render puts
         // on the body row, so the button refers to the row it toggles.
         wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_RELATED_SPAN_ID, getSpanId()+"_tr");
         wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, oValue);
         invalidate();
      }
   }
   
   protected void _render(Writer out) throws Exception
   {
      // With span id "W1" this is "W1/expandableSpan". It names the body span and also feeds the
      // height expression of the wrapping div.
      String sExpandableSpanId = getSpanId()+"/expandableSpan";
      // render into a buffer and copy it to the original writer at the end
      Writer oldOut = out;
      out = new StringWriter();
      out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' "+
                "style='border-top:1px solid #ffffff; border-bottom:1px solid #848484; "+
                "border-left:1px solid #848484; border-right:1px solid #848484'>");
      out.write("<tr bgColor='#b1bbcc'>");
         out.write("<td width='12'>");
         wExpandButton.render(out,this);
         out.write("</td>");
         out.write("<td align=left>");
         out.write("<b>" + getTitle() + "</b>");
         out.write("</td>");
      out.write("</tr>");
      // When collapsed, only the title row is written and _renderBody is not called at all.
      if (getPropertyAsBoolean(PROPERTY_EXPANDED)) {
         out.write("<tr id='"+getSpanId()+"_tr'>");
            out.write("<td bgcolor='#b1bbcc' width='12'>");
            // A 12-pixel spacer keeps the left column as wide as the button cell above it.
            out.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER,12,-1,0));
            out.write("</td>");
            out.write("<td bgcolor='#e4e4e4'>");
               out.write("<div class=\"expandable_info_div\" style=\""+getExpandableInfoDivStyle(sExpandableSpanId)+"\" onafterupdate='document.recalc(true);'>");
                  out.write("<span id='" +  sExpandableSpanId + "'>");
                     _renderBody(out);
                  out.write("</span>");
               out.write("</div>");
            out.write("</td>");
         out.write("</tr>");
      }
      out.write("</table>\n");
      
      // Everything goes out in a single write, so if _renderBody throws, the exception leaves
      // before this line and nothing reaches the original writer.
      oldOut.write(out.toString());
   }

   /**
    * Builds a CSS expression that sizes the div to the span's offsetHeight. A null id leaves the
    * expression empty, giving "height:expression();".
    */
   protected String getExpandableInfoDivStyle(String sExpandableSpanId) {
      return "height:expression(" + (sExpandableSpanId!=null?"getElementById('" + sExpandableSpanId + "').offsetHeight":"") + "); width:100%; border:0px solid #444444;";
   }

}
