/*
 * Renders a text field for a binary or image value next to two buttons. One button opens a
 * download popup for the file named in the field, and the other opens an upload page that is told
 * which field to write back into. Both buttons find the field in client script the same way: by
 * getElement on the name when the control has a unique id, and by a form lookup otherwise. Both
 * become no-op clicks when the control is disabled. toString lays the three pieces out as cells of
 * a one-row inline table.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;

public class BinaryInputCtrl extends TextInputCtrl
{
  public static final String copyright =
    "Licensed Material - Property of Example Vendor , 5724-I68. "+
    "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "+
    "ADP Schedule Contract with Example Vendor.";

  private     static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/BinaryInputCtrl.java#1 $";
  private     static final String cvsTagName = "$Name:  $";

  private     String _base;
  private     String _formName;
  private     String _subdir;
  /**
   * Picks the file_type value sent to the upload page in toString.
   */
  private     BasicTypeEnum _type;

  public BinaryInputCtrl(AustinContext ctx, BasicTypeEnum type, String name, String value, String base, String formName, String subdir) {
    super(ctx, name, value, 40);
    _base     = base;
    _formName = formName;
    _subdir   = subdir;
    _type     = type;
    customHTML="t='binary' onkeydown='field_onkeydown();'";
  }

  public String getFormName() {
    return(_formName);
  }

  public String getBase() {
    return(_base);
  }

  public void setBase(String base) {
    _base = base;
  }

 protected String getUrlPopUpFromForm(AustinContext ctx, String serverURL, String formName, String fieldName) {
    String handle;
    // With a unique id the field is found by getElement(name); without one it is read from
    // document.<formName>[name], so formName must be set in that case.
    if (this.getUniqueId() != null) {
      // The &#x27; entities stand for quotes inside a single-quoted HTML attribute; a plain quote
      // there would end the attribute early.
      handle = "getElement(&#x27;" + fieldName + "&#x27;)";
    } else {
      handle = "document." + formName + "[&#x27;" + fieldName + "&#x27;]";
    }

    boolean enabled = this.isEnabled();

    String res = "";
    // When disabled the button gets only onclick='return false;'. When enabled its onClick opens
    // the download page only if the field is not empty, passing the field value through encodeURI
    // as file_name, and returns false so the click goes no further.
    return UtilBean.getSubmitButtonJS(ctx,
                        ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON),
                        ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_CONTENTS_IN_NEW_WINDOW).toString(),
                        res +  // Add popup
                        ((enabled) ? "" : "onclick='return false;'") +
                        ((enabled == false) ? "" : "onClick='if (" + handle + ".value != \"\") " + " {" +
                         "   var image_win = openTrigoPopupWin( encodeURI(\"/ccd_connectivity/file_download.jsp?file_name=\" + " +
                         handle + ".value" + "));" +
                         " }; return false;'"),
                        true, null);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("<table style='display:inline' border='0' cellspacing='0' cellpadding='0'><tr>");

    // The first cell holds the inherited text input, which is the element both button handles
    // point at.
    buf.append("<td valign=top nowrap>" + super.toString() + "</td>");

    String serverURL = this.getBase();
    String fileType;
    // Types IMAGE and THUMBNAIL_IMAGE use the image uploader; all others use the binary one.
    switch(_type.num) {
      case BasicTypeEnum.IMAGE                                    :
      case BasicTypeEnum.THUMBNAIL_IMAGE                                   : fileType = "image";       break;
      default                                   : fileType = "binary";      break; // Default to binary
    }

    // Figure out how to find the element to upload into
    String handle;
    // Uses the same lookup rule as getUrlPopUpFromForm; here the handle is passed to the upload
    // page as form_element_handle.
    if (this.getUniqueId() != null) {
      handle = "getElement(&#x27;" + this.getName() + "&#x27;)";
    } else {
      handle = "document." + this.getFormName() + "[&#x27;" + this.getName() + "&#x27;]";
    }

    boolean enabled = this.isEnabled();
    buf.append("<td>" + this.getUrlPopUpFromForm(_ctx, serverURL, this.getFormName(), this.getName()) + "</td>");

    buf.append("<td>");
    // When enabled the anchor also gets the id <name>_A_binary, and the upload URL carries subdir,
    // form_element_handle and file_type; an image control with a unique id named f1 and subdir
    // docs gives ?subdir=docs&form_element_handle=getElement(&#x27;f1&#x27;)&file_type=image.
    buf.append(
    UtilBean.getSubmitButtonJS( _ctx,
                    _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
                    _ctx.getMessage(ResourceList.WIDGETS_INFO_EDIT_FIELD_BY_UPLOAD_FILE).toString(),
                    // Allow for uploading of BLOBs
                    "" +
                    ((enabled == false) ? "onclick='return false;'" : " id='" + this.getName() + "_A_binary' onClick='" +
                     "   var image_win = openTrigoPopupWin(" + "\"" + Tools.getURL(_ctx, ResourceList.PAGE_OBJ_IMAGE_UPLOADER) + "?" + "subdir=" + _subdir + "&form_element_handle=" + handle + "&file_type=" + fileType + "\");" +
                    " return false;'"),
                    true,
                    null));
    buf.append("</td></tr></table>");
    return buf.toString();
  }

}
