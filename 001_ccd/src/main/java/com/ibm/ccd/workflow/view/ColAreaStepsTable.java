/*
 * Renders the steps of one collaboration area as an HTML table with two columns. getView takes one
 * String row per step and fills the first column top to bottom, then the second, padding an odd
 * count with a dash cell. Each cell shows the localized step name with a tooltip of path,
 * description and type, plus an entry count whose styling, link and context menu depend on whether
 * the current user performs that step or the whole area. The constructor captures the context,
 * area id, area-wide performer flag and back link that every cell uses.
 */
package com.ibm.ccd.workflow.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.EditColAreaItemsWA;
import com.ibm.ccd.workflow.common.steps.AbstractStep;

/**
 * Provides a grid style view of the collaboration area steps in two columns with following data: 
 * Step Name 
 * Step Description 
 * Step Type
 *
*/

public class ColAreaStepsTable {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
                          "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
                          "US Government Users Restricted Rights - Use, duplication or " +
                          "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * -1 until the constructor sets it; it goes into the entry-count link and into each generated
     * JavaScript variable name.
     */
    protected int _colAreaId = -1;
    /**
     * When true, the user counts as a performer on every step, whatever the per-step check
     * returns.
     */
    protected boolean _isUserPerformerForColArea = false;
    protected AustinContext _ctx = null;
    protected BackLink _backLink = null;


    /**
     * constructor for generating the view with collaboration area steps
     */

    public ColAreaStepsTable (AustinContext ctx, int colAreaId, boolean isUserPerformerForColArea, BackLink backLink) {

        _ctx = ctx;
        _colAreaId = colAreaId;
        _isUserPerformerForColArea = isUserPerformerForColArea;
		_backLink = backLink;

    }

    
    /**
     * Translates a stored name to localized text when WorkflowStepExitValueEnum knows it, and
     * otherwise returns it unchanged.
     */
    private String getDefaultStepName (String stepName) {
        WorkflowStepExitValueEnum step = WorkflowStepExitValueEnum.getEnumFromDbName(stepName);
         
        if (step != null) {
            return step.toString(_ctx);
        } else {
            return stepName;
        }
    }

    /**
     * Same fallback for the step type: localized when the enum knows the stored name, raw
     * otherwise.
     */
    private String getStepType(String stepType) {
        
        WorkflowStepTypeEnum type = WorkflowStepTypeEnum.getEnumFromDbName(stepType);
        if (type != null) {
            return type.toString(_ctx);
        } else {
            return stepType;
        }
    }

