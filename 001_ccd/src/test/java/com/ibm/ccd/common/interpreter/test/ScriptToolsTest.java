/*
 * Exercises the script tools against the seeded trigo database. It covers TestScript in two
 * execution modes, parse errors with their line, an environment export archive, the verifier,
 * operation lister and string replacement over docstore scripts, and generated import and export
 * scripts. BeforeClass creates the database and runs MAKE_AND_SEARCH once for ToolPen, so the
 * later tests find spec and catalog ToolPen with items P1 to P3. The tests share that data and
 * ctx, Admin of trigo, and use names of their own such as ToolPenA, ToolPenB and
 * /scripts/report/tool.
 */
package com.ibm.ccd.common.interpreter.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.error.ScriptParsingException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.engine.ScriptError;
import com.ibm.ccd.common.interpreter.generation.GenerateCatalogToCatalogExportScript;
import com.ibm.ccd.common.interpreter.generation.GenerateExportScript;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.interpreter.util.ScriptReplaceString;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.connectivity.common.CtgToDb;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The script tools: TestScript in both execution modes, an exportEnv script, the checkers over the
 * company's docstore scripts, and the generated import (run as a feed) and export scripts.
 */
public class ScriptToolsTest {

    /** Makes spec and catalog %2$s of three pens, then searches them, also by a misspelt path. */
    private static final String MAKE_AND_SEARCH = "//script_execution_mode=%1$s\n"
            + "var spec = buildSpec(\"%2$s\", \"PRIMARY_SPEC\");\n"
            + "var n = buildSpecNode(spec, \"%2$s/id\", 1);\n"
            + "setAttribute(n, \"TYPE\", \"STRING\");\n"
            + "n.setNodeIndexed(true);\n"
            + "n = buildSpecNode(spec, \"%2$s/ink\", 2);\n"
            + "setAttribute(n, \"TYPE\", \"STRING\");\n"
            + "spec.setPrimaryKeyPath(\"%2$s/id\");\n"
            + "saveSpec(spec);\n"
            + "var tree = new CategoryTree(getSpecByName(\"%2$s\"), \"%2$s groups\");\n"
            + "tree.saveCategoryTree();\n"
            + "var pens = new Catalog(getSpecByName(\"%2$s\"), \"%2$s\", tree);\n"
            + "var inks = [];\n"
            + "inks[\"P1\"] = \"blue\";\n"
            + "inks[\"P2\"] = \"red\";\n"
            + "inks[\"P3\"] = \"blue\";\n"
            + "forEachHmElement(inks, id, ink) {\n"
            + "    var item = new CtgItem(pens);\n"
            + "    item.setCtgItemAttrib(\"%2$s/id\", id);\n"
            + "    item.setCtgItemAttrib(\"%2$s/ink\", ink);\n"
            + "    item.saveCtgItem();\n"
            + "}\n"
            + "var rs = new SearchQuery(\"select item from catalog('%2$s') where item['%2$s/ink'] = 'blue' order by item.pk\").execute();\n"
            + "var found = \"\";\n"
            + "while (next(rs)) {\n"
            + "    found = found + \" \" + rs.getItem(1).getCtgItemPrimaryKey();\n"
            + "}\n"
            + "out.writeln(\"blue:\" + found);\n"
            + "catchError(e) {\n"
            + "    var rs2 = new SearchQuery(\"select item from catalog('%2$s') where item['%2$s/colour'] = 'x'\").execute();\n"
            + "}\n"
            + "out.writeln(e.contains(\"invalid attribute path: %2$s/colour\"));\n";

    /**
     * Set in BeforeClass once the database exists; every test and store go through it.
     */
    private static AustinContext ctx;

    @BeforeClass
    public static void pens() throws Exception {
        // The database is built only on the first call in the JVM.
        TestDatabase.create();
        // compiled scripts are written to tmp_dir
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        // %1$s fills in the execution mode and %2$s the name; ToolPen made here is what the
        // export, checker and import tests use.
        run(String.format(MAKE_AND_SEARCH, "not_compiled", "ToolPen"));
        ctx = AustinContext.getInitializedContext("trigo", "Admin");
    }

    /**
     * The parameter map is empty and the script's output is collected in a StringWriter and
     * returned, so a test compares just what the script wrote.
     */
    private static String run(String script) {
        StringWriter out = new StringWriter();
        // an empty stdin: reading the test JVM's own would wait
        TestScript.runScript(new HashMap(), script, out, null, null, new ByteArrayInputStream(new byte[0]), "ScriptToolsTest", true, null);
        return out.toString();
    }

