/*
 * Checks end to end that the event processor, started as a service of its own, writes audit rows,
 * usage report rows and alert actionables for items that a workflow script makes and for a
 * syndication run. Company acme with id 2 is set up first. An ITEM_ADDED alert on catalog EviCtg,
 * subscribed by Admin, is committed next; then the script and the export run, and only then does
 * the processor start. Results are read straight from the database over plain JDBC in rows, after
 * polling for the DB_TO_MKT audit row.
 */
package com.ibm.ccd.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.common.TestServices;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscription;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscriptionTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.connectivity.common.DbToMkt;
import com.ibm.ccd.workflow.common.WorkflowEngineTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The event processor in a JVM of its own audits what the items of
 * src/test/resources/events/items.wpcs and a run of their export enqueue in company acme, and
 * writes the actionables of an alert on items added to that catalog.
 */
public class EventProcessorTest {

    /**
     * Runs once after every test of the class, so the processor started by TestServices does not
     * outlive the test run.
     */
    @AfterClass
    public static void stopProcessor() throws Exception {
        TestServices.stopAll();
    }

    @Test
    public void processorAuditsItemsAndSyndicationAndAlerts() throws Exception {
        // The company id 2 given here is the one that every query and Gen table call below uses.
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        int userId = ctx.getSecurityContext().getUserId();
        // Description and subscription go into one transaction, committed before the script runs,
        // so the alert exists when the item events are made.
        ctx.getDBContext().useTransaction();
        int alertId = GenEvtAldAlertDescriptionTable.getSequence(ctx);
        GenEvtAldAlertDescriptionTable.insertAll(ctx, new GenEvtAldAlertDescription(alertId, "Y", userId, 2,
            "ITEM_ADDED", "CatalogName|5|EviCtg", "an item in EviCtg"));
        GenEvtAdsAlertSubscriptionTable.insert(ctx, new GenEvtAdsAlertSubscription(alertId, "" + userId, 2, "", ""));
        ctx.getDBContext().commit();

        // The marker text shows that the script in company acme ran to its end.
        assertTrue(WorkflowEngineTest.runScript("items.wpcs", "acme").contains("items and export made"));
        HashMap hm = new HashMap();
        // The syndication is found by its name evi_syn in company 2, and its id is passed as a
        // string under syn_id.
        hm.put("syn_id", "" + GenCtgSynSyndicationTable.getByName(ctx, 2, "evi_syn").getSyndicationId());
        DbToMkt syndication = new DbToMkt();
        boolean bDone = syndication.execute(ctx, hm);
        // On failure, the content of the document that getReturnValue names becomes the assertion
        // message.
        assertTrue(ctx.getDocStoreMgr().get(syndication.getReturnValue()).getContent(), bDone);
        TestServices.start("test_evp", EventProcessor.class, "");

        // Polls until exactly one DB_TO_MKT audit row exists for company 2, and the checks below
        // rely on that row as the sign that processing got through.
        WorkflowEngineTest.await(() -> rows("select alo_event_name, alo_description from taud_alo_audit_log"
            + " where alo_company_id = ? and alo_event_name = 'DB_TO_MKT'", 2).size() == 1);
        // Ordering by alo_id keeps the event order: X and Y added, X modified, Y deleted.
        List<String> audit = rows("select alo_event_name, alo_description from taud_alo_audit_log"
            + " where alo_company_id = ? and alo_description like '%EviCtg' order by alo_id", 2);
        assertEquals("[ITEM_ADDED Itemadded: X, EviCtg, ITEM_ADDED Itemadded: Y, EviCtg,"
            + " ITEM_MODIFIED Itemmodified: X, EviCtg, ITEM_DELETED Itemdeleted: Y, EviCtg]", audit.toString());
        assertTrue(rows("select alo_description from taud_alo_audit_log where alo_company_id = ?"
            + " and alo_event_name = 'DB_TO_MKT'", 2).get(0).contains("evi_syn"));
        // No company filter here; each of the five data types must have a row "TYPE value" whose
        // value is at least 1.
        List<String> usage = rows("select usr_data_type, usr_value from tusr_usr_usage_report where usr_value >= ?"
            + " order by usr_data_type", 1);
        for (String sType : new String[] {"CATALOG_ITEMS", "DB_TO_MKT", "ITEM_ADDED", "ITEM_DELETED", "ITEM_MODIFIED"}) {
            assertTrue(usage.toString(), usage.stream().anyMatch(row -> row.startsWith(sType + " ")));
        }
        // For this alert two actionables are expected per added item, X's before Y's, and none for
        // the modify or delete.
        assertEquals("[ITEM_ADDED Itemadded: X, EviCtg, ITEM_ADDED Itemadded: X, EviCtg,"
            + " ITEM_ADDED Itemadded: Y, EviCtg, ITEM_ADDED Itemadded: Y, EviCtg]",
            rows("select act_event_name, act_text from tevt_act_actionables where act_desc_sub_id = ?"
                + " order by act_id", alertId).toString());
    }

    /**
     * Opens its own connection from the configured URL and binds one int parameter. It joins each
     * row's columns with single spaces, so ("ITEM_ADDED", "Itemadded: X, EviCtg") gives
     * "ITEM_ADDED Itemadded: X, EviCtg". The connection is closed in finally.
     */
    private static List<String> rows(String sSql, int iParam) throws Exception {
        List<String> rows = new ArrayList<String>();
        Connection conn = DriverManager.getConnection(Configuration.getValue("db_url"),
            Configuration.getValue("db_userName"), Configuration.getValue("db_password"));
        try {
            PreparedStatement ps = conn.prepareStatement(sSql);
            ps.setInt(1, iParam);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                StringBuilder sb = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(' ').append(rs.getString(i));
                }
                rows.add(sb.toString());
            }
        } finally {
            conn.close();
        }
        return rows;
    }
}
