package com.ibm.ccd.console.catalog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.DbContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A set of catalogs (ICatalog objects, at the version of the set) fetched by id. Each fetched
 * catalog is built with its attributes, read together with it, so no further query is needed to
 * show it.
 */
public class CatalogSet extends AbstractTrigoObjectSet {

    /**
     * @param aTrigoObjectIds ids of the catalogs in the set
     * @param bReadOnly true if read-only access, false if read-write access
     */
    public CatalogSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) {
        m_ctx = ctx;
        this.setReadOnly(bReadOnly);
        // The ids are kept in the given order; fetched objects are placed back in that order.
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
    }

    /**
     * Reads the catalog rows of the given ids of the company, keyed by catalog id as a String.
     * Ids of another company or of deleted catalogs have no entry.
     */
    private Map populateCatalogMap(int[] aIds) throws AustinException {
        // Keys are ids as Strings, matching the lookup in fetchTrigoObjects. A repeated id only
        // rewrites the same entry.
        Map idToCatalogMap = new HashMap();
        for (int i = 0; i < aIds.length; i++) {
            // Runs one query per id; an empty id array runs none and gives an empty map.
            IQuery query = m_ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYID,
                    new int[] { m_ctx.getCompanyId(), aIds[i] }, null);
            idToCatalogMap.putAll((Map) query.execute(new GetGenCtgByIdProcessor()));
        }
        return idToCatalogMap;
    }

    /**
     * Reads the attributes of the given catalogs at the version of the set, keyed by catalog id as
     * a String, each value an ArrayList of GenCtgCaaCatalogAttributes.
     */
    private Map populateCatalogAttributesMap(int[] aIds) throws AustinException {
        Map idToAttributesMap = new HashMap();
        for (int i = 0; i < aIds.length; i++) {
            IQuery query = m_ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYCATALOGVERSION,
                    new int[] { m_ctx.getCompanyId(), aIds[i], m_version_id, m_version_id }, null);
            idToAttributesMap.putAll((Map) query.execute(new GetGenCaaByCtgIdProcessor()));
        }
        return idToAttributesMap;
    }

    /**
     * Fetches the catalogs of the range, then fills m_trigoObjectArray with them, indexed from 0.
     * An id with no catalog leaves a null entry.
     */
    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        Map idToCatalogMap = populateCatalogMap(aIds);
        Map idToAttributesMap = populateCatalogAttributesMap(aIds);

        // Sized to the ids, so index i matches aIds[i]. Entries that are not set stay null.
        m_trigoObjectArray = new Catalog[aIds.length];
        for (int i = 0; i < aIds.length; i++) {
            // The String form of the id is the key both maps use, e.g. id 42 gives key "42".
            String key = aIds[i] + "";
            DbContainer catalog = (DbContainer) idToCatalogMap.get(key);
            if (catalog != null) {
                ArrayList alAttributes = (ArrayList) idToAttributesMap.get(key);
                // A catalog with no attribute rows gets an empty array, never null.
                GenCtgCaaCatalogAttributes[] aAttributes = (alAttributes == null)
                        ? new GenCtgCaaCatalogAttributes[0]
                        : (GenCtgCaaCatalogAttributes[]) alAttributes.toArray(new GenCtgCaaCatalogAttributes[alAttributes.size()]);
                // Each position gets its own Catalog, even when an id repeats.
                m_trigoObjectArray[i] = new Catalog(m_ctx, catalog, aAttributes, m_version_id);
            }
        }
    }
}