    /**
     * Each document is created and committed in a transaction of its own, so the tools called next
     * find it.
     */
    private static void store(String path, String content) {
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create(path, false).setContent(content);
        ctx.getDBContext().commit();
    }

    @Test
    public void scriptMakesSearchesAndWritesTheSameInBothModesAndSyntaxErrorsHaveTheirLine() {
        // P1 and P3 have blue ink and come in primary key order. "true" means the error for the
        // misspelt path names it. Each mode gets its own name so the two runs do not make the same
        // spec twice.
        String expected = "blue: P1 P3\ntrue\n";
        assertEquals(expected, run(String.format(MAKE_AND_SEARCH, "not_compiled", "ToolPenA")));
        assertEquals(expected, run(String.format(MAKE_AND_SEARCH, "compiled_only", "ToolPenB")));
        ArrayList errors = new ArrayList();
        try {
            ScriptCache.getInstance().buildScript(null, new StringReader("var a = 1;\nout.writeln(a;\n"), false, errors, "bad", false);
            fail();
        } catch (ScriptParsingException e) {
            assertEquals(2, ((ScriptError) errors.get(0)).m_nLine);
        }
    }

    @Test
    public void exportEnvScriptUploadsItsArchive() throws Exception {
        // Exports the ToolPen spec made in BeforeClass to a docstore archive.
        run("var env = new EnvObjectList();\n"
                + "env.addObjectByNameToExport(\"ToolPen\", \"SPEC\", \"CREATE_OR_UPDATE\");\n"
                + "env.exportEnv(\"archives/toolpen.zip\");\n");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The archive is read back from the docstore and only its first entry is checked, which
        // must lie under SPECS/.
        ctx.getDocStoreMgr().get("archives/toolpen.zip").getContent(zip);
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()));
        ZipEntry entry = in.getNextEntry();
        assertTrue(entry.getName(), entry.getName().contains("SPECS/"));
    }

    @Test
    public void checkersReportAndRewriteTheCompanysScripts() throws Exception {
        // ToolBad has the same syntax error as above, and ToolSpec is a valid script that calls
        // getCatalogSpec.
        store("/scripts/report/tool/ToolBad", "var a = 1;\nout.writeln(a;\n");
        store("/scripts/report/tool/ToolSpec", "out.writeln(getCtgByName(\"ToolPen\").getCatalogSpec().getSpecName());\n");

        File log = File.createTempFile("verify", ".log");
        // The verifier writes its report to the log file: one script (ToolSpec) succeeds and
        // ToolBad gets a line of its own.
        new ScriptVerifier("Admin", "trigo", "/scripts/report/tool", log.getPath(), true).verifyScripts();
        String report = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(report, report.contains("Successful : '1'") && report.contains("/scripts/report/tool/ToolBad - "));

        // testScripts prints its CSV to System.out, so the stream is swapped, and it is restored
        // in finally even when the call throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream csv = new ByteArrayOutputStream();
        System.setOut(new PrintStream(csv, true, "UTF-8"));
        try {
            TestAllScripts.testScripts(ctx, new String[] {"getCatalogSpec"});
        } finally {
            System.setOut(stdout);
        }
        // The CSV row gives company, match kind, script path and operation.
        assertTrue(csv.toString("UTF-8"), csv.toString("UTF-8").contains("trigo,Containing operation,/scripts/report/tool/ToolSpec,getCatalogSpec,"));

        // The lister writes over the same log file, so the report read next holds only its output:
        // getCatalogSpec found once.
        new ScriptOpChangesLister(ctx, "/scripts/report/tool", log.getPath(), true, "/marked/tool").start();
        report = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(report, report.contains("getCatalogSpec [1]"));

        // Replaces the broken call in the scripts under the folder; ToolBad's content is then
        // checked word for word.
        ScriptReplaceString.replaceString(ctx, "/scripts/report/tool", "writeln(a;", "writeln(a);", false, false);
        assertEquals("var a = 1;\nout.writeln(a);\n", ctx.getDocStoreMgr().get("/scripts/report/tool/ToolBad").getContent());
    }

    @Test
    public void generatedImportScriptLoadsACsvAndExportScriptsAreWritten() throws Exception {
        // Builds a file spec with id, ink and a category field split on "/", and a map of id and
        // ink to catalog ToolPen. The group field is left out of the map. It then adds a docstore
        // data source and an import feed into ToolPen with category tree "ToolPen groups".
        run("//script_execution_mode=not_compiled\n"
                + "var fs = buildSpec(\"ToolPenFile\", \"FILE_SPEC\", \"C\");\n"
                + "setAttribute(buildSpecNode(fs, \"ToolPenFile/id\", 1), \"TYPE\", \"STRING\");\n"
                + "setAttribute(buildSpecNode(fs, \"ToolPenFile/ink\", 2), \"TYPE\", \"STRING\");\n"
                + "var n = buildSpecNode(fs, \"ToolPenFile/group\", 3);\n"
                + "setAttribute(n, \"TYPE\", \"CATEGORY\");\n"
                + "setAttribute(n, \"CATEGORY_DELIMITER\", \"/\");\n"
                + "saveSpec(fs);\n"
                + "var map = new SpecMap(\"ToolPenFile map\", \"FILE_CATALOG_MAP\", getSpecByName(\"ToolPenFile\"), getCtgByName(\"ToolPen\"));\n"
                + "map.map(\"ToolPenFile/id\", \"ToolPen/id\");\n"
                + "map.map(\"ToolPenFile/ink\", \"ToolPen/ink\");\n"
                + "map.saveSpecMap();\n"
                + "createDataSource(\"ToolDocstore\", \"DOC_STORE\");\n"
                + "createImport(\"ToolPen import\", \"ITEM_TO_CATEGORY_MAP_FEED\", \"ToolDocstore\", \"ToolPenFile\", \"ToolPen\", "
                + "\"ToolPenFile map\", \"ToolPen groups\", \"ToolPenFile\", \"Default\");\n");
        // The import script is generated for spec ToolPenFile inside a transaction and committed.
        ctx.getDBContext().useTransaction();
        new GenerateImportScript(ctx, ctx.getCatalogMgr().getSpecByName("ToolPenFile", ctx.getCompanyId()))
                .generate("/scripts/ctg_import/ToolPenFile", null, null);
        ctx.getDBContext().commit();
        // Two rows: P4 under category Fine and P5 under the nested path Fine/Fountain.
        store("feeds/toolpens.csv", "P4,green,Fine\nP5,blue,Fine/Fountain\n");

        // The feed's id and type, with the CSV's docstore path, are what CtgToDb is given.
        GenCtgFeeFeed feed = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), "ToolPen import");
        HashMap params = new HashMap();
        params.put("feed_id", feed.getFeedId() + "");
        params.put("feed_type", feed.getFeedType());
        params.put("doc_store_path", "feeds/toolpens.csv");
        new CtgToDb().execute(ctx, params);
        // The string comparison pk > 'P3' skips P1 to P3 from BeforeClass, and each item's first
        // category path is joined with "/".
        assertEquals("P4 green in Fine\nP5 blue in Fine/Fountain\n", run(
                "var rs = new SearchQuery(\"select item from catalog('ToolPen') where item.pk > 'P3' order by item.pk\").execute();\n"
                + "while (next(rs)) {\n"
                + "    var item = rs.getItem(1);\n"
                + "    out.writeln(item.getCtgItemPrimaryKey() + \" \" + item.getGlobalRootEntryNode().getEntryNode(\"ToolPen/ink\").getEntryNodeValue() + \" in \" + item.getCtgItemCategoryPaths(\"/\")[0]);\n"
                + "}\n"));

        // Both export generators run in one transaction; generateContentScriptCSV returns the path
        // of the script it writes, which is checked below.
        ctx.getDBContext().useTransaction();
        new GenerateExportScript(ctx, ctx.getCatalogMgr().getSpecByName("ToolPen", ctx.getCompanyId()))
                .generateContentScript("/scripts/ctg_export/ToolPen", "C", null, false);
        String c2c = new GenerateCatalogToCatalogExportScript(ctx, ctx.getCatalogMgr().getSpecByName("ToolPen", ctx.getCompanyId()))
                .generateContentScriptCSV(false);
        ctx.getDBContext().commit();
        // Each generated script must check the ink attribute with checkString.
        for (String path : new String[] {"/scripts/ctg_export/ToolPen", c2c}) {
            String script = ctx.getDocStoreMgr().get(path).getContent();
            assertTrue(script, script.contains("checkString(itemValidatedAttrs[\"ToolPen/ink\"], \"\")"));
        }
    }
}
