package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.ZipPathBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This Select Bean is used to get information about how a user wants to create a zip archive
 */
public class SelectZipPath extends ISelectBeanAdapter
{
    /**
     * a copyright statement constant
     */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * the version ID for CVS
     */
    private final static String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectZipPath.java#1 $";
    /**
     * the CVS tag name
     */
    private final static String cvsTagName = "$Name$";

    /**
     * Must be non-null before any render or doSelect; every method reads it without a check.
     */
    private ZipPathBean m_zipPath = null;

    /**
     * Constructor
     *
     * @param ctx Austin context
     * @param zipPath ZipPathBean
     */
    public SelectZipPath(AustinContext ctx, ZipPathBean zipPath){
        // The context must be set before getBefore, getCurrent or getAfter, which all read
        // localized messages from it.
        setAustinContext(ctx);
        m_zipPath = zipPath;
        // Setup the prefix that we will use for all text fields
        // button names, etc.
        prefix = "zippath";
    }

    /**
     * {@inheritDoc}
     *
     * <p>Always returns a table with a detail text description for the
     * zip bean.</p>
     */
    public StringBuffer getBefore(){
      StringBuffer sbHtml = new StringBuffer(500);

      //  Start a table.....
      //  Header row and boarders
      sbHtml.append("<table border=0>").append('\n');
      sbHtml.append("<tr><td>");
      //  Get a description of the purpose of this select bean.
      String sMessage = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_ENTER_ZIP_PATH_INFORMATION).toString();
      sbHtml.append(sMessage).append("</td>");
      sbHtml.append("</tr>");

      //  End the row and table...
      sbHtml.append("</table>").append('\n');
      return sbHtml;
    }


    /**
     * {@inheritDoc}
     *
     * <p>Always returns an HTML formatted form which contains
     * fields necessary for capturing the
     * ZIP packaging information. It also has button fields to
       navigate to the next or previous wizard step.</p>
     */
    public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
    {
      StringBuffer sbHtml = new StringBuffer("\n<table border=0>\n");
            // Radio values "true" and "false" match what doSelect parses with Boolean.valueOf;
            // exactly one is checked, following the current keep-path flag.
            sbHtml.append( "<form method=post name=\"sel_zippath_form\" action=\"" + url + "\" onsubmit='return true'>\n"+
                       "<input type=hidden name=\"doit\" value=\"sel_zippath" + "\">\n"+
                       "<input type=hidden name=\"sequence\" value=" + nextSequence + ">\n" +
                       "<table border=0>\n" +
                       "<tr>\n" +
                       "<td>" + ctx.getMessage(ResourceList.AUSTINBEANS_INFO_KEEP_PATH_FROM_ZIP_ARCHIVE).toString() + "</td>\n" +
                       "<td colspan=2>" +
                       "<input type=radio name=sel_zip_keeppath value=true" + (m_zipPath.getKeepPath() ? " checked" : "" ) + ">" + ctx.getMessage(ResourceList.AUSTINBEANS_INFO_YES).toString() + "\n" +
                       "<input type=radio name=sel_zip_keeppath value=false" + (m_zipPath.getKeepPath() ? "" : " checked" ) + ">" + ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NO).toString() + "\n" +
                       "</td>"  +
                       "</tr>\n"+
                       "<tr>\n" +
                       "<td>" + ctx.getMessage(ResourceList.AUSTINBEANS_INFO_ENTER_DOCSTORE_PATH).toString() + "</td>\n" +
                       "<td><input class=\"form\" type=text name=\"sel_zip_docpath\" value=\"" + StringUtils.escapeForHTML( m_zipPath.getDocStorePath() ) + "\"> </td>\n" +
                       "<td>" + UtilBean.getSubmitButton(ctx,ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT), "sel_zippath_form", true) + "</td>\n" +

                       "</tr>\n"+
                       "</table>\n" +
                       currentBackLinks.getIntoForm() + "</form>\n");
      return sbHtml;
    }

    /**
     * {@inheritDoc}
     * <p>Returns a string description of what the input of this select
     * bean accomplishes</p>
     */
    public StringBuffer getAfter(){
      StringBuffer sbHtml = new StringBuffer(500);

      //  Start a table.....
      //  Header row and boarders
      sbHtml.append("<table border=0>").append('\n');
      sbHtml.append("<tr><td>");
      //  Get a description of the purpose of this select bean.
      String sMessage = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECTED_ZIP_PATH).toString();
      sbHtml.append(sMessage).append("</td>");
      //  Information for the next cell(s)
      sbHtml.append("<td>").append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_KEEP_PATH).toString()).append(" <b>").append(m_zipPath.getKeepPath() ? ctx.getMessage(ResourceList.GENERAL_INFO_YES).toString() : ctx.getMessage(ResourceList.GENERAL_INFO_NO).toString() ).append("</b>").append("</td>");
      sbHtml.append("</tr>");

      sbHtml.append("<tr>");
      sbHtml.append("<td>").append("</td>");
      // An empty doc store path is shown as an escaped "<root>"; other paths are escaped for HTML.
      // A null path throws here.
      sbHtml.append("<td>").append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DOCSTOREPATH_PARAMETER, new Object[]
        {
          m_zipPath.getDocStorePath().equals("") ? "&lt;root&gt;" : StringUtils.escapeForHTML( m_zipPath.getDocStorePath() )
        }
      )).append(" <b>").append("</b>").append("</td>");
      sbHtml.append("</tr>").append('\n');

      //  End the row and table...
      sbHtml.append("</table>").append('\n');
      return sbHtml;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Extracts the contents from the
     * keepfullpath and docstorepath input fields of the form
     * created by the <code>getCurrent</code> method.
     *
     * </p>
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
      // =========================================
      // Move parms from HTML object to java object
      // =========================================

      setRequest(request);

      // A missing path field becomes "", which getAfter shows as the root.
      String docStorePath = StringUtils.checkString(request.getParameter("sel_zip_docpath"), "");
      m_zipPath.setDocStorePath(docStorePath);
      // A missing radio value defaults to "false"; any text other than "true", ignoring case, also
      // becomes false.
      m_zipPath.setKeepPath( Boolean.valueOf(StringUtils.checkString( request.getParameter("sel_zip_keeppath"), "false")) );

    }

}
