/*
 * Adapts script calls to HTML bar-chart rendering and to report lookup and creation. The two
 * render methods flatten index-keyed maps into parallel length and label arrays and hand them to
 * HTMLBarChart. newReport replaces any report of the same name by deleting it before building and
 * inserting a new one from the given script and distribution.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.jspTools.HTMLBarChart;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.report.interfaces.IReport;

import java.util.HashMap;

public class ScriptOperationsReport {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(ScriptOperationsReport.class.getName());


  public static Object renderVerticalBars(HashMap hmContext, Integer barWidth, Integer barHeight, HashMap hmLengths, HashMap hmLabels){

    // Both arrays are sized by hmLengths, so label entries beyond that count are never read, and
    // keys are looked up as the strings "0", "1" and so on; for example {"0"->5, "2"->7} has size
    // 2, so key "2" is skipped and the bars come out as 5 and 0.
    int[] anLengths = new int[hmLengths.size()];
    String[] asLabels = new String[hmLengths.size()];
    for (int i = 0; i < hmLengths.size(); i++){
      Integer length = (Integer)hmLengths.get(""+i);
      anLengths[i] = length==null?0:length.intValue();
      asLabels[i] = StringUtils.checkString((String)hmLabels.get(""+i),"");
    }

    int nBarHeight = barHeight.intValue();
    int nBarWidth = barWidth.intValue();
    return HTMLBarChart.drawVerticalBars( anLengths, nBarWidth, nBarHeight, asLabels );
  }
  
  public static Object renderHorizontalBars(HashMap hmContext, Integer barWidth, Integer barHeight, HashMap hmLengths, HashMap hmLabels){

    // Same flattening as renderVerticalBars: a missing length becomes 0 and each label goes
    // through StringUtils.checkString with an empty default.
    int[] anLengths = new int[hmLengths.size()];
    String[] asLabels = new String[hmLengths.size()];
    for (int i = 0; i < hmLengths.size(); i++){
      Integer length = (Integer)hmLengths.get(""+i);
      anLengths[i] = length==null?0:length.intValue();
      asLabels[i] = StringUtils.checkString((String)hmLabels.get(""+i),"");
    }

    int nBarHeight = barHeight.intValue();
    int nBarWidth = barWidth.intValue();
    return HTMLBarChart.drawHorizontalBars( anLengths, nBarWidth, nBarHeight, asLabels );
  }
  

  public static Object getReportByName(HashMap hmContext, String reportName, AustinContext ctx){  
    return ctx.getReportMgr().getReportByName(reportName);
  }

  public static Object newReport(HashMap hmContext, String reportName, String reportScriptName, Distribution distribution, AustinContext ctx){
    // A report already stored under this name is deleted before the new one is built, so the call
    // replaces rather than adds; with no match it only creates.
    IReport report = ctx.getReportMgr().getReportByName(reportName);
    if (report != null){
      report.delete();
    }
    GenRptRpiReportInstance genRpi = 
      new GenRptRpiReportInstance(ctx.getCompanyId(),-1,reportScriptName,reportName, distribution.getDistributionId(),-1);
    report = ctx.getReportMgr().buildReport(genRpi, distribution.getName());
    report.insert();
    return report;
  }
}
