/*
 * Checks that updateSequenceBatchSizes changes the increment of the QCTG_ITM_ID sequence, as read
 * from user_sequences, while keeping its next value, and that a second call with another size also
 * takes effect.
 */
package com.ibm.ccd.common.util;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;

import org.junit.Test;

/** Install checks: UpdateSequenceBatchSize recreates the sequences, named in the user's schema, with a new increment. */
public class UpdateSequenceBatchSizeTest {

    private static final String INCREMENT = "select increment_by, last_number from user_sequences where sequence_name = 'QCTG_ITM_ID'";

    @Test
    public void sequencesTakeTheNewIncrement() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // last_number is saved before the change, so the test can show that recreating the
        // sequence does not move the next value.
        String next = ctx.getDBContext().executeQuery(INCREMENT)[0][1];
        UpdateSequenceBatchSize.updateSequenceBatchSizes(ctx, 50);
        assertEquals("50", ctx.getDBContext().executeQuery(INCREMENT)[0][0]);
        assertEquals(next, ctx.getDBContext().executeQuery(INCREMENT)[0][1]);
        UpdateSequenceBatchSize.updateSequenceBatchSizes(ctx, 200);
        assertEquals("200", ctx.getDBContext().executeQuery(INCREMENT)[0][0]);
    }
}
