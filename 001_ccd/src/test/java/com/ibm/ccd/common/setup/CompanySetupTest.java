/*
 * Checks that setup tools turn an XML spec description, XSD files and tool calls into stored
 * specs, category trees, catalogs and data sources. Most tests call TestCompany.create("acme", 2),
 * take an Admin context on that company, build structure through the tool under test, and read it
 * back through the catalog manager, a raw query or a script run by WorkflowEngineTest.runScript.
 * The hierarchy tool test instead starts the tool's main class in child JVMs and checks only their
 * exit codes.
 */
package com.ibm.ccd.common.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.GenerateCompanySetup;
import com.ibm.ccd.content.impexp.SpecXSDBridge;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.common.WorkflowEngineTest;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

/**
 * Structure from XML or XSD (GenerateCompanySetup's spec block, SpecXSDBridge) and company objects
 * (CategoryTreeCreator, CatalogCreator, DataSourceCreator) on a company of their own.
 */
public class CompanySetupTest {

    @Test
    public void specsFromXmlAndXsd() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        // The Spec element is parsed from the string and wrapped in an AustinNode before
        // generateSpecs reads it. Its single Node carries primary_key='true', so that node should
        // become the spec's key.
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='ItemSpec'><Nodes><Node total='1' prefix='sku' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/></Attribs></Node></Nodes></Spec>"), false)));
        // The key path is the spec prefix and the node prefix joined by a slash: ItemSpec plus sku
        // gives ItemSpec/sku.
        assertEquals("ItemSpec/sku", ctx.getCatalogMgr().getSpecByName("ItemSpec", 2).getPrimaryKeyAttributePath());

