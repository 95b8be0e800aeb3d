/*
 * Renders one POST form for a select bean, together with the script that fills it. getHTMLFrom
 * writes the form with hidden doit, doit2 and optional sequence fields, an empty field for each
 * mapping name, any extra name/value pairs, the caller's HTML and then the fixed extra HTML. Its
 * onsubmit calls check_<formName>(), which getJS defines to copy the parts of the selected
 * drop-down option into the mapping fields, so both must be emitted with the same form name.
 */
package com.ibm.ccd.common.selectBeans;

import javax.servlet.http.HttpServletRequest;

/**
 * This class encapsulates a HTML Form Mapping.
 */

public class FormMapping
{

   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

// CVS information
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/FormMapping.java#1 $";
   private static final String cvsTagName = "$Name$";

// Attributes
   String url;
   String selectBeanString;
   /**
    * Names of the hidden fields that getJS fills; each name's position selects which part of the
    * chosen option it receives, and a null or empty entry keeps its position but gets no field.
    */
   String[] mapping;
   /**
    * -1 leaves out the hidden sequence field.
    */
   int nextSequence;
   String sExtraHTML;
   String[] sExtraVars;
   boolean extraflag = false;

   HttpServletRequest request = null;

/**
 * Constructor
 */
   public FormMapping(String url, String selectBeanString, int nextSequence, String[] mapping)
   {
      this(url, selectBeanString, nextSequence, mapping, null);
   }

   public FormMapping(String url, String selectBeanString, int nextSequence, String[] mapping, String sExtraHTML)
   {
      this.url = url;
      this.selectBeanString = selectBeanString;
      this.nextSequence = nextSequence;
      this.mapping = mapping;
      this.sExtraHTML = sExtraHTML;
   }

   /**
    * Entries are read in pairs, name at even indexes and value at odd indexes, so an odd-length
    * array throws ArrayIndexOutOfBoundsException when getHTMLFrom runs.
    */
   public void setExtraJS(String[] extraVars)
   {
      extraflag = true;
      sExtraVars = extraVars;
   }

   public void setRequest(HttpServletRequest request)
   {
      this.request = request;
   }

   public StringBuffer getHTMLFrom(String formName, String htmlAdd)
   {
      // Create the attributes
      StringBuffer sbForm = new StringBuffer("<form method=post name=" + formName + " action='" + url + "' onsubmit='return check_" + formName + "()'>\n" +
                                             "<input type=hidden name=doit value=" + selectBeanString + ">\n");
      // Add any parameters
      String doit2 = "";
      // Without a request, doit2 is written as an empty value.
      if (null != request) doit2 = request.getParameter("doit2");
      sbForm.append("<input type=hidden name=\"doit2\" value=\"" + BackLink.escapeAttribute(doit2) + "\">\n");
      if (-1 != nextSequence) sbForm.append("<input type=hidden name=sequence value=" + nextSequence + ">\n");
      if (null != mapping) {
         for (int i=0; i<mapping.length; i++) {
            if (null != mapping[i] && !"".equals(mapping[i])) {
               sbForm.append("<input type=hidden name=" + mapping[i] + ">\n");
            }
         }
      }

      if (extraflag) {
         for (int i=0; i<sExtraVars.length; i+=2) {
            sbForm.append("<input type=hidden name=" + sExtraVars[i] + " value=" + sExtraVars[i+1] + ">\n");
         }
      }

      if (null != htmlAdd && !"".equals(htmlAdd)) {
         sbForm.append(htmlAdd);
      }
// now add extra html if any
      if (null != sExtraHTML && !"".equals(sExtraHTML)) {
         sbForm.append(sExtraHTML);
      }
// close the form tag
      sbForm.append("</form>\n");
      return sbForm;
   }

   /**
    * Splits the option's text, then its value, on '|'. Example: text "Shoes" and value "12|A" give
    * ["Shoes", "12", "A"], so with mapping {"name", "id", "code"} the fields become Shoes, 12 and
    * A.
    */
   public StringBuffer getJS(String formName, String selectFormName)
   {
      StringBuffer sbJS = new StringBuffer(5000);
      sbJS.append("function check_" + formName + "() {\n");
      if (null != mapping) {
         sbJS.append("  var fSelect = document." + selectFormName + ";\n" +
                     "  var fThis = document." + formName + ";\n" +
                     "  var selectValue = getSelectedValue(fSelect.dd_sel).value;\n" +
                     "  var selectTxt = getSelectedValue(fSelect.dd_sel).text;\n" +
                     "  var selectValues = (selectTxt + '|' + selectValue).split('|');\n");
         for (int i=0; i<mapping.length; i++) {
            if (null != mapping[i] && !"".equals(mapping[i])) {
               sbJS.append("  fThis." + mapping[i] + ".value = selectValues[" + i + "];\n");
            }
         }
      }
      sbJS.append("  return true;\n"+
                  "}\n");
      return sbJS;
   }
}
