/*
 * Supplies pages of item ids for an entry selection by turning the selection's SQL into queries
 * run through the context's database access. With no sort order set, getIds runs the selection SQL
 * directly for the requested page; otherwise it builds a sorted query from SQL templates that
 * joins the two tables and orders by the node value column, ascending or descending. size counts
 * the selection's rows once and caches the count for later calls. _sortOrder, _nodeType and
 * _nodeId are inherited from the parent class and steer the sorted query.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.element.common.AbstractEntryIdSource;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IEntrySelection;

class ItemSelectionIdSource extends AbstractEntryIdSource
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = 
        Logger.getLogger(ItemSelectionIdSource.class.getName());

    /**
     * A value of -1 means the count has not been taken yet; any other value, 0 included, is a
     * cached count.
     */
    private int _size = -1;

    private IEntrySelection _selection;

    /**
     * The selection must be non-null, since its container is read before it is stored.
     */
    ItemSelectionIdSource(AustinContext ctx, IEntrySelection selection)
    {
        super(ctx, selection.getContainer());
        _selection = selection;
    }

    /**
     * start and end are passed unchanged to the query as its page bounds.
     */
    public int[] getIds(int start, int end) throws AustinException
    {
        // Creates the select with all the various where clauses
        String selection_sql = _selection.toSql(false);
        // A null SQL from the selection returns an empty array without running any query.
        if (selection_sql == null)
        {
            return new int[] {};
        }
        // Any sort order other than UNDEFINED takes the sorted path.
        boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;

        int [] ids;
        // The sorted path names its with-clause TEMP_ followed by the selection's hashCode and
        // appends the selection's own with-clause to it.
        if (sort)
        {
            /* build the query joining the two tables and then sort */

            String topwc = SQLConstJava.getIdsItemSelectionIdSourceTopWithClause(DBTypeUtility.getColumnNameForType(_nodeType),
                                                                                 _nodeId,
                                                                                 _ctx.getCompanyId(), 
                                                                                 _selection.getContainer().getId(), 
                                                                                 _selection.getContainer().getVersionId(), 
                                                                                 !SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()) ?
                                                                                         "         AND itm_id IN ( " + selection_sql + " ) " : "", 
                                                                                 DBTypeUtility.getDbNullValueForType(_nodeType),
                                                                                 new StringBuffer().append("TEMP_").append(_selection.hashCode()).toString(),
                                                                                 _selection.getTopWithClause());
            
            
            // For ENTIRECATALOG selections the itm_id IN filter is left out of the templates;
            // other types limit itm_id to the ids the selection SQL returns. VARCHAR2 values are
            // sorted upper-cased, so letter case does not affect order. DESCENDING adds DESC, and
            // any other defined order sorts ascending, as SQL does by default.
            String query = SQLConstJava.getIdsItemSelectionIdSource(DBTypeUtility.getColumnNameForType(_nodeType),
                                                                    _nodeId, 
                                                                    _ctx.getCompanyId(), 
                                                                    _selection.getContainer().getId(), 
                                                                    _selection.getContainer().getVersionId(), 
                                                                    !SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(_selection.getType()) ?
                                                                            "         AND itm_id IN ( " + selection_sql + " ) " : "", 
                                                                     DBTypeUtility.getDbNullValueForType(_nodeType),
                                                                     selection_sql,
                                                                     _nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value",
                                                                     _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "");

            // The template-built with-clause and query form one paged query over the start to end
            // range.
            IQuery q = _ctx.getDBContext().newQuery(topwc, query, start, end);

            // The result is read as a one-dimensional int array of item ids in the query's order.
            ids = (int[]) q.execute(Int1DProcessor.inst(true));
            
            logger.info(new StringBuffer().append(" Search Query -> ").append(q).toString());
        }
        else
        {
            // Unsorted: run the selection query directly for the requested page
            IQuery q = _ctx.getDBContext().newQuery(_selection.getTopWithClause(), selection_sql, start, end);
           logger.info(new StringBuffer().append(" Search Query -> ").append(q).toString());
            ids = (int[]) q.execute(Int1DProcessor.inst(true));
        }

        return ids;
    }

    /**
     * Only the first call, or a call after a null selection SQL, runs a query; later calls return
     * the cached count.
     */
    public int size() throws AustinException
    {
        if (_size == -1)
        {
 
        	// Because the with-clause is put in front first, sql is never null here, so the
        	// result of toSql is checked on its own.
        	String selection_sql = _selection.toSql(false);
        	String sql = _selection.getTopWithClause() + selection_sql;
            // A null selection SQL returns 0 without caching it, so the next call checks the
            // selection again.
            if (null == selection_sql)
                return 0;
            IQuery q = _ctx.getDBContext().newQuery(sql);
            q.getCountQuery();
            // The count query derived from the selection query returns a single number, read from
            // the first array element.
            int[] size = (int[]) q.getCountQuery().execute(Int1DProcessor.inst());
            
            
            // After this, the stored count is returned on every later call, even if the rows
            // behind the selection change.
            _size = size[0];
        }
        return _size;
    }
}
