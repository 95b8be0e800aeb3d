package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the single row of a result set and gunzips its binary column into the
 * given output stream. When a second column index is given, that column is read
 * first and the blob column is used only if it is null.
 *
 */
public class BlobProcessor implements IRsProcessor
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private OutputStream m_os;
    private int m_blob_fieldIdx;
    private int m_bit_varchar_fieldIdx;

    public BlobProcessor(int blob_fieldIdx, OutputStream os)
    {
        populateVariables(blob_fieldIdx, os);
    }

    /**
     * The two indexes must differ, because equal indexes are what mark the single-column mode in
     * process.
     */
    public BlobProcessor(int blob_fieldIdx, int bit_varchar_fieldIdx, OutputStream os)
    {
        if (blob_fieldIdx == bit_varchar_fieldIdx)
        {
            throw new AustinException("Invalid specification on Blob processor, index identical!");
        }
        populateVariables(blob_fieldIdx, os);
        m_bit_varchar_fieldIdx = bit_varchar_fieldIdx;
    }

    private void populateVariables(int blob_fieldIdx, OutputStream os)
    {
        m_blob_fieldIdx = blob_fieldIdx;
        // Setting both indexes to the same value selects the single-column path in process.
        m_bit_varchar_fieldIdx = blob_fieldIdx;
        m_os = os;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        boolean binaryNotDataFound = true;
        if (rs.next())
        {
            InputStream blobInputStream = null;
            // In single-column mode only the blob column is read; it is gunzipped when not null.
            if (m_blob_fieldIdx == m_bit_varchar_fieldIdx)
            {
                blobInputStream = rs.getBinaryStream(m_blob_fieldIdx);
                binaryNotDataFound = rs.wasNull();
            }
            else
            {
                // The second column wins when it is not null; the blob column is read only as a
                // fallback.
                blobInputStream = rs.getBinaryStream(m_bit_varchar_fieldIdx);
                binaryNotDataFound = rs.wasNull();
                if (binaryNotDataFound)
                {
                    blobInputStream = rs.getBinaryStream(m_blob_fieldIdx);
                    binaryNotDataFound = rs.wasNull();
                }
            }
            if (binaryNotDataFound)
            {
                // When no data is found nothing is written and the output stream reference is
                // dropped for this processor.
                m_os = null;
            }
            else
            {
                Utils.gunzipInputStream(blobInputStream, m_os);
            }
            // Exactly one row is expected; a second row is an error, raised after the first has
            // already been written.
            if (rs.next())
            {
                throw new AustinException("got more than one row with a blob!");
            }
        }
        else
        {
            throw new AustinException("didn't find a row with a blob");
        }
        return null;
    }
}
