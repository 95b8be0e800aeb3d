package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.InputBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectInputBean
 * A small select bean which simply wraps a developer-supplied inputbox, 
 * and select button, in js form validation.
 *
 */

public class SelectInputBean extends ISelectBeanAdapter
{
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectInputBean.java#1 $";
   private final static String cvsTagName = "$Name$";

   protected InputBean bean = null;
           
   /**
    * Leaves bean null and the context unset. getBefore, getAfter and getCurrent all dereference
    * bean, so a subclass must set it first.
    */
   protected SelectInputBean()
   {
      super();
   }
      
   public SelectInputBean(AustinContext ctx, InputBean bean)
   {
      setAustinContext(ctx);
      this.bean = bean;
   }
   
    public StringBuffer getBefore()
   {
      return new StringBuffer("<table><tr><td>" + bean.getBeforeString() + "</td></tr></table>\n");
   }
   
   public StringBuffer getAfter()
   {
      return new StringBuffer("<table><tr><td>"+bean.getAfterString()+"</td></tr></table>\n");
   }

   
   public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
   {
      String sSelectFormName = bean.getFormName();
      String url = bean.getActionURL();
      String doit = bean.getDoitValue();
      String inputField = bean.getInputField();
      String js_body = bean.getJavaScriptBody();
      MessageBundle.Map buttonTxt = bean.getButtonText();
      BackLink current_back_links = bean.getCurrentBackLinks();
      String doit2="";
      // Without a request doit2 stays empty; with one it takes whatever the request carries.
      if (null != request) doit2=request.getParameter("doit2");
      
      StringBuffer sbForm = new StringBuffer(5000);
      StringBuffer sbJS = new StringBuffer(5000);
      
      // add java script.
      sbJS.append("<script language=\"JavaScript\">\n");
      sbJS.append("function check_" + sSelectFormName + "() {\n");
      sbJS.append(" var f = document." + sSelectFormName + ";\n");
      
      sbJS.append(" var s = \"\";\n");
      // The body is inserted verbatim between the declaration of s and the test. It can use f and
      // must leave s empty for the form to submit; a null body adds nothing.
      sbJS.append(StringUtils.checkString(js_body,""));
      sbJS.append("    if (s == \"\")\n");
      sbJS.append("       return true;\n");
      sbJS.append("\t showFormError(s);\n");
      sbJS.append("\t return false;\n");
      sbJS.append("}\n");
      sbJS.append("</script>\n\n");
     
      // Form tag, onsubmit goes into the form tag as "return check_< FormName >()" 
      sbForm.append("<table border=0><tr>\n");

      //            Form name      action             call the JS check func.
      sbForm.append("<form method=post name=\"" + sSelectFormName + "\" action=\""
                    + url +  "\" onsubmit='return check_" + 
                    sSelectFormName + "()'" + ">\n");
      sbForm.append(current_back_links.getIntoForm());

      // add the hidden fields
      sbForm.append("<input type=hidden name=doit value=\"" + doit + "\">\n");
      // pass the request's doit2 value on
      sbForm.append("<input type=hidden name=\"doit2\" value=\"" + escapeAttribute(doit2) + "\">\n");
      // add  hidden field with next sequence number
      sbForm.append("<input type=hidden name=sequence value=" + nextSequence + ">\n");

      // form's element goes as a table's element
      sbForm.append("<td>");
      // The input field markup is inserted verbatim, so the caller supplies the complete element.
      sbForm.append(inputField);
      sbForm.append("</td>");
      sbForm.append("<td nowrap>\n");      
      sbForm.append(UtilBean.getSubmitButton(ctx, buttonTxt, 
                                             sSelectFormName, true) + "</td>\n");
      // write the ending tag
      sbForm.append("</form>\n");
      sbForm.append("</tr>\n</table>\n\n");

      // put the form code and javascript together now
      // and return the code
      sbJS.append(sbForm);
      return sbJS;
   }

   // escapes a value for use inside a quoted HTML attribute
   private static String escapeAttribute(String value)
   {
      if (value == null)
         return null;
      StringBuffer sb = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         switch (c)
         {
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }
}
