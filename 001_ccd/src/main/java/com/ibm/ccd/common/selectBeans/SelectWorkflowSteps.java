/*
 * Renders a workflow's steps as an HTML table and reads per-step form values back. The constructor
 * keeps the workflow bean, the menu id, the request and the context, and builds the field prefix
 * from the bean's which-string. getBefore, getCurrent and getAfter return the markup shown before,
 * during and after the selection, and getCurrent needs ctx and the inherited currentBackLinks to
 * be set. getCurrent lists one table row per non-null step and wraps the table in an add/delete
 * form, followed by a separate save form. doSelect walks the same step list and reads each step's
 * "_timeout" and "_approvers" parameters.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.WorkflowBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflStdStepDef;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 *    This bean will allow a user to select any number of steps for
 *    a specific workflow.
 */
public class SelectWorkflowSteps extends ISelectBeanAdapter {
  /** a copyright statement constant */
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /** the version ID for CVS */
  private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectWorkflowSteps.java#1 $";
  /** the CVS tag name */
  private final static String cvsTagName = "$Name$";

  /**
   * Workflow bean whose IWorkflow supplies the step list read by both getCurrent and doSelect.
   */
  WorkflowBean m_wflBean;
  boolean m_bShowNew = true;
  private int subMenu = -1;
  private HttpServletRequest request = null;

  public SelectWorkflowSteps (AustinContext ctx, WorkflowBean wfl, HttpServletRequest request, int p_menuID)
                                  throws AustinException
  {
    m_wflBean = wfl;

    // Setup the prefix that we will use for all text fields, button names, etc.
    prefix = "wfl_steps" + wfl.getWhichString();

    // Menu id, later passed to the TableBean built in getCurrent.
    subMenu = p_menuID;

    // Stored request; getCurrent takes its own request parameter, which shadows this field.
    this.request = request;
    // The context must be set here because getCurrent calls ctx.getMessage and ctx.getImage.
    this.ctx = ctx;

    if(m_wflBean == null) {
        m_wflBean = SessionBeanBasket.getWorkflowBean( ctx );
    }
  }

  /**
     return <code>StringBuffer</code> html preceeding current field bean.
   */
  public StringBuffer getBefore(){
    // Fixed English heading in a one-cell borderless table; it is not taken from the message
    // resources.
    StringBuffer table = new StringBuffer("\n<table border=0>\n");
    table.append( "<tr><td>Select Workflow Steps.</td></tr>\n" );
    table.append( "</table>\n" );
    return table;
  }

