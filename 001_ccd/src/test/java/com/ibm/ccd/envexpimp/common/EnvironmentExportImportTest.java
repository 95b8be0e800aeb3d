/*
 * Tests moving configuration between companies. The first two tests build objects in company exp
 * (id 5) and export them with a script that fills an EnvObjectList and calls exportEnv into a
 * docstore archive. They copy that archive to a temporary file and import it into company imp (id
 * 6) with EnvironmentImporter, which reads from the file system. The other tests pass hand-written
 * environment XML straight to a single exporter-importer through importXml and check the rows it
 * leaves. Every check is SQL filtered by company id, so the ids passed to TestCompany.create must
 * match the ones in the queries.
 */
package com.ibm.ccd.envexpimp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.impexp.GenerateCompanySetup;
import com.ibm.ccd.docstore.util.DocLoader;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * Environment export and import: the exportEnv script operation writes an archive of a company's
 * spec, hierarchy, catalog and items; EnvironmentImporter loads it into a new company.
 */
public class EnvironmentExportImportTest {

    @Test
    public void exportedCompanyImportsIntoANewOne() throws Exception {
        TestCompany.create("exp", 5);
        TestCompany.create("imp", 6);
        AustinContext exp = AustinContext.getInitializedContext("exp", "Admin");
        // The spec XML has one string node, sku, marked as primary key and indexed, so the spec's
        // primary key path is ExpSpec/sku, the value the import check reads back.
        GenerateCompanySetup.generateSpecs(exp, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='ExpSpec'><Nodes><Node total='1' prefix='sku' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        // The hierarchy is keyed on ExpSpec/sku and must exist before the catalog below, which is
        // built on ExpTree.
        CategoryTreeCreator.createCategoryTree(exp, "ExpTree", "CATEGORY_TREE", "", "ExpSpec", "ExpSpec/sku", "ExpSpec/sku");
        Catalog ctg = (Catalog) CatalogCreator.createCatalog(exp, "ExpGoods", "CATALOG", "ExpSpec", null, "ExpTree", null, null, null, null);
        // The item is inserted inside a transaction and committed before the export script runs,
        // so the export can find its row.
        exp.getDBContext().useTransaction();
        Item item = (Item) ctg.newItem(false, false, false);
        item.setPrimaryKey("X1");
        item.toDB(DatabaseActionEnum.INSERT_ENUM, SaveEventTypeEnum.OTHER_ENUM);
        exp.getDBContext().commit();

        // Compile errors collect in this list, and the test stops on any of them before running
        // the script.
        ArrayList errors = new ArrayList();
        // Spec, hierarchy, catalog and catalog content are added to the list; exportEnv writes the
        // archive to the docstore path that is read back below.
        Script script = ScriptCache.getInstance().buildScript(exp, new StringReader(
                "var l = new EnvObjectList(); l.addAllObjectsToExport(\"PRIMARY_SPEC\");"
                + " l.addAllObjectsToExport(\"HIERARCHY\"); l.addAllObjectsToExport(\"CATALOG\");"
                + " l.addAllObjectsToExport(\"CATALOG_CONTENT\"); l.exportEnv(\"archives/exp.zip\");"),
                false, errors, "export", false);
        assertTrue(errors.toString(), errors.isEmpty());
        // The script's out and err writers go to buffers nobody reads; the run is judged only by
        // what it leaves in the docstore.
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(new StringWriter()));
        script.run(exp, hmContext);
        // The archive is copied out of the docstore to a disk file, because the importer below is
        // set to take its zip from the file system.
        File zip = File.createTempFile("exp", ".zip");
        OutputStream out = new FileOutputStream(zip);
        exp.getDocStoreMgr().get("archives/exp.zip").getContent(out);
        out.close();

        AustinContext imp = AustinContext.getInitializedContext("imp", "Admin");
        // imp's docstore is first filled from the docstore.xml manifest in the source tree's db
        // folder.
        new DocLoader(imp).readXML(Const.TOP + "/src/db", Const.TOP + "/src/db/docstore.xml", "UTF-8");
        EnvironmentImporter importer = new EnvironmentImporter();
        // With this set, doc_store_path carries the temporary file's disk path.
        importer.getZipFromFileSystem(true);
        HashMap parameters = new HashMap();
        parameters.put("doc_store_path", zip.getPath());
        importer.execute(imp, parameters);
        // The spec's primary key path shows that the spec, the catalog and the link between them
        // arrived, and the count filtered by company 6 shows that exactly one item arrived.
        assertEquals("ExpSpec/sku", imp.getCatalogMgr().getCatalogByName("ExpGoods").getSpec().getPrimaryKeyAttributePath());
        assertEquals("1", TestDatabase.value(imp.getDBContext(), "select count(*) from tctg_itm_item where itm_company_id = ?", 6));
    }

