/*
 * Deletes a catalog, or rolls it back to an earlier version, by running batched SQL over a
 * temporary work table of item ids. Each public operation calls init() to name a per-catalog table
 * and sequence, fills the table with item ids, numbers the rows with the sequence and indexes that
 * number, then deletes or updates item rows in slices of dit_seq_id. A finally block always hands
 * the work table and sequence to a DropTableThread. Progress is kept in m_percentCompleted and
 * forwarded to the schedule performance log when one exists, and every raw update goes through
 * executeAndReportUpdate for timing and logging.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.SqlEntity;
import com.ibm.ccd.common.db.SqlSequence;
import com.ibm.ccd.common.db.SqlTable;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRunTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgNoaNodeAttributes;
import com.ibm.ccd.common.gendb.GenCtgNoaNodeAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMapTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSeqSequenceTable;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItemTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.modules.common.LeftPane;
import com.ibm.ccd.perf.common.AustinTimer;

/**
 * Package-private worker bound to one catalog and one context for its lifetime; init() must run
 * before the SQL members are used, and both public operations call it themselves.
 */
class DeleteRollbackCatalog
{
    public static final String copyright =
        "Licensed Material - Property of IBM , " +
        "5724-I68. Copyright IBM Corp. " +
        "2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Cached class object, filled lazily by the logger initializer below; it is declared first so
     * it is still null when that initializer runs.
     */
    static Class deleteRollbackCatalogClass;
    /**
     * logging
     */
    private static Logger logger = Logger.getLogger((deleteRollbackCatalogClass==null ? (deleteRollbackCatalogClass = classForName("com.ibm.ccd.content.common.DeleteRollbackCatalog")) : deleteRollbackCatalogClass).getName());
    /**
     * default and constants
     */
    private final static int BATCH_SIZE = StringUtils.checkInt(Configuration.getValue("delete_rollback_batch_size"), 100);
    /**
     * Any configured value other than "true" (ignoring case) turns tablespace clauses off; a
     * missing value counts as true.
     */
    private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces", "true"));
    /**
     * The defaults are padded with spaces so they can be concatenated straight into SQL text.
     */
    private final static String USER_TABLESPACE_NAME = Configuration.getValue("user_tablespace_name", " "+Const.DEFAULT_TABLE_TABLESPACE+" ");
    private final static String INDEX_TABLESPACE_NAME = Configuration.getValue("index_tablespace_name", " "+Const.DEFAULT_INDEX_TABLESPACE+" ");
    /**
     * variables
     */
    private AustinTimer     _timer = new AustinTimer();
    /**
     * Progress from 0 to 100, changed only through setPercentCompleted; steps mostly add 1, and
     * the batch loops set it from the share of items done.
     */
    private int m_percentCompleted = 0;
    /**
     * data
     */
    ICatalog m_ctg;
    /**
     * m_ctg supplies the id, company, name and type for every query; m_ctx supplies the database
     * connection, performance log and messages.
     */
    AustinContext m_ctx;
    /**
     * Work objects built in init(): table, sequence and index names end with the catalog id, so
     * catalogs with different ids get distinct temporary objects.
     */
    SqlTable _itmIdTable;
    SqlSequence _itmSeq;
    String _itmSeqName, _itmIdTableName, _itmIdIndexName;
    String _itmIdTableCreateStr, _itmSeqCreateStr;
  
    /**
     * Precomputed once from the configuration; _indexTablespace is appended to the work-table
     * index DDL.
     */
    private final static String _tablespaceAndLogging = SQLConstJava.gettablespaceAndLogging(db_tablespaces, USER_TABLESPACE_NAME, INDEX_TABLESPACE_NAME);       
   
    final private static String _indexTablespace = SQLConstJava.indexTablespace(db_tablespaces, INDEX_TABLESPACE_NAME);
    /**
     * Constructor
     */
    DeleteRollbackCatalog(AustinContext ctx, ICatalog ctg)
    {
        // Only stores the references; no database work happens until deleteCatalog or
        // rollbackToVersion runs.
        m_ctg = ctg;
        m_ctx = ctx;
    }
    
    /**
     * initialize member variables
     */
    void init()
    {
        //
        //prepare create and insert queries
        //need to insure unique temp names
        //
        _itmSeqName     = "QCTG_DIT_DEL_ITEM_ID_"+ getId();
        // Catalog id 42, for example, gives QCTG_DIT_DEL_ITEM_ID_42, TCTG_DIT_DEL_ITEM_ID_42 and
        // iCTG_DIT_42_0.
        _itmIdTableName = "TCTG_DIT_DEL_ITEM_ID_" + getId();
        _itmIdIndexName = "iCTG_DIT_"+ getId() + "_0";
        _itmIdTableCreateStr = SQLConstJava.getItmIdTableCreateStr(_itmIdTableName);
        // Starting at 1 with step 1 lets the numbering update hand each work-table row a distinct
        // ascending dit_seq_id.
        _itmSeqCreateStr = "\n CREATE SEQUENCE "+ _itmSeqName +" start with 1 increment by 1";
        // The SqlTable and SqlSequence objects hold the DDL; they are created later by the callers
        // and dropped by the DropTableThread.
        _itmIdTable = new SqlTable( m_ctx, _itmIdTableName, _itmIdTableCreateStr);
        _itmSeq = new SqlSequence( m_ctx, _itmSeqName, _itmSeqCreateStr);
        
        logger.debug("Catalog Delete: Created table "+_itmIdTableName+" and sequence "+_itmSeqName);
    }
    
