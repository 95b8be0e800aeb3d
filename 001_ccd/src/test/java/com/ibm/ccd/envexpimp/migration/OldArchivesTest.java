/*
 * Builds two small environment-export zips in a temporary folder, runs each through a command-line
 * migration entry point, and reads entries back out of the produced zips to check their rewritten
 * form. The 4.2 archive goes through EnvImportExportMigration.main with a source and a destination
 * path. The 5.0.4 archive goes through Migrator.main with a source version, an output directory,
 * an XSL tree and a parameter file. The zip and entry helpers share no state and each closes its
 * own stream. The last step expects EnvImportExportMigration.execute to return false for the 5.0.4
 * archive and to write nothing.
 */
package com.ibm.ccd.envexpimp.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.migration.to52.EnvImportExportMigration;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Old archives: a 4.2 environment export and a 5.0.4 one, each through its main, take the current form. */
public class OldArchivesTest {

    /**
     * JUnit creates a fresh directory before the test and deletes it afterwards, so the in and out
     * folders and the XSL tree start empty on each run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void oldArchivesTakeTheCurrentForm() throws Exception {
        File in = folder.newFolder("in");
        File out = folder.newFolder("out");
        // Entries are given as name/content pairs. The catalog names its ACG and primary hierarchy
        // by plain names, and the assertions below expect these to turn into isDefault and
        // defaultHierarchy attributes.
        zip(new File(in, "old42.zip"), "ImportEnvControl.xml", "<ImportList version='4.2.1'><Import type='CATALOG' enable='true'>"
                + "<File>CATALOG/CATALOG.xml</File></Import></ImportList>",
                "CATALOG/CATALOG.xml", "<Catalogs version='4.2.1'><Catalog><Acg>Default</Acg>"
                + "<PrimaryCategoryTree>Default Organization Hierarchy</PrimaryCategoryTree></Catalog></Catalogs>",
                "HIERARCHY_CONTENT/h.csv", "Default Hierarchy Primary Spec/Path|Default Organization Hierarchy/Sales");
        // The destination has no .zip suffix, yet the assertions read new42.zip from the out
        // folder.
        EnvImportExportMigration.main(new String[] {"-srczipfilepath=" + in + "/old42.zip", "-destzipfilepath=" + out + "/new42"});
        assertTrue(entry(out, "new42.zip", "ImportEnvControl.xml").contains("version=\"5.3.2 \""));
        // Entries of the migrated 4.2 zip are read with a leading slash, unlike the names written
        // into the input, and getEntry needs the exact name.
        assertTrue(entry(out, "new42.zip", "/CATALOG/CATALOG.xml").contains("<Catalog><Acg isDefault=\"true\"/>"
                + "<PrimaryCategoryTree defaultHierarchy=\"DEFAULT_ORG\" isDefault=\"true\"/></Catalog>"));
        // Worked case: "Default Hierarchy Primary Spec" becomes "##DefaultHierarchyPrimarySpec##"
        // and "Path" becomes "##PATH##", while the category segment Sales is kept; the line ends
        // with a newline.
        assertEquals("##DefaultHierarchyPrimarySpec##/##PATH##|##DefaultOrganizationHierarchy##/Sales\n",
                entry(out, "new42.zip", "/HIERARCHY_CONTENT/h.csv"));

        // 5.0.4, through an XSL of the test's own (it moves the spec to company beta) and a list of indexed attributes; the spec starts with a comment
        File xsl = new File(folder.getRoot(), "xsl/5.0.4/PRIMARY_SPEC");
        // mkdirs creates the whole chain below the root that is later passed as --xsl: the source
        // version folder, then the spec type folder.
        xsl.mkdirs();
        // An identity transform copies every node and attribute, except that the template for
        // Header/CompanyName emits beta in place of the original name.
        Files.writeString(new File(xsl, "company.xsl").toPath(), "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:template match='@*|node()'><xsl:copy><xsl:apply-templates select='@*|node()'/></xsl:copy></xsl:template>"
                + "<xsl:template match='Header/CompanyName'><CompanyName>beta</CompanyName></xsl:template></xsl:stylesheet>");
        File index = folder.newFile("index.xml");
        // Lists, for the spec ProdSpec, the attribute sku, which matches the Node named sku in the
        // archive.
        Files.writeString(index.toPath(), "<Specs><Spec name='ProdSpec'><Attribute>sku</Attribute></Spec></Specs>");
        // The comment before the root element and the non-XML doc store file are part of the input
        // that the migration must handle.
        zip(new File(in, "old504.zip"), "ImportEnvControl.xml", "<ImportList version='5.0.4'/>", "SPECS/PRIMARY_SPEC/PRIMARY_SPEC_1_SPEC.xml", "<!-- a comment before the root --><TrigoXML version='5.0.4'><Header>"
                + "<CompanyName>acme</CompanyName><SpecName>ProdSpec</SpecName></Header><Nodes><Node><Name>sku</Name></Node></Nodes></TrigoXML>",
                "DOC_STORE/FILES/a.wpcs", "x.y");
        // Options come first and the archive path last; the output keeps the input name old504.zip
        // inside the out folder.
        Migrator.main(new String[] {"--from=5.0.4", "--out=" + out, "--xsl=" + folder.getRoot() + "/xsl", "--param=" + index, in + "/old504.zip"});
        // Whitespace between tags is removed so the assertions do not depend on the indentation
        // the writer adds; these entries have no leading slash.
        String spec = entry(out, "old504.zip", "SPECS/PRIMARY_SPEC/PRIMARY_SPEC_1_SPEC.xml").replaceAll(">\\s+<", "><");
        assertTrue(spec, spec.contains("<TrigoXML version=\"5.3.2 \"><Header><CompanyName>beta</CompanyName>"));
        assertTrue(spec, spec.contains("<Node><Name>sku</Name><Attribs><Attrib><Name>INDEXED</Name><Value><![CDATA[yes]]></Value>"));
        // The doc store file must come through with its content unchanged.
        assertEquals("x.y", entry(out, "old504.zip", "DOC_STORE/FILES/a.wpcs"));
        // only a 4.2 archive is migrated to 5.2
        assertFalse(EnvImportExportMigration.execute(null, in + "/old504.zip", out + "/none", new StringBuffer()));
        // A false result must also leave no zip behind.
        assertFalse(new File(out, "none.zip").exists());
    }

    /**
     * Even indexes are entry names and odd indexes their contents, written as UTF-8; an odd-length
     * array fails on the last pair. Closing the stream writes the zip's central directory, without
     * which the file cannot be opened.
     */
    private static void zip(File file, String... namesAndContents) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes("UTF-8"));
            }
        }
    }

    /**
     * A missing name makes getEntry return null and the read then throws, so a wrong entry name
     * shows up as an error rather than a failed assertion.
     */
    private static String entry(File dir, String zipName, String name) throws Exception {
        try (ZipFile zip = new ZipFile(new File(dir, zipName))) {
            return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), "UTF-8");
        }
    }
}
