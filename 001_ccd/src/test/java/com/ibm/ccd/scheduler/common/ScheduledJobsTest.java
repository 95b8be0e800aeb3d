/*
 * Runs content jobs of the scheduler directly in the test thread and checks what each leaves in
 * the database: search results saved as selections, catalog and hierarchy rollback and deletion,
 * category map updates, document copies and an environment import. Each test builds its data with
 * a script that includes the SPEC helpers, stores a job through insertJob (an immediate schedule
 * plus parameters), and hands it to run. run reloads the job, flattens its parameters to their
 * first values and calls a new executable with a context of the job's user. All tests share one
 * database and s_ctx, created once, so each uses its own object names.
 */
package com.ibm.ccd.scheduler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.util.DocLoader;
import com.ibm.ccd.modules.common.LeftPane;
import com.ibm.ccd.search.util.SearchJobUtils;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The content jobs of the scheduler, each run as SchedulerThread runs it: the job's
 * stored parameters, first value of each, handed to a new instance of its executable, with a
 * context of the job's user.
 */
public class ScheduledJobsTest {

    /**
     * Script prelude put in front of every script: spec builds and saves a primary spec whose
     * single string node name/id is the primary key, and item saves a catalog item with that id.
     */
    private static final String SPEC = String.join("\n",
        "//script_execution_mode=not_compiled",
        "function spec(name) {",
        "  var s = buildSpec(name, \"PRIMARY_SPEC\");",
        "  setAttribute(buildSpecNode(s, name + \"/id\", 1), \"TYPE\", \"STRING\");",
        "  s.setPrimaryKeyPath(name + \"/id\");",
        "  saveSpec(s);",
        "  return getSpecByName(name);",
        "}",
        "function item(ctg, name, id) {",
        "  var it = new CtgItem(ctg);",
        "  it.setCtgItemAttrib(name + \"/id\", id);",
        "  it.saveCtgItem();",
        "  return it;",
        "}");

    /**
     * Admin context of the trigo company used to store jobs and run queries. The
     * environment-import test swaps it for another company's context for one job and restores it
     * in finally.
     */
    private static AustinContext s_ctx;

    /**
     * Runs once for the class, so data made by one test stays visible to the others.
     */
    @BeforeClass
    public static void createDatabase() throws Exception {
        TestDatabase.create();
        s_ctx = AustinContext.getInitializedContext("trigo", "Admin");
    }

    private static String script(String body) {
        StringWriter out = new StringWriter();
        // Output and error go to the same writer, so script errors show up in the returned text;
        // standard input is empty.
        TestScript.runScript(new HashMap(), SPEC + "\n" + body, out, out, null, new ByteArrayInputStream(new byte[0]), "jobs", true, null);
        return out.toString();
    }

    /** Stores a job with an immediate schedule, as the consoles and importers do. */
    private static Job insertJob(ExecutableEnum exe, Attributes params) throws Exception {
        // The job's user and company come from s_ctx, so swapping s_ctx makes the job run as
        // another company's user.
        Job job = new Job(s_ctx, exe, exe.db, s_ctx.getSecurityContext().getUserId(),
                s_ctx.getSecurityContext().getEffCmpId(), params, 'N');
        // The schedule is attached before insertToDb, so both are stored by the same call; the
        // re-save test expects exactly one schedule back.
        job.addSchedule(new Schedule(s_ctx, -1, exe.db, ScheduleTypeEnum.IMMEDIATE_ENUM));
        job.insertToDb();
        return job;
    }

    private static Job lastJob(ExecutableEnum exe) throws Exception {
        // Jobs stored by scripts or SearchJobUtils are not handed back, so the newest one of that
        // executable is found by its highest id.
        String id = value("select max(scj_job_id) from tsch_scj_job where scj_executable = ?", exe.db);
        return Job.getById(s_ctx, Integer.parseInt(id));
    }

    private static String value(String sql, Object... values) throws Exception {
        return TestDatabase.value(s_ctx.getDBContext(), sql, values);
    }

