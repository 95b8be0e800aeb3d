package com.ibm.ccd.element.common;

import com.ibm.ccd.common.db.IQuery;

/**
 * Implementation of IdSource that is based on a query that is passed in directly.
 */
public class QueryIdSource extends AbstractQueryIdSource
{
  public static final String copyright = "Licensed Material - Property of Example " +
                                           ", 5724-I68" +   
                                           ". Copyright Example Corp. 2000, 2007 - " +
                                           "All Rights Reserved. US Government " +
                                           "Users Restricted Rights - Use, " +
                                           "duplication or disclosure " +
                                           "restricted by GSA ADP Schedule " +
                                           "Contract with Example Corp.";
  /**
   * This is set once by the constructor and is never null afterwards, so both getters can use it
   * without checking.
   */
  private IQuery m_query;

  /**
   * Creates a new QueryIdSource
   * 
   * @param query the query to pull ids from.
   */
  public QueryIdSource(IQuery query)
  {
    // Rejecting null here means a missing query fails at construction, not later inside
    // getCountQuery.
    if (query == null)
      throw new IllegalArgumentException("query cannot be null");

    m_query = query;
  }

  public IQuery getCountQuery()
  {
    // Gives the count query that the wrapped query itself supplies. This class builds nothing of
    // its own.
    return m_query.getCountQuery();
  }
  
  public IQuery getQuery()
  {
    return m_query;
  }
}
