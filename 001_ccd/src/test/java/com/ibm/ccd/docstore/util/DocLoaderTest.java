/*
 * Checks that documents move between companies as files. Documents are created in company acme,
 * written by DocDownloader into a temporary directory with a manifest.xml, then loaded into
 * company trigo by DocLoader, and the test checks the content and attributes that arrive. The
 * second test creates a lookup table and a catalog under the same names in both companies, each
 * with its own id. It then checks that the id attributes of the loaded documents point at trigo's
 * table and catalog. The download must finish before the load, since the loader reads the manifest
 * the downloader wrote.
 */
package com.ibm.ccd.docstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

/** Docstore: DocDownloader writes a subtree of one company with its manifest; DocLoader loads it into another. */
public class DocLoaderTest {

    @Test
    public void downloadThenLoadIntoAnotherCompany() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext acme = AustinContext.getInitializedContext("acme", "Admin");
        acme.getDocStoreMgr().create("/scripts/a/f.txt").setContent("hello docs");

        File dir = Files.createTempDirectory("docs").toFile();
        String manifest = new File(dir, "manifest.xml").getPath();
        DocDownloader dd = new DocDownloader(acme);
        // The files listed under /scripts go into the temporary directory, and the manifest
        // records them for the loader.
        dd.writeXML(dir.getPath(), manifest, dd.getFileListUnderSubTree("/scripts"));

        AustinContext trigo = AustinContext.getInitializedContext("trigo", "Admin");
        new DocLoader(trigo).readXML(dir.getPath(), manifest, "UTF-8");
        assertEquals("hello docs", trigo.getDocStoreMgr().get("/scripts/a/f.txt").getContent());

        // A manifest path that does not exist must raise FileNotFoundException; reaching fail
        // means the load returned without one.
        try {
            new DocLoader(trigo).readXML(dir.getPath(), new File(dir, "missing.xml").getPath(), "UTF-8");
            fail("a missing manifest loads nothing");
        } catch (FileNotFoundException expected) {
        }
    }

    /**
     * A lookup table's document and a catalog's script name their table and catalog in the manifest
     * and get the table and catalog of those names where they are loaded.
     */
    @Test
    public void documentsKeepTheirLookupTableAndContainerByName() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext acme = AustinContext.getInitializedContext("acme", "Admin");
        AustinContext trigo = AustinContext.getInitializedContext("trigo", "Admin");
        // Same names in both companies but separate ids, so a loader that copied acme's raw id
        // would fail the checks below.
        int acmeLkp = container(acme, "DlLkp", "LOOKUP_TABLE");
        int trigoLkp = container(trigo, "DlLkp", "LOOKUP_TABLE");
        int acmeCtg = container(acme, "DlCtg", "CATALOG");
        int trigoCtg = container(trigo, "DlCtg", "CATALOG");
        IDoc doc = acme.getDocStoreMgr().create("/lkp/dl.csv");
        doc.setContent("a,b");
        // Attribute values are strings, so the container ids are written as text.
        doc.setAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, "" + acmeLkp);
        doc.setAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db, "scripted");
        IDoc script = acme.getDocStoreMgr().create("/lkp/ctg.wpcs");
        script.setContent("out.writeln(1);");
        script.setAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db, "" + acmeCtg);
        script.setAttribute(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, ContainerTypeEnum.CATALOG_ENUM.db);
        // The script's container id and catalog id both hold acme's catalog id.
        script.setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, "" + acmeCtg);

        File dir = Files.createTempDirectory("lkpdocs").toFile();
        String manifest = new File(dir, "manifest.xml").getPath();
        DocDownloader dd = new DocDownloader(acme);
        dd.writeXML(dir.getPath(), manifest, dd.getFileListUnderSubTree("/lkp"));
        new DocLoader(trigo).readXML(dir.getPath(), manifest, "UTF-8");
        IDoc loaded = trigo.getDocStoreMgr().get("/lkp/dl.csv");
        // For example, with acme's lookup table at id 10 and trigo's at 11, the attributes must
        // read 11 scripted: the id is mapped through the table name and the input type is copied
        // as it is.
        assertEquals(trigoLkp + " scripted", loaded.getAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db) + " "
                + loaded.getAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db));
        loaded = trigo.getDocStoreMgr().get("/lkp/ctg.wpcs");
        // Both id attributes must come out as trigo's catalog id, and the container type stays
        // CATALOG.
        assertEquals(trigoCtg + " CATALOG " + trigoCtg, loaded.getAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db) + " "
                + loaded.getAttribute(DocAttrsEnum.CONTAINER_TYPE_ENUM.db) + " " + loaded.getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db));
    }

    /**
     * Takes a new id from the catalog table's sequence and inserts a row for the context's company
     * with the given name and type, so the one table holds both the lookup table and the catalog;
     * returns that id.
     */
    private static int container(AustinContext ctx, String name, String type) throws Exception {
        int id = GenCtgCtgCatalogTable.getSequence(ctx);
        TestDatabase.update(ctx.getDBContext(), "insert into tctg_ctg_catalog values (?, ?, ?, ?, null)",
                ctx.getCompanyId(), id, name, type);
        return id;
    }
}
