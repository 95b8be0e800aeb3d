package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The catalog explorer, entry explorer and collaboration-area explorer modules through /modules/rpcServlet. */
public class RpcModulesTest
{
    private static final String RPC = "/modules/rpcServlet?__moduleName=";

    @Test
    public void modulesAnswerWithTheXmlTheirCodeComputes() throws Exception
    {
        WebData.make();
        WebApp browser = new WebApp().signIn();
        String delete = RPC + "CatalogExplorer&__methodName=deleteItem&ctgId=" + WebData.catalogId + "&itemId=" + WebData.itemId;
        String reply = browser.get(delete);
        assertTrue(reply, reply.contains("<xmlhttp>") && !reply.contains("<error"));
        reply = browser.get(delete);
        assertTrue(reply, reply.contains("<error id=\"E_ITEM_DELETE_FAILED\""));
        reply = browser.get(RPC + "EntryExplorer&__methodName=setView&viewId=-1&ctgId=" + WebData.catalogId);
        assertTrue(reply, reply.contains("<xmlhttp>") && !reply.contains("<error"));
        reply = browser.get(RPC + "ColAreaExplorer&__methodName=moduleInit&caName=Returns");
        assertTrue(reply, reply.contains("<error id=\"E_NO_SUCH_COL_AREA\">"));
    }
}
