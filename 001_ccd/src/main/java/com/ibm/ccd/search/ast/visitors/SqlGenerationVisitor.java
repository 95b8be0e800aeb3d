/*
 * Builds one SQL select statement from a search AST, using a map from query attribute paths to
 * SqlInfo descriptions of the tables and columns behind each attribute. visit(SearchAST) restricts
 * the root rows by container id or by an initializer subquery, turns the search predicate into a
 * SQL predicate tree, registers each referenced table once in the from list with its node, version
 * and join predicates, and finally joins attributes that share an occurrence variable. The select
 * and order by visits fill the column lists and the column type metadata, and toSQL assembles them
 * with the sorted from list and the where tree. All results build up in instance fields, so one
 * visitor serves one query and toSQL reads whatever the visits have stored so far.
 */
package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.ISearchPredicate;
import com.ibm.ccd.search.ast.OrderByClause;
import com.ibm.ccd.search.ast.Orderable;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.ast.WhereClause;
import com.ibm.ccd.search.exceptions.SearchQueryGenerationException;
import com.ibm.ccd.search.sql.AtomicSqlPredicate;
import com.ibm.ccd.search.sql.CompoundSqlPredicate;
import com.ibm.ccd.search.sql.ISqlPredicate;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.sql.SqlInfo;
import com.ibm.ccd.search.sql.SqlTableType;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Generates SQL code for the given AST.
 * 
 */
public class SqlGenerationVisitor extends AbstractSearchNodeVisitor {
   
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   // logical operator codes used by the search and sql predicates
   private static final int AND = 14;
   private static final int OR = 15;
   
   private ArrayList m_selectColumns = new ArrayList();
   private ArrayList m_fromTables = new ArrayList();
   private ISqlPredicate m_whereClause; // null means no where clause
   private ArrayList m_orderbyColumns = new ArrayList();
   private QueryAttributePathSqlInfoMap m_pathToSqlInfo = null;
   private SqlColumnType[] m_metaData;
   private String m_sqlInitializer;
   private int m_selectColumnCount = 1;

   /**
    * Validation and optimization of the path map run once here, before any visit reads it; a null
    * map skips both.
    */
   public SqlGenerationVisitor(
      QueryAttributePathSqlInfoMap pathToSqlInfo, 
      String sqlInitializer) {
      m_sqlInitializer = sqlInitializer;
      m_pathToSqlInfo = pathToSqlInfo;
      if (m_pathToSqlInfo != null){
         m_pathToSqlInfo.validate();
         m_pathToSqlInfo.optimize();
      }
   } 
   
   /**
    * Used when there is no where clause or when it contains no OR: every path's table is
    * registered and its join predicates are ANDed at the top level, which is correct because all
    * conditions are conjunctive.
    */
   private void populateFromTablesDoJoin() {
      // loop through the hash map (contains all nodes in the query)
      Iterator it = m_pathToSqlInfo.entrySet().iterator();
      while (it.hasNext()) {   // for each node in the query
         Map.Entry entry = (Map.Entry) it.next();
         String path = (String) entry.getKey();
         SqlInfo theSqlInfo = generatePredicatesForAttribute(path);
         if (theSqlInfo!=null) {
            m_whereClause = addNewPredicate(m_whereClause, AND,
               getJoinPredicates(theSqlInfo)); 
         }
      }
   }
   
    // Adds the table for the given node, if it has not been added yet,
    // together with its additional predicates.
    // If the table has a next table, that one is added as well with its predicates.
    // Returns null for nodes that are not sql based or are special.
   private SqlInfo generatePredicatesForAttribute(String path) {
      
      // Paths with no SqlInfo, Java-backed or non-SQL attributes, and special paths return null,
      // so callers add no joins for them.
      SqlInfo sqlInfo = m_pathToSqlInfo.getSqlInfo(path);
      if (sqlInfo == null) {
         return null;
      }
      if (!sqlInfo.getAtomicAttribute().isSqlBased()) {  // if not sql based, skip
         return null;
      }
      SqlTableType tableType = sqlInfo.getTableType();
      if (tableType == SqlTableType.JAVA) {  
         return null;  // ignore java based attributes
      }
      if (new QueryAttributePath(path).isSpecial()) {
         return null;
      }
      // The from-list key is "<type> <name>"; an attribute whose table is already listed still
      // returns its SqlInfo, so the caller adds its join predicates even though no new table or
      // node-id predicate is added.
      String tableTypeAndName = tableType.type + " "
         + sqlInfo.getTableName();
      if (!m_fromTables.contains(tableTypeAndName)) { // table not yet added
         // add table itself
         m_fromTables.add(tableTypeAndName); 
         m_whereClause = addNewPredicate(m_whereClause, AND,
            getAdditionalPredicate(sqlInfo));  // add where c.item_id = 3
         
         // add next table 
         SqlInfo nextSqlInfo = sqlInfo.getNextSqlInfo();
         if (nextSqlInfo!=null){
            tableTypeAndName = nextSqlInfo.getTableType().type + " " +
               nextSqlInfo.getTableName();
            if (!m_fromTables.contains(tableTypeAndName)) {// not added yet, add it
               m_fromTables.add(tableTypeAndName);
               m_whereClause = addNewPredicate(m_whereClause, AND,
                  getAdditionalPredicate(nextSqlInfo));
            }
         }
      }
      return sqlInfo;
   }

