/*
 * Renders an expandable panel whose body is an iframe pointing at a configurable browser URL, with
 * the current entry passed as query parameters. In _init the properties are chained: the
 * work-entry holder is pulled from the work-list holder's active holder, and the entry is pulled
 * from that work-entry holder. When the active entry changes, it arrives through _setProperty,
 * which stores it and invalidates the widget so the iframe is rebuilt for the new entry. Whether
 * the panel shows at all depends on a per-user setting.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import java.io.Writer;
import java.net.URLEncoder;

public class UOMBrowser extends ExpandableInfoWidget {

   public static final String copyright = "Licensed Material - Property of IBM "
                                         + ", 5724-I68. Copyright IBM Corp. 2000, 2007"
                                         + " - All Rights Reserved. US Government Users Restricted Rights - "
                                         + "Use, duplication or disclosure restricted by GSA ADP Schedule "
                                         + "Contract with IBM Corp.";

   // Get the CVS Header
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/widgets/UOMBrowser.java#1 $";
   // Get the CVS Tag
   private static final String cvsTagName = "$Name$";

   /**
    * Property holding the WorkListHolder.
    */
   public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER =
         new IWidget.PropertyName("workListHolder");

   public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER =
         new IWidget.PropertyName("workEntryHolder");

   public static final IWidget.IPropertyName PROPERTY_ENTRY =
         new IWidget.PropertyName("entry");

   private IEntry m_entry = null;

   protected WorkListHolder m_wWorkListHolder;

   protected void _init() throws Exception {
      super._init();

      setProperty(PROPERTY_WORKLIST_HOLDER, null);
      setProperty(PROPERTY_WORKENTRY_HOLDER, null);
      setProperty(PROPERTY_ENTRY, null);

      // This pull depends on PROPERTY_WORKLIST_HOLDER being set later by the owner; until then no
      // work-entry holder, and so no entry, flows in.
      pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER,
            WorkListHolder.PROPERTY_ACTIVE_HOLDER);

      pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
   }

   protected void _setProperty(IWidget.IPropertyName pn, Object oValue,
                               IWidget.ISetPropertyFlag f)
             throws Exception {
      // The entry and the work-list holder are kept in fields for rendering. Every other property,
      // including the work-entry holder, is handled by the superclass.
      if (pn.equals(PROPERTY_ENTRY)) {
         m_entry = (IEntry)oValue;
         invalidate(); // new state
      } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
         m_wWorkListHolder = (WorkListHolder) oValue;
      } else {
         super._setProperty(pn, oValue, f);
      }
   }

   protected String getTitle() {
      return m_ctx.getMessage(ResourceList.WIDGETS_INFO_UOM_BROWSER).toString();
   }

   protected void _renderBody(Writer out) throws Exception {
    String strUrl = Configuration.getValue("uom_browser_url");
    // This default invoker script is used whenever the "uom_browser_url" configuration value is
    // not usable.
    String strDefUrl = "/utils/invoker.jsp?script=productHierarchyBrowser&action=displayHierarchy&bUserOutput=false";
    strUrl = StringUtils.checkString(strUrl, strDefUrl);

    // This line needs m_entry to be set before the body renders. The container name and primary
    // key are URL-encoded with the configured "charset_value" charset. The company code is
    // appended as it is.
    strUrl += "&company_code=" + m_ctx.getSecurityContext().getEffCmpCode()
      + "&itemCtgName=" + URLEncoder.encode(m_entry.getContainer().getName(), Configuration.getValue("charset_value"))
      + "&itemPrimaryKey=" + URLEncoder.encode(m_entry.getPrimaryKey(), Configuration.getValue("charset_value"));

    // The frame has a fixed height of 100 pixels, spans the full width and does not scroll, so the
    // page it loads must fit that space.
    out.write("<IFRAME id='uomframe' frameborder=0 height='100' width='100%' scrolling='no'"
        + " src='" + strUrl + "'"
        + " style='visibility: visible'>"
        + "</IFRAME>");
   }

   /**
    * Calls through this two-argument form have no effect; property handling happens in the
    * three-argument overload above.
    */
   protected void _setProperty(IWidget.IPropertyName p, Object v)
   {
    // Intentionally does nothing
   }

   public boolean isViewable() {
      boolean showUOMBrowser = false;
      try {
         // A missing or non-boolean setting gives false, and any exception while reading it also
         // leaves the panel hidden.
         showUOMBrowser = StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_UOM_BROWSER_ENUM.db, "DEFAULT_INSTANCE"),false);
      } catch (Exception e) {showUOMBrowser = false;}
      return showUOMBrowser;
   }
}
