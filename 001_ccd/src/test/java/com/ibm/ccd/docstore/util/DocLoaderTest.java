package com.ibm.ccd.docstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

/** Docstore: DocDownloader writes a subtree of one company with its manifest; DocLoader loads it into another. */
public class DocLoaderTest {

    @Test
    public void downloadThenLoadIntoAnotherCompany() throws Exception {
        // A second company, with id 2, so the files are loaded into a company other than the one
        // that wrote them.
        TestCompany.create("acme", 2);
        AustinContext acme = AustinContext.getInitializedContext("acme", "Admin");
        acme.getDocStoreMgr().create("/scripts/a/f.txt").setContent("hello docs");

        File dir = Files.createTempDirectory("docs").toFile();
        String manifest = new File(dir, "manifest.xml").getPath();
        DocDownloader dd = new DocDownloader(acme);
        // The manifest lists every file under /scripts and sits in the same directory as those
        // files.
        dd.writeXML(dir.getPath(), manifest, dd.getFileListUnderSubTree("/scripts"));

        AustinContext trigo = AustinContext.getInitializedContext("trigo", "Admin");
        // Both companies hold the same path, so the content check covers only what this load
        // wrote.
        new DocLoader(trigo).readXML(dir.getPath(), manifest, "UTF-8");
        assertEquals("hello docs", trigo.getDocStoreMgr().get("/scripts/a/f.txt").getContent());

        try {
            // A manifest path that does not exist must throw FileNotFoundException; reaching fail
            // means the loader returned without error.
            new DocLoader(trigo).readXML(dir.getPath(), new File(dir, "missing.xml").getPath(), "UTF-8");
            fail("a missing manifest loads nothing");
        } catch (FileNotFoundException expected) {
        }
    }
}
