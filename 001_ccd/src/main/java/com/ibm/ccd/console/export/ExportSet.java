/*
 * Loads export rows from TCTG_SYN_SYNDICATION for a fixed list of ids, one range at a time. The
 * constructor wraps the ids in an ArrayIdSource. fetchTrigoObjects takes a range of those ids,
 * runs one IN query scoped to the current company, and lays the returned objects out in the same
 * order as the ids.
 */
package com.ibm.ccd.console.export;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.Map;

/**
 * The ExportSet class.
 *
 *
 */
public class ExportSet extends AbstractTrigoObjectSet {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Constructor using trigoObjectIds.
     *
     * @param aTrigoObjectIds array of object IDs
     */
    public ExportSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly)
        throws AustinException {
        m_ctx = ctx;
        setReadOnly(bReadOnly);
        // The order of this array is the order of the loaded objects, because fetchTrigoObjects
        // fills its result by position.
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
    }

    private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {

        final String sQuery =
            "\n SELECT * "
                + "\n   FROM TCTG_SYN_SYNDICATION "
                + "\n  WHERE "
                + DelimitedStringTools.fixInStatementMaxExpression("SYN_SYNDICATION_ID IN", sDelimitedIds, false)
                + "\n"
                + "    AND SYN_COMPANY_ID = "
                + m_ctx.getCompanyId();
        IQuery query = new Query(m_ctx, sQuery, null);
        // The processor's result is used as a map from id to row; fetchTrigoObjects looks entries
        // up by the id's string form, so the keys must be string ids.
        return (Map) query.execute(new GenCtgSynSyndicationByIdProcessor());
    }

    /**
     * Populates a map of id to trigoObject given a range from the source
     * and processes it into m_trigoObjectArray in the order specified.
     *
     * @param iStart start
     * @param iEnd end
     */
    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        // For example, ids {7, 3, 12} become "7,3,12" for the IN list.
        final String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");

        Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);

        //allocate memory for the trigoObject array
        m_trigoObjectArray = null;
        m_trigoObjectArray = new GenCtgSynSyndication[aIds.length];
        // Filling by position restores the id order whatever order the rows came back in. An id
        // with no matching row, such as one from another company, leaves a null entry.
        for (int i = 0; i < aIds.length; i++) {
            m_trigoObjectArray[i] = (GenCtgSynSyndication) idToTrigoObjectMap.get(aIds[i] + "");
        }
        idToTrigoObjectMap = null;
    }
}
