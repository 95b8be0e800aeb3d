/*
 * Upgrade migrations, each tested by setting up the test database or a test company, rewriting
 * rows or tables into the older form the migration starts from, running it (through TestMain.run,
 * its main or one of its methods) and checking the data afterwards. Tests that change the schema
 * itself, such as a dropped synonym or an added column, put it back in a finally block. The object
 * action and type test reads the seed rows first and expects each migration to restore them
 * exactly, ids included.
 */
package com.ibm.ccd.common.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.db.TestMain;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.MigrateStringRelationshipToNumber;
import com.ibm.ccd.content.impexp.GenerateCompanySetup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.sql.Connection;

import org.junit.Test;

/** Upgrade migrations, each on data in the form it migrates from. */
public class MigrationToolsTest {

    @Test
    public void advancedSelectionsMoveToTheDocstore() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        IDBContext db = ctx.getDBContext();
        // The dynamic selection table belongs to the older form and is created here; its ids 901
        // and 902 match the selection rows inserted next.
        db.executeUpdate("create table tctg_dse_dynamic_selection (dse_selection_id number(9, 0), dse_selection_value varchar2(4000))");
        db.executeUpdate("insert into tctg_sel_selection (sel_company_id, sel_selection_name, sel_selection_id, sel_selection_type)"
                + " values (1, 'Cheap', 901, 'D'), (1, 'Empty', 902, 'D')");
        // The doubled quotes make Cheap's stored value Spec/price < '5'; the docstore content
        // checked below has the single quotes turned into double quotes.
        db.executeUpdate("insert into tctg_dse_dynamic_selection values (901, 'Spec/price < ''5'''), (902, null)");
        TestMain.run(DynamicSelectionMigration.class); // fails at Empty, which has no value
        db.executeUpdate("update tctg_dse_dynamic_selection set dse_selection_value = 'Spec/price > 9' where dse_selection_id = 902");
        TestMain.run(DynamicSelectionMigration.class); // the table is renamed once all are moved
        // Both selections end up in the docstore under selections/advanced/ plus their names,
        // Empty with the value set between the two runs.
        assertEquals("Spec/price < \"5\"", ctx.getDocStoreMgr().get("selections/advanced/Cheap").getContent());
        assertEquals("Spec/price > 9", ctx.getDocStoreMgr().get("selections/advanced/Empty").getContent());
        // The two rows of the renamed table show that both selections were kept in it.
        assertEquals("2", db.executeQuery("select count(*) from dse_migrated")[0][0]);
    }

    @Test
    public void valueStringsGetTheirSearchForm() throws Exception {
        TestDatabase.create();
        IDBContext db = new AustinContext().getDBContext();
        db.executeUpdate("insert into tctg_cab_category_attributes (cab_company_id, cab_value_string) values (8, 'Red Shoes')");
        MigrateValueStringForSearch.main(new String[] {"oracle", "10"}); // updates rows of a table without a key
        // The ignore-case column must hold the upper-case form of the value string.
        assertEquals("RED SHOES", db.executeQuery(
                "select cab_value_string_ignorecase from tctg_cab_category_attributes where cab_company_id = 8")[0][0]);
    }

    @Test
    public void jobsOfOrderImportsAndExportsThatAreGoneAreDeleted() throws Exception {
        TestDatabase.create();
        AustinContext ctx = new AustinContext();
        IDBContext db = ctx.getDBContext();
        // Each entry is a job id, the parameter naming what the job refers to, and that object's
        // id; only order import 8 is given a console row below, so jobs 900001 and 900003 refer to
        // objects that do not exist.
        String[][] jobs = {{"900001", "order_import_id", "7"}, {"900002", "order_import_id", "8"}, {"900003", "po_export_id", "9"}};
        for (String[] job : jobs) {
            TestDatabase.update(db, "insert into tsch_scj_job values (?, 'job', 1, 'ORDER', 1, 'R')", Integer.parseInt(job[0]));
            TestDatabase.update(db, "insert into tsch_scp_params values (?, 1, ?, ?)", Integer.parseInt(job[0]), job[1], job[2]);
        }
        db.executeUpdate("insert into tpor_oic_order_imp_console values (8)");
        Migration.deleteVoidJobs(ctx);
        // Filtering on ids above 900000 looks only at the jobs inserted here; of these only 900002
        // may remain.
        assertEquals("900002", db.executeQuery("select scj_job_id from tsch_scj_job where scj_job_id > 900000")[0][0]);
        assertEquals(1, db.executeQuery("select scj_job_id from tsch_scj_job where scj_job_id > 900000").length);
    }

    @Test
    public void linkedCatalogsGiveTheRowsOfTheCatalogMap() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        IDBContext db = ctx.getDBContext();
        // the older form: the linked catalog 9702 names its master 9701; its spec, the link attribute
        db.executeUpdate("insert into tctg_caa_catalog_attributes values (1, 9702, 'MASTER_CATALOG_ID', '9701', 0, 999999999)");
        db.executeUpdate("insert into tctg_caa_catalog_attributes values (1, 9702, 'SPEC_ID', '9802', 0, 999999999)");
        db.executeUpdate("insert into tctg_caa_catalog_attributes values (1, 9701, 'SPEC_ID', '9801', 0, 999999999)");
        db.executeUpdate("insert into tctg_spa_spec_attributes values (1, 9802, 'LINKED_ATTRIBUTE_ID', '98021', 0, 0, 999999999)");
        db.executeUpdate("insert into tctg_spa_spec_attributes values (1, 9801, 'PRIMARY_KEY', '98011', 0, 0, 999999999)");
        // a second linked catalog without its SPEC_ID is skipped, and the first still gets its row
        db.executeUpdate("insert into tctg_caa_catalog_attributes values (1, 9703, 'MASTER_CATALOG_ID', '9701', 0, 999999999)");
        // migrate reports its rows as INSERT statements on System.out, so stdout is redirected to
        // a buffer and put back in finally even if migrate throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            new LinkedCatalogsMigration().migrate(ctx);
        } finally {
            System.setOut(stdout);
        }
        // The row pairs linked catalog 9702 and its link attribute 98021 (from spec 9802) with
        // master 9701 and its primary key 98011 (from spec 9801), for company 1; catalog 9703 adds
        // nothing.
        assertEquals("INSERT INTO TCTG_CGM_CATALOG_CATALOG_MAP VALUES (1, 9702, 98021, 9701, 98011, 0, 999999999);", out.toString().trim());
    }

    @Test
    public void orderedChildrenPointAtThePreviousOne() throws Exception {
        TestDatabase.create();
        IDBContext db = new AustinContext().getDBContext();
        db.executeUpdate("drop synonym odd"); // H2 alters no table that a synonym names
        db.executeUpdate("alter table tctg_odd_ord_detail add odd_order number(9, 0)"); // the older form: children by number
        try {
            // Under parent 100, child 11 has order 0 and child 12 order 1; child 14 is alone under
            // parent 101.
            db.executeUpdate("insert into tctg_odd_ord_detail (odd_company_id, odd_ord_id, odd_catalog_id, odd_cat_tree_id, odd_parent_id,"
                    + " odd_child_id, odd_type, odd_version_id, odd_next_version_id, odd_order) values (8, 1, 0, 5, 100, 12, 'CC', 0, 999999999, 1),"
                    + " (8, 1, 0, 5, 100, 11, 'CC', 0, 999999999, 0), (8, 1, 0, 5, 101, 14, 'CC', 0, 999999999, 0)");
            // updateRows works on a raw connection, which is handed back to the context
            // afterwards.
            Connection conn = db.getConnection();
            OddTableDataMigration.updateRows(conn, "CC");
            db.releaseConnection(conn);
            // Each child's odd_prev_id must be the child before it under the same parent, or 0 for
            // the first: 11 and 14 come first, and 12 follows 11.
            assertArrayEquals(new String[][] {{"11", "0"}, {"12", "11"}, {"14", "0"}}, db.executeQuery(
                    "select odd_child_id, odd_prev_id from tctg_odd_ord_detail where odd_company_id = 8 order by odd_child_id"));
        } finally {
            // The added column is dropped and the synonym recreated whatever the asserts found, so
            // the table is back in the form other tests use.
            db.executeUpdate("alter table tctg_odd_ord_detail drop column odd_order");
            db.executeUpdate("create synonym odd for tctg_odd_ord_detail");
        }
    }

    @Test
    public void objectActionsAndTypesOfOlderReleasesTakeTheirPlaces() throws Exception {
        TestDatabase.create();
        IDBContext db = new AustinContext().getDBContext();
        String actions = "select oac_id, oac_name, oac_object_type_id from tsec_oac_object_action order by oac_id";
        String types = "select obt_id, obt_name from tsec_obt_object_type order by obt_id";
        // These seed rows, read before any change, are the expected result of both migrations.
        String[][] seedActions = db.executeQuery(actions);
        String[][] seedTypes = db.executeQuery(types);
        // before CollAreaMigration: without the action and type of the collaboration area details screen
        db.executeUpdate("delete from tsec_oac_object_action where oac_name = 'PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view'");
        // Actions above 157 move up by 9999 and then those above 10000 down by 10000, one lower in
        // all: 158 becomes 10157 and then 157. Going through the high range keeps each new id from
        // equalling an id not yet moved.
        db.executeUpdate("update tsec_oac_object_action set oac_id = oac_id + 9999 where oac_id > 157");
        db.executeUpdate("update tsec_oac_object_action set oac_id = oac_id - 10000 where oac_id > 10000");
        // Actions of types above 112 are pointed one type lower, matching the type ids that close
        // up after the removed type.
        db.executeUpdate("update tsec_oac_object_action set oac_object_type_id = oac_object_type_id - 1 where oac_object_type_id > 112");
        db.executeUpdate("delete from tsec_obt_object_type where obt_name = 'PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP'");
        db.executeUpdate("update tsec_obt_object_type set obt_id = obt_id - 1 where obt_id > 112");
        // CollAreaMigration must put the action and type back at their seed ids and shift the
        // others back, so both tables equal the seed rows again.
        TestMain.run(CollAreaMigration.class);
        assertArrayEquals(seedActions, db.executeQuery(actions));
        assertArrayEquals(seedTypes, db.executeQuery(types));

        // before MigrateACGStepOne: 360 actions from id 1, without the clone actions and four screens
        db.executeUpdate("create table rm_oac as select oac_id from tsec_oac_object_action where oac_name in ('Catalog__clone_items',"
                + " 'Hierarchy__clone_hierarchy_nodes', 'SelectionMembers__clone_items', 'SelectionMembers__clone_hierarchy_nodes',"
                + " 'PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view', 'PAGE_OBJ_COL_AREA_INFO__view', 'PAGE_OBJ_SELECTIVE_EXPORT__view',"
                + " 'PAGE_OBJ_SELECTIVE_IMPORT__view')");
        db.executeUpdate("create table rm_obt as select obt_id from tsec_obt_object_type where obt_name in ('PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC',"
                + " 'PAGE_OBJ_COL_AREA_INFO', 'PAGE_OBJ_SELECTIVE_EXPORT', 'PAGE_OBJ_SELECTIVE_IMPORT')");
        db.executeUpdate("delete from tsec_oac_object_action where oac_id in (select oac_id from rm_oac)");
        db.executeUpdate("delete from tsec_obt_object_type where obt_id in (select obt_id from rm_obt)");
        // Each action id drops by the number of removed actions below it, and each type reference
        // by the number of removed types below it. 10000 is added first so no new id equals an old
        // one still in the table, and taken off by the next update: an action 50 with two removed
        // actions below it becomes 10048 and then 48.
        db.executeUpdate("update tsec_oac_object_action a set oac_id = 10000 + oac_id - (select count(*) from rm_oac r where r.oac_id < a.oac_id),"
                + " oac_object_type_id = oac_object_type_id - (select count(*) from rm_obt r where r.obt_id < a.oac_object_type_id)");
        db.executeUpdate("update tsec_oac_object_action set oac_id = oac_id - 10000");
        // Type ids close their gaps the same way, by the count of removed types below them.
        db.executeUpdate("update tsec_obt_object_type t set obt_id = obt_id - (select count(*) from rm_obt r where r.obt_id < t.obt_id)");
        db.executeUpdate("drop table rm_oac");
        db.executeUpdate("drop table rm_obt");
        // MigrateACGStepOne must recreate the removed rows and renumber the rest back to their
        // seed ids.
        TestMain.run(MigrateACGStepOne.class);
        assertArrayEquals(seedActions, db.executeQuery(actions));
        assertArrayEquals(seedTypes, db.executeQuery(types));
    }

    @Test
    public void accessBitmapsOfACompanyAfterOneAlreadyMovedAreMoved() throws Exception {
        TestCompany.create("acg", 7);
        IDBContext db = new AustinContext().getDBContext();
        // the older form: 90 hex digits; trigo's (96) are already moved
        db.executeUpdate("update tsec_orm_object_group_role_map set orm_access = substr(orm_access, 1, 90) where orm_company_id = 7");
        TestMain.run(MigrateACGStepTwo.class);
        // After the migration the bitmaps of company 7 are 92 digits long, where they were cut to
        // 90.
        assertEquals("92", db.executeQuery("select length(orm_access) from tsec_orm_object_group_role_map where orm_company_id = 7")[0][0]);
    }

    @Test
    public void stringRelationshipsBecomeNumbers() throws Exception {
        TestCompany.create("demo", 9);
        AustinContext ctx = AustinContext.getInitializedContext("demo", "Admin");
        ctx.getSecurityContext().setActiveForUser(ctx.getSecurityContext().addUser("demo_root", "demo", "root", -1, -1), "Y");
        // The primary spec has a string primary key pno and a string node goes_with, which is
        // later turned into the relationship.
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='DemoSpec'><Nodes><Node total='1' prefix='pno' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "<Node total='1' prefix='goes_with'><Attribs><Attrib name='TYPE' value='STRING'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        CategoryTreeCreator.createCategoryTree(ctx, "DemoTree", "CATEGORY_TREE", "", "DemoSpec", "DemoSpec/pno", "DemoSpec/pno");
        Catalog ctg = (Catalog) CatalogCreator.createCatalog(ctx, "Demo", "CATALOG", "DemoSpec", null, "DemoTree", null, null, null, null);
        // In one transaction the target P0 is saved first, so its id exists when P1's goes_with is
        // set to that id as a string; the commit stores both before the migration runs.
        ctx.getDBContext().useTransaction();
        Item target = (Item) ctg.newItem(false, false, false);
        target.setPrimaryKey("P0");
        target.toDB(DatabaseActionEnum.INSERT_ENUM, SaveEventTypeEnum.OTHER_ENUM);
        Item item = (Item) ctg.newItem(false, false, false);
        item.setPrimaryKey("P1");
        item.getEntryNode("DemoSpec/goes_with").setValue("" + target.getId());
        item.toDB(DatabaseActionEnum.INSERT_ENUM, SaveEventTypeEnum.OTHER_ENUM);
        ctx.getDBContext().commit();
        // the old form: a relationship attribute whose values were stored as strings
        ctx.getDBContext().executeUpdate("update tctg_noa_node_attributes set noa_value = 'RELATIONSHIP' where noa_company_id = 9"
                + " and noa_name = 'TYPE' and noa_node_id = (select nod_id from tctg_nod_node where nod_name = 'goes_with' and nod_company_id = 9)");

        TestMain.run(MigrateStringRelationshipToNumber.class);
        // The context is initialized again after the migration before the item is read back.
        ctx = AustinContext.getInitializedContext("demo", "Admin");
        // goes_with of P1 must now hold the target's id as an Integer rather than the string it
        // was stored as.
        assertEquals(new Integer(target.getId()), ((Item) ctx.getCatalogMgr().getCatalogByName("Demo")
                .getEntryByPrimaryKey("P1")).getEntryNode("DemoSpec/goes_with").getOwnValue(false));
    }
}
