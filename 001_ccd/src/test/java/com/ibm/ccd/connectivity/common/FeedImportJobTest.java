/*
 * A single setup script defines a catalog FeedPen keyed by id with an ink attribute, its category
 * tree, and a pipe-delimited file spec mapped onto it. It also defines a category import script
 * and five feeds: FTP, database, two docstore feeds, and one whose docstore file never exists.
 * Each test starts the outside source its feed names, runs the feed's fetch job and then its load
 * job through ScheduledJobsTest.run, and reads the catalog back with a search script. All tests
 * share the one context and database made in feeds. Each test uses its own key prefix (F, D, S),
 * so the items of one test do not appear in another test's search.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FTPBeanTest;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScheduledJobsTest;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.HashMap;

import org.apache.ftpserver.FtpServer;
import org.h2.tools.Server;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Feed import jobs: the fetch job of a feed (an FTP server, an outside database served by
 * H2's PostgreSQL server and read with the PostgreSQL driver, the docstore), then its
 * load job (CtgToDb), each run as the scheduler runs it, make the file's rows items of the catalog
 * FeedPen or categories of its hierarchy, through the feed's import script.
 */
public class FeedImportJobTest {

    /**
     * Spec nodes are built before the primary key path names one of them, and each spec is saved
     * before getSpecByName looks it up. The item feeds import through the map from FeedPenFile
     * paths to FeedPen paths. The category feed instead runs the script that createOtherOut writes
     * to /scripts/ctr_import/FeedGroups; that script splits each line on the pipe and builds the
     * first field as a category path split on slashes. The FTP and database feeds name ports 2121
     * and 15511, so the tests must start their servers on exactly those ports.
     */
    private static final String SETUP = String.join("\n",
        "var spec = buildSpec(\"FeedPen\", \"PRIMARY_SPEC\");",
        "var n = buildSpecNode(spec, \"FeedPen/id\", 1);",
        "setAttribute(n, \"TYPE\", \"STRING\");",
        "n.setNodeIndexed(true);",
        "setAttribute(buildSpecNode(spec, \"FeedPen/ink\", 2), \"TYPE\", \"STRING\");",
        "spec.setPrimaryKeyPath(\"FeedPen/id\");",
        "saveSpec(spec);",
        "var tree = new CategoryTree(getSpecByName(\"FeedPen\"), \"FeedPen groups\");",
        "tree.saveCategoryTree();",
        "new Catalog(getSpecByName(\"FeedPen\"), \"FeedPen\", tree);",
        "var fs = buildSpec(\"FeedPenFile\", \"FILE_SPEC\", \"D\");",
        "setAttribute(fs, \"DELIMITER\", \"|\");",
        "setAttribute(buildSpecNode(fs, \"FeedPenFile/id\", 1), \"TYPE\", \"STRING\");",
        "setAttribute(buildSpecNode(fs, \"FeedPenFile/ink\", 2), \"TYPE\", \"STRING\");",
        "saveSpec(fs);",
        "var map = new SpecMap(\"FeedPenFile map\", \"FILE_CATALOG_MAP\", getSpecByName(\"FeedPenFile\"), getCtgByName(\"FeedPen\"));",
        "map.map(\"FeedPenFile/id\", \"FeedPen/id\");",
        "map.map(\"FeedPenFile/ink\", \"FeedPen/ink\");",
        "map.saveSpecMap();",
        "var w = createOtherOut(\"groups\");",
        "w.writeln(\"var parser = newDelimParser(in, \\\"|\\\");\");",
        "w.writeln(\"var attrs = parser.splitLine();\");",
        "w.writeln(\"while (null != attrs) { getCategoryTreeByName().buildCategory(attrs[0], \\\"/\\\"); attrs = parser.splitLine(); }\");",
        "w.close(\"/scripts/ctr_import/FeedGroups\");",
        "function feed(name, type, attrs, ctrScript) {",
        "  createDataSource(name, type, attrs);",
        "  if (ctrScript) {",
        "    createImport(name, \"CATEGORY_TREE_FEED\", name, null, null, null, \"FeedPen groups\", \"/scripts/ctr_import/FeedGroups\", \"Default\");",
        "  } else {",
        "    createImport(name, \"ITEM_FEED\", name, \"FeedPenFile\", \"FeedPen\", \"FeedPenFile map\", null, \"\", \"Default\");",
        "  }",
        "}",
        "var a = [];",
        "a[\"SERVER_ADDRESS\"] = \"localhost\"; a[\"SERVER_PORT\"] = \"2121\"; a[\"USERNAME\"] = \"feeder\"; a[\"PASSWORD\"] = \"secret\";",
        "a[\"DIRECTORY\"] = \".\"; a[\"FILENAME\"] = \"pens.txt\";",
        "feed(\"ftp pens\", \"PULL_FTP\", a, false);",
        "a = [];",
        "a[\"DB_SERVER_TYPE\"] = \"postgresql\"; a[\"SERVER_ADDRESS\"] = \"localhost\"; a[\"SERVER_PORT\"] = \"15511\";",
        "a[\"USERNAME\"] = \"sa\"; a[\"PASSWORD\"] = \"sa\"; a[\"instance\"] = \"outside\"; a[\"query\"] = \"select id, ink from pens order by id\";",
        "feed(\"db pens\", \"PULL_DB\", a, false);",
        "a = [];",
        "a[\"DOC_STORE_PATH\"] = \"/feeds/pens.txt\";",
        "feed(\"docstore pens\", \"DOC_STORE\", a, false);",
        "a = [];",
        "a[\"DOC_STORE_PATH\"] = \"/feeds/groups.txt\";",
        "feed(\"docstore groups\", \"DOC_STORE\", a, true);",
        "a = [];",
        "a[\"DOC_STORE_PATH\"] = \"/feeds/missing.txt\";",
        "feed(\"missing pens\", \"DOC_STORE\", a, false);");