    /** Runs the job as SchedulerThread does; returns the executable for its return value. */
    public static IExecutable run(Job stored, boolean expected) throws Exception {
        // Reloading means the executable sees only what was stored, as the scheduler would.
        Job job = Job.getById(s_ctx, stored.getId());
        HashMap params = new HashMap();
        // Each stored parameter holds a list of values; only the first is passed, and keys with a
        // null or empty list are dropped. Example: catalog_id stored as [5] is passed as
        // catalog_id mapped to 5.
        for (Iterator it = job.getParams().getAll().entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            ArrayList al = (ArrayList) e.getValue();
            if (al != null && al.size() > 0) {
                params.put(e.getKey(), al.get(0));
            }
        }
        // The new context gets company 1, then loads the job's user for s_ctx's company, so the
        // executable runs as that user.
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().getUserData(job.getUserId(), s_ctx.getCompanyId());
        // The enum's non-localized string is the executable's class name; newInstance needs a
        // public no-argument constructor.
        IExecutable exec = (IExecutable) Class.forName(job.getExecutableEnum().getNonLocalizedString()).newInstance();
        boolean ok = exec.execute(ctx, params);
        // The executable's return value serves as the assertion message, so a failing job shows
        // its own message.
        assertEquals(exec.getReturnValue(), expected, ok);
        ctx.getDBContext().cleanUp();
        return exec;
    }

    @Test
    public void backgroundSearchSavesItsResultAsASelection() throws Exception {
        // Items A1, A2 and B1 are saved; like 'A%' matches two of them, so each selection below is
        // expected to hold 2 items.
        script("var ctg = new Catalog(spec(\"Sj\"), \"SjCtg\", new CategoryTree(getSpecByName(\"Sj\"), \"SjTree\"));\n"
            + "item(ctg, \"Sj\", \"A1\"); item(ctg, \"Sj\", \"A2\"); item(ctg, \"Sj\", \"B1\");\n"
            + "new SearchQuery(\"select item from catalog('SjCtg') where item['Sj/id'] like 'A%'\").executeInBackground(\"sj_sel\");");
        // executeInBackground only stores a search job; lastJob finds it and run executes it.
        run(lastJob(ExecutableEnum.SEARCH_ENUM), true);
        assertEquals(2, s_ctx.getCatalogMgr().getSelectionByName("sj_sel").size());
        // the search page asks for a static selection, which holds the result's items
        SearchJobUtils.buildAndScheduleJobForBackgroundSearch(s_ctx,
                "select item from catalog('SjCtg') where item['Sj/id'] like 'A%'", null, "sj_static", "static selection");
        // The job is built the way the search page builds it, with a static selection type.
        run(lastJob(ExecutableEnum.SEARCH_ENUM), true);
        assertEquals(2, s_ctx.getCatalogMgr().getSelectionByName("sj_static").size());
        // a job stored without the optional selection type saves a dynamic selection
        Attributes params = new Attributes();
        // Only the query and the selection name are stored, with no selection type.
        params.addToValues("query_str", "select item from catalog('SjCtg') where item['Sj/id'] like 'A%'");
        params.addToValues("new_selection_name", "sj_untyped");
        run(insertJob(ExecutableEnum.SEARCH_ENUM, params), true);
        assertEquals(2, s_ctx.getCatalogMgr().getSelectionByName("sj_untyped").size());
    }

    /**
     * Saves a manual-modification version of a catalog or hierarchy in its own transaction and
     * returns the version id that the rollback jobs take as version_id.
     */
    private static int version(Object unique) throws Exception {
        s_ctx.getDBContext().useTransaction();
        int id = s_ctx.getCatalogMgr().insertNewVersion((com.ibm.ccd.element.interfaces.IUnique) unique,
                CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, "before").getId();
        s_ctx.getDBContext().commit();
        return id;
    }