  /**
     return <code>StringBuffer</code> html for current field bean.

     include hidden field with class name of bean we are using.
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    IWorkflow wfl = m_wflBean.getBean();
    wfl.getId();
    // Title passed to the TableBean, built from the workflow's name.
    String viewName = "Workflow steps for: " + wfl.getName();

    StringBuffer strBuf = new StringBuffer("");
      strBuf.append( "<script language=\"JavaScript\">\n" +
                          "function save_wfl_details() {\n"+
                          "   var f = document.sel_wfl_details_form;\n"+
                          "   f.submit();\n"+
                          "}\n" +
                     "</script>\n");

    // The approvers label is read from the context's message resources and written into the script
    // text when the page is rendered.
    strBuf.append(
      "<script language=\"JavaScript\">\n" +
      "var win_appr = null;\n\n" +
      "function check_wfl_form() {\n"+
      "    var f = document.sel_wfl_details_form ;\n"+
      "    var s = '';\n"+
      "    for (var i = 0; i < f.length; i++) {\n"+
      "        var e = f.elements[i];\n"+
      "        if (e.type == \"text\") {" +
      "            if (e.value.indexOf(\"_approvers\") > 0) {" +
      "                s += checkText(e, '" +
                                     ctx.getMessage(ResourceList.WORKFLOW_INFO_APPROVERS).toString() + "');\n"+
      "            }\n"+
      "            if (e.value.indexOf(\"_timeout\") > 0) {" +
      "                s += checkInt(e, 'Timeout');\n"+
      "            }\n"+
      "        }\n"+
      "    }\n"+
      "    return true;\n"+
      "}\n"+
      "</script>\n"
    );

    // The first form carries the select bean string in the hidden doit field, an empty doit2 field
    // and the back links, which are placed inside the form.
    strBuf.append("<form name=wfl_steps_action_form onsubmit='return check_wfl_form()'>"+
                  "<input type=hidden name=\"doit\" value=\""+getSelectBeanString() +"\">\n"+
                  "<input type=hidden name=\"doit2\" value=\"\">\n"+
                  currentBackLinks.getIntoForm() + "\n");

    // Three headers, matching the three entries filled into cols for each row.
    String headers[] = { "Step#", "Step Name", "Step Type" };

        TableBean table = new TableBean(request, ctx, subMenu, viewName, 5, headers, null, "");
        // Text the table uses when no row is added, for example when the step list is empty or
        // holds only nulls.
        table.setMsgIfEmpty("No steps available.");

        String cols[] = new String[3];
        // The cast requires getSteps to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList al_steps = (ArrayList) wfl.getSteps();
        // one row for each step
        for ( int i = 0; i < al_steps.size(); i++ ) {
          GenWflStdStepDef wsd = (GenWflStdStepDef)al_steps.get(i);
          String selectedNames = "";

          // Null entries are skipped, so the table can have fewer rows than the list has elements.
          if (null != wsd)
          {
            int wsd_id = -1;
            cols[0] = wsd_id + "";
            cols[1] = wsd.getName();
            cols[2] = wsd.getType();
            table.addRow(cols);
            // A new array for the next row, so later writes do not go into the array just passed
            // to addRow.
            cols = new String[3];
          }
        }

    strBuf.append(table.displayTable());

    strBuf.append( "<br>\n" );
    // Returning false from onclick keeps the button from submitting the form by itself.
    strBuf.append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), "Add Workflow step", "onclick='add_wfl_step(); return false'", true, null));
    strBuf.append( "&nbsp\n" );
    strBuf.append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "Delete Workflow step", "onclick='delete_wfl_step(); return false'", true, null));
    strBuf.append("</form>\n");

    // Separate save form with the same hidden doit value and back links but no doit2 field.
    strBuf.append("<form name=sel_wfl_steps_form onsubmit='return check_wfl_form()'>"+
                  "<input type=hidden name=\"doit\" value=\""+getSelectBeanString() +"\">\n"+
                  currentBackLinks.getIntoForm() + "\n");
    strBuf.append(UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "Save Workflow steps", "onclick='save_wfl_steps(); return false'", true, null));
    strBuf.append("</form>\n");
    return strBuf;
  }

  /**
     return <code>StringBuffer</code> html proceeding current field bean.
   */
  public StringBuffer getAfter(){
    // Plain text with no HTML wrapping, unlike getBefore.
    return new StringBuffer("Done Selecting Workflow steps");
  }


  /**
     read the timeout and approver values submitted for each step.
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // Stores the request on the adapter before the step values are read.
    this.setRequest( request );

    IWorkflow wfl = m_wflBean.getBean();
    ArrayList al_steps = (ArrayList) wfl.getSteps();
    // Walks the steps in the same order as getCurrent, skipping null entries in the same way.
    for ( int i = 0; i < al_steps.size(); i++ ) {
      GenWflStdStepDef wsd = (GenWflStdStepDef)al_steps.get( i );
      if (null != wsd){
        int wsd_id = -1;
        // The parameter name is the step id plus a suffix, so with wsd_id at -1 this looks up
        // "-1_timeout", and "-1" is passed as the fallback to checkString.
        String timeout = StringUtils.checkString(request.getParameter(wsd_id + "_timeout"),"-1");
        String appr = StringUtils.checkString(request.getParameter(wsd_id + "_approvers"),"-1");
        String name = wsd.getName();
      }
    }
  }

  public void setShowNew (boolean b) { m_bShowNew = b; }
}