    private static AustinContext ctx;

    @BeforeClass
    public static void feeds() throws Exception {
        TestDatabase.create();
        // mkdirs returns false without failing when the directory already exists, so a repeated
        // run of the class does not stop here.
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        // Any text the setup script writes makes this assertion fail, and the failure message
        // shows that text.
        assertEquals("", run(SETUP));
        // The shared context is made only after the setup script has run.
        ctx = AustinContext.getInitializedContext("trigo", "Admin");
    }

    private static String run(String script) {
        StringWriter out = new StringWriter();
        // Each run gets a fresh variable map and an empty input stream, so scripts share no
        // variables; only what a script writes to out is returned.
        TestScript.runScript(new HashMap(), script, out, null, null, new ByteArrayInputStream(new byte[0]), "FeedImportJobTest", true, null);
        return out.toString();
    }

    /** Runs the feed's fetch or load job as SchedulerThread does. */
    private static IExecutable runJob(String feedName, boolean fetch, boolean expectOk) throws Exception {
        // Each feed has two jobs, both found by id through the feed. expectOk is passed on to
        // ScheduledJobsTest.run, and the executed job is returned so that callers can read its
        // return value.
        Feed feed = Feed.getByName(ctx, feedName);
        return ScheduledJobsTest.run(Job.getById(ctx, fetch ? feed.getFetchJobId() : feed.getLoadJobId()), expectOk);
    }

    private static String items(String prefix) {
        // The prefix goes straight into a LIKE pattern, and items come back ordered by primary
        // key, one line each as key, space, ink. For example, prefix F matches F1 and F2 and gives
        // "F1 red" then "F2 blue".
        return run("var rs = new SearchQuery(\"select item from catalog('FeedPen') where item.pk like '" + prefix
            + "%' order by item.pk\").execute();\n"
            + "while (next(rs)) {\n"
            + "    var item = rs.getItem(1);\n"
            + "    out.writeln(item.getCtgItemPrimaryKey() + \" \" + item.getCtgItemAttrib(\"FeedPen/ink\"));\n"
            + "}\n");
    }

    private static void store(String path, String content) {
        // The docstore write runs in its own transaction and is committed at once, before any
        // fetch job reads the path.
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create(path, false).setContent(content);
        ctx.getDBContext().commit();
    }

    @Test
    public void ftpFeedFetchesTheFileAndLoadsItsRows() throws Exception {
        File home = Files.createTempDirectory("ftp").toFile();
        Files.write(new File(home, "pens.txt").toPath(), "F1|red\nF2|blue\n".getBytes("UTF-8"));
        // Port 2121 matches SERVER_PORT of the ftp pens feed in SETUP; the server is stopped
        // before the load job runs.
        FtpServer server = FTPBeanTest.startServer(2121, "feeder", home);
        try {
            runJob("ftp pens", true, true);
        } finally {
            server.stop();
        }
        // The load job runs with the FTP server already stopped, so it can work only from what the
        // fetch stored.
        runJob("ftp pens", false, true);
        assertEquals("F1 red\nF2 blue\n", items("F"));
    }

