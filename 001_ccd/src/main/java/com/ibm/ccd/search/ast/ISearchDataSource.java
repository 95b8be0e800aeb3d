/*
 * Declares the data-access operations that search code relies on. They cover wrapping SQL text as
 * a query, getting a count for a query, building a result set for a search query that needs only
 * SQL, and iterating entities selected by dynamic SQL.
 */
package com.ibm.ccd.search.ast;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.content.interfaces.IDataSource;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.serialized.interfaces.IEntryIterator;

public interface ISearchDataSource extends IDataSource 
{
   static public final String copyright =
   "Licensed Material - Property of ExampleCo , 5724-I68. "
      + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with ExampleCo";

   /**
    * Codes for the entityType argument of getEntityIterator.
    */
   int ENTITY_TYPE_ITM = 1;
   int ENTITY_TYPE_CAT = 2;

   /**
    * Wraps SQL as a query; the count and SQL-only result set methods run queries built from the
    * search tree.
    */
   IQuery getQuery(String sqlQueryString);
   AustinContext getContext();
   int getCount(IQuery query);
   SearchResultSet getQueryResultSetForSqlOnly(SearchQuery searchQuery);
   IEntryIterator getEntityIterator(String idsDynSql, int entityType);

}