    @Test
    public void catalogIsRolledBackToItsVersionThenDeleted() throws Exception {
        // Only R1 exists when the version is taken; R2 is added afterwards.
        script("item(new Catalog(spec(\"Rb\"), \"RbCtg\", new CategoryTree(getSpecByName(\"Rb\"), \"RbTree\")), \"Rb\", \"R1\");");
        ICatalog ctg = s_ctx.getCatalogMgr().getCatalogByName("RbCtg");
        Attributes params = new Attributes();
        params.addToValues("catalog_id", ctg.getId());
        params.addToValues("version_id", version(ctg));
        script("item(getCtgByName(\"RbCtg\"), \"Rb\", \"R2\");");
        // The count is 2 with R1 and R2; rolling back to the version taken before R2 must bring it
        // to 1.
        String count = "select count(*) from tctg_itm_item where itm_next_version_id = 999999999 and itm_container_id = ?";
        assertEquals("2", value(count, ctg.getId()));
        run(insertJob(ExecutableEnum.ROLLBACK_ENUM, params), true);
        assertEquals("1", value(count, ctg.getId()));

        // The delete job gets the same parameters with only catalog_id left.
        params.deleteAttribute("version_id");
        run(insertJob(ExecutableEnum.CATALOG_DELETE_ENUM, params), true);
        assertNull(s_ctx.getCatalogMgr().getCatalogByName("RbCtg"));
    }

    /** Deleting a catalog closes its two explorer windows; the user's next window is relinked. */
    @Test
    public void catalogDeleteClosesItsExplorerWindowsAndRelinksTheOthers() throws Exception {
        script("new Catalog(spec(\"Lw\"), \"LwCtg\", new CategoryTree(getSpecByName(\"Lw\"), \"LwTree\"));");
        StringBuffer buf = new StringBuffer();
        s_ctx.getDBContext().useTransaction();
        // Two explorer windows of LwCtg are opened, then a spec explorer. Each call appends a
        // windowId element to buf, so ids holds the three ids in opening order; for example
        // "<windowId>7</windowId><windowId>8</windowId>" splits into 7 and 8.
        LeftPane.addModule(buf, s_ctx, "CatalogExplorer::LwCtg", "open");
        LeftPane.addModule(buf, s_ctx, "CatalogExplorer::LwCtg", "open");
        LeftPane.addModule(buf, s_ctx, "SpecExplorer", "open");
        s_ctx.getDBContext().commit();
        String[] ids = buf.toString().replaceAll("</?windowId>", " ").trim().split("\\s+");
        String prev = "select lft_window_prev from tper_lft_leftnav where lft_window_id = ?";
        // The first window's predecessor is read before the delete; afterwards the spec explorer
        // window must point to that same predecessor, since both catalog windows before it are
        // removed.
        String before = value(prev, Integer.valueOf(ids[0]));
        Attributes params = new Attributes();
        params.addToValues("catalog_id", s_ctx.getCatalogMgr().getCatalogByName("LwCtg").getId());
        run(insertJob(ExecutableEnum.CATALOG_DELETE_ENUM, params), true);
        assertEquals(before, value(prev, Integer.valueOf(ids[2])));
    }

    @Test
    public void deletedCatalogsItemsAreNoLongerRelationshipTargets() throws Exception {
        script("var to = new Catalog(spec(\"RlTo\"), \"RlToCtg\", new CategoryTree(getSpecByName(\"RlTo\"), \"RlToTree\"));\n"
            + "item(to, \"RlTo\", \"T1\");\n"
            + "var s = buildSpec(\"RlFrom\", \"PRIMARY_SPEC\");\n"
            + "setAttribute(buildSpecNode(s, \"RlFrom/id\", 1), \"TYPE\", \"STRING\");\n"
            + "var r = buildSpecNode(s, \"RlFrom/to\", 2); setAttribute(r, \"TYPE\", \"RELATIONSHIP\"); r.setNodeIndexed(true);\n"
            + "s.setPrimaryKeyPath(\"RlFrom/id\"); saveSpec(s);\n"
            + "var from = new Catalog(getSpecByName(\"RlFrom\"), \"RlFromCtg\", new CategoryTree(getSpecByName(\"RlFrom\"), \"RlFromTree\"));\n"
            + "var it = new CtgItem(from); it.setCtgItemAttrib(\"RlFrom/id\", \"F1\");\n"
            + "it.setCtgItemRelationshipAttrib(\"RlFrom/to\", to, \"T1\"); it.saveCtgItem();");
        ICatalog to = s_ctx.getCatalogMgr().getCatalogByName("RlToCtg");
        // T1 is the only item of the target catalog, and the relationship value from F1 is stored
        // as T1's id in the numeric column, so one row matches before the delete.
        String target = value("select itm_id from tctg_itm_item where itm_container_id = ?", to.getId());
        String refs = "select count(*) from tctg_ita_item_attributes where ita_catalog_id = ? and ita_value_numeric = ?";
        int from = s_ctx.getCatalogMgr().getCatalogByName("RlFromCtg").getId();
        assertEquals("1", value(refs, from, target));
        Attributes params = new Attributes();
        params.addToValues("catalog_id", to.getId());
        run(insertJob(ExecutableEnum.CATALOG_DELETE_ENUM, params), true);
        // the other catalog's relationship values no longer name the deleted item
        assertEquals("0", value(refs, from, target));
    }

