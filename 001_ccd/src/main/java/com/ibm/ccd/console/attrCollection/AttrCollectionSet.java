/*
 * Supplies the row data behind the attribute collection console, one page at a time. The ID list
 * comes in through the constructor and is wrapped as an ArrayIdSource. For a range,
 * fetchTrigoObjects reads those IDs, loads ID, name and description rows into a map keyed by ID,
 * and fills m_trigoObjectArray in ID-list order.
 */
package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.HashMap;
import java.util.Map;

public class AttrCollectionSet extends AbstractTrigoObjectSet {
    public static final String copyright = "Licensed Material - Property of Acme " +
            ", 5724-I68. Copyright Acme Corp. 2000, 2007" +
            " - All Rights Reserved. US Government Users Restricted Rights" +
            " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
            " Contract with Acme Corp.";
    /**
     * Positions within each row array. They match the select order ATG_ID, ATG_NAME,
     * ATG_DESCRIPTION in populateTrigoObjectMap.
     */
    public static final int ATG_ID = 0;
    public static final int ATG_NAME = 1;
    public static final int ATG_DESCRIPTION = 2;

    public AttrCollectionSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) throws AustinException {
        m_ctx = ctx;//as parent.
        setReadOnly(bReadOnly);
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
    }

    private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {
        // The query selects every general collection of the company. Each row is then keyed by its
        // ID string, and a repeated ID keeps the last row.
        String sQuery = new StringBuffer().append(
                    "\n SELECT ATG_ID, ATG_NAME, ATG_DESCRIPTION")
                    .append(" \n   FROM TCTG_ATG_ATTR_GROUP")
                .append(" \n  WHERE ATG_COMPANY_ID = ").append(m_ctx.getCompanyId())
                .append("\n").append("    AND ATG_TYPE = '")
                .append(AttributeGroupTypeEnum.GENERAL_ENUM.db).append("'").toString();
        IQuery query = new Query(m_ctx, sQuery, null);
        String[][] result = (String[][])query.execute();
        Map dataMap = new HashMap();
        for (int i = 0; i < result.length; ++i) {
            String[] data = result[i];
            dataMap.put(data[ATG_ID], data);
        }
        return dataMap;
    }

    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
        Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);
        m_trigoObjectArray = new String[aIds.length][];
        for (int i = 0; i < aIds.length; i++) {
            // Lookup uses the decimal string of the ID, for example 42 becomes "42". An ID with no
            // matching row leaves a null entry at that position.
            m_trigoObjectArray[i] = (String[]) idToTrigoObjectMap.get("" + aIds[i]);
        }
        idToTrigoObjectMap = null;
    }
}
