/*
 * Keeps a stack of "back" destinations as one string that pages pass along in the sBackLink
 * request parameter. Each entry is an encoded URL, message and HTML joined by ||, and entries are
 * joined by $$ with the newest first. addNewLink pushes an entry by returning a new instance, and
 * getFirstLink parses the top entry through UrlMsgHtmlRest. getBackButtonForm renders a form that
 * posts to the top URL, replays the hidden inputs from its HTML and sends the remaining entries as
 * the next sBackLink, so each back step pops one entry.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class BackLink {

   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


// CVS information
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/BackLink.java#1 $";
   private static final String cvsTagName = "$Name$";

// Constants
   public final static String sBL_NAME = "sBackLink";

// Members
   private static int seq = 0;

   /**
    * The doubled forms of these characters separate entries ($$) and the fields of an entry (||),
    * and encodeTxt prefixes single $ and | in field text with a backslash.
    */
   private final static char cDELIM = '$';
   private final static char cINNER_DELIM = '|';
   private final static String sDELIM = "" + cDELIM + cDELIM;
   private final static String sINNER_DELIM = "" + cINNER_DELIM + cINNER_DELIM;

   /**
    * The whole encoded stack; "" means the stack is empty.
    */
   private String sLink;
   private String sFormName;

   /**
    * A null link becomes "", and double quotes become &quot; so the string can sit inside the
    * double-quoted value attributes written by getIntoForm and getBackButtonForm. Form names run
    * "form0", "form1" and so on, from a counter shared by all instances.
    */
   public BackLink(String sLink) {
      this.sLink = StringUtils.checkString(sLink, "");
      this.sLink = StringUtils.replaceString(this.sLink, "\"", "&quot;");
      sFormName = "form"+(seq++);
   }

   /**
    * A missing or empty sBackLink parameter ends up as "" through the other constructor; otherwise
    * each "$$$" in it is replaced by "&" before it is stored.
    */
   public BackLink(HttpServletRequest request) {
      this("".equals(StringUtils.checkString(request.getParameter(sBL_NAME), "")) ? request.getParameter(sBL_NAME) : StringUtils.replaceString(request.getParameter(sBL_NAME), cDELIM + "" + cDELIM + "" + cDELIM, "&"));
   }

   public String getCurrent() {
      return sLink;
   }

   /**
    * Leaves this instance unchanged. Example: on an empty stack, addNewLink("a", "b", "c") gives
    * "a||b||c"; calling addNewLink("d", "e", "f") on that result gives "d||e||f$$a||b||c".
    */
   public BackLink addNewLink(String sUrl, String sMsg, String sHtml) {
      String sNewLink = encodeTxt(sUrl) + sINNER_DELIM + encodeTxt(sMsg) + sINNER_DELIM + encodeTxt(sHtml);
      if (sLink.equals("")) {
         return new BackLink(sNewLink);
      } else {
         return new BackLink(sNewLink + sDELIM + sLink);
      }
   }

   /**
    * Writes one escaped hidden input per value, so a parameter with several values yields several
    * inputs with the same name.
    */
   public static String makeHiddenOutOfRequestParameters(ServletRequest request) {
      StringBuffer buf = new StringBuffer();
      for (Enumeration e=request.getParameterNames(); e.hasMoreElements(); ) {
         String name = (String)e.nextElement();
         String[] values = request.getParameterValues(name);
         if (values != null) {
            for (int i=0; i<values.length; i++) {
               buf.append("<input type=\"hidden\" name=\""+escapeAttribute(name)+"\" value=\""+escapeAttribute(values[i])+"\">");
            }
         }
      }
      return buf.toString();
   }
   /**
    * Same as the method above, but sBackLink is left out so the caller can write its own back-link
    * field without a duplicate name.
    */
   public static String makeHiddenOutOfRequestParameters2(ServletRequest request) {
      StringBuffer buf = new StringBuffer();
      for (Enumeration e=request.getParameterNames(); e.hasMoreElements(); ) {
         String name = (String)e.nextElement();
         String[] values = request.getParameterValues(name);
         if (values != null && !sBL_NAME.equals(name)) {
            for (int i=0; i<values.length; i++) {
               buf.append("<input type=\"hidden\" name=\""+escapeAttribute(name)+"\" value=\""+escapeAttribute(values[i])+"\">");
            }
         }
      }
      return buf.toString();
   }

   // Escapes HTML special characters for use inside an attribute value; null is returned unchanged.
   static String escapeAttribute(String sTxt) {
      if (sTxt == null) return null;
      // The & replacement comes first; otherwise the & of the entities added by the later steps
      // would be escaped again.
      String sRes = StringUtils.replaceString(sTxt, "&", "&amp;");
      sRes = StringUtils.replaceString(sRes, "<", "&lt;");
      sRes = StringUtils.replaceString(sRes, ">", "&gt;");
      sRes = StringUtils.replaceString(sRes, "\"", "&quot;");
      sRes = StringUtils.replaceString(sRes, "'", "&#39;");
      return sRes;
   }

   /**
    * Returns "" for an empty stack, so displayBackTable then shows an empty row. The form and the
    * button are emitted together because the button submits the form by sFormName.
    */
   public String displayBackButton(AustinContext ctx) {
      if (sLink.equals("")) return "";
      UrlMsgHtmlRest umhr = getFirstLink();
      return getBackButtonForm() + "<td>" + getBackButtonWithoutFormWithoutTable(ctx) + "</td>";
   }

   public String getBackButtonWithoutFormWithoutTable(AustinContext ctx) {
      UrlMsgHtmlRest umhr = getFirstLink();
      return UtilBean.getBackLinkButton(ctx, umhr.sMsg, sFormName);
   }

   public String getBackButtonFormName() {
      return sFormName;
   }

   /**
    * Pops one level. With sLink "d||e||f$$a||b||c", the form posts to d, replays the inputs found
    * in f and carries "a||b||c" as sBackLink.
    */
   public String getBackButtonForm() {
      UrlMsgHtmlRest umhr = getFirstLink();
      return "<form method=post name='" + sFormName + "' action='" + escapeAttribute(umhr.sUrl) + "' onsubmit='return true'>\n" +
             keepHiddenInputs(umhr.sHtml) + "\n" +
             "<input type=hidden name=" + sBL_NAME + " value=\"" + umhr.sRest + "\">\n" +
             "</form>\n";
   }

   // Rebuilds each input tag of the HTML part as a hidden input from its name and value (quoted or
   // not, as the callers of addNewLink write them); any other markup is dropped.
   private static String keepHiddenInputs(String sHtml) {
      StringBuffer buf = new StringBuffer();
      // Example: <input type=text name=id value='7'> is rebuilt as <input type="hidden" name="id"
      // value="7">.
      Matcher m = Pattern.compile("<input\\s([^<>]*)>", Pattern.CASE_INSENSITIVE).matcher(sHtml);
      while (m.find()) {
         buf.append("<input type=\"hidden\" name=\"" + getAttribute(m.group(1), "name") + "\" value=\"" + getAttribute(m.group(1), "value") + "\">");
      }
      return buf.toString();
   }

   // Value of the attribute in the given tag attributes, "" if absent; quotes and angle brackets are escaped.
   private static String getAttribute(String sAttrs, String sName) {
      // The attribute must start the text or follow whitespace, so "name" does not match inside
      // "data-name". Only the first match is used, whether its value is double-quoted,
      // single-quoted or bare up to whitespace, a quote or >.
      Matcher m = Pattern.compile("(?:^|\\s)" + sName + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]*))", Pattern.CASE_INSENSITIVE).matcher(sAttrs);
      if (!m.find()) return "";
      String sRes = m.group(1) != null ? m.group(1) : (m.group(2) != null ? m.group(2) : m.group(3));
      sRes = StringUtils.replaceString(sRes, "\"", "&quot;");
      sRes = StringUtils.replaceString(sRes, "<", "&lt;");
      return StringUtils.replaceString(sRes, ">", "&gt;");
   }

   /**
    * Unlike getBackButtonForm, this passes the stack unchanged, with the top entry included.
    */
   public String getIntoForm() {
      return "<input type=hidden name="+sBL_NAME+" value=\""+sLink+"\">";
   }

   public String displayBackTable(AustinContext ctx) {
      return "<table border=0 cellspacing=0 cellpadding=0><tr>" + displayBackButton(ctx) + "</tr></table>";
   }


   /**
    * The backslash is doubled first so the backslashes added for $, | and ' are not doubled again.
    * For example, "a|b" becomes "a\|b". Null and empty input both give "".
    */
   private static String encodeTxt(String sTxt) {
      if (sTxt == null || sTxt.length() == 0) return "";
      String sRes = StringUtils.replaceString(sTxt, "\\", "\\\\");
      sRes = StringUtils.replaceString(sRes, "" + cDELIM, "\\" + cDELIM);
      sRes = StringUtils.replaceString(sRes, "" + cINNER_DELIM, "\\" + cINNER_DELIM);
      sRes = StringUtils.replaceString(sRes, "\"", "&quot;");
      sRes = StringUtils.replaceString(sRes, "'", "\\'");
      return sRes;
   }

   /**
    * Undoes encodeTxt's steps in reverse order, with backslashes restored last.
    */
   private static String decodeTxt(String sTxt) {
      if (sTxt == null || sTxt.length() == 0) return "";
      String sRes = StringUtils.replaceString(sTxt, "\\'", "'");
      sRes = StringUtils.replaceString(sRes, "&quot;", "\"");
      sRes = StringUtils.replaceString(sRes, "\\" + cINNER_DELIM, "" + cINNER_DELIM);
      sRes = StringUtils.replaceString(sRes, "\\" + cDELIM, "" + cDELIM);
      sRes = StringUtils.replaceString(sRes, "\\\\", "\\");
      return sRes;
   }

   public UrlMsgHtmlRest getFirstLink() {
      return new UrlMsgHtmlRest();
   }

   /**
    * This is an inner class, so it reads the enclosing sLink. Each getFirstLink call parses the
    * stack again.
    */
   public class UrlMsgHtmlRest
   {
      public String sUrl = null;
      public String sMsg = null;
      public String sHtml = null;
      public String sRest = null;

      public UrlMsgHtmlRest()
      {
         // Get the first part
         Separator sepDelim = new Separator(sLink, sDELIM);
         String sFirst = sepDelim.sBefore;
         this.sRest = sepDelim.sAfter;

         // Get the URL
         Separator sepInner = new Separator(sFirst, sINNER_DELIM);
         // The first split takes the URL off the top entry; the second split divides what is left
         // into message and HTML.
         this.sUrl = decodeTxt(sepInner.sBefore);

         // Get the message and html
         Separator sepInnerLast = new Separator(sepInner.sAfter, sINNER_DELIM);
         this.sMsg = decodeTxt(sepInnerLast.sBefore);
         this.sHtml = decodeTxt(sepInnerLast.sAfter);
      }

   }

   /**
    * Pushes three links whose HTML contains $, | and quotes, then prints the encoded stack to show
    * the escaping.
    */
   public static void main(String[] args)
   {
      try {
         BackLink bl1 = new BackLink("");

         BackLink bl2 = bl1.addNewLink("a", "b", "<input onsubmit='$$hello" + sINNER_DELIM + "world'>");

         BackLink bl3 = bl2.addNewLink("d", "e", "f");

         BackLink bl4 = bl3.addNewLink("g", "h", "onsubmit=\"i='$i'; b=\\\"sample $$ user " + sINNER_DELIM + "\\\"\"");

         System.out.println(bl4.sLink);
      } catch (Exception e) { e.printStackTrace(); }

      System.exit(0);
   }

}
