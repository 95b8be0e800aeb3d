/*
 * Writes one file inside the company's catalog folder and one beside it, a level up, then
 * downloads both by relative name through file_download.jsp.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.FuzaoThread;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** FileDownloader serves a file of the company's catalog folder and nothing outside it. */
public class FileDownloadTest
{
    @Test
    public void catalogFileDownloadsAndPathOutsideIsRefused() throws Exception
    {
        WebApp.start();
        String catalogDir;
        FuzaoThread.registerClass("FileDownloadTest");
        try
        {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
            catalogDir = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
        // mkdirs creates the export folder and any missing parents of the catalog folder.
        new File(catalogDir, "export").mkdirs();
        Files.write(new File(catalogDir, "export/items.csv").toPath(), "100,Boots\n".getBytes("UTF-8"));
        // This file sits outside the catalog folder and is reached with ../ from it.
        Files.write(new File(catalogDir, "../secret.txt").toPath(), "secret\n".getBytes("UTF-8"));

        WebApp browser = new WebApp().signIn();
        assertEquals("100,Boots\n", browser.get("/ccd_connectivity/file_download.jsp?file_name=export/items.csv"));
        // A name climbing out with ../ must yield an empty body instead of the file.
        assertEquals("", browser.get("/ccd_connectivity/file_download.jsp?file_name=../secret.txt"));
    }
}
