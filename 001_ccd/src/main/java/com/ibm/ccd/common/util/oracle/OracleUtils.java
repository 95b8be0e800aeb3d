package com.ibm.ccd.common.util.oracle;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DBUtils;
import com.ibm.ccd.common.util.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.zip.GZIPOutputStream;

import oracle.sql.BLOB;

/**
* Our Oracle util class, contains Oracle specific methods.
*/
public class OracleUtils extends DBUtils {

    private static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

static Class oracleUtilsClass;
    private static Logger logger = Logger.getLogger((oracleUtilsClass == null ? (oracleUtilsClass = classForName("com.ibm.ccd.common.util.oracle.OracleUtils")) : oracleUtilsClass).getName());

    /**
   * Update a documents binary data.
   * 
   * @param ctx
   * @param docId
   * @param is
   * @param bytes
   */
  public void updateDoc (AustinContext ctx, int docId, InputStream is, byte[] bytes) {
    // get the blob
    IQuery q = ctx.getDBContext().newQuery(QueryXML.DBL_SELECT_FOR_UPDATE_BLOB, new int[]{docId}, null);
    blobUpdate(ctx, q, is, bytes);
  }

  /**
   * Update ITD binary data.
   * 
   * @param ctx
   * @param itdId
   * @param is
   * @param bytes
   * @param nextVersion
   */
  public void updateItd (AustinContext ctx, int itdId, InputStream is, byte[] bytes, int nextVersion) {
    // get the blob
    IQuery q = ctx.getDBContext().newQuery(QueryXML.ITD_SELECT_FOR_UPDATE_BLOB, new int[]{itdId, nextVersion}, null);
    blobUpdate(ctx, q, is, bytes);
  }

  /**
   * Update CAD relationship data
   * 
   * @param ctx
   * @param cadId
   * @param is
   * @param bytes
   * @param nextVersion
   */
  public void updateCad (AustinContext ctx, int cadId, InputStream is, byte[] bytes, int nextVersion) {
    // get the blob
    IQuery q = ctx.getDBContext().newQuery(QueryXML.CAD_SELECT_FOR_UPDATE_BLOB, new int[]{cadId, nextVersion}, null);
    blobUpdate(ctx, q, is, bytes);
  }

  /**
   * Update a blob.
   * 
   * @param ctx
   * @param q
   * @param is
   * @param bytes
   */
  protected void blobUpdate (AustinContext ctx, IQuery q, InputStream is, byte[] bytes) {
    
    // Exactly one source must be given: passing both or neither throws IllegalArgumentException
    // before any database work starts.
    if (bytes != null && is != null) {
        throw new java.lang.IllegalArgumentException ("can't specify both inputstream and byte[]!");
    } else if (bytes == null && is == null) {
        throw new java.lang.IllegalArgumentException ("can't specify both inputstream and byte[] as null!");
    }
    
    // local vars
    InputStream in;
    if (bytes != null) {
        in = new ByteArrayInputStream (bytes);
    } else {
        in = new BufferedInputStream (is);
    }

    // ensure the action is transactional
    boolean wasInTransaction = ctx.getDBContext().inTransaction();
    // Begins a transaction only when the caller has none, and then commits or rolls back that one
    // here; a caller's own transaction is never committed or rolled back by this method.
    try {
      if (!wasInTransaction) {
        // we aren't in a transaction and we need to be!
        ctx.getDBContext().useTransaction();
        logger.warn("Tried to save blob data outside of transaction!, will use transaction");
      }
      q.execute(new IRsProcessor() {

        // Runs on the query's result set; the select is expected to match exactly one row, which
        // locks that row's BLOB for writing inside the open transaction.
        public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
          if (rs.next()) {
            try {
              final BLOB blob = (BLOB) rs.getBlob(1);

              // Use the output stream
              OutputStream out = new GZIPOutputStream(blob.getBinaryOutputStream());

              // write to BLOB
              Utils.readFromWriteTo(in, out);

              // show compression for debugging
              if (logger.isDebugEnabled()) {
                // Only byte[] input has a known original length; for stream input the compression
                // figures are not logged.
                if (bytes != null) {
                    final int originalLength = bytes.length;
                    final long compressedLength = blob.length();
                    logger.debug("Size of serialized form BEFORE " + "GZIP compression = " + originalLength + " bytes");
                    logger.debug("Size of serialized form AFTER " + "GZIP compression = " + compressedLength + " bytes");
                    if (originalLength > 0) {
                        // Example: 1000 bytes compressed to 250 gives (1000 - 250) * 100 / 1000 =
                        // 75%. The zero check avoids dividing by zero for an empty array.
                        logger.debug("GZIP Percentage compression = " + ((originalLength - compressedLength) * 100) / originalLength + "%");
                    }
                }
              }
            } catch (IOException e) {
              throw new AustinException("failed to update blob", e);
            }

            // A second row means the query matched more than one record; throwing here makes the
            // outer catch roll back a transaction this method opened.
            if (rs.next()) {
              throw new AustinException("found more than one blob to update!");
            }
          } else {
            throw new AustinException("no blob to update!");
          }

          return null;
        }

      });
      // now commit changes
      if (!wasInTransaction) {
        ctx.getDBContext().commit();
      }
    } catch (Throwable e) {
      // something bad happened so rollback and throw exception
      if (!wasInTransaction) {
        ctx.getDBContext().rollback();
      }
      throw new AustinException("failed to update blob", e);
    }
  }
static Class classForName(String className) {
try {
return Class.forName(className);
} catch(ClassNotFoundException e) {
// Turns the checked ClassNotFoundException into an unchecked error so it can be used in the static
// field initializer above.
throw new NoClassDefFoundError(e.getMessage());
}
}}
