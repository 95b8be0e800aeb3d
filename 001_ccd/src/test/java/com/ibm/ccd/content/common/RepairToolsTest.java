/*
 * Sets up company 4 with a one-attribute indexed spec, a tree and catalog Rep, and saves items A1
 * and A2. It then deletes A2's attribute row so that one row remains. IndexRegenerator, run
 * through its main with company and catalog arguments, must bring the count back to two.
 * ItemAnalyzer, run through its main with the company id, must leave four rows in
 * metadata_statistics. Both tools run in the test's own JVM, and their effects are read through
 * the same context.
 */
package com.ibm.ccd.content.common;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.GenerateCompanySetup;

import java.io.StringReader;

import org.junit.Test;

/** Repair: IndexRegenerator rebuilds a lost index row of an item; ItemAnalyzer counts attributes per item. */
public class RepairToolsTest {

    @Test
    public void regenerateIndexAndAnalyzeItems() throws Exception {
        TestCompany.create("rep", 4);
        AustinContext ctx = AustinContext.getInitializedContext("rep", "Admin");
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='RepSpec'><Nodes><Node total='1' prefix='sku' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        CategoryTreeCreator.createCategoryTree(ctx, "RepTree", "CATEGORY_TREE", "", "RepSpec", "RepSpec/sku", "RepSpec/sku");
        Catalog ctg = (Catalog) CatalogCreator.createCatalog(ctx, "Rep", "CATALOG", "RepSpec", null, "RepTree", null, null, null, null);
        ctx.getDBContext().useTransaction();
        // Both items are inserted in one transaction and committed together before anything is
        // counted.
        for (String pk : new String[] {"A1", "A2"}) {
            Item item = (Item) ctg.newItem(false, false, false);
            item.setPrimaryKey(pk);
            item.toDB(DatabaseActionEnum.INSERT_ENUM, SaveEventTypeEnum.OTHER_ENUM);
        }
        ctx.getDBContext().commit();
        String count = "select count(*) from tctg_ita_item_attributes where ita_company_id = 4";
        // Only the row whose string value is A2 is removed, so one attribute row remains for the
        // company, as the next assertion checks.
        ctx.getDBContext().executeUpdate("delete from tctg_ita_item_attributes where ita_value_string = 'A2'");
        assertEquals("1", ctx.getDBContext().executeQuery(count)[0][0]);

        IndexRegenerator.main(new String[] {"-company=rep", "-catalog=Rep"});
        assertEquals("2", ctx.getDBContext().executeQuery(count)[0][0]);

        ItemAnalyzer.main(new String[] {"4", "2026-01-02-03.04.05"});
        // The count covers the whole metadata_statistics table, not just company 4, so it holds
        // only while no other run has written rows there.
        assertEquals("4", ctx.getDBContext().executeQuery("select count(*) from metadata_statistics")[0][0]);
    }
}
