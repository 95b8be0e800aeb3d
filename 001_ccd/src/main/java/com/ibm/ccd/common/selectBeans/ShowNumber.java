/*
 * Draws the numbered step markers of a multi-step screen and carries the chosen step number back
 * to the server. initNumbers emits a hidden form named select_step_form, and showNumber emits the
 * marker for one step. The link on an earlier step writes that step's number into the form's
 * sequence field and submits the form. Because of this, initNumbers's markup must be on the same
 * page as any linked marker. getSequence reads the submitted number on the next request, and
 * getNumberImgrSrc maps a step number to its light or dark image.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
    Show the the current number for selection and display the
    submit action for selecting a step by number
 */
public class ShowNumber  {
  /** a copyright statement constant */
  public static final String copyright =
  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /** the version ID for CVS */
  private final static String cvsHeader =
  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/ShowNumber.java#1 $";
  /** the CVS tag name */
  private final static String cvsTagName =
  "$Name:  $";

  //  Frame Constants for the navigator.....
  public static final boolean B_LIGHT = true;

  /**
   * Create the javascript form for moving to another select_step screen
   * @param url <code>String</code> the URL to go to
   * @param current_back_links <code>String</code> the back links....
   * @return <code>String</code> html for showing numbers and submitting
   */
public static String initNumbers(String url,String current_back_links){
      // The form posts doit=select_step to the given URL with the back links in a hidden field.
      // Its sequence field starts empty and is filled in by showNumber's onclick before the
      // submit.
      return "<form method=post name=select_step_form action='" + url + "' >" +
             "<input type=hidden name=doit value=select_step>" +
             "<input type=hidden name=back_links value=\"" + current_back_links + "\">\n" +
             "<input type=hidden name=sequence>"+
             "</form>";
}
/**
 * For example, with current=3: step 3 gets the light image and the color-scheme separator for
 * subMenu inside a small table, step 4 gets a plain light image, and step 2 gets a dark image
 * linked to submit sequence 2.
 */
public static String showNumber(AustinContext ctx, int sequence, int current, int subMenu){
    String s;
    if (sequence == current){
        s =  "<table border=0 cellspacing=0 cellpadding=0><tr><td><img border=0 src='" +
            getNumberImgrSrc(ctx, sequence, true) + "'></td>"+
            "<td>&nbsp;&nbsp;"+ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getSeparatorImgTag(ctx)+"</td>"+
            "</tr>"+
            "</table>\n";
    } else {
        // Later steps cannot be clicked; only earlier steps get a link back to them.
        if ( sequence > current )
            s = "<img border=0 src='" +
                getNumberImgrSrc(ctx, sequence, true) + "'>";
        else
            s = "<a href='' onclick='document.select_step_form.sequence.value=" +sequence+ "; document.select_step_form.submit(); return false'><img border=0 src='" +
                    getNumberImgrSrc(ctx, sequence, false) + "'></a>";
    }
    return s;
}
/**
 * Reads the "sequence" parameter posted by select_step_form, passing defaultSequence to checkInt
 * as the fallback.
 */
public static int getSequence(int defaultSequence, HttpServletRequest request){
    return StringUtils.checkInt(request.getParameter("sequence"), defaultSequence);
}

/**
 * b selects the light image when true and the dark one when false. Only indexes 1 through 13 have
 * images.
 */
public static String getNumberImgrSrc(AustinContext ctx, int index, boolean b){
    switch (index){
    case 1:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_1_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_1_DARK);
    case 2:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_2_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_2_DARK);
    case 3:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_3_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_3_DARK);
    case 4:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_4_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_4_DARK);
    case 5:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_5_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_5_DARK);
    case 6:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_6_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_6_DARK);
    case 7:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_7_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_7_DARK);
    case 8:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_8_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_8_DARK);
    case 9:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_9_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_9_DARK);
    case 10:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_10_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_10_DARK);
    case 11:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_11_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_11_DARK);
    case 12:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_12_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_12_DARK);
    case 13:return ctx.getImageSrc( b ? ResourceList.COMMON_IMAGE_NUMBER_13_LIGHT : ResourceList.COMMON_IMAGE_NUMBER_13_DARK);
    // Any other index, such as 0 or 14, yields an empty string, so the img tag built around it has
    // an empty src.
    default: return "";
   }
}
}
