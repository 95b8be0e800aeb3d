/*
 * First runs a script that defines a staging-area distribution, stores a second report script and
 * creates report rpt. It then runs ReportExe with that report's id and reads its summary document.
 * Finally it polls the staging path until the report's output appears.
 */
package com.ibm.ccd.report.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.interpreter.test.TestScript;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

/**
 * The report job ReportExe, run as the scheduler runs it: the report script's document reaches the
 * report's distribution, a staging area in the docstore.
 */
public class ReportJobTest {

    /**
     * The inner script, written through createOtherOut and stored at /scripts/report/rpt, prints
     * "report of " and the current user. Report rpt ties that script to distribution rpt_stage,
     * whose path is /staging/rpt_stage/.
     */
    private static final String REPORT = String.join("\n",
        "var a = [];",
        "a[\"path\"] = \"/staging/rpt_stage/\";",
        "var dist = new Distribution(\"rpt_stage\", \"STAGING_AREA\", a);",
        "var w = createOtherOut(\"rpt\");",
        "w.writeln(\"out.writeln(\\\"report of \\\" + getCurrentUserName());\");",
        "w.close(\"/scripts/report/rpt\");",
        "new Report(\"rpt\", \"rpt\", dist);",
        "out.writeln(\"report made\");");

    @Test
    public void reportDocumentsReachItsDistribution() throws Exception {
        TestDatabase.create();
        StringWriter out = new StringWriter();
        // Running the script only defines the report; "report made" confirms the script reached
        // its end.
        TestScript.runScript(new HashMap(), REPORT, out, null, null, new ByteArrayInputStream(new byte[0]), "report", true, null);
        assertEquals("report made", out.toString().trim());

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap hmParams = new HashMap();
        // ReportExe takes the report's numeric id as a string in report_id.
        hmParams.put("report_id", "" + ctx.getReportMgr().getReportByName("rpt").getId());
        ReportExe exec = (ReportExe) Class.forName(ReportExe.class.getName()).newInstance();
        assertTrue(exec.execute(ctx, hmParams));
        // The return value is the docstore path of a summary that lists the output document
        // report.out.
        String sSummary = ctx.getDocStoreMgr().get(exec.getReturnValue()).getContent();
        assertTrue(sSummary, sSummary.contains("report.out"));

        String sStaged = null;
        long lStart = System.currentTimeMillis();
        // Polls every 300 ms for up to 60 s, failing with "timed out", until a document whose name
        // ends in " - report.out" appears under the staging path.
        while (sStaged == null) {
            assertTrue("timed out", System.currentTimeMillis() - lStart < 60000);
            Thread.sleep(300);
            for (String sPath : ctx.getDocStoreMgr().getSubTree("/staging/rpt_stage/")) {
                if (sPath.endsWith(" - report.out")) {
                    sStaged = ctx.getDocStoreMgr().get(sPath).getContent();
                }
            }
        }
        // The report ran as Admin, the user of the context it was executed with.
        assertEquals("report of Admin\n", sStaged);
    }
}
