package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;

/**
 * This class bridges the gap between JDBC and QueryTable. It aggregates data in
 * a window sized fetchSize and moves the window over the results as necessary.
 */
public class QueryDataSource implements IRowDataSource {
    // -----------------------------------------------------------------------------
   //----- CONSTANTS ---------------------------------------------------------------
   public static final String copyright =
      "Licensed Material - Property of IBM " +
      ", 5724-I68" +
      ". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;

   /**
    * Current fetch record window start
    */
   private int m_startAt;

   /**
    * The data window with IQuery results
    */
   private Object[] m_rows;

   /**
    * The RsProcessor used to supply Java Objects for the query records
    */
   private IRsProcessor m_rsProcessor = String2DProcessor.inst();

   /**
    * The IQuery containing SQL for the underlying data
    */
   private IQuery m_query;

   /**
    * Maximum number of records to fetch for the window
    */
   private int m_fetchSize = Integer.parseInt("20");

  /**
   * Sort and search settings applied to the underlying query.
   */
  private static final int INVALID_COLUMN = -1;
  private String m_sortExpression = null;
  private boolean m_sortOrder;
  private String m_searchColumn = null;
  private boolean m_negateSearchFunction = false;
  private int m_searchFunction = INVALID_COLUMN;
  private String m_searchString = null;
   //---------------------------------------------------------------------
   public void searchFor(String searchColumn,
                         boolean negateSearchFunction,
                         int searchFunction,
                         String searchString) {

      // searchFunction must not be INVALID_COLUMN (-1), and the column must be non-empty.
      if (searchFunction == INVALID_COLUMN ||
	  searchColumn == null || searchColumn.length() == 0) {

	 throw new IllegalArgumentException("got non-positive int as function or column to search for [" + searchColumn + "]");
      }
      m_searchColumn = searchColumn;
      m_negateSearchFunction = negateSearchFunction;
      m_searchFunction = searchFunction;
      m_searchString = searchString;
      // Clearing the window makes the next get() fetch again with the new filter.
      m_rows = null;
    }
  //-----------------------------------------------------------------------------

  /**
   *  Create, initialize.
   *
   * @param query  - A IQuery object
   */
  public QueryDataSource(IQuery query) {
     m_query = query;
  }

  //-----------------------------------------------------------------------------

  /**
   *  Set the processor that turns the result set into rows.
   *
   * @param rsProcessor   The function that processes the result set
   */
  public void setRsProcessor(IRsProcessor rsProcessor) {
    m_rsProcessor = rsProcessor;
  }

  //-----------------------------------------------------------------------------
  public Object[] get(int i) throws AustinException {
    // Serves the row from the cached window if it is there, otherwise fetches the window that
    // holds i.
    Object[] row = null;
    if (m_rows != null) {
       row = _get(i);
    }

    // If the row is still null after the fetch, i lies past the end of the data.
    if (row == null) {
       fetch(i);
       row = _get(i);
    }

    return row;
  }

  //-----------------------------------------------------------------------------
  public void orderBy(int orderByColumn, boolean isOrderByAscending) {

     //---------------------
     // Flush out the contents of the window to cause it to be re-aquired
     // in proper order by the next call to get().
     //---------------------

     if (orderByColumn < 0) {
	// Column indexes start at 0; the default sort expression is the 1-based position.
	throw new IllegalArgumentException("got non-positive int as column to sort on [" + orderByColumn + "]");
     }
     m_sortExpression = getSortExpression(orderByColumn);
     m_sortOrder = isOrderByAscending;
     m_rows = null;
  }

  //-----------------------------------------------------------------------------
  protected String getSortExpression(int orderByColumn) {
     // default: the 1-based position of the column; subclasses may override.
    return "" + (orderByColumn + 1);
  }

  //-----------------------------------------------------------------------------
  public void orderBy(String orderByExpression, boolean isOrderByAscending) {

     if (orderByExpression == null || "".equals(orderByExpression)) {
	throw new IllegalArgumentException("got empty expression to sort on [" + orderByExpression + "]");
     }

     m_sortExpression = orderByExpression;
     m_sortOrder = isOrderByAscending;
     m_rows = null;
  }

  //-----------------------------------------------------------------------------
  public int size() throws AustinException {
     IQuery q = m_query;
     if (m_searchColumn != null) {
	q = m_query.getSelectionQuery(m_searchColumn, m_negateSearchFunction,
				      m_searchFunction, m_searchString);
     }
     // Counts with the same filter as fetch() but without ordering or range; index 0 holds the
     // count.
     IQuery countQuery = q.getCountQuery();
     int[] rs = (int[])countQuery.execute( Int1DProcessor.inst() );
     int dataSize = rs[0];
     return dataSize;
  }

  //-----------------------------------------------------------------------------
  public void setFetchSize(int fetchSize) {
    m_fetchSize = fetchSize;
  }

  //-----------------------------------------------------------------------------
  private void fetch (int i) throws AustinException {
    //---------------------
    // Setup starting index for fetching the window.
    //---------------------
    m_startAt = i - (i % m_fetchSize);
    IQuery q = m_query;
    // Search and sort are combined into one query, with search or sort alone handled below.
    if (m_sortExpression != null && m_searchColumn != null) {
       q = m_query.getSelectionOrderByQuery(m_searchColumn, m_negateSearchFunction,
                                            m_searchFunction, m_searchString,
					    m_sortExpression, m_sortOrder);
    }
    else if (m_sortExpression != null) {
       q = m_query.getOrderByQuery(m_sortExpression, m_sortOrder);
    }
    else if (m_searchColumn != null) {
       q = m_query.getSelectionQuery(m_searchColumn, m_negateSearchFunction,
				     m_searchFunction, m_searchString);
    }
    // The range end is start plus fetchSize, so a fetchSize of 0 would divide by zero above.
    q = q.getRangeQuery(m_startAt, m_startAt + m_fetchSize);
    m_rows = (Object[])q.execute( m_rsProcessor );
    // Processors that also implement IPostProcessor get a hook after each window is fetched.
    if (m_rsProcessor instanceof IPostProcessor) {
       ((IPostProcessor)m_rsProcessor).postProcess();
    }
  }

  //-----------------------------------------------------------------------------
  private Object[] _get (int i) {
    // Indexes before the window, or past its actual length, return null so that get() refetches.
    if (i >= m_startAt) {
       int index = i - m_startAt;
       if (index < m_rows.length) {
	  return (Object[])m_rows[index];
       }
    }
    return null;
  }

  //-----------------------------------------------------------------------------
}
