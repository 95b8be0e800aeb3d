package com.ibm.ccd.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.TestDatabase;

import org.junit.Test;

/** Oracle's data-dictionary views, read as UpdateSequenceBatchSize and UserDefinedLog read them. */
public class DBConstTest {

    @Test
    public void dictionaryViewsDescribeTheSchema() throws Exception {
        TestDatabase.create();
        AustinContext ctx = new AustinContext();
        String user = Configuration.getValue("db_userName", "");

        int[] increment = (int[]) ctx.getDBContext().newQuery(
                DBConst.getSequenceIncrementByName("QDOC_DBL_DOC_ID", user)).execute(Int1DProcessor.inst());
        assertArrayEquals(new int[] {200}, increment);

        // index idoc_dbl_0 is on (dbl_doc_id, dbl_cmp_id)
        String[][] columns = (String[][]) ctx.getDBContext().newQuery(DBConst.getIndexByname("IDOC_DBL_0", user)).execute();
        assertEquals(2, columns.length);
        assertArrayEquals(new String[] {"IDOC_DBL_0", "TDOC_DBL_DOC_BLOB", "DBL_DOC_ID", "1"},
                new String[] {columns[0][0], columns[0][1], columns[0][2], columns[0][3]});
        assertEquals(0, ((String[][]) ctx.getDBContext().newQuery(DBConst.getIndexByname("NO_SUCH_INDEX", user)).execute()).length);
    }
}