        File xsd = File.createTempFile("prod", ".xsd");
        // Product gets a string sku, an integer qty, a decimal price, and a code limited by the
        // pattern [A-Z]{3}. That pattern accepts "ABC" and refuses "abc" in the script below.
        Files.write(xsd.toPath(), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='Product'>"
                + "<xs:complexType><xs:sequence><xs:element name='sku' type='xs:string'/><xs:element name='qty' "
                + "type='xs:integer'/><xs:element name='price' type='xs:decimal'/><xs:element name='code'><xs:simpleType>"
                + "<xs:restriction base='xs:string'><xs:pattern value='[A-Z]{3}'/></xs:restriction></xs:simpleType>"
                + "</xs:element></xs:sequence></xs:complexType></xs:element></xs:schema>").getBytes("UTF-8"));
        // The spec is saved as ProdSpec with ProdSpec/sku as its key, and its paths are the spec
        // name followed by the element name. The script relies on those paths, such as
        // ProdSpec/qty.
        new SpecXSDBridge(ctx, xsd.getPath(), "ProdSpec", "PRIMARY_SPEC", "ProdSpec/sku", null, null, null, null, "XSD").toDB();
        // A1 saves (no errors written) and reads back, A2's code is refused by the pattern
        String sOut = WorkflowEngineTest.runScript("var t = new CategoryTree(getSpecByName(\"ProdSpec\"), \"ProdTree\");"
                + " t.saveCategoryTree(); var c = new Catalog(getSpecByName(\"ProdSpec\"), \"Prods\", t);\n"
                + "function add(sku, code) { var it = new CtgItem(c); it.setCtgItemAttrib(\"ProdSpec/sku\", sku);"
                + " it.setCtgItemAttrib(\"ProdSpec/qty\", \"7\"); it.setCtgItemAttrib(\"ProdSpec/price\", \"2.5\");"
                + " it.setCtgItemAttrib(\"ProdSpec/code\", code); return it.saveCtgItem(); }\n"
                + "var e = add(\"A1\", \"ABC\"); var a1 = c.getCtgItemByPrimaryKey(\"A1\");\n"
                + "out.writeln(\"\" + e + a1.getCtgItemAttrib(\"ProdSpec/qty\") + \" \" + a1.getCtgItemAttrib(\"ProdSpec/price\")"
                + " + \" \" + a1.getCtgItemAttrib(\"ProdSpec/code\") + \" | \" + add(\"A2\", \"abc\"));", "acme");
        // Worked case: add("A1", "ABC") returns e, which adds nothing to the text, so the output
        // starts "7 2.5 ABC | ". Everything after the bar is what add("A2", "abc") returns, which
        // must name the code node and the Pattern rule.
        assertTrue(sOut, sOut.startsWith("7 2.5 ABC | ") && sOut.contains("Validation error: code, Pattern"));
    }

    @Test
    public void xsdGroupBoundsReachTheirMembers() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        File xsd = File.createTempFile("shoe", ".xsd");
        // The bounds sit on the inner sequences, not on note or tag, so the bridge has to carry a
        // group's minOccurs and maxOccurs down to the element inside it.
        Files.write(xsd.toPath(), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='Shoe'>"
                + "<xs:complexType><xs:sequence><xs:element name='sku' type='xs:string'/><xs:sequence minOccurs='0'>"
                + "<xs:element name='note' type='xs:string'/></xs:sequence><xs:sequence maxOccurs='unbounded'>"
                + "<xs:element name='tag' type='xs:string'/></xs:sequence></xs:sequence></xs:complexType></xs:element>"
                + "</xs:schema>").getBytes("UTF-8"));
        new SpecXSDBridge(ctx, xsd.getPath(), "ShoeSpec", "PRIMARY_SPEC", "ShoeSpec/sku", null, null, null, null, "XSD").toDB();
        // the optional group's member is optional, the repeating group's member repeats
        Map nodes = ctx.getCatalogMgr().getSpecByName("ShoeSpec", 2).getPathMap();
        // note declares no minOccurs of its own, and the XSD default is 1, so the 0 can only come
        // from its enclosing group.
        assertEquals(0, ((INode) nodes.get("ShoeSpec/note")).getMinOccurrence());
        // The repeating group's maxOccurs='unbounded' is expected to arrive on the spec node as
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, ((INode) nodes.get("ShoeSpec/tag")).getMaxOccurrence());
    }

    @Test
    public void xsdDerivedTypeKeepsItsOwnContent() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        File xsd = File.createTempFile("boot", ".xsd");
        // Base allows size 0 to 5 times; Narrow restricts Base to size with the default minOccurs
        // of 1 and maxOccurs 2, and the root element Boot has type Narrow.
        Files.write(xsd.toPath(), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:complexType name='Base'>"
                + "<xs:sequence><xs:element name='sku' type='xs:string'/><xs:element name='size' type='xs:string' minOccurs='0'"
                + " maxOccurs='5'/></xs:sequence></xs:complexType><xs:complexType name='Narrow'><xs:complexContent>"
                + "<xs:restriction base='Base'><xs:sequence><xs:element name='sku' type='xs:string'/><xs:element name='size'"
                + " type='xs:string' maxOccurs='2'/></xs:sequence></xs:restriction></xs:complexContent></xs:complexType>"
                + "<xs:element name='Boot' type='Narrow'/></xs:schema>").getBytes("UTF-8"));
        new SpecXSDBridge(ctx, xsd.getPath(), "BootSpec", "PRIMARY_SPEC", "BootSpec/sku", null, null, null, null, "XSD").toDB();
        // size has the restriction's bounds, not the base type's
        INode size = (INode) ctx.getCatalogMgr().getSpecByName("BootSpec", 2).getPathMap().get("BootSpec/size");
        // Expected "1..2": min 1 is the XSD default in the restriction and max 2 is its maxOccurs.
        // Taking the base type's bounds would give "0..5".
        assertEquals("1..2", size.getMinOccurrence() + ".." + size.getMaxOccurrence());
    }

    /** CategoryTreeCreator exits with 1 when it creates no hierarchy: without a spec, or for an unknown company. */
    @Test
    public void hierarchyToolExitsWithOneWhenNothingIsCreated() throws Exception {
        TestCompany.create("acme", 2);
        // "acme" exists but the tool gets no spec argument; "nosuch" was never created.
        for (String company : new String[] {"acme", "nosuch"}) {
            // The child JVM reuses this JVM's java home and class path and passes on the TOP and
            // CCD_ETC_DIR properties, so the tool starts against the same installation as the
            // test. inheritIO sends its output into the test log.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-DTOP=" + System.getProperty("TOP"), "-DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR"), "-Dnologger=1",
                CategoryTreeCreator.class.getName(), "-company_code=" + company, "-category_tree_name=Plain").inheritIO().start();
            // The company code is the assertion message, so a failure names the run that did not
            // exit with 1.
            assertEquals(company, 1, p.waitFor());
        }
    }

    @Test
    public void hierarchyCatalogAndDataSource() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        GenerateCompanySetup.generateSpecs(ctx, new AustinNode(XMLUtils.read(new StringReader(
                "<Spec type='PRIMARY_SPEC' prefix='GoodsSpec'><Nodes><Node total='1' prefix='sku' primary_key='true'>"
                + "<Attribs><Attrib name='TYPE' value='STRING'/><Attrib name='INDEXED' value='yes'/></Attribs></Node>"
                + "</Nodes></Spec>"), false)));
        // The tree Sections is built on GoodsSpec, with GoodsSpec/sku given in both path
        // arguments, so the spec must be generated first.
        CategoryTreeCreator.createCategoryTree(ctx, "Sections", "CATEGORY_TREE", "", "GoodsSpec", "GoodsSpec/sku", "GoodsSpec/sku");
        // The root category's primary key is expected to equal the tree's name.
        assertEquals("Sections", ctx.getCatalogMgr().getCategoryTreeByName("Sections").getRootCategory().getPrimaryKey());
        // Goods refers to GoodsSpec and to the Sections tree by name, so both must already exist.
        CatalogCreator.createCatalog(ctx, "Goods", "CATALOG", "GoodsSpec", null, "Sections", null, null, null, null);
        assertEquals("GoodsSpec", ctx.getCatalogMgr().getCatalogByName("Goods").getSpec().getName());
        // The data source is created inside an explicit transaction, and its row is read only
        // after the commit.
        ctx.getDBContext().useTransaction();
        new DataSourceCreator(ctx, "FeedSrc", "DOC_STORE");
        ctx.getDBContext().commit();
        // The query filters on company 2, the id given to TestCompany.create, and reads dso_name
        // from the first row returned.
        assertEquals("FeedSrc", ctx.getDBContext().executeQuery(
                "select dso_name from tctg_dso_data_source where dso_company_id = 2")[0][0]);
    }
}
