/*
 * Stores a report script, builds a report instance for it and generates it, then checks the bar
 * sizes in the single output document.
 */
package com.ibm.ccd.report.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.docstore.interfaces.IDoc;

/**
 * A report script stored in the docstore draws bar charts with the script operations
 * renderVerticalBars and renderHorizontalBars; generating the report saves its output.
 */
public class ReportTest {

    @Test
    public void reportScriptDrawsItsBarChartsIntoItsOutput() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ctx.getDBContext().useTransaction();
        // Bar lengths 40 and 10 with labels Boots and Sandals are drawn once vertically at width
        // 20, height 100 and once horizontally at width 200, height 10.
        ctx.getDocStoreMgr().create("/scripts/report/Pairs", false).setContent(
                "var lengths = [];\nlengths[0] = 40;\nlengths[1] = 10;\n"
                + "var labels = [];\nlabels[0] = \"Boots\";\nlabels[1] = \"Sandals\";\n"
                + "out.writeln(renderVerticalBars(20, 100, lengths, labels));\n"
                + "out.writeln(renderHorizontalBars(200, 10, lengths, labels));\n");
        // The instance names the stored script Pairs, with -1 for the ids it is not tied to;
        // generate returns the output documents.
        IDoc[] docs = ctx.getReportMgr().buildReport(
                new GenRptRpiReportInstance(ctx.getCompanyId(), -1, "Pairs", "Pairs sold", -1, -1), "").generate(null);
        assertEquals(1, docs.length);
        String out = docs[0].getContent();
        // Bars scale to the longest value, 40: vertically 10 gives 100 * 10 / 40 = 25px,
        // horizontally 10 gives 200 * 10 / 40 = 50px.
        assertTrue(out, out.contains("width:20px;height:100px") && out.contains("width:20px;height:25px")
                && out.contains("width:200px;height:10px") && out.contains("width:50px;height:10px")
                && out.contains("Sandals"));
    }
}