    /**
     * These accessors read m_ctg live on every call rather than copying values at construction.
     */
    int getId()
    {
        return m_ctg.getId();
    }
    
    int getCompanyId()
    {
        return m_ctg.getCompanyId();
    }
    
    String getName()
    {
        return m_ctg.getName();
    }

    String getType()
    {
        return m_ctg.getType();
    }

    /**
     * Precondition: the work table and sequence exist and the table has been filled. The update
     * draws one sequence value per row, numbering the rows, and each step commits and adds 1 to
     * progress.
     */
    void insertSeqAndCreateIndex ()
    throws AustinException
    {
        String this_function = "insertSeqAndCreateIndex";
        // Every row receives its own nextval, so a table of 250 rows is numbered with 250 distinct
        // values that the batch loops can slice by range.
        String sql =  " update " + _itmIdTableName +
        " set dit_seq_id" +
        " = " + DBConst.getSequenceNextvalStr(_itmSeqName);
        executeAndReportUpdate(sql, this_function, "marking unique itm ids");
        m_ctx.getDBContext().commit();
        setPercentCompleted(getPercentCompleted() + 1);
        //create index
        sql = " create index "+ _itmIdIndexName +
        " on "+ _itmIdTableName +
        " (dit_seq_id) " + _indexTablespace;
        // The index on dit_seq_id serves the range predicates the batch loops repeat in every
        // statement.
        executeAndReportUpdate(sql, this_function, "marking unique itm ids");
        m_ctx.getDBContext().commit();
        setPercentCompleted(getPercentCompleted() + 1);
    }
    
