/*
 * Builds a company with a one-attribute primary spec, a category tree and a catalog, and saves one
 * item. It then overwrites the stored item detail with two raw bytes. Running
 * ContainerHealthChecker through TestMain with NO_FIX over catalog Chk must record that item's id
 * in the corrupted-items table. The company's items are then deleted.
 */
package com.ibm.ccd.content.common;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestMain;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.GenerateCompanySetup;

import java.io.StringReader;

import org.junit.Test;

/** Repair: ContainerHealthChecker creates its table of corrupted items and records an item that cannot be read. */
public class ContainerHealthCheckerTest {

    @Test
    public void unreadableItemIsRecorded() throws Exception {
        // The company is created with id 7, and the raw SQL below filters on company id 7, so the
        // two values must match.
        TestCompany.create("chk", 7);
        AustinContext ctx = AustinContext.getInitializedContext("chk", "Admin");
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='ChkSpec'><Nodes><Node total='1' prefix='sku' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        CategoryTreeCreator.createCategoryTree(ctx, "ChkTree", "CATEGORY_TREE", "", "ChkSpec", "ChkSpec/sku", "ChkSpec/sku");
        Catalog ctg = (Catalog) CatalogCreator.createCatalog(ctx, "Chk", "CATALOG", "ChkSpec", null, "ChkTree", null, null, null, null);
        // The item is saved in a transaction and committed before the raw update, so its detail
        // row exists when the update runs.
        ctx.getDBContext().useTransaction();
        Item item = (Item) ctg.newItem(false, false, false);
        item.setPrimaryKey("C1");
        item.toDB(DatabaseActionEnum.INSERT_ENUM, SaveEventTypeEnum.OTHER_ENUM);
        ctx.getDBContext().commit();
        // The update touches every item detail row of company 7, which at this point holds only
        // the item saved above.
        ctx.getDBContext().executeUpdate("update tctg_itd_item_detail set itd_blob = X'0102' where itd_company_id = 7");

        TestMain.run(ContainerHealthChecker.class, "chk", "NO_FIX", "CTG", "Chk"); // creates the table ... tablespace users
        assertEquals("" + item.getId(), ctx.getDBContext().executeQuery(
                "select cit_entry_id from tctg_cit_corrupted_itm where cit_company_id = 7")[0][0]);
        // Deleting the company's items after the check keeps other tests that scan all items from
        // meeting the overwritten row.
        ctx.getDBContext().executeUpdate("delete from tctg_itm_item where itm_company_id = 7"); // tools that read every item
    }
}