   // node must not be special
   private ISqlPredicate getJoinPredicates(SqlInfo sqlInfo, boolean isOrIncluded) {
      SqlInfo parentSqlInfo = sqlInfo.getParentSqlInfo();
      if ((parentSqlInfo == null || 
          parentSqlInfo.getTableName().equals(sqlInfo.getTableName()))) {
         return null;
      }
      ISqlPredicate joinPredicate = null;
      if (isOrIncluded) {
         // put join column (join column of this node to parent node) as predicate
         // directly into the where clause
         m_whereClause = addNewPredicate(m_whereClause, AND,
            getObjectJoinPredicate(sqlInfo, parentSqlInfo));
      }
      else {
         // put join column (join column of this node to parent node) as predicate
         joinPredicate = getObjectJoinPredicate(sqlInfo, parentSqlInfo);
      }
      joinPredicate = addNewPredicate(joinPredicate, AND,
         getAttributePredicate(sqlInfo));
 
      joinPredicate = addNewPredicate(joinPredicate, AND,
         getChildPredicate(sqlInfo));

      return joinPredicate;
   }
      
   private ISqlPredicate getJoinPredicates(SqlInfo sqlInfo){
      return getJoinPredicates(sqlInfo, false); 
   }

   // returns the join predicates of the next table, if any
   private ISqlPredicate getChildPredicate(SqlInfo sqlInfo) {
      ISqlPredicate joinPredicate = null;
      SqlInfo nextSqlInfo = sqlInfo.getNextSqlInfo();      
      if (nextSqlInfo != null) {
         joinPredicate = getJoinPredicates(nextSqlInfo);
      }      
      return joinPredicate;
   }

   /**
    * Only the version range is added here; for unversioned table types the result is null.
    */
   private ISqlPredicate getAttributePredicate(SqlInfo sqlInfo) {
      ISqlPredicate joinPredicate = null;
       
      joinPredicate = addNewPredicate(joinPredicate, AND,
         getVersionPredicates(sqlInfo));

      return joinPredicate;
   }

   // return all join predicates and then the next ones
   private ISqlPredicate getSpecialPredicates(SqlInfo sqlInfo) {
      SqlInfo parentSqlInfo = sqlInfo.getParentSqlInfo();
      ISqlPredicate joinPredicate = getObjectJoinPredicate(sqlInfo, parentSqlInfo); // never null
      
      joinPredicate = addNewPredicate(joinPredicate, AND,
         getVersionPredicates(sqlInfo));
      
      joinPredicate = addNewPredicate(joinPredicate, AND,
         getAdditionalPredicate(sqlInfo));
         
      joinPredicate = addNewPredicate(joinPredicate, AND,
         getNotNullPredicates(sqlInfo));
      
      SqlInfo nextSqlInfo = sqlInfo.getNextSqlInfo();      
      if (nextSqlInfo != null) {
         joinPredicate = addNewPredicate(joinPredicate, AND,
            getJoinPredicates(nextSqlInfo));
      }            
      return joinPredicate;
   }
   