    @Test
    public void dbFeedFetchesTheQueryRowsAndLoadsThem() throws Exception {
        File dir = Files.createTempDirectory("outside").toFile();
        // H2's PostgreSQL server listens on 15511, the port of the db pens feed. -ifNotExists lets
        // the first connection create the database named outside under the temp base directory.
        Server pg = Server.createPgServer("-pgPort", "15511", "-baseDir", dir.getPath(), "-ifNotExists").start();
        try {
            try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:15511/outside", "sa", "sa")) {
                // These rows are what the feed's query returns when ordered by id: D1 green, then
                // D2 black.
                c.createStatement().execute("create table pens(id varchar(10), ink varchar(10))");
                c.createStatement().execute("insert into pens values('D1', 'green'), ('D2', 'black')");
            }
            runJob("db pens", true, true);
        } finally {
            pg.stop();
        }
        runJob("db pens", false, true);
        assertEquals("D1 green\nD2 black\n", items("D"));
    }

    /** Docstore feeds: items of the catalog (loaded again when the file changed, not when it did not), categories of the hierarchy. */
    @Test
    public void docstoreFeedsLoadItemsAndCategories() throws Exception {
        store("/feeds/pens.txt", "S1|grey\n");
        store("/feeds/groups.txt", "Fine/Gel\nBroad\n");
        runJob("docstore pens", true, true);
        runJob("docstore pens", false, true);
        assertEquals("S1 grey\n", items("S"));
        // Waits just over a second before the file changes, so the change falls in a later second
        // than the first fetch.
        Thread.sleep(1100);
        store("/feeds/pens.txt", "S1|white\n");
        runJob("docstore pens", true, true);
        runJob("docstore pens", false, true);
        assertEquals("the latest fetched file is loaded", "S1 white\n", items("S"));
        // nothing new: the scheduler records the fetch's run, after which the load imports nothing
        IExecutable fetch = runJob("docstore pens", true, true);
        // The file has not changed since the last fetch, so the fetch returns the message that no
        // copying was required instead of fetching again.
        assertEquals(ctx.getMessage(ResourceList.DOCSTORE_INFO_NO_COPYING_REQUIRED).toString(), fetch.getReturnValue());
        // runJob records no run history. The test therefore writes an immediate schedule for the
        // fetch job itself and then a status row carrying the fetch's return value and the
        // completed state, dated now.
        Schedule sch = new Schedule(ctx, Feed.getByName(ctx, "docstore pens").getFetchJobId(), "fetch", ScheduleTypeEnum.IMMEDIATE_ENUM);
        sch.insertToDb();
        new ScheduleStatus(ctx, sch.getScheduleId(), 1, fetch.getReturnValue(), ScheduleStatusEnum.COMPLETED_ENUM, new Date(), new Date(),
            ctx.getCompanyId(), ctx.getSecurityContext().getUserId()).insertToDb();
        assertEquals(ctx.getMessage(ResourceList.CATALOG_INFO_NO_UPDATED_FILE_FETCHED).toString(),
            runJob("docstore pens", false, true).getReturnValue());
        // The groups feed uses the category import script, and each line becomes a path split on
        // slashes. For example, Fine/Gel makes Gel under Fine, and Broad sits at the top, so both
        // lookups must find a category.
        runJob("docstore groups", true, true);
        runJob("docstore groups", false, true);
        assertEquals("true true\n", run("var t = getCategoryTreeByName(\"FeedPen groups\");\n"
            + "out.writeln((null != t.getCategoryByPath(\"Fine/Gel\", \"/\")) + \" \" + (null != t.getCategoryByPath(\"Broad\", \"/\")));\n"));
    }

    /** A missing feed file: the fetch reports it and succeeds, the load finds no file and fails. */
    @Test
    public void missingFeedFileFailsTheLoad() throws Exception {
        // A fetch of a docstore file that does not exist still succeeds, and returns the message
        // that the source file does not exist.
        assertEquals(ctx.getMessage(ResourceList.DOCSTORE_INFO_SOURCE_FILE_DOES_NOT_EXIST).toString(),
            runJob("missing pens", true, true).getReturnValue());
        // After that fetch, Aggregation has no latest file for the feed.
        assertNull(Aggregation.getLatestFileForFeed(ctx, Feed.getByName(ctx, "missing pens").getFeedId()));
        // The load runs with expectOk false and ends with the message that no files were found for
        // the feed.
        assertEquals(ctx.getMessage(ResourceList.CATALOG_INFO_NO_FILES_FOUND_FOR_FEED).toString(),
            runJob("missing pens", false, false).getReturnValue());
    }
}