    @Test
    public void exportedStepWithADateDeadlineImports() throws Exception {
        TestCompany.create("exp", 5);
        TestCompany.create("imp", 6);
        AustinContext exp = AustinContext.getInitializedContext("exp", "Admin");
        ArrayList errors = new ArrayList();
        // The workflow moves from the initial step on SUCCESS to Hold, and from Hold on DONE to
        // the success step; Hold has Admin as its performer, DONE as its exit value and a timeout
        // date parsed with the yyyy-MM-dd pattern, and only this workflow is added to the export.
        Script script = ScriptCache.getInstance().buildScript(exp, new StringReader(
                "var users = []; users[0] = \"Admin\"; var ev = []; ev[0] = \"DONE\";"
                + " var wfl = new Workflow(\"WflDate\", \"CATALOG\"); var hold = wfl.createWflStep(\"GENERAL\", \"Hold\");"
                + " hold.setWflStepPerformerUsers(users); hold.setWflStepExitValues(ev);"
                + " hold.setWflStepTimeoutDate(new Date(\"yyyy-MM-dd\", \"2030-01-02\"));"
                + " wfl.getWflInitialStep().mapWflStepExitValueToNextStep(\"SUCCESS\", hold);"
                + " hold.mapWflStepExitValueToNextStep(\"DONE\", wfl.getWflSuccessStep()); wfl.saveWfl();"
                + " var l = new EnvObjectList(); l.addObjectByNameToExport(\"WflDate\", \"WORKFLOW\"); l.exportEnv(\"archives/wfl.zip\");"),
                false, errors, "export", false);
        assertTrue(errors.toString(), errors.isEmpty());
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(new StringWriter()));
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(new StringWriter()));
        script.run(exp, hmContext);
        File zip = File.createTempFile("wfl", ".zip");
        OutputStream out = new FileOutputStream(zip);
        exp.getDocStoreMgr().get("archives/wfl.zip").getContent(out);
        out.close();

        AustinContext imp = AustinContext.getInitializedContext("imp", "Admin");
        EnvironmentImporter importer = new EnvironmentImporter();
        importer.getZipFromFileSystem(true);
        HashMap parameters = new HashMap();
        parameters.put("doc_store_path", zip.getPath());
        importer.execute(imp, parameters);
        // The deadline is formatted in SQL as year-month-day, so the comparison covers the
        // calendar date the script set and not any time part.
        assertEquals("2030-01-02", TestDatabase.value(imp.getDBContext(), "select to_char(std_deadline_date, 'YYYY-MM-DD') from twfl_std_step_def"
                + " where std_cmp_id = ? and std_name = ?", 6, "Hold"));
    }

    @Test
    public void updateImportKeepsTheNewLocalPathOfADistribution() throws Exception {
        TestCompany.create("exp", 5);
        AustinContext ctx = AustinContext.getInitializedContext("exp", "Admin");
        // The same distribution is imported twice, first as CREATE with one local path and then as
        // UPDATE with another; the stored column must hold the second.
        importDistribution(ctx, "CREATE", "/out/old");
        importDistribution(ctx, "UPDATE", "/out/new");
        assertEquals("/out/new", TestDatabase.value(ctx.getDBContext(),
                "select dst_localpath from tdis_dst_mkt_distribution where dst_company_id = ? and dst_distribution_name = ?", 5, "Nightly"));
    }

    @Test
    public void failedAlertImportLeavesNoDescription() throws Exception {
        TestCompany.create("exp", 5);
        AustinContext ctx = AustinContext.getInitializedContext("exp", "Admin");
        // Without a DistributionGroups node the import fails after the description is inserted.
        importXml(ctx, new AlertsExporterImporter(), ExportTypeEnum.ALERT_ENUM, "<Alerts version='5.3.2'><ALERT><Action>CREATE</Action><EventName>JOB_COMPLETED</EventName>"
                + "<EventCondition/><Description>Orphan</Description><Enabled>Enabled</Enabled></ALERT>"
                + "<ALERT><Action>CREATE</Action><EventName>JOB_COMPLETED</EventName><EventCondition/><Description>Kept</Description>"
                + "<Enabled>Enabled</Enabled><DistributionGroups/><Distributions/><Users/></ALERT></Alerts>");
        // listagg joins all alert descriptions of company 5 with commas, so a leftover Orphan row
        // would appear in the result, and only Kept is accepted.
        assertEquals("Kept", TestDatabase.value(ctx.getDBContext(),
                "select listagg(ald_alert_description, ',') from tevt_ald_alert_description where ald_cmp_id = ?", 5));
    }

    @Test
    public void reimportedJobKeepsItsSchedules() throws Exception {
        TestCompany.create("exp", 5);
        AustinContext ctx = AustinContext.getInitializedContext("exp", "Admin");
        // One job with a single one-time schedule, under the CREATE_OR_UPDATE action; after it is
        // imported twice, the company must still have exactly one schedule row.
        String jobs = "<Jobs version='5.3.2'><JOBS><Description>Nightly</Description><CreatedBy>Admin</CreatedBy>"
                + "<Action>CREATE_OR_UPDATE</Action><Executable>IMPORTCOMPANYENV</Executable><Recurring>R</Recurring><SchedulesList>"
                + "<Schedule><Description>Once</Description><ScheduleType>O</ScheduleType><NextRunningTime>Wed Jan 02 10:00:00 UTC 2030"
                + "</NextRunningTime><TimeWhenRan>Wed Jan 02 10:00:00 UTC 2030</TimeWhenRan><Enabled>E</Enabled></Schedule>"
                + "</SchedulesList></JOBS></Jobs>";
        importXml(ctx, new JobsExporterImporter(), ExportTypeEnum.JOBS_ENUM, jobs);
        importXml(ctx, new JobsExporterImporter(), ExportTypeEnum.JOBS_ENUM, jobs);
        assertEquals("1", TestDatabase.value(ctx.getDBContext(), "select count(*) from tsch_sch_schedule where sch_company_id = ?", 5));
    }

    /**
     * Builds one file distribution named Nightly with the given action and local path, every other
     * field empty, and imports it.
     */
    private static void importDistribution(AustinContext ctx, String sAction, String sLocalPath) throws Exception {
        importXml(ctx, new DistributionsExporterImporter(), ExportTypeEnum.DISTRIB_ENUM, "<Distributions version='5.3.2'><DISTRIBUTION><Name>Nightly</Name><Action>" + sAction
                + "</Action><DistributionType>F</DistributionType><DestinationType>F</DestinationType><Email/><HostName/>"
                + "<UserId/><Password/><Path/><From/><To/><Subject/><LocalPath>" + sLocalPath + "</LocalPath></DISTRIBUTION></Distributions>");
    }

    /** Imports one environment file of the given type, holding the given XML. */
    private static void importXml(AustinContext ctx, AbstractExporterImporter importer, ExportTypeEnum type, String sXml) throws Exception {
        // The XML goes to a temporary file because importEnv takes a list of file paths.
        File xml = File.createTempFile("env", ".xml");
        Files.writeString(xml.toPath(), sXml);
        ArrayList files = new ArrayList();
        files.add(xml.getPath());
        // The container gets only the export type's db value as its type before the import.
        EnvObjectContainer pending = new EnvObjectContainer();
        pending.setType(type.db);
        importer.importEnv(ctx, files, pending, new ExportImportLogger());
    }
}
