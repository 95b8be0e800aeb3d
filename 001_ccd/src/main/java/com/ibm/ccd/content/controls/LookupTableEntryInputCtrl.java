/*
 * Builds form input controls for choosing a lookup table entry, each drawn as a one-row HTML table
 * with the control in the first cell and a link that opens a lookup table popup in the second. The
 * public factory methods turn their inputs into a size and a values array and pass them to the
 * private factory. It picks a drop-down when the size is at most MAX_ENTRIES and a text field
 * otherwise, then binds the control to a Form by name. Each control's toString opens the table and
 * hands the buffer to the static toString helper, which appends the link and closes the table.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;

public class LookupTableEntryInputCtrl {
 public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
 /**
  * Read once when the class loads from the max_lookup_dropdown setting, with "50" as the fallback
  * given to checkString; a non-numeric value makes parseInt throw during class initialization. The
  * field is public and not final, so changing it affects only controls built afterwards.
  */
 public static int MAX_ENTRIES = Integer.parseInt(StringUtils.checkString(Configuration.getValue("max_lookup_dropdown"), "50"));
 
 public static InputCtrl newCtrl(AustinContext ctx, final String lkpTableName, final String formName, final String name, final String[] values, boolean noneOptionIncluded) {
  // A null array gives size 0 and an empty array, so with a non-negative MAX_ENTRIES the result is
  // an empty drop-down.
  int size = values != null ? values.length : 0;
  final String[] valuesFinal = values != null ? values : Const.JAVA_LANG_STRING_EMPTY_ARRAY;
  return newCtrl(ctx, lkpTableName, formName, name, size, valuesFinal, noneOptionIncluded);
 }
  
 /**
  * The caller gives only a count and no values: a count above MAX_ENTRIES gives a text field,
  * otherwise a drop-down with no options.
  */
 public static InputCtrl newCtrl(AustinContext ctx, final String lkpTableName, final String formName, final String name, int size, boolean noneOptionIncluded) {
  return newCtrl(ctx, lkpTableName, formName, name, size, Const.JAVA_LANG_STRING_EMPTY_ARRAY, noneOptionIncluded);
 }
 
 // Up to MAX_ENTRIES a drop-down is used, beyond that a text field
 private static InputCtrl newCtrl(AustinContext ctx, final String lkpTableName, final String formName, final String name, int size, final String[] values, boolean noneOptionIncluded) {
  InputCtrl ctrl;
    
  // With MAX_ENTRIES at 50, a size of 50 gives a drop-down and a size of 51 gives a text field.
  if (size <= MAX_ENTRIES) {
   final SelectInputCtrl select = new SelectInputCtrl(ctx, name, values) {
    // The table name is kept in a field so that toString can pass it to the link builder.
    String _lkpTableName = lkpTableName;
    
    public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
     buf.append(super.toString());
     buf.append("</td><td>");
     // Passing true makes the link send the selected option's text as the key.
     return LookupTableEntryInputCtrl.toString(_ctx, this, _lkpTableName, buf, true);
    }
   };
   select.setNoneOptionIncluded(noneOptionIncluded);
   ctrl = select;
  } else {
   ctrl = new TextInputCtrl(ctx, name, "") {
    String _lkpTableName = lkpTableName;
    
    public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
     buf.append(super.toString());
     buf.append("</td><td>");
     // Passing false makes the link send an empty key.
     return LookupTableEntryInputCtrl.toString(_ctx, this, _lkpTableName, buf, false);
    }
   };
  }

  // The form name is needed later, because the link builder uses it to locate the element when the
  // control has no unique id.
  ctrl.setForm(new Form(ctx, formName));
  
  return ctrl;
 }
 
 // Appends the popup link for browsing the lookup table and closes the wrapping table
 public static String toString(AustinContext ctx, InputCtrl ctrl, String lkpTableName, StringBuffer buf, boolean presentedAsSelect) {
   // This is a JavaScript expression that finds the element. It uses getElement by name when the
   // control has a unique id, and document.form['name'] otherwise. The quotes are written as
   // &#x27; because the expression sits inside single-quoted attributes.
   String fe_handle = ctrl.getUniqueId() != null ? new StringBuffer().append("getElement(&#x27;").append(ctrl.getName()).append("&#x27;)").toString() : new StringBuffer().append("document.").append(ctrl.getForm().getName()).append("[&#x27;").append(ctrl.getName()).append("&#x27;]").toString();
  
  int iPopup_Height = StringUtils.checkInt(Configuration.getValue("lookup_table_entry_input_popup_height"), 400);
  // Values outside the range fall back to the default rather than being clamped: a height of 1200
  // becomes 400, not 1050. Width follows the same rule within 800 to 1680.
  iPopup_Height = (iPopup_Height >= 400 && iPopup_Height <= 1050) ? iPopup_Height : 400;
  int iPopup_Width = StringUtils.checkInt(Configuration.getValue("lookup_table_entry_input_popup_width"), 800);
  iPopup_Width = (iPopup_Width >= 800 && iPopup_Width <= 1680) ? iPopup_Width : 800;
  
  if (presentedAsSelect) {
   // The browser evaluates this when the link is clicked, reading the text of the currently
   // selected option into the key parameter.
   String selected_option = new StringBuffer().append(fe_handle).append(".options[").append(fe_handle).append(".selectedIndex].text").toString();
   boolean enabled = ctrl.isEnabled();
   // When the control is enabled, onclick opens the popup and returns false so the href is not
   // followed as well. When it is disabled, onclick only returns false, which cancels the click
   // even though the href still holds the popup call.
   buf.append(new StringBuffer().append("&nbsp;&nbsp;<a HIDEFOCUS=\"true\" href='javascript:var lkp_table_win = openTrigoPopupWin(\"").append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)).append("?key=\" + ").append(selected_option).append(" + \"").append("&lkp_table_id=").append(lkpTableName).append("&form_element_handle=").append(fe_handle).append("&postback_control_type=select").append("\",").append(iPopup_Height).append(",").append(iPopup_Width).append(")'").append(enabled ? new StringBuffer().append(" onclick='var lkp_table_win = openTrigoPopupWin(\"").append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)).append("?key=\" + ").append(selected_option).append(" + \"").append("&lkp_table_id=").append(lkpTableName).append("&form_element_handle=").append(fe_handle).append("&postback_control_type=select").append("\",").append(iPopup_Height).append(",").append(iPopup_Width).append("); return false;'>").toString() : " onclick='return false;'>").append("<img border=0 alt=\"").append(ctx.getMessage(ResourceList.LOOKUP_INFO_BROWSE_LOOKUP_TABLE)).append("\" src=\"").append(ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON).getSrc()).append("\"></a> ").toString());
  } else {
   boolean enabled = ctrl.isEnabled();
   buf.append(new StringBuffer().append("&nbsp;&nbsp;<a HIDEFOCUS=\"true\" href='javascript:var lkp_table_win = openTrigoPopupWin(\"").append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)).append("?key=").append("&lkp_table_id=").append(lkpTableName).append("&form_element_handle=").append(fe_handle).append("\",").append(iPopup_Height).append(",").append(iPopup_Width).append(")'").append(enabled ? new StringBuffer().append(" onclick='var lkp_table_win = openTrigoPopupWin(\"").append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP)).append("?key=").append("&lkp_table_id=").append(lkpTableName).append("&form_element_handle=").append(fe_handle).append("\",").append(iPopup_Height).append(",").append(iPopup_Width).append("); return false;'>").toString() : " onclick='return false;'>").append("<img border=0 alt=\"").append(ctx.getMessage(ResourceList.LOOKUP_INFO_BROWSE_LOOKUP_TABLE)).append("\" src=\"").append(ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON).getSrc()).append("\"></a> ").toString());
  }
  // This closes the table that the control's toString opened in buf, so callers must have written
  // the opening markup first.
  buf.append("</td></tr></table>");
    
  return buf.toString();
 }

}
