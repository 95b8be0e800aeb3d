/*
 * Builds, through a script, a catalog whose primary spec includes one sub spec, then renders the
 * inheritance attribute drop-down for that catalog and expects options for the primary spec's id
 * and the sub spec's colour.
 */
package com.ibm.ccd.common.selectBeans;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.austinBeans.SpecAttributeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/** The drop-down of the attributes that may take an inheritance rule, for a catalog. */
public class SelectAttributeForInheritanceTest {

    /**
     * The sub spec is saved before the primary spec that adds it, and the catalog gets its own
     * category tree on the same primary spec.
     */
    private static final String CATALOG = String.join("\n",
        "var sub = buildSpec(\"inh_shared\", \"SUB_SPEC\");",
        "setAttribute(buildSpecNode(sub, \"inh_shared/colour\", 1), \"TYPE\", \"STRING\");",
        "saveSpec(sub);",
        "var spec = buildSpec(\"inh_hat\", \"PRIMARY_SPEC\");",
        "var n = buildSpecNode(spec, \"inh_hat/id\", 1);",
        "setAttribute(n, \"TYPE\", \"STRING\");",
        "spec.setPrimaryKeyPath(\"inh_hat/id\");",
        "spec.addSubSpec(sub);",
        "saveSpec(spec);",
        "new Catalog(getSpecByName(\"inh_hat\"), \"inh_hats\", new CategoryTree(getSpecByName(\"inh_hat\"), \"inh_kinds\"));");

    @Test
    public void catalogListsTheAttributesOfItsSpec() throws Exception {
        TestDatabase.create();
        // The script runs with an empty input stream and its output goes into a StringWriter that
        // is not read.
        TestScript.runScript(new HashMap(), CATALOG, new StringWriter(), null, null, new ByteArrayInputStream(new byte[0]), "inh", true, null);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("inh_hats");
        String page = new SelectAttributeForInheritance(ctx, new SpecAttributeBean(ctx, null), ctg, new ArrayList(), true)
            .getCurrent(null).toString();
        // The text right after > must be colour itself, so the option shows the attribute's last
        // path part rather than inh_shared/colour.
        assertTrue(page, page.contains(">colour</option>") && page.contains(">id</option>"));
    }
}