   /**
    * Joins child to parent with an equality whose column names come from each table type's view of
    * the other; the CEL/CAE and link-to-item cases add an extra ANDed condition to that equality.
    */
   private ISqlPredicate getObjectJoinPredicate(SqlInfo sqlInfo, SqlInfo parentSqlInfo) {

      // Create the table1.column1 attribute name.
      // Example: item.item_id
      String lhs = sqlInfo.getTableName() + "." + 
         sqlInfo.getTableType().getColumnNameJoinToParent(parentSqlInfo.getTableType());
      
      // Create the table2.column2 attribute name.
      // Example: course.pce_entry_id
      String rhs = parentSqlInfo.getTableName() + "." +
         parentSqlInfo.getTableType().getColumnNameJoinToChild(sqlInfo.getTableType());
      
      if (parentSqlInfo.getColumnType() == SqlColumnType.LINK_INT_ITEM) {
         // convert the lhs to decimal, when the lhs is linked to int.
         lhs = DBConst.getCharToDecimal(lhs);
      }
      
      // Create the actual sql text predicate
      // Example: item.item_id = catalog.iac_item_id
      String joinSql = lhs + " = " + rhs;
 
      ISqlPredicate sqlPredicate = new AtomicSqlPredicate(joinSql);
 
      // A CEL child under a CAE parent also needs its entry id to match the parent's entry id,
      // giving "course.cel_entry_id = catalog.cae_entry_id" ANDed to the main join.
      if ((sqlInfo.getTableType() == SqlTableType.CEL) &&
         (parentSqlInfo.getTableType() == SqlTableType.CAE)) {
         // Create the celEntryPredicate   Example: course.cel_entry_id = catalog.cae_entry_id
         ISqlPredicate celEntryPredicate = 
            new AtomicSqlPredicate(sqlInfo.getTableName() + ".cel_entry_id = " + 
            parentSqlInfo.getTableName() + ".cae_entry_id");
            
         sqlPredicate =  new CompoundSqlPredicate(
            sqlPredicate, AND, celEntryPredicate); 
      }
      
      // When an item table hangs below a link attribute table and the parent node is a link, the
      // final table of the chain is restricted to the linked container id; the parent's attribute
      // is cast to SpecDrivenAttribute, so it must be spec driven in this case.
      if (sqlInfo.getTableType() == SqlTableType.ITM &&
          (parentSqlInfo.getTableType() == SqlTableType.ITA_FOR_LINK_STR || parentSqlInfo.getTableType() == SqlTableType.ITA_FOR_LINK_INT ) ){
         
         INode node =  parentSqlInfo.getNode();
         if ( node != null) {
            if(node.isLink()) {

               ISqlPredicate itmContainerPredicate = 
                  new AtomicSqlPredicate(
                        sqlInfo.getFinalSqlInfo().getTableName() + ".itm_container_id = " + 
                     ((SpecDrivenAttribute)parentSqlInfo.getAtomicAttribute()).getLinkedContainerId());
                  
               sqlPredicate =  new CompoundSqlPredicate(
                  sqlPredicate, AND, itmContainerPredicate); 
            }
         }  
      }
      
      
      return sqlPredicate;
   }
   
   /**
    * Adds the filter that narrows a shared table to the rows of one node or one kind; a null
    * SqlInfo or a table type not listed yields null.
    */
   private ISqlPredicate getAdditionalPredicate(SqlInfo sqlInfo) {
      if (sqlInfo == null){
         return null;
      }
      SqlTableType tableType = sqlInfo.getTableType();
      String tableName = sqlInfo.getTableName();
      INode node = sqlInfo.getNode();
      // Attribute-value tables hold rows for many nodes, so the node id is pinned: a table named
      // "t1" with node id 42 gives "t1.<node id column> = 42".
      if ((tableType == SqlTableType.ITA) || (tableType == SqlTableType.CAB) || 
         (tableType == SqlTableType.ITA_FOR_LINK_STR) || (tableType == SqlTableType.ITA_FOR_LINK_INT) ||
         (tableType == SqlTableType.ITA_FOR_REL)) {
         return new AtomicSqlPredicate(tableName + "." + tableType.getColumnNameForNodeId() +      
         " = " + node.getId());
      }else if ( (tableType == SqlTableType.ITA_FOR_LKP) || tableType == SqlTableType.CAB_FOR_LKP) {
         ISqlPredicate nodePredicate = new AtomicSqlPredicate(tableName + "." 
            + tableType.getColumnNameForNodeId() + " = " + node.getId());
         
         String lkpId = node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
         SqlInfo finalSqlInfo = sqlInfo.getFinalSqlInfo();
         SqlTableType finalTableType = finalSqlInfo.getTableType();
         
         if (finalTableType == SqlTableType.ITM ) {
            ISqlPredicate ctgPredicate =  new AtomicSqlPredicate(
               finalSqlInfo.getTableName() + "." + finalTableType.type + "_container_id"   + " = " + lkpId);
               nodePredicate = new CompoundSqlPredicate(nodePredicate, AND, ctgPredicate);
         }
         return nodePredicate;
      }else if (tableType == SqlTableType.CFP) {
         return new AtomicSqlPredicate(tableName + "." +   "cfp" +
         "_full_path_type = " + "'" + CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db + "'" );
      } 
      else if (tableType == SqlTableType.CSA) {
         return new AtomicSqlPredicate(tableName + "." +   "csa" +
         "_name = " + "'" + CategoryAttributeEnum.LEVEL_ENUM.db + "'" );
      } 
      else if (tableType == SqlTableType.SPA) {
         return new AtomicSqlPredicate(tableName + "." +   "spa" +
         "_name = " + "'" + SpecAttributeEnum.TYPE_ENUM.db + "'" );
      } 
      else if (tableType == SqlTableType.ICM_FOR_ITEM) {
         return new AtomicSqlPredicate(tableName + "." +   "icm" +
         "_category_id != " + "-3");
      }
      return null;
   }
   
