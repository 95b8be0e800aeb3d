/*
 * Stores an advanced selection in the old dotted form in company acme's docstore, runs the
 * category tree migration, and checks that both hierarchy-node dots became "@" while the "or"
 * between them stays.
 */
package com.ibm.ccd.common.migration;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;

import org.junit.Test;

/** Upgrade migrations: advanced selections of the old form (a "." between hierarchy and node) take "@". */
public class SelectionMigrationTest {

    @Test
    public void dotsOfAdvancedSelectionsBecomeAt() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        ctx.getDocStoreMgr().create("selections/advanced/sel1").setContent("Cats.A1 or Cats.A2");
        DynamicSelectionMigrationForCategoryTree.migrate(ctx);
        assertEquals("Cats@A1 or Cats@A2", ctx.getDocStoreMgr().get("selections/advanced/sel1").getContent());
    }
}
