/*
 * Renders a file-upload step for a document and a summary once it is done. getBefore shows a
 * prompt. getCurrent emits a JavaScript validator followed by a multipart form that posts to
 * sUploadURL. getAfter shows the uploaded document's name with HTML escaping. The public lkp_add
 * and lkp_import flags choose which confirmation the validator asks for; lkp_add is tested first,
 * so it wins when both are set.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.DocBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDocUpload extends ISelectBeanAdapter
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDocUpload.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected DocBean bean;
    protected String sUploadURL;

    /**
     * Set by the caller before getCurrent; both false means no confirmation dialog is added.
     */
    public boolean lkp_import=false;
    public boolean lkp_add=false;

    public SelectDocUpload(AustinContext ctx,DocBean bean,String sUploadURL){
        this.setAustinContext(ctx);
        this.bean=bean;
        prefix="doc_upload";
        this.sUploadURL=sUploadURL;
    }


  public StringBuffer getBefore(){
    StringBuffer table=new StringBuffer("\n<table> <tr>\n");
    table.append("<td>"+ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_FILE_TO_UPLOAD).toString()+".</td>\n");
    table.append("</tr></table>\n");
    return table;
  }

  public StringBuffer getCurrent(HttpServletRequest request)throws AustinException{
         StringBuffer table= new StringBuffer();
         StringBuffer js= new StringBuffer("");
          js.append("<script language=\"JavaScript\">\n");

          // The function name matches the form's onsubmit handler, and document.doc_upload matches
          // the form's name attribute.
          js.append("function check_doc_upload()\n");
          js.append("{\n");
          js.append("     var s = \"\";\n");
          js.append("     var f = document.doc_upload;\n");
          js.append("\n");
          // checkText's result for the file input accumulates in s, and an empty s means the file
          // field passed.
          js.append("     s += checkText(f.file, \""+ctx.getMessage(ResourceList.FILE_INFO_FILE).toString()+"\");\n");
          js.append("\n");
          js.append("\n");

          // The emitted if has no braces, so it guards only the following return true. When the
          // test fails, control falls through to showFormError(s) and return false. For example,
          // with lkp_add set, a file chosen and the confirm dialog cancelled, s is "" but the
          // submit is still blocked.
          if (lkp_add) {
              // The message is placed inside single quotes in the script, so it is escaped for
              // a script string literal.
              js.append("var msg='"+StringUtils.escapeForJS(ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_IMPORT_WARNING_MESSAGE1).toString())+"';\n");
              js.append("if (s== \"\" && confirm(msg))\n");
          }
          else if (lkp_import){
              js.append("var msg='"+StringUtils.escapeForJS(ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_IMPORT_WARNING_MESSAGE2).toString())+"';\n");
              js.append("if (s== \"\" && confirm(msg))\n");
          }
          else {
              js.append("if (s == \"\")\n");
          }
          js.append("return true;\n");
          js.append("showFormError(s);\n");
          js.append("return false;\n");
          js.append("}\n");
          js.append("</script>\n");


    // multipart/form-data encoding is needed for the file input to send its contents; onsubmit
    // returns the validator's result.
    table.append("<form method=post name=doc_upload action="+sUploadURL+" enctype='multipart/form-data' onsubmit='return check_doc_upload()'>\n");
    table.append("\t<table border=0>\n");
    table.append("\t\t<tr>\n");
    table.append("\t\t<td colspan=2>"+ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_FILE_UPLOAD_PRESS_UPLOAD).toString()+"</td>\n");
    table.append("\t\t</tr>\n");
    table.append("\t\t<tr>\n");
    table.append("\t\t<td>"+ctx.getMessage(ResourceList.LOOKUP_INFO_FILE).toString()+"</td>\n");
    table.append("\t\t<td><input type=file name=file>  </td>\n");
    table.append("\t\t</tr>\n");
    table.append("\t</table>\n");
    // These hidden fields and the back-link fields from newBackLinks are written inside the form,
    // so they are posted together with the file.
    table.append("\t<input type=hidden name=doit value=doc_upload>\n");
    table.append("  <input type=hidden name=fromfile value=1>\n");
    table.append(newBackLinks.getIntoForm()+"\n");
    table.append(UtilBean.getSubmitButton(ctx,ctx.getMap(ResourceList.SELECTBEANS_MAP_UPLOAD),"doc_upload",true)+"\n");
    table.append("</form>\n");
    // The script is placed ahead of the form, and the combined buffer js is what is returned.
    js.append(table);
    return js;
  }

   public StringBuffer getAfter(){

    StringBuffer table=new StringBuffer("\n<table> <tr>\n");
    // The document name goes through escapeHtml before it is embedded in the bold cell. A null
    // name gives null back, which concatenation prints as the text "null".
    table.append("<td>"+ctx.getMessage(ResourceList.SELECTBEANS_INFO_UPLOADED_FILE).toString()+":<b>"+escapeHtml(bean.getName())+"</b></td>\n");
    table.append("</tr></table>\n");
    return table;
  }

  /**
   * Escapes the five HTML-significant characters; for example a<b becomes a&lt;b. Null input
   * returns null.
   */
  private static String escapeHtml(String s){
    if (s == null) {
        return null;
    }
    // Sized to the input length as a starting capacity; each escaped character adds several more.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
        }
    }
    return sb.toString();
  }



}
