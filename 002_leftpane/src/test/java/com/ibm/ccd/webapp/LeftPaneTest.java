/*
 * Fetches the left-pane script page without signing in and checks that a LeftPane RPC call is
 * refused with E_TIMEOUT. After sign-in it adds, closes and lists modules.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The left-pane page and the LeftPane RPC module through /modules/rpcServlet. */
public class LeftPaneTest
{
    private static final String RPC = "/modules/rpcServlet?__moduleName=LeftPane&__methodName=";

    @Test
    public void pageLoadsAndModulesAnswerOnlyInASignedInSession() throws Exception
    {
        WebApp.start();
        WebApp browser = new WebApp();
        // The JSP itself is served to a browser that has not signed in.
        String page = browser.get("/js/leftpane/LeftPaneCatalogExplorer.jsp");
        assertTrue(page, page.contains("LeftPaneCatalogExplorerHandlers.prototype.editItem"));
        String reply = browser.get(RPC + "refreshModuleList");
        assertTrue(reply, reply.contains("<error id=\"E_TIMEOUT\">"));

        browser.signIn();
        reply = browser.get(RPC + "addModule&moniker=DocStoreExplorer&saveParam=open");
        assertTrue(reply, reply.matches("(?s).*<windowId>\\d+</windowId>.*"));
        // The window id is cut from the addModule reply and fed to updateWindowState.
        String windowId = reply.replaceAll("(?s).*<windowId>(\\d+)</windowId>.*", "$1");
        reply = browser.get(RPC + "updateWindowState&windowId=" + windowId + "&saveParam=closed&bMax=false");
        assertTrue(reply, reply.contains("<xmlhttp>") && !reply.contains("<error"));
        reply = browser.get(RPC + "refreshModuleList");
        // The listing must show the added DocStoreExplorer alongside SpecExplorer.
        assertTrue(reply, reply.contains("<m k=\"DocStoreExplorer\"/>") && reply.contains("<m k=\"SpecExplorer\"/>"));
        // A window id that is not a number must give E_GENERIC.
        reply = browser.get(RPC + "updateWindowState&windowId=x&saveParam=closed&bMax=false");
        assertTrue(reply, reply.contains("<error id=\"E_GENERIC\">"));
    }
}
