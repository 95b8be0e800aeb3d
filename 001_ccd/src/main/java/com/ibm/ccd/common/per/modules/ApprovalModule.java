/*
 * Renders the approvals module as an HTML fragment with two lists for the current user: requests
 * waiting for the user's approval and requests the user submitted. getModuleHTML fetches both
 * lists and prints a localized notice for each empty one. When either list has entries, it builds
 * one table with a header row and rows for each section. Each row's status button runs inline
 * JavaScript that sets the request id in a hidden form and posts it to the request detail page,
 * together with a back link to this module. getStatusImage maps a request status to its workflow
 * image and is public and static, so it needs no instance.
 */
package com.ibm.ccd.common.per.modules;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.RequestStatusEnum;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class ApprovalModule implements UserModule
{

   public static final String copyright = "Licensed Material - Property of Example , 5724-I68. " +
      "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Example Corp.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/per/modules/ApprovalModule.java#1 $";
   private static final String cvsTagName= "$Name:  $";

    public ApprovalModule()
    {
    }


    /**
     * The module takes no configuration, so it offers no parameter form markup.
     */
    public String getParamFormHTML(AustinContext ctx, String formName, HashMap params)
    {
        return "";
    }


    /**
     * Centralized display info for Approvals. Displays a list of Requests
     * that are to be acted on by the user and a list of requests that the
     * user has submitted.
     *
     * @param request   The request object
     * @param myCtx     The context
     * @param params    The applicable parameters
     * @return          The HTML
     */
    public String getModuleHTML(HttpServletRequest request, AustinContext myCtx, HashMap params)
    {
        StringBuffer retString = new StringBuffer(5000);

        retString.append("");

        // Parameter parsing sits inside the try here, so a non-numeric __subMenu__ is caught below
        // and shown as the retrieval error rather than thrown.
        try  {
            //
            // Get the required parameters
            //
            int iSubMenu       = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__", "1"));
            // The raw values, defaulting to "default" when absent, are handed to the Checks
            // helpers, which return the integer user and company ids.
            int sUserId        = Checks.checkUserId(ModuleTools.getParamVal(params, "__user_id__","default"));
            int sCmpId         = Checks.checkCompanyId(ModuleTools.getParamVal(params,"__effCmpId__","default"));

            //
            // Get requests where you are the approver
            //

            GenAppReqRequest[] areqApprover =
            GenAppReqRequestTable.getByApprover(myCtx, sUserId, sCmpId);

            //
            // Get requests where you are the requester
            //
            GenAppReqRequest[] areqRequester =
                GenAppReqRequestTable.getByRequester(myCtx, sUserId, sCmpId);

            // Both flags drive the layout: each empty list gets its own notice here, and the table
            // below is built when at least one list has entries. For example, two waiting requests
            // and no submitted ones print the no-submitted notice and then a table holding only
            // the waiting section.
            boolean bNoApprover = (areqApprover.length == 0);
            boolean bNoRequester = (areqRequester.length == 0);
            if ( bNoApprover || bNoRequester)
            {
                if (bNoApprover)
                {
                    retString.append( "&nbsp;&nbsp; " + myCtx.getMessage(ResourceList.APPROVALS_INFO_NO_REQUESTS_WAITING).toString() +"<br>" );
                }
                if (bNoRequester)
                {
                    retString.append( "&nbsp;&nbsp; " + myCtx.getMessage(ResourceList.APPROVALS_INFO_NO_SUBMITTED_REQUESTS).toString() +"<br>" );
                }
            }

            if ( !bNoApprover || !bNoRequester )
            {
                // If nothing to display, skip the rest
                BackLink bl        = new BackLink(request);
                // Registers this module's submenu URL, labelled with the module name, as a back
                // link. The returned link is written into the edit form at the end, so it is
                // posted along with the request id.
                BackLink backLinksHere = bl.addNewLink(Tools.getURL(myCtx, iSubMenu),  " " + myCtx.getMessage(ResourceList.APPROVALS_INFO_APPROVAL_MODULE).toString(), "");

                // submitEditRequestForm copies a request id into edit_request_form and posts it.
                // The form is emitted after the table, which works because the function runs only
                // on a click.
                retString.append(
                      "<script language='JavaScript'>\n" +
                      "function submitEditRequestForm(request_id)\n" +
                      "{\n" +
                      "    var f = document.edit_request_form;\n" +
                      "    f.request_id.value = request_id;\n" +
                      "    f.submit();\n" +
                      "    return true;\n" +
                      "}\n" +
                      "</script>\n"
                    );



                // The four-element row also sets the table's column count. No headers are passed
                // here because each section adds its own header row through addHeader.
                String[] row = new String[4];
                TableBean table = new TableBean(request, myCtx, iSubMenu, null, row.length, null, null);
                table.startTable(false);
                String sJSEdit;


                // The waiting section's header is added before its rows, and in this section
                // column 1 shows the requester.
                if ( !bNoApprover )
                {
                    table.addHeader( new String[] {
                        myCtx.getMessage(ResourceList.APPROVALS_INFO_REQUESTS_WAITING).toString(),
                        myCtx.getMessage(ResourceList.APPROVALS_INFO_REQUESTER).toString(),
                        myCtx.getMessage(ResourceList.APPROVALS_INFO_SUBMITTED_ON).toString(),
                        myCtx.getMessage(ResourceList.APPROVALS_INFO_STATUS).toString()}
                    );

                    for(int i=0;i<areqApprover.length;i++)
                    {
                        GenAppReqRequest req = areqApprover[i];
                        row[0] = escapeHtml(req.getRequestTxt());
                        row[1] = UtilBean.displayUser(myCtx, req.getRequesterId());
                        // A request without a date shows the localized N/A text in place of a
                        // formatted date.
                        if (null != req.getRequestDate() )
                        {
                            row[2] = myCtx.getDateContext().formatDateAsUserSpecified(req.getRequestDate(), true);
                        }
                        else
                        {
                            row[2] = myCtx.getMessage(ResourceList.APPROVALS_INFO_NA).toString();
                        }

                        // Status button that opens the request
                        sJSEdit = "onclick='submitEditRequestForm(" + req.getId() + "); return false'";
                        // The status cell is a submit button. Its image comes from getStatusImage,
                        // after the stored status is converted from its database name to the enum,
                        // and its onclick opens this request.
                        row[3] = UtilBean.getSubmitButtonJS( myCtx, 
                                    getStatusImage(myCtx, 
                                        RequestStatusEnum.getEnumFromDbName(req.getStatus())),
                                        sJSEdit, true, null);

                        table.addRow(row);
                    }
                }

                if ( !bNoRequester )
                {
                    // The submitted section's header is added lazily, on the first request that
                    // passes the filter below. A list made only of self-approved requests
                    // therefore adds no header and no rows, and because that list was not empty,
                    // no notice is printed either.
                    boolean bFirstRow = true;

                    for(int i=0;i<areqRequester.length; i++)
                    {
                        GenAppReqRequest req = areqRequester[i];

                        // The user's own approval requests are in both lists. Don't display
                        // them in this one.
                        if (req.getApproverId() != req.getRequesterId() )
                        {
                            if (bFirstRow)
                            {
                                table.addHeader( new String[] {
                                    myCtx.getMessage(ResourceList.APPROVALS_INFO_SUMITTED_REQUESTS).toString(),
                                    myCtx.getMessage(ResourceList.APPROVALS_INFO_APPROVER).toString(),
                                    myCtx.getMessage(ResourceList.APPROVALS_INFO_SUBMITTED_ON).toString(),
                                    myCtx.getMessage(ResourceList.APPROVALS_INFO_STATUS).toString()}
                                );
                                bFirstRow = false;
                            }

                            row[0] = escapeHtml(req.getRequestTxt());
                            // In this section column 1 names the approver rather than the
                            // requester.
                            row[1] = UtilBean.displayUser(myCtx, req.getApproverId() );
                            if (null != req.getRequestDate() )
                            {
                                row[2] = myCtx.getDateContext().formatDateAsUserSpecified(req.getRequestDate(), true);
                            }
                            else
                            {
                                row[2] = myCtx.getMessage(ResourceList.APPROVALS_INFO_NA).toString();
                            }

                            // Status button that opens the request
                            sJSEdit = "onclick='submitEditRequestForm(" + req.getId() + "); return false'";
                            row[3] = UtilBean.getSubmitButtonJS( myCtx, 
                                        getStatusImage(myCtx, 
                                            RequestStatusEnum.getEnumFromDbName(req.getStatus())),
                                            sJSEdit, true, null);

                            table.addRow(row);
                        }
                    }
                }

                // One table holds both sections, each introduced by its own header row.
                retString.append(table.displayTable());



            //
            // Form allowing the user to go to view/approve a request
            //
            retString.append("<form method=post name=edit_request_form action='" + Tools.getURL(myCtx, ResourceList.PAGE_OBJ_REQUEST_DETAIL) + "'>\n"
                           + backLinksHere.getIntoForm() + "\n"
                           + "<input type=hidden name=request_id>\n"
                           + "<input type=hidden name=doit value=get_by_id>\n"
                           + "</form>\n");
            }
        }
        catch (Exception e)
        {
            // Catches every Exception, so parse errors and lookup failures alike end in the
            // localized retrieval error, appended after any markup already written.
            retString.append( UtilBean.showError(myCtx, myCtx.getMessage(ResourceList.APPROVALS_ERROR_ERROR_RETRIEVING_REQUESTS).toString(), e) );
        }
        return retString.toString();
    }


    /**
     * Returns the display name of the Approvals module.
     * @param myCtx Current user's context.
     * @return String containing the module's name.
     */
    public String getModuleName(AustinContext myCtx, HashMap params)
    {
        // Uses the same message as the back-link label, so the module title and the link text
        // match.
        return myCtx.getMessage(ResourceList.APPROVALS_INFO_APPROVAL_MODULE).toString();
    }


    /**
     * Do any necessary clean up.
     */
    public void cleanUpInstance(HashMap params)
    {
        // The module holds no state, so there is nothing to release.
        ;
    }


    /**
     * Replaces &, <, >, double quote and single quote with entities; for example, x<y becomes
     * x&lt;y. A null input returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
    * Returns the approate image for this request's status.
    * @param ctx Current user's context.
    * @param reqStatus   request status
    * @return Image Object containing image to display
    */
    public static MessageBundle.Image getStatusImage(AustinContext ctx, RequestStatusEnum reqStatus)
    {
        // The switch is on the numeric enum value: PENDING, RUNNING and NEW map to the pending
        // image, REJECTED to reject, APPROVED to accept, CANCELED to cancelled. Any other value
        // falls through to the reject image.
        // A null reqStatus throws NullPointerException.
        switch  (reqStatus.num)
        {
            // Each case is an int constant on the enum class, compared against the status's num
            // field.
            case RequestStatusEnum.PENDING:
                return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_PENDING);
            case RequestStatusEnum.REJECTED:
                return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_REJECT);
            case RequestStatusEnum.APPROVED:
                return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_ACCEPT);
            case RequestStatusEnum.CANCELED:
                return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_CANCELLED);
            case RequestStatusEnum.RUNNING:
            case RequestStatusEnum.NEW:
                return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_PENDING);
            default:
                return ctx.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_REJECT);
        }
    }


}