    /**
     * Builds one cell from a row laid out as: 0 step path id, 1 name, 2 step id, 3 type, 4
     * description (defaults to the name), 5 add-entries flag, 6 entry count (defaults to 0), 7
     * reserve flag (defaults to N); a flag counts only when it is exactly Y.
     */
    private String getStepInfoColumn(String[] info) {
        String sStepPathId = info[0];
        String stepName = this.getDefaultStepName (info[1]);
        String sStepId = info[2];
        String stepDesc = StringUtils.checkString(info[4], stepName);
        String addEntriesFlag = info[5];
        int entry_count = StringUtils.checkInt(info[6], 0);
        String allowReserveEntriesFlag = StringUtils.checkString(info [7], "N");

        // checks
        Checks.checkStepId(sStepId);
        // The step id is only validated and its parsed value is not kept; the path id below is
        // what the links and script use.
        boolean bCanAddEntries = addEntriesFlag.equals("Y");
        boolean bCanReserveEntries = allowReserveEntriesFlag.equals("Y");
        int stepPathId = Checks.checkStepId(sStepPathId);

        
        boolean isUserPerformer = false;
        // If the performer check throws, the trace is printed and this cell yields an empty
        // string, so the row gets no markup for it.
        try{
            isUserPerformer = AbstractStep.isUserPerformer(_ctx, _ctx.getSecurityContext().getUsername(), stepPathId) ||
                    _isUserPerformerForColArea;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // styles for step name and entry count
        String start = "";
        boolean bHasEntries = false;
        // Counts are highlighted only when the step has entries or accepts new ones: bold for
        // performers, red otherwise; for example a count of 0 with flag N stays a plain 0.
        if ( (entry_count > 0) || bCanAddEntries ) {
            bHasEntries = true;
            
            // format header
            start = (isUserPerformer ? "<b>" : "<font color=red>");
        }

        String end = "";
        if (bHasEntries) {
            end = (isUserPerformer ? "</b>" : "</font>");
        }

        // create entry count link
        EditColAreaItemsWA editItemsWA = new EditColAreaItemsWA(_ctx, _colAreaId, stepPathId, "VIEW_ALL_RECORDS_IN_STEP");
        String displayEntryCountStr = start + entry_count + end;
        String desc = null;
        
        // The singular message is used only when the count is 1 (or negative); 0 and 2 or more
        // take the plural wording.
        if ((entry_count <= 1) && (entry_count != 0) ) {
            desc = _ctx.getMessage(ResourceList.WORKFLOW_INFO_VIEW_ITEM,
                    new Object[] {entry_count + "", stepName + ""}).toString();
        } else {
            desc = _ctx.getMessage(ResourceList.WORKFLOW_INFO_VIEW_ITEMS,
                    new Object[] {entry_count + "", stepName + ""}).toString();
        }
        
        // bHasEntries already covers bCanAddEntries, so a performer on a step with entries or open
        // to additions gets the link, script and context menu.
        if ( isUserPerformer && (bHasEntries||bCanAddEntries) ) {
            // format displayEntryCountStr
            displayEntryCountStr = editItemsWA.getSubmit(displayEntryCountStr);
            

            StringBuffer js = new StringBuffer("\n<script language='JavaScript'>\n");

            // The variable name joins area and path ids, e.g. colAreaItems12_7, so each cell's
            // object is distinct; the name and back link are escaped for JavaScript strings.
            js.append("var colAreaItems" + _colAreaId + "_" + stepPathId + 
                    " = new ColAreaItems("+ _colAreaId+ ", "+ stepPathId+","+ " \""+ StringUtils.escapeForJS(stepName)+ "\"" +
                    	", " +bCanReserveEntries +"," + " \""+ StringUtils.escapeForJS(_backLink.getCurrent()) + "\");");
            
            js.append("document.write(colAreaItems" + _colAreaId + "_" + stepPathId + ".toString());\n");
            js.append("</script>\n");

            //format stepName  
            stepName = "<b>"+js.toString()+"</b>";
            
            // add cms + inline menu
            editItemsWA.setContextMenu("findCellParent(this)");
            stepName = editItemsWA.getSubmit(stepName);
            
        } else {
            // Without the script, the name is HTML-escaped because it is placed into markup as
            // text.
            stepName = StringUtils.escapeForHTML(stepName);
        }

        
        // format entry count map tag
        displayEntryCountStr = "<map title=\"" + StringUtils.escapeForHTML(desc) + "\">" + displayEntryCountStr + "</map>";


        // format tooltip with path, description and type
        StringBuffer mapStr = new StringBuffer("");
        // Uses info[1] again rather than stepName, which by now may hold markup.
        mapStr.append (_ctx.getMessage(ResourceList.WORKFLOW_INFO_PATH_COLON,
                new Object[] {this.getDefaultStepName (info[1])}));
        mapStr.append("\n").append(
                _ctx.getMessage(ResourceList.WORKFLOW_INFO_DESCRIPT,
                        new Object[] { stepDesc }));
        
        mapStr.append("\n").append(
                _ctx.getMessage(ResourceList.WORKFLOW_INFO_TYPE_COLON,
                        new Object[] {getStepType (info[3])}));        
        
        // map for step name
        stepName = "<map title='" + StringUtils.escapeForHTML(mapStr.toString()) + "'>" + stepName + "</map>";

        // stepName and displayEntryCountStr are already escaped or built as markup, so they are
        // concatenated as they are.
        String displayItemStrTable = 
			"<table style='table-layout:fixed' border=0 cellpadding=2 cellspacing=0 oncontextmenu='findCellParent(this)'><tr><td style='word-wrap: break-word' oncontextmenu='findCellParent(this)' align='left' valign='top'>" + stepName + "</td>" +
			"<td oncontextmenu='findCellParent(this)' align='right' valign='top' nowrap>" + 
			displayEntryCountStr + "&nbsp;" +
			"&nbsp;" +
			"</td><tr></table>";
        
        // build the row displaying the info
        return  "<td nowrap align=left style='border-right:1px solid #646464' width='50%'>" + displayItemStrTable + "</td>\n";        
    }


    /**
     * Filler for the second column on the last row when the step count is odd.
     */
    private String getEmptyStepInfoColumn () {
        return "<td nowrap align=middle style='width=50%'>-</td>\n";
    }

    /**
     * Returns the HTML table of the collaboration area steps laid out in two columns
     */

    public String getView (String [][] res) {

        // validate
        if ( (null == res) || (res.length == 0) ) {
            // Null or empty input yields an empty string, with no table at all.
            return "";
        }

        int steps_count = res.length;

        boolean bEven = false;
        int n_times = 0;
        // The number of rows is the step count halved and rounded up; e.g. 5 steps give 3 rows and
        // 4 steps give 2.
        if (steps_count % 2 == 0) {
            n_times = steps_count / 2;
            bEven = true;
        } else {
            n_times = steps_count / 2 + 1;
        }

        String stepsTable = "";        
        stepsTable = "<table style='table-layout:fixed; border:1px solid #646464;' border=0 cellpadding=0 cellspacing=0 width=300 bgcolor='f2f2f2'>";

        for (int j=0;j<n_times;j++) {            
            String col1_info = getStepInfoColumn (res[j]);
            // Row j pairs step j with step j+n_times, so 5 steps give rows (0,3), (1,4), (2,dash)
            // and 4 steps give (0,2), (1,3).
            String col2_info = ( ((j == (n_times-1))) && (!bEven) ) ? getEmptyStepInfoColumn () : getStepInfoColumn (res[j+n_times]);
            stepsTable = stepsTable + "<tr>" + col1_info + col2_info + "</tr>\n";            
        }

         stepsTable = stepsTable + "</table>";
        stepsTable = stepsTable + "</div>";

        return stepsTable;
    }


}
