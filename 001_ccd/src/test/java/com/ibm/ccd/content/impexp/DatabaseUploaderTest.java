/*
 * Builds company 11 with a PRIMARY_SPEC UplSpec and an MKT_SPEC UplOut, each keyed by one indexed
 * string sku, plus a tree and a catalog Upl over UplSpec. It then writes two XML files and hands
 * each path to DatabaseUploader.toDB. The first is a CATALOG_MKT_MAP spec map from catalog Upl to
 * UplOut; the second is UplOut exported again by SpecBridge in Create_or_Update mode. The map must
 * exist with its type, and after the second import UplOut must still report its primary key path.
 */
package com.ibm.ccd.content.impexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.setup.CatalogCreator;
import com.ibm.ccd.common.setup.CategoryTreeCreator;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Bulk import: DatabaseUploader imports a spec map of TrigoXML (its Header/Type a spec map type)
 * and a spec that already exists, in update mode.
 */
public class DatabaseUploaderTest {

    @Test
    public void specMapAndExistingSpecImport() throws Exception {
        TestCompany.create("upl", 11);
        AustinContext ctx = AustinContext.getInitializedContext("upl", "Admin");
        // Each string closes the type attribute and opens the prefix attribute, so one splice
        // fills both; for example, the first gives type PRIMARY_SPEC with prefix UplSpec.
        for (String spec : new String[] {"PRIMARY_SPEC' prefix='UplSpec", "MKT_SPEC' prefix='UplOut"}) {
            GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader("<Spec type='" + spec + "'><Nodes>"
                    + "<Node total='1' prefix='sku' primary_key='true'><Attribs><Attrib name='TYPE' value='STRING'/>"
                    + "<Attrib name='INDEXED' value='yes'/></Attribs></Node></Nodes></Spec>"), false)));
        }
        CategoryTreeCreator.createCategoryTree(ctx, "UplTree", "CATEGORY_TREE", "", "UplSpec", "UplSpec/sku", "UplSpec/sku");
        CatalogCreator.createCatalog(ctx, "Upl", "CATALOG", "UplSpec", null, "UplTree", null, null, null, null);

        File map = File.createTempFile("map", ".xml");
        // SrcSpecName names the catalog Upl while DstSpecName names the spec UplOut, and the
        // single Map row links UplSpec/sku to UplOut/sku.
        Files.write(map.toPath(), ("<TrigoXML><Header><Name>UplMap</Name><Type>CATALOG_MKT_MAP</Type><Action>Create</Action>"
                + "<CompanyName>upl</CompanyName><SrcSpecName>Upl</SrcSpecName><DstSpecName>UplOut</DstSpecName></Header>"
                + "<Maps><Map><SrcPath>UplSpec/sku</SrcPath><DstPath>UplOut/sku</DstPath></Map></Maps></TrigoXML>").getBytes("UTF-8"));
        assertTrue(DatabaseUploader.toDB(ctx, map.getPath()));
        assertEquals("CATALOG_MKT_MAP", ctx.getCatalogMgr().getSpecMapByName("UplMap").getType());

        File spec = File.createTempFile("spec", ".xml");
        FileWriter out = new FileWriter(spec);
        // The writer is closed before the upload, so the whole XML is on disk when toDB reads the
        // file.
        XMLUtils.write(new SpecBridge(ctx, ctx.getCatalogMgr().getMutableSpecByName("UplOut", 11)).toXML("Create_or_Update"), out);
        out.close();
        assertTrue(DatabaseUploader.toDB(ctx, spec.getPath())); // a new version of the spec's nodes
        // The spec is looked up again by name and company 11, so the check reads what the
        // re-import left stored.
        IMutableSpec updated = ctx.getCatalogMgr().getMutableSpecByName("UplOut", 11);
        assertEquals("UplOut/sku", updated.getPrimaryKeyAttributePath());
    }
}
