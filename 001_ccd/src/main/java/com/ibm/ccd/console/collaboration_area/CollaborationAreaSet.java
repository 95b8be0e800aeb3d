package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

/**
 * A set of GenWflCoaCollaborationArea objects of the company fetched by id.
 */
public class CollaborationAreaSet extends AbstractTrigoObjectSet {

    /**
     * @param aTrigoObjectIds ids of the collaboration areas in the set
     * @param bReadOnly true if read-only access, false if read-write access
     */
    public CollaborationAreaSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) {
        m_ctx = ctx;
        this.setReadOnly(bReadOnly);
        // The ids are kept in the given order; fetched objects are placed back in that order.
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
    }

    /**
     * Fills m_trigoObjectArray with the collaboration areas of the range, indexed from 0. An id
     * with no collaboration area in the company leaves a null entry.
     */
    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        // Index i matches aIds[i]; an empty range gives an empty array.
        m_trigoObjectArray = new GenWflCoaCollaborationArea[aIds.length];
        for (int i = 0; i < aIds.length; i++) {
            // One lookup per id, limited to the company of the context, so an id of another
            // company leaves a null.
            m_trigoObjectArray[i] = GenWflCoaCollaborationAreaTable.getById(m_ctx, m_ctx.getCompanyId(), aIds[i]);
        }
    }
}
