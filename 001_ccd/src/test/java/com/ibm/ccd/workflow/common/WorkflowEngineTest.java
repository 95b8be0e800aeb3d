/*
 * Starts a workflow engine service on a test database with a local GreenMail SMTP server on port
 * 25, sets up specs, catalogs, workflows and collaboration areas through the scripting language,
 * and checks what happens to checked-out items. Setup and teardown are class-wide, so every test
 * shares one engine, database and mail server and uses its own spec, catalog and area names.
 * Engine work happens apart from the test thread, so tests poll with await on history rows or
 * counts before asserting. history reads the entry history of area ca_ev into a sorted set of
 * event names.
 */
package com.ibm.ccd.workflow.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.common.TestServices;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistoryTable;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CheckOutEntryProcessor;
import com.ibm.ccd.element.common.MoveToNxStepEntryProcessor;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.events.CheckinEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import jakarta.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The workflow engine in a JVM of its own, with step e-mail to an SMTP server on this machine
 * (smtp_address, port 25): the workflow of src/test/resources/events/workflow.wpcs takes item A
 * through its step script, a step it is moved on from by hand and a deadline to success, and items
 * B and C (checked out as the work list's check-out does) to failure.
 */
public class WorkflowEngineTest {

    /**
     * Receives the step e-mails; kept so the engine test can read what arrived and stopEngine can
     * shut it down.
     */
    private static GreenMail smtp;

    @BeforeClass
    public static void startEngine() throws Exception {
        // The database and mail server are brought up before the engine service starts, so both
        // are in place when it runs; the engine's poll time property is set to 1000.
        TestDatabase.create();
        smtp = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
        smtp.start();
        TestServices.start("test_wfe", WorkflowEngine.class, "-Dwfl_engine_poll_time=1000");
    }

    @AfterClass
    public static void stopEngine() throws Exception {
        // Reverse of startup: the services stop first, then the mail server.
        TestServices.stopAll();
        smtp.stop();
    }

    /** Runs a script of src/test/resources/events/ (or the text itself) and returns its output. */
    public static String runScript(String script, String sCompany) throws Exception {
        // A name found under /events/ on the classpath is read as UTF-8; any other string, such as
        // the multi-line scripts the tests build, is run as the script text itself. The company
        // code is the only parameter and standard input is empty; everything written to out is
        // returned, which is how tests check markers such as checked out D.
        InputStream in = WorkflowEngineTest.class.getResourceAsStream("/events/" + script);
        String text = (in == null) ? script : new String(in.readAllBytes(), "UTF-8");
        java.util.HashMap hmParameters = new java.util.HashMap();
        hmParameters.put("companycode", sCompany);
        StringWriter out = new StringWriter();
        TestScript.runScript(hmParameters, text, out, null, null, new ByteArrayInputStream(new byte[0]), script, true, null);
        return out.toString();
    }

    /**
     * Calls done first, then again every 300 ms until it returns true; a false result once 60000
     * ms have passed since the start fails the test with timed out. An exception from done ends
     * the wait at once.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long lStart = System.currentTimeMillis();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() - lStart < 60000);
            Thread.sleep(300);
        }
    }

    @Test
    public void engineTakesCheckedOutItemsToSuccessOrFailure() throws Exception {
        // A second engine under another service name against the same repository; reading all its
        // output blocks until that stream closes, and the text must carry the already-running
        // message.
        Process second = TestServices.jvm("-Dsvc_name=test_wfe2 " + WorkflowEngine.class.getName(), null);
        String sSecond = new String(second.getInputStream().readAllBytes());
        assertTrue(sSecond, sSecond.contains("There is already one workflow engine running against the repository."));

        assertTrue(runScript("workflow.wpcs", "trigo").contains("checked out A and B"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName("ca_ev");
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("WfiCtg");
        // The shared script checks A and B out; C is checked out here through the work list's
        // check-out processor, as the single marked entry at position 0.
        IWorkEntryList list = new ItemWorkEntryList(ctx, ctg);
        list.add(0, new WorkEntry(ctg.getEntryByPrimaryKey("C"), true));
        IEntrySet marked = list.getMarkedEntriesForProcessing(0, 1);
        assertTrue(new CheckOutEntryProcessor(ctx, list, 0, 1, marked, ca).processEntries(null, null, true, false));
        // A's BEGINSTEP row of Review is committed with the begin of the step, which then holds no lock on A
        await(() -> Arrays.stream(GenWflCehCollEntryHistoryTable.getByCaEntry(ctx, ctx.getCompanyId(), "ca_ev", "wfl_ev", "A"))
            .anyMatch(row -> "BEGINSTEP".equals(row.getEvent()) && "Review".equals(row.getStepPath())));

        // A is moved on from Review by hand with exit value DONE, only after its BEGINSTEP row
        // shows it is in that step.
        runScript("var ca = getColAreaByName(\"ca_ev\");\nca.moveEntryToNextStep(ca.getEntryInStep(\"Review\"), \"Review\", \"DONE\");", "trigo");
        // Waiting for CHECKIN makes sure A's route is finished before any history is compared.
        await(() -> history(ctx, "A").contains("CHECKIN"));
        // history returns a sorted set, so these lists are alphabetical with repeats folded, not
        // the order of events: A ends checked in, B and C dropped, and the area holds no entries.
        assertEquals("[BEGINSTEP, CHECKIN, CHECKOUT, ENDSTEP]", history(ctx, "A").toString());
        assertEquals("[BEGINSTEP, CHECKOUT, DROP, ENDSTEP]", history(ctx, "B").toString());
        assertEquals("[BEGINSTEP, CHECKOUT, DROP, ENDSTEP]", history(ctx, "C").toString());
        assertEquals(0, ca.getAllEntriesCount());

        // First recipient and subject of each received mail in arrival order; exactly two are
        // expected, to review@localhost and then late@localhost.
        List<String> to = new ArrayList<String>();
        for (MimeMessage mail : smtp.getReceivedMessages()) {
            to.add(mail.getAllRecipients()[0] + ": " + mail.getSubject());
        }
        assertEquals("[review@localhost: wfl_ev notification, late@localhost: wfl_ev notification]", to.toString());
    }

    /** A work list reads its items in windows of ten, also the item right after its first window. */
    @Test
    public void workListReadsEachOfItsElevenItems() throws Exception {
        // Eleven items W0 to W10 in a catalog of their own, one more than a window of ten.
        runScript("var s = buildSpec(\"Wel\", \"PRIMARY_SPEC\");\n"
            + "setAttribute(buildSpecNode(s, \"Wel/id\", 1), \"TYPE\", \"STRING\");\n"
            + "s.setPrimaryKeyPath(\"Wel/id\");\nsaveSpec(s);\n"
            + "var ctg = new Catalog(getSpecByName(\"Wel\"), \"WelCtg\", new CategoryTree(getSpecByName(\"Wel\"), \"WelTree\"));\n"
            + "for (var i = 0; i < 11; i++) {\n"
            + "    var item = new CtgItem(ctg);\n    item.setCtgItemAttrib(\"Wel/id\", \"W\" + i);\n    item.saveCtgItem();\n}\n", "trigo");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("WelCtg");
        // Ids are added in key order, so position i of the list should hold item W plus i; index
        // 10 is the first item read after the first window.
        MultiTypeList ids = new MultiTypeList();
        for (int i = 0; i < 11; i++) {
            ids.addInt(ctg.getEntryByPrimaryKey("W" + i).getId());
        }
        IWorkEntryList list = new ItemWorkEntryList(ctx, ctg);
        list.addAll(ids);
        for (int i = 0; i < list.size(); i++) {
            assertEquals("W" + i, list.get(i).getEntry().getPrimaryKey());
        }
    }

    /** An entry given an exit value its automated step lacks leaves by the step's first other than FIXIT. */
    @Test
    public void entryWithUnknownExitValueLeavesByFirstExitValue() throws Exception {
        // Pick is automated with exit values OK then PASS, mapped to success and failure; its IN
        // script gives every entry the exit value NONE, which Pick does not have. The output must
        // hold the marker, showing the script ran to its end after checking D out.
        assertTrue(runScript("var s = buildSpec(\"Wdx\", \"PRIMARY_SPEC\");\n"
            + "setAttribute(buildSpecNode(s, \"Wdx/id\", 1), \"TYPE\", \"STRING\");\n"
            + "s.setPrimaryKeyPath(\"Wdx/id\");\nsaveSpec(s);\ns = getSpecByName(\"Wdx\");\n"
            + "var ctg = new Catalog(s, \"WdxCtg\", new CategoryTree(s, \"WdxTree\"));\n"
            + "var wfl = new Workflow(\"wfl_dx\", \"CATALOG\");\nvar pick = wfl.createWflStep(\"AUTOMATED\", \"Pick\");\n"
            + "var ev = [];\nev[0] = \"OK\";\nev[1] = \"PASS\";\npick.setWflStepExitValues(ev);\n"
            + "wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", pick);\n"
            + "pick.mapWflStepExitValueToNextStep(\"OK\", wfl.getWflSuccessStep());\n"
            + "pick.mapWflStepExitValueToNextStep(\"PASS\", wfl.getWflFailureStep());\n"
            + "var w = createOtherOut(\"Pick\");\nw.writeln(\"//script_execution_mode=not_compiled\");\n"
            + "w.writeln(\"function IN(entrySet, colArea, workflow, step, stepPath) {\");\n"
            + "w.writeln(\"  forEachEntrySetElement(entrySet, e) { e.setExitValue(\\\"NONE\\\"); }\");\n"
            + "w.writeln(\"}\");\npick.addScript(w);\n"
            + "var roles = [];\nroles[0] = \"Admin\";\n"
            + "var ca = new CollaborationArea(\"ca_dx\", getWflByName(\"wfl_dx\"), ctg);\n"
            + "ca.setColAreaAdminRoles(roles);\nca.saveColArea();\n"
            + "var item = new CtgItem(ctg);\nitem.setCtgItemAttrib(\"Wdx/id\", \"D\");\nitem.saveCtgItem();\n"
            + "getColAreaByName(\"ca_dx\").checkOutEntry(ctg.getCtgItemByPrimaryKey(\"D\"));\nout.writeln(\"checked out D\");\n",
            "trigo").contains("checked out D"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // OK is mapped to the success step, which checks the entry in
        await(() -> Arrays.stream(GenWflCehCollEntryHistoryTable.getByCaEntry(ctx, ctx.getCompanyId(), "ca_dx", "wfl_dx", "D"))
            .anyMatch(row -> "CHECKIN".equals(row.getEvent())));
    }

    /** A check-in gives the source catalog its lock validation back once its saves are done. */
    @Test
    public void checkinRestoresLockValidationOfSourceCatalog() throws Exception {
        // A catalog, a workflow going straight from the initial step to success, and an area over
        // them, with no item checked out.
        runScript("var s = buildSpec(\"Lv\", \"PRIMARY_SPEC\");\n"
            + "setAttribute(buildSpecNode(s, \"Lv/id\", 1), \"TYPE\", \"STRING\");\n"
            + "s.setPrimaryKeyPath(\"Lv/id\");\nsaveSpec(s);\n"
            + "var ctg = new Catalog(getSpecByName(\"Lv\"), \"LvCtg\", new CategoryTree(getSpecByName(\"Lv\"), \"LvTree\"));\n"
            + "var wfl = new Workflow(\"wfl_lv\", \"CATALOG\");\n"
            + "wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", wfl.getWflSuccessStep());\nwfl.saveWfl();\n"
            + "var ca = new CollaborationArea(\"ca_lv\", getWflByName(\"wfl_lv\"), ctg);\n"
            + "var roles = [];\nroles[0] = \"Admin\";\nca.setColAreaAdminRoles(roles);\nca.saveColArea();\n", "trigo");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName("ca_lv");
        // Checks in with an empty int array, so what is asserted is only the state of the source
        // catalog's validate options once the check-in returns.
        new CheckinEvent(ca, new int[0], "", null).checkInEntries();
        assertTrue(ca.getSrcContainer().getValidateOptions().hasOptions(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
    }

    /** Items of a step found by an attribute value, only in the categories of a list of their keys. */
    @Test
    public void itemsInStepByAttributeKeepToTheCategoriesListed() throws Exception {
        // Three categories K1 to K3 with one item in each, keyed Q plus the loop index, all named
        // n and each checked out into the Edit step.
        runScript("var s = buildSpec(\"Cq\", \"PRIMARY_SPEC\");\n"
            + "setAttribute(buildSpecNode(s, \"Cq/id\", 1), \"TYPE\", \"STRING\");\n"
            + "setAttribute(buildSpecNode(s, \"Cq/name\", 2), \"TYPE\", \"STRING\");\n"
            + "s.setPrimaryKeyPath(\"Cq/id\");\nsaveSpec(s);\ns = getSpecByName(\"Cq\");\n"
            + "var tree = new CategoryTree(s, \"CqTree\");\nvar cats = [];\n"
            + "cats[0] = new Category(tree, \"K1\");\ncats[1] = new Category(tree, \"K2\");\ncats[2] = new Category(tree, \"K3\");\n"
            + "tree.saveCategoryTree();\nvar ctg = new Catalog(s, \"CqCtg\", tree);\n"
            + "var roles = [];\nroles[0] = \"Admin\";\nvar wfl = new Workflow(\"wfl_cq\", \"CATALOG\");\n"
            + "var edit = wfl.createWflStep(\"GENERAL\", \"Edit\");\nedit.setWflStepPerformerRoles(roles);\n"
            + "wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", edit);\n"
            + "edit.mapWflStepExitValueToNextStep(\"DONE\", wfl.getWflSuccessStep());\nwfl.saveWfl();\n"
            + "var ca = new CollaborationArea(\"ca_cq\", getWflByName(\"wfl_cq\"), ctg);\n"
            + "ca.setColAreaAdminRoles(roles);\nca.saveColArea();\nca = getColAreaByName(\"ca_cq\");\n"
            + "forEachHmElement(cats, i, cat) {\n"
            + "    var item = new CtgItem(ctg);\n    item.setCtgItemAttrib(\"Cq/id\", \"Q\" + i);\n"
            + "    item.setCtgItemAttrib(\"Cq/name\", \"n\");\n    item.mapCtgItemToCategory(cat);\n    item.saveCtgItem();\n"
            + "    ca.checkOutEntry(ctg.getCtgItemByPrimaryKey(\"Q\" + i));\n}\n", "trigo");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName("ca_cq");
        // With no category filter all three items count once they reach Edit; the count comes back
        // as a string under ITEMCOUNT. One key then keeps one item, and a comma-separated pair
        // keeps the two in K1 and K3.
        await(() -> "3".equals(ca.getItemSetByAttrValue("Edit", "Cq/name", "n", "Cq/id", true, -1, -1, null).get("ITEMCOUNT")));
        assertEquals("1", ca.getItemSetByAttrValue("Edit", "Cq/name", "n", "Cq/id", true, -1, -1, "K2").get("ITEMCOUNT"));
        assertEquals("2", ca.getItemSetByAttrValue("Edit", "Cq/name", "n", "Cq/id", true, -1, -1, "K1,K3").get("ITEMCOUNT"));
    }

    /** A move of the work list to the next step, run in the background, posts one step-end event. */
    @Test
    public void backgroundMoveToNextStepPostsOneEvent() throws Exception {
        // Edit and Check are general steps with the single exit value DONE, chained Edit to Check
        // to success; the marker confirms the script finished after checking M out.
        assertTrue(runScript("var s = buildSpec(\"Mn\", \"PRIMARY_SPEC\");\n"
            + "setAttribute(buildSpecNode(s, \"Mn/id\", 1), \"TYPE\", \"STRING\");\n"
            + "s.setPrimaryKeyPath(\"Mn/id\");\nsaveSpec(s);\ns = getSpecByName(\"Mn\");\n"
            + "var ctg = new Catalog(s, \"MnCtg\", new CategoryTree(s, \"MnTree\"));\n"
            + "var roles = [];\nroles[0] = \"Admin\";\nvar ev = [];\nev[0] = \"DONE\";\nvar wfl = new Workflow(\"wfl_mn\", \"CATALOG\");\n"
            + "var edit = wfl.createWflStep(\"GENERAL\", \"Edit\");\nedit.setWflStepPerformerRoles(roles);\nedit.setWflStepExitValues(ev);\n"
            + "var check = wfl.createWflStep(\"GENERAL\", \"Check\");\ncheck.setWflStepPerformerRoles(roles);\ncheck.setWflStepExitValues(ev);\n"
            + "wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", edit);\n"
            + "edit.mapWflStepExitValueToNextStep(\"DONE\", check);\ncheck.mapWflStepExitValueToNextStep(\"DONE\", wfl.getWflSuccessStep());\n"
            + "wfl.saveWfl();\nvar ca = new CollaborationArea(\"ca_mn\", getWflByName(\"wfl_mn\"), ctg);\n"
            + "ca.setColAreaAdminRoles(roles);\nca.saveColArea();\n"
            + "var item = new CtgItem(ctg);\nitem.setCtgItemAttrib(\"Mn/id\", \"M\");\nitem.saveCtgItem();\n"
            + "getColAreaByName(\"ca_mn\").checkOutEntry(ctg.getCtgItemByPrimaryKey(\"M\"));\nout.writeln(\"checked out M\");\n",
            "trigo").contains("checked out M"));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName("ca_mn");
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("MnCtg");
        // The move is made only once M's BEGINSTEP row for Edit exists.
        await(() -> Arrays.stream(GenWflCehCollEntryHistoryTable.getByCaEntry(ctx, ctx.getCompanyId(), "ca_mn", "wfl_mn", "M"))
            .anyMatch(row -> "BEGINSTEP".equals(row.getEvent()) && "Edit".equals(row.getStepPath())));
        IWorkEntryList list = new ItemWorkEntryList(ctx, ctg);
        list.add(0, new WorkEntry(ctg.getEntryByPrimaryKey("M"), true));
        // The Edit step of the area's workflow, looked up by text path; its id is both the step
        // the processor moves from and the source step counted below.
        IStepAtPath edit = StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), "Edit");
        assertTrue(new MoveToNxStepEntryProcessor(ctx, ca, edit, list.getMarkedEntriesForProcessing(0, 1), list, 0, 1, "DONE", "")
            .processEntries(null, null, true, false));
        // Counts ENDSTEP rows in the event table whose source is Edit; exactly one, returned as
        // the string 1, shows the move posted a single event.
        assertEquals("1", TestDatabase.value(ctx.getDBContext(), "select count(*) from twfl_wfe_workflow_event"
            + " where wfe_event_type = 'ENDSTEP' and wfe_source_step_at_path_id = ?", edit.getId()));
    }

    /**
     * Reads only area ca_ev and workflow wfl_ev, the ones the engine test uses; the TreeSet sorts
     * event names and folds repeats into one.
     */
    private static TreeSet<String> history(AustinContext ctx, String sPk) {
        TreeSet<String> events = new TreeSet<String>();
        for (GenWflCehCollEntryHistory row : GenWflCehCollEntryHistoryTable.getByCaEntry(ctx, ctx.getCompanyId(), "ca_ev", "wfl_ev", sPk)) {
            events.add(row.getEvent());
        }
        return events;
    }
}
