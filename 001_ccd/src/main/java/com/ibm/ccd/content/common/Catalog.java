package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMap;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.gendb.GenCtgOrdOrderingTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLCommonConst;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents a Catalog.  Extends the AbstractContainer, Implements ICatalog.
 *
 *
 * <br>
 * Called methods:
 * <ul>
 * <li>AbstractContainer
 * <li>Checks
 * <li>AttrGroupDataGatherer
 * <li>CatalogDelete
 * <li>CatalogMgr
 * <li>AustinContext
 * <li>Assertion
 * <li>TypeConversionException
 * <li>DBTypeUtility
 * <li>AbstractSearchCriteria
 * <li>IQuery
 * <li>StringUtils
 * <li>CategorySpecAttrib
 * <li>SelectFromWhere
 * <li>ArrayList
 * <li>StringBuffer
 * <li>Logger
 * <li>DbEntry
 * <li>SQLConstJava
 * <li>AbstractContainer
 * <li>SessionContext
 * <li>Logger
 * <li>AustinException
 * <li>TestUtils
 * </ul>
 */
public class Catalog extends AbstractContainer implements ICatalog
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger( Catalog.class.getName() );



    /* category trees that belong to the catalog */
    ICategoryTree m_primary_category_tree;
    ArrayList m_category_tree_list;
    /* the added and removed category trees, tracked so that toDB can update
    the item category map rows for them when the catalog is saved */
    HashSet m_addedCtrs;
    HashSet m_removedCtrs;
    /* set when the category tree list has changed since the catalog was loaded */
    boolean m_needToUpdateCtr = false;
    /* the linked Catalogs map organized by linking node_ids */
    HashMap m_hmNodeIdToCtgObj;
    /* the linked cgm rows organized by the linking node_ids */
    HashMap m_hmNodeIdToGenCgm;
    /* the linked Catalogs map organized by linked catalog names */
    HashMap m_hmCtgNameToCtgObj;
    /* the linked Catalogs map organized by linked catalog ids */
    HashMap m_hmCtgIdToCtgObj;
    /* map between catalog category tree objects and their ordering info */
    HashMap m_hmCtrToOrdering;

    boolean m_mergeInDbDuringAggregation = true;

    Script m_cachedEntryBuildScript = null;
    String m_cachedEntryBuildScriptName = null;
    Boolean m_cachedIsCollab = null;
    HashMap m_cachedCategorySpecMapping = null;


    public static String getNameById(AustinContext ctx, int i_id)
    throws AustinException {
        DbContainer gen = GenCtgCtgCatalogTable.getById(ctx, ctx.getCompanyId(), i_id);
        if (gen != null) {
            return gen.getName();
        } else {
            return null;
        }
    }

    public static int getIdByName(AustinContext ctx, String i_name)
    throws AustinException {
        DbContainer gen = GenCtgCtgCatalogTable.getByName(ctx, ctx.getCompanyId(), i_name);
        if (gen != null) {
            return gen.getId();
        } else {
            return -1;
        }
    }



    /**
     * Constructs a default empty object.  When someone needs a db catalog
     * but doesn't know which one just yet we wants to instantiate an empty one.
     * @param ctx AustinContext
     */
    public Catalog(AustinContext ctx) {
        super( new AttrGroupDataGatherer(ctx) );
        _init(ctx);
        m_dbContainer = new DbContainer(
            m_ctx.getCompanyId(),
            Checks.checkCatalogId(null),
            "-1",
            CatalogTypeEnum.CATALOG_ENUM.db,
            m_ctx.getSecurityContext().getDefaultObjectGroupId() );
    }



    /**
    * Returns a catalog object loaded with its most recent attributes (stored
    * in caa rows whose next_version_id value is 999999999).
    */
    public Catalog(AustinContext ctx, DbContainer gen)
    throws AustinException {
        this(ctx, gen, Const.MAX_VERSION);
    }



    /**
     * Constructor that loads the catalog attributes of the given version
     * @param ctx
     * @param gen
     * @param version_id
     * @throws AustinException
     */
    public Catalog(AustinContext ctx, DbContainer gen, int version_id)
    throws AustinException {
        super( new AttrGroupDataGatherer(ctx) );
        _init(ctx);
        Assertion.failIfNot(
            gen != null,
            ctx,
            ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND,
            new Object[] {
                "",
                ""+ctx.getCompanyId(),
                ""+version_id
            }
        );
        //
        // can't use setVersionId since m_dbContainer isn't set yet and
        // it needs it to do the DB query
        //
        m_browsing_version = version_id;
        getAttributesFromDb(gen);
    }



    /**
     * Overrides superclass method to indicate an instance of this subclass.
     * @return the enumeration value, from ContainerTypeEnum,
     * that indicates the ICatalog subclass.
     */
    public ContainerTypeEnum getContainerType() {
        return ContainerTypeEnum.CATALOG_ENUM;
    }



    public void getAttributesFromDb(DbContainer cnt, int version_id)
    throws AustinException {
        m_browsing_version = version_id;
        getAttributesFromDb(cnt);
    }



    /**
    * Catalog constructor that doesn't query the db.  instead the attribute
    * values are passed in to populate the catalog's m_attributes member
    */
    public Catalog(AustinContext ctx, DbContainer cnt, GenCtgCaaCatalogAttributes[] genCAAs, int version_id)
    throws AustinException {
        super( new AttrGroupDataGatherer(ctx) );
        Assertion.failIfNot(
            cnt != null,
            ctx,
            ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND,
            new Object[] {
                "",
                ""+ctx.getCompanyId()
            }
        );
        _init(ctx);
        m_dbContainer = cnt;
        m_browsing_version = version_id;
        populateUsingGenCAAs(genCAAs);
    }



    protected void _init(AustinContext ctx) {
        super._init(ctx);
        MemoryMonitor.getAustinCounter().increment(Catalog.class.getName());
    }



    /**
     * sets the object's attributes to the browsed version of the ones stored in
     * the db
     * @param ctg DbContainer object for the catalog.  contains the
     * catalog name and catalog id.  without this we can't get the ctg attrib
     */
    public void getAttributesFromDb(DbContainer ctg)
    throws AustinException {
        /*
         * note that the name is not reloaded here; it is taken from the
         * container object passed in
         */
        m_dbContainer = ctg;
        m_attributes = new HashMap();
		GenCtgCaaCatalogAttributes[] res =
            GenCtgCaaCatalogAttributesTable.getByCatalogVersion(
                m_ctx,
                ctg.getCompanyId(),
                ctg.getId(),
                getVersionId(),
                getVersionId()
            );

        populateUsingGenCAAs(res);
    }



    /**
    * Since we have two methods that allow the setting of m_attributes.  This is
    * a helper method used by the multiple constructors.
    * @param genCAAs GenCtgCaaCatalogAttributes[] the array of catalog attributes
    * that will be used to populate this object's m_attributes member.
    */
    private void populateUsingGenCAAs(GenCtgCaaCatalogAttributes[] genCAAs)
    throws AustinException {
		for (int i=0; i < genCAAs.length; i++) {
            addToAttributeValues(
                genCAAs[i].getName(),
                genCAAs[i].getValue()
            );
		}
        /* lazy initialization */
        /* category trees */
        m_primary_category_tree = null;
        m_category_tree_list = null;
        m_addedCtrs = null;
        m_removedCtrs = null;
        m_needToUpdateCtr = false;
        /* linked catalogs */
        m_hmNodeIdToGenCgm = null;
        m_hmNodeIdToCtgObj = null;
        m_hmCtgIdToCtgObj = null;
        m_hmCtgNameToCtgObj = null;
        /* catalog ordering info */
        m_hmCtrToOrdering = null;
    }



	/**
	 * saves the catalog in one of two modes.  with operation 0 the catalog
	 * is inserted into the ctg table together with its attributes and
	 * linked catalogs.  with operation 2 the catalog row is updated and its
	 * attributes, linked catalogs and category tree changes are saved under
	 * the current version.  other values do nothing.
     * @param operation 0 (insert) or 2 (update)
	 * @exception AustinException if the db is unreachable
	 * @return void
	 */
	public void toDB(int operation)
	throws AustinException {
		Object res;
        int current_version = getCurrentVersion();
        if (0 == operation) {
            // A non-null result means the name is taken; the assertion below stops the insert
            // before any row is written.
            res = m_ctx.getCatalogMgr().getCatalogByName(getName());
            /* a catalog with the same name already exists */
            Assertion.failIfNot(
                res == null,
                m_ctx,
                ResourceList.CATALOG_ERROR_DUPLICATE_CATALOG_NAME, null );
            // The id comes from the sequence before insertAll, so getId() used by insertAttributes
            // and insertLinkedCatalogs below refers to the new row.
            m_dbContainer.setId( GenCtgCtgCatalogTable.getSequence(m_ctx) );
            GenCtgCtgCatalogTable.insertAll(m_ctx, m_dbContainer);
            /* spec_id is a required attribute */
            if (null == getAttributeValue(
                    ContainerAttributeEnum.SPEC_ID_ENUM.db ) &&
                getCatalogTypeEnum() != CatalogTypeEnum.ORGANIZATION_ENUM) {
                // don't allow catalogs without a spec
                throw new AustinException("Could not save catalog because it does not have a spec!");
            }
            // The spec check runs after the catalog row is inserted, so a missing spec leaves that
            // row in place unless the caller rolls back; attributes and links are only written
            // once the check passes.
            insertAttributes(current_version);
            insertLinkedCatalogs(current_version);
            m_ctx.getCatalogMgr().insertNewVersion(
                this,
                CtgVersionEnum.FIRST_VERSION_ENUM.db,
                CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx) ).getId();
            /* initialize the lock for the new catalog */
            m_ctx.getLockMgr().initForEntity(
                LockObjectEnum.CATALOG_ENUM,
                getId(),
                false );
        } else if (2 == operation) {
            /* make sure that the version being updated is the latest version */
            Assertion.failIfNot(
                isLatest(),
                m_ctx,
                ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null );
            // A failure here is only logged, so the attribute and link rows below are still
            // rewritten even when the name or object group update did not reach the db.
            try {
                GenCtgCtgCatalogTable.updCtgNameObgById(
                    m_ctx,
                    m_dbContainer );
            } catch (Exception e) {
                logger.error( "error on updating ctg "+e );
            }
            // delete current caa row
            GenCtgCaaCatalogAttributesTable.delByCatalogVersion(
                m_ctx,
                getCompanyId(),
                getId(),
                current_version,
                Const.MAX_VERSION );
            // update next version id of old entries
            QueryExec.updateCaaNextVersion(
                m_ctx,
                current_version - 1 , // new value
                getCompanyId(),
                getId(),
                Const.MAX_VERSION // current value
            );
            // insert new row with current version id
            insertAttributes(current_version);
            // Linked catalogs must be loaded before the cgm rows are deleted, otherwise
            // insertLinkedCatalogs would reload them from rows that no longer exist.
            if (null == m_hmCtgIdToCtgObj) {
                getLinkedCatalogsFromDb();
            }
            // delete current cgm row
            GenCtgCgmCatalogCatalogMapTable.delBySrcCtgVersion(
                m_ctx,
                getCompanyId(),
                getId(),
                current_version,
                Const.MAX_VERSION );
            // Same closing step as for caa rows: open cgm rows get next_version_id current_version
            // - 1 before the new set is inserted.
            QueryExec.updateCgmNextVersion(
                m_ctx,
                current_version - 1, // new value
                getCompanyId(),
                getId(),
                Const.MAX_VERSION // current value
            );
            insertLinkedCatalogs(current_version);
            /* add newly added category trees and remove removed category trees */
            if (m_needToUpdateCtr) {
                /* delete removed category trees */
                if (null != m_removedCtrs) {
                    Iterator i = m_removedCtrs.iterator();
                    Integer ctrId;
                    while (i.hasNext()) {
                        ctrId = (Integer)i.next();
                        ItemCategoryMapDb.deleteByCategoryTreeIdCatalogId(
                            m_ctx,
                            ctrId,
                            getId(),
                            current_version );
                    }
                }
                /* insert added category trees */
                if (null != m_addedCtrs) {
                    Iterator i = m_addedCtrs.iterator();
                    Integer ctrId;
                    String sql;
                    while (i.hasNext()) {
                        ctrId = (Integer)i.next();
                        // Each added tree gets a map row with -3 in the item slot, open from the
                        // current version to MAX_VERSION.
                        sql = SQLCommonConst.getInsertIcmItmCatMapStr(
                            ctrId,
                            -3,
                            current_version,
                            Const.MAX_VERSION,
                            getCompanyId(),
                            getId() );
                        m_ctx.getDBContext().executeUpdate(sql);
                    }
                }
                m_removedCtrs = null;
                m_addedCtrs = null;
            }
        }
    }



    public boolean deleteCatalog() throws AustinException
    {
        CatalogDelete ctgdel = new CatalogDelete();
        HashMap args = new HashMap();
        args.put("catalog_id", ""+getId());
        return ctgdel.execute(m_ctx, args);
    }



    private void insertAttributes(int current_version)
    throws AustinException {
        String attr_name;
        // Every value of a multi-valued attribute becomes its own caa row with the same name, open
        // from current_version to 999999999.
        ArrayList attr_list;
        GenCtgCaaCatalogAttributes attr;
        Iterator i = getAttributes().keySet().iterator();
        while (i.hasNext()) {
            attr_name = (String)i.next();
            attr_list = (ArrayList)getAttributes().get(attr_name);
            if (null != attr_list) {
                for (int j = 0; j < attr_list.size(); j++) {
                    attr = new GenCtgCaaCatalogAttributes(
                        getCompanyId(),
                        getId(),
                        attr_name,
                        (String)attr_list.get(j),
                        current_version,
                        Const.MAX_VERSION
                    );
                    GenCtgCaaCatalogAttributesTable.insert(
                        m_ctx,
                        attr
                    );
                }
            }
        }

    }



    private void insertLinkedCatalogs(int current_version)
    throws AustinException {
        if (null == m_hmCtgIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        // Every cgm row in the map is restamped as open from current_version on, including rows
        // loaded from the db, so the closed copies and the new copies both exist.
        Iterator i = m_hmNodeIdToGenCgm.keySet().iterator();
        String nodeId;
        GenCtgCgmCatalogCatalogMap cgm;
        while (i.hasNext()) {
            nodeId = (String)i.next();
            cgm = (GenCtgCgmCatalogCatalogMap)m_hmNodeIdToGenCgm.get(nodeId);
            cgm.setVersionId(current_version);
            cgm.setNextVersionId(Const.MAX_VERSION);
            GenCtgCgmCatalogCatalogMapTable.insert(m_ctx, cgm);
        }
    }



	/**
	 * returns the primary category tree of the catalog
     * @exception AustinException if the db is unreachable
	 * @return ICategoryTree
	 */
    public ICategoryTree getPrimaryCategoryTree()
    throws AustinException {
        // The tree is loaded once and cached; setPrimaryCategoryTree replaces the cache directly.
        if (null == m_primary_category_tree) {
            /*
             * for a lookup table return a new empty category tree instead of
             * failing, since items of a lookup table never appear on a
             * category tree.
             */
            if (isLookupTable()) {
                m_primary_category_tree = m_ctx.getCatalogMgr().newCategoryTree();
            } else  if (null == getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)) {
                Assertion.failIfNot(
                    false,
                    m_ctx,
                    ResourceList.CATALOG_ERROR_CATEGORY_TREE_NOT_FOUND,
                    new Object[]{ getId()+"" } );
            } else {
            	m_primary_category_tree =
                    m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(
                        Checks.checkCategoryTreeId(getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)),
                        getVersionId() );
            }
        }
        return m_primary_category_tree;
    }



    public int getPrimaryCategoryTreeId()
    throws AustinException {
    	return Checks.checkCategoryTreeId(getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db));
    }



    /**
    * browsing_version: if browsing the latest version of a catalog, this should be
    * set to 999999999.  if browsing a non-latest version, it
    * should be set to the version id in question.  the attributes are
    * reloaded if the version changes.
    * @param version_id the version in question
    */
    void setVersionId(int version_id)
    throws AustinException {
		// Attributes are reloaded only when the version really changes, and the reload also resets
		// all lazy tree and link caches.
		if (m_browsing_version != version_id) {
            getAttributesFromDb(m_dbContainer, version_id);
		}
	}



	/**
	 * switches the catalog to browse its latest version
	 * @return void
     @exception AustinException if the db is unreachable
	 */
	public void setLatestVersion()
	throws AustinException {
		setVersionId(Const.MAX_VERSION);
	}



    /**
    * add the category tree if it's not already in it
    * @param ctr ICategoryTree object to be added to the catalog
    */
    public void addToCategoryTreeList(ICategoryTree ctr) {
        ArrayList al = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
        if (null == al) {
            getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, al = new ArrayList() );
        }
        // Ids are kept as strings in the attribute list, so the check compares the string form of
        // the tree id.
        if ( !al.contains("" + ctr.getId() ) ) {
            m_category_tree_list = null;
            addToAttributeValues(
                CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
                ""+ctr.getId()
            );
            m_needToUpdateCtr = true;
            // The added id is recorded so that toDB inserts its category map row; it is not
            // removed from m_removedCtrs if it was removed earlier.
            if (null == m_addedCtrs) {
                m_addedCtrs = new HashSet();
            }
            m_addedCtrs.add( new Integer( ctr.getId() ) );
        }
    }



    /**
    * removes the category tree from the catalog if it belongs to it and is
    * not the primary category tree.
    * @param ctr the category tree to remove
    * @return void
    @exception AustinException if the db is unreachable
    */
    public void removeFromCategoryTreeList(ICategoryTree ctr)
    throws AustinException {
        ArrayList al = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
        if (null == al) {
            getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, al = new ArrayList() );
        }
        // The primary tree is never removed; this assumes a primary tree id is set, since its
        // value is compared directly.
        if (    al.contains( ctr.getId()+"" ) &&
                !getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db).equals(""+ctr.getId()) ) {
            al.remove( al.indexOf( ctr.getId()+"" ) );
            m_category_tree_list = null;
            m_needToUpdateCtr = true;
            if (null == m_removedCtrs) {
                m_removedCtrs = new HashSet();
            }
            m_removedCtrs.add( new Integer( ctr.getId() ) );
        }
    }



    public IItemSet getItemSet(boolean read_only)
    throws AustinException {
        return new ItemSet(m_ctx, this, read_only);
    }



    /**
    * <p> Retrieve an Item set for the given entries in the container
    * </p>
    *
    * @param entry_ids
    * @return Returns an IEntrySet
    * @throws AustinException
    */
    public IEntrySet getEntrySet(int[] entry_ids)
    throws AustinException {  
        return new ItemSet( getContext(),
                            this,
                            entry_ids,
                            false);
    }
    
    
    
    /**
    * <p> Retrieve an Item set for the entire container
    * </p>
    *
    * @return Returns an IEntrySet
    * @throws AustinException
    */
    public IEntrySet getEntrySet()
    throws AustinException {  
        return  getItemSet(false);
    }



	/**
	 * returns an item represented by item_id in the catalog
     * @param itemId
	 * @exception AustinException if the db is unreachable or itemId is nonexistent
	 */
	public IItem getItemById(int itemId)
            throws AustinException {
        IItem item = null;
        item = Item.getByIdVersion(m_ctx, this, itemId,getVersionId());
        return item;
	}



    public IEntry getEntryByPrimaryKey(String primaryKey)
    throws AustinException {
        String convertedPrimaryKey = convertPrimaryKeyStringForDB(primaryKey);
        return Item.getByPrimaryKeyVersion(m_ctx, this, convertedPrimaryKey, getVersionId());
    }



    /**
     * Overridden version of AbstractContainer method included item specific behavior.
     * @param node_path String
     * @param sSearchValue String
     * @param readOnly boolean
     * @return IItemSet, or null if no item matches
     */
    public IItemSet getItemSetByAttributeValue(String node_path, String sSearchValue, boolean readOnly)
            throws AustinException {
        INode node = getSpec().getINode(node_path);

        if (null == node) {
            throw new AustinException("Attribute [" + node_path + "] not found.");
        }
        if (!node.isIndexed()) {
            throw new AustinException("Attribute [" + node_path + "] is not indexed.");
        }
        BasicTypeEnum basicType = node.getBasicType();
        String sColumnName = DBTypeUtility.getColumnNameForType(DBTypeUtility.getDbTypeForBasicType(basicType));
        DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(basicType);
        boolean bUseEquals;
        String s;

        // Types NUMBER and INTEGER match exactly, type VARCHAR2 compares upper-cased text, and type
        // DATE turns the search text into a date in the user's locale and compares its millisecond
        // value; any other type is rejected.
        switch (dbType.num) {
        case DbTypeEnum.NUMBER:
        case DbTypeEnum.INTEGER:
            s = (null == sSearchValue) ? null : StringUtils.escapeSqlExact(sSearchValue);
            bUseEquals = true;
            break;

        case DbTypeEnum.VARCHAR2:
            s = (null == sSearchValue) ? null : StringUtils.escapeSqlExact(StringUtils.toSqlUpperCase(sSearchValue));
            bUseEquals = false;
            sColumnName = "upper(" + sColumnName + ")";
            break;

        case DbTypeEnum.DATE:
            if (null != sSearchValue) {
                Date d = (Date)null;
                try {
                    d = (Date)DBTypeUtility.convertStringToValueWithBasicTypeEnum(
                            sSearchValue, basicType, m_ctx.getLocaleContext().getLocale());
                    s = "" + d.getTime();
                } catch (TypeConversionException e) {
                    throw new AustinException(e);
                }
            } else {
                s = null;
            }
            bUseEquals = true;
            break;

        default:
            throw new AustinException("Invlid db type: " + dbType.num);
        }
        // A null or empty search value becomes an EMPTY predicate rather than an equality test.
        SearchPredicateEnum searchPredicateEnum =
                (null == s || 0 == s.length()) ? SearchPredicateEnum.EMPTY_ENUM : SearchPredicateEnum.EQ_ENUM;
        String sSqlForCondition =
                AbstractSearchCriteria.getSQLForCondition(searchPredicateEnum.num, s, false, bUseEquals);
        String sQuery;
        // A primary key with a case-insensitive type is searched in the item table on the
        // upper-cased key, using only the latest rows (MAX_VERSION) whatever version is being
        // browsed.
        if (node.isPrimaryKey() && ! bUseEquals) {
            sQuery =
                    "select itm_id from tctg_itm_item \n" +
                    " where itm_company_id = " + getCompanyId() + "\n" +
                    "   and itm_container_id = " + getId() + "\n" +
                    "   and itm_version_id <= " + Const.MAX_VERSION + "\n" +
                    "   and itm_next_version_id >= " + Const.MAX_VERSION + "\n" +
                    "   and upper(itm_primary_key) " + sSqlForCondition;
        } else {
            sQuery =
                    "\nselect distinct ita_item_id \n" +
                    "  from tctg_ita_item_attributes \n" +
                    " where ita_company_id = " + getCompanyId() + "\n" +
                    "   and ita_catalog_id = " + getId() + "\n" +
                    "   and ita_node_id = " + node.getId() + "\n" +
                    "   and ita_version_id <= " + getVersionId() + "\n" +
                    "   and ita_next_version_id >= " + getVersionId() + "\n" +
                    "   and " + sColumnName + " " + sSqlForCondition;
        }
        String[][] res = m_ctx.getDBContext().executeQuery(sQuery);
        /* return null instead of failing when nothing matches */
        if (null == res || res.length <= 0) {
            return null;
        }
        return new ItemSet(m_ctx, this, res, readOnly);
    }



    /**
     * get a list of all category trees referenced by that catalog
     * @return ArrayList list with category tree ids
     * @throws AustinException
     */
    public ArrayList getCategoryTreeListIds()
    throws AustinException {
        return getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
    }



    public ArrayList getCategoryTreeList()
    throws AustinException {
        return getCategoryTreeList(false);
    }



    /**
    * returns an ArrayList of ICategoryTrees.  the first category tree is the primary
    * if it is in the list.  the secondaries follow in the order of the catalog's
    * category tree id attribute.  calling method must check to make sure that there is at least
    * one category tree.  there may be none if catalog is a pure lookup table_name.
    * @param bExcludeLocationHierarchies if true any hierarchies that are configured
    *                                    to be location hierarchies are not returned;
    *                                    if false these hierarchies are returned, too
    * @return ArrayList array list of ICategoryTree
    */
    public ArrayList getCategoryTreeList(boolean bExcludeLocationHierarchies)
    throws AustinException {
        if (null == m_category_tree_list || bExcludeLocationHierarchies) {
            ArrayList al = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
            if (null == al) {
                getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, al = new ArrayList() );
            }
			
            // The location hierarchy ids are removed from a copy of the attribute list, and the
            // filtered result is not cached.
            if (bExcludeLocationHierarchies) {
                al = new ArrayList(al);
                RelationContainer[] aRelationContainers = getRelationContainers();
                for (int i = 0; i < aRelationContainers.length; i++) {
                    al.remove(aRelationContainers[i].getHierarchy().getId() + "");
                }
            }
            // The primary tree goes first when it is in the list; the other trees keep their
            // attribute order.
            int indexOfPrimary =
            	al.indexOf( getAttributeValue(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db) );
            ArrayList returnTree = new ArrayList();
            if (indexOfPrimary != -1) {
                returnTree.add( getPrimaryCategoryTree() );
            }
            for (int i = 0; i < al.size(); i++) {
                if ( i != indexOfPrimary ) {
                    returnTree.add(
                    	m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(
                        	Checks.checkCategoryTreeId((String)al.get(i)),
                        	getVersionId() )
					);
                }
            }
            if (bExcludeLocationHierarchies) {
                return returnTree;
            }
            m_category_tree_list = returnTree;
        }
        return m_category_tree_list;
    }




    public String[][] getCategoryTreeListIdsAndNamesOrderedByName()
    throws AustinException {
        ArrayList alIds = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
        if (null == alIds) {
            getAttributes().put(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, alIds = new ArrayList() );
        }
        String[][] res = null;
        String ids = StringUtils.getCommaSeperatedList(alIds);
        // With no tree ids no query runs and null is returned.
        if ( null != ids && ids.trim().length() > 0 ) {
            String sql =
                " SELECT ctr_id, ctr_name\n"
                +" FROM tctg_ctr_category_tree\n"
                +" WHERE ctr_id IN ("
                +ids
                +")\n"
                +" ORDER BY ctr_name\n";
            res = m_ctx.getDBContext().executeQuery(sql);
        }
        return res;
    }



    /**
    * returns a category tree indicated by ctr_id.  returns null if that category
    * tree isn't part of this catalog.
    * @param ctr_id int category tree id to search for in list
    * @return ICategoryTree category tree object
    */
    public ICategoryTree getCategoryTree(int ctr_id)
    throws AustinException {
        for (int i = 0; i < getCategoryTreeList().size(); i++) {
            if (ctr_id == ((ICategoryTree)getCategoryTreeList().get(i)).getId()) {
                return (ICategoryTree)getCategoryTreeList().get(i);
            }
        }
        return null;
    }



	/**
	 * sets the name of the entry build script of this container
	 */
    public void setEntryBuildScript(String sScriptName) {
        setAttributeValue( ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db,
                           sScriptName );
    }



    public String getEntryBuildScriptName()
    throws AustinException {
        if (null == m_cachedEntryBuildScriptName) {
            m_cachedEntryBuildScriptName =
                getAttributeValue(
                    ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);            
        }
        return m_cachedEntryBuildScriptName;
    }

	
    
    public Script getEntryBuildScript() throws AustinException {
        if (null == m_cachedEntryBuildScript) {
            m_cachedEntryBuildScript =
                getScript(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM);
        }
        
        return m_cachedEntryBuildScript;
    }



    /**
     * Retrieve all of the indentifiers of the available scripts for the
     * container instance, taken from the catalog scripts directory of the
     * doc store and filtered for this container.
     *
     * @return List of script identifiers.
     */
    public String[] getScriptNames() throws AustinException {
        return
            filterScriptPathsForThisContainer(
                m_ctx.getDocStoreMgr().getSubTree(
                    DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str
                )
            );
    }



    /**
     * DirectoriesEnum object that indicates the folder in the company doc store
     * that comprises the root directory for the business object's script subfolder,
     * in this case DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM
     *
     * @return enumeration entry for this container type
     */
    protected DirectoriesEnum getDirectoriesEnum() {
        return DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM;
    }



    protected int getScriptRetrievalError() {
        return ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATALOG;
    }



    public String getEntryCollabInfoByPrimaryKey(String primaryKey) {
        String collabInfo = null;
        DbEntry row = GenCtgItmItemTable.getByPrimaryKeyVersion(
            m_ctx,
            m_ctx.getCompanyId(),
            getId(),
            primaryKey,
            getVersionId(),
            getVersionId());
        if (null != row) {
            collabInfo = row.getCollabInfo();
        }
        return collabInfo;
    }



    protected DocAttrsEnum getDocAttrsEnum() {
        return DocAttrsEnum.CATALOG_ID_ENUM;
    }


	public int getId()
	{
		return m_dbContainer.getId();
	}



	public ScriptContextEnum getScriptContextType()
	{
		return ScriptContextEnum.CURRENT_CATALOG_ENUM;
	}

    public String getName() {
        return m_dbContainer.getName();
    }



    /**
     * retrieves the catalog type db value from the container object.
     * @return the type db value as a string
     */
    private String getCatalogType() {
        return m_dbContainer.getType();
    }

    public CatalogTypeEnum getCatalogTypeEnum() {
        return CatalogTypeEnum.getEnumFromDbName(m_dbContainer.getType());
    }

    public SessionBeanEnum getTypeEnum() {
        return SessionBeanEnum.CTG_ENUM;
    }

    public int getVersionId() {
        return m_browsing_version;
    }

    /**
    * A catalog object keeps a bunch of attributes of multiple enums.  this
    * function returns only the script, display and core attribute group
    * attributes, which are the ones shown to the user.
    */
    public HashMap getUserVisibleAttributes() {
        HashMap hm = getAttributes();
        HashMap hmRes = new HashMap();
        if (null != hm) {
            Iterator i = hm.keySet().iterator();
            String key;
            while (i.hasNext()) {
                key = (String)i.next();
                if (    key.equals( ContainerAttributeEnum.SCRIPT_NAME_ENUM.db )
                    ||  key.equals( ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db )
                    ||  key.equals( ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db )
                    ||  key.equals( ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db )
                    ||  key.equals( ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db )
                    ||  key.equals( ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db )
                    ||  key.equals( ContainerAttributeEnum.SCRIPT_RESTRICT_LOCALES_ENUM.db ) ) {
                    hmRes.put(
                        key,
                        hm.get( key )
                    );
                }
            }
        }
        return hmRes;
    }



    public boolean isCatalog()
    throws AustinException {
        return CatalogTypeEnum.CATALOG_ENUM.db.equals(getCatalogType());
    }



    public boolean isLookupTable()
    throws AustinException {
        return CatalogTypeEnum.LOOKUP_TABLE_ENUM.db.equals(getCatalogType());
    }

    public boolean isCollaborationArea()
	{
		if ( null == m_cachedIsCollab )
		{
			m_cachedIsCollab =
				new Boolean(
					CatalogTypeEnum.COLLABORATION_AREA_ENUM.db.equals(getCatalogType())
				);
		}
        return m_cachedIsCollab.booleanValue();
    }



    public boolean isLocked()
    throws AustinException {
        return m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATALOG_ENUM, getId());
    }



    public LockObjectEnum getLockEntityType()
	{
		return LockObjectEnum.ITEM_ENUM;
	}



    public void setName(String name)
    throws AustinException {
      /* reject names with characters that are not allowed */
      if ( !StringUtils.checkValidChars(name) ) {
        throw new AustinException(  m_ctx.getMessage(
                                                    ResourceList.GENERIC_ERROR_INVALID_NAME,
                                                    new String[] {
                                                    "catalog",
                                                    "[]{}:\\\\/\"'#@<>,*|"
                                                    } )  );
      }
      m_dbContainer.setName(name);
    }



    public boolean getOrdered()
    throws AustinException {
        // Boolean(String) is true only for "true" ignoring case, so a missing attribute gives
        // false; bol is never null.
        Boolean bol = new Boolean( getAttributeValue(CatalogAttributeEnum.ORDERED_ENUM.db) );
        if (null != bol) {
            return bol.booleanValue();
        }
        return false;
    }



    /**
    * this just retrieves the general ordering row.  if placements were never
    * updated and we need a place to hold the generated ordering values, gotta
    * catch the null return result
    * @param ctr ICategoryTree
    * @return GenCtgOrdOrdering
    */
    public GenCtgOrdOrdering getOrdering(ICategoryTree ctr)
    throws AustinException {
        GenCtgOrdOrdering ord = null;
        if (getOrdered()) {
            if (null == m_hmCtrToOrdering) {
                m_hmCtrToOrdering = new HashMap();
            }
            ord = (GenCtgOrdOrdering)m_hmCtrToOrdering.get( "" + ctr.getId() );
            if ( null == ord ) {
                ord = GenCtgOrdOrderingTable.getByCatalogAndCategoryTree(
                    m_ctx,
                    m_ctx.getCompanyId(),
                    getId(),
                    ctr.getId() );
                if ( ord == null ) {
                    // Only the latest version may create an ordering row; an older version with no
                    // row gets null.
                    if (!isLatest()) {
                        return null;
                    }
                    // A new ordering row is inserted at once, outside toDB, and cached by tree id.
                    ord = new GenCtgOrdOrdering(
                        m_ctx.getCompanyId(),
                        GenCtgOrdOrderingTable.getSequence(m_ctx),
                        "Catalog::" + getName()
                      + ";CategoryTree::" + ctr.getName() + ";",
                        getId(),
                        ctr.getId() );
                    GenCtgOrdOrderingTable.insertAll(m_ctx, ord);
                }
                m_hmCtrToOrdering.put(""+ctr.getId(), ord );
            }
        }
        return ord;
    }



    public void setOrdered(boolean orderOrNot)
    throws AustinException {
        setAttributeValue( CatalogAttributeEnum.ORDERED_ENUM.db, orderOrNot+"" );
    }



    public void setCatalogType( String type )
    throws AustinException {
        if (    !type.equals( CatalogTypeEnum.CATALOG_ENUM.db )
            &&  !type.equals( CatalogTypeEnum.LOOKUP_TABLE_ENUM.db )
            &&  !type.equals( CatalogTypeEnum.COLLABORATION_AREA_ENUM.db ) ) {
            throw new AustinException( m_ctx.getMessage( ResourceList.CATALOG_ERROR_INVALID_CATALOG_TYPE, new String[]{ type, getName() } ) );
        }
        m_dbContainer.setType(type);
    }



    public void setCatalogTypeEnum(CatalogTypeEnum type)
    throws AustinException {
        m_dbContainer.setType(type.db);
    }



	/**
	 * Replaces all attributes of the catalog. Since this class saves the
	 * attributes together, the caller can fill the HashMap and then simply
	 * call the save method.
	 * @param attrs Map of all attributes
	 */
	public void setAttributes(HashMap attrs) {
		m_attributes = attrs;
	}



	public void deleteAttribute(String attr_name) {
		getAttributes().remove(attr_name);
	}



    public void setObjectGroupId( int obgId ) {
        // -1 leaves the current object group unchanged.
        if (-1 != obgId) {
            m_dbContainer.setObjectGroupId(obgId);
        }
    }



    public int getObjectGroupId()
	throws AustinException
	{
		return m_dbContainer.getObjectGroupId();
    }



	public void addToAttributeValues(String attr_name, String attr_value) {
        ArrayList al = ((ArrayList)getAttributes().get(attr_name));
        if ( null == al ) {
            al = new ArrayList();
        }
		// Duplicate values are skipped, so each attribute holds each value once.
		if ( !al.contains(attr_value) ) {
		    al.add(attr_value);
		    getAttributes().put(attr_name, al);
		}
	}



    /**
    * sets the primary category tree for that catalog.
    * @param ctr ICategoryTree object to set to the catalog
    */
    public void setPrimaryCategoryTree(ICategoryTree ctr) {
        m_primary_category_tree = ctr;
        setAttributeValue(
            CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db,
            ""+ctr.getId() );
        // The primary tree is also added to the tree list, which marks it for a map insert on the
        // next save.
        addToCategoryTreeList( ctr );
    }

    /**
    * retrieves the spec ids for the specified item ids that are in this catalog
    * @param itemIds  an array of item ids whose spec ids these are requested
    * @return  an array containing the ids of the specs of the items specified
    *          with ItemIds
    * @throws AustinException
    */
    public int[] getCategorySpecIdsForItems(int[] itemIds)
    throws AustinException {
        final String this_function =
            "Catalog::" + "getCategorySpecIdsForItems(int[] itemIds)";
        m_ctx.getPerfLog().beginIteration(this_function);
        // An empty id list returns at once, since the IN list built below needs at least one id.
        if (itemIds.length == 0) {
            m_ctx.getPerfLog().endIteration(this_function);
            return new int[0];
        }
        StringBuffer itmIdList = new StringBuffer();
        itmIdList.append(Integer.toString(itemIds[0]));
        for (int i = 1; i < itemIds.length; i++) {
            itmIdList.append(", " + itemIds[i]);
        }
        // -3 is included next to this catalog's id in the filter catalog list.
        String inCatIds = "" + getId() + ", " + "-3";
        String catSpecIdsQry = SQLCommonConst.getCatSpecIdStr(getCompanyId(), getId(), itmIdList.toString(), getVersionId(),
            inCatIds);
        IQuery qry = m_ctx.getDBContext().newQuery(catSpecIdsQry);
        int[] specs = (int[])qry.execute(Int1DProcessor.inst());
        m_ctx.getPerfLog().endIteration(this_function);
        return specs;
    }

    /**
     * Retrieves the category specs for all of the catalog's category trees.
     * @return String[][] the rows of the category spec query, with the spec id
     * in the first column
     * @throws AustinException
     */
    public String[][] getCategorySpecs()
    throws AustinException {
        return getCategorySpecs( -1 );
    }


    /**
     * Retrieves the category specs for the catalog's category trees, or for
     * the given category tree only.  the result is kept in the short term cache.
     * @param ctr_id optional category tree id, or -1 if not using one
     * @return String[][] the rows of the category spec query, with the spec id
     * in the first column
     * @throws AustinException
     */
    public String[][] getCategorySpecs( int ctr_id )
    throws AustinException {
        final String this_function =
            "Catalog::" + "getCategorySpecs";
        m_ctx.getPerfLog().beginIteration(this_function);
        // The tree id is appended to the cache key so each single-tree result is cached apart from
        // the all-trees result.
        String extra = (-1 == ctr_id) ? "" : ""+ctr_id;
        String cache_key =
             this_function + "::" + getName()
          + extra;
        String[][] res = (String[][])m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if (null == res) {
        	String tree_ids = "";
            ArrayList trees = new ArrayList();
            if (-1 == ctr_id) {
            	trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
                for (int i = 0; i < trees.size(); i++) {
                    tree_ids +=
                    	(  (i > 0 ? ", " : "")
                        +(String)trees.get(i) );
                }
            } else {
                tree_ids +=
                    "" + ctr_id;
            }
            String infilterCatIds = "" + getId() + ", " + "-3";
            String query = SQLCommonConst.getCatSpecStr(getVersionId(), tree_ids, infilterCatIds);
            logger.debug( "category spec get query is [" + query + "]" );
            res = m_ctx.getDBContext().executeQuery(query);
            m_ctx.getSessionContext().putInShortTermCache(cache_key, res);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return res;
    }    


    /**
     * Builds a SelectFromWhere depending on the list of node attributes passed
     * in.
     * @param nodeAttributesToRetrieve ArrayList of SchemeFacetEnum
     * @return SelectFromWhere
     * @throws AustinException
     */
    public SelectFromWhere getCategorySecondaryAttributesQuery(ArrayList nodeAttributesToRetrieve)
    throws AustinException {
        ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
        // The list starts with -1 so the IN list stays valid when the catalog has no trees.
        String tree_ids = "-1";
        for (int i = 0; i < trees.size(); i++) {
            tree_ids += ", "+(String)trees.get(i);
        }
        StringBuffer selectClause = new StringBuffer();
        selectClause.append(
            "\n        nod_id, "+
            "\n        spc_name, "+
            "\n        nod_name, "+
            "\n        noa_name, "+
            "\n        noa_value, "+
            "\n        nod_spec_id, "+
            "\n        ctr_id " +
            ", ctr_name " 
		);
		// The list starts with an empty quoted string so the IN list stays valid when no facet is
		// given; null facets are skipped.
		StringBuffer attrList = new StringBuffer("''");
		for (int i = 0; i < nodeAttributesToRetrieve.size(); i++) {
			SchemaFacetEnum sfe = (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
			if (null != sfe) {
				attrList.append(", '" + sfe.db + "'");
			}
		}
		StringBuffer fromClause = new StringBuffer(
        	"\n        " +
        			"tctg_nod_node, \n        " +
        			"tctg_noa_node_attributes, \n        " +
        			"tctg_noh_node_hierarchy, \n        " +
        			"(select \n         " +
        			"spc_name, \n         " +
                    "spc_id, \n         " +
                    "ctr_name, \n         " +
        			"ctr_id \n         " +
        			"from " +
        			"tctg_spc_specification, \n              " +
        			"tctg_ctr_category_tree \n         " +
        			"where " +
                    "ctr_id in ( " + tree_ids + " ) "+
                       "\n           and " + "to_char" + 
                       "(spc_id) in "+
                       "\n           (select csa_value " +
                       "\n              from tctg_csa_cat_sys_attr " +
                       "\n              where csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" +
                       "\n                and csa_cat_tree_id = ctr_id " +
                       "\n                and csa_version_id <= " + getVersionId() +
                       "\n                and csa_next_version_id >= " + getVersionId() +
                       "\n            ) "+
                    "\n        ) " +
					" "
		);
		StringBuffer whereClause = new StringBuffer(
                    "\n        noh_spec_id = spc_id " +
					"\n    and noh_child_node_id = nod_id " +
					"\n    and nod_type = '" + NodeTypeEnum.ATTRIBUTE_ENUM.db + "' "+
					"\n    and noa_spec_id = nod_spec_id " +
					"\n    and noa_node_id = nod_id " +
					"\n    and nod_version_id <= " + getVersionId() +
					"\n    and nod_next_version_id >= " + getVersionId() +
					"\n    and noh_version_id <= " + getVersionId() +
					"\n    and noh_next_version_id >= " + getVersionId() +
					"\n    and noa_version_id <= " + getVersionId() +
					"\n    and noa_next_version_id >= " + getVersionId() +
					"\n    and noa_name in ( " + attrList + " ) "+
					"\n  order by spc_name, nod_name "
		);
        SelectFromWhere query =
        	new SelectFromWhere(
        		selectClause.toString(),
				fromClause.toString(),
				whereClause.toString() );
        logger.debug( "category secondary spec get query is [" + query.getQuery() + "]" );
        return query;
    }

    /**
     * returns an ArrayList of CategorySpecAttrib objects
     * @return ArrayList array list of CategorySpecAttrib object
     * @throws AustinException
     */
    public ArrayList getCategorySecondaryAttributes()
    throws AustinException {
        final String this_function =
            "Catalog::" + "getCategorySecondaryAttributes";
        m_ctx.getPerfLog().beginIteration(this_function);
        String cache_key =
             this_function + "::" + getName();
        ArrayList al_csas = (ArrayList)m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if (null == al_csas) {
            SelectFromWhere query = getCategorySecondaryAttributesQuery(CategorySpecAttrib.attributesToRetrieve());
            String query_str = query.getQuery();
            IQuery query_obj = m_ctx.getDBContext().newQuery(query_str);
            al_csas = (ArrayList)query_obj.execute( CategorySpecAttrib.inst(this) );
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al_csas);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return al_csas;
    }



    /**
     * Builds the query for the attributes of the category specs mapped to
     * this catalog's category trees.
     * @param nodeAttributesToRetrieve ArrayList of SchemaFacetEnum
     * @return SelectFromWhere
     * @throws AustinException
     */
	public SelectFromWhere getCategorySpecificAttributesQuery(ArrayList nodeAttributesToRetrieve)
	throws AustinException
    {
		ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		String tree_ids = "-1";
		for (int i = 0; i < trees.size(); i++) {
			tree_ids += ", " + (String) trees.get(i);
		}
		StringBuffer selectClause = new StringBuffer(
			"\n        nod_id, "
				+ "\n        spc_name, "
				+ "\n        nod_name, "
				+ "\n        noa_name, "
				+ "\n        noa_value, "
				+ "\n        nod_spec_id" );
		StringBuffer attrList = new StringBuffer("''");
		for (int i = 0; i < nodeAttributesToRetrieve.size(); i++) {
			SchemaFacetEnum sfe = (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
			if (null != sfe) {
				attrList.append(", '" + sfe.db + "'");
			}
		}
		StringBuffer fromClause = new StringBuffer(
			"\n        "
                + "tctg_nod_node, \n        "
                + "tctg_noa_node_attributes, \n        "
                + "tctg_noh_node_hierarchy, \n        "
                + "(select \n         "
                + "spc_name, \n         "
                + "spc_id \n         "
                + "from tctg_spc_specification \n         "
                + "where spc_id in (\n                           "
                + "select csm_spec_id \n                           "
                + "from tctg_csm_category_spec_map\n                           "
	                + "where csm_cat_tree_id in ( " + tree_ids + " ) " + "\n                             "
	                + "and csm_version_id <= " + getVersionId() + "\n                             "
	                + "and csm_next_version_id >= " + getVersionId() + "\n                             "
	                + "and csm_filter_catalog_id in ( " + getId() + ", " + "-3" + " ) " + "\n                         "
                + ") " + "\n        "
                + ") " + " " );
		StringBuffer whereClause = new StringBuffer(
			"\n        noh_spec_id = spc_id "
				+ "\n    and noh_child_node_id = nod_id "
				+ "\n    and nod_type = '" + NodeTypeEnum.ATTRIBUTE_ENUM.db + "' "
				+ "\n    and noa_spec_id = nod_spec_id "
				+ "\n    and noa_node_id = nod_id "
				+ "\n    and nod_version_id <= " + getVersionId()
				+ "\n    and nod_next_version_id >= " + getVersionId()
				+ "\n    and noh_version_id <= " + getVersionId()
				+ "\n    and noh_next_version_id >= " + getVersionId()
				+ "\n    and noa_version_id <= " + getVersionId()
				+ "\n    and noa_next_version_id >= " + getVersionId()
				+ "\n    and noa_name in ( " + attrList + " ) "
				+ "\n  order by spc_name, nod_name " );
		SelectFromWhere query = new SelectFromWhere(
				selectClause.toString(),
				fromClause.toString(),
				whereClause.toString() );
		logger.debug("category spec get query is [" + query.getQuery() + "]");
		return query;
    }


    
    /**
     * retrieves an ArrayList of CategorySpecAttrib objects
     * @return ArrayList of CategorySpecAttrib objects
     * @throws AustinException
     */
    public ArrayList refreshCategorySpecificAttributes()
    throws AustinException {
        flushCategorySpecificAttributes();
        return getCategorySpecificAttributes();
    }



    /**
     * clears the cache, if someone is editing a folder and causes catalog to change version;
     * otherwise it stays cached in the session
     *
     * @throws AustinException
     */
    public void flushCategorySpecificAttributes()
    throws AustinException {
        // The key must match the one built in getCategorySpecificAttributes, which is why both use
        // the same function name string.
        final String this_function =
            "Catalog::" + "getSecondaryAttributeStandAloneNodes";
        String cache_key =
             this_function + "::" + getName();
        m_ctx.getSessionContext().flushSessionCacheByType(cache_key);
    }



    /**
    * retrieves an ArrayList of CategorySpecAttrib objects
    * @return ArrayList of CategorySpecAttrib objects
    * @throws AustinException
    */
    public ArrayList getCategorySpecificAttributes()
    throws AustinException {
        final String this_function =
            "Catalog::" + "getSecondaryAttributeStandAloneNodes";
        m_ctx.getPerfLog().beginIteration(this_function);
        String cache_key =
             this_function + "::" + getName();
        // This result is kept in the session, not the short term cache, so it lasts until
        // flushCategorySpecificAttributes clears it.
        ArrayList al_csas = (ArrayList)m_ctx.getSessionContext().getFromSession(cache_key);
        if (null == al_csas) {
            SelectFromWhere query = getCategorySpecificAttributesQuery(CategorySpecAttrib.attributesToRetrieve());
            IQuery query_obj = m_ctx.getDBContext().newQuery(query.getQuery());
            CategorySpecAttrib processor = CategorySpecAttrib.inst(this);
            processor.setDefaultCtr(true);
            al_csas = (ArrayList)query_obj.execute(processor);
            m_ctx.getSessionContext().saveIntoSession(cache_key, al_csas);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return al_csas;
    }



	/**
	 * returns an ArrayList of CategorySpecAttrib objects
     * @return ArrayList arrays list of CategorySpecAttrib objects
     * @throws AustinException
	 */
	public ArrayList getCategoryTreeSpecificAttributes()
	throws AustinException {
		final String this_function =
			"Catalog::" + "getCategoryTreeSpecificAttributes";
		m_ctx.getPerfLog().beginIteration(this_function);
		String cache_key =
			 this_function + "::" + getName();
		ArrayList al_csas =
			 (ArrayList) m_ctx.getSessionContext().getFromShortTermCache(cache_key);

		ArrayList nodeAttributesToRetrieve =
			 CategorySpecAttrib.attributesToRetrieve();

		StringBuffer attrList = new StringBuffer("''");
		for (int i = 0; i < nodeAttributesToRetrieve.size(); i++) {
			SchemaFacetEnum sfe =
				 (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
			if (null != sfe) {
				attrList.append(", '" + sfe.db + "'");
			}
		}

		if (null == al_csas) {
			ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
			String tree_ids = "-1";
			for (int i = 0; i < trees.size(); i++) {
				tree_ids += ", " + (String) trees.get(i);
			}

			String query =
				 SQLConstJava.getCtrTreeSpecificAttribStr(
					 tree_ids,
					 ContainerAttributeEnum.SPEC_ID_ENUM.db,
					 getVersionId(),
					 NodeTypeEnum.ATTRIBUTE_ENUM.db,
					 attrList.toString() );
			logger.debug("category tree spec get query is [" + query + "]");
			IQuery query_obj = m_ctx.getDBContext().newQuery(query);
			al_csas = (ArrayList) query_obj.execute(CategorySpecAttrib.inst(this));
			m_ctx.getSessionContext().putInShortTermCache(cache_key, al_csas);
		}
		m_ctx.getPerfLog().endIteration(this_function);
		return al_csas;
	}



    /*
        adds a new item, running the entry build script and building the
        non-persisted attributes
    */
    public IItem newItem()
    throws AustinException {
        return newItem(true, true, false);
    }



	/**
	 * <p>Adds a new item to this container.</p>
	 * @param bRunEntryBuildScript boolean input param when this is set to
     * false, the entry build script does not run
     * @param bBuildNonPersisted boolean input param when this is set to
     * true, then non-persisted attributes are built
     * @param buildEmptyEntryPicture used to specify whether to build an empty
     * entry picture
	 * @exception AustinException if the db is unreachable
     *
	 * @return IItem
	 */
    public IItem newItem(boolean bRunEntryBuildScript, boolean bBuildNonPersisted, boolean buildEmptyEntryPicture)
    throws AustinException {
        IItem item = Item.addNewItem(
            m_ctx,
            this,
            bRunEntryBuildScript,
            bBuildNonPersisted,
            buildEmptyEntryPicture);
        return item;
    }



    /**
     * uses cgm rows to populate the linked catalog maps.  this is done
     * lazily; we'll do it the first time a request for a linked catalog is
     * made, and then use the cached objects from then on out.
     *
     * @return the linked catalogs keyed by linking node id, or the (empty)
     * map keyed by catalog id if there are no cgm rows
     * @throws AustinException
     */
    public HashMap getLinkedCatalogsFromDb()
    throws AustinException {
        // All four maps are replaced at once, so any links added or deleted in memory since the
        // last load are lost.
        m_hmNodeIdToCtgObj = new HashMap();
        m_hmNodeIdToGenCgm = new HashMap();
        m_hmCtgIdToCtgObj = new HashMap();
        m_hmCtgNameToCtgObj = new HashMap();
        GenCtgCgmCatalogCatalogMap[] cgmList = GenCtgCgmCatalogCatalogMapTable.getBySrcCtgId(
            m_ctx, m_ctx.getCompanyId(), getId(), getVersionId(), getVersionId()
        );
        // With no cgm rows the maps stay empty and the id map is returned; otherwise the node id
        // map is returned.
        if (null == cgmList) {
            return m_hmCtgIdToCtgObj;
        }
        for (int i = 0; i < cgmList.length; i++) {
            int catalogId = cgmList[i].getDstCtgId();
            int nodeId = cgmList[i].getSrcNodeId();
            m_hmNodeIdToGenCgm.put( ""+nodeId, cgmList[i] );

            ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(catalogId, getVersionId());
            m_hmNodeIdToCtgObj.put(""+nodeId, ctg); // Collect the Linked catalog using NOdeId as Key
            m_hmCtgIdToCtgObj.put(""+catalogId, ctg); // Collect the Linked catalog using catalogId as Key
            m_hmCtgNameToCtgObj.put(ctg.getName(), ctg); // Collect the Linked catalog using catalogName as Key
        }
        return m_hmNodeIdToCtgObj;
    }



    /*
     * adds a linked catalog to the catalog
     * @param dst_ctg_id int the id of the linked catalog
     * @param src_node_path String node path of the linking node
     * @param dst_node_path String node path of the linked node
     */
    public void addLinkedCatalog(int dst_ctg_id, String src_node_path, String dst_node_path)
    throws AustinException {
        int src_node_id = getSpec().getNodeIdFromPath(src_node_path);
        int dst_node_id =
            m_ctx.getCatalogMgr().getCatalogById(dst_ctg_id).getSpec().getNodeIdFromPath(dst_node_path);
        addLinkedCatalog( dst_ctg_id, src_node_id, dst_node_id );
    }



    /*
     * adds a linked catalog to the catalog
     * @param dst_ctg_id int the id of the linked catalog
     * @param src_node_id int the node id of the linking node
     * @param dst_node_id int the node id of the linked node
     * @throws AustinException
     */
    public void addLinkedCatalog(int dst_ctg_id, int src_node_id, int dst_node_id)
    throws AustinException {
        if (null == m_hmCtgIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        INode srcNode = getSpec().getINode(src_node_id);
        // Only nodes whose link facet is exactly "yes" may link to another catalog.
        if ( !"yes".equals(srcNode.getAttributeValue( SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db )) ) {
            throw new AustinException("You may only link a catalog with a source node that is a \"link\" node. Node is "+srcNode.getPath()+", "+srcNode);
        }
        // now that we know we have a link node, record the link to the destination node
    	GenCtgCgmCatalogCatalogMap cgm =
            new GenCtgCgmCatalogCatalogMap(
                m_ctx.getCompanyId(),
                getId(),
                src_node_id,
                dst_ctg_id,
                dst_node_id,
                getVersionId(),
                getVersionId() );
        // One cgm row per source node: linking the same node again replaces the earlier link in
        // the node maps.
        m_hmNodeIdToGenCgm.put( ""+src_node_id, cgm );
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(dst_ctg_id, getVersionId());
        m_hmNodeIdToCtgObj.put(""+src_node_id, ctg); // Collect the Linked catalog using NOdeId as Key
        m_hmCtgNameToCtgObj.put(ctg.getName(), ctg); // Collect the Linked catalog using catalogName as Key
        m_hmCtgIdToCtgObj.put(""+dst_ctg_id, ctg); // Collect the Linked catalog using catalogId as Key
    }



    /*
     * deletes a linked catalog from the catalog
     * @param src_node_id int the id of the linking node
     * @throws AustinException
     */
    public void deleteLinkedCatalog(int src_node_id) throws AustinException {
        if (null == m_hmCtgIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        // The node must already be linked; for an unlinked node ctg is null and the next line
        // throws.
        ICatalog ctg = (ICatalog)m_hmNodeIdToCtgObj.get("" + src_node_id);
        m_hmCtgIdToCtgObj.remove("" + ctg.getId()); // Remove the Linked catalog using catalogId as Key
        m_hmCtgNameToCtgObj.remove(ctg.getName()); // remove the Linked catalog using catalogName as Key
        m_hmNodeIdToCtgObj.remove("" + src_node_id); // remove the Linked catalog using NodeId as Key
        m_hmNodeIdToGenCgm.remove("" + src_node_id);
    }



    /**
    * returns the HashMap containing the linked catalog objects with the key
    * being the catalog id
    * @return HashMap hash map of the linked catalogs
    * @throws AustinException
    */
    public HashMap getLinkedCatalogsWithId()
    throws AustinException {
        if (null == m_hmCtgIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        return m_hmCtgIdToCtgObj;
    }



    /**
    * returns the HashMap containing the linked catalog objects with the key
    * being the name of the Catalog
    * @return HashMap the map organized by catalog name
    * @throws AustinException
    */
    public HashMap getLinkedCatalogsWithName()
    throws AustinException {
        if (null == m_hmCtgNameToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        return m_hmCtgNameToCtgObj;
    }



    /**
     * gives the HashMap containing the linked catalog objects with the key
     * being the id of the Catalog
     * @return HashMap the map organized by catalog id
     * @throws AustinException
     */
    public HashMap getLinkedCatalogs()
    throws AustinException {
        return getLinkedCatalogsWithId();
    }



	/**
	 * returns the linking node of the specified linked catalog
     * @param linked_catalog ICatalog the other catalog
     * @return INode the linking node.  returns null if no linking node
     * exists for this catalog ICatalog pair.
	 * @throws AustinException
	 */
    public INode getLinkingNode(ICatalog linked_catalog)
    throws AustinException {
        ArrayList al = this.getLinkingNodes(linked_catalog);
        if (null != al && al.size() > 0) {
            return (INode)al.get(0);
        } else {
            return null;
        }
    }



	/**
	 * returns an ArrayList containing all the nodes that link to a
	 * linked catalog
     * @param linked_catalog ICatalog the other catalog
     * @return ArrayList the array list containing all the linking nodes
	 * @throws AustinException
	 */
    public ArrayList getLinkingNodes(ICatalog linked_catalog)
    throws AustinException {
        if (null == linked_catalog) {
            return null;
        }
        if (null == m_hmNodeIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }

        ArrayList al = new ArrayList();
        ICatalog ctg;
        String nodeId;

        Iterator i = m_hmNodeIdToCtgObj.keySet().iterator();
        while (i.hasNext()) {
            nodeId = (String)i.next();
            ctg = (ICatalog)m_hmNodeIdToCtgObj.get(nodeId);
            if (ctg.getId() == linked_catalog.getId()) {
                al.add(getSpec().getINode(nodeId));
            }
        }
        return al;
    }



    /**
    * returns the linked ICatalog object referenced by catalog_id.
    * @param catalog_id int catalog id
    * @return ICatalog catalog object that is linked, or null if not linked
    * @throws AustinException
    */
    public ICatalog getLinkedCatalogById(int catalog_id)
    throws AustinException {
        HashMap hm = getLinkedCatalogsWithId();
        if (null != hm) {
            return (ICatalog)hm.get( ""+ catalog_id );
        } else {
            return null;
        }
    }



    /**
     * returns the ICatalog object referenced by catalog_name
     * @param catalog_name String catalog name
     * @return ICatalog catalog object that is linked
     * @throws AustinException
     */
    public ICatalog getLinkedCatalogByName(String catalog_name)
    throws AustinException {
        HashMap hm = getLinkedCatalogsWithName();
        if (null != hm) {
            return (ICatalog) hm.get(catalog_name);
        }
        return null;
    }



    /**
     * does this catalog have any linked catalogs
     *
     * @return true if this catalog has any outgoing linked catalog
     * @throws AustinException
     */
    public boolean hasLinkedCatalogs()
    throws AustinException {
        if (null == m_hmCtgIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        // Only the catalog id map is tested, so links keyed by node are counted once per distinct
        // catalog.
        return null != m_hmCtgIdToCtgObj && m_hmCtgIdToCtgObj.size() > 0;
    }



    /**
     * stores the catalog map with the catalog ID as the key value
     * @return HashMap hash map of catalogs
     * @throws AustinException
     */
    public HashMap getCatalogMap()
    throws AustinException {
        if (null == m_hmCtgIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        return m_hmCtgIdToCtgObj;
    }



    /**
     * get the linked catalog for the node if it has one
     *
     * @param node_id
     * @return linked catalog for the node; null if not found
     * @throws AustinException
     */
    public ICatalog getLinkedCatalogForNode(int node_id)
    throws AustinException {
        if (null == m_hmNodeIdToCtgObj) {
            getLinkedCatalogsFromDb();
        }
        return ((ICatalog)m_hmNodeIdToCtgObj.get(""+node_id));
    }



    public boolean containsByPrimaryKey(String sPrimaryKey)
    throws AustinException {
        return
            null != GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx,
            m_ctx.getCompanyId(),
            getId(),
            sPrimaryKey,
            getVersionId(),
            getVersionId() );
    }



    /**
     * find and return the item id for an item in the catalog, or return
     * Checks.ITEM_ID_DEFAULT_VALUE if it isn't found
     * @param sPrimaryKey the primary key in question
     * @return an item id, or Checks.ITEM_ID_DEFAULT_VALUE if not found
     * @throws AustinException
     */
    public int getItemIdByPrimaryKey(String sPrimaryKey)
    throws AustinException {
        DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(
            m_ctx,
            m_ctx.getCompanyId(),
            getId(),
            sPrimaryKey,
            getVersionId(),
            getVersionId() );
        if (null != genItm) {
            return genItm.getId();
        }
        return Checks.ITEM_ID_DEFAULT_VALUE;
    }



	/**
	 * if true, locks all associated category trees for an item in this catalog
     * as soon as a user has a dirty item.
	 * @return boolean
	 */
	public boolean bLockCategoriesForItemSave() {
		return getValidateOptions().hasOptions(ProcessingOptions.LOCK_CATEGORIES_FOR_ITEM_SAVE);
	}



	public String toString() {
		return "catalog '" + getName() + "' (id=" + getId() + ")";
	}



	public ArrayList getSecondaryNodes()
	throws AustinException {
		return getOrderedSecondaryNodes();
	}



	/**
	 * collect all secondary spec nodes thru the spec map
     * @return ArrayList array list of secondary nodes
     * @throws AustinException
	 */
	public ArrayList getOrderedSecondaryNodes()
	throws AustinException {
		ArrayList orderedSecondaryNodes = new ArrayList();
		String[][] catSpecRes = getCategorySpecs();
		if (null != catSpecRes) {
            Set prefetchSpecs = new HashSet();
            int specIndex;
            // All spec ids are fetched in one bulk call first, so the loop below reads them
            // without one query per spec.
            for (specIndex = 0; specIndex < catSpecRes.length; specIndex++) {
                 prefetchSpecs.add( "" + Checks.checkSpecId(catSpecRes[specIndex][0]) );
            }
            m_ctx.getCatalogMgr().bulkGetSpecs(prefetchSpecs, getVersionId());
            // loop to add nodes from ordered secondary specs.
            for (specIndex = 0; specIndex < catSpecRes.length; specIndex++) {
                ISpec spc = m_ctx.getCatalogMgr().getSpecById(
                    Checks.checkSpecId(  catSpecRes[specIndex][0]  ) );
                if (null != spc) {
                    orderedSecondaryNodes.addAll( spc.getOrderedNodeList() );
                }
            }
		}
		return orderedSecondaryNodes;
	}



    /**
     * collect all attributes ids for all secondary specs thru the spec map
     * @return ArrayList of node ids as strings
     * @throws AustinException
     */
    public ArrayList getSecondaryAttributeIds()
    throws AustinException {
        final String this_function =
            "Catalog::" + "getSecondaryAttributeIds";
        m_ctx.getPerfLog().beginIteration(this_function);
        String cache_key =
             this_function + "::" + getName();
        ArrayList al = (ArrayList)m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if (null == al) {
            al = new ArrayList();

            String tree_ids = "-1";
            ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
            for (int i = 0; i < trees.size(); i++) {
            	tree_ids += ", " + (String)trees.get(i);
            }

            StringBuffer secondaryNodeIdsQStr = new StringBuffer(
                "\n" +
                "select noh_child_node_id\n" +
                "  from tctg_noh_node_hierarchy\n" +
                "  where noh_spec_id in \n" +
                "    (select csm_spec_id \n" +
                "     from tctg_csm_category_spec_map\n" +
                "     where csm_cat_tree_id in ( " + tree_ids + " ) " + "\n" +
				"       and csm_version_id <= " + getVersionId() + "\n" +
                "       and csm_next_version_id >= " + getVersionId() + "\n" +
                "       and csm_filter_catalog_id in ( " + getId() + ", " + "-3" + " ) " + "\n" +
                "     ) " + "\n" +
                "    and noh_version_id <= " + getVersionId() + "\n" +
                "    and noh_next_version_id >= " + getVersionId() );
            IQuery query_obj = m_ctx.getDBContext().newQuery(secondaryNodeIdsQStr.toString());
            String[] ids = (String[])query_obj.execute( String1DProcessor.inst() );
            for (int i = 0; i < ids.length; i++) {
               al.add( "" + ids[i] );
            }
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return al;
    }



	/**
	 * returns an ArrayList of secondary attribute stand-alone nodes, taken
	 * from the category specific attributes.
	 * @return ArrayList  array list of attributes
     * @throws AustinException
	 */
	public ArrayList getSecondaryAttributeStandAloneNodes()
	throws AustinException {
        return getCategorySpecificAttributes();
    }


	public String getNodeIdColumnName()
	{
		return "ita_node_id";
    }



    /*=============================================================================
    *==============================================================================
    *==========                   STATIC MAIN METHOD                     ==========
    *==============================================================================
    *==============================================================================
    */

    /**
     * A method to test Catalog methods.
     */
    public static void main(String argv[])
    {
        if ( argv.length < 1 || "--help".equals(argv[0]) ) {
            printUsage(0);
        }
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String sCatalogName = (String)hmParameters.get("catalog_name");
        if ( null == sCatalogName ) {
            printUsage(1);
        }
        AustinContext ctx = new AustinContext();
        ctx.getDBContext().useTransaction();
        try {
            ctx.getSecurityContext().setEffCmpId(40001);
        } catch (Exception e) {
            e.printStackTrace();
            ctx.getDBContext().rollback();
            return;
        } finally {
            ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }



    /**
     * prints out all the possible inputs on the command line
     * @param nReturnCode an int code to return to the system
     */
    public static void printUsage(int nReturnCode) {
        System.out.println(
        "Usage:\n" +
            "-catalog_name=ctg " +
            "-company_code=cmp\n" +
            "--help");
        System.exit(nReturnCode);
    }



    public IQuery getSecondarySpecIdsQuery()
    throws AustinException {
		ArrayList trees = getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db);
		String tree_ids = "-1";
		for (int i = 0; i < trees.size(); i++) {
			tree_ids += ", " + (String) trees.get(i);
		}

		StringBuffer secondarySpecIds = new StringBuffer(
						"\n    " +
						"(select csm_spec_id \n     " +
						"from tctg_csm_category_spec_map\n     " +
						"where csm_cat_tree_id in ( " + tree_ids + " ) " + "\n" +
					    "       and csm_version_id <= " + getVersionId() + "\n" +
					    "       and csm_next_version_id >= " + getVersionId() + "\n" +
					   	"       and csm_filter_catalog_id in ( " + getId() + ", " + "-3" + " ) " + "\n" +
					    "     ) ");
		IQuery query_obj = m_ctx.getDBContext().newQuery(secondarySpecIds.toString());
		return query_obj;
    }


	public boolean isSystemAttribute(String attributeName) {
    	return CatalogAttributeEnum.getEnumFromDbName(attributeName) != null ||
    		   ContainerAttributeEnum.getEnumFromDbName(attributeName) != null;
	}

    /**
     * Associates a local attributes spec with a hierarchy.
     * @param ctrId the ID of the hierarchy with which the spec is associated
     * @param specId the ID of the local attribute spec to associate with the hierarchy
     */
    public void setLocalAttrsSpecIdForHierarchy(int ctrId,
                                                int specId) {
        final ArrayList values = getAttributeValues(CatalogAttributeEnum.CTR_TO_SPEC_FOR_LOCAL_ATTRIBUTES_ENUM.db);
        final ArrayList newValues = new ArrayList();
        // Values are stored as "ctrId,specId"; the trailing comma keeps tree 1 from matching tree
        // 12.
        final String prefix = ctrId + ",";
        final Iterator it = values.iterator();
        while (it.hasNext()) {
            final String value = (String)it.next();
            if (!value.startsWith(prefix)) {
                newValues.add(value);
            }
        }
        // An invalid spec id just removes the tree's entry.
        if (Checks.isSpecIdValid(specId)) {
            final String newValue = ctrId + "," + specId;
            newValues.add(newValue);
        }
        setAttributeValues(CatalogAttributeEnum.CTR_TO_SPEC_FOR_LOCAL_ATTRIBUTES_ENUM.db,
                           newValues);
    }


    /**
     * Gets the ID of the local attributes spec associated with a hierachy.
     * @param ctrId the ID of the hierarchy with which a spec might be associated
     * @return the ID of the spec associated with the hierarchy, or
     * <code>Checks.SPEC_ID_DEFAULT_VALUE</code> if no such association exists
     */
    public int getLocalAttrsSpecIdForHierarchy(int ctrId) {
        final ArrayList values = getAttributeValues(CatalogAttributeEnum.CTR_TO_SPEC_FOR_LOCAL_ATTRIBUTES_ENUM.db);
        final String prefix = ctrId + ",";
        final Iterator it = values.iterator();
        while (it.hasNext()) {
            final String value = (String)it.next();
            if (value.startsWith(prefix)) {
                return Integer.parseInt(value.substring(prefix.length()));
            }
        }
        return Checks.SPEC_ID_DEFAULT_VALUE;
    }



    /**
     * Gets information about local attribute spec associations to hierarchies.
     * @return for each association of a spec with a hierarchy, an array of 2
     * values: hierarchy ID and spec ID
     */
    public int[][] getLocalAttrsSpecIdInfo() {
        final ArrayList values = getAttributeValues(CatalogAttributeEnum.CTR_TO_SPEC_FOR_LOCAL_ATTRIBUTES_ENUM.db);
        final int[][] res = new int[values.size()][2];
        int i = 0;
        final Iterator it = values.iterator();
        while (it.hasNext()) {
            final String value = (String)it.next();
            // Each value must hold a comma; for "12,40" this gives {12, 40}.
            final int idx = value.indexOf(",");
            res[i][0] = Integer.parseInt(value.substring(0, idx));
            res[i][1] = Integer.parseInt(value.substring(idx + 1));
            i++;
        }
        return res;
    }



    public void setCategorySpecMap( HashMap hm ) {
        m_cachedCategorySpecMapping = hm;
    }



    public HashMap getCategorySpecMap() {
        return m_cachedCategorySpecMapping;
    }

    public boolean isEmpty() {
        int verId = getVersionId();
        String[][] res = QueryExec.isCtgEmpty(m_ctx, getId(), verId, verId);
        // The catalog counts as empty only when the query returns exactly one row.
        return res != null &&
               res.length == 1;
    }



    /**
     * If the input node is a "link" node return the linked node, otherwise return null;
     * @param sourceNode
     * @return
     */
    public INode getLinkedNode(INode sourceNode) {
        GenCtgCgmCatalogCatalogMap cgm = GenCtgCgmCatalogCatalogMapTable.getBySrcCtgNodeId(
                m_ctx,
                m_ctx.getCompanyId(),
                this.getId(),
                sourceNode.getId(),
                this.getVersionId(), this.getVersionId());
        if (cgm == null) {
            return null;
        }
        int linkedCatalogId = cgm.getDstCtgId();
        int linkedNodeId = cgm.getDstNodeId();
        ICatalog linkedCatalog = m_ctx.getCatalogMgr().getCatalogById(linkedCatalogId);
        INode linkedNode = (INode)linkedCatalog.getSpec().getNodes().get(linkedNodeId);
        return linkedNode;
    }
}
