package com.ibm.ccd.common.migration;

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

import java.io.StringReader;

import org.junit.Test;

/** Upgrade migrations, each on data in the form it migrates from. */
public class MigrationToolsTest {

    @Test
    public void advancedSelectionsMoveToTheDocstore() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        IDBContext db = ctx.getDBContext();
        db.executeUpdate("create table tctg_dse_dynamic_selection (dse_selection_id number(9, 0), dse_selection_value varchar2(4000))");
        db.executeUpdate("insert into tctg_sel_selection (sel_company_id, sel_selection_name, sel_selection_id, sel_selection_type)"
                + " values (1, 'Cheap', 901, 'D')");
        db.executeUpdate("insert into tctg_dse_dynamic_selection values (901, 'Spec/price < ''5''')");
        TestMain.run(DynamicSelectionMigration.class); // the table is renamed once read
        assertEquals("Spec/price < \"5\"", ctx.getDocStoreMgr().get("selections/advanced/Cheap").getContent());
        assertEquals("1", db.executeQuery("select count(*) from dse_migrated")[0][0]);
    }

    @Test
    public void valueStringsGetTheirSearchForm() throws Exception {
        TestDatabase.create();
        IDBContext db = new AustinContext().getDBContext();
        db.executeUpdate("insert into tctg_cab_category_attributes (cab_company_id, cab_value_string) values (8, 'Red Shoes')");
        MigrateValueStringForSearch.main(new String[] {"oracle", "10"}); // updates rows of a table without a key
        assertEquals("RED SHOES", db.executeQuery(
                "select cab_value_string_ignorecase from tctg_cab_category_attributes where cab_company_id = 8")[0][0]);
    }

    @Test
    public void jobsOfOrderImportsAndExportsThatAreGoneAreDeleted() throws Exception {
        TestDatabase.create();
        AustinContext ctx = new AustinContext();
        IDBContext db = ctx.getDBContext();
        String[][] jobs = {{"900001", "order_import_id", "7"}, {"900002", "order_import_id", "8"}, {"900003", "po_export_id", "9"}};
        for (String[] job : jobs) {
            db.executeUpdate("insert into tsch_scj_job values (" + job[0] + ", 'job', 1, 'ORDER', 1, 'R')");
            db.executeUpdate("insert into tsch_scp_params values (" + job[0] + ", 1, '" + job[1] + "', '" + job[2] + "')");
        }
        db.executeUpdate("insert into tpor_oic_order_imp_console values (8)");
        Migration.deleteVoidJobs(ctx);
        assertEquals("900002", db.executeQuery("select scj_job_id from tsch_scj_job where scj_job_id > 900000")[0][0]);
        assertEquals(1, db.executeQuery("select scj_job_id from tsch_scj_job where scj_job_id > 900000").length);
    }

    @Test
    public void stringRelationshipsBecomeNumbers() throws Exception {
        TestCompany.create("demo", 9);
        AustinContext ctx = AustinContext.getInitializedContext("demo", "Admin");
        ctx.getSecurityContext().setActiveForUser(ctx.getSecurityContext().addUser("demo_root", "demo", "root", -1, -1), "Y");
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='DemoSpec'><Nodes><Node total='1' prefix='pno' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "<Node total='1' prefix='goes_with'><Attribs><Attrib name='TYPE' value='STRING'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        CategoryTreeCreator.createCategoryTree(ctx, "DemoTree", "CATEGORY_TREE", "", "DemoSpec", "DemoSpec/pno", "DemoSpec/pno");
        Catalog ctg = (Catalog) CatalogCreator.createCatalog(ctx, "Demo", "CATALOG", "DemoSpec", null, "DemoTree", null, null, null, null);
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
        ctx = AustinContext.getInitializedContext("demo", "Admin");
        assertEquals(new Integer(target.getId()), ((Item) ctx.getCatalogMgr().getCatalogByName("Demo")
                .getEntryByPrimaryKey("P1")).getEntryNode("DemoSpec/goes_with").getOwnValue(false));
    }
}