   /**
    * Applies to the same attribute-value table types that get a node-id filter; the column prefix
    * is the first three characters of the table name, so a table "ita5" yields
    * "(ita5.ita_value_numeric is not null or ita5.ita_value_string is not null)" and a name
    * shorter than three characters makes substring throw.
    */
   private ISqlPredicate getNotNullPredicates(SqlInfo sqlInfo) {
      if (sqlInfo == null){
         return null;
      }
      SqlTableType tableType = sqlInfo.getTableType();
      String tableName = sqlInfo.getTableName();
      INode node = sqlInfo.getNode();
      if ((tableType == SqlTableType.ITA) || (tableType == SqlTableType.CAB) || 
         (tableType == SqlTableType.ITA_FOR_LINK_STR) || (tableType == SqlTableType.ITA_FOR_LINK_INT) ||
         (tableType == SqlTableType.ITA_FOR_REL)) {        
      }else if ( (tableType == SqlTableType.ITA_FOR_LKP) || tableType == SqlTableType.CAB_FOR_LKP) {
      } 
      else {
         return null;
      }
      return new AtomicSqlPredicate("(" + tableName + "." + tableName.substring(0,3)+"_value_numeric is not null or "
         + tableName + "." +  tableName.substring(0,3)+"_value_string is not null" + ")");
   }  
   
   private ISqlPredicate getVersionPredicates(SqlInfo sqlInfo) {
      SqlTableType tableType = sqlInfo.getTableType();
      String tableName = sqlInfo.getTableName();
      String prefix = tableType.type;
      // Only versioned table types get a range filter; a row matches when version_id <= MAX_VERSION
      // and next_version_id >= MAX_VERSION, so the row whose version span covers that value is
      // chosen.
      if ( tableType.isVersioned ) {
         ISqlPredicate versionPredicate = 
            new AtomicSqlPredicate(tableName + "." 
            + prefix + "_version_id <= " + Const.MAX_VERSION);
         ISqlPredicate nextVersionPredicate = 
            new AtomicSqlPredicate(tableName + "." 
            + prefix + "_next_version_id >= " + Const.MAX_VERSION);
         return new CompoundSqlPredicate(versionPredicate, AND, nextVersionPredicate);
      }else {
        return null;
      }
   }   
   
   /**
    * Collects the OR-mode predicates (atomic predicates with their joins plus joins for paths
    * outside the where clause) before they are ANDed into m_whereClause as one unit.
    */
   ISqlPredicate m_sqlWherePredicate = null;
   
