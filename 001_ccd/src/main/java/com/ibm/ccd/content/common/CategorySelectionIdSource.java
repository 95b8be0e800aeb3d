/*
 * Supplies the category ids of an entry selection one page at a time, plus a cached count of all
 * of them. getIds gets the selection's SQL and runs it with the low and high index bounds. When
 * the inherited _sortOrder is set, buildSortedQuery first wraps that SQL so rows come back ordered
 * by level, full name path or an attribute node, chosen by the inherited _nodeId. size counts the
 * rows once and keeps the total in _size. Each query is a pair: a top-with prefix and a body, both
 * passed to newQuery.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.element.common.AbstractEntryIdSource;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IEntrySelection;

class CategorySelectionIdSource extends AbstractEntryIdSource {
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

   private IEntrySelection _selection;

   /**
    * -1 means the total has not been counted yet. Once size() stores a count, nothing in this
    * class resets it.
    */
   private int _size = -1;

   private static Logger logger = Logger.getLogger(CategorySelectionIdSource.class.getName());

   /**
    * The base class is given the selection's own container, so the container used by the inherited
    * state and by the SQL built here is the same one.
    */
   CategorySelectionIdSource(AustinContext ctx, IEntrySelection selection) {
      super(ctx, selection.getContainer());
      _selection = selection;
   }

   // NON-JAVADOC: inherit doc.
   public int[] getIds(int iLowIndex, int iHighIndex) throws AustinException {

      // get the query from the selection
      String selection_sql = _selection.toSql(false);

      // if we have no query string, return an empty array
      if (null == selection_sql)
         return new int[0];

      // UNDEFINED_ENUM means no sorting was asked for. Any other order sends the SQL through
      // buildSortedQuery, which reads _nodeId and _sortOrder again on every call.
      boolean sort = _sortOrder != SortingOrderEnum.UNDEFINED_ENUM;
      // run the query & limit the results to the specified range
      int[] ids;
      if (sort) {
         // query[0] is the prefix and query[1] the body. For node sorting both are rebuilt, so the
         // selection's own top-with clause is not used directly on this path.
         String[] query = buildSortedQuery(selection_sql);
         ids = (int[]) _ctx.getDBContext().newQuery(query[0], query[1], iLowIndex, iHighIndex).execute(Int1DProcessor.inst(true));
      }
      else {
         // Unsorted path: the selection's SQL runs unchanged, with the selection's prefix and the
         // requested index range.
         ids = (int[]) _ctx.getDBContext().newQuery(_selection.getTopWithClause(), selection_sql, iLowIndex, iHighIndex).execute(Int1DProcessor.inst(true));
      }
      return ids;
   }

   // NON-JAVADOC: inherit doc.
   public int size() {
      // A null SQL returns 0 without storing it, so a later call builds and checks the SQL again
      // rather than reusing a cached zero.
      if (_size == -1) {
         // get the query from the selection
         String selectionSql = _selection.toSql(true);

         // if we have no query string, return zero
         if (null == selectionSql)
            return 0;

         // The prefix is joined straight onto the body because the count query is built from one
         // string. The count then covers the same rows that the prefix-plus-body pair returns in
         // getIds.
         String sql = new StringBuffer().append(_selection.getTopWithClause()).append(selectionSql).toString();

         IQuery query = _ctx.getDBContext().newQuery(sql);
         // run a query to count the total
         query.getCountQuery();
         // The count query yields a single value, and its first element becomes the cached total.
         _size = ((int[]) query.getCountQuery().execute(Int1DProcessor.inst()))[0];
      }
      return _size;
   }

   /***************************************************************************
    * Desc : Get the sql query for the sorting
    * 
    * @param sSelectionSql
    *           : the selection sql
    **************************************************************************/

   public String[] buildSortedQuery(String sSelectionSql) throws AustinException {
      String[] sQuery = new String[2];
      // The defaults apply when _nodeId matches no case below. For example, _nodeId = -5 returns
      // {selection prefix, selection SQL} unchanged, so rows stay unsorted.
      sQuery[0] = _selection.getTopWithClause();
      sQuery[1] = sSelectionSql;
      // -104 sorts by level, -101 by name path, non-negative ids by an attribute node
      if (_nodeId == -104) {
         // Only the body is replaced, and the selection's prefix is kept.
         sQuery[1] = buildQuerySortedByLevel(sSelectionSql);
      }
      else if (_nodeId == -101) {
         sQuery[1] = buildQuerySortedByNamePath(sSelectionSql);
      }
      else if (_nodeId >= 0) {
         // For a non-negative node id the whole pair is replaced, prefix included.
         sQuery = buildQuerySortedByNode(sSelectionSql);
      }
      return sQuery;
   }

   /***************************************************************************
    * Desc : Get the sql query for the sorting by full path
    * 
    * @param sSelectionSql
    *           : the selection sql
    **************************************************************************/

   public String buildQuerySortedByNamePath(String sSelectionSql) throws AustinException {
      // Joins categories with their full-path rows that are valid at the container's version: a
      // row counts when VERSION_ID <= version <= NEXT_VERSION_ID, so version 7 matches a row
      // spanning 3..9. The selection SQL is nested inside IN (...), so it must yield a single id
      // column. The correlated MIN subquery keeps one path per category: a category with paths
      // "A/B" and "C/B" appears once, under "A/B". Ordering is on UPPER, so it ignores case, and
      // DESC is appended only for DESCENDING_ENUM.
      String sQuery = new StringBuffer().append("\n").append(" SELECT CAT_ID AS id, CFP_FULL_PATH AS value").append("\n").append(" FROM TCTG_CAT_CATEGORY, TCTG_CFP_CAT_FULL_PATHS cfp1").append("\n").append(" WHERE CAT_CONTAINER_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CAT_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CFP_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CFP_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CFP_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_ID = CFP_CATEGORY_ID").append("\n").append(" AND   CFP_FULL_PATH_TYPE = 'PATH_FULL_PATH'").append("\n").append(" AND   CAT_ID IN (").append(sSelectionSql).append(")").append("\n").append(" AND   CFP_FULL_PATH =").append("\n").append(" ( SELECT MIN(CFP_FULL_PATH)").append("\n").append("   FROM TCTG_CFP_CAT_FULL_PATHS cfp2").append("\n").append("   WHERE cfp1.CFP_CATEGORY_ID = cfp2.CFP_CATEGORY_ID").append("\n").append("   AND   cfp2.CFP_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append("   AND   cfp2.CFP_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   cfp2.CFP_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   cfp2.CFP_FULL_PATH_TYPE = 'PATH_FULL_PATH' )").append("\n").append(" ORDER BY UPPER(CFP_FULL_PATH)").append("\n").append(_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "").toString();
      return sQuery;
   }

   /***************************************************************************
    * Desc : Get the sql query for the sorting by level
    * 
    * @param sSelectionSql
    *           : the selection sql
    **************************************************************************/

   public String buildQuerySortedByLevel(String sSelectionSql) throws AustinException {
      // Same shape as the name-path query, but it uses the category's system attribute named
      // LEVEL. The MIN subquery again keeps one row per category, and the same UPPER ordering and
      // optional DESC apply.
      String sQuery = new StringBuffer().append("\n").append(" SELECT CAT_ID AS id, CSA_VALUE AS value").append("\n").append(" FROM TCTG_CAT_CATEGORY, TCTG_CSA_CAT_SYS_ATTR csa1").append("\n").append(" WHERE CAT_CONTAINER_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CAT_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CSA_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append(" AND   CSA_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CSA_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append(" AND   CAT_ID = CSA_CATEGORY_ID").append("\n").append(" AND   CSA_NAME = 'LEVEL'").append("\n").append(" AND   CAT_ID IN (").append(sSelectionSql).append(")").append("\n").append(" AND   CSA_VALUE =").append("\n").append(" ( SELECT MIN(CSA_VALUE)").append("\n").append("   FROM TCTG_CSA_CAT_SYS_ATTR csa2").append("\n").append("   WHERE csa1.CSA_CATEGORY_ID = csa2.CSA_CATEGORY_ID").append("\n").append("   AND   csa2.CSA_CAT_TREE_ID = ").append(_selection.getContainer().getId()).append("\n").append("   AND   csa2.CSA_VERSION_ID <= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   csa2.CSA_NEXT_VERSION_ID >= ").append(_selection.getContainer().getVersionId()).append("\n").append("   AND   csa2.CSA_NAME = 'LEVEL')").append("\n").append(" ORDER BY UPPER(CSA_VALUE)").append("\n").append(_sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "").toString();
      return sQuery;
   }

   /***************************************************************************
    * Desc : Get the sql query for the sorting by node
    * 
    * @param sSelectionSql
    *           : the selection sql
    * @return sQuery[0] : the top part of the query
    *         sQuery[1] : the actual sorting query
    **************************************************************************/
   public String[] buildQuerySortedByNode(String sSelectionSql) throws AustinException {
      String[] sQuery = new String[2];
      // Builds the prefix from these inputs: the column that matches _nodeType, the node id,
      // company, container and version, and a flag that is false only when the selection type is
      // the entire category tree. It also takes the selection SQL, the database null value for the
      // type, the selection's own prefix, and a "TEMP_" name formed from the selection's hashCode.
      sQuery[0] = SQLConstJava.getQueryCatSelIdSrcSortedByNodeTopWithClause(DBTypeUtility.getColumnNameForType(SessionBeanEnum.CATTREE_ENUM, _nodeType), _nodeId + "", _ctx.getCompanyId() + "", _selection.getContainer().getId() + "", _selection.getContainer().getVersionId() + "", !SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db.equals(_selection.getType()), sSelectionSql, DBTypeUtility.getDbNullValueForType(_nodeType), _selection.getTopWithClause(), "TEMP_" + _selection.hashCode());

      // The body receives the same leading arguments as the prefix, so the two parts stay
      // consistent. UPPER(value) is used only for VARCHAR2 nodes, giving case-insensitive ordering
      // there; other types are ordered on the raw value.
      sQuery[1] = SQLConstJava.getQueryCatSelIdSrcSortedByNode(DBTypeUtility.getColumnNameForType(SessionBeanEnum.CATTREE_ENUM, _nodeType), _nodeId + "", _ctx.getCompanyId() + "", _selection.getContainer().getId() + "", _selection.getContainer().getVersionId() + "", !SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db.equals(_selection.getType()), sSelectionSql, DBTypeUtility.getDbNullValueForType(_nodeType), _nodeType == DbTypeEnum.VARCHAR2_ENUM ? "UPPER(value)" : "value", _sortOrder == SortingOrderEnum.DESCENDING_ENUM ? " DESC " : "");

      return sQuery;
   }
}
