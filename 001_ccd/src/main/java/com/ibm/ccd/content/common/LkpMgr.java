package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * LkpMgr is a simple interface to access <code>IMutableLookupTable</code>
 * objects.
 * 
 */
public class LkpMgr implements ILkpMgr, ISessionCacheMgr {

  public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. "
      + "Copyright Acme Works 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
      + "GSA ADP Schedule Contract with Acme Works.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/common/LkpMgr.java#1 $";

  private static final String cvsTagName = "$Name:  $";
  
  private static final Logger logger = Logger.getLogger(LkpMgr.class
      .getName());
  
  private AustinContext m_ctx;

  public void initContext(AustinContext ctx) {
    m_ctx = ctx;
  }

  public String getSessionCacheKey() {
    // When the security context has no username, "None Available" is used in its place.
    String username = StringUtils.checkString(m_ctx.getSecurityContext()
        .getUsername(), "None Available");
    // The identity hash code makes the key distinct for each LkpMgr instance, even when two
    // managers belong to the same user.
    int hCode = hashCode();
    return "LkpMgr: " + username + "[" + hCode + "]";
  }

  /**
   * Gets the lookup table identified by name and version ID
   * 
   * @param sLkpName
   * @param versionId
   * @return an <code>ILookupTable</code>
   * @throws AustinException if no lookup table has the name
   */
  public ILookupTable getByName(String sLkpName, int versionId)
      throws AustinException {

    return getTable(sLkpName, versionId);
  }

  /**
   * Gets the top version of the lookup table identified by name
   * 
   * @param name
   * @return an <code>ILookupTable</code>
   * @throws AustinException if no lookup table has the name
   */
  public ILookupTable getByName(String name) throws AustinException {

    return getByName(name, Const.MAX_VERSION);
  }

  /**
   * Gets the lookup table identified by id and version ID
   * 
   * @param sLkpId
   * @param versionId
   * @return an <code>ILookupTable</code>
   * @throws AustinException
   */
  public ILookupTable getById(int sLkpId, int versionId)
      throws AustinException {

    return getTable(sLkpId, versionId);
  }

  /**
   * Gets the top version of the lookup table identified by id
   * 
   * @param sLkpId
   * @return an <code>ILookupTable</code>
   * @throws AustinException
   */
  public ILookupTable getById(int sLkpId) throws AustinException {

    return getById(sLkpId, Const.MAX_VERSION);
  }

  /**
   * Gets the top version of the lookup table identified by name
   * 
   * @param sLkpName
   * @return an <code>IMutableLookupTable</code> or null if not found
   * @throws AustinException
   */
  public IMutableLookupTable getMutableByName(String sLkpName)
      throws AustinException {

    return getMutableTable(sLkpName);
  }

  /**
   * Gets the top version of the lookup table identified by id
   * 
   * @param lkpId
   * @return an <code>IMutableLookupTable</code> or null if not found
   * @throws AustinException
   */
  public IMutableLookupTable getMutableById(int lkpId) throws AustinException {

    return getMutableTable(lkpId);
  }