   public void visit(SearchAST tree) {
      
      // Whether the where clause contains an OR anywhere decides between the two join strategies
      // below.
      boolean isOrIncluded = false;

      WhereClause whereClause = tree.getWhereClause();
      if (whereClause != null) {
         isOrIncluded = isOrIncluded(whereClause.getSearchPredicate());
      }
      FromClause fromClause = tree.getFromClause();
      // The root restriction goes in first, so it heads the AND chain of m_whereClause.
      SqlInfo fromSqlInfo = populateFromClause(fromClause);

      if (isOrIncluded
         && !isIncludedInSearchAttributes(fromSqlInfo, tree.getSelectClause().getSelectables())
         && tree.getOrderByClause()!=null
         && isIncludedInSearchAttributes(fromSqlInfo, tree.getOrderByClause().getOrderables())) {
      }

      if (whereClause != null) {
         
         // where predicate exists
         if (!isOrIncluded) {
            // Java-only predicates convert to null and are dropped; the table joins are added
            // afterwards regardless.
            ISqlPredicate sp = convertToSqlPredicate(
                                              whereClause.getSearchPredicate());
            if (sp != null) {
               // only add where clause if there was some SQL.  Example:  "select * from item_container"
               // leaves the where clause empty. (actually returns null)
               m_whereClause = addNewPredicate(m_whereClause, 
                                 AND, sp);
            }
            
            populateFromTablesDoJoin();  // adds the from table and join
                        
         } else {
            // Records every path used in the where clause so the loop below does not register
            // those paths a second time.
            HashMap pathInWhereClause = new HashMap();
   
            // The cast holds because isOrIncluded only returns true for a CompoundPredicate. Each
            // atomic predicate carries its own version and child joins inside its OR branch, while
            // joins to parents go to the top level.
            ISqlPredicate sqlPredicate = populateCompoundPredicate(
               (CompoundPredicate) whereClause.getSearchPredicate(), pathInWhereClause);
            
            m_sqlWherePredicate = addNewPredicate(m_sqlWherePredicate, AND, sqlPredicate);
   
            // now add remaining paths/tables to the from list and add joins as well.
   
            Iterator it = m_pathToSqlInfo.entrySet().iterator();
            while (it.hasNext()) {   // for each node in the query
               Map.Entry entry = (Map.Entry) it.next();
               String path = (String) entry.getKey();
               if (pathInWhereClause.containsKey(path)) {
                  continue;
               }
   
               SqlInfo theSqlInfo = generatePredicatesForAttribute(path);
               if (theSqlInfo!=null) {
                  m_sqlWherePredicate = addNewPredicate(m_sqlWherePredicate, AND,
                     getJoinPredicates(theSqlInfo, true)); 
               }
            }
            
            if (m_sqlWherePredicate != null) {
               m_whereClause = addNewPredicate(m_whereClause, AND,
                  m_sqlWherePredicate);
            }
         }
      } else {
         // With no where clause only the table joins and the root restriction form the where
         // clause.
         populateFromTablesDoJoin();
      }
      
      // Runs last so every table that may carry an occurrence id is already in the from list.
      scanForAttributeConcurrence();
   }
   
   // update predicates for rhs attributes
   // and populate from table clause.
   
   private ISqlPredicate populateCompoundPredicate(CompoundPredicate searchPredicate, HashMap pathInWhere) {
      int op = searchPredicate.getOp();
      
      ISearchPredicate lhs = searchPredicate.getLhs(); // may be null
      ISqlPredicate lhsSql = null;
      ISqlPredicate rhsSql = null;
      if (lhs!=null){  
        if (lhs instanceof AtomicPredicate) {
           lhsSql = populateAtomicPredicate((AtomicPredicate)lhs, op, pathInWhere);
        }else {
           lhsSql = populateCompoundPredicate((CompoundPredicate) lhs, pathInWhere);
        }
      }
      ISearchPredicate rhs = searchPredicate.getRhs();
      if (rhs!=null){  
         if (rhs instanceof AtomicPredicate) {
            rhsSql = populateAtomicPredicate((AtomicPredicate)rhs, op, pathInWhere);
         }else {
            rhsSql = populateCompoundPredicate((CompoundPredicate) rhs, pathInWhere);
         }
      }
 
      ISqlPredicate combinedSqlPredicate = null;
      combinedSqlPredicate = addNewPredicate(lhsSql, op, rhsSql); 
      
  
      return combinedSqlPredicate;
   }

   /**
    * The converted predicate is null for Java attributes; addNewPredicate then returns the join
    * predicates alone.
    */
   private ISqlPredicate populateAtomicPredicate(AtomicPredicate ap, int op, HashMap pathInWhere) {
      ISqlPredicate atomicSql = convertToSqlPredicate(ap);
      
      SearchAttribute lhs = ap.getLhs();
      String path = lhs.getPath();
      // The path is recorded even when the predicate yields no SQL, so the caller's remaining-path
      // loop skips it.
      pathInWhere.put(path, "");
      
      SqlInfo theSqlInfo = generatePredicatesForAttribute(path);
      if (theSqlInfo!=null) {
         // The joins are ANDed onto this atomic predicate, keeping them inside its OR branch; only
         // the join to the parent was already moved to the top level.
         ISqlPredicate joinPredicates = getJoinPredicates(theSqlInfo, true); 
         if (joinPredicates!=null){
            atomicSql = addNewPredicate(atomicSql, AND,
            joinPredicates);  
         }else {
            SqlInfo containerSqlInfo = m_pathToSqlInfo.getContainerSqlInfo();
            SqlInfo parentSqlInfo = theSqlInfo.getParentSqlInfo();
            if (containerSqlInfo.getNode() == parentSqlInfo.getNode()) {
               ;
            }
         }
      }
      return atomicSql;
   }
   
