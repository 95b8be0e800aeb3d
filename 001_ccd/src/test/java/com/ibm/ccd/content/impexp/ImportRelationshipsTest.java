/*
 * Builds a company with a three-attribute spec, a category tree and a catalog, inserts items R1 to
 * R3 with notes, then writes one CSV and one XML control file each for R2 and R3.
 * ImportRelationships imports R2 and ImportRelationshipsFor53 imports R3, run one after the other
 * through TestMain. The test then reloads the catalog and checks two things: each imported item
 * now points at R1, and its note is unchanged.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestMain;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.docstore.util.DocLoader;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Bulk import: ImportRelationships and ImportRelationshipsFor53 set the relationships of items
 * already in a catalog from content files as the environment export writes them, keeping the
 * other attributes.
 */
public class ImportRelationshipsTest {

    @Test
    public void relationshipsOfExistingItemsAreSet() throws Exception {
        TestCompany.create("rel", 10);
        AustinContext ctx = AustinContext.getInitializedContext("rel", "Admin");
        // Loads the docstore contents from src/db, which must be in place before specs, trees and
        // catalogs are generated in this company.
        new DocLoader(ctx).readXML(Const.TOP + "/src/db", Const.TOP + "/src/db/docstore.xml", "UTF-8");
        // The spec has a string primary key pno, a RELATIONSHIP attribute goes_with that the
        // import fills, and a string note that the CSV never mentions.
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='RelSpec'><Nodes><Node total='1' prefix='pno' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "<Node total='1' prefix='goes_with'><Attribs><Attrib name='TYPE' value='RELATIONSHIP'/></Attribs></Node>"
                + "<Node total='1' prefix='note'><Attribs><Attrib name='TYPE' value='STRING'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        // Both key paths of the tree are RelSpec/pno, the spec's primary key.
        CategoryTreeCreator.createCategoryTree(ctx, "RelTree", "CATEGORY_TREE", "", "RelSpec", "RelSpec/pno", "RelSpec/pno");
        Catalog ctg = (Catalog) CatalogCreator.createCatalog(ctx, "Rel", "CATALOG", "RelSpec", null, "RelTree", null, null, null, null);
        // All three inserts share one transaction, committed at once so the import runs can find
        // the items.
        ctx.getDBContext().useTransaction();
        for (String pk : new String[] {"R1", "R2", "R3"}) {
            Item item = (Item) ctg.newItem(false, false, false);
            item.setPrimaryKey(pk);
            item.getEntryNode("RelSpec/note").setValue("note " + pk);
            item.toDB(DatabaseActionEnum.INSERT_ENUM, SaveEventTypeEnum.OTHER_ENUM);
        }
        ctx.getDBContext().commit();

        // A path relative to the working directory, which the control files and the command-line
        // arguments below refer to.
        File dir = new File("rel/CATALOG_CONTENT");
        dir.mkdirs();
        for (String pk : new String[] {"R2", "R3"}) {
            // Each CSV row sets goes_with to the item with key R1 in catalog Rel, and names the
            // row's own item by its pno, e.g. "/RelSpec/pno|R2".
            Files.write(new File(dir, pk + ".csv").toPath(), (",,/RelSpec/goes_with|RELATIONSHIP_INFO|Rel|R1,/RelSpec/pno|" + pk + "\n").getBytes("UTF-8"));
            // R2's control file gives the CSV's absolute path; R3's gives /rel/CATALOG_CONTENT,
            // which matches the file only when taken relative to the working directory.
            Files.write(new File(dir, pk + ".xml").toPath(), ("<ExportContainerEntries><Container><ContainerType>CATALOG</ContainerType>"
                    + "<ContainerName>Rel</ContainerName><EntryDataFilePath>" + (pk.equals("R2") ? dir.getAbsolutePath() : "/rel/CATALOG_CONTENT")
                    + "/" + pk + ".csv</EntryDataFilePath><Encoding>UTF-8</Encoding></Container></ExportContainerEntries>").getBytes("UTF-8"));
        }
        TestMain.run(ImportRelationships.class, "--company_code=rel", "--control_file=rel/CATALOG_CONTENT/R2.xml");
        TestMain.run(ImportRelationshipsFor53.class, "--company_code=rel", "--control_file=rel/CATALOG_CONTENT/R3.xml",
                "--csvFilePaths=/rel/CATALOG_CONTENT/R3.csv"); // read from ./rel/CATALOG_CONTENT/R3.csv

        // A new context after both runs, so the catalog and items are read again as the imports
        // stored them.
        ctx = AustinContext.getInitializedContext("rel", "Admin");
        ctg = (Catalog) ctx.getCatalogMgr().getCatalogByName("Rel");
        int r1 = ctg.getEntryByPrimaryKey("R1").getId();
        for (String pk : new String[] {"R2", "R3"}) {
            Item item = (Item) ctg.getEntryByPrimaryKey(pk);
            // A relationship's own value is the id of the target item, so R1's id is expected for
            // both R2 and R3.
            assertEquals(new Integer(r1), item.getEntryNode("RelSpec/goes_with").getOwnValue(false));
            // The note, absent from the CSV, must survive the import.
            assertEquals("note " + pk, item.getEntryNode("RelSpec/note").getOwnValue(false));
        }
    }
}