  /**
   * Gets a new <em>empty</em> lookup table of a particular spec and lookup key
   * type
   * 
   * @param sLkpName
   * @return an <code>IMutableLookupTable</code>
   * @throws AustinException
   */
  public IMutableLookupTable newLookupTable(String sLkpName, ISpec sSpec,
      String sLkpType) throws AustinException {

    if (sLkpName == null) {
      throw new IllegalArgumentException(
          "Got null as table name");
    }

    // The name check covers both catalogs and lookup tables, so a lookup table cannot reuse any
    // catalog name.
    if (exists(sLkpName)) {
      throw new AustinException(m_ctx.getMessage(
          ResourceList.CATALOG_ERROR_DUPLICATE_CATALOG_NAME).toString());
    }

    ICatalog ctg = m_ctx.getCatalogMgr().newCatalog();
    ctg.setName(sLkpName);
    ctg.setSpec(sSpec);
    ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,
        sLkpType);
    ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);

    // The catalog must be saved before the timestamp insert and before wrapping it, because
    // ctg.getId() is used after this call.
    ctg.toDB(0);

    // record a timestamp for the new lookup table
    MutableLookupTable.insertLkpTimestamp(m_ctx, ctg.getId());

    IMutableLookupTable lkp = new MutableLookupTable(m_ctx, ctg);
    return lkp;
  }

  /**
   * Returns <code>true</code> if a Catalog or Lookup Table exists with the
   * given name
   * 
   * @param lookupTableName
   * @return <code>true</code> if the name is already in use
   * @throws AustinException
   */
  public boolean exists(String lookupTableName) throws AustinException {
    int res = QueryExec.doesDuplicateNameExistForCatalogAndLookupTable(m_ctx,
        m_ctx.getCompanyId(), lookupTableName);
    return res > 0;
  }

  /**
   * Gets a mutable instance of the top version of the lookup table by id
   * 
   * @param tableId
   * @return an <code>IMutableLookupTable</code> or null if not found
   * @throws AustinException
   */
  private IMutableLookupTable getMutableTable(int tableId)
      throws AustinException {

    return fetchTableFromDb(tableId);
  }

  /**
   * Gets a mutable instance of the top version of the lookup table by name
   * 
   * @param sTableName
   * @return an <code>IMutableLookupTable</code> or null if not found
   * @throws AustinException
   */
  private IMutableLookupTable getMutableTable(String sTableName)
      throws AustinException {

    if (null == sTableName) {
      throw new IllegalArgumentException("Got null for sTableName argument");
    }

    return fetchTableFromDb(sTableName);
  }

  public ILookupTable getTable(int id, int verId) throws AustinException {
    return LookupTableCache.getInstance().get(m_ctx, id, verId);
  }

  public ILookupTable getTable(String name, int verId) throws AustinException {
    // The cache key joins the name and version with no separator, so "ab" with version 12 and
    // "ab1" with version 2 both give "LookUpTableab12".
    String cacheHandle = "LookUpTable" + name + verId;

    Integer iCtgId = (Integer) m_ctx.getSessionContext()
        .getFromShortTermCache(cacheHandle);

    // The short-term session cache maps a name and version to a catalog id, so repeated lookups
    // skip the name query; the table itself then comes from LookupTableCache.
    if (iCtgId == null) {

      ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByNameVersion(name, verId);
      // An unknown name throws, unlike the mutable getters, which return null.
      if (null == ctg) {
        throw new AustinException("Could not find lookup table with name: "
            + name);
      }
      iCtgId = new Integer(ctg.getId());

      m_ctx.getSessionContext().putInShortTermCache(cacheHandle, iCtgId);
    }
    // Lookup the given lookup table
    return getTable(iCtgId.intValue(), verId);
  }

  /**
   * Bypasses the cache and fetches the requested lookup table.
   * 
   * @param tableId
   * @return an <code>IMutableLookupTable</code> or null if not found
   * @throws AustinException
   */
  private IMutableLookupTable fetchTableFromDb(int tableId)
      throws AustinException {

    ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(tableId);
    return fetchTableFromDb(ctg);
  }

  /**
   * Bypasses the cache and fetches the requested lookup table.
   * 
   * @param tableName
   * @return an <code>IMutableLookupTable</code> or null if not found
   * @throws AustinException
   */
  private IMutableLookupTable fetchTableFromDb(String tableName)
      throws AustinException {

    ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(tableName);
    return fetchTableFromDb(ctg);
  }

  /**
   * Wraps the given catalog as a lookup table.
   * 
   * @param ctg
   * @return an <code>IMutableLookupTable</code> or null if the catalog is
   *         null or not a lookup table
   * @throws AustinException
   */
  private IMutableLookupTable fetchTableFromDb(ICatalog ctg)
      throws AustinException {

    String this_function = "LkpMgr::fetchTableFromDb()";

    // The perf iteration is ended only on normal return; an exception from isLookupTable or the
    // constructor leaves it open.
    m_ctx.getPerfLog().beginIteration(this_function);

    IMutableLookupTable lkp = null;

    // A catalog that is not a lookup table gives null instead of an error.
    if (null != ctg && ctg.isLookupTable()) {

      lkp = new MutableLookupTable(m_ctx, ctg);
    }
    m_ctx.getPerfLog().endIteration(this_function);
    return lkp;
  }
}