   /**
    * True when any listed attribute's parent node is the very same node object as the container's;
    * the comparison is by identity.
    */
   private boolean isIncludedInSearchAttributes(SqlInfo containerSqlInfo, SearchAttribute[] selectables) {
      for (int i=0;i<selectables.length;i++) {
         SearchAttribute sa = selectables[i];
         String path = sa.getPath();
         SqlInfo theSqlInfo = m_pathToSqlInfo.getSqlInfo(path);
         if (theSqlInfo != null) {
            SqlInfo parentSqlInfo = theSqlInfo.getParentSqlInfo();
            if (parentSqlInfo!=null && containerSqlInfo.getNode() == parentSqlInfo.getNode()) {
               return true;
            }
         }
      }
      return false;
   }

   // recursive
   private boolean isOrIncluded(ISearchPredicate searchPredicate) {
      if (searchPredicate == null || searchPredicate instanceof AtomicPredicate) {
         return false;
      }

      CompoundPredicate p = (CompoundPredicate) searchPredicate;
      if (p.getOp() == OR) {
         return true;
      }

      return isOrIncluded(p.getLhs()) || isOrIncluded(p.getRhs());
   }
   
   public void visit(SelectClause selectClause) {
      SearchAttribute[] attrs = selectClause.getSelectables();
      // Replaces the select columns and, as a side effect of populateColumnNames, the column type
      // metadata.
      m_selectColumns = populateColumnNames(attrs, true);
   }
   
   /**
    * Restricts the root table either to one container or, with an initializer, to ids returned by
    * that SQL; the column name is prefixed with the table type, so a table "x" of type "tt" with
    * container id 7 gives "x.tt_container_id = 7". A root with no SqlInfo adds nothing and returns
    * null.
    */
   private SqlInfo populateFromClause(FromClause fromClause){
      String initialJoinSql;
      SqlInfo sqlInfo = null;
   
      if (null==m_sqlInitializer) {
         sqlInfo = m_pathToSqlInfo.getContainerSqlInfo();
         String columnName = "container_id";      
         if (sqlInfo!=null){
            // Attribute-value tables name the container column differently: catalog_id for ITA and
            // cat_tree_id for CAB.
            if (sqlInfo.getTableType() == SqlTableType.ITA) {
               columnName = "catalog_id";
            }
            if (sqlInfo.getTableType() == SqlTableType.CAB) {
               columnName = "cat_tree_id";
            }
         }
         
         initialJoinSql = columnName + " = " + fromClause.getContainer().getId() ;      
      }
      else {
         // restrict the ids to the result of the initializer sql
         if (fromClause.isItemClause()) 
            sqlInfo = m_pathToSqlInfo.getSqlInfo("item");
         else 
            sqlInfo = m_pathToSqlInfo.getSqlInfo("category");
         
         String columnName = "id";
         if (sqlInfo!=null){
            if (sqlInfo.getTableType() == SqlTableType.ITA) {
               columnName = "item_id";
            }
            if (sqlInfo.getTableType() == SqlTableType.CAB) {
               columnName = "category_id";
            }
         }
         // The initializer SQL is inserted verbatim into the in list.
         initialJoinSql = columnName + " in (" + m_sqlInitializer+ ")";  
      }
  
      if (sqlInfo!=null){
         String tableName = sqlInfo.getTableName();
         String tableType = sqlInfo.getTableType().type;
         
         
         m_whereClause = addNewPredicate(m_whereClause, AND,
            new AtomicSqlPredicate(tableName + "." + tableType+"_"+
            initialJoinSql ));  // add where c.item_id = 1067
 
         // The root table also gets its version range when its type is versioned.
         m_whereClause = addNewPredicate(m_whereClause, AND,
            getVersionPredicates(sqlInfo));         
      }
      return sqlInfo;
   }   
 
   public void visit(OrderByClause orderbyClause) {   
      SearchAttribute[] attrs = orderbyClause.getOrderables();
      m_orderbyColumns = populateColumnNames(attrs, false);
   }
                
   /**
    * Null on either side returns the other, so chains of calls build a left-nested tree such as
    * ((a AND b) AND c) without empty nodes.
    */
   private ISqlPredicate addNewPredicate(ISqlPredicate existingPredicate, 
      int op, ISqlPredicate newPredicate) {
      if (existingPredicate == null) {
         return newPredicate;
      }
      if (newPredicate == null){
        return existingPredicate;
      }
      return new CompoundSqlPredicate(existingPredicate, op, newPredicate);
   }   
   
   /**
    * Pairs an order by column name with its direction so the same list can feed both the select
    * list and the order by list.
    */
   private class OrderByColumnInfo {
      String columnName;
      boolean isAscending;
      OrderByColumnInfo(String columnName, boolean isAscending){
         this.columnName = columnName;
         this.isAscending = isAscending;
      }
   }
     
