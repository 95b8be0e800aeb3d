/*
 * Inserts a document row with only its keys and stores bytes through DBUtils.updateDoc. It then
 * reads them back with the same query and BlobProcessor that a document read uses, and expects
 * exactly the same bytes.
 */
package com.ibm.ccd.common.util.oracle;

import static org.junit.Assert.assertArrayEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.BlobProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.util.DBUtils;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** A document's bytes written through the Oracle BLOB of its row, then read back. */
public class OracleUtilsTest {

    @Test
    public void updateDocStoresTheBytesInTheRow() throws Exception {
        TestDatabase.create();
        AustinContext ctx = new AustinContext();
        // The row, keyed by company 1 and document 9071, is created first; updateDoc is given the
        // same document id.
        ctx.getDBContext().executeUpdate("insert into tdoc_dbl_doc_blob (dbl_cmp_id, dbl_doc_id) values (1, 9071)");
        byte[] bytes = "a document, stored gzipped".getBytes("UTF-8");

        DBUtils.getInstance().updateDoc(ctx, 9071, null, bytes);

        // read back as Doc.getContent reads a document
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The int array binds company 1 and document 9071 to the query, and BlobProcessor streams
        // the stored BLOB into out.
        ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYID, new int[] {1, 9071}, null, null).execute(new BlobProcessor(3, 4, out));
        assertArrayEquals(bytes, out.toByteArray());
    }
}
