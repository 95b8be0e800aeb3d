/*
 * Builds a small location setup through a non-compiled script: a primary spec keyed on Mx/id, a
 * secondary spec, the MxStores hierarchy with the MxParis location, the catalog MxCtg holding
 * MxStores as a secondary hierarchy with location data, and item X1. It then calls
 * MappedEntryExplorerServer.copyItem with a proxied request whose parameters name the catalog, the
 * hierarchy, the destination location and the item. The test passes when the reply ends with an
 * empty quoted argument and the item is available in MxParis. The script must run first, because
 * the ids in the parameters are read from rows its saves create.
 */
package com.ibm.ccd.content.view;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** The explorer of a location hierarchy: copying an item to a location makes it available there. */
public class MappedEntryExplorerServerTest {

    /**
     * Runs the query against the test database and returns the value it selects, as a string,
     * ready to be used as a request parameter.
     */
    private static String id(AustinContext ctx, String sql) throws Exception {
        return TestDatabase.value(ctx.getDBContext(), sql);
    }

    @Test
    public void copiedItemIsAvailableInTheDestinationLocation() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        StringWriter out = new StringWriter();
        // defineLocationSpecificData ties the MxShelf spec to the MxStores hierarchy, which lets
        // an item of MxCtg be made available in MxParis; the script's output and errors go to one
        // writer that the test never reads.
        TestScript.runScript(new HashMap(), String.join("\n",
            "//script_execution_mode=not_compiled",
            "var spec = buildSpec(\"Mx\", \"PRIMARY_SPEC\");",
            "setAttribute(buildSpecNode(spec, \"Mx/id\", 1), \"TYPE\", \"STRING\");",
            "spec.setPrimaryKeyPath(\"Mx/id\"); saveSpec(spec);",
            "var sec = buildSpec(\"MxShelf\", \"SECONDARY_SPEC\");",
            "setAttribute(buildSpecNode(sec, \"MxShelf/slot\", 1), \"TYPE\", \"STRING\"); saveSpec(sec);",
            "var stores = new CategoryTree(getSpecByName(\"Mx\"), \"MxStores\"); new Category(stores, \"MxParis\");",
            "stores.saveCategoryTree();",
            "var ctg = new Catalog(getSpecByName(\"Mx\"), \"MxCtg\", new CategoryTree(getSpecByName(\"Mx\"), \"MxStyles\"));",
            "ctg.addSecondaryCategoryTree(stores); ctg.saveCatalog();",
            "ctg.defineLocationSpecificData(stores, getSpecByName(\"MxShelf\"), []);",
            "var it = new CtgItem(ctg); it.setCtgItemAttrib(\"Mx/id\", \"X1\"); it.saveCtgItem();"),
            out, out, null, new ByteArrayInputStream(new byte[0]), "mapped", true, null);
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("MxCtg");
        final Map params = new HashMap();
        params.put("ctgExplorerId", "x");
        params.put("ctgId", "" + ctg.getId());
        params.put("ctrId", "" + ctx.getCatalogMgr().getCategoryTreeByName("MxStores").getId());
        // Category and item ids are assigned when the script saves, so they are looked up by
        // primary key; they stay strings, the form getParameter returns.
        params.put("dstCatId", id(ctx, "select cat_id from tctg_cat_category where cat_primary_key = 'MxParis'"));
        params.put("itemId", id(ctx, "select itm_id from tctg_itm_item where itm_primary_key = 'X1'"));
        // The proxy answers getParameter from the map and returns null for every other request
        // method, so copyItem gets its input only through these five parameters.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0]) : null);

        String reply = new MappedEntryExplorerServer(ctx, request).copyItem();
        assertTrue(reply, reply.endsWith(", '');"));
        // The location id is parsed from the same string the request passed, so the check looks at
        // the exact location copyItem was given.
        int catId = Integer.parseInt((String) params.get("dstCatId"));
        assertTrue(ctg.getItemById(Integer.parseInt((String) params.get("itemId"))).isAvailableInLocation(catId));
    }
}