    @Test
    public void hierarchyIsRolledBackToItsVersionThenDeleted() throws Exception {
        // C1 exists when the version is taken and C2 is added afterwards, so the rollback must
        // leave one live category fewer than before.
        script("var t = new CategoryTree(spec(\"Rh\"), \"RhTree\"); new Category(t, \"C1\"); t.saveCategoryTree();");
        ICategoryTree ctr = s_ctx.getCatalogMgr().getCategoryTreeByName("RhTree");
        Attributes params = new Attributes();
        params.addToValues("ctr_id", ctr.getId());
        params.addToValues("version_id", version(ctr));
        script("var t = getCategoryTreeByName(\"RhTree\"); new Category(t, \"C2\"); t.saveCategoryTree();");
        String count = "select count(*) from tctg_cat_category where cat_next_version_id = 999999999 and cat_container_id = ?";
        String before = value(count, ctr.getId());
        run(insertJob(ExecutableEnum.ROLLBACKCTR_ENUM, params), true);
        assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(value(count, ctr.getId())));

        params.deleteAttribute("version_id");
        // The hierarchy delete job gets only ctr_id.
        run(insertJob(ExecutableEnum.CTR_DELETE_ENUM, params), true);
        assertNull(AustinContext.getInitializedContext("trigo", "Admin").getCatalogMgr().getCategoryTreeByName("RhTree"));
    }

    /** The source hierarchy is mapped into two; the job of one map also maps into the other. */
    @Test
    public void itemsOfAMappedCategoryAreMappedInTheOtherHierarchies() throws Exception {
        // CmSrc's category S1 holds item M1. dst makes a hierarchy whose single category carries
        // the item secondary spec CmSec, adds it to the catalog as a secondary hierarchy and maps
        // S1 to it. Both CmDst and CmOther are mapped this way, though the job below names only
        // CmDst.
        script("var src = new CategoryTree(spec(\"Cm\"), \"CmSrc\"); var s1 = new Category(src, \"S1\"); src.saveCategoryTree();\n"
            + "var ctg = new Catalog(getSpecByName(\"Cm\"), \"CmCtg\", src);\n"
            + "var sec = buildSpec(\"CmSec\", \"SECONDARY_SPEC\"); var n = buildSpecNode(sec, \"CmSec/colour\", 1);\n"
            + "setAttribute(n, \"TYPE\", \"STRING\"); setAttribute(n, \"MIN_OCCURRENCE\", \"1\"); setAttribute(n, \"DEFAULT_VALUE\", \"red\");\n"
            + "var d = buildSpecNode(sec, \"CmSec/since\", 2);\n"
            + "setAttribute(d, \"TYPE\", \"DATE\"); setAttribute(d, \"MIN_OCCURRENCE\", \"1\"); setAttribute(d, \"DEFAULT_VALUE\", \"01-02-2007 03:04:05\");\n"
            + "var w = buildSpecNode(sec, \"CmSec/weight\", 3);\n"
            + "setAttribute(w, \"TYPE\", \"NUMBER\"); setAttribute(w, \"MIN_OCCURRENCE\", \"1\"); setAttribute(w, \"DEFAULT_VALUE\", \"2.5\");\n"
            + "saveSpec(sec);\n"
            + "var it = new CtgItem(ctg); it.setCtgItemAttrib(\"Cm/id\", \"M1\"); it.mapCtgItemToCategory(s1); it.saveCtgItem();\n"
            + "function dst(name) {\n"
            + "  var t = new CategoryTree(getSpecByName(\"Cm\"), name); var c = new Category(t, name + \"1\");\n"
            + "  c.addItemSecondarySpecToCategory(\"CmSec\"); t.saveCategoryTree();\n"
            + "  ctg.addSecondaryCategoryTree(t); src.getCategoryTreeMap(t).addCategoryTreeMapping(s1, c);\n"
            + "}\n"
            + "dst(\"CmDst\"); dst(\"CmOther\");");
        Attributes params = new Attributes();
        params.addToValues("src_cat_tree_id", s_ctx.getCatalogMgr().getCategoryTreeByName("CmSrc").getId());
        params.addToValues("dst_cat_tree_id", s_ctx.getCatalogMgr().getCategoryTreeByName("CmDst").getId());
        // Afterwards M1 must have three live mappings (S1, CmDst1 and CmOther1), each stored with
        // the hierarchy that holds its category.
        run(insertJob(ExecutableEnum.CCMUPDATEITEMS_ENUM, params), true);
        // each mapping row names the hierarchy of its category
        assertEquals("3", s_ctx.getDBContext().executeQuery("select count(*) from tctg_itm_item, tctg_icm_item_category_map,"
            + " tctg_cat_category where icm_item_id = itm_id and itm_primary_key = 'M1' and itm_next_version_id = 999999999"
            + " and icm_next_version_id = 999999999 and cat_id = icm_category_id and cat_next_version_id = 999999999"
            + " and cat_container_id = icm_cat_tree_id")[0][0]);
        // and gets the default of the required attribute of its new categories' item secondary spec
        assertEquals("red", s_ctx.getDBContext().executeQuery("select ita_value_string from tctg_ita_item_attributes, tctg_itm_item"
            + " where ita_item_id = itm_id and itm_primary_key = 'M1' and ita_next_version_id = 999999999"
            + " and ita_value_string = 'red'")[0][0]);
        // the date default goes in the numeric column, as an item's save puts its dates
        long since = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse("01-02-2007 03:04:05").getTime();
        // The default is parsed in the JVM's time zone into epoch milliseconds, the value expected
        // in ita_value_numeric.
        assertEquals("1", value("select count(distinct ita_item_id) from tctg_ita_item_attributes, tctg_itm_item"
            + " where ita_item_id = itm_id and itm_primary_key = 'M1' and ita_next_version_id = 999999999"
            + " and ita_value_numeric = ?", since));
        // and the decimal default of its required number attribute
        assertEquals("1", value("select count(distinct ita_item_id) from tctg_ita_item_attributes, tctg_itm_item"
            + " where ita_item_id = itm_id and itm_primary_key = 'M1' and ita_next_version_id = 999999999"
            + " and ita_value_numeric = 2.5"));
    }

    @Test
    public void categoryMapUpdateRefusesAJobWithoutItsTwoHierarchies() throws Exception {
        Attributes params = new Attributes();
        params.addToValues("src_cat_tree_id", 1);
        // Without dst_cat_tree_id the job must return false; run returns the executable so that
        // its refusal message can be checked.
        String message = run(insertJob(ExecutableEnum.CCMUPDATEITEMS_ENUM, params), false).getReturnValue();
        assertTrue(message, message.endsWith("2, 1"));
    }

    /** A finished run is stored under the schedule's company and user and read back with them. */
    @Test
    public void completedRunIsReadBackWithItsCompanyAndUser() throws Exception {
        // The job is reloaded so that its schedule carries the stored company and user, which the
        // status row is then given.
        Schedule sch = Job.getById(s_ctx, insertJob(ExecutableEnum.DOCSTORECOPY_ENUM, new Attributes()).getId()).getSchedules()[0];
        s_ctx.getDBContext().useTransaction();
        new ScheduleStatus(s_ctx, sch.getScheduleId(), -1, "done", ScheduleStatusEnum.COMPLETED_ENUM, new Date(), new Date(),
                sch.getCompanyId(), sch.getUserId()).insertToDb();
        s_ctx.getDBContext().commit();
        ScheduleStatus done = ScheduleStatus.getById(s_ctx, sch.getScheduleId())[0];
        // Both ids must come back as stored, compared as one string so a failure shows both.
        assertEquals(sch.getCompanyId() + " " + sch.getUserId(), done.getCompanyId() + " " + done.getUserId());
    }

    /** A stored job without parameters is saved again, as the consoles save an edited job. */
    @Test
    public void storedJobWithoutParametersIsSavedAgain() throws Exception {
        Job job = Job.getById(s_ctx, insertJob(ExecutableEnum.DOCSTORECOPY_ENUM, new Attributes()).getId());
        // Saving a loaded job again must not duplicate its schedule.
        job.insertToDb();
        assertEquals(1, Job.getById(s_ctx, job.getId()).getSchedules().length);
    }

    @Test
    public void documentIsCopied() throws Exception {
        // The writer's output is stored as a document at the path given to close.
        script("var w = createOtherOut(\"a\"); w.writeln(\"first\"); w.close(\"/archives/dsc/a.txt\");");
        Attributes params = new Attributes();
        params.addToValues("source_path", "/archives/dsc/a.txt");
        params.addToValues("destination_path", "/archives/dsc_copy/a.txt");
        run(insertJob(ExecutableEnum.DOCSTORECOPY_ENUM, params), true);
        // trim drops the line end that writeln added.
        assertEquals("first", script("out.write(getDocByPath(\"/archives/dsc_copy/a.txt\").getDocContentAsString().trim());"));
    }

    @Test
    public void importedArchiveObjectsExistInTheCompany() throws Exception {
        // Spec, hierarchy and catalog are exported into archives/ev.zip in trigo's doc store.
        script("new Catalog(spec(\"Ev\"), \"EvCtg\", new CategoryTree(getSpecByName(\"Ev\"), \"EvTree\"));\n"
            + "var l = new EnvObjectList(); l.addObjectByNameToExport(\"Ev\", \"PRIMARY_SPEC\");\n"
            + "l.addObjectByNameToExport(\"EvTree\", \"HIERARCHY\"); l.addObjectByNameToExport(\"EvCtg\", \"CATALOG\");\n"
            + "l.exportEnv(\"archives/ev.zip\");");
        java.io.File zip = java.io.File.createTempFile("envjob", ".zip");
        // The archive moves between companies through a temporary file: downloaded from trigo's
        // doc store, then uploaded into the new company's.
        s_ctx.getDocStoreMgr().download(s_ctx.getDocStoreMgr().get("archives/ev.zip"), zip.getPath());
        TestCompany.create("envjob", 23);
        AustinContext imp = AustinContext.getInitializedContext("envjob", "Admin");
        // The new company's doc store is loaded from src/db before the archive is uploaded into
        // it.
        new DocLoader(imp).readXML(Const.TOP + "/src/db", Const.TOP + "/src/db/docstore.xml", "UTF-8");
        imp.getDocStoreMgr().upload(zip.getPath(), "archives/ev.zip");
        Attributes params = new Attributes();
        params.addToValues("doc_store_path", "archives/ev.zip");
        AustinContext trigo = s_ctx;
        // With s_ctx swapped, insertJob stores the job under envjob's user and company and run
        // loads that user; finally restores trigo for the other tests.
        s_ctx = imp;
        try {
            run(insertJob(ExecutableEnum.IMPORTCOMPANYENV_ENUM, params), true);
        } finally {
            s_ctx = trigo;
        }
        ICatalog ctg = AustinContext.getInitializedContext("envjob", "Admin").getCatalogMgr().getCatalogByName("EvCtg");
        // The imported catalog must keep its primary key path and its primary hierarchy.
        assertEquals("Ev/id EvTree", ctg.getSpec().getPrimaryKeyAttributePath() + " " + ctg.getPrimaryCategoryTree().getName());
    }
}
