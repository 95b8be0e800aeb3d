/*
 * Builds shared test data by calling the script operations' static methods directly, with one map
 * HM and the trigo Admin context, all in one transaction that is committed at the end. Whether the
 * Shoe spec exists decides the work: the first call in a database makes the specs, the hierarchy
 * and the lookup table, and later calls only add a catalog. The method is synchronized, so two
 * tests cannot both find Shoe missing and build everything twice.
 */
package com.ibm.ccd.api;

import java.util.HashMap;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.common.script.ScriptOperationsLkp;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * The company trigo's spec Shoe (id, name indexed, color not), hierarchy Kinds with category
 * Boots, and lookup table Sizes (42 = EU 42), made once per test JVM through the script
 * operations' code; catalog(name) adds a catalog of shoes in that hierarchy.
 */
public class ShoeShop {

    /**
     * Passed as the first argument to every script operation; nothing here puts entries into it.
     */
    private static final HashMap HM = new HashMap();

    public static synchronized void catalog(String name) throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The commit at the end makes the specs, hierarchy, lookup entry and catalog visible
        // together.
        ctx.getDBContext().useTransaction();
        ISpec shoe = ctx.getCatalogMgr().getSpecByName("Shoe", 1);
        // Only a database without Shoe builds the shared pieces; otherwise control goes straight
        // to the catalog.
        if (shoe == null) {
            // The trailing '-' on color marks it as not indexed, so id and name are indexed and
            // color is not.
            shoe = spec(ctx, "PRIMARY_SPEC", "Shoe", "id", "name", "color-");
            ICategoryTree kinds = (ICategoryTree) ScriptOperationsCategory.newCategoryTree(HM,
                    spec(ctx, "PRIMARY_SPEC", "Kind", "code"), "Kinds", null, ctx);
            ScriptOperationsCategory.newCategory(HM, kinds, "Boots", "/", null, ctx, null, null, null, null);
            ScriptOperationsCategory.saveCategoryTree(HM, kinds, ctx);
            ScriptOperationsCatalog.newLookupTable(HM, spec(ctx, "LKP_SPEC", "Size", "key", "value"), "Sizes", ctx);
            // In the Size spec, key is the primary key and value holds the text, so the key 42
            // reads back as EU 42.
            ScriptOperationsLkp.put(HM, "Sizes", "42", "EU 42", ctx);
        }
        // Kinds is read back by name, which works whether this call saved it or an earlier call
        // did.
        ScriptOperationsCatalog.newCatalog(HM, shoe, name, ctx.getCatalogMgr().getCategoryTreeByName("Kinds"), null, ctx);
        ctx.getDBContext().commit();
    }

    /** A spec of string attributes, the first its primary key; those ending in '-' not indexed. */
    private static ISpec spec(AustinContext ctx, String type, String name, String... attrs) {
        Object spec = ScriptOperationsMutablespec.buildSpec(HM, name, type, null, ctx);
        for (int i = 0; i < attrs.length; i++) {
            // The marker is stripped only from the path, so "color-" becomes Kind/color-free
            // Shoe/color, while the index flag below is read from the unstripped string.
            String attr = attrs[i].replace("-", "");
            Object node = ScriptOperationsMutablespec.buildSpecNode(HM, spec, name + "/" + attr, i + 1, ctx);
            ScriptOperationsMutablespec.setAttribute(HM, node, "TYPE", "STRING", null, ctx);
            ScriptOperationsSpec.setNodeIndexed(HM, (IMutableNode) node, !attrs[i].endsWith("-"));
        }
        // The first attribute becomes the primary key, so the key of Shoe is Shoe/id; an empty
        // attrs would fail here on attrs[0].
        ScriptOperationsMutablespec.setPrimaryKeyPath(HM, (Spec) spec, name + "/" + attrs[0]);
        ScriptOperationsMutablespec.saveSpec(HM, spec, ctx);
        // The saved spec is looked up again by name in the context's company and returned as an
        // ISpec.
        return ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId());
    }
}
