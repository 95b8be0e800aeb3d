/*
 * Tests the export job DbToMkt and its delivery to every kind of distribution. Before all tests,
 * it starts a GreenMail SMTP server, an FTP server rooted in a temporary directory and a JDK
 * HttpServer, then loads the data with data.wpcs; after all tests the three servers are stopped.
 * runScript runs a script from the /syndication/ resources, or treats the given text as the
 * script. runJob creates DbToMkt by class name, runs it for a syndication id and returns the
 * content of its summary document. Deliveries happen asynchronously, so the main test waits until
 * every target has received something before comparing each with the exported text.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.common.util.FTPBeanTest;
import com.ibm.ccd.connectivity.ariba.CatalogUploadRequest;
import com.ibm.ccd.workflow.common.WorkflowEngineTest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The export job DbToMkt, run as the scheduler runs it, on the data of src/test/resources/syndication/:
 * the export script's output reaches the six distributions of the group syn_all, each at a server on
 * this machine (SMTP on smtp_address port 25, FTP on port 21, where FTP distributions connect, HTTP on 8089 for the post
 * and ariba_catalog_upload_url), in the docstore or through the distribution script.
 */
public class SyndicationJobTest {

    private static GreenMail smtp;
    private static FtpServer ftp;
    private static HttpServer http;
    private static File ftpHome;
    /**
     * The HTTP handler runs on server threads while the test thread reads the map, hence a
     * concurrent map.
     */
    private static final Map<String, String> posted = new ConcurrentHashMap<String, String>();

