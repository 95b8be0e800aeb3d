/*
 * Supplies a selection's item ids as a count and as index ranges, with the source chosen by the
 * kind of selection. Static selections that hold ids, have no valid selection id and have no
 * categories are read from their in-memory id list; dynamic selections are read from their entry
 * id array; other selections are read by running the selection's SQL. When the inherited sort
 * order is set, getIds builds a joined query that orders ids by the value stored for the sort
 * node, using a separate query for category selections. The count is computed once and kept in
 * m_size.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.AbstractEntryIdSource;
import com.ibm.ccd.element.common.DBTypeUtility;

/**
 *
 * A class to hold Item Ids.
 * Item ids are built from an ISelection.
 */
public class ItemIdSource extends AbstractEntryIdSource {

    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Stays -1 until the first call to size; after that, the stored count is returned.
     */
    protected int m_size = -1;

    private ISelection m_selection;
    private boolean bIsStaticSelectionWithIds;

    /**
    * @param selection selection Interface
    */
    public ItemIdSource(AustinContext ctx, ISelection selection) {
        super(ctx, selection.getContainer());
        m_selection = selection;

        // Decided once here; both size and getIds branch on it.
        bIsStaticSelectionWithIds = m_selection instanceof StaticSelection 
                                    && !Checks.isSelectionIdValid(m_selection.getId()) 
                                    && ((StaticSelection)m_selection).getCategoryIds().size() == 0;
    }


    public int size() throws AustinException {
        if (m_size == -1) {
            // Brackets the count in a perf-log iteration, whichever branch runs.
            _ctx.getPerfLog().beginIteration("SelectionSource::size");

            if (bIsStaticSelectionWithIds) {
                m_size = ((StaticSelection) m_selection).getItemIds().size();
            }
            else if (m_selection instanceof DynamicSelection) {
                m_size = ((DynamicSelection) m_selection).getSize();
            }
            else {
                // Null selection SQL counts as 0; otherwise the SQL is wrapped in a count query,
                // and the first cell of the result is parsed, with "0" passed as the default to
                // checkString.
                String query = m_selection.toSql();
                if (null == query) {
                    m_size = 0;
                }
                else {
                    query = SQLConstJava.getSelectionIdSourceStr(query);
                    m_size = Integer.parseInt(StringUtils.checkString(_ctx.getDBContext().executeQuery(query)[0][0], "0"));
                }
            }
            _ctx.getPerfLog().endIteration("SelectionSource::size");
        }
        return m_size;
    }


    /**
    * @param start index of the first id
    * @param end index after the last id
    * @return the item ids in the range
    * @throws AustinException
    */
    public int[] getIds(int start, int end) throws AustinException {
        String selection_sql = m_selection.toSql();
        // Null selection SQL returns an empty array before any branch, including for dynamic
        // selections.
        if (null == selection_sql) {
            return new int[0];
        }
        int[] itemIds;
        if (m_selection instanceof DynamicSelection) {
            int[] allEntryIds = ((DynamicSelection) m_selection).getEntryIds();
            // Copies indexes start up to end - 1 out of the full id array; an end past the array
            // length is limited to it, so fewer ids are returned.
            end = Math.max(0, Math.min(end, allEntryIds.length));
            // Both bounds are clamped; with 5 ids, (3, 10) gives ids 3 and 4, and (8, 10) gives
            // start = end = 5 and an empty array.
            start = Math.max(0, Math.min(start, end));
            int[] entryIdsInRange = new int[end - start];
            for (int i = start, j = 0; i < end; i++, j++) {
                entryIdsInRange[j] = allEntryIds[i];
            }
            itemIds = entryIdsInRange;
        }
        else {
            // Sorting applies whenever the inherited order is anything other than UNDEFINED.
            boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
            if (sort) {
                String query;
                if (m_selection instanceof CategorySelection) {
                    SelectFromWhere sql = ((CategorySelection) m_selection).getSql();
                    // Category selections pass their FROM, WHERE and full query parts; the WHERE
                    // part is prefixed with "and" only when present, and the container version id
                    // fills two slots.
                    query =
                            SQLConstJava.getIdsQueryItemsCategorySelection(
                                    DBTypeUtility.getColumnNameForType(_nodeType),
                                    sql.getFrom(),
                                    _container.getId(),
                                    _container.getVersionId(),
                                    _container.getVersionId(),
                                    sql.getWhere() != null ? " and " + sql.getWhere() : "",
                                    DBTypeUtility.getDbNullValueForType(_nodeType),
                                    sql.getQuery(),
                                    _nodeId,
                                    _nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value",
                                    _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "");
                }
                else {
                    // Other selections are limited with an itm_id IN filter on the selection SQL,
                    // except entire-catalog selections; VARCHAR2 values sort by UPPER(value), so
                    // the order ignores case.
                    query =
                            SQLConstJava.getIdOnLJoin(
                                    DBTypeUtility.getColumnNameForType(_nodeType),
                                    _nodeId,
                                    _ctx.getCompanyId(),
                                    _container.getId(),
                                    _container.getVersionId(),
                                    !SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(m_selection.getType())
                                            ? "         AND itm_id IN ( " + selection_sql + " ) "
                                            : "",
                                    DBTypeUtility.getDbNullValueForType(_nodeType),
                                    selection_sql,
                                    _nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value",
                                    _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : " ASC");
                }
                // The query object applies the start and end range to the sorted result.
                IQuery queryObj = _ctx.getDBContext().newQuery(query, start, end);
                itemIds = (int[]) queryObj.execute(Int1DProcessor.inst(true));

            }
            else {
                if (bIsStaticSelectionWithIds) {
                    int[] ids = ((StaticSelection) m_selection).getItemIds().toArrayInt();
                    // for static selections with IDs, if the start, end params
                    // exceed the list size, fewer items are returned
                    // instead of an empty array
                    end = Math.max(0, Math.min(end, ids.length));
                    start = Math.max(0, Math.min(start, end));
                    itemIds = new int[end - start];
                    System.arraycopy(ids, start, itemIds, 0, itemIds.length);
                }
                else {
                    // Unsorted selections that are neither dynamic nor static with ids run their
                    // own SQL, limited to the range.
                    IQuery queryObj = _ctx.getDBContext().newQuery(selection_sql, start, end);
                    itemIds = (int[]) queryObj.execute(Int1DProcessor.inst(true));
                }
            }
        }

        return itemIds;
    }
    
    public ISelection getSelection()
    {
        return m_selection;
    }
}