   // select columns are plain column names, order by columns are OrderByColumnInfo
   private ArrayList populateColumnNames(SearchAttribute[] attrs, boolean forSelect) {
      ArrayList columns = new ArrayList();
      ArrayList metaDataList = new ArrayList();
      for (int i=0;i<attrs.length;i++) {
         // Non-SQL attributes add a JAVA entry to the metadata but no column, so the metadata
         // keeps one entry per select attribute while the column list may be shorter.
         if (attrs[i].isSqlBased()) {
            String path = attrs[i].getPath();         
            SqlInfo sqlInfo = m_pathToSqlInfo.getSqlInfo(path);
            String columnName = sqlInfo.getFullColumnName(false);
            if (forSelect) {
               metaDataList.add(sqlInfo.getColumnType());
               columns.add(columnName);
            }
            else {
               columns.add(new OrderByColumnInfo(
                  columnName, ((Orderable)attrs[i]).isAscending()));
            }
         }
         else {
            metaDataList.add(SqlColumnType.JAVA);
         }
      }
      if (forSelect){
        // Only the select pass updates the metadata; the order by pass leaves it untouched.
        m_metaData = (SqlColumnType[])metaDataList.toArray(new SqlColumnType[0]);   
      }
      
      return columns;
   }

   /**
    * Post-increment gives "c1" first; the counter never resets, so each call to toSQL continues
    * the numbering.
    */
   private String getNextColumnVarName(){
      return "c"+m_selectColumnCount++;
   }
   
   /**
    * Order by columns missing from the select list are appended with an alias so every order by
    * expression also appears in the select distinct list; selects [a] with order by [a asc, b
    * desc] give "a as c1, b as c2".
    */
   private ArrayList getSelectColumnNames(ArrayList selects, ArrayList orderby){
      ArrayList columnNames = getSelectColumnNames(selects);
      Iterator it = orderby.iterator();
      while (it.hasNext()){
         String columnName = ((OrderByColumnInfo)it.next()).columnName;
         if (!selects.contains(columnName)) {
            columnNames.add(columnName+" as "+getNextColumnVarName());
         }
      }
      return columnNames;
   }
   
   /**
    * Handles both list kinds: plain names become aliased select entries, while OrderByColumnInfo
    * entries become "name asc" or "name desc" for the order by clause.
    */
   private ArrayList getSelectColumnNames(ArrayList selects){
      ArrayList columnNames = new ArrayList();
      Iterator it = selects.iterator();
      while (it.hasNext()){
         Object obj = it.next();
         if (obj instanceof OrderByColumnInfo){
            OrderByColumnInfo orderByColumnInfo = (OrderByColumnInfo) obj;
            columnNames.add(orderByColumnInfo.columnName+ (orderByColumnInfo.isAscending?" asc":" desc"));
         }else {
            columnNames.add(obj+" as "+getNextColumnVarName());
         }
      }
      return columnNames;
   }
   
   public String toSQL() {
      StringBuffer buf = new StringBuffer();
      buf.append("  select distinct ");
      buf.append(StringUtils.getCommaSeperatedList(getSelectColumnNames(m_selectColumns, m_orderbyColumns)));

      // Sorting makes the from list order independent of the map's iteration order.
      Collections.sort(m_fromTables); 
      
      buf.append("\n    from ");
      buf.append(StringUtils.getCommaSeperatedList(m_fromTables));
      if (m_whereClause != null) {
         buf.append("\n   where ");
         buf.append(m_whereClause.toSQL());
      }   
      if (!m_orderbyColumns.isEmpty()){
         buf.append("\norder by ");
         buf.append(StringUtils.getCommaSeperatedList(getSelectColumnNames(m_orderbyColumns)));
      }
      return buf.toString();
   } 
   
   /**
    * Null until the select clause has been visited.
    */
   public SqlColumnType[] getMetaData(){
      return m_metaData;
   }
   