    @BeforeClass
    public static void startServers() throws Exception {
        TestDatabase.create();
        smtp = new GreenMail(new ServerSetup(25, "localhost", "smtp"));
        smtp.start();
        ftpHome = Files.createTempDirectory("synd-ftp").toFile();
        ftp = FTPBeanTest.startServer(21, "synd", ftpHome);
        http = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        // Each request body is stored under its request path, such as /post or /ariba, so a later
        // post to the same path replaces the earlier one. Every request is answered 200 with a
        // small text/xml body.
        http.createContext("/", exchange -> {
            posted.put(exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] answer = "<cXML/>".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            // The exact length is sent with the headers, and that must happen before the body is
            // written.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        // If data.wpcs does not print "distributions made", the class setup fails and no test in
        // the class runs.
        assertEquals("distributions made", runScript("data.wpcs").trim());
    }

    @AfterClass
    public static void stopServers() {
        http.stop(0);
        ftp.stop();
        smtp.stop();
    }

    static String runScript(String sName) throws Exception {
        InputStream in = SyndicationJobTest.class.getResourceAsStream("/syndication/" + sName);
        // When no resource has that name, the name itself is run. For example,
        // runScript("out.writeln(...)") finds no such resource and runs the string.
        String text = (in == null) ? sName : new String(in.readAllBytes(), "UTF-8");
        StringWriter out = new StringWriter();
        // The empty input stream gives any script that reads input an immediate end of data.
        TestScript.runScript(new HashMap(), text, out, null, null, new ByteArrayInputStream(new byte[0]), sName, true, null);
        return out.toString();
    }

    /** Runs the job as SchedulerThread does and returns the content of its job summary. */
    static String runJob(String sSynId, boolean bExpected) throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap hmParams = new HashMap();
        hmParams.put("syn_id", sSynId);
        // The job is created by its class name through the no-argument constructor.
        DbToMkt exec = (DbToMkt) Class.forName(DbToMkt.class.getName()).newInstance();
        // execute's result must equal bExpected, and getReturnValue gives the docstore path of the
        // summary.
        assertEquals(bExpected, exec.execute(ctx, hmParams));
        return ctx.getDocStoreMgr().get(exec.getReturnValue()).getContent();
    }

    static String docUnder(AustinContext ctx, String sDir) {
        // Returns the content of the first path ending in catalog.out under sDir, or null. The
        // await in the main test treats null as not yet arrived.
        for (String sPath : ctx.getDocStoreMgr().getSubTree(sDir)) {
            if (sPath.endsWith("catalog.out")) {
                return ctx.getDocStoreMgr().get(sPath).getContent();
            }
        }
        return null;
    }

    @Test
    public void exportReachesEachDistributionOfItsGroup() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        DistributionGroup group = new DistributionGroup(ctx);
        group.setDistributionGroupName("syn_all");
        // The distributions are looked up by name, so data.wpcs must have created all six. The
        // group is committed before export.wpcs runs.
        for (String sName : new String[] {"syn_mail", "syn_ftp", "syn_post", "syn_stage", "syn_custom", "syn_ariba"}) {
            group.addDistribution(Distribution.getByName(ctx, sName).getDistributionId());
        }
        group.commitToDb(ctx);
        assertEquals("Done", runScript("export.wpcs").trim());
        // syn_export is read back by name to get the id the job is given.
        GenCtgSynSyndication syn = GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), "syn_export");

        String sSummary = runJob("" + syn.getSyndicationId(), true);
        assertTrue(sSummary, sSummary.contains("catalog.out"));

        String sExported = "exported syn_ctg\n";
        File ftpFile = new File(ftpHome, "catalog.out");
        // Waits for one mail, the FTP file, exactly two HTTP posts, the staged document and the
        // distribution report.
        WorkflowEngineTest.await(() -> smtp.getReceivedMessages().length == 1 && ftpFile.exists() && posted.size() == 2
                && docUnder(ctx, "/staging/syn_stage/") != null && docUnder(ctx, "/archives/distribution_reports/") != null);
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("buyer@localhost", mail.getAllRecipients()[0].toString());
        BodyPart attached = ((MimeMultipart) mail.getContent()).getBodyPart(1);
        assertEquals("catalog.out", attached.getFileName());
        // Mail content travels with CRLF line ends, so they are turned back into \n before
        // comparing.
        assertEquals(sExported, new String(attached.getInputStream().readAllBytes(), "UTF-8").replace("\r\n", "\n"));
        assertEquals(sExported, new String(Files.readAllBytes(ftpFile.toPath()), "UTF-8"));
        assertEquals(sExported, posted.get("/post"));
        String sAriba = posted.get("/ariba");
        // The upload post must carry the catalog name element, the catalog.xml file name and the
        // exported text itself.
        assertTrue(sAriba, sAriba.contains("<CatalogName xml:lang=\"en\">syn_ctg</CatalogName>")
                && sAriba.contains("filename=catalog.xml") && sAriba.contains(sExported));
        assertEquals(sExported, docUnder(ctx, "/staging/syn_stage/"));
        // The distribution script stores the export prefixed with "custom got ".
        assertEquals("custom got " + sExported, docUnder(ctx, "/archives/distribution_reports/"));
    }

    /**
     * createExport refuses a spec map that does not exist; the job of a syndication whose spec map is
     * gone generates nothing and ends with the error outcome.
     */
    @Test
    public void exportWithoutSpecMap() throws Exception {
        String sOut = runScript("out.writeln(createExport(\"syn_mkt\", \"syn_ctg\", \"no_map\", \"syn_export\", \"syn_nomap\"));");
        assertTrue(sOut, sOut.contains("Spec Map <no_map> does not exist."));
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The refused call stores no syndication under syn_nomap.
        assertEquals(null, GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), "syn_nomap"));

        assertEquals("Done", runScript("out.writeln(createExport(\"syn_mkt\", \"syn_ctg\", \"syn_map\", \"syn_export\", \"syn_lost\"));").trim());
        GenCtgSynSyndication syn = GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), "syn_lost");
        // A valid syndication is created first, then given spec map id -1 and the name syn_nomap.
        // Inserting that copy stores a syndication whose spec map does not exist, which
        // createExport would have refused.
        syn.setSpecMapId(-1);
        syn.setName("syn_nomap");
        ctx.getDBContext().useTransaction();
        new Syndication(ctx, syn).insert(ctx);
        ctx.getDBContext().commit();
        // execute is still expected to return true; the failure shows only in the summary text.
        String sSummary = runJob("" + syn.getSyndicationId(), true);
        assertTrue(sSummary, sSummary.startsWith("Error running export") && !sSummary.contains("catalog.out"));
    }

    /** A catalog upload whose file is missing fails to its caller rather than passing for sent. */
    @Test(expected = AustinException.class)
    public void aribaUploadOfMissingFileFails() throws Exception {
        CatalogUploadRequest req = new CatalogUploadRequest();
        // The file path does not exist, so send must throw AustinException.
        req.send(req.buildRequest("syn_ctg", "", "NetworkID", "id", "secret", "new", "false"), "missing/catalog.xml", "http://localhost:8089/ariba");
    }

    /** The job of a syndication id that matches no syndication ends with the error outcome. */
    @Test
    public void exportOfUnknownSyndication() throws Exception {
        // No syndication has id 999999, and here execute is expected to return false.
        String sSummary = runJob("999999", false);
        assertTrue(sSummary, sSummary.startsWith("Error running export"));
    }
}
