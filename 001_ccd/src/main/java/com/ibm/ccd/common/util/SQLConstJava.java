package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ComparisonOperatorEnum;
import com.ibm.ccd.common.enums.gen.DatePrecisionEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.interfaces.INode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SQLConstJava
{
    public static final int NOA_VALUE_DB_LIMIT = 3000;

    private static final String copyright =
		"Licensed Material - Property of Northwind Systems "
			+ ", 5724-I68. Copyright Northwind Systems 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.";
    
    /**
     * Opening of a search query that returns distinct item ids from the item-category map joined
     * to the attribute table under alias t1. Neither this text nor getWhereClausePart carries the
     * WHERE keyword, so the caller must put WHERE between the two pieces and then append one more
     * predicate after the trailing 'and ' of the second.
     */
    public static final String SRCH_SELECT_QRY_PART = 
        "\n select distinct t1.ita_item_id as item_id \n" +
		"   from tctg_icm_item_category_map, \n" +
		"        tctg_ita_item_attributes t1 ";
    

    public static final String SRCH_ON_CLS_OUT_JOIN = "";

    public static final String SEARCH_COUNT_ALIAS = "";		
    
    /**
     * Used as LIKE_CLAUSE + pattern + ESCAPE_CLAUSE + escape character + a closing quote, because
     * neither constant closes the last literal; with pattern ab\% and escape character \ the
     * result reads LIKE 'ab\%' ESCAPE '\'. A single quote inside the pattern must be doubled by
     * the caller.
     */
    public static final String RICH_SEARCH_EXACT_MATCH_LIKE_CLAUSE = "LIKE '";
    public static final String RICH_SEARCH_EXACT_MATCH_ESCAPE_CLAUSE = "' ESCAPE '";

    /**
     * Reads the dictionary view of the current schema's columns; sorting by table and then
     * column_id makes each table's columns arrive together and in declaration order, so a reader
     * can complete one table definition before the next starts.
     */
    public static final String SYS_TABLE_COL_QRY =
    	"\n SELECT table_name, \n" +
		"        column_name, \n" +
		"        data_type, \n" +
		"        char_col_decl_length, \n" +
		"        data_precision, \n" +
		"        data_scale, \n" +
		"        column_id \n" +
		"   FROM user_tab_columns \n" +
		"  ORDER BY  \n" +
		"        table_name,  \n" +
		"        column_id ";

    /**
     * Sorted by table, index and position, so the columns of each index are contiguous and in key
     * order.
     */
    public static final String USER_IND_COL_QUERY =
       "\nSELECT INDEX_NAME, TABLE_NAME, COLUMN_NAME, COLUMN_POSITION\n" +
       "  FROM USER_IND_COLUMNS\n" +
       " ORDER BY TABLE_NAME, INDEX_NAME, COLUMN_POSITION";
    
    /**
     * Unlike USER_IND_COL_QUERY this has no ORDER BY, so rows come in no set order and must be
     * matched to index columns by INDEX_NAME and COLUMN_POSITION.
     */
    public static final String USER_IND_EXPRESSIONS_QUERY =
       "\nSELECT INDEX_NAME, TABLE_NAME, COLUMN_EXPRESSION, COLUMN_POSITION\n" +
       "  FROM USER_IND_EXPRESSIONS";

    /**
     * index_stats holds the figures of the index most recently analyzed with VALIDATE STRUCTURE in
     * the current session, so getAnalyzeIndexStr must run for an index just before this query;
     * height, deleted leaf rows and leaf rows then describe only that index.
     */
    public static final String INDEX_STATS_QRY =
        "\n SELECT name, \n" +
        "        height, \n" +
        "        del_lf_rows, \n" +
        "        lf_rows \n" +
        "   FROM index_stats ";

    /**
     * Yields 1 when the named table exists in the current schema and 0 otherwise; the name is
     * compared with the upper-case form the dictionary stores.
     */
    public static final String DYN_SEL_MIG_USR_TABS =
    	"SELECT COUNT(1)\n" +
		"   FROM USER_TABLES\n" +
		"  WHERE TABLE_NAME = 'TCTG_DSE_DYNAMIC_SELECTION'";

    public static final int ULE_LOG_FRAGMENT_LENGTH = 3997;

    // Name of the loop record used in generated PL/SQL cursor loops
    public static final String CURSOR_LOOP_ELEMENT_NAME = "I";
    public static final String CURSOR_LOOP_ELEMENT_NAME_HANDLE = "I.";

    public static final String QRY_USER_OBJECTS_COUNT = "select count(*) from user_objects";


    /**
     * Builds the audit-log listing for one company, adding each optional filter only when its
     * argument is set, with rows ordered by timestamp.
     */
    public static final String getAuditLogsQueryStr(AustinContext ctx, final int cmpId, final String [] event_type, final int userId, final Date from_date, final Date to_date)
    {
        StringBuffer auditLogsQry = new StringBuffer();
        auditLogsQry.append("SELECT * FROM taud_alo_audit_log WHERE alo_company_id = "+cmpId);

        // A null array means no event-name filter; otherwise the names go through
        // StringUtils.getCommaSeparatedAndQuotedList to form the IN list.
        if(event_type != null)
        {
            auditLogsQry.append("\n AND alo_event_name in ("+ StringUtils.getCommaSeparatedAndQuotedList(event_type)+")");
        }

        // The user filter is added only when Checks.isUserIdValid accepts the id; the number is
        // written inside quotes, so the column is compared with text.
        if(Checks.isUserIdValid(userId))
            auditLogsQry.append("\n AND alo_user_id = '"+userId+"'");

        // Inclusive lower bound: the date is turned into text by the context's date formatter and
        // parsed back with the DD-MON-RRRR HH24:MI:SS mask and American month names, so the
        // formatter's output has to fit that mask.
        if(from_date != null)
        {
            auditLogsQry.append("\n AND alo_timestamp >= to_date('");
            auditLogsQry.append(ctx.getDateContext().formatJava4DBDate(from_date));
            auditLogsQry.append("','DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN') \n");
        }

        // Inclusive upper bound; its text comes from formatJava4DBDate with the second argument
        // true and is parsed with the same mask as the lower bound.
        if(to_date != null)
        {
            Calendar cal = Calendar.getInstance();
			cal.setTime(to_date);
			cal.add(Calendar.DAY_OF_MONTH, 1);
            auditLogsQry.append(" AND alo_timestamp <= to_date(' ");
            auditLogsQry.append(ctx.getDateContext().formatJava4DBDate(to_date,true));
            auditLogsQry.append("','DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')\n");
        }
        // The ORDER BY is appended last, after all optional filters, so rows come back oldest
        // first whichever filters were added.
        auditLogsQry.append("\n ORDER BY alo_timestamp ");
        return auditLogsQry.toString();
    }

    /**
     * Returns the body of the WHERE clause that goes with SRCH_SELECT_QRY_PART: an outer join from
     * the map to t1, then company, next-version and catalog filters on the map. The next-version
     * id is matched exactly, not by a window. Example: cmpId 5, versionId 7 and ctgId 9 give
     * icm_company_id = 5, icm_next_version_id = 7 and icm_catalog_id = 9, followed by 'and '.
     */
    public static final String getWhereClausePart(int cmpId, int versionId, int ctgId)
    {
        String whrCls =
			"     icm_item_id = t1.ita_item_id (+) \n" +
			"    and icm_company_id = "+cmpId+"\n" +
		    "    and icm_next_version_id = "+versionId+"\n" +
		    "    and icm_catalog_id = "+ctgId+"\n" +
		    "    and ";

        return whrCls;
    }

    /**
     * Returns item ids with the value of column for items of catalogId valid at versionId whose
     * ids the subquery query returns, ordered by column and then order, so order is expected to be
     * a direction such as ASC or DESC. column appears in the select list and in ORDER BY and must
     * name a column of one of the two joined tables.
     */
    public static final String getBuildSortedItemStr(String column, int nodeId, int catalogId, final int versionId, final String query, final String order)
    {
        String qryStr = 
            	"SELECT itm_id, "+column+"\n" +
    		    "   FROM tctg_ita_item_attributes, tctg_itm_item "+"\n" +
    		    "  WHERE ita_node_id = "+nodeId +"\n" +
    		    "    AND ita_catalog_id = "+catalogId+"\n"+
    		    "    AND ita_next_version_id >= "+versionId+"\n" +
    		    "    AND ita_version_id <= "+versionId+"\n" +
    		    "    AND itm_id = ita_item_id (+) "+"\n" +
    		    "    AND itm_container_id = "+catalogId+"\n" +
    		    "    AND itm_version_id <= "+versionId+"\n" +
    		    "    AND itm_next_version_id >= "+versionId+"\n" +
    		    "    AND itm_id in ( "+query+" ) "+"\n" +
    		    "  ORDER BY " + column + " " + order; 
    		       
        return qryStr;
    }

    /**
     * Validating the structure fills index_stats for this one index, which INDEX_STATS_QRY then
     * reads.
     */
    public static final String getAnalyzeIndexStr(String tableName, String indexName)
    {
    	String query = 
			 "ANALYZE INDEX "+indexName+" VALIDATE STRUCTURE";
         return query;
    }

    /**
     * Pages a query with ROWNUM: the inner level keeps the first end rows and saves their number
     * as pos, the outer level keeps pos from start+1 to end, so start is the count of rows
     * skipped. Example: start 20 and end 30 keep rows 21 to 30, ten rows. Since a ROWNUM test can
     * only cut off the tail, the start is filtered on the saved pos one level out; from should
     * carry its own ORDER BY for stable pages.
     */
    public static final String getRowNumQuery(String from,long start,long end)
    {
        String query =
			" select * from (\n select mainQuery.*, rownum pos from ( \n"+from+"\n "+
			") mainQuery where rownum <= "+end+" ) where pos between "+(start+1)+
			" and "+end+"";
        return query;
    }

    /**
     * Keeps the first end rows of dynQuery; an end of 0 or less yields no rows.
     */
    public static final String getRowNumLessThanClause(String dynQuery,int end)
    {
    	String query =
    		"select * from ( \n"+dynQuery+" ) where rownum <= "+end;
        return query;
    }

	public static final String alterTableLockSizeStr(String sTableName)
	{
		return null;
	}

    /**
     * Lists one user's audit events in the half-open range from startTimestamp up to but not
     * including endTimestamp. Both timestamps are compared as quoted text, so they must be in a
     * form the database converts on its own, and inEvents must already be a comma-separated list
     * of quoted names. Ties on timestamp are ordered by alo_id, so the order is stable.
     */
    public static final String getEventsQryStr(AustinContext ctx, int cmpId, int userId, String startTimestamp, String endTimestamp, String inEvents)
    {
        String eventQry =
			"SELECT alo_id, alo_timestamp, alo_event_name, alo_description" +
			" FROM taud_alo_audit_log" +
			" WHERE alo_company_id = "+cmpId +
			" AND alo_user_id = "+userId +
			" AND alo_timestamp >= '"+startTimestamp +"'"+
			" AND alo_timestamp < '"+endTimestamp +"'"+
			" AND alo_event_name IN ("+inEvents +")"+
			" ORDER BY alo_timestamp, alo_id";
        return eventQry;
    }

    /**
     * Selects the usage-report rows of one data type for a single day; timestamp must be
     * DD-MM-RRRR text and usrDataType is matched exactly.
     */
    public static final String getAuditorQueryString(AustinContext ctx, String timestamp, String usrDataType)
    {
    	String query =
    		"select * from tusr_usr_usage_report where usr_date = to_date('"+ timestamp+
    		"','DD-MM-RRRR','NLS_DATE_LANGUAGE=AMERICAN') and usr_data_type = '"+usrDataType+"'";
        return query;
    }

	public static final void ensureReadWriteSyncWriteLock(AustinContext ctx, int iObjectId, String sObjectType, String sType) throws AustinException
    {
    }

    /**
     * Counts purchase orders of supplier company sSupCmpId grouped by the expression sGroup, which
     * is used as select column, GROUP BY key and ORDER BY key and so must be valid in all three
     * places.
     */
    public static final String getPOCountQuery(AustinContext ctx, String sGroup, String sIsAdmin, int sSupCmpId, int userId, String sFromDate, String sToDate, int nGroupBy)
    {
        StringBuffer sbQuery = new StringBuffer();
        // The first branch counts only orders whose customer organization belongs to an object
        // group mapped to a role the user holds in that company; the hint asks the optimizer to
        // read the order table through index ipor_por_1.
        sbQuery.append("select /*+ INDEX ( tpor_por_purchase_order ipor_por_1 ) */ distinct ");
		sbQuery.append(sGroup);
		sbQuery.append(", count(*) \n");
		sbQuery.append("from tpor_por_purchase_order, torg_org_organization, tsec_orm_object_group_role_map \n");
		sbQuery.append("where por_sup_company_id = " + sSupCmpId + " ");
		sbQuery.append("and orm_company_id = " + sSupCmpId + " \n");
		sbQuery.append("and org_organization_id = por_customer_org_id \n");
		// The EXISTS subquery opens here and stays open until the next append, so the object-group
		// join sits inside it and ties each order to a role of the user.
		sbQuery.append(
				"and exists ( SELECT 1  FROM tsec_urm_user_role_map  WHERE" +
					" urm_user_id = "+userId + " and urm_company_id = " + sSupCmpId +" and  orm_role_id = urm_role_id \n"
				);
		sbQuery.append("and org_object_group_id = orm_object_group_id ) \n");

        // Date bounds are added only for non-null, non-empty strings, are inclusive, and compare
        // por_order_date with quoted text; the same tests are repeated in the second branch so
        // both branches count the same period.
        if(null != sFromDate && (!"".equals(sFromDate)))
		    sbQuery.append("and por_order_date >= '" + sFromDate + "' ");
        if(null != sToDate && (!"".equals(sToDate)))
            sbQuery.append("and por_order_date <= '" + sToDate + "' \n");
		sbQuery.append("group by ");
		sbQuery.append(sGroup + " ");

		// UNION merges identical pairs of group and count from the two branches into one row;
		// pairs that differ are both kept.
		sbQuery.append("\nUNION \n");

		sbQuery.append("select /*+ INDEX ( tpor_por_purchase_order ipor_por_1 ) */ distinct ");
		sbQuery.append(sGroup);
		sbQuery.append(", count(*) \n");
		sbQuery.append("from tpor_por_purchase_order, torg_org_organization \n");
		sbQuery.append("where por_sup_company_id = " + sSupCmpId + " ");
		// This predicate compares the literal isAdmin with sIsAdmin, so the second branch, which
		// counts every order of the supplier without the role check, returns rows only when the
		// caller passes exactly isAdmin.
		sbQuery.append("and 'isAdmin' = '" + sIsAdmin + "' \n");
		sbQuery.append("and org_organization_id = por_customer_org_id \n");

        if(null != sFromDate && (!"".equals(sFromDate)))
            sbQuery.append("and por_order_date >= '" + sFromDate + "' ");
        if(null != sToDate && (!"".equals(sToDate)))
		    sbQuery.append("and por_order_date <= '" + sToDate + "' \n");
		sbQuery.append("group by ");
		sbQuery.append(sGroup + " \n");
		// Ordering the whole UNION by sGroup places rows of the same group from both branches next
		// to each other.
		sbQuery.append("order by ");
		sbQuery.append(sGroup);
        
        return sbQuery.toString();
    }

    public static final String getWhereClause(String condition)
    {
        return condition;
    }

    public static final String getFromClause(String from)
    {
        return from;
    }


    /**
     * Template for a seven-column log table; the {0} placeholder must be replaced with the table
     * name, for example with MessageFormat, before the statement is run.
     */
    public static final String getCreateUleTableSql()
    {
        String sql="\n" +
        		" CREATE TABLE {0}\n" +
        		" ( \n" +
        		"   ULE_LOG_ENTRY_ID         NUMBER(9, 0),   \n" +
        		"   ULE_DATE                 DATE,           \n" +
        		"   ULE_CONTAINER_ID         NUMBER(9, 0),   \n" +
        		"   ULE_ENTRY_ID             NUMBER(9, 0),   \n" +
        		"   ULE_LOG                  VARCHAR2(4000), \n" +
        		"   ULE_CATEGORY_ID          NUMBER(9, 0),   \n" +
        		"   ULE_MULTI_ROW_ORDER      NUMBER(9, 0)    \n" +
        		" ) ";
        return sql;
    }

    /**
     * Returns a TABLESPACE clause for userTableSpace when db_tablespaces is true and no clause
     * otherwise; the leading newline puts the clause on its own line after the column list.
     */
    public static final String getTablespace(boolean db_tablespaces, String userTableSpace, String indexTableSpace){
        return db_tablespaces?"\n TABLESPACE "+userTableSpace:"";
    }
    
    /**
     * Same rule as getTablespace, applied to indexTableSpace.
     */
    public static final String getIndexTablespace(boolean db_tablespaces, String indexTableSpace){
        return db_tablespaces?"\n TABLESPACE "+indexTableSpace:"";
    }

    /**
     * Returns an SQL string which retrieves the category attributes inherited by
     * the given category through its ancestors in the given category tree.
     * 
     * @param catId int category id
     * @param ctrId int category tree id of the above category
     * @param ctrVersionId int version id of the category tree
     * @return inheritedCab String SQL query for retrieving inherited properties.
     */
    public static final String getSelectCabStr(int catId,
			int ctrId,
            int ctrVersionId){
        
        // START WITH chi_child_id = catId and CONNECT BY PRIOR chi_parent_id = chi_child_id walk
        // upward, so level 1 is the direct parent of catId, level 2 its parent, and so on; that
        // level becomes CAT_ORDER and catId's own rows are not included. Ancestor attribute rows
        // valid at ctrVersionId are kept only when a rule of tree ctrId covers the same node. The
        // literals 0, 0, rul_accum and catId fill the slots getInheritedCabQryPart uses for
        // flt_order, flt_parent_order, flt_accum and SEARCH_ITEM_ID, so both builders share one
        // row layout.
        String inheritedCab = "\n  SELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, " +
        										"cab_value_numeric, cab_value_string, cab_version_id, " +
        										"cab_next_version_id, CAT_ORDER, 0, 0, rul_accum, " +catId+"\n"+
        									"      FROM cab, rul,"+"\n"+
        									"        (SELECT level CAT_ORDER, chi_parent_id CATEGORY_ID"+"\n"+
        									"                FROM chi "+"\n"+
        									"                  CONNECT BY PRIOR chi_parent_id = chi_child_id "+"\n"+
        									"                  START WITH chi_child_id = "+catId+")"+"\n"+
        									"    WHERE cab_category_id = CATEGORY_ID"+"\n"+
            								"      AND cab_version_id <= "+ctrVersionId+"\n"+
            								"      AND cab_next_version_id >= "+ctrVersionId+"\n"+
            								"      AND rul_src_ctr_id = "+ctrId+"\n"+
            								"      AND rul_version_id <= "+ctrVersionId+"\n"+
            								"      AND rul_next_version_id >= "+ctrVersionId+"\n"+
            								"      AND rul_node_id = cab_node_id ";
        return inheritedCab;
    }

    /**
     * Copies the id and primary key of each item held by catalog catId into tableName, whose
     * dit_item_id and dit_pk columns match the table made by getItmIdTableCreateStr. The APPEND
     * hint asks for a direct-path insert, and DISTINCT drops rows repeated across the item table's
     * version rows.
     */
    public static final String getRollbackCatInsertQry(String tableName, int companyId, int catId)
    {
        String sql= new StringBuffer()
			.append("\n insert /*+ APPEND */ into ").append(tableName).append(" (dit_item_id, dit_pk) ")
			.append("\n")
			.append(
				" select distinct itm_id , itm_primary_key from tctg_itm_item")
			.append("\n")
			.append("  where itm_company_id = ").append(companyId).append("\n")
			.append("    and itm_container_id = ").append(catId).append("  ")
            .toString();
        return sql;
    }

	/**
	 * Returns the ids of every category beneath the parents listed by subquery in tree ctrId:
	 * START WITH takes hierarchy rows whose parent is in subquery and CONNECT BY follows each
	 * child to its own children. The listed parents themselves come back only if they are children
	 * of another listed parent. Rows match only when CHI_NEXT_VERSION_ID equals versionId exactly,
	 * not by a version window.
	 */
	public static final String getIcmItemCatMapQryWithTopClause(String tempTable, int cmpId, int ctgId, int ctrId, final int versionId, final String notInFlag, final String subquery)
	{
		StringBuffer sql=new StringBuffer();
		sql.append(
				new StringBuffer()
					.append(" \n   SELECT CHI_CHILD_ID FROM TCTG_CHI_CATEGORY_HIERARCHY" +
							" \n             CONNECT BY CHI_COMPANY_ID = ")
					.append(cmpId)
					.append(" \n              AND CHI_CAT_TREE_ID = ").append(ctrId)
					.append(" \n              AND CHI_PARENT_ID = PRIOR CHI_CHILD_ID")
					.append(" \n              AND CHI_NEXT_VERSION_ID = ").append(versionId)
					.append(" \n              START WITH CHI_COMPANY_ID = ").append(cmpId)
					.append(" \n              AND CHI_CAT_TREE_ID = ").append(ctrId)
					.append(" \n              AND CHI_PARENT_ID IN (")
					.append(subquery)
					.append(")")
					.append(" \n              AND CHI_NEXT_VERSION_ID = ").append(versionId)
						.toString());

		return sql.toString();
	}

	public static final String getDynamicSelectionRuleDateOnlyPredicateStr(
    		AustinContext ctx, String searchString)
	{
		// Wraps searchString in TO_DATE with the DD-MM-YYYY mask; a null string yields null
		// instead of a predicate value.
		if ( searchString == null )
			return null;

		return
			new StringBuffer()
				.append("TO_DATE ('")
				.append(searchString)
				.append("', 'DD-MM-YYYY' )")
					.toString();
	}

	public static final String getDynamicSelectionRuleDateTimePredicateStr(
    		AustinContext ctx, String searchString)
	{
		// Same as the date-only form but with the DD-MM-YYYY HH24:MI:SS mask, so the text must
		// include the time part.
		if ( searchString == null )
			return null;

		return	new StringBuffer()
			.append("TO_DATE ('")
			.append(searchString)
			.append("', 'DD-MM-YYYY HH24:MI:SS' )")
				.toString();
	}

	//----This method treats a search string of up to 11 characters as date only, longer ones as date and time--------
	public static final String getDynamicSelectionRuleDatePredicateStr(
			AustinContext ctx, String searchString)
	{
		// Null in gives null out, as in the two fixed-mask variants.
		if ( searchString == null )
			return null;

		String str = null;
		// The mask is chosen by length: a DD-MM-YYYY value has 10 characters and gets the
		// date-only mask, a DD-MM-YYYY HH24:MI:SS value has 19 and gets the date-and-time mask;
		// any text of 12 or more characters is parsed with the longer mask.
		if(searchString.length()<=11)
			str = new StringBuffer()
				.append("TO_DATE ('")
				.append(searchString)
				.append("', 'DD-MM-YYYY' )")
					.toString();
		else
			str = new StringBuffer()
				.append("TO_DATE ('")
				.append(searchString)
				.append("', 'DD-MM-YYYY HH24:MI:SS' )")
					.toString();
		return str;
	}

	/**
	 * Builds the query that fetches inherited attribute rows for one item, itemId, or for several,
	 * inStrItems, when itemsInFlag is true, in catalog ctgId at versionId. Both variants read the
	 * flat-target rows of the source catalog, find the matching item in each destination catalog,
	 * outer-join that item's attribute rows and sort by search item, node and flt_order; they
	 * differ in how the matching item is found, chosen by primaryKeyInheritanceKeyFlg.
	 */
	public static final String getItemItaQueryStr(boolean itemsInFlag, boolean primaryKeyInheritanceKeyFlg, int ctgId, int itemId, int versionId, int inheritanceNodeId, String inStrItems)
	{
        // Primary-key matching: item B is the searched item, item A is the item with the same
        // primary key in a destination catalog of a flat-target row, and FOUND_NODE is that flat
        // target's node.
        String query1="\nSELECT TCTG_ITA_ITEM_ATTRIBUTES.*, FLT_ORDER, FLT_PARENT_ORDER, FLT_ACCUM, SEARCH_ITEM_ID\n" +
            "  FROM TCTG_ITA_ITEM_ATTRIBUTES,\n" +
            "  (\n" +
            "      SELECT A.itm_container_id SKU_EXISTS_CTG,\n" +
            "             A.itm_id FOUND_ITEM,\n" +
            "             flt_node_id FOUND_NODE,\n" +
            "             B.itm_id SEARCH_ITEM_ID,\n" +
            "             flt_order,\n" +
            "             flt_parent_order,\n" +
            "             flt_accum\n" +
            "        FROM itm A,\n" +
            "             itm B,\n" +
            "             tctg_flt_inh_flat_targets\n" +
            "       WHERE flt_src_ctg_id = "+ctgId+"\n" +
            "         AND B.itm_container_id = "+ctgId;
         // Chooses an IN list or a single equality for B; inStrItems is pasted in as written, so
         // it must be a non-empty comma-separated id list whenever itemsInFlag is true.
         if(itemsInFlag) 
         {        
          query1 = query1 + "\n"+
            "      AND B.itm_id in ( "+inStrItems+" )";
         }
         else
         {
         	query1 = query1 + "\n"+
            "      AND B.itm_id = "+itemId;
         }
         // The (+) outer joins keep a row for each matched item and node even when it has no
         // attribute row at versionId; its attribute columns then come back null.
         query1 = query1 + "\n"+     
            "         AND A.itm_container_id = flt_dst_ctg_id" +"\n"+
            "         AND A.itm_primary_key = B.itm_primary_key"+"\n"+
            "         AND B.itm_next_version_id >= "+versionId +"\n"+
            "         AND B.itm_version_id <= "+versionId +"\n"+
            "         AND A.itm_next_version_id >= "+versionId +"\n"+
            "         AND A.itm_version_id <= "+versionId +"\n"+
            "         AND flt_next_version_id >= "+versionId +"\n"+
            "         AND flt_version_id <= "+versionId +"\n" +
            "  )" +"\n"+
            "  WHERE ita_node_id (+) = FOUND_NODE"+"\n"+
            "    AND ita_item_id (+) = FOUND_ITEM"+"\n"+
            "    AND ita_catalog_id (+) = SKU_EXISTS_CTG"+"\n"+
            "    AND ita_version_id  (+) <= " + versionId + "\n" +
            "    AND ita_next_version_id (+) >= " + versionId + "\n" +
            "    ORDER BY search_item_id, FOUND_NODE, flt_order";
        // Value matching: the innermost select reads the searched items' values for
        // inheritanceNodeId, and an item of a destination catalog matches when its value for the
        // same node equals one of them as text or as a number.
        String query2= "\nSELECT TCTG_ITA_ITEM_ATTRIBUTES.*, FLT_ORDER, FLT_PARENT_ORDER, FLT_ACCUM, SEARCH_ITEM_ID\n" +
            "  FROM TCTG_ITA_ITEM_ATTRIBUTES,\n" +
            "  (\n" +
            "      SELECT ita_catalog_id SKU_EXISTS_CTG,\n" +
            "             ita_item_id FOUND_ITEM,\n" +
            "             flt_node_id FOUND_NODE,\n" +
            "             SEARCH_ITEM_ID SEARCH_ITEM_ID,\n" +
            "             flt_order,\n" +
            "             flt_parent_order,\n" +
            "             flt_accum\n" +
            "        FROM tctg_ita_item_attributes A,\n" +
            "             tctg_flt_inh_flat_targets,"+"\n"+
            "             (SELECT ita_value_string  STRINGVALUE,\n" +
            "                     ita_value_numeric NUMBERVALUE,\n" +
            "                     ita_item_id       SEARCH_ITEM_ID\n" +
            "                     FROM ita";
        // Same single-or-list choice as for query1, applied to the innermost select's WHERE.
        if(itemsInFlag) 
        {        
          query2 = query2 + "\n"+
            "      WHERE ita_item_id in ( "+ inStrItems +" )";
        }
        else
        {
         	query2 = query2 + "\n"+
            "      WHERE ita_item_id = "+itemId;
        }
        query2 = query2 + "\n"+
            "                       AND ita_node_id = "+inheritanceNodeId + "\n"+
            "                       AND ita_catalog_id = "+ctgId +"\n"+
            "                       AND ita_version_id <= "+versionId+"\n"+
            "                       AND ita_next_version_id >= "+versionId+")"+"\n"+
            "       WHERE flt_src_ctg_id = "+ctgId+"\n" +
            "         AND A.ita_catalog_id = flt_dst_ctg_id" +"\n"+
            "         AND A.ita_node_id = "+inheritanceNodeId+"\n"+
            "         AND (   A.ita_value_string = STRINGVALUE" +"\n"+
            "              OR A.ita_value_numeric = NUMBERVALUE )"+"\n"+
            "         AND A.ita_version_id <= "+versionId +"\n"+
            "         AND A.ita_next_version_id >= "+versionId +"\n"+
            "         AND flt_version_id <= "+versionId +"\n"+
            "         AND flt_next_version_id >= "+versionId +"\n" +
            "  )" +"\n"+
            "  WHERE ita_node_id (+) = FOUND_NODE"+"\n"+
            "    AND ita_item_id (+) = FOUND_ITEM"+"\n"+
            "    AND ita_catalog_id (+) = SKU_EXISTS_CTG"+"\n"+
            "    AND ita_version_id  (+) <= " + versionId + "\n" +
            "    AND ita_next_version_id (+) >= " + versionId + "\n" +
            "    ORDER BY search_item_id, FOUND_NODE, flt_order";
        // primaryKeyInheritanceKeyFlg true returns primary-key matching (query1) and false returns
        // value matching on inheritanceNodeId (query2); both strings are built before the choice.
        if(!primaryKeyInheritanceKeyFlg)
        	return query2;
        else
        	return query1;
	}
	
	/**
	 * This SQL generator method gets the inherited cab attributes for a list of items either when the multi item search criteria 
	 * is defined by sku attributes or multi item cut copy object selection.
	 * @param fltOrderFlag If true, only flat targets with flt_order 1 are considered
	 */
	public static final String getInheritedCabQryPart(boolean fltOrderFlag, int cmpId, int ctgId,
			int versionId, int searchItmId , int searchCtgId, int itmId)
	{
		// The first branch walks upward from each category that searchItmId is mapped to in
		// catalog searchCtgId, in trees that are flat-target destinations of ctgId, and keeps
		// ancestor attribute rows whose node is a flat target covered by a rule of that tree;
		// level becomes CAT_ORDER, 1 for the direct parent. The second branch, after UNION ALL,
		// returns the attribute rows of the mapped categories themselves with CAT_ORDER 0. itmId
		// is written as a literal SEARCH_ITEM_ID, so every row carries it.
		String qryStr = new StringBuffer()
		.append(
					"SELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, " +
					"cab_value_numeric, cab_value_string, cab_version_id, " +
					"cab_next_version_id, CAT_ORDER, flt_order, flt_parent_order, flt_accum, SEARCH_ITEM_ID\n" +
					" FROM \n" +
					"  (SELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, " +
					"cab_value_numeric, cab_value_string, cab_version_id, " +
					"cab_next_version_id, CAT_ORDER, flt_order, flt_parent_order, flt_accum, ")
        .append(itmId).append(" SEARCH_ITEM_ID")
            .append("\n")
              .append("    FROM cab, flt, rul,")
        				 .append("\n")
        					.append("      (SELECT level CAT_ORDER, chi_parent_id CATEGORY_ID")
        										.append("\n")
        					.append("              FROM chi ")
        												.append("\n")
        					.append("                CONNECT BY PRIOR chi_parent_id = chi_child_id ")
        																.append("\n")
        					.append("                START WITH chi_child_id in (SELECT distinct icm_category_id")
        					                                               		.append("\n")
        				.append(		"                                              FROM tctg_icm_item_category_map, " +
        								"tctg_flt_inh_flat_targets").append("\n")
        .append("                                                WHERE  flt_company_id= "+ cmpId)
																				.append("\n")		
				.append(		"                                                   AND flt_src_ctg_id = " + ctgId )
                        							.append("\n")
                        	.append(fltOrderFlag?" AND flt_order = 1 ":"")
				        					    	.append("\n")
				.append(		"                                                   AND flt_version_id <= " + versionId )
                                                               		.append("\n")
                	.append(	"                                                   AND flt_next_version_id >= " + versionId )
                                 									.append("\n")
    			.append(		"                                                   AND icm_company_id = " + cmpId )
                                 									.append("\n")
        		.append(		"                                                   AND icm_catalog_id = " + searchCtgId )
                                 									.append("\n")
        		.append(		"                                                   AND icm_cat_tree_id = flt_dst_ctr_id" )
                                 									.append("\n")
		.append(				"                                                   AND icm_version_id <= " + versionId )
                                 									.append("\n")
        		.append(		"                                                   AND icm_next_version_id >= " + versionId )
                                 									.append("\n")
        		.append(		"                                                   AND icm_item_id = " + searchItmId )
                                 									.append("))")
                                 										.append("\n")
	    .append( "  WHERE cab_cat_tree_id = flt_dst_ctr_id"+"")
				 .append("    AND cab_category_id = CATEGORY_ID"+"")
				 .append("    AND cab_version_id <= " + versionId + "")
					.append("    AND cab_next_version_id >= "+versionId+"")
           .append("    AND cab_company_id = "+ cmpId + "")
           .append("    AND flt_company_id = "+ cmpId + "")
				 .append("    AND flt_src_ctg_id = " + ctgId + "")
				.append("    AND flt_version_id <= "+versionId+"")
					.append("    AND flt_next_version_id >= "+versionId+"")
					.append("    AND flt_node_id = cab_node_id"+"")
        .append("    AND rul_company_id = "+ cmpId + "")
				.append("    AND rul_src_ctr_id = flt_dst_ctr_id"+"")			
				.append("    AND rul_version_id <= "+versionId+"")
					.append("    AND rul_next_version_id >= "+versionId+"")
          .append("\n")
          .append( "    AND rul_node_id = cab_node_id)")
            .append("\n")
              .append(" UNION ALL")
                        .append("\n")
                        .append("  (SELECT cab_company_id, cab_cat_tree_id, cab_category_id, cab_node_id, " +
                        		"cab_value_numeric, cab_value_string, cab_version_id, " +
                        		"cab_next_version_id, 0 CAT_ORDER, flt_order, flt_parent_order, flt_accum,  " + itmId + " SEARCH_ITEM_ID")
                                     			   .append("\n")
                .append(		"  FROM cab, flt, tctg_icm_item_category_map")
                                     				.append("\n")
                .append(		"  WHERE cab_cat_tree_id = icm_cat_tree_id" )
                                     				.append("\n")
				.append( 		"    AND cab_category_id = icm_category_id" +"")
				 		.append("    AND cab_version_id <= " + versionId + "")
					   .append("    AND cab_next_version_id >= "+versionId+"")
	 		.append("    AND flt_company_id = "+ cmpId + "")
          .append("\n")
		 .append(	fltOrderFlag?" AND flt_order = 1 ":"")
		 		   .append("")
		 .append(		"    AND flt_src_ctg_id =  " + ctgId +"")
				.append("    AND flt_version_id <= "+versionId+"")
					.append("    AND flt_next_version_id >= "+versionId+"")
					.append("    AND flt_node_id = cab_node_id"+"")
				.append("    AND icm_company_id = "+ cmpId + "")
        .append( "    AND icm_catalog_id = " + searchCtgId + "")
          			.append("    AND icm_cat_tree_id = flt_dst_ctr_id"+"")
					.append("    AND icm_version_id <= "+versionId+"")
					.append("    AND icm_next_version_id >= "+versionId+"")
					.append("    AND icm_item_id = "+ searchItmId + ")")
                .append("\n")
                .append( "  ORDER BY SEARCH_ITEM_ID, cab_node_id, CAT_ORDER, flt_order")
                .toString();

        // The closing ORDER BY sorts by SEARCH_ITEM_ID, node, CAT_ORDER and flt_order, so for each
        // node the mapped category's own value comes first and its ancestors follow from nearest
        // to farthest, CAT_ORDER 0, 1, 2 and so on.
        return qryStr;
	}
	
	public static final String itemTableStr()
	{
		// Template for the item work table; getAggregationQueryUpdateItmForModifiedPKs reads its
		// rows with ITT_TYPE 0, ITT_DELETED 0 and ITT_SEQ equal to the queue id, and
		// getCollabAreaImportItemsNotInCorrectStepQuery joins it by ITT_ITEM_ID. {0} must be
		// replaced with the table name.
		String itemTableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   ITT_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n" +
			"   ITT_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n" +
			"   ITT_DELETED                   NUMBER(1, 0)   NOT NULL, \n" +
			"   ITT_MOVE_ICM                  NUMBER(1, 0)   NOT NULL, \n" +
			"   ITT_SEQ                       NUMBER(9, 0)   NOT NULL, \n" +
			"   ITT_TYPE                      NUMBER(9, 0)   NOT NULL  \n" +
			" ) ";
		
        return itemTableStr;
	}
	
	/**
	 * Template for a work table keyed by EQT_PRIMARY_KEY; {0} stands for the table name.
	 */
	public static final String eventQueueTempTableGenerate(final boolean forCheckout) {
		StringBuffer eventQueueCheckTempTable = new StringBuffer(
								" CREATE TABLE {0}\n" +
								" ( \n" +
								"   EQT_PRIMARY_KEY               VARCHAR(300)  NOT NULL ");
		
		// With forCheckout true a NOT NULL column EQT_SRC_ENTRY_ID is added; its comma is written
		// with it, so the single-column form stays valid when it is left out.
		if(forCheckout) {
			eventQueueCheckTempTable.append(",\n   EQT_SRC_ENTRY_ID              NUMBER(9, 0)   NOT NULL ");
		}
		eventQueueCheckTempTable.append("\n ) ");
		return eventQueueCheckTempTable.toString();
	}
	
	/**
	 * Template for the item-category work table that getAggregationQueryDeleteUselessIcmRows reads
	 * through IMT_TYPE, IMT_SEQ, IMT_DELETED and IMT_CATEGORY_ID; {0} stands for the table name.
	 */
	public static final String icmTableStr()
	{
		String icmTableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   IMT_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n" +
			"   IMT_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n" +
			"   IMT_CAT_TREE_ID               NUMBER(9, 0)   NOT NULL, \n" +
			"   IMT_CATEGORY_ID               NUMBER(9, 0)   NOT NULL, \n" +
			"   IMT_DELETED                   NUMBER(1, 0)   NOT NULL, \n" +
			"   IMT_SEQ                       NUMBER(9, 0)   NOT NULL, \n" +
			"   IMT_TYPE                      NUMBER(9, 0)   NOT NULL  \n" +
			" ) ";
		
        return icmTableStr;
	}

	/**
	 * Template for the map table whose IKM_PRIMARY_KEY links to the attribute work table in
	 * getAggregationQueryMarkModifiedAttrsAsOld.
	 */
	public static final String mapTableStr()
	{
		String mapTableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   IKM_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n" +
			"   IKM_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, \n" +
			"   IKM_TYPE                      NUMBER(1, 0)   NOT NULL, \n" +
			"   IKM_SEQ                       NUMBER(9, 0)   NOT NULL \n" +
			" ) ";
		
        return mapTableStr;
	}

	/**
	 * Template pairing a required node id with an optional value of up to 3000 characters; {0}
	 * stands for the table name.
	 */
	public static final String dupTableStr()
	{
		String dupTableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   DUP_NODE_ID                   NUMBER(9, 0)  NOT NULL, \n" +
			"   DUP_VALUE                     VARCHAR2(3000) \n" +
			" ) ";
		
        return dupTableStr;
	}
    
    /**
     * Single-column template whose key allows up to 3000 characters and may be null.
     */
    public static final String du2TableStr()
    {
        String du2TableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   DU2_PRIMARY_KEY               VARCHAR2(3000) \n" +
			" ) ";
		
        return du2TableStr;
    }

    /**
     * Template pairing item ids with a sequence number; both columns are NOT NULL.
     */
    public static final String micTableStr()
	{
		String micTableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   MIC_ITEM_ID                   NUMBER(9, 0)   NOT NULL, \n" +
			"   MIC_SEQ                       NUMBER(9, 0)   NOT NULL \n" +
			" ) ";
		
        return micTableStr;
	}

	/**
	 * Unlike the {0} templates, the table name is concatenated directly, so the text is ready to
	 * run as returned.
	 */
	public static final String ritTableStr(String ritTableName)
	{
		String ritTableStr =
			new StringBuffer().append("\n CREATE TABLE ").append(ritTableName).append("\n")
			.append(" ( ").append("\n")
			.append("   RIT_ITEM_ID                   NUMBER(9, 0)   NOT NULL ").append("\n")
			.append(" ) ").toString();
		
        return ritTableStr;
	}

	/**
	 * Also takes the name directly; DIT_ITEM_ID is required while DIT_SEQ_ID and DIT_PK may be
	 * null, which lets getRollbackCatInsertQry fill only the id and key.
	 */
	public static final String getItmIdTableCreateStr(String _itmIdTableName)
	{
		String query = new StringBuffer()
		.append("\n CREATE TABLE ").append(_itmIdTableName).append("\n")
		.append(" ( ").append("\n")
		.append("   DIT_ITEM_ID                   NUMBER(9, 0)   NOT NULL, ").append("\n")
		.append("   DIT_SEQ_ID                    NUMBER(9, 0), ").append("\n")
		.append("   DIT_PK                    VARCHAR2(3000) ")
		.append("\n")
		.append(" ) ").toString();

		return query;
	}
    	
	/**
	 * Returns a PL/SQL block that, for each live row of queue iQueueId in the icm work table (type
	 * 0, not deleted) whose category is not iInvalidCategoryId, closes the matching map row that
	 * points at iInvalidCategoryId by moving its next-version id from iCurrentNextVersionId to
	 * iNewNextVersionId.
	 */
	public static final String getAggregationQueryDeleteUselessIcmRows(String sIcmTableName, int iQueueId, int iInvalidCategoryId,
															    int iNewNextVersionId, int iCatalogId, int iCurrentNextVersionId)
	{		
		// The cursor is named TEST and the loop record I, so the update reads I.IMT_ITEM_ID and
		// I.IMT_CAT_TREE_ID. Matching ICM_NEXT_VERSION_ID against iCurrentNextVersionId limits the
		// update to rows still open at that value; after the move, running the block again finds
		// nothing unless both version ids are equal.
		return new StringBuffer()
		.append(new StringBuffer().append("\n DECLARE CURSOR TEST IS \n  ")
			.append(" SELECT IMT_ITEM_ID, IMT_CAT_TREE_ID \n")
			.append("     FROM ").append(sIcmTableName).append("\n")
			.append("    WHERE IMT_TYPE = 0 ")
			.append("\n")
			.append("      AND IMT_SEQ = ").append(iQueueId)
			.append("\n")
			.append("      AND IMT_DELETED = 0 ")
			.append("\n")
			.append("      AND IMT_CATEGORY_ID != ").append(iInvalidCategoryId).append("; ").toString())
		.append("\n")
		.append(" BEGIN  ")
		.append("\n")
		.append("   FOR I IN TEST LOOP ")
		.append("\n")
		.append("       UPDATE TCTG_ICM_ITEM_CATEGORY_MAP  ")
		.append("\n")
		.append("          SET ICM_NEXT_VERSION_ID = ").append(iNewNextVersionId)
		.append("\n")
		.append("        WHERE ICM_CATALOG_ID = ").append(iCatalogId)
		.append("\n")
		.append("          AND ICM_ITEM_ID = I.IMT_ITEM_ID ")
		.append("\n")
		.append("          AND ICM_CAT_TREE_ID = I.IMT_CAT_TREE_ID ")
		.append("\n")
		.append("          AND ICM_CATEGORY_ID = ").append(iInvalidCategoryId)
		.append("\n")
		.append("          AND ICM_NEXT_VERSION_ID = ").append(iCurrentNextVersionId).append("; ")
		.append("\n")
		.append("   END LOOP; ")
		.append("\n")
		.append(" END; ")        
		.toString();
	}

	/**
	 * Same cursor pattern for items: for each live row of queue iQueueId in the item work table,
	 * the item row in catalog iCatalogId whose next-version id is iCurrentNextVersionId is moved
	 * to iNewNextVersionId.
	 */
	public static final String getAggregationQueryUpdateItmForModifiedPKs(String sItemTableName, int iQueueId,
												    int iNewNextVersionId, int iCatalogId, int iCurrentNextVersionId)
	{
		return new StringBuffer()
		.append(new StringBuffer().append("\n DECLARE CURSOR TEST IS \n  ")
			.append(" SELECT ITT_ITEM_ID \n")
			.append("     FROM ").append(sItemTableName).append("\n")
			.append("    WHERE ITT_TYPE = 0 ")
			.append("\n")
			.append("      AND ITT_SEQ = ").append(iQueueId)
			.append("\n")
			.append("      AND ITT_DELETED = 0; ")
			.append("\n").toString())
		.append(" BEGIN  ")
		.append("\n")
		.append("   FOR I IN TEST LOOP ")
		.append("\n")
		.append("       UPDATE TCTG_ITM_ITEM  ")
		.append("\n")
		.append("          SET ITM_NEXT_VERSION_ID = ").append(iNewNextVersionId)
		.append("\n")
		.append("        WHERE ITM_ID = I.ITT_ITEM_ID ")
		.append("\n")
		.append("          AND ITM_CONTAINER_ID = ").append(iCatalogId)
		.append("\n")
		.append("          AND ITM_NEXT_VERSION_ID = ").append(iCurrentNextVersionId).append("; ")
		.append("\n")
		.append("   END LOOP; ")
		.append("\n")
		.append(" END; ")
		.toString();
	}

	/**
	 * Cursor over map rows of the queue joined to the attribute work table by primary key, both at
	 * sequence iQueueId and with IAT_DELETED 0; for each pair of item id and IAT_NODE_ID, the
	 * attribute row in catalog iCatalogId is moved from iCurrentNextVersionId to
	 * iNewNextVersionId. sAttrTableName must expose IAT_PRIMARY_KEY, IAT_SEQ, IAT_DELETED and
	 * IAT_NODE_ID.
	 */
	public static final String getAggregationQueryMarkModifiedAttrsAsOld(String sMapTableName, String sAttrTableName,
												    int iQueueId, int iNewNextVersionId, int iCatalogId, int iCurrentNextVersionId)
	{
		return new StringBuffer()
		.append(new StringBuffer().append("\n DECLARE CURSOR TEST IS \n  ")
			.append(" SELECT IKM_ITEM_ID, \n          IAT_NODE_ID \n")
			.append("     FROM ").append(sMapTableName).append(", ")
			.append("\n")
			.append("          ").append(sAttrTableName).append("\n")
			.append("    WHERE IKM_TYPE = 0 ")
			.append("\n")
			.append("      AND IKM_SEQ = ").append(iQueueId)
			.append("\n")
			.append("      AND IAT_PRIMARY_KEY = IKM_PRIMARY_KEY ")
			.append("\n")
			.append("      AND IAT_SEQ = ").append(iQueueId)
			.append("\n")
			.append("      AND IAT_DELETED = 0; ")
			.append("\n").toString())
		.append(" BEGIN  ")
		.append("\n")
		.append("   FOR I IN TEST LOOP ")
		.append("\n")
		.append("       UPDATE TCTG_ITA_ITEM_ATTRIBUTES  ")
		.append("\n")
		.append("          SET ITA_NEXT_VERSION_ID = ").append(iNewNextVersionId)
		.append("\n")
		.append("        WHERE ITA_ITEM_ID = I.IKM_ITEM_ID ")
		.append("\n")
		.append("          AND ITA_NODE_ID = I.IAT_NODE_ID ")
		.append("\n")
		.append("          AND ITA_CATALOG_ID = ").append(iCatalogId)
		.append("\n")
		.append("          AND ITA_NEXT_VERSION_ID = ").append(iCurrentNextVersionId).append("; ")
		.append("\n")
		.append("   END LOOP; ")
		.append("\n")
		.append(" END; ")
		.toString();
	}

	/**
	 * Wraps selectPart in a cursor named cursorName and runs loopPart once per row with loop
	 * record I, after filling loopPart's {0} to {3} placeholders from colArray with MessageFormat.
	 * Only sizes 1, 2 and 4 are filled; any other size leaves updateQry as its initial value, so
	 * the body holds only the semicolon. loopPart should read row fields as I.<column>, matching
	 * CURSOR_LOOP_ELEMENT_NAME_HANDLE.
	 */
	public static final String buildCursorQuery(String cursorName, String selectPart, String loopPart, ArrayList colArray, String updateColumn)
	{
		String updateQry = "";		
		if(colArray.size() == 1) {
			// MessageFormat treats a single quote as the start of quoted text, so a SQL string
			// literal inside loopPart must be written with doubled quotes to survive formatting; a
			// Number in colArray would be formatted with locale grouping, such as 1,234, so column
			// names or text should be passed.
			updateQry = MessageFormat.format(loopPart, new Object[]{colArray.get(0)});
		}
		else if (colArray.size() == 2) {
			updateQry = MessageFormat.format(loopPart, new Object[]{colArray.get(0), colArray.get(1)});
		}
		else if (colArray.size() == 4) {
			updateQry = MessageFormat.format(loopPart, new Object[]{colArray.get(0), colArray.get(1), colArray.get(2), colArray.get(3)});
		}
		
		// The body is written as updateQry followed by a semicolon, so loopPart should not end
		// with its own semicolon or the block gets two in a row.
		String sql=new StringBuffer()
			.append("\n DECLARE CURSOR ").append(cursorName).append(" IS ")
			.append(selectPart).append("; ")
			.append("\n")
			.append(" BEGIN  ")
			.append("\n")
			.append("   FOR ").append("I").append(" IN ").append(cursorName).append(" LOOP ")
			.append(updateQry).append("; ")
			.append("\n")
			.append("   END LOOP; ")
			.append("\n")
			.append(" END; ")
			.toString();
		return sql;
	}
	
	/**
	 * Runs query through the context's DB connection and returns the count executeUpdate reports;
	 * an AustinException from the connection passes to the caller.
	 */
	public static int executeCursorUpdate(AustinContext ctx, String query) throws AustinException {
		int rows = ctx.getDBContext().executeUpdate(query);
		return rows;
	}
	/**
	 * Start of a direct-path insert; the caller appends the table name and the column list or
	 * select part.
	 */
	public static final String stmtPrefix()
	{
		return " INSERT /*+ APPEND */ INTO  ";
	}

    /**
     * Like getTablespace, but NOLOGGING is appended in every case. Example: false gives a newline
     * and NOLOGGING, while true with tablespace USERS gives TABLESPACE USERS on one line and
     * NOLOGGING on the next.
     */
    public static final String gettablespaceAndLogging(boolean db_tablespaces, String userTableSpace, String indexTableSpace){
        return new StringBuffer()
        .append(db_tablespaces?"\n TABLESPACE "+userTableSpace:"")
        .append("\n").append(" NOLOGGING ").toString();
    }

    /**
     * Gives the same result as getIndexTablespace for the same arguments.
     */
    public static final String indexTablespace(boolean db_tablespaces, String indexTableSpace){
        return db_tablespaces?"\n TABLESPACE "+indexTableSpace:"";
    }
    
    /**
     * Used as prefix + getTableNameForAnalyze(name) + updateTableStatisticsPostFix(), which reads
     * ANALYZE TABLE X ESTIMATE STATISTICS for a table X.
     */
    public static final String updateTableStatisticsPreFix()
	{
		return " ANALYZE TABLE ";
	}
    
    public static final String updateTableStatisticsPostFix()
	{
		return " ESTIMATE STATISTICS ";
	}
    
    /**
     * The name is passed through unchanged, so it is placed between the two ANALYZE parts as
     * given.
     */
    public static final String getTableNameForAnalyze(String sTableName) {
    	return sTableName;
    }
    
	/**
	 * Builds ANALYZE INDEX name COMPUTE STATISTICS, which gathers optimizer statistics, unlike
	 * getAnalyzeIndexStr, which validates the structure into index_stats.
	 */
	public static final String getAnalyzeIndexStmt(String indexName, String tableName)
	{
		return new StringBuffer().append("ANALYZE INDEX ").append(indexName).append(" COMPUTE STATISTICS").toString();
	}

    public static final String getDropSequenceSuffix(){
        return "";
    }
    
	/**
	 * Returns item ids sorted by an attribute value, items without a value included: the first
	 * branch pairs each item with attrValue from its attribute row for _nodeId, narrowed by the
	 * predicate text selectionType, and the second branch, after UNION ALL, takes items of
	 * selection_sql with no attribute row for that node at _versionId and gives them dbAttrValue.
	 * selection_sql must expose itm_id, selectionType is pasted after the last condition so it
	 * must start with AND or be blank, and the result is ordered by _nodeType then sortOrder.
	 */
	public static final String getIdOnLJoin(String attrValue, int _nodeId, int _compId,
																 int _catalogId, int _versionId, String selectionType, String dbAttrValue,
																 String selection_sql, String _nodeType, String sortOrder)
	{
		String query =
			new StringBuffer().append("\nSELECT id FROM \n")
				.append("  (\n")
    			.append("    ( SELECT itm_id AS id").append(",   ").append(attrValue).append(" AS value").append("\n")
    			.append("        FROM tctg_ita_item_attributes, tctg_itm_item ").append("\n")
    			.append("       WHERE ita_node_id = ").append(_nodeId).append("\n")
    			.append("         AND ita_company_id = ").append(_compId).append("\n")
    			.append("         AND ita_catalog_id = ").append(_catalogId).append("\n")
    			.append("         AND ita_next_version_id >= ").append(_versionId).append("\n")
    			.append("         AND ita_version_id <= ").append(_versionId).append("\n")
    			.append("         AND itm_id = ita_item_id (+) ").append("\n")
    			.append("         AND itm_company_id = ").append(_compId).append("\n")
    			.append("         AND itm_version_id <= ").append(_versionId).append("\n")
    			.append("         AND itm_next_version_id >= ").append(_versionId).append("\n")
    			.append(selectionType).append("\n")
    			.append("    )").append("\n")
    			.append("    UNION ALL").append("\n")
    			.append("    ( SELECT  itm_id AS id").append(", ").append(dbAttrValue).append(" AS value").append("\n")
    			.append("        FROM ( ").append(selection_sql).append(" ) ").append("\n")
    			.append("       WHERE NOT EXISTS").append("\n")
    			.append("             ( SELECT 1").append("\n")
    			.append("                FROM tctg_ita_item_attributes ").append("\n")
    			.append("               WHERE ita_node_id = ").append(_nodeId).append("\n")
    			.append("                 AND ita_catalog_id = ").append(_catalogId).append("\n")
    			.append("                 AND ita_next_version_id >= ").append(_versionId).append("\n")
    			.append("                 AND ita_version_id <= ").append(_versionId).append("")
    			.append("\n")
    			.append("                 AND ita_item_id = itm_id").append("\n")
    			.append("             ) ").append("\n")
    			.append("    ) ").append("\n")
    			.append("  ) ")
    			.append("\n  ORDER BY  ").append(_nodeType).append("  ").append(sortOrder).append("").toString();

		   return query;
	}
	
    /**
     * Counts the rows of query by wrapping it as an inline view; getCountQuery builds the same
     * shape with count(1).
     */
    public static final String getSelectionIdSourceStr(String query) {
        return new StringBuffer()
            .append("select count(*) from (").append(query).append(")").toString();
    }
    
    /**
     * Returns the zero-based position of the first row of query that satisfies searchExpression.
     * query follows select rownum firstRowNum directly, so it must continue that select list,
     * either with a comma and more columns or straight with FROM. Example: if the fifth row is the
     * first match, firstRowNum is 5 and the result is 4; with no match no row comes back.
     */
    public static final String getRowNumberQuery(String query, String searchExpression) {
    	return new StringBuffer()
    		.append("select (firstRowNum-1) from ( select rownum firstRowNum ").append(query).append(" ) where ").append(searchExpression).append(" and rownum <= 1").toString();
    }

    /**
     * Keeps only itm_id values that both queries produce; first must expose itm_id, second must
     * return one compatible column, and INTERSECT also removes duplicates.
     */
    public static final String getCompositeSelectStr(String first, String second) {
        
        return
            new StringBuffer()
                .append("select itm_id from (")
                .append(first)
                .append(") intersect (").append(second).append(")")
                .toString();
            
    }	

	/**
	 * Category variant of the sorted id source: the first branch pairs the items mapped through
	 * fromPart and wherePart, which must supply icm_item_id, with colName from attribute node
	 * nodeId in catalog ctgId; the second gives dbNullValue to items of sqlQuery without such an
	 * attribute row. orderBy and sortOrder are joined with no space, so one of them must carry it,
	 * for example orderBy value with sortOrder written as a space and DESC.
	 */
	public static final String getIdsQueryItemsCategorySelection(
			String colName,
			String fromPart,
			int ctgId,
			int nextVersionId,
			int versionId,
			String wherePart,
			String dbNullValue,
			String sqlQuery,
			int nodeId,
			String orderBy,
			String sortOrder)
	{
		String query = 
			new String(
			new StringBuffer()
			.append(" SELECT id as itm_id FROM        (            ( ")
			.append("SELECT icm_item_id AS id , ").append(colName).append(" AS value")
			.append("               FROM tctg_ita_item_attributes, ").append(fromPart)
			.append("              WHERE ita_node_id = ").append(nodeId)
			.append("                AND ita_catalog_id = ").append(ctgId)
			.append("                AND ita_next_version_id >= ").append(nextVersionId)
			.append("                AND ita_version_id <= ").append(versionId)
			.append("                AND icm_item_id = ita_item_id ")
			.append("              ").append(wherePart).append("           )")
			.append("        UNION ALL")
			.append("           ( SELECT itm_id AS id , ").append(dbNullValue).append(" AS value")
			.append("               FROM ( ").append(sqlQuery).append(" ) ")
			.append("              WHERE NOT EXISTS")
			.append("                    ( SELECT 1")
			.append("                        FROM tctg_ita_item_attributes ")
			.append("                       WHERE ita_node_id = ").append(nodeId)
			.append("                         AND ita_catalog_id = ").append(ctgId)
			.append("                         AND ita_next_version_id >= ").append(nextVersionId)
			.append("                         AND ita_version_id <= ").append(versionId)
			.append("                         AND ita_item_id = itm_id")
			.append("                    )")
			.append("           ) ")
			.append("       ) ")
			.append("       ORDER BY ").append(orderBy).append(sortOrder).toString());
		
		return query;
	}
    
  /**
   * Lists the spec attributes reachable from category trees tree_ids through the category-spec map
   * filtered by inCsmFilterId, or only their count when getCount is true. tree_ids, inCsmFilterId
   * and attrList are pasted into IN lists, so they must be comma-separated and already quoted
   * where needed; every table is read at the same versionId window.
   */
  public static final String getCtrSecAttribStr(boolean getCount, String tree_ids, int versionId, String inCsmFilterId, String nodeType, String attrList)
  {
    StringBuffer query = new StringBuffer();

    // this version uses the category spec map tctg_csm_category_spec_map to
    // get the valid list of specs for the passed in category trees

    if ( getCount )
      query.append("select count(1) ");
    else
      query.append("select  distinct \n" +
        "        nod_id, \n" +
	    "        spc_name, \n" +
	    "        nod_name, \n" +
	    "        noa_name, \n" +
	    "        noa_value, \n" +
	    "        nod_spec_id, \n" +
	    "        -1, \n" +
	    "        -1 ");

    // The two -1 columns of the non-count select keep the row at eight columns like
    // getCtrSecAttribResultStr, whose last two are ctr_id and ctr_name, so one reader can take
    // rows from both; in count mode the ORDER BY stays but only one count row results.
    query.append(
		new StringBuffer()
		  .append("\n   from tctg_nod_node, \n" +
	        "        tctg_noa_node_attributes, \n" +
	        "        tctg_noh_node_hierarchy, \n" +
	        "        (select \n" +
	        "         spc_name, \n" +
	        "         spc_id \n" +
	        "         from tctg_spc_specification \n" +
	        "         where spc_id in (\n" +
	        "                           select csm_spec_id \n" +
	        "                           from tctg_csm_category_spec_map\n" +
	        "                           where csm_cat_tree_id in ( ").append(tree_ids).append( " ) ").append("\n" +
	        "                             and csm_version_id <= ").append(versionId).append("\n" +
	        "                             and csm_next_version_id >= ").append(versionId).append("\n" +
	        "                             and csm_filter_catalog_id in ( ").append(inCsmFilterId).append( " ) ").append("\n" +
	        "                         ) ").append("\n" +
	        "        ) ").append("\n" +
	        "  where noh_spec_id = spc_id ").append("\n" +
	        "    and noh_child_node_id = nod_id ").append("\n" +
	        "    and nod_type = '").append(nodeType).append("' ").append("\n" +
	        "    and noa_spec_id = nod_spec_id ").append("\n" +
	        "    and noa_node_id = nod_id ").append("\n" +
	        "    and nod_version_id <= ").append(versionId).append("\n" +
	        "    and nod_next_version_id >= ").append(versionId).append("\n" +
	        "    and noh_version_id <= ").append(versionId).append("\n" +
	        "    and noh_next_version_id >= ").append(versionId).append("\n" +
	        "    and noa_version_id <= ").append(versionId).append("\n" +
	        "    and noa_next_version_id >= ").append(versionId).append("\n" +
	        "    and noa_name in ( ").append(attrList).append(" ) ").append("\n" +
	        "  order by spc_name, nod_name ")
		  .toString());

    return query.toString();
  }
	
  /**
   * Like getCtrSecAttribStr, but the specs are those named by system attribute csaName of each
   * tree in tree_ids, and each row carries the tree id and name; spc_id is passed through
   * DBConst.getIntToChar before the IN test against csa_value.
   */
  public static final String getCtrSecAttribResultStr(boolean getCount, String tree_ids, String csaName, int versionId, String nodeType, String attrList)
  {
    StringBuffer query = new StringBuffer();
    
    // gets spec attributes for the category trees whose system attribute csaName
    // refers to the spec
		
    if ( getCount )
      query.append("select count(1) ");
    else
      query.append("select distinct \n" + 
      	"        nod_id, \n" + 
	    "        spc_name, \n" +
		"        nod_name, \n" +
		"        noa_name, \n" +
		"        noa_value, \n" +
		"        nod_spec_id, \n" +
		"        ctr_id , \n" +
		"        ctr_name ");
       
    // Each spec is paired with every tree in tree_ids whose csaName attribute names it, so a spec
    // named by two trees yields rows for both trees.
    query.append(new StringBuffer().append("\n   from tctg_nod_node, \n" +
      "        tctg_noa_node_attributes, \n" +
      "        tctg_noh_node_hierarchy, \n" +
	  "        (select \n" +
	  "         spc_name, \n" +
	  "         spc_id, \n" +
	  "         ctr_name, \n" +
	  "         ctr_id \n" +
	  "         from tctg_spc_specification, \n" +
	  "              tctg_ctr_category_tree \n" +
	  "         where ctr_id in ( ").append(tree_ids).append( " ) ").append("\n" +
	  "           and ").append(DBConst.getIntToChar("spc_id")).append(" in ").append("\n" +
	  "           (select csa_value ").append("\n" +
	  "              from tctg_csa_cat_sys_attr ").append("\n" +
	  "              where csa_name = '").append(csaName).append("'").append("\n" +
	  "                and csa_cat_tree_id = ctr_id ").append("\n" +
	  "                and csa_version_id <= ").append(versionId).append("\n" +
	  "                and csa_next_version_id >= ").append(versionId).append("\n" +
	  "            ) ").append("\n" +
	  "        ) ").append("\n" +
	  "  where noh_spec_id = spc_id ").append("\n" +
	  "    and noh_child_node_id = nod_id ").append("\n" +
	  "    and nod_type = '").append(nodeType).append("' ").append("\n" +
	  "    and noa_spec_id = nod_spec_id ").append("\n" +
	  "    and noa_node_id = nod_id ").append("\n" +
	  "    and nod_version_id <= ").append(versionId).append("\n" +
	  "    and nod_next_version_id >= ").append(versionId).append("\n" +
	  "    and noh_version_id <= ").append(versionId).append("\n" +
	  "    and noh_next_version_id >= ").append(versionId).append("\n" +
	  "    and noa_version_id <= ").append(versionId).append("\n" +
	  "    and noa_next_version_id >= ").append(versionId).append("\n" +
	  "    and noa_name in ( ").append(attrList).append(" ) ").append("\n" +
	  "  order by spc_name, nod_name ").toString());
    return query.toString();
  }

  /**
   * Same shape as getCtrSecAttribResultStr, but the specs come from tree attribute ctaName, there
   * is no count mode and no DISTINCT, and rows are ordered by tree first, then spec and node name;
   * inNoaName is the comma-separated, quoted list of attribute names.
   */
  public static final String getCtrTreeSpecificAttribStr(String tree_ids, String ctaName, int versionId, String NodeType, String inNoaName)
  {
    // gets spec attributes for the category trees whose tree attribute ctaName
    // refers to the spec
    
    String query = new StringBuffer()
      .append(
        " select \n" +
        "        nod_id, \n" +
        "        spc_name, \n" +
        "        nod_name, \n" +
        "        noa_name, \n" +
        "        noa_value, \n" +
        "        nod_spec_id, \n" +
        "        ctr_id, \n" +
        "        ctr_name \n" +
        "   from tctg_nod_node, \n" +
        "        tctg_noa_node_attributes, \n" +
        "        tctg_noh_node_hierarchy, \n" +
        "        (select \n" +
        "         spc_name, \n" +
        "         spc_id, \n" +
        "         ctr_id, \n" +
        "         ctr_name \n" +
        "         from tctg_spc_specification, tctg_ctr_category_tree \n" +
        "         where ctr_id in ( ").append(tree_ids).append(")").append("\n" +
        "           and ").append(DBConst.getIntToChar("spc_id")).append(" in (").append("\n" +
        "                select cta_value ").append("\n" +
        "                from tctg_cta_categ_tree_attribute").append("\n" +
        "                where cta_name = '").append(ctaName).append("' ").append("\n" +
        "                  and cta_cat_tree_id = ctr_id ").append("\n" +
        "                  and cta_version_id <= ").append(versionId).append("\n" +
        "                  and cta_next_version_id >= ").append(versionId).append("\n" +
        "               )").append("\n" +
        "         )").append("\n" +
        "  where noh_spec_id = spc_id").append("\n" +
        "    and noh_child_node_id = nod_id").append("\n" +
        "    and nod_type = '").append(NodeType).append("'").append("\n" +
        "    and noa_spec_id = nod_spec_id ").append("\n" +
        "    and noa_node_id = nod_id ").append("\n" +
        "    and nod_version_id <= ").append(versionId).append("\n" +
        "    and nod_next_version_id >= ").append(versionId).append("\n" +
        "    and noh_version_id <= ").append(versionId).append("\n" +
        "    and noh_next_version_id >= ").append(versionId).append("\n" +
        "    and noa_version_id <= ").append(versionId).append("\n" +
        "    and noa_next_version_id >= ").append(versionId).append("\n" +
        "    and noa_name in (").append(inNoaName).append(") ").append("\n" +
        " order by ctr_id, spc_name, nod_name ").toString();
        
    return query;
  }

  /**
   * @return a predicate checking that the given identifier is not null
   */
   public static final String isNotNull(String identifier) {
       return new StringBuffer().append(identifier).append(" is not null ").toString();
  }

  /**
   * Casts the given identifier to a char by concatenating it to an empty string.
   *
   * @param identifier The identifier to be casted to a char
   */
  public static final String formatCharCast(String identifier) {
      return new StringBuffer().append("'' || ").append(identifier).toString();
  }

  /**
   * No cast is needed here, so the identifier is returned unchanged.
   *
   * @param identifier The identifier to be casted to an int
   */
  public static final String formatIntegerCast(String identifier) {
       return identifier;
  }

  /**
  * No cast is needed here, so the identifier is returned unchanged.
  *
  * @param identifier The identifier to be casted to a number
  */
  public static final String formatNumberCast(String identifier) {
       return identifier;
  }

  /**
   * Returns the date string unchanged.
   *
   * @param dateString the plain-vanilla string representation
   * @return the date string
   */
  public static final String getComparatorDateFormat(AustinContext ctx, String dateString) {
    return dateString;
  }

  public static final String getComparatorDateFormat_JavaHtml2(AustinContext ctx, String dateString) {
    return dateString;
  }

	public static final String getIdsItemSelectionIdSourceTopWithClause(String strParam1, 
        int intParam1, int intParam2, int intParam3, int intParam4, String strParam2,
        String strParam3, String strParam4, String strParam5)
	{
	    return "";
	}
	/**
	 * Positional form of getIdOnLJoin: strParam1 is the value expression, intParam1 the node id,
	 * intParam2 the company id, intParam3 the catalog id, intParam4 the version id, strParam2
	 * extra predicate text for the first branch, strParam3 the value for items with no attribute
	 * row, strParam4 the selection subquery exposing itm_id, and strParam5 and strParam6 the ORDER
	 * BY expression and direction.
	 */
	public static final String getIdsItemSelectionIdSource(String strParam1, 
        int intParam1, int intParam2, int intParam3, int intParam4, String strParam2,
        String strParam3, String strParam4, String strParam5, String strParam6)
	{
		String query = 
			new StringBuffer().append(" \nSELECT id FROM \n")
				.append("  (\n")
    			.append("    ( SELECT itm_id AS id").append(",   ").append(strParam1).append(" AS value").append("\n")
    			.append("        FROM tctg_ita_item_attributes,tctg_itm_item ").append("\n")
    			.append("       WHERE ita_node_id = ").append(intParam1).append("\n")
    			.append("         AND ita_company_id = ").append(intParam2).append("\n")
    			.append("         AND ita_catalog_id = ").append(intParam3).append("\n")
    			.append("         AND ita_next_version_id >= ").append(intParam4).append("\n")
    			.append("         AND ita_version_id <= ").append(intParam4).append("\n")
    			.append("         AND itm_id = ita_item_id (+) ").append("\n")
    			.append("         AND itm_company_id = ").append(intParam2).append("\n")
    			.append("         AND itm_version_id <= ").append(intParam4).append("\n")
    			.append("         AND itm_next_version_id >= ").append(intParam4).append("\n")
    			.append(strParam2).append("\n")
    			.append("    )").append("\n")
    			.append("    UNION ALL").append("\n")
    			.append("    ( SELECT  itm_id AS id").append(", ").append(strParam3).append(" AS value").append("\n")
    			.append("        FROM ( ").append(strParam4).append(" ) ").append("\n")
    			.append("       WHERE NOT EXISTS").append("\n")
    			.append("             ( SELECT 1").append("\n")
    			.append("                FROM tctg_ita_item_attributes ").append("\n")
    			.append("               WHERE ita_node_id = ").append(intParam1).append("\n")
    			.append("                 AND ita_catalog_id = ").append(intParam3).append("\n")
    			.append("                 AND ita_next_version_id >= ").append(intParam4).append("\n")
    			.append("                 AND ita_version_id <= ").append(intParam4).append("")
    			.append("\n")
    			.append("                 AND ita_item_id = itm_id").append("\n")
    			.append("             ) ").append("\n")
    			.append("    )").append("\n")
    			.append("  ) ").append("\n")
    			.append("  ORDER BY ").append("\n")
    			.append("       ").append(strParam5).append(" ")
    			.append(strParam6).toString();

		   return query;
	}
	
	public static final String getQueryCatSelIdSrcSortedByNodeTopWithClause(String strParm1, 
        String strParm2, String strParm3, String strParm4, String strParm5, boolean bolParm1, 
        String strParm6, String strParm7, String strParm8, String strParm9)
	{
	    return "";
	}

	/**
	 * Category counterpart: strParm1 is the value expression, strParm2 the node id, strParm3 the
	 * company id, strParm4 the tree id, strParm5 the version id, strParm6 the category selection
	 * subquery exposing cat_id, strParm7 the value for categories with no attribute row, strParm8
	 * and strParm9 the ORDER BY expression and direction. The ids arrive as text and are pasted
	 * unquoted, so they must be digits. bolParm1 true also limits the first branch to strParm6,
	 * which the second branch reads in every case.
	 */
	public static final String getQueryCatSelIdSrcSortedByNode(String strParm1, 
        String strParm2, String strParm3, String strParm4, String strParm5, boolean bolParm1, 
        String strParm6, String strParm7, String strParm8, String strParm9)
	{
		String query = 
			new StringBuffer().append("\nSELECT id FROM \n")
				.append("  (\n")
    			.append("    ( SELECT cat_id AS id").append(",   ").append(strParm1).append(" AS value").append("\n")
    			.append("        FROM tctg_cab_category_attributes, tctg_cat_category").append("\n")
    			.append("       WHERE cab_node_id = ").append(strParm2).append("\n")
    			.append("         AND cab_company_id = ").append(strParm3).append("\n")
    			.append("         AND cab_cat_tree_id = ").append(strParm4).append("\n")
    			.append("         AND cab_next_version_id >= ").append(strParm5).append("\n")
    			.append("         AND cab_version_id <= ").append(strParm5).append("\n")
    			.append("         AND cat_id = cab_category_id (+) ").append("\n")
    			.append("         AND cat_company_id = ").append(strParm3).append("\n")
    			.append("         AND cat_version_id <= ").append(strParm5).append("\n")
    			.append("         AND cat_next_version_id >= ").append(strParm5).append("\n")
    			.append(bolParm1?new StringBuffer().append("         AND cat_id IN ( ").append(strParm6).append(" ) ").toString():"")
    			.append("\n") 
    			.append("    )").append("\n")
    			.append("    UNION ALL").append("\n")
    			.append("    ( SELECT  cat_id AS id").append(", ").append(strParm7).append(" AS value").append("\n")
    			.append("        FROM ( ").append(strParm6).append(" ) ").append("\n")
    			.append("       WHERE NOT EXISTS").append("\n")
    			.append("             ( SELECT 1").append("\n")
    			.append("                FROM tctg_cab_category_attributes ").append("\n")
    			.append("               WHERE cab_node_id = ").append(strParm2).append("\n")
    			.append("                 AND cab_cat_tree_id = ").append(strParm4).append("\n")
    			.append("                 AND cab_next_version_id >= ").append(strParm5).append("\n")
    			.append("                 AND cab_version_id <= ").append(strParm5).append("")
    			.append("\n")
    			.append("                 AND cab_category_id = cat_id").append("\n")
    			.append("             ) ").append("\n")
    			.append("    ) ").append("\n")
    			.append("  ) ").append("\n")
    			.append("  ORDER BY ")
    			.append(strParm8).append(" ")
    			.append(strParm9).toString();

		   return query;
	}

  public static final String getDynamicCategorySelectionTopWithClause(String strParam1,int intParam1, int intParam2, int intParam3, String strParam2)
  {
    return " ";
  }
  
  /**
   * Returns the descendants of the categories listed by strParam2 in company intParam1 and tree
   * intParam2, matching CHI_NEXT_VERSION_ID exactly to intParam3; the logic matches
   * getIcmItemCatMapQryWithTopClause, written without newlines, each piece starting with spaces so
   * keywords stay apart.
   */
  public static final String getDynamicCategorySelectionSubselect(
                                String strParam1,
                                int    intParam1, 
                                int    intParam2, 
                                int    intParam3, 
                                String strParam2)
  {
    String sql = new StringBuffer()
        .append("                     SELECT CHI_CHILD_ID FROM TCTG_CHI_CATEGORY_HIERARCHY")
        .append("                     CONNECT BY CHI_COMPANY_ID = ").append(intParam1)
        .append("                       AND CHI_CAT_TREE_ID = ").append(intParam2)
        .append("                       AND CHI_PARENT_ID = PRIOR CHI_CHILD_ID")
        .append("                       AND CHI_NEXT_VERSION_ID = ").append(intParam3)
        .append("                     START WITH CHI_COMPANY_ID = ").append(intParam1)
        .append("                       AND CHI_CAT_TREE_ID = ").append(intParam2)
        .append("                       AND CHI_PARENT_ID IN (").append(strParam2).append(")")
    	.append("                       AND CHI_NEXT_VERSION_ID = ").append(intParam3)
    .toString();
  
    return sql;
  }

  /**
   * Returns each ancestor link of the categories in catIds with its depth, valid at versionId:
   * level 1 is each category's own link to its parent, level 2 the parent's link, and so on,
   * sorted so nearer links come first. The START WITH list is produced from catIds by
   * DelimitedStringTools.fixInStatementMaxExpression.
   */
  public static final String getInheritanceEntryDataPopulatorChiQry(int versionId, List catIds){
      String chi_query = new StringBuffer()
    	.append("\nSELECT chi_parent_id, chi_child_id, level")
    	.append("\n    FROM tctg_chi_category_hierarchy ")
    	.append("\n    CONNECT BY PRIOR chi_parent_id = chi_child_id ")
    	.append("\n                 AND chi_version_id <= ").append(versionId)
    	.append("\n").append("                 AND chi_next_version_id >= ").append(versionId)
    	.append("\n").append("               START WITH ").append(DelimitedStringTools.fixInStatementMaxExpression(
    			"chi_child_id in",catIds,false))
    	.append("\n").append("                 AND chi_version_id <= ").append(versionId)
    	.append("\n").append("                 AND chi_next_version_id >= ").append(versionId)
    	.append("\n").append("                 ORDER BY level").toString();
    	
    	return chi_query;
  }

    /**
     * For the items in itm_ids, a comma list, finds items in flat-target source catalogs of
     * node_id whose destination catalog holds an item with the same primary key, and outer-joins
     * their attribute row for node_id. The first column is that row's item id, or -1 through nvl
     * when the item has no row for the node at version_id. ROWNUM < 100 sits inside the subquery,
     * so at most 99 item rows reach the outer join.
     */
    public static final String getItmsAffctdQryInheritanceRulesMgr(final int node_id,
    																													final String itm_ids,
    				    				                            final int version_id,
    				    				                            final int cmp_id)
    {
    	String itemsAffected =
			new StringBuffer()
				.append(" \nselect distinct nvl(ita_item_id, -1), ITMID, ITMK, ITMC \n")
				.append("  from ita, \n")
				.append("     ( \n")
				.append("        select distinct A.itm_id ITMID, A.itm_primary_key ITMK, A.itm_container_id ITMC")
				.append("\n")
				.append("          from itm A, itm B, flt")
				.append("\n")
				.append("          where A.itm_primary_key = B.itm_primary_key")
				.append("\n")
				.append("            and A.itm_container_id  = flt_src_ctg_id \n")
				.append("            and B.itm_container_id  = flt_dst_ctg_id \n")
				.append("            and flt_node_id = ").append(node_id)	
				.append("\n")
				.append("            and B.itm_id in ( ").append(itm_ids).append(") ")
				.append("\n")
				.append("            AND flt_next_version_id >= ").append(version_id)
				.append("\n")
				.append("            AND flt_version_id <= ").append(version_id)
				.append("\n")
				.append("            AND A.itm_next_version_id >= ").append(version_id)
				.append("\n")
				.append("            AND A.itm_version_id <= ").append(version_id)
				.append("\n")
				.append("            AND B.itm_next_version_id >= ").append(version_id)
				.append("\n")
				.append("            AND B.itm_version_id <= ").append(version_id)
				.append("\n")
				.append("            and A.itm_company_id = ").append(cmp_id)
				.append("\n")
				.append("            and B.itm_company_id = ").append(cmp_id)
				.append("\n")
				.append("            and flt_company_id = ").append(cmp_id)
				.append("\n")
		        .append("            AND ROWNUM < 100")
		        .append("\n")
				.append("      ) ")
				.append("\n")
				.append("  where ita_item_id (+) = ITMID ")
				.append("\n")
				.append("    and ita_node_id (+) = ").append(node_id)
				.append("\n")
				.append("    and ita_company_id (+) = ").append(cmp_id)
				.append("\n")
				.append("    and ita_next_version_id (+) >= ").append(version_id)
				.append("\n")
				.append("    and ita_version_id (+) <= ").append(version_id)
				.toString();
    	
    	return itemsAffected;
    }

    /**
     * Items mapped at version_id to categories csv_cat_ids of tree ctr_id, limited to catalogs
     * that are flat-target sources for that tree at depth 0, each with its attribute row for
     * node_id outer-joined; -1 again marks items without a row, and ROWNUM < 100 caps the inner
     * rows at 99.
     */
    public static final String getCatItmsAffctdQryInheritanceRulesMgr(final int cmp_id,
    		                                                                             final int version_id,                    		                                
    		                                                                             final int ctr_id,
    		                                                                             final String csv_cat_ids,
    		                                                                             final int node_id)
    {		
    	String items =
			new StringBuffer()
				.append("\n" +
						"select distinct nvl(ita_item_id, -1), icm_item_id, itm_primary_key, icm_catalog_id \n" +
						"  from ita, \n" +
						"     ( \n" +
						"       SELECT distinct ICM_ITEM_ID, itm_primary_key, ICM_CATALOG_ID \n" +
						"         FROM tctg_icm_item_category_map, itm, flt \n" +
						"         WHERE icm_company_id = ")
						.append(cmp_id)
						.append("\n")
						.append("           AND icm_version_id <= ").append(version_id)
						.append("\n")
						.append("           AND icm_next_version_id >= ").append(version_id)
						.append("\n")
						.append("           AND icm_cat_tree_id = ").append(ctr_id)
						.append("\n")
						.append("           AND icm_category_id in ( ").append(csv_cat_ids).append(" ) ")
						.append("\n")
						.append("       AND itm_next_version_id >= ").append(version_id)
						.append("\n")
						.append("       AND itm_version_id <= ").append(version_id)
						.append("\n")
						.append("       AND itm_company_id <= ").append(cmp_id)
						.append("\n")
						.append("       AND itm_id =  icm_item_id").append("\n")
						.append("       AND itm_container_id =  icm_catalog_id").append("\n")
						.append("       AND flt_next_version_id >= ").append(version_id)
						.append("\n")
						.append("       AND flt_version_id <= ").append(version_id)
						.append("\n")
						.append("       AND flt_src_ctg_id = icm_catalog_id").append("\n")
						.append("       AND flt_dst_ctr_id = icm_cat_tree_id").append("\n")
						.append("       AND flt_depth = 0")
						.append("\n")
						.append("       AND ROWNUM < 100")
						.append("\n")
						.append("      ) ")
						.append("\n")
						.append("  where ita_item_id (+) = icm_item_id ")
						.append("\n")
						.append("    and ita_node_id (+) = ").append(node_id)
						.append("\n")
						.append("    and ita_company_id (+) = ").append(cmp_id)
						.append("\n")
						.append("    and ita_next_version_id (+) >= ").append(version_id)
						.append("\n")
						.append("    and ita_version_id (+) <= ").append(version_id)
						.toString();
    	
    	return items;
    }

    /**
     * Walks down from cat_id through tree ctr_id and returns each descendant category with its
     * tree id, applying the version window at every step.
     */
    public static final String getCatAffctdQryInheritanceRulesMgr(final int cmp_id, final int ctr_id, final int version_id, final int cat_id)
    {
    	String categories =
			new StringBuffer()
				.append("\n      SELECT chi_child_id, chi_cat_tree_id ").append("\n")
				.append("      FROM tctg_chi_category_hierarchy ").append("\n")
				.append("      CONNECT BY chi_company_id = ").append(cmp_id)
				.append("\n")
				.append("             AND chi_cat_tree_id =  ").append(ctr_id)
				.append("\n")
				.append("             AND chi_parent_id = prior chi_child_id ")
				.append("\n")
				.append("             AND chi_version_id <=  ").append(version_id)
				.append("\n")
				.append("             AND chi_next_version_id >= ").append(version_id)
				.append("\n")
				.append("      START WITH chi_company_id = ").append(cmp_id)
				.append("\n")
				.append("             AND chi_cat_tree_id = ").append(ctr_id)
				.append("\n")
				.append("             AND chi_parent_id =  ").append(cat_id)
				.append("\n")
				.append("             AND chi_version_id <= ").append(version_id)
				.append("\n")
				.append("             AND chi_next_version_id >= ").append(version_id)
				.append("\n")
				.append("             AND ROWNUM < 100")
				.toString();
    	
    	return categories;
    }

    public static final String npkTableStr()
    {
		// Template for a primary-key work table with a failure flag and item id, all NOT NULL; {0}
		// is the table name.
		String npkTableStr =
			"\n CREATE TABLE {0}\n" +
			" ( \n" +
			"   NPK_PRIMARY_KEY                   VARCHAR2(300)   NOT NULL, \n" +
			"   NPK_FAILURE                       NUMBER(1, 0)    NOT NULL, \n" +
			"   NPK_ITEM_ID                       NUMBER(9, 0)    NOT NULL \n" +
			" ) ";

	   return npkTableStr;
    }		

	public static final String getCollabAreaImportItemsNotInCorrectStepQuery(final String sMapTableName, final int seqId)
	{
		// Lists the items of queue sequence seqId in work table sMapTableName with their workflow
		// step path id and deleted flag; the outer join keeps items that have no
		// collaboration-area entry, with a null step path.
		return new StringBuffer()
			.append("\n  SELECT DISTINCT \n")
			.append("         ITT_ITEM_ID, \n")
			.append("         CAE_STEP_PATH_ID, ")
			.append("ITT_DELETED").append(" \n")
			.append("    FROM TWFL_CAE_COLL_AREA_ENTRY, \n")
			.append("         ").append(sMapTableName).append("\n")
			.append("   WHERE ITT_ITEM_ID = CAE_ENTRY_ID (+)")
			.append("\n")
			.append("     AND ITT_SEQ = ").append(seqId)
			.append("\n")
			.append("").toString();
	}		
	
	public static final String getCompositeEntrySelectStrTopWithClause(String strParam1, 
        String strParam2, String strParam3, String strParam4)
	{
		return "";
	}

	public static final String getCompositeEntrySelectStr(String strParam1, 
        String strParam2, String strParam3, String strParam4, String strParam5, 
        String strParam6)
	{
		// strParam1 is written before the SELECT and strParam5 after the closing parenthesis, so
		// they carry a prefix and a suffix around the intersection of strParam3 and strParam4;
		// strParam2 is the select list.
		return
			new StringBuffer()
    			.append("").append(strParam1).append(
				"                                                               select ").append(strParam2).append("\n")
				.append("                                                                 from (").append("\n")
				.append("                                                                       ").append(strParam3).append("\n")
				.append("                                                                      )").append("\n")
				.append("                                                                      intersect ").append("\n")
				.append("                                                                      (").append("\n")
				.append("                                                                       ").append(strParam4).append("\n")
				.append("                                                                      )")
				.append(strParam5).toString();
            
	}
	
	public static final String getQryItemIncorrectStep(String strParm1)
	{
		// Pairs each item of container strParm1 with its workflow step path, null when the item
		// has no collaboration-area entry; strParm1 is pasted unquoted, so it must be a number.
		String query = new StringBuffer()
				.append("\n  SELECT DISTINCT ITM_ID, CAE_STEP_PATH_ID \n")
				.append("    FROM TCTG_ITM_ITEM, TWFL_CAE_COLL_AREA_ENTRY ")
				.append("\n")
				.append("   WHERE ITM_CONTAINER_ID = ").append(strParm1)
				.append("\n")
				.append("     AND ITM_ID = CAE_ENTRY_ID (+)")
        		.append("\n")
				.append("").toString();

		   return query;
	}
    /**
     * The SQL string for adding the children of a given node to an attribute group.
     */
    public static final String attrGroupAddChildNodesSql(int attrGroupId, int companyId,
            int specId, int versionId, int nextVersionId, int nodeId)
    {
        // this query will insert parent before child to order parents in higher level
        return new StringBuffer()
             .append(" INSERT INTO tctg_agn_attr_group_node")
             .append("      SELECT ").append(attrGroupId).append(", ")
                .append(companyId).append(", ")
                .append(specId).append(", ")
                .append("noh_child_node_id, 'N', ")
                .append(versionId).append(", ")
                .append(nextVersionId)
             .append("        FROM tctg_noh_node_hierarchy")
             .append("     CONNECT BY PRIOR")
                .append("             noh_child_node_id = noh_parent_node_id")
                .append("         AND noh_spec_id = ").append(specId)
                .append("         AND noh_version_id <= ").append(versionId)
                .append("         AND noh_next_version_id >= ").append(nextVersionId)
                .append("         AND noh_company_id = ").append(companyId)
             .append("  START WITH noh_parent_node_id = ").append(nodeId)
                .append("         AND noh_spec_id = ").append(specId)
                .append("         AND noh_version_id <= ").append(versionId)
                .append("         AND noh_next_version_id >= ").append(nextVersionId)
                .append("         AND noh_company_id = ").append(companyId)
            .toString();
    }



    /**
     * Deletes the children of a given node from an attribute group.
     */

    public static final void attrGroupDeleteChildNodes(final AustinContext ctx,
            int attrGroupId, int companyId,
            int specId, int versionId, int nextVersionId, int nodeId) throws AustinException
    {
        // Deletes from attribute group attrGroupId each node beneath nodeId in spec specId, found
        // by walking downward from nodeId's children, so nodeId itself stays. Only group rows
        // whose next-version id equals nextVersionId exactly are removed.
        String sql =
            new StringBuffer()
                .append("\n").append(" DELETE FROM tctg_agn_attr_group_node ")
                .append("\n").append("       WHERE agn_attr_group_id = ").append(attrGroupId)
                .append("\n").append("         AND agn_spec_id = ").append(specId)
                .append("\n").append("         AND agn_version_id <= ").append(versionId)
                .append("\n").append("         AND agn_next_version_id = ").append(nextVersionId)
                .append("\n").append("         AND agn_company_id = ").append(companyId)
                .append("\n").append("         AND agn_node_id in ").append("\n")
                .append("    ( ").append("\n")
                .append("      SELECT noh_child_node_id ").append("\n")
                .append("        FROM tctg_noh_node_hierarchy")
                .append("\n").append("     CONNECT BY PRIOR")
                .append("\n").append("             noh_child_node_id = noh_parent_node_id")
                .append("\n").append("         AND noh_spec_id = ").append(specId)
                .append("\n").append("         AND noh_version_id <= ").append(versionId)
                .append("\n").append("         AND noh_next_version_id >= ").append(nextVersionId)
                .append("\n").append("         AND noh_company_id = ").append(companyId)
                        .append("\n").append("  START WITH noh_parent_node_id = ").append(nodeId)
                                                .append("\n").append("         AND noh_spec_id = ").append(specId)
                                                .append("\n").append("         AND noh_version_id <= ").append(versionId)
                                                .append("\n").append("         AND noh_next_version_id >= ").append(nextVersionId)
                                                   .append("\n").append("         AND noh_company_id = ").append(companyId)
                                       .append("\n").append("    ) ").toString();

                           // The delete runs at once through the context's DB connection and its
                           // row count is not returned.
                           ctx.getDBContext().executeUpdate(sql);
	}


    /**
     * The SQL string for adding any parents required by this node to an attribute group.
     */
    public static final String attrGroupAddParentNodesSql(int attrGroupId, int companyId,
            int specId, int nodeId, int verId1, int verId2)
    {
        // Inserts the ancestors of nodeId into the group: START WITH the row whose child is nodeId
        // and CONNECT BY child = PRIOR parent walk upward, each row contributing its parent. The
        // NOT IN test is a WHERE clause, applied after the walk, so it drops parents already in
        // the group at verId2 without stopping the climb, and ancestors above an existing member
        // are still added when missing. The hierarchy is read at verId1; new rows get version
        // verId1 and next version verId2.
        return new StringBuffer()
             .append(" INSERT INTO tctg_agn_attr_group_node")
              .append("       SELECT ").append(attrGroupId).append(", ")
                 .append(companyId).append(", ")
                 .append(specId).append(", ")
                 .append("noh_parent_node_id, 'N', ")
                 .append(verId1).append(", ")
                 .append(verId2)
              .append("        FROM tctg_noh_node_hierarchy ")
              .append("       WHERE noh_parent_node_id NOT IN ")
              .append("          (  ")
              .append("            SELECT agn_node_id  ")
              .append("              FROM tctg_agn_attr_group_node  ")
              .append("             WHERE agn_attr_group_id =  ").append(attrGroupId)
              .append("               AND agn_version_id <=  ").append(verId2)
              .append("               AND agn_next_version_id >=  ").append(verId2)
              .append("          ) ")
              .append("CONNECT BY noh_child_node_id = prior noh_parent_node_id  ")
                .append("         AND noh_spec_id = ").append(specId)
                .append("         AND noh_version_id <= ").append(verId1)
                .append("         AND noh_next_version_id >= ").append(verId1)
              .append("       START WITH noh_child_node_id = ").append(nodeId)
                .append("         AND noh_spec_id = ").append(specId)
                .append("         AND noh_version_id <= ").append(verId1)
                .append("         AND noh_next_version_id >= ").append(verId1)
              .toString();

    }

	/**
     * Deletes the nodes below a given grouping node from an attribute group.
     */
	
	public static final void attrGroupDeleteDynamicGroupingNodeSql(final AustinContext ctx,
            int attrGroupId, int companyId,
            int specId, int nodeId, int versionId, int nextVerId) throws AustinException
	{
		// Removes from the group each descendant of nodeId in spec specId whose group row lies in
		// the window agn_version_id <= versionId and agn_next_version_id >= nextVerId; the walk
		// starts with nodeId's children, so nodeId stays.
		String sql = new StringBuffer()
		.append( " DELETE FROM tctg_agn_attr_group_node")         
		 .append("       WHERE agn_attr_group_id = ").append(attrGroupId)
		 .append("             AND agn_spec_id = ").append(specId)
		 .append("             AND agn_version_id <= ").append(versionId)
		 .append("             AND agn_next_version_id >= ").append(nextVerId)
		 .append("             AND agn_company_id = ").append(companyId)
		 .append("             AND agn_node_id in")
		 .append("         (")		 
		 .append("          SELECT noh_child_node_id") 
		 .append("            FROM tctg_noh_node_hierarchy")
		 .append("         CONNECT BY noh_parent_node_id = prior noh_child_node_id") 
		 .append("                 AND noh_spec_id = ").append(specId)                      
		 .append("                 AND noh_version_id <= ").append(versionId)
		 .append("                 AND noh_next_version_id >= ").append(nextVerId)
		 .append("                 AND noh_company_id = ").append(companyId)
		 .append("           START WITH noh_parent_node_id = ").append(nodeId)
		 .append("                 AND noh_spec_id = ").append(specId)               
		 .append("                 AND noh_version_id <= ").append(versionId)
		 .append("                 AND noh_next_version_id >= ").append(nextVerId)
		 .append("                 AND noh_company_id = ").append(companyId)
		 .append("         )").toString();
	  
	   // Runs the delete immediately through the context's DB connection.
	   ctx.getDBContext().executeUpdate(sql);	
	}
    
    /*
     * This query is used in Search Core to get the ids and the entity values satisfying the search 
     * criteria and non satisfying the search criteria(teamed with Sort Query).
     */
    public static final String getSortedQueryIdSourceQuery(
    		final String sSearchQuery, final String sSortQuery, final String sOrderBy)
    {
    	// Returns the search ids sorted by values from a separate sort query: the (+) outer join
    	// keeps each id of sSearchQuery, with a null VALUE when the sort query has none. Both
    	// subqueries must expose ID, the sort query also VALUE, and sOrderBy must be a complete
    	// ORDER BY clause over those columns.
    	return new StringBuffer()
    		.append("   SELECT ID")
    		.append("      FROM")
    		.append("         (")
    		.append("             SELECT SEARCH_QUERY.ID AS ID, SORT_QUERY.VALUE AS VALUE")
    		.append("               FROM")
    		.append("                  ( ").append(sSearchQuery).append(" ) SEARCH_QUERY, ")
    		.append("                 ( ").append(sSortQuery).append(" ) SORT_QUERY ")
    		.append("             WHERE SEARCH_QUERY.ID = SORT_QUERY.ID (+) ")
    		.append("        ) ")
			.append(sOrderBy)
    	.toString();
    }
    
    /*
	 * This query is used in Search Core to get the ids and the entity values satisfying the search 
	 * criteria and non satisfying the search criteria(teamed with Sort Query).
	 */
    public static final String getSortedQueryIdSourceQueryForItem(
    		final String sSearchQuery, final String sSortQuery, final String sOrderBy, final String dbAttrValue)
    {
    	// Item variant: the search query exposes ITM_ID, and a missing sort value is replaced by
    	// dbAttrValue through NVL, so items without a value sort where that substitute places them
    	// rather than where nulls fall.
    	return new StringBuffer()
    		.append("   SELECT ID")
    		.append("      FROM")
    		.append("         (")
    		.append("             SELECT SEARCH_QUERY.ITM_ID AS ID, NVL(SORT_QUERY.VALUE, ").append(dbAttrValue).append(" ) AS VALUE ")
    		.append("              FROM ")
    		.append("                 ( ").append(sSearchQuery).append(" ) SEARCH_QUERY, ")
    		.append("                 ( ").append(sSortQuery).append(" ) SORT_QUERY ")
    		.append("                 WHERE SEARCH_QUERY.ITM_ID = SORT_QUERY.ID (+)")
    		.append("        ) ")
			.append(sOrderBy)
    	.toString();
    }
	// Common Object Map Populator
    public static final String getPopulateTrigoObjectMapQuery(final int iContainerType,
    		final String sDelimitedIds)
    {
        // Loads the capability-role-object rows for capability ids sDelimitedIds, joined to
        // catalogs when iContainerType equals SessionBeanEnum.CTG and to category trees for any
        // other value; the same test picks the id column, name column and table, so the three
        // always agree. The outer join to the role table keeps rows whose role id has no role row,
        // with null role columns.
        return new StringBuffer()
            .append(" SELECT CMA_CAP_ID, ")
            .append("        ").append(iContainerType == SessionBeanEnum.CTG ? "CTG_ID" : "CTR_ID").append(", ")
            .append("        ").append(iContainerType == SessionBeanEnum.CTG ? "CTG_NAME" : "CTR_NAME").append(", ")
            .append("        ROL_ROLE_ID, ")
            .append("        ROL_ROLE_NAME ")
            .append("   FROM ").append(iContainerType == SessionBeanEnum.CTG ? "TCTG_CTG_CATALOG" : "TCTG_CTR_CATEGORY_TREE").append(", ")
            .append("        TSEC_CMA_CAP_ROLE_OBJECT_MAP, ")
            .append("        TSEC_ROL_ROLE ")
            .append("  WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("CMA_CAP_ID IN", sDelimitedIds, false) )
            .append("    AND CMA_ROLE_ID = ROL_ROLE_ID (+)")
            .append("    AND CMA_OBJECT_ID = ").append(iContainerType == SessionBeanEnum.CTG ? "CTG_ID" : "CTR_ID").append(" ")
            .toString();
    }

    public static final String ccmGetAssociatedCategoriesFromQuery(final int iCompanyId,
    																                               final int iVersionId, final MultiTypeList ilCatIds)
    {
    	// Follows category-to-category mappings transitively from the categories in ilCatIds and
    	// returns each destination tree and category reached at iVersionId; DISTINCT collapses
    	// categories reached by several paths.
    	return new StringBuffer()
    		.append("  SELECT DISTINCT")
    		.append("         ccm_dst_cat_tree_id,")
    		.append("         ccm_dst_category_id")
    		.append("    FROM tctg_ccm_category_category_map")
    		.append(" CONNECT BY ccm_company_id = ").append(iCompanyId)
    		.append("     AND ccm_src_category_id = prior ccm_dst_category_id")
    		.append("     AND ccm_version_id <= ").append(iVersionId)
    		.append("     AND ccm_next_version_id >= ").append(iVersionId)
    		.append("   START WITH ccm_company_id = ").append(iCompanyId)
    		.append("     AND ")
    		.append(DelimitedStringTools.fixInStatementMaxExpression(
    				"ccm_src_category_id in", ilCatIds, false))
    		.append("     AND ccm_version_id <= ").append(iVersionId)
    		.append("     AND ccm_next_version_id >= ").append(iVersionId)
    		.toString();
    }

    /**
     * Runs a PL/SQL block that, for each spec with nodes in attribute group attrGroupId at
     * versionId, adds the missing ancestors of those nodes to the group.
     */
    public static final void attrGroupPopulateAgn(final AustinContext ctx, 
    				int attrGroupId, 
                    String agnIncluded,
                    int versionId,
                    int currentVersionId)
                      throws AustinException
    {
                  // For each spec the insert climbs from every member node (child = PRIOR parent)
                  // and inserts each parent not yet in the group, with the context's company id,
                  // flag agnIncluded, version currentVersionId and next version versionId.
                  // DISTINCT stops two members sharing an ancestor from inserting it twice in one
                  // pass, and later specs see rows inserted for earlier ones since each insert is
                  // its own statement. The hierarchy is read only where noh_next_version_id equals
                  // versionId.
                  String q=
                            new StringBuffer()
                         .append(  "\n declare cursor c is ")
                         .append(  "\n     select distinct agn_spec_id ")
                         .append(  "\n       from agn ")
                         .append(  "\n      where agn_attr_group_id = ").append(attrGroupId)
                         .append(  "\n        and agn_next_version_id >= ").append(versionId)
                         .append(  "\n        and agn_version_id <= ").append(versionId)
                         .append(  ";").append("\n begin ")
                         .append(  "\n for rec in c loop ")
                         .append(  "\n     insert into agn ")
                         .append(  "\n     ( ")
                         .append(  "\n          select distinct ").append(attrGroupId).append(", ").append(ctx.getCompanyId())
                                   .append(", rec.agn_spec_id, noh_parent_node_id, '").append(agnIncluded).append("', ")
                                   .append(currentVersionId).append(", ").append(versionId)
                         .append(  "\n            from noh ")
                         .append(  "\n           where noh_next_version_id = ").append(versionId)
                         .append(  "\n             and noh_parent_node_id not in ")
                         .append(  "\n                     (select agn_node_id ")
                         .append(  "\n                        from tctg_agn_attr_group_node ")
                         .append(  "\n                       where agn_attr_group_id = ").append(attrGroupId)
                         .append(  "\n                         and agn_version_id <= ").append(versionId)
                         .append(  "\n                         and agn_next_version_id >= ").append(versionId)
                         .append(  ")")
                         .append(  "\n      connect by noh_spec_id = rec.agn_spec_id ")
                         .append(  "\n             and noh_child_node_id = prior noh_parent_node_id ")
                         .append(  "\n      start with noh_child_node_id in ")
                                  .append(  "\n                     (select agn_node_id ")
                         .append(  "\n                        from tctg_agn_attr_group_node ")
                         .append(  "\n                       where agn_attr_group_id = ").append(attrGroupId)
                         .append(  "\n                         and agn_version_id <= ").append(versionId)
                         .append(  "\n                         and agn_next_version_id >= ").append(versionId)
                         .append(  ")")
                         .append(  "\n             and noh_spec_id = rec.agn_spec_id ")
                         .append(  "\n             and noh_next_version_id = ").append(versionId)
                         .append(  "\n     );")
                         .append(  "\n end loop;")
                         .append(  "\n end;")
                         .toString();
                  // Executes the block immediately through the context's DB connection.
                  ctx.getDBContext().executeUpdate(q);
    }
    /**
     * nodesQueryStr becomes the cursor and must select columns named spc_id and nod_id, which the
     * loop reads as rec.spc_id and rec.nod_id.
     */
    public static final void deleteAgnAttrGroupName(final AustinContext ctx, int attrGroupId,
    		                                                                                String nodesQueryStr,
    						                                                            int currentVersionId,
    						                                                            int nextVersionId)
                      throws AustinException
    {
    	// For each row, a group row created at currentVersionId exactly is deleted, while an older
    	// open row is closed by setting its next-version id to currentVersionId - 1. Example:
    	// currentVersionId 12 deletes rows with version 12 and ends earlier rows at 11, so version
    	// windows at 11 and below still include the node while 12 and later do not.
    	String deleteSql=
               new StringBuffer()
	          .append("\n declare cursor c is ")
	          .append(nodesQueryStr)
      		  .append("\n").append(";")
      		  .append("\n").append(" begin ")
      		  .append("\n").append("       for rec in c loop ")
      		  .append("\n").append("           delete ")
      		  .append("\n").append("             from tctg_agn_attr_group_node ")
      		  .append("\n").append("            where agn_attr_group_id = ").append(attrGroupId)
      		  .append("\n").append("              and agn_next_version_id = ").append(nextVersionId)
      		  .append("\n").append("              and agn_version_id = ").append(currentVersionId)
      		  .append("\n").append("              and agn_spec_id = rec.spc_id ")
      		  .append("\n").append("              and agn_node_id = rec.nod_id; ")
      		  .append("\n").append("           update tctg_agn_attr_group_node")
      		  .append("\n").append("              set agn_next_version_id = ").append(currentVersionId - 1)
      		  .append("\n").append("            where agn_attr_group_id = ").append(attrGroupId)
      		  .append("\n").append("              and agn_next_version_id = ").append(nextVersionId)
    		  .append("\n").append("              and agn_version_id < ").append(currentVersionId)
      		  .append("\n").append("              and agn_spec_id = rec.spc_id ")
      		  .append("\n").append("              and agn_node_id = rec.nod_id; ")  
      		  .append("\n").append("       end loop; ")       
      		  .append("\n").append(" end; ")
   		      .toString();

        // Runs the block immediately.
        ctx.getDBContext().executeUpdate(deleteSql);
    }
    
    public static final String attributeGroupServerGetAttrsForSpecQuery(
            int specId,
            int groupId,
            int versionId,
            final String agnIncluded)
    {
        // Returns the name, id and included flag of each node of spec specId in group groupId at
        // versionId whose flag differs from agnIncluded; the node hierarchy is outer-joined, so
        // nodes with no hierarchy row are still returned.
        return new StringBuffer()
         .append(" select nod_name, nod_id, agn_included ")
         .append(" from agn, nod, noh ")
         .append(" where agn_spec_id = ").append(specId)
                .append(" and nod_spec_id = ").append(specId)
         .append(" and agn_attr_group_id = ").append(groupId)
         .append(" and agn_version_id <= ").append(versionId)
                .append(" and agn_next_version_id >= ").append(versionId)
         .append(" and nod_id = agn_node_id " )
                .append(" and agn_included != '").append(agnIncluded).append("' ")
         .append(" and nod_version_id <=").append(versionId)
                .append(" and nod_next_version_id >= ").append(versionId)
         .append(" and noh_child_node_id(+) = nod_id ")
                .append(" and noh_spec_id(+) = ").append(specId)
         .append(" and noh_version_id(+) <=").append(versionId)
                .append(" and noh_next_version_id(+) >= ").append(versionId)
        .toString();
    }
    
    /**
     * Get an sql string that searches for the attributes recursively under the given node.  It gets
     * the id, name, and the string type indicator ("myspec").
     */
    public static final String specExplorerServerSearchQuery(int specId, int nodeId)
    {
        // START WITH noh_child_node_id = nodeId includes nodeId itself, then CONNECT BY follows
        // children downward; only nodes whose TYPE attribute is not GROUPING are returned, with
        // the literal myspec and specId as the last two columns. noh, nod and noa are read only at
        // next-version 999999999.
        return  new StringBuffer()
                        .append(" select nod_id, nod_name, 'myspec', ").append(specId)
                        .append("   from ")
                        .append("        (")
                        .append("         select noh_child_node_id")
                        .append("           from noh")
                        .append("        connect by noh_parent_node_id = prior noh_child_node_id")
                        .append("                and noh_next_version_id = 999999999")
                        .append("          start with noh_child_node_id = ").append(nodeId)
                        .append("                and noh_next_version_id = 999999999")
                        .append("        )")
                        .append("        , nod, noa")
                        .append("  where nod_id = noh_child_node_id")
                        .append("        and nod_next_version_id = 999999999")
                        .append("        and noa_next_version_id = 999999999")
                        .append("        and noa_node_id = nod_id")
                        .append("        and noa_name = 'TYPE'")
                        .append("        and noa_value != 'GROUPING'")
                        .toString();
    }
    
    /**
     * Get an sql string that searches for the nodes under the given node whose name matches the search string.  
     * It gets the name, id and the TYPE attribute value.
     */
    public static final String specExplorerServerDynamicSelectionBrowseNodeQuery
                                (String nodeId ,
                                 String nodeSearchStr)
    {
        // Returns the direct children of nodeId, since START WITH picks rows whose parent is
        // nodeId and level = 1 keeps only that first step, whose upper-cased name matches the
        // escaped pattern, each with its TYPE value. The pattern is compared against
        // upper(nod_name), so letters in nodeSearchStr must be upper case to match; escaping is
        // left to StringUtils.escapeSqlSearch.
        return   " select nod_name, nod_id, noa_value   from nod, noa,         (         select noh_child_node_id, level           from noh        connect by noh_parent_node_id = prior noh_child_node_id                and noh_next_version_id = 999999999          start with noh_parent_node_id = " +
                nodeId +
                "                and noh_next_version_id = 999999999" +
                "        )" +
                "  where upper(nod_name) like '" + StringUtils.escapeSqlSearch(nodeSearchStr) + "'" +
                "        and nod_id = noh_child_node_id" +
                "        and nod_next_version_id = 999999999" +
                "        and noa_node_id = nod_id" +
                "        and noa_next_version_id = 999999999" +
                "        and noa_name = 'TYPE'" +
                "        and level = 1"
               ;
    }

    
    
    public static final void entryDataGathererAppendOrdererWithClause(StringBuffer theQuery, 
               StringBuffer theQueryWithClause, int companyId, int parentCategoryId, int orderId,
               String orderDbCode, int versionId)
    {
    }
    
    public static final void entryDataGathererAppendFromSubClause(
			StringBuffer theQuery,
			boolean needToJoinPkRow,
			boolean needToJoinDisplayItaRow, 
			boolean needToJoinPathItaRow,
			String entryTableSyn, String entryTableFullName, 
			String entryAttributeTableSyn, String entryAttributeTableFullName,
			String entryTypeLowercase, INode pkNode,
			INode displayNode, INode pathNode, int inputDataVerId,
			boolean includeCustomOrdering, int orderId, int parentCategoryId,
			String orderDbCode)
	{
		// Appends the FROM list for the entry query: the entry table's full name, then the
		// attribute table under aliases pk_row, display_row and path_row as flagged. The caller
		// must already have written FROM, and each alias added here needs the predicates
		// entryDataGathererAppendAttributeTableJoins writes for the same flags, or it joins to
		// every row.
		theQuery.append(entryTableFullName);
		
		if (needToJoinPkRow)
		{
			// entryAttributeTableSyn serves as the table name here and as the column prefix in the
			// join predicates, so it must be a name that works in both roles.
			theQuery.append(new StringBuffer().append(", ").append(
					entryAttributeTableSyn).append(" pk_row").toString());
		}
		
		if (needToJoinDisplayItaRow)
		{
			theQuery.append(new StringBuffer().append(", ").append(
					entryAttributeTableSyn).append(" display_row").toString());
		}
		
		if (needToJoinPathItaRow)
		{
			theQuery.append(new StringBuffer().append(", ").append(
					entryAttributeTableSyn).append(" path_row").toString());
		}
	}		

    
    /**
     * Appends a subquery which lists the child ids in the custom ordering defined
     * for the parent category, with their position as oddLevel.
     */
    public static final void entryDataGathererAppendOrdererFromClause(StringBuffer theQuery, int orderId, int parentCategoryId, String orderDbCode, int verId)
    {
                // Appends, after a comma, an inline view aliased orderer that lists the custom
                // order of the children of parentCategoryId; the order is a linked chain where
                // each row names its predecessor in odd_prev_id.
                theQuery.append(",( SELECT odd_child_id, level oddLevel \n");
                theQuery.append(" FROM tctg_odd_ord_detail \n");
                theQuery.append(new StringBuffer().append(" WHERE odd_ord_id = ").append(orderId).append("\n").toString());
                theQuery.append(new StringBuffer().append("   AND odd_parent_id = ").append(parentCategoryId).append("\n").toString());
                theQuery.append(new StringBuffer().append("   AND odd_type = '").append(orderDbCode).append("'\n").toString());
                theQuery.append(new StringBuffer().append("   AND odd_version_id <= ").append(verId).append("\n").toString());
                theQuery.append(new StringBuffer().append("   AND odd_next_version_id >= ").append(verId).append("\n").toString());
                // The chain starts at the row whose predecessor is 0 and each CONNECT BY step
                // moves to the row whose predecessor is the previous child, so level equals
                // position: for A with prev 0, B with prev A and C with prev B, oddLevel is 1, 2
                // and 3.
                theQuery.append("   START WITH odd_prev_id = 0 \n");
                theQuery.append(new StringBuffer().append("       AND odd_ord_id = ").append(orderId).append("\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_parent_id = ").append(parentCategoryId).append("\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_type = '").append(orderDbCode).append("'\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_version_id <= ").append(verId).append("\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_next_version_id >= ").append(verId).append("\n").toString());
                // The filters appear in WHERE, START WITH and CONNECT BY because WHERE only
                // filters after the walk, while the other two decide which rows can start and
                // continue the chain; without them a chain could jump into another parent's or
                // order's rows.
                theQuery.append("   CONNECT BY prior odd_child_id = odd_prev_id \n");
                theQuery.append(new StringBuffer().append("       AND odd_ord_id = ").append(orderId).append("\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_parent_id = ").append(parentCategoryId).append("\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_type = '").append(orderDbCode).append("'\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_version_id <= ").append(verId).append("\n").toString());
                theQuery.append(new StringBuffer().append("       AND odd_next_version_id >= ").append(verId).append("\n").toString());
                theQuery.append(" ORDER BY oddLevel ) orderer " );
    }
    
    /**
     * Appends the join predicates for the aliases added by entryDataGathererAppendFromSubClause;
     * each starts with AND, so a WHERE condition must already be in place. Column names are built
     * from the synonyms: with entryAttributeTableSyn ita, entryTypeLowercase item and
     * entryTableSyn itm, the first predicate reads AND pk_row.ita_item_id = itm_id. Each alias is
     * pinned to its node id and the inputDataVerId window.
     */
    public static final void entryDataGathererAppendAttributeTableJoins(StringBuffer theQuery, boolean needToJoinPkRow,
    boolean needToJoinDisplayItaRow, boolean needToJoinPathItaRow,
    String entryTableSyn, String entryAttributeTableSyn, String entryTypeLowercase,
    INode pkNode, INode displayNode, INode pathNode, int inputDataVerId)
    {
        // The primary-key row is an inner join, so entries without a value for pkNode are left
        // out.
        if (needToJoinPkRow) {
			theQuery.append(new StringBuffer().append("AND pk_row.").append(entryAttributeTableSyn)
                    .append("_").append(entryTypeLowercase).append("_id  = ").append(entryTableSyn)
					.append("_id \n").toString());
        	
			theQuery.append(new StringBuffer().append("AND pk_row.").append(entryAttributeTableSyn)
                    .append("_node_id  = ").append(pkNode.getId()).append("\n").toString());
        	
			theQuery.append(new StringBuffer().append("AND pk_row.").append(entryAttributeTableSyn)
                    .append("_version_id  <= ").append(inputDataVerId).append(" \n").toString());
        	
			theQuery.append(new StringBuffer().append("AND pk_row.").append(entryAttributeTableSyn)
                    .append("_next_version_id  >= ").append(inputDataVerId).append(" \n").toString());
        }
        
        // Every display-row predicate carries (+), so entries with no display value stay with null
        // display columns; dropping (+) from any one of them would make it an inner join.
        if (needToJoinDisplayItaRow) {
			theQuery.append(new StringBuffer().append("AND display_row.").append(entryAttributeTableSyn)
                    .append("_").append(entryTypeLowercase).append("_id  (+)= ").append(entryTableSyn)
					.append("_id \n").toString());
        	
			theQuery.append(new StringBuffer().append("AND display_row.").append(entryAttributeTableSyn)
                    .append("_node_id  (+)= ").append(displayNode.getId()).append("\n").toString());
        	
			theQuery.append(new StringBuffer().append("AND display_row.").append(entryAttributeTableSyn)
                    .append("_version_id (+)<= ").append(inputDataVerId).append(" \n").toString());
        	
			theQuery.append(new StringBuffer().append("AND display_row.").append(entryAttributeTableSyn)
                    .append("_next_version_id (+) >= ").append(inputDataVerId).append(" \n").toString());
        }
        
        // The path row is an inner join like the primary-key row, so entries without a value for
        // pathNode are left out.
        if (needToJoinPathItaRow) {
			theQuery.append(new StringBuffer().append("AND path_row.").append(entryAttributeTableSyn)
                    .append("_").append(entryTypeLowercase).append("_id  = ").append(entryTableSyn)
					.append("_id \n").toString());
        	
			theQuery.append(new StringBuffer().append("AND path_row.").append(entryAttributeTableSyn)
                    .append("_node_id  = ").append(pathNode.getId()).append("\n").toString());
        	
			theQuery.append(new StringBuffer().append("AND path_row.").append(entryAttributeTableSyn)
                    .append("_version_id  <= ").append(inputDataVerId).append(" \n").toString());
        	
			theQuery.append(new StringBuffer().append("AND path_row.").append(entryAttributeTableSyn)
                    .append("_next_version_id  >= ").append(inputDataVerId).append(" \n").toString());
        }
    }
    
    public static final void entryDataGathererAppendOrderingTableJoin(StringBuffer theQuery, 
    		       String entryTableSyn, int orderId, int parentCategoryId, 
                   String orderDbCode, int verId, boolean items, int end)
    {
        // Outer-joins the orderer view to item ids when items is true and to category ids
        // otherwise, so entries missing from the custom order are kept with a null oddLevel.
        if (items)
            theQuery.append("AND orderer.odd_child_id (+) = itm_id \n");
        else
            theQuery.append("AND orderer.odd_child_id (+) = cat_id \n");
    }

    public static final void entryDataGathererAppendJoinToChiFromClause(int companyId, int categoryTreeId, int versionId,
                    Collection categoryIdList, StringBuffer theQueryWithClause, StringBuffer theQuery, boolean useChild)
    {
        // joins the hierarchy rows whose parent is one of the categories found by the subquery
        theQuery.append(", (select * from tctg_chi_category_hierarchy ");
		// Adds an inline view chi of hierarchy rows valid at versionId whose parent is in the id
		// list that entryDataGathererAppendCategoryIdsSubquery1 writes;
		// entryDataGathererAppendJoinToChiWhereClause then joins chi_child_id to cat_id.
		theQuery.append(" where chi_parent_id in (");
		entryDataGathererAppendCategoryIdsSubquery1(
                companyId, categoryTreeId, versionId, categoryIdList, theQueryWithClause, theQuery, useChild);
		// The version window is applied here as well as inside the subquery, because the subquery
		// yields only ids and this view reads the hierarchy table again.
		theQuery.append(")and chi_version_id <= " + versionId + " and chi_next_version_id >= " + versionId + ") chi\n");
    }

    public static final void entryDataGathererAppendJoinToChiWhereClause(StringBuffer theQuery)
    {
        // Pairs each category row with the chi rows in which it is the child, which links it to a
        // parent from the subquery's list.
        theQuery.append("AND chi_child_id  = cat_id\n");
    }


    public static final void entryDataGathererAppendSelectionAndSecurityFilterForCategoriesAppendSql(
                                    EntryDataGatherer.InputData inputData,
                                    StringBuffer theQueryWithClause,
                                    StringBuffer theQuery)
    {
            // Appends a query for the categories of tree entryParentContainer that hold items of
            // catalog catalogIdForItemsUnderParentCategory at verId, plus all their ancestors; the
            // outer DISTINCT leaves one row per category.
            theQuery.append("SELECT DISTINCT chi_child_id from (SELECT chi_child_id \n");
            theQuery.append("FROM tctg_chi_category_hierarchy c \n");
            theQuery.append(
                new StringBuffer()
                    .append("WHERE c.chi_cat_tree_id = ").append(inputData.entryParentContainer.getId()).append("\n")
                    .toString());
            theQuery.append(
                new StringBuffer()
                    .append("AND c.chi_version_id <= ").append(inputData.verId).append("\n")
                    .toString());

            theQuery.append(
                new StringBuffer()
                    .append("AND c.chi_next_version_id >= ").append(inputData.verId).append("\n")
                    .toString());
            // CONNECT BY PRIOR parent = child climbs from each starting category to the root, so
            // each ancestor of a category with items is included.
            theQuery.append("CONNECT BY PRIOR c.chi_parent_id = c.chi_child_id \n");
            // A category starts the walk only if the EXISTS subquery finds one of its item
            // mappings; the subquery refers to the hierarchy row c, so it is tested for each
            // candidate row.
            theQuery.append("START WITH EXISTS \n");
            theQuery.append("( SELECT 1 \n");
            theQuery.append("FROM tctg_icm_item_category_map \n");
            theQuery.append("WHERE \n");
            theQuery.append(new StringBuffer()
                .append("c.chi_cat_tree_id = ").append(inputData.entryParentContainer.getId())
                .append(" \n").toString());
            theQuery.append(new StringBuffer()
                .append("AND c.chi_version_id <= ").append(inputData.verId)
                .append(" \n").toString());
            theQuery.append(new StringBuffer()
                .append("AND c.chi_next_version_id >= ").append(inputData.verId)
                .append(" \n").toString());

            // Ties the candidate category to its item mappings in the chosen catalog, read at
            // verId by the next predicates.
            theQuery.append("AND icm_category_id = c.chi_child_id \n");

            theQuery.append(
                    new StringBuffer().append("AND icm_catalog_id = ")
                    .append(inputData.catalogIdForItemsUnderParentCategory).append("\n")
                    .toString());
            theQuery.append(
                    new StringBuffer().append("AND icm_version_id <= ").append(inputData.verId).append("\n")
                    .toString());
            theQuery.append(
                    new StringBuffer().append("AND icm_next_version_id >= ").append(inputData.verId).append(" ")
                    .toString());

            // With a selection, only its items count: a StaticSelection writes its manually chosen
            // items straight into theQuery, any other selection supplies its SQL through toSql().
            if (inputData.selection != null)
            {
                theQuery.append("AND icm_item_id in ( \n");

                if( inputData.selection instanceof StaticSelection )
                {
                    ((StaticSelection)inputData.selection).toSqlForManuallySelectedItems( theQuery, inputData );
                }
                else
                {
                    theQuery.append(inputData.selection.toSql());
                }
                theQuery.append(")\n");
            }

            // When restrictWithSelectionACGs is set, items are further limited to those the
            // TrigoTreeView security subquery returns for this catalog, tree and version.
            if (inputData.restrictWithSelectionACGs)
            {
                theQuery.append(
                        new StringBuffer()
                            .append("AND icm_item_id in ( ")
                            .append(
                            TrigoTreeView.getSecuritySubQueryForItems(
                                inputData.ctx,
                                inputData.catalogIdForItemsUnderParentCategory,
                                inputData.entryParentContainer.getId(),
                                inputData.verId))
                            .append(" ) ")
                            .toString());
            }

            // Closes the EXISTS subquery, groups by child and level, and closes the inline view;
            // grouping keeps one row per category and depth, and the outer DISTINCT merges the
            // depths into one row per category.
            theQuery.append("\n )");
            theQuery.append("\n GROUP BY chi_child_id, level ");
            theQuery.append("\n ) ");


    }

	 // Appends the categories of a static selection (with their ancestors) to the main query
	 // when the selection belongs to the category tree being browsed.
    public static void entryDataGathererAppendCategorySelectionAndSecuritySubQuery( EntryDataGatherer.InputData inputData,
        StringBuffer theQueryWithClause, StringBuffer theQuery)
    {
    // Adds a UNION branch only when the selection is a StaticSelection whose category tree has the
    // id of the tree being browsed; otherwise theQuery is left as it was.
    if ( inputData.selection instanceof StaticSelection )
    {
        StaticSelection staticSelection = (StaticSelection) inputData.selection;

        if( staticSelection.getCategoryTree().getId() == inputData.categoryTreeIdForChildrenUnderParentCategory )
        {

        boolean restrictWithSelectionACGs = false;
        AustinContext ctx = inputData.ctx;

        // The security restriction is applied only when the current user lacks the
        // view-hierarchy-nodes action on the tree's object group.
        if( !ctx.getSecurityContext().hasAccessToObjectActionForUser( ctx.getSecurityContext().getUserId(),
            ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
        staticSelection.getCategoryTree().getObjectGroupId() ))
        {
            restrictWithSelectionACGs = true;
        }

        ICatalog catalog = (ICatalog) staticSelection.getContainer();
        // The selection's container is cast to ICatalog and an organization-type catalog is
        // flagged for the security subquery. The branch climbs from each category selected in the
        // static selection to the root of the browsed tree, and UNION removes categories also
        // found through items.
        boolean forOrganizationExplorer = (catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM );

        // -------- Do a union to get hybrid dynamic results for a static selection.----------

        theQuery.append(new StringBuffer()
        .append(" UNION \n" +
		             "SELECT chi_child_id \n" +
					 "FROM tctg_chi_category_hierarchy d \n")
        .append(
            new StringBuffer()
            .append("WHERE d.chi_cat_tree_id = ")
            .append(inputData.entryParentContainer.getId())
            .append("\n")
            .toString())
        .append(
            new StringBuffer()
            .append("AND d.chi_version_id <= ")
            .append(inputData.verId)
            .append("\n")
            .toString())
        .append(
            new StringBuffer()
            .append("AND d.chi_next_version_id >= ")
            .append(inputData.verId)
            .append("\n")
            .toString())
        .append("CONNECT BY PRIOR d.chi_parent_id = d.chi_child_id \n")
        .append("START WITH EXISTS \n")
        .append("( SELECT 1 \n")
        .append("    FROM tctg_sca_selected_category \n")
        .append("   WHERE sca_category_id  = d.chi_child_id \n")
        .append("     AND sca_catalog_id = ").append(catalog.getId()).append("\n")
        .append("     AND sca_cat_tree_id = ").append(staticSelection.getCategoryTree().getId()).append("\n")
        .append("     AND sca_selection_id = ").append(staticSelection.getId()).append("\n")
        .append("     AND d.chi_cat_tree_id = ").append(inputData.entryParentContainer.getId())
        .append("\n")
        .append("     AND d.chi_version_id <= ")
        .append(inputData.verId)
        .append("\n")
        .append("     AND d.chi_next_version_id >= ")
        .append(inputData.verId)
        .append("\n")
        .append((restrictWithSelectionACGs?
            (new StringBuffer()
                .append(	"               AND sca_category_id in ( ")
                .append(TrigoTreeView.getSecuritySubQueryForCategories( ctx,
                    inputData.catalogIdForItemsUnderParentCategory,
                    inputData.categoryTreeIdForChildrenUnderParentCategory,
                    staticSelection.getId(),
                    inputData.verId,
                    forOrganizationExplorer) )
                .append(			" ) ").toString() ) :""))
        .append("\n")
        .append("GROUP BY sca_category_id \n")
        .append(") \n").toString());

        }
    }

}

	public static final void entryDataGathererAppendCategoryIdsSubquery1(int companyId,
                            int categoryTreeId,
                            int versionId,
                            Collection categoryIdList,
                            StringBuffer theQueryWithClause,
                            StringBuffer theQuery,
                            boolean useChild)
    {
        // Appends the parent ids found by climbing tree categoryTreeId from the listed categories;
        // CONNECT BY child = PRIOR parent moves one level up per step. Example with useChild true
        // and list {5}: the first row is 5's own link and yields 5's parent, the next yields the
        // grandparent, so the output is each ancestor of 5 but not 5 itself.
        theQuery.append("\n").append("                                     select chi_parent_id");
        theQuery.append("\n").append("                                       from tctg_chi_category_hierarchy");
        theQuery.append("\n").append("                                    connect by chi_company_id = ").append(companyId);
        theQuery.append("\n").append("                                        and chi_cat_tree_id = ").append(categoryTreeId);
        theQuery.append("\n").append("                                        and chi_child_id = prior chi_parent_id");
        theQuery.append("\n").append("                                        and chi_version_id <= ").append(versionId);
        theQuery.append("\n").append("                                        and chi_next_version_id >= ").append(versionId);
        theQuery.append("\n").append("                                      start with chi_company_id = ").append(companyId);
        theQuery.append("\n").append("                                        and chi_cat_tree_id = ").append(categoryTreeId);
        theQuery.append("\n").append("              and ");

		// With useChild false the start rows are those whose parent is in the list, so the listed
		// categories themselves appear as the first parents.
		String column = (useChild) ? "chi_child_id" : "chi_parent_id";
    	String inExpression = DelimitedStringTools.fixInStatementMaxExpression(
								new StringBuffer().append(column).append(" in").toString(),categoryIdList, false);
    	theQuery.append(inExpression);

        // The version window follows the IN list so it also limits the starting rows, not only the
        // CONNECT BY steps.
        theQuery.append("\n").append("                                        and chi_version_id <= ").append(versionId);
        theQuery.append("\n").append("                                        and chi_next_version_id >= ").append(versionId);
   }

    public static final void entryDataGathererAppendCategoryIdsSubquery2(int companyId,
            int categoryTreeId,
            int versionId,
            Collection categoryIdList,
            StringBuffer theQuery,
            boolean useChild)
    {
        // Passes null for the WITH-clause buffer and otherwise appends the same text as
        // entryDataGathererAppendCategoryIdsSubquery1.
        entryDataGathererAppendCategoryIdsSubquery1(companyId, categoryTreeId, versionId, categoryIdList, null, theQuery, useChild);
    }

public static final void trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParentsSetupWithClause(
			StringBuffer theQueryWithClause, final int verId, final String subQry
	)
	{
	}


	public static final String trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParents(int verId, String subQry)
	{
		// Returns the categories listed by subQry together with all their ancestors as cat_id,
		// read at verId; the WHERE version filter applies after the walk.
		return new StringBuffer()
       .append("  SELECT p.chi_child_id as cat_id ")
       .append("   FROM tctg_chi_category_hierarchy p ")
       .append("   WHERE p.chi_version_id <= ").append(verId)
       .append("     AND p.chi_next_version_id >= ").append(verId)
       .append(" CONNECT BY PRIOR p.chi_parent_id = p.chi_child_id ")
       .append("   START WITH p.chi_child_id in  ")
       .append("     ( ").append(subQry).append(" ) ")
       .toString();
	}

	/**
	 * Gets all categories with their levels for each category passed in
	 * including their parents.
	 */
	public static final String getCategoryPathsForCategories(Collection categoryIdList, int versionId)
	{
		StringBuffer theQuery = new StringBuffer();

		// For each category in categoryIdList, returns its links up to the root with depth and
		// tree id: level 1 is the category's own link to its parent, level 2 the parent's link,
		// and so on.
		theQuery.append("  SELECT chi_parent_id, chi_child_id, level, chi_cat_tree_id \n");
		theQuery.append("    FROM tctg_chi_category_hierarchy \n");
		theQuery.append(new StringBuffer().append("   WHERE chi_next_version_id >= ").append(versionId).append("  \n").toString());
		theQuery.append(new StringBuffer().append("     AND chi_version_id <= ").append(versionId).append("  \n").toString());
		// The IN expression and the version window are grouped in parentheses so they form one
		// START WITH condition.
		theQuery.append("   START WITH ( \n");

		String inExpression = DelimitedStringTools.fixInStatementMaxExpression(
				"chi_child_id in",
				categoryIdList, false);
		theQuery.append(inExpression);

		theQuery.append(new StringBuffer().append("\n                and chi_next_version_id >= ").append(versionId).append("  \n").toString());
		theQuery.append(new StringBuffer().append("                AND chi_version_id <= ").append(versionId).append(" ) \n").toString());
		// CONNECT BY chi_child_id = PRIOR chi_parent_id climbs one level per step toward the root.
		theQuery.append(" CONNECT BY chi_child_id = PRIOR chi_parent_id \n");

		return theQuery.toString();
	}
	/**
	 *  Builds the FROM clause for the attribute selection nodes query.
	 *  @param locales - the selected locales; joins the locale attribute when not null
	 *  @param specTypes - the spec types; joins spa when not null
	 *  @param specKnown - when true, spc is not joined
	 */
	public static final String attributeSelectionGetNodesQueryStrGetFromSubClause(
			List locales, List specTypes, boolean includeNonLocalized,
			boolean specKnown)
	{
		// Builds the FROM list in a fixed order: noh, spc unless specKnown, noa as noa_type, noa
		// as nl when locales is non-null, spa when specTypes is non-null, nod, then noa as
		// noa_localized; includeNonLocalized does not change the list. Each alias added here needs
		// predicates in the WHERE builders, such as
		// attributeSelectionGetNodesQueryStrGetWhereClauseJoins2 for nl.
		return	new StringBuffer()
                  .append(" FROM noh, \n")
				  .append( specKnown ? "" :
						  "      spc, \n")
                  .append("      noa noa_type")
				  .append( locales != null ? ", \n      noa nl" : "")
				  .append( specTypes != null ? ", \n      spa" : "")
				  .append(", \n       nod, ").append("\n")
                  .append("      noa noa_localized")
						.toString();
	}

	/**
	 *  Outer joins the LOCALIZED attribute of the node.
	 */
	public static final String attributeSelectionGetNodesQueryStrGetWhereClauseJoins1()
	{
		// Every predicate carries (+), so nodes without a LOCALIZED attribute row are kept with
		// null noa_localized columns.
		return "   AND noa_localized.noa_node_id(+) = nod_id\n" +
					"   AND noa_localized.noa_name(+) = 'LOCALIZED'\n" +
					"   AND noa_localized.noa_next_version_id(+) = 999999999\n";
	}

	/**
	 *  Joins the LOCALE_IDENTIFIER attribute of the node.
	 *  @param includeNonLocalized - when true, the join is an outer join
	 */
	public static final String attributeSelectionGetNodesQueryStrGetWhereClauseJoins2(boolean includeNonLocalized)
	{
		// Example: with includeNonLocalized true the first line reads AND nl.noa_node_id(+) =
		// nod_id, an outer join that keeps nodes without a LOCALE_IDENTIFIER row; false gives an
		// inner join that drops them.
		return
				new StringBuffer()
					.append("   AND nl.noa_node_id").append(includeNonLocalized ? "(+)" : "").append(" = nod_id").append("\n")
					.append("   AND nl.noa_name").append(includeNonLocalized ? "(+)" : "").append(" = 'LOCALE_IDENTIFIER'").append("\n")
					.append("   AND nl.noa_next_version_id").append(includeNonLocalized ? "(+)" : "").append(" = ").append(Const.MAX_VERSION).append("\n")
					.toString();
	}


	public static final String attrGroupAddNoDupsQuery(String selectStr, String fromSubQuery, int attrGroupId)
    {
        // Selects selectStr from rows of fromSubQuery whose node is not yet in group attrGroupId:
        // the outer join to the group rows plus agn_node_id is null keeps only unmatched rows.
        // fromSubQuery must expose spc_id and nod_id.
        return
				new StringBuffer()
					.append(" SELECT ").append(selectStr).append("   FROM (").append(fromSubQuery).append("), tctg_agn_attr_group_node ")
					.append("  WHERE agn_attr_group_id(+)   = ").append(attrGroupId)
					.append("    AND agn_next_version_id(+) = ").append(Const.MAX_VERSION)
					.append("    AND agn_spec_id(+) = spc_id ")
					.append("    AND agn_node_id(+) = nod_id ")
					.append("    AND agn_node_id is null").toString();
    }

	public static final String colAreaSearchCriteriaGetIsColAreaPerformerSubQuery()
	{
		// Matches a role id against the comma-separated text in coa_admin_roles in four positions:
		// the whole value, the middle, the start and the end. Example: for 3,17,42 role 17 matches
		// the middle pattern, 3 the start and 42 the end, while role 7 matches none because the
		// commas stop it matching inside 17.
		return "  AND (coa_admin_roles = ('' || urm_role_id  ) "+
						 "        OR coa_admin_roles LIKE ('%,' || urm_role_id || ',%') "+
						 "        OR coa_admin_roles LIKE ( urm_role_id  || ',%') "+
						 "        OR coa_admin_roles LIKE ('%,' || urm_role_id)" +
						")";
	}
      public static final String ctgViewBuildHolderHashMapForSearchView(int iViewId)
      {
	      // Returns each node of group iViewId at next-version 999999999 with its spec, the
	      // literal E and the group id, ordered by the node's hierarchy order; the outer join
	      // keeps nodes with no hierarchy row, with a null order.
	      return new StringBuffer()
                      .append("\n    SELECT agn_spec_id, \n")
                      .append("           agn_node_id, \n")
                      .append("           'E', \n")
                      .append("           agn_attr_group_id, \n")
                      .append("           noh_order \n")
                      .append("      FROM tctg_agn_attr_group_node, \n")
                      .append("           tctg_noh_node_hierarchy \n")
                      .append("     WHERE agn_attr_group_id = ").append(iViewId).append("\n")
                      .append("       AND agn_next_version_id = 999999999 ").append("\n")
                      .append("       AND agn_node_id = noh_child_node_id(+)").append("\n")
                      .append("       AND agn_spec_id = noh_spec_id(+)").append("\n")
                      .append("       AND noh_next_version_id(+) = 999999999 ").append("\n")
                      .append("  ORDER BY noh_order ").toString();
      }
      public static final String ctgViewBuildHolderHashMapForView(int iViewId, String sSubViewType, int iSubViewId)
      {
          // Subquery a gives, per spec, the lowest cvd_order among the details of view iViewId,
          // sub-view type sSubViewType and sub-view id iSubViewId; subquery b lists each group
          // node with its viewable flag, group and hierarchy order. They are joined by spec, and
          // rows are sorted by b's cvd_order, then spec id, then node order.
          return new StringBuffer()
                  .append("\n    SELECT b_spec_id, \n") 
                  .append("           b_node_id, \n") 
                  .append("           b_viewable, \n") 
                  .append("           b_attr_group_id \n")
			      .append("      FROM (SELECT MIN(cvd_order) a_order, agn_spec_id a_spec_id \n")
                  .append("              FROM tsec_cvd_ctg_view_detail,  \n") 
                  .append("                   tctg_agn_attr_group_node \n") 
                  .append("             WHERE cvd_view_id = ").append(iViewId).append("\n") 
                  .append("               AND cvd_sub_view_type = '").append(sSubViewType).append("'").append("\n") 
                  .append("               AND cvd_sub_view_id = ").append(iSubViewId).append("\n") 
                  .append("               AND cvd_attr_group_id = agn_attr_group_id ").append("\n") 
                  .append("               AND agn_next_version_id = 999999999 ").append("\n") 
                  .append("          GROUP BY agn_spec_id) a_spec_id, ").append("\n") 
                  .append("           (SELECT agn_node_id b_node_id, ").append("\n") 
                  .append("                   agn_spec_id b_spec_id, ").append("\n") 
                  .append("                   cvd_viewable b_viewable, ").append("\n") 
                  .append("                   cvd_attr_group_id b_attr_group_id, ").append("\n") 
                  .append("                   noh_order b_order, ").append("\n") 
                  .append("                   cvd_order cvd_order ").append("\n")
                  .append("              FROM tsec_cvd_ctg_view_detail, ").append("\n") 
                  .append("                   tctg_agn_attr_group_node, ").append("\n") 
                  .append("                   tctg_noh_node_hierarchy ").append("\n") 
                  .append("             WHERE cvd_view_id = ").append(iViewId).append("\n")
                  .append("               AND cvd_sub_view_type = '").append(sSubViewType).append("'").append("\n") 
                  .append("               AND cvd_sub_view_id = ").append(iSubViewId).append("\n") 
                  .append("               AND cvd_attr_group_id = agn_attr_group_id ").append("\n") 
                  .append("               AND agn_next_version_id = 999999999 ").append("\n") 
                  .append("               AND agn_node_id = noh_child_node_id(+)").append("\n") 
                  .append("               AND agn_spec_id = noh_spec_id(+)").append("\n") 
                  .append("               AND noh_next_version_id(+) = 999999999 ").append("\n") 
                  .append("          ORDER BY cvd_order, noh_order) b ").append("\n") 
                  .append("     WHERE a_spec_id = b_spec_id ").append("\n") 
                  .append("     ORDER BY cvd_order, a_spec_id, b_order ").toString(); 
          

      }
      public static final String ctgViewBuildHolderHashMapForWflStep(ArrayList alAttrGroupIds)
      {
          // The group ids are joined into one comma-separated string and turned into an IN
          // predicate by DelimitedStringTools.fixInStatementMaxExpression; rows are sorted by
          // spec, then hierarchy order.
          String strAttrGroupIds = StringUtils.getCommaSeperatedList(alAttrGroupIds);
          
          return new StringBuffer()
                      .append("\n   SELECT agn_spec_id, \n")
                      .append("          agn_node_id, \n")
                      .append("          agn_attr_group_id, \n")
                      .append("          noh_order b_order \n")
                      .append("     FROM tctg_agn_attr_group_node, \n") 
                      .append("          tctg_noh_node_hierarchy \n")
                      .append("    WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in", strAttrGroupIds, false)).append("\n")
                      .append("      AND agn_next_version_id = 999999999 ").append("\n")
                      .append("      AND agn_node_id = noh_child_node_id(+)").append("\n")
                      .append("      AND noh_next_version_id(+) = 999999999 ").append("\n")
                      .append(" ORDER BY agn_spec_id, noh_order ").toString(); 
      }
      
      /*
       * Get the ordered list of spec - node combinations for the given tab rows of tctg_tpa_tabbed_pane_attr.
       * a - For the given tab rows, get the specs that contain at least one node of the tab's attribute group.
       * b - For the specs from a, get all the nodes that are in the same attribute group.
       */
      public static final String ctgTabGetOrderedTabRowsMap(int iCompanyId, ArrayList alTabIds)
      {
            String strTabIds = StringUtils.getCommaSeperatedList(alTabIds);
                  
            // Subquery a finds, for each spec with nodes in the tabs' groups, its smallest
            // tpa_order; subquery b lists each tab, spec and node. Ordering by a_order then
            // b_order places whole specs in the order of their first tab: spec X first used at tab
            // order 2 and spec Y at 5 puts all X nodes before Y nodes, each spec's nodes in
            // hierarchy order.
            return new StringBuffer()
                        .append("\n    SELECT b_tab_id, \n")
                        .append("           b_spec_id, \n")
                        .append("           b_node_id \n")
                        .append("      FROM (SELECT MIN(tpa_order) a_order, agn_spec_id a_spec_id \n")
                        .append("              FROM tctg_tpa_tabbed_pane_attr, \n") 
                        .append("                   tctg_agn_attr_group_node \n") 
                        .append("             WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in", strTabIds, false)).append("\n")
                        .append("               AND tpa_company_id = ").append(iCompanyId).append("\n")
                        .append("               AND tpa_attr_group_id = agn_attr_group_id ").append("\n") 
                        .append("               AND agn_next_version_id = 999999999 ").append("\n") 
                        .append("          GROUP BY agn_spec_id) a, ").append("\n") 
                        .append("           (SELECT agn_node_id b_node_id, ").append("\n") 
                        .append("                   agn_spec_id b_spec_id, ").append("\n") 
                        .append("                   tpa_tab_id b_tab_id, ").append("\n") 
                        .append("                   noh_order b_order ").append("\n") 
                        .append("              FROM tctg_tpa_tabbed_pane_attr, ").append("\n") 
                        .append("                   tctg_agn_attr_group_node, ").append("\n") 
                        .append("                   tctg_noh_node_hierarchy ").append("\n") 
                        .append("             WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in", strTabIds, false)).append("\n")
                        .append("               AND tpa_company_id = ").append(iCompanyId).append("\n")
                        .append("               AND tpa_attr_group_id = agn_attr_group_id ").append("\n") 
                        .append("               AND agn_next_version_id = 999999999 ").append("\n") 
                        .append("               AND agn_node_id = noh_child_node_id(+)").append("\n") 
                        .append("               AND noh_next_version_id(+) = 999999999 ").append("\n") 
                        .append("          ORDER BY noh_order) b ").append("\n") 
                        .append("     WHERE a_spec_id = b_spec_id ").append("\n") 
                        .append("     ORDER BY a_order, b_order ").toString(); 
      }

  public static final String itemSelectionSetPopulateTrigoObjectMap(int iCompanyId, String sDelimitedIds)
  {
	// Loads selections sDelimitedIds of company iCompanyId with catalog and version names; the
	// outer join to the version table keeps selections with no matching version row, whose
	// VER_NAME is null.
	return new StringBuffer()
                 .append("\n SELECT SEL_SELECTION_ID, \n")
                 .append("        SEL_SELECTION_NAME, \n")
                 .append("        SEL_SELECTION_TYPE, \n")
                 .append("        CTG_NAME, \n")
                 .append("        VER_NAME, \n")
                 .append("        SEL_OBJECT_GROUP_ID, \n")
                 .append("        SEL_VERSION_ID, \n")
                 .append("        SEL_CATALOG_ID,\n")
                 .append("        CTG_OBJECT_GROUP_ID \n")
                 .append("   FROM TCTG_SEL_SELECTION, TCTG_CTG_CATALOG, TCTG_VER_VERSION \n")
                 .append("  WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("SEL_SELECTION_ID IN", sDelimitedIds, false)).append("\n")
                 .append("    AND SEL_COMPANY_ID = ").append(iCompanyId).append("\n") 
                 .append("    AND SEL_CATALOG_ID = CTG_ID ").append("\n") 
                 .append("    AND SEL_VERSION_ID = VER_ID ( + ) ").toString(); 
  }
  
  public static final String itemSelectionGetSearchQueryByCatalogName(int iCompanyId, String sSQLCondition)
  {
	// Builds one display value per visible selection: the catalog name followed by the version
	// name in parentheses, or by Latest Version when there is none. sSQLCondition is applied to
	// UPPER(VALUE), so it must be a complete condition such as LIKE with an upper-case pattern;
	// catalog Parts with no version is tested as PARTS (LATEST VERSION).
	return new StringBuffer()
                .append("\n SELECT ID \n")
                .append("   FROM ( \n")
                .append("         SELECT DISTINCT SEL_SELECTION_ID AS ID, \n")
                .append("                CTG_NAME || ' (' || NVL(VER_NAME, 'Latest Version') || ')' AS VALUE \n")
                .append("           FROM TCTG_SEL_SELECTION, TCTG_CTG_CATALOG, TCTG_VER_VERSION \n")
                .append("          WHERE SEL_COMPANY_ID = ").append(iCompanyId).append("\n") 
                .append("            AND SEL_HIDDEN_FLAG = '").append(SelectionTypeEnum.VISIBLESELECTION_ENUM.db).append("' ").append("\n")
                .append("            AND SEL_CATALOG_ID = CTG_ID ").append("\n")
                .append("            AND SEL_VERSION_ID = VER_ID ( + ) ").append("\n")
                .append("        ) ").append("\n")
                .append("  WHERE UPPER(VALUE) ").append(sSQLCondition).toString();
  }
  
  public static final String categoryToDBCloneCategorySetMappings(int newCategoryId, int versionId, int companyId, int nextVersionId, int categoryId, int catTreeId)
    {
        // Copies each item mapping of categoryId in tree catTreeId whose next-version id equals
        // nextVersionId to newCategoryId, with version versionId and the row's own next-version
        // id; DISTINCT drops repeated source rows.
        return new StringBuffer()
            .append("INSERT INTO tctg_icm_item_category_map (icm_company_id, icm_catalog_id, icm_item_id, \n")
            .append("  icm_cat_tree_id, icm_category_id, icm_version_id, icm_next_version_id) \n")
            .append(" (SELECT DISTINCT icm_company_id, icm_catalog_id, icm_item_id, icm_cat_tree_id, \n ").append(newCategoryId).append(", ").append(versionId).append(", icm_next_version_id ")
            .append("\n FROM tctg_icm_item_category_map WHERE icm_company_id =  ").append(companyId).append(" AND ")
            .append(" icm_next_version_id = ").append(nextVersionId).append(" AND  icm_category_id = ").append(categoryId)
            .append(" AND icm_cat_tree_id = ").append(catTreeId).append(")").toString();
    }
  
    public static final String inheritanceEntryDataPopulatorGetCabQuery(String selectQuery, String icmCab, String chiCab)
    {
         // Builds selectQuery ( icmCab ) UNION ALL ( chiCab ); selectQuery must end where a
         // parenthesized set operand can follow, and UNION ALL keeps duplicate rows.
         return new StringBuffer()
            .append("\n").append(selectQuery).append(" ( ")
            .append("\n").append("        ").append(icmCab)
            .append("\n").append("     ) UNION ALL (")
            .append("\n").append("        ").append(chiCab)
            .append("\n").append("     )").toString();
    }

    public static final String checkTableExistsQuery(String sTableName)
    { 
        // Returns the instances column for sTableName when the table exists in the current schema
        // and no row otherwise; the name is compared exactly, so it must be in the case the
        // dictionary stores.
        return new StringBuffer().append("select instances from user_tables where table_name = '").append(sTableName).append("'").toString();
    }
    
    public static final String getCountIsCategoryAncestorQuery(int chiParentId, int chiChild, int versionId)
    {
        // Counts the ancestor links of chiChild whose parent is chiParentId: the walk climbs from
        // chiChild and the WHERE filter runs afterwards, so a count above 0 means chiParentId is
        // an ancestor. Example: with 9 under 4 under 1, parent 1 and child 9 count 1, while parent
        // 9 and child 4 count 0.
        return new StringBuffer()
            .append("\n SELECT count(1)  ") 
            .append("\n     FROM tctg_chi_category_hierarchy  ") 
            .append("\n    WHERE chi_parent_id = ").append(chiParentId) 
            .append("\n      AND chi_next_version_id >= ").append(versionId)
            .append("\n      AND chi_version_id <=  ").append(versionId)
            .append("\n    START WITH (  ") 
            .append("\n                 chi_child_id =  ").append(chiChild)
            .append("\n                 and chi_next_version_id >= ").append(versionId) 
            .append("\n                 AND chi_version_id <=  ").append(versionId).append(" ) ") 
            .append("\n  CONNECT BY chi_child_id = PRIOR chi_parent_id ").toString();
    }

    public static final String getReferencingSpecsQuery(int nodeId, int specId)
    {
        // For each other spec holding a node mapped to a node of spec specId, returns the spec and
        // the number of mappings whose sub-spec node is nodeId; a sum of 0 means the spec refers
        // to spec specId but not to nodeId. Rows are limited to version below Const.MAX_VERSION
        // and next version equal to it.
        String queryStr = 
            "SELECT spc_name, spc_id,  sum(CASE nom_sub_spec_node_id \n" +
            "WHEN " + nodeId + " THEN 1\n ELSE 0 END )\n" +
            "  FROM tctg_noh_node_hierarchy, tctg_nod_node, tctg_spc_specification, tctg_nom_node_mapping\n" +
            " WHERE nod_id = nom_sub_spec_node_id\n" +
            "   AND nom_master_spec_node_id = noh_child_node_id\n" +
            "   AND nom_version_id < " + Const.MAX_VERSION + "\n" +
            "   AND nom_next_version_id = " + Const.MAX_VERSION + "\n" +
            "   AND nod_spec_id = "+ specId +
            "   AND nod_version_id < " + Const.MAX_VERSION + "\n" +
            "   AND nod_next_version_id = " + Const.MAX_VERSION + "\n" +
            "   AND noh_spec_id != " + specId +
            "   AND noh_version_id  < " + Const.MAX_VERSION + "\n" +
            "   AND noh_next_version_id = " + Const.MAX_VERSION + "\n" +
            "   AND noh_spec_id = spc_id\n" +
            "GROUP BY spc_id, spc_name" ;

        return queryStr;
    }

  public static final String formatDate(AustinContext ctx, final Date date)
  {
    // Produces a to_date call that parses the formatter's text with the DD-MON-RRRR HH24:MI:SS
    // mask and American month names, the same form getAuditLogsQueryStr uses.
    StringBuffer sb = new StringBuffer();

    sb.append("to_date('");
	sb.append(ctx.getDateContext().formatJava4DBDate(date));
    sb.append("','DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')");

    return sb.toString();
  }
  public static final String getIdsForPrimaryKeysQuery(int containerID,
        Collection primaryKeys)
    {
      String sQueryStr=
      new StringBuffer()
          .append("\n SELECT cat_id, cat_primary_key \n")
          .append("   FROM tctg_cat_category \n")
          .append("  WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("cat_primary_key in", primaryKeys, false)).append("\n")
          .append("    AND cat_next_version_id = ").append(Const.MAX_VERSION).append("\n")
          .append("    AND cat_container_id = ").append(containerID)
          .toString();

      return sQueryStr;
   }

    /**
     * Return a string which represents a comparison operator
     * (LT, LE, GT, GE, EQ, NE in enum order).
     */
    public static String formatOperator( ComparisonOperatorEnum op ) {
        // Maps the enum number to its SQL operator, with NE written as <>; any other number throws
        // AustinException.
        switch(op.num) {
		   case ComparisonOperatorEnum.LT : return "<";
           case ComparisonOperatorEnum.LE : return "<=";
		   case ComparisonOperatorEnum.GT : return ">";
		   case ComparisonOperatorEnum.GE : return ">=";
		   case ComparisonOperatorEnum.EQ : return "=";
		   case ComparisonOperatorEnum.NE : return "<>";
		   default : throw new AustinException("fell through switch");
		}
    }

    private static String formatDateForPrecision(AustinContext ctx, Date date, DatePrecisionEnum precision) {
		// Only DatePrecisionEnum.DAY is handled, producing to_date with the DD-MON-YYYY mask;
		// every other precision throws AustinException.
		switch( precision.num )  {
		 	case DatePrecisionEnum.DAY :
				return new StringBuffer()
			    .append("to_date('")
			    .append(ctx.getDateContext().formatJava4DBDate(date))
                .append("', 'DD-MON-YYYY')")
			    .toString();
		 	default : throw new AustinException( "fell through switch" );
		}
    }

    public static String compareDate( AustinContext ctx, String columnName, Date date,
		ComparisonOperatorEnum op, DatePrecisionEnum precision) {
		// Joins column, operator and date literal with single spaces, so column x with GE and DAY
		// gives x >= to_date(...). An unsupported operator or precision throws before anything is
		// returned.
		StringBuffer buf = new StringBuffer();
                buf.append(columnName);
                buf.append(" ");
                buf.append(formatOperator(op));
                buf.append(" ");
                buf.append(formatDateForPrecision(ctx, date, precision));
        return buf.toString();
	}

    public static String varcharNotIsNull( String col ) {
		// Returns NOT col IS NULL, which holds exactly where col has a value.
		return new StringBuffer().append("NOT ").append(col).append(" IS NULL").toString();
	}
	
	public static final String getCountQuery(String qry) {
		// Wraps qry as an inline view and counts its rows.
		return new StringBuffer().append("select count(1) from (")
			.append(qry).append(") ").append(" ").toString();
	}

	public static String getMasterNodeIdfromSubNodeIdStr(int subNodeId, int subSpecId, int primarySpecId)
	{
		// Returns the master-spec node mapped to sub-spec node subNodeId for the given sub and
		// primary specs, reading only mapping rows whose next version equals Const.MAX_VERSION.
		String queryStr = "SELECT nom_master_spec_node_id\n" +
			   "  FROM tctg_nom_node_mapping\n" +
			   " WHERE nom_sub_spec_node_id = " + subNodeId +
			   "   AND nom_sub_spec_id = " + subSpecId +
			   "   AND nom_master_spec_id = " + primarySpecId +
	 		   "   AND nom_version_id < " + Const.MAX_VERSION + "\n"+
			   "   AND nom_next_version_id = " + Const.MAX_VERSION;

		return queryStr;
	}
	
    public static final String appendRowNumLessThanClause(String dynQuery, int end)
    {
    	// Builds the same text as getRowNumLessThanClause, so end 0 or less also yields no rows.
    	return new StringBuffer()
    		.append("select * from ( \n")
    		.append(dynQuery)
    		.append(" ) where rownum <= ")
    		.append(end)
    		.toString();
    }

    public static final String getOddChildIdAtIndex(
                                    int cmpId, int parentId, int  ordId, String ordType, int verId, int targetLevel)
    {
	    // Returns the child at position targetLevel, counting from 1, in the custom order of
	    // parentCategoryId: the chain starts at odd_prev_id 0 and each step follows prior child to
	    // prev, so level counts positions, and level = targetLevel is a WHERE filter applied after
	    // the walk. Example: targetLevel 3 gives the third child; a position past the end gives no
	    // row.
	    String sql = new StringBuffer()
			    .append("\n    SELECT odd_child_id \n")
			    .append("    FROM tctg_odd_ord_detail")
			    .append("\n")
			    .append("    WHERE odd_company_id = ").append(cmpId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_ord_id = ").append(ordId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_parent_id = ").append(parentId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_type = '").append(ordType).append("'")
			    .append("\n")
			    .append("\t\t\t\tAND odd_version_id <= ").append(verId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_next_version_id >= ").append(verId)
			    .append("\n")
			    .append("\t\t\tAND level = ").append(targetLevel)
			    .append("\n")
			    .append("\t\t\tSTART WITH odd_prev_id = 0 ")
			    .append("\n")
			    .append("\t\t\t\tAND odd_company_id = ").append(cmpId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_ord_id = ").append(ordId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_parent_id = ").append(parentId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_type = '").append(ordType).append("'")
			    .append("\n")
			    .append("\t\t\t\tAND odd_version_id <= ").append(verId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_next_version_id >= ").append(verId)
			    .append("\n")
			    .append("\t\t\tCONNECT BY prior odd_child_id = odd_prev_id ")
			    .append("\n")
			    .append("\t\t\t\tAND odd_company_id = ").append(cmpId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_ord_id = ").append(ordId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_parent_id = ").append(parentId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_type = '").append(ordType).append("'")
			    .append("\n")
			    .append("\t\t\t\tAND odd_version_id <= ").append(verId)
			    .append("\n")
			    .append("\t\t\t\tAND odd_next_version_id >= ").append(verId)
			    .append("\n")
			    .append("       ORDER BY level ")
			    .toString();

	    return sql;
    }
}