   // joins attributes that share an occurrence variable on their occurrence ids
   private void scanForAttributeConcurrence(){
      HashMap occurNameToPathsMap = new HashMap();
      Iterator it = m_pathToSqlInfo.entrySet().iterator();
      while (it.hasNext()) {   // for each node in the query
         Map.Entry entry = (Map.Entry) it.next();
         String path = (String) entry.getKey();
         SqlInfo sqlInfo = (SqlInfo) entry.getValue();
         AtomicAttribute atomicAttribute = sqlInfo.getAtomicAttribute();
         if (atomicAttribute instanceof SpecDrivenAttribute){
            SpecDrivenAttribute sda = (SpecDrivenAttribute)atomicAttribute;
            String occurName = sda.getOccurrenceVariableName();
            if (occurName!=null){
               ArrayList relatedSDAs = (ArrayList)occurNameToPathsMap.get(occurName);
               if (relatedSDAs==null){
                  relatedSDAs = new ArrayList();
                  occurNameToPathsMap.put(occurName, relatedSDAs); 
               }else {
                  Iterator it2 = relatedSDAs.iterator();
                  while (it2.hasNext()){
                     String path2 = (String) it2.next();
                     SqlInfo sqlInfo2 =  m_pathToSqlInfo.getSqlInfo(path2);
                     ISqlPredicate sp = makeConCurrent(path, sqlInfo, path2, sqlInfo2);
                     if (sp!=null){
                        m_whereClause = addNewPredicate(m_whereClause, AND,
                          sp);
                     }
                  }
               }
               relatedSDAs.add(path);
            }
         }
      }
   }
     
   /**
    * Equates the two tables' occurrence id columns, each prefixed by its own table type.
    */
   private ISqlPredicate makeConCurrent(String path, SqlInfo sqlInfo, String path2, SqlInfo sqlInfo2){
      String sqlStr = sqlInfo.getTableName() +"."+ 
         sqlInfo.getTableType().type+"_occurrence_id = "+
         sqlInfo2.getTableName() +"."+
         sqlInfo2.getTableType().type+"_occurrence_id";
      return new AtomicSqlPredicate(sqlStr);
   }
   
   /**
    * Atomic predicates on Java attributes return null; invalid atomic predicates throw
    * SearchQueryGenerationException.
    */
   private ISqlPredicate convertToSqlPredicate(ISearchPredicate queryPredicate) {
      ISqlPredicate sqlPredicate;
      
      if (queryPredicate instanceof AtomicPredicate) {
         if (queryPredicate.hasJavaAttributes()){
            return null; // ignore since java attribute
            // cannot have java and sql statement
         }
         AtomicPredicate atomicPredicate = (AtomicPredicate) queryPredicate;
         if (!atomicPredicate.isValid(m_pathToSqlInfo)){
            throw new SearchQueryGenerationException("Invalid predicate: " + atomicPredicate, null, null);  
         }
 
         String sql;  // example of special sql here: "not exists (select 1 from course where (course.id != course.id) ))"
         SearchAttribute lhs = atomicPredicate.getLhs();
         
         if(!lhs.useInnerQuery()) {
            sql = atomicPredicate.getSql(m_pathToSqlInfo); 
         } else { // generate an inner query over the joined tables
            
            // The inner query's from list is the chain from this SqlInfo through each next
            // SqlInfo, and its where clause is the special predicate built from the same chain.
            SqlInfo sqlInfo = m_pathToSqlInfo.getSqlInfo(lhs.getPath());
            ISqlPredicate innerSqlPredicate = getSpecialPredicates(sqlInfo);
            if (innerSqlPredicate==null){
               throw new SearchQueryGenerationException("invalid special predicate: " + atomicPredicate, null, null);  
            }
            String unaryOpStr = SearchUtils.convertSpecialOpTypeToSqlString(atomicPredicate.getOp(), atomicPredicate.isNot()); 
          
            ArrayList fromTables = new ArrayList();
            for (; sqlInfo != null; sqlInfo = sqlInfo.getNextSqlInfo()) {
               String tableTypeAndName = sqlInfo.getTableType().type + " "
                                         + sqlInfo.getTableName();
               fromTables.add(tableTypeAndName);
            }  
            
            sql = unaryOpStr 
                  + " (\n" 
                  + "  select 1\n"
                  + "    from " + StringUtils.getCommaSeperatedList(fromTables) + "\n"
                  + "   where " + innerSqlPredicate.toSQL() + ")";
         }
         sqlPredicate = new AtomicSqlPredicate(sql);
      }
      else {  // compound pred
         CompoundPredicate compoundPredicate = (CompoundPredicate) queryPredicate;
         ISearchPredicate lhs = compoundPredicate.getLhs();
         // Both sides convert recursively; a side that yields null is dropped and the other
         // returned without the operator.
         ISqlPredicate lhsSql = convertToSqlPredicate(lhs);
 
         ISearchPredicate rhs = compoundPredicate.getRhs();
         ISqlPredicate rhsSql = convertToSqlPredicate(rhs);
  
         if (lhsSql==null || rhsSql==null) {
           return lhsSql!=null? lhsSql : (rhsSql!=null? rhsSql : null); // return the non null one, or null if both are null
         }            
        
         sqlPredicate = new CompoundSqlPredicate(lhsSql, compoundPredicate.getOp(), rhsSql);
      }
      return sqlPredicate;
   }
}
