package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A SQL query that can be run on a pooled connection or on a given one, and can also produce
 * derived queries.
 */
public interface IQuery {
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    public static final boolean ORDER_BY_ASCENDING = true;
    public static final boolean ORDER_BY_DESCENDING = false;
    
    /**
     * Each overload returns an Object whose type is set by the implementation or by the processor
     * passed in.
     */
    public Object execute() throws AustinException;
    
    /**
     * This is used to specify the lock type of query.
     * @param forUpdate        true if use select..for updates and false otherwise.
     * @return                the executed result.
     * @throws AustinException
     * @throws SQLException
     */
    
    public Object execute(boolean forUpdate)
      throws AustinException, SQLException;
    
    /** Executes the query using a given result set iterator.
     */
    public Object execute(IRsProcessor rsProcessor) throws AustinException;
    /*
     * This is used to specify the lock type (exclusive or shared) and also the 
     * cursor type of a query.
     * */
    public Object executeUpdateableCursor(IRsProcessor rsProcessor, 
                                          boolean forUpdate, 
                                          int cursorType, 
                                          int concurrencyType) 
                                          throws AustinException;
    /**
     * Execute using specified connection
     **/
    public Object execute(Connection conn, boolean forUpdate)
                                   throws AustinException, SQLException;
    /**
     * Runs on a connection the caller supplies; the caller keeps ownership and has to close it.
     */
    public Object execute(Connection c) throws AustinException;
    /** Executes the query using a given result set iterator.
     *  Please do not use this method if you want to use Updateable ResultSet(JDBC 2.0) */
    public Object execute(Connection c, IRsProcessor rsProcessor) 
                                   throws AustinException;
    /** Executes the query using a given result set iterator.
     */
     public Object execute(Connection c, IRsProcessor rsProcessor, boolean forUpdate) 
                               throws AustinException, SQLException;
    /** Sets an alternate error message to be used and logged upon failure.
     *  @param msg The message the query to be printed along with the standard
     *         error reason and causing information when logging an error
     *         due to failure to complete the query.
     */
    public void setErrMsg(String msg);
    
    /**
     * Sets the fetch size for the JDBC resultset.
     */
    public void setFetchSize(int fetchSize);
 
    /** Returns the query statement string.
     *  @return The query statement string.
     */
    public String toString();
    
    /**------------------------------------------------------------------------
     * Returns an IQuery object based on the SQL statement of this class, that
        orders its result set in a specific column.
     * @param column    the column to order the result by
     * @param ascending <code>true</code>  if orders ascending;
        <code>false</code>  if orders descending
     */
    public IQuery getOrderByQuery(int column, boolean ascending);
    /**
     * Every column in the array is sorted in the same direction.
     */
    public IQuery getOrderByQuery(int[] columns, boolean ascending);
    public IQuery getOrderByQuery(String column, boolean ascending);
    /**
     * Returns a query that will return a specific range from a query's result 
     * set, without having to buffer the whole result set.
     * @param postion    the data position to start at (start unit is one)
     * @param number    the amount of data to return
     * @return The new query that returns the range of the query's result set.
     */
    public IQuery getRangeQuery(int postion, 
                                int number);
    /**
     * Returns a query that will return a specific range from an ordered query's
        result set, without having to buffer the whole result set.
     * @param postion    The data position to start at (start unit is one)
     * @param number    The amount of data to return
     * @param ascending <code>true</code>  if orders ascending;
        <code>false</code>  if orders descending
     * @return The new query that returns the range of the query's result set.
     */
    public IQuery getRangeQuery(int postion, 
                                int number, 
                                boolean ascending);
    /**
     * Returns a query that will return the number of data in a query's result 
        set without having to buffer the whole result set or causing an extra
        query execution.
     * @return The new count query for the original query
     */
    public IQuery getCountQuery();
    /**
     * The match is made on the column given by colName within tableName; exactMatch chooses an
     * exact or a partial comparison.
     */
    public IQuery getSelectionQuery(String str, 
                                    boolean exactMatch, 
                                    int colName, 
                                    String tableName);
    public IQuery getSelectionOrderByQuery(String str, 
                                           boolean exactMatch, 
                                           int colName,
                                           String tableName, 
                                           String orderByColumn, 
                                           boolean ascending);
    /**
     * Gives a query whose rows are matched by keyword against the listed columns.
     */
    public IQuery getRowNumberQuery(String[] columnsMatched, 
                                             String keyword);
    /**
     * Returns the datasource's sql statement string, subject to its concrete
        implementation.
     * @return The SQL statement string
     */
    public String getSQL();
}
