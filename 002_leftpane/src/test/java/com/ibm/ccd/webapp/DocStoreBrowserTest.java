/*
 * Stores one document with content and an owner attribute under /web/notes, then lists /web and
 * /web/notes through the DocStoreExplorer module and checks the XML entries.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.docstore.interfaces.IDoc;

import org.junit.Test;

/** The docstore browser (DocStoreExplorer) lists a folder's folders and documents. */
public class DocStoreBrowserTest
{
    @Test
    public void listsAFolder() throws Exception
    {
        WebApp.start();
        FuzaoThread.registerClass("DocStoreBrowserTest");
        try
        {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
            ctx.getDBContext().useTransaction();
            // Only the document is created, yet the listing of /web must show notes as a folder
            // entry of type d.
            IDoc doc = ctx.getDocStoreMgr().create("/web/notes/readme.txt", false);
            doc.setContent("hello");
            doc.setAttribute("owner", "web");
            ctx.getDBContext().commit();
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
        String reply = new WebApp().signIn().get("/modules/DocStoreExplorer?method=list&path=/web");
        assertTrue(reply, reply.contains("<entry type=\"d\" name=\"notes\"/>"));
        // Each listing uses a freshly signed-in browser; the file entry must carry the owner
        // attribute set above.
        reply = new WebApp().signIn().get("/modules/DocStoreExplorer?method=list&path=/web/notes");
        assertTrue(reply, reply.contains("<entry type=\"f\" name=\"readme.txt\">") && reply.contains("name=\"owner\" value=\"web\""));
    }
}
