/*
 * Loads display rows for a page of access-mapping ids. The ids come from the search queries and
 * are held by an ArrayIdSource. fetchTrigoObjects asks the source for a range, runs one query over
 * the comma-joined ids and stores the rows in m_trigoObjectArray in id order. CatalogAccessConsole
 * then reads each row by the column constants.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.HashMap;
import java.util.Map;

public class CatalogAccessSet extends AbstractTrigoObjectSet {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // ---Column indices in a result row
    public static final int CMA_CAP_ID = 0;
    public static final int CONTAINER_ID = 1;
    public static final int CONTAINER_NAME = 2;
    public static final int ROL_ROLE_ID = 3;
    public static final int ROL_ROLE_NAME = 4;

    //Container type: 8 = catalog, 4 = hierarchy (category tree)
    private int m_iContainerType = 8;

    public CatalogAccessSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly, int iContainerType) throws AustinException {
        super();
        m_ctx = ctx;
        setReadOnly(bReadOnly);
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
        m_iContainerType = iContainerType;
    }

    /**
     * Populates the catalog access map with the passed in access ids
     * @param sDelimitedIds a parameter of type String
     * @return Map
     * @throws AustinException if any.
     */
    private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {
        // The query text comes from SQLConstJava for the container type and id list. Each result
        // row is a string array indexed by the constants above.
        IQuery query = new Query(m_ctx, SQLConstJava.getPopulateTrigoObjectMapQuery(m_iContainerType, sDelimitedIds), null);
        String[][] result = (String[][]) query.execute();
        Map catalogAccessMap = new HashMap();
        for (int i = 0; i < result.length; i++) {
            String[] data = result[i];
            // A null role name is replaced by "all_role", the same label the role-name search
            // matches for role id -1.
            if (data[ROL_ROLE_NAME] == null)
                data[ROL_ROLE_NAME] = "all_role";

            // Rows are keyed by the cap id string, so a second row with the same id replaces the
            // first.
            catalogAccessMap.put(data[CMA_CAP_ID], data);
        }
        return catalogAccessMap;
    }

    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
        Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);
        m_trigoObjectArray = new String[aIds.length][];
        for (int i = 0; i < aIds.length; i++) {
            // Looking up by aIds[i] + "" keeps the id source's order whatever order the query
            // returns. For example, ids 12 and 5 give the rows for "12" and then "5". An id with
            // no row stays null.
            m_trigoObjectArray[i] = (String[]) (idToTrigoObjectMap.get(aIds[i] + ""));
        }
        idToTrigoObjectMap = null;
    }

}