    /**
     * Deletes the catalog, its items, related documents and every dependent record, raising
     * progress to 100. There is no catch here: an exception still starts the drop thread in
     * finally and then propagates, leaving already committed batches in place.
     */
    public void deleteCatalog()
        throws AustinException
    {
        String this_function = "deleteCatalog";
        setPercentCompleted(getPercentCompleted() + 1);
        
        // Refuses to delete a catalog that still lists child catalogs at its own version; this
        // check runs before init(), so nothing is created when it fails.
        GenCtgCaaCatalogAttributes[] caas = GenCtgCaaCatalogAttributesTable.getByIdName(m_ctx, m_ctx.getCompanyId(), getId(), CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db, m_ctg.getVersionId(), m_ctg.getVersionId());
        if (caas.length > 0)
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_CANNOT_DELETE_CATALOG_WITH_CHILDREN, null));
        }
        // Also refuses when current node attributes of lookup-table type carry this catalog id as
        // their value, reporting how many matched.
        GenCtgNoaNodeAttributes[] noa = GenCtgNoaNodeAttributesTable.getByNameValueVersion(m_ctx, m_ctx.getCompanyId(), BasicTypeEnum.LOOKUP_TABLE_ENUM.db, getId()+"", Const.MAX_VERSION, Const.MAX_VERSION);   
        if(noa.length > 0)
        {
        	throw new AustinException("Cannot delete lookup table because it is being used in a ["+noa.length+"] spec(s)");
        }
        
        // Builds the temporary names from the catalog id before the try, so the finally block
        // always has entities to drop.
        init();
        try
        {
            //create the table and sequence
            _itmIdTable.create(true, 0);
            // Both create calls are passed true; with the progress steps at the start of the
            // method, progress reaches 5 by the end of insertSeqAndCreateIndex when it started at
            // 0.
            _itmSeq.create(true);
            setPercentCompleted(getPercentCompleted() + 1);
            /**
            insert the item ids into the temp table
            */
            
            String sql = SQLConstJava.getRollbackCatInsertQry(_itmIdTableName, getCompanyId(), getId());        
            // Fills the work table with the item ids to delete, using the query built by
            // SQLConstJava, and commits before the document cleanup starts a new transaction.
            executeAndReportUpdate(sql, this_function, "computing itm ids to delete");
            
            m_ctx.getDBContext().commit();
            
            // Documents are found through their attribute rows naming this catalog id.
            m_ctx.getDBContext().useTransaction();
            //clean up documents related to the catalog
            sql =
            "\n delete from  tdoc_dbl_doc_blob" + 
            " where dbl_doc_id in (" +
            "\n select distinct doa_doc_id"+
            " from tdoc_doa_doc_attributes"+
            "\n where doa_cmp_id = " + getCompanyId() +
            "\n" +
            "   and doa_name = '" + DocAttrsEnum.CATALOG_ID_ENUM.db + "'" +
            "\n" +
            "   and doa_value = '" + getId() + "' )";

            // Blob and hierarchy rows are removed first because their subqueries find the
            // documents through tdoc_doa_doc_attributes; deleting the attribute rows first would
            // leave nothing for them to match.
            executeAndReportUpdate(sql, this_function, "deleting dbls for docs related to the catalog");
            
            
            sql = 
            "\n delete from  tdoc_dhi_doc_hierarchy" + 
            " where dhi_doc_id in (" +
            "\n select distinct doa_doc_id"+
            " from tdoc_doa_doc_attributes"+
            "\n where doa_cmp_id = " + getCompanyId() +
            "\n" +
            "   and doa_name = '" + DocAttrsEnum.CATALOG_ID_ENUM.db + "'" +
            "\n" +
            "   and doa_value = '" + getId() + "' )";

            executeAndReportUpdate(sql, this_function, "deleting dhis for docs related to the catalog");
            

            sql = 
            "\n delete from  tdoc_doa_doc_attributes" + 
            " where doa_doc_id in (" +
            "\n select distinct doa_doc_id"+
            " from tdoc_doa_doc_attributes"+
            "\n where doa_cmp_id = " + getCompanyId() +
            "\n" +
            "   and doa_name = '" + DocAttrsEnum.CATALOG_ID_ENUM.db + "'" +
            "\n" +
            "   and doa_value = '" + getId() + "' )";

            // The attribute rows go last, in the same transaction, and are committed together with
            // the two deletes above.
            executeAndReportUpdate(sql, this_function, "deleting doas for docs related to the catalog");

            m_ctx.getDBContext().commit();
            setPercentCompleted(getPercentCompleted() + 1);
            //
            //mark rows in table with a sequence number in dit_seq_id column
            //create an index on this column
            //
            insertSeqAndCreateIndex();
            // Reading the sequence's next value gives a number above every dit_seq_id assigned by
            // the numbering update, so a loop up to it covers every row; reading it also uses up
            // that value.
            int max_items =
                Integer.parseInt(
                    m_ctx.getDBContext().executeQuery(
                        "select " + DBConst.getSequenceNextvalStr(_itmSeqName) + " from dual")[0][0]);
            int new_percent = 0;
            int percent = getPercentCompleted();
            // Each pass handles dit_seq_id from i through i+BATCH_SIZE, both ends inclusive, in
            // its own transaction; with BATCH_SIZE 100, the first pass covers 0 through 100.
            for (int i = 0; i<max_items; i+=BATCH_SIZE)
            {
                m_ctx.getDBContext().useTransaction();
                // Item rows, item locks, category mappings, attribute rows and detail rows for the
                // slice are deleted in order, all keyed by the work-table ids.
                sql =
                "\n delete from tctg_itm_item" +
                "\n where itm_id in (select dit_item_id from " + _itmIdTableName + "\n" +
                "                  where dit_seq_id >= " + i + "\n" +
                "                    and dit_seq_id <= " + (i+BATCH_SIZE) + ")";
                executeAndReportUpdate(sql, this_function, "delete itm ids upto "+(i+BATCH_SIZE));
                
                sql =
                "\n delete from tutl_lck_lock" +
                "\n where lck_object_type = 'ITEM' "+
                "\n  and lck_object_id in (select dit_item_id from " + _itmIdTableName + "\n" +
                "                                           where dit_seq_id >= " + i + "\n" +
                "                                           and dit_seq_id <= " + (i+BATCH_SIZE) + ")";
                executeAndReportUpdate(sql, this_function, "delete locks for ids upto "+(i+BATCH_SIZE));
                
                sql =
                "\n delete from tctg_icm_item_category_map" +
                "\n where icm_item_id in (select dit_item_id from "+_itmIdTableName+"\n" +
                "                       where dit_seq_id >= " + i + "\n" +
                "                         and dit_seq_id <= " + (i+BATCH_SIZE) + ")";
                executeAndReportUpdate(sql, this_function, "delete icm upto "+(i+BATCH_SIZE));
                
                sql =
                "\n delete from tctg_ita_item_attributes" +
                "\n where ita_item_id in (select dit_item_id from "+_itmIdTableName+"\n" +
                "                       where dit_seq_id >= " + i + "\n" +
                "                         and dit_seq_id <= " + (i+BATCH_SIZE) + ")";
                executeAndReportUpdate(sql, this_function, "delete ita upto "+(i+BATCH_SIZE));
      
                sql =
                "\n delete from tctg_itd_item_detail" +
                "\n where itd_item_id in (select dit_item_id from "+_itmIdTableName+"\n" +
                "                       where dit_seq_id >= " + i + "\n" +
                "                         and dit_seq_id <= " + (i+BATCH_SIZE) + ")";
                executeAndReportUpdate(sql, this_function, "delete itd upto "+(i+BATCH_SIZE));
                
				// Relationship attributes in other items that point at a deleted item id get
				// Double.MIN_VALUE, written into the SQL in Java's decimal form; only current node
				// definitions of relationship type are considered.
				sql =
				"\n UPDATE tctg_ita_item_attributes" +
				"\n    SET ita_value_numeric = "+ Double.MIN_VALUE +"" +
				"\n  WHERE ita_company_id = " + getCompanyId()+
				"\n    AND ita_node_id in ( SELECT noa_node_id"+
				"\n                         FROM tctg_noa_node_attributes"+
				"\n                        where noa_company_id = " + getCompanyId()+ ""+
				"\n                          AND noa_name = '" + SchemaFacetEnum.TYPE_ENUM.db + "'"+
				"\n                          AND noa_value = '" + BasicTypeEnum.RELATIONSHIP_ENUM.db + "'"+
				"\n                          AND noa_next_version_id = " + Const.MAX_VERSION +")"+
				"\n    AND ITA_VALUE_NUMERIC in (select dit_item_id from " + _itmIdTableName + "\n" +
				"                               where dit_seq_id >= " + i + "\n" +
				"                                 and dit_seq_id <= " + (i+BATCH_SIZE) + ")";
				executeAndReportUpdate(sql, this_function, "reset relationship ita upto "+(i+BATCH_SIZE));
                	
                m_ctx.getDBContext().commit();
                //the percentage grows with the share of items processed so far
                new_percent = (int)(percent + 50*(Math.min((i+BATCH_SIZE+.0)/max_items, 1)));
                setPercentCompleted(new_percent);
            }
        } 
        finally
        {
            // The drop runs even when the try fails, and on a separate thread, so cleanup of the
            // temporary table and sequence does not delay or mask the outcome.
            Thread th =
            new DropTableThread(
                    getId()+" "+getName(),
                    new SqlEntity[]{_itmIdTable, _itmSeq});
                    th.start();
        }
        //next, clean up other related items
        m_ctx.getDBContext().useTransaction();
        // Reached only when the item phase completed; the later steps run in a new transaction,
        // and this method issues no commit for m_ctx after this point.
        setPercentCompleted(getPercentCompleted() + 1);
        // If there are other catalogs that refer to this catalog as a
        // reference catalog (i.e., this catalog is a child catalog),
        // Then we need to remove the relationship.
        // Remove any referenced_catalog_ids references that match this ID
        GenCtgCaaCatalogAttributesTable.delByNameValue(m_ctx, m_ctx.getCompanyId(), 
			                                           CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db,
			                                           getId()+"");

        setPercentCompleted(getPercentCompleted() + 1);
        
        // Delete from tctg_sit_selected_item by catalog id
        GenCtgSitSelectedItemTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        setPercentCompleted(getPercentCompleted() + 1);

        // 1. delete all feeds associated with catalog
        // 2. delete all syndications
        //FIRST, delete from tfee_fee_feed - instances
        GenCtgFeeFeed[] fee = GenCtgFeeFeedTable.getByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        // Each feed and syndication is removed through its own deleteById, so the per-object
        // cleanup in those classes applies rather than a bulk delete.
        for (int feeI=0; feeI<fee.length; feeI++)
        {
            Feed.deleteById(m_ctx, fee[feeI].getFeedId());
        }
        fee = null;

        setPercentCompleted(getPercentCompleted() + 1);
        //SECOND, delete from tsyn_syn_syndication
        GenCtgSynSyndication[] syn = GenCtgSynSyndicationTable.getByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        for (int synI=0; synI<syn.length; synI++)
        {
            Syndication.deleteById(m_ctx, syn[synI].getSyndicationId());
        }
        syn = null;

        //THIRD, clean up the catalog view below
        // Cleanup catalog view if any
        setPercentCompleted(getPercentCompleted() + 1);
        // Catalog views are found by company, catalog id and object type, and each one is deleted
        // through the view manager.
        ICtgViewMgr cvm = m_ctx.getCtgViewMgr();
        GenSecCviCtgView[] cvi = GenSecCviCtgViewTable.getByCmpObject(m_ctx, getCompanyId(), getId(), SessionBeanEnum.CTG_ENUM.db);
        for (int i=0; i<cvi.length; i++)
        {
            GenSecCviCtgView genSecCviCtgView = cvi[i];
            int viewId = genSecCviCtgView.getViewId();
            cvm.delById(viewId);
        }

        setPercentCompleted(getPercentCompleted() + 1);
        // Object-map links are removed in both directions: as source for market and catalog maps,
        // and as destination for file-spec and catalog maps.
        GenCtgObmObjectMapTable.delBySrcType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db);
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgObmObjectMapTable.delByDstType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgObmObjectMapTable.delBySrcType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.CATALOG_CATALOG_MAP_ENUM.db);
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgObmObjectMapTable.delByDstType(m_ctx, m_ctx.getCompanyId(), getId(), SpecMapType.CATALOG_CATALOG_MAP_ENUM.db);
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgSeqSequenceTable.delByObjectIdType(m_ctx, m_ctx.getCompanyId(), getId(), getType());
        setPercentCompleted(getPercentCompleted() + 1);

        // delete the catalog scripts
        setPercentCompleted(getPercentCompleted() + 1);
        // Catalog scripts and, below, mass update scripts are located in their directories by the
        // catalog-id document attribute and deleted one path at a time.
        String[] ctgScriptPaths = m_ctx.getDocStoreMgr().getDocsWithAttributes(DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str, 
                                                                        new String[] {DocAttrsEnum.CATALOG_ID_ENUM.db}, 
                                                                        new String[] {Integer.toString(getId())});
        setPercentCompleted(getPercentCompleted() + 1);
        for (int i=0; i<ctgScriptPaths.length; i++)
        {
            m_ctx.getDocStoreMgr().delete(ctgScriptPaths[i]);
        }
        ctgScriptPaths = null;
 
	    // delete mass update scripts
	    setPercentCompleted(getPercentCompleted() + 1);
	    String[] ctgMassUpdatePaths = m_ctx.getDocStoreMgr()
	            .getDocsWithAttributes(
	                    DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str,
	                    new String[] { DocAttrsEnum.CATALOG_ID_ENUM.db },
	                    new String[] { Integer.toString(getId()) });
	    setPercentCompleted(getPercentCompleted() + 1);
	    for (int i = 0; i < ctgMassUpdatePaths.length; i++) {
	        m_ctx.getDocStoreMgr().delete(ctgMassUpdatePaths[i]);
	    }
	    ctgMassUpdatePaths = null;

        setPercentCompleted(getPercentCompleted() + 1);
        //start delete from other tables
        GenCtgCaaCatalogAttributesTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        setPercentCompleted(getPercentCompleted() + 1);
        // Catalog-to-catalog map rows are removed where this catalog is the source and where it is
        // the destination.
        GenCtgCgmCatalogCatalogMapTable.delBySrcCtgId(m_ctx, m_ctx.getCompanyId(), getId());
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgCgmCatalogCatalogMapTable.delByDstCtgId(m_ctx, m_ctx.getCompanyId(), getId());
        setPercentCompleted(getPercentCompleted() + 1);
        QueryExec.delCatalogFromCategorySpec(m_ctx, m_ctx.getCompanyId(),
                Const.MAX_VERSION, getId());
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgSelSelectionTable.delByCatalogId(m_ctx, m_ctx.getCompanyId(), getId());
        setPercentCompleted(getPercentCompleted() + 1);
        // Version 0 is passed here; rollbackToVersion passes its target version to the same call,
        // and both pass the type wrapped in % as a pattern.
        QueryExec.rollbackVersionVerDel(m_ctx,	getType(), getCompanyId(), 0, getId(), "%" + getType() + "%");
        setPercentCompleted(getPercentCompleted() + 1);
        // The catalog row itself is deleted only after the dependent tables above have been
        // cleared.
        GenCtgCtgCatalogTable.delById(m_ctx, m_ctx.getCompanyId(), getId());
        setPercentCompleted(getPercentCompleted() + 1);
        GenCtgEprEntryProcessorRunTable.delByContainerIdType(m_ctx, m_ctx.getCompanyId(),  ContainerTypeEnum.CATALOG_ENUM.db, getId());

        // Lock cleanup for the catalog entity uses the id from m_ctg directly rather than the
        // getId accessor.
        m_ctx.getLockMgr().cleanupForEntity(LockObjectEnum.CATALOG_ENUM, m_ctg.getId());

        // remove the catalog explorer windows in a separate context
        AustinContext ctx = new AustinContext();
        // A fresh context bound to the same company runs the window removal, so its commit or
        // rollback stays independent of the m_ctx transaction.
        ctx.getSecurityContext().setEffCmpId(m_ctx.getCompanyId());
        try {
        	// The value is passed unchanged to LeftPane.removeWindows; explorer windows are found
        	// by the moniker built from the catalog name.
        	int maxWait = 60;
            ctx.getDBContext().useTransaction();
            IQuery removeWindowsQ = ctx.getDBContext().newQuery(QueryXML.GEN_PER_LFT_LEFTNAV_GETBYMONIKER, new int [] {m_ctx.getCompanyId()},
                    new String[] {"CatalogExplorer::" + m_ctg.getName()});
            LeftPane.removeWindows(ctx, removeWindowsQ, maxWait);
            ctx.getDBContext().commit();

        } catch (AustinException e) {
        	// A failure here is logged and rolled back in the separate context only; it is not
        	// rethrown, so it does not stop the deletion from reporting 100.
        	logger.error("failed to delete explorer modules");
            ctx.getDBContext().rollback();
        } finally {
            ctx.cleanUp();
        }

        // Progress is set to 100 directly, whatever the running count of increments reached.
        setPercentCompleted(100);
    }

    /**
    Used to do a partial roll back.
    @param rollbackToVersion all versions > rollbackToVersion will be deleted and their respective parents will have their "next version id"
    marked with  999999999
    @throws AustinException
    */
    public void rollbackToVersion(int rollbackToVersion)
    throws AustinException
    {
        // Undoes versions after rollbackToVersion in batches: rows created after the target are
        // deleted and rows that ended at or after it are made current again. With target 7, rows
        // of versions 8 and 9 go and a version-7 row whose next version was 8 gets 999999999.
        String this_function = "rollbackToVersion";
        setPercentCompleted(0);
        // Progress restarts at 0, unlike deleteCatalog, which continues from the current value.
        init();
        setPercentCompleted(getPercentCompleted() + 1);
        try
        {
            _itmIdTable.create(true, 0);
            _itmSeq.create(true);
            setPercentCompleted(getPercentCompleted() + 1);

            // The commit comes after creating the temporary objects and before filling the table,
            // so the DDL is settled first.
            m_ctx.getDBContext().commit();
            String sql = SQLConstJava.getRollbackCatInsertQry(_itmIdTableName, getCompanyId(), getId());
            executeAndReportUpdate(sql, this_function, "computing itm ids to rollback");
            setPercentCompleted(getPercentCompleted() + 1);
            //
            //mark rows in table with a sequence number in dit_seq_id column
            //create an index on this column
            //
            insertSeqAndCreateIndex();
            //
            //the number of items to rollback
            //
            int max_items =
                Integer.parseInt(
                    m_ctx.getDBContext().executeQuery(
                        "select "+ DBConst.getSequenceNextvalStr(_itmSeqName) +" from dual")[0][0]);
                        
            // Progress is set to 5 directly instead of continuing the increments; the loop below
            // adds up to 75 to that.
            setPercentCompleted(5);
            int new_percent = 0;
            int percent = getPercentCompleted();
            // The batch width can grow per pass, and i advances by the grown width, so the next
            // pass starts where the last one ended.
            int BATCH_SIZE_CURRENT = BATCH_SIZE;
            for (int i = 0; i < max_items; i+=BATCH_SIZE_CURRENT)
            {
            	
                m_ctx.getDBContext().useTransaction();

                //Count the rows beyond the batch that share the PK of the last row in the batch,
                //so that they are processed in the same batch.
            	sql = "SELECT COUNT(*) "  
            		+ " FROM " + _itmIdTableName
            		+ " WHERE dit_seq_id > " + (i+BATCH_SIZE) +
            		   " AND  dit_pk = ( select dit_pk " 
                       + " FROM  " + _itmIdTableName
                       + "                 where dit_seq_id = " + (i+BATCH_SIZE) + 
                       "                )";
     		    
            	// When seq ids 101 and 102 share the dit_pk of the row at 100, the count is 2, the
            	// pass covers 0 through 102 and the next starts at 102. If no row sits at the
            	// boundary, the subquery is empty, the comparison is null and the count is 0.
            	IQuery q = m_ctx.getDBContext().newQuery(sql);
				int extraItemsOutOfTheBatchWithSamePK = ((int[])q.execute(Int1DProcessor.inst()))[0];
				
				//update the BATCH_SIZE_CURRENT to add the extra items selected for delete	
				BATCH_SIZE_CURRENT = BATCH_SIZE + extraItemsOutOfTheBatchWithSamePK; 
				
				// For each table, deleting the newer versions comes before reviving the older
				// ones, so the update only touches rows that survive the delete.
				sql  = "DELETE FROM tctg_itd_item_detail "+
		                " WHERE itd_company_id = "+ getCompanyId() +
		                "   AND itd_version_id > "+ rollbackToVersion +
		                "   AND itd_container_id = "+ getId() +
		                "   AND itd_item_id in (SELECT dit_item_id "+
		                "                         FROM "+_itmIdTableName +
		                "                        WHERE dit_seq_id >= "+ i +
		                "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
				executeAndReportUpdate(sql, this_function, "rollbackVersionItaDel upto "+(i+BATCH_SIZE_CURRENT));
				// Rows whose next version is at or after the target are given 999999999, marking
				// them current again.
				sql  = "UPDATE tctg_itd_item_detail "+
			        "   SET itd_next_version_id = 999999999"+
			        " WHERE itd_company_id = "+ getCompanyId() +
			        "   AND itd_next_version_id >= "+ rollbackToVersion +
			        "   AND itd_container_id = "+ getId() +
			        "   AND itd_item_id in (SELECT dit_item_id "+
			        "                         FROM "+_itmIdTableName +
			        "                        WHERE dit_seq_id >= "+ i +
			        "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
				executeAndReportUpdate(sql, this_function, "rollbackVersionItaUpd upto "+(i+BATCH_SIZE_CURRENT));

			    sql  = "DELETE FROM tctg_ita_item_attributes "+
		                " WHERE ita_company_id = "+ getCompanyId() +
		                "   AND ita_version_id > "+ rollbackToVersion +
		                "   AND ita_catalog_id = "+ getId() +
		                "   AND ita_item_id in (SELECT dit_item_id "+
		                "                         FROM "+_itmIdTableName +
		                "                        WHERE dit_seq_id >= "+ i +
		                "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
				executeAndReportUpdate(sql, this_function, "rollbackVersionItaDel upto "+(i+BATCH_SIZE_CURRENT));
	    	    
			    sql  = "UPDATE tctg_ita_item_attributes "+
			        "   SET ita_next_version_id = 999999999"+
			        " WHERE ita_company_id = "+ getCompanyId() +
			        "   AND ita_next_version_id >= "+ rollbackToVersion +
			        "   AND ita_catalog_id = "+ getId() +
			        "   AND ita_item_id in (SELECT dit_item_id "+
			        "                         FROM "+_itmIdTableName +
			        "                        WHERE dit_seq_id >= "+ i +
			        "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
			    executeAndReportUpdate(sql, this_function, "rollbackVersionItaUpd upto "+(i+BATCH_SIZE_CURRENT));
			    
			    sql  = "DELETE FROM tctg_icm_item_category_map "+
		                " WHERE icm_company_id = "+ getCompanyId() +
		                "   AND icm_version_id > "+ rollbackToVersion +
		                "   AND icm_catalog_id = "+ getId() +
		                "   AND icm_item_id in (SELECT dit_item_id "+
		                "                         FROM "+_itmIdTableName +
		                "                        WHERE dit_seq_id >= "+ i +
		                "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
				executeAndReportUpdate(sql, this_function, "rollbackVersionCtgIcmDel upto "+(i+BATCH_SIZE_CURRENT));
				
			    // Category mappings are revived only where a current category matches, or where
			    // the mapping's category id is -3 and some current category row exists.
			    sql  = "UPDATE tctg_icm_item_category_map "+
			        "   SET icm_next_version_id = 999999999"+
			        " WHERE icm_company_id = "+ getCompanyId() +
			        "   AND icm_next_version_id >= "+ rollbackToVersion +
			        "   AND icm_catalog_id = "+ getId() +
				    "   AND EXISTS (SELECT 1 "+
				    "                 FROM tctg_cat_category "+
				    "                WHERE (cat_id = icm_category_id OR icm_category_id = -3) "+
				    "                      AND cat_next_version_id = 999999999) "+
			        "   AND icm_item_id in (SELECT dit_item_id "+
			        "                         FROM "+_itmIdTableName +
			        "                        WHERE dit_seq_id >= "+ i +
			        "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
				executeAndReportUpdate(sql, this_function, "rollbackVersionCtgIcmUpd upto "+(i+BATCH_SIZE_CURRENT));

			    // Locks are removed before the item rows because this subquery finds the ids in
			    // tctg_itm_item. Its NOT EXISTS is not tied to the outer itm_id, so locks go only
			    // when the container has no item row at or below the target version.
			    sql  = "DELETE   FROM tutl_lck_lock "+
			        " WHERE lck_object_type = 'ITEM' "+
			        "   AND lck_object_id in (SELECT itm_id"+
			        "                          FROM  tctg_itm_item"+
			        "                          WHERE itm_company_id = "+ getCompanyId() +
			        "                           AND itm_version_id > "+ rollbackToVersion +
			        "                           AND itm_container_id = "+ getId() +
			        "                           AND NOT EXISTS (SELECT itm_id "+
			        "                                           FROM tctg_itm_item "+
			        "                                           WHERE itm_company_id = "+ getCompanyId() +
			        "                                             AND itm_version_id <= "+ rollbackToVersion +
			        "                                             AND itm_container_id = "+ getId() +
			        ")"+
			        "                           AND itm_id in (SELECT dit_item_id "+
			        "                                                 FROM "+_itmIdTableName +
			        "                                                WHERE dit_seq_id >= "+ i +
					"                                                      AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +"))";
			    executeAndReportUpdate(sql, this_function, "rollbackVersionItmDelLocks upto "+(i+BATCH_SIZE_CURRENT));
			    
			    // Item rows are deleted and revived last among the per-item tables, after the
			    // detail, attribute, mapping and lock statements that refer to them.
			    sql  = "DELETE FROM tctg_itm_item "+
		                " WHERE itm_company_id = "+ getCompanyId() +
		                "   AND itm_version_id > "+ rollbackToVersion +
		                "   AND itm_container_id = "+ getId() +
		                "   AND itm_id in (SELECT dit_item_id "+
		                "                         FROM "+_itmIdTableName +
		                "                        WHERE dit_seq_id >= "+ i +
		                "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
		        executeAndReportUpdate(sql, this_function, "rollbackVersionItmDel upto "+(i+BATCH_SIZE_CURRENT));

		        sql  = "UPDATE tctg_itm_item "+
			        "   SET itm_next_version_id = 999999999"+
			        " WHERE itm_company_id = "+ getCompanyId() +
			        "   AND itm_next_version_id >= "+ rollbackToVersion +
			        "   AND itm_container_id = "+ getId() +
			        "   AND itm_id in (SELECT dit_item_id "+
			        "                         FROM "+_itmIdTableName +
			        "                        WHERE dit_seq_id >= "+ i +
			        "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
			    executeAndReportUpdate(sql, this_function, "rollbackVersionItmUpd upto "+(i+BATCH_SIZE_CURRENT));

			    
			    // Selected-item rows are removed only for selections whose version lies strictly
			    // between the target version and MAX_VERSION.
			    sql  = "DELETE FROM tctg_sit_selected_item "+
		                " WHERE sit_selection_id in  "+
		                "( SELECT sel_selection_id "+
		                "                                FROM tctg_sel_selection "+
		                "                               WHERE sel_company_id = "+ getCompanyId() +
		                "                                     AND sel_version_id < "+ Const.MAX_VERSION +
		                "                                     AND sel_version_id > "+ rollbackToVersion +
		                "                                     AND sel_catalog_id = "+ getId() +
		                ")"+
		                "   AND sit_item_id in (SELECT dit_item_id "+
		                "                         FROM "+_itmIdTableName +
		                "                        WHERE dit_seq_id >= "+ i +
		                "                              AND dit_seq_id <= "+ (i+BATCH_SIZE_CURRENT) +")";
				executeAndReportUpdate(sql, this_function, "rollbackVersionSitDel upto "+(i+BATCH_SIZE_CURRENT));
				
				
                // Each pass commits on its own, so a later failure rolls back only the current
                // slice; earlier slices stay rolled back.
                m_ctx.getDBContext().commit();
                //the percentage grows with the share of items processed so far
                new_percent = (int)(percent + 75*(Math.min((i+BATCH_SIZE_CURRENT+.0)/max_items, 1)));
                // With percent 5, max_items 301 and all widths 100, the passes report 29, 54, 79
                // and 80.
                setPercentCompleted(new_percent);
            }
            m_ctx.getDBContext().useTransaction();
            
            // The value -2 is passed as given; this runs in a new transaction after the batches,
            // followed by the relationship value reset, which uses Double.MIN_VALUE as in
            // deleteCatalog.
            GenCtgItmItemTable.delByCatalogIdVersionId(m_ctx, m_ctx.getCompanyId(), getId(), -2);
            setPercentCompleted(85);
            
            //updateItaNumValueByTypeAndNoValueInItmIdByVersion
            QueryExec.updateItaNumValueByTypeAndNoValueInItmIdByVersion(
			    m_ctx,
			    Double.MIN_VALUE, 
			    m_ctx.getCompanyId(),
			    m_ctx.getCompanyId(),
			    SchemaFacetEnum.TYPE_ENUM.db,
			    BasicTypeEnum.RELATIONSHIP_ENUM.db,
			    Const.MAX_VERSION,
			    Const.MAX_VERSION,
			    m_ctx.getCompanyId(),
				Const.MAX_VERSION, //latest root version
			    Const.MAX_VERSION);//latest sub version
            setPercentCompleted(90);

            // Catalog attributes, selections and version records are rolled back to the target
            // through QueryExec, then everything after the loop commits together.
            QueryExec.rollbackVersionCaaDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
            QueryExec.rollbackVersionCaaUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
		    QueryExec.rollbackVersionSelDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
		    QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), rollbackToVersion, getId(), "%" + getType() + "%");
            m_ctx.getDBContext().commit();
            setPercentCompleted(100);
        }
        catch(Exception e)
        {
            // Any exception, checked or not, rolls back the uncommitted work and is rethrown
            // wrapped in AustinException.
            m_ctx.getDBContext().rollback();
            throw new AustinException(e);
        }
        finally
        {
            // As in deleteCatalog, the temporary objects are dropped on a separate thread whether
            // the rollback succeeded or failed.
            Thread th =
            new DropTableThread(
                    getId()+" "+getName(),
                    new SqlEntity[]{_itmIdTable, _itmSeq});
                    th.start();
        }

    }

    /**
     * Read side of the progress value; the operations above update it as they go.
     */
    public int getPercentCompleted()
    {
        return m_percentCompleted;
    }
    /**
     * Stores the value first, so getPercentCompleted reflects it even when no schedule performance
     * log exists.
     */
    private void setPercentCompleted(int iPercent)
    {
        m_percentCompleted = iPercent;
        if (null != m_ctx.getPerfLog().getSchedulePerfLog())
        {
            m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_percentCompleted);
        }
    }
    /**
     * Runs one update and returns its affected-row count; the callers in this class ignore the
     * count. The timer and perf-log iteration bracket only the executeUpdate call.
     */
    private int executeAndReportUpdate(String query, String function_name, String message)
    throws AustinException
    {
        // One shared timer is used for every statement, so overlapping calls on the same instance
        // would clash on it.
        this._timer.start();
        String perf_log_message = function_name + " - " + message;
        m_ctx.getPerfLog().beginIteration(perf_log_message);
        int resUpd = m_ctx.getDBContext().executeUpdate(query);
        m_ctx.getPerfLog().endIteration(perf_log_message);
        _timer.stop();
        logMessage(
             function_name + " " +
             message +
             m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DEBUG_LOG_DETAILS,
                    new Object[] { "" + resUpd, new Long(_timer.getDiff())}).toString());

        // The log line joins function name, message and a localized detail built from the row
        // count and elapsed time.
        return resUpd;
    }
    /**
     * Every message goes to standard error, and also to the schedule performance log when one is
     * attached, each prefixed with the catalog id and name.
     */
    private void logMessage(Object message)
    {
        System.err.println("[Catalog "+ getId()+" "+getName()+"]: "+ message);
        if(null != m_ctx.getPerfLog().getSchedulePerfLog())
        {
            m_ctx.getPerfLog().getSchedulePerfLog().logDebug("[Catalog "+ getId()+" "+getName()+"]: "+ message);
        }
    }
    
    /** Method classForName.
     * @param className
     * @return Class
     */
    static Class classForName (
    String className)
    {
        // Supports the lazy class lookup in the logger initializer, turning the checked exception
        // into an error so it can be used in a static field initializer.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
