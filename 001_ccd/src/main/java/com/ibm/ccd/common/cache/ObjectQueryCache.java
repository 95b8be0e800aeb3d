package com.ibm.ccd.common.cache;

import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.IVersioned;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The ObjectQueryCache holds queries and query results for a single object.
 *
 */
public class ObjectQueryCache implements ICacheable, IVersioned {

   private static Logger m_logger = Logger.getLogger( ObjectQueryCache.class.getName() );

   /**
    * Lookups key on the IQuery itself, so hits depend on IQuery equals and hashCode.
    */
   private Map m_queryToQueryResult = Collections.synchronizedMap( new HashMap() );

   private int m_objectId;

   private int m_objectVersionId;

   private long m_lastRefreshTime;

   private String m_name;

   /**
    * Constructor
    *
    * @param objectId
    * @param name
    */
   public ObjectQueryCache( int objectId, String name ) {
      m_objectId = objectId;
      m_name = name;
      // A new cache counts as freshly refreshed, so the first timeout runs from construction.
      resetLastRefreshTime();
   }

   /**
    * @return Returns the count of query results cached in this object.
    */
   public int getCachedQueryCount() {
      return m_queryToQueryResult.size();
   }

   /**
    * @param query
    * @return The query result for a given query, or null if the query that has a cached result was not found.
    */
   public Object getQueryResult( IQuery query ) {
      Object queryResult = m_queryToQueryResult.get( query );
      return queryResult;
   }

   /**
    * @param query
    * @param queryResult
    */
   public void setQueryResult( IQuery query, Object queryResult ) {
      // Overwrites any earlier result for an equal query.
      m_queryToQueryResult.put( query, queryResult );

      if( m_logger.isDebugEnabled() ) {
         m_logger.debug( "ObjectQueryCache: Setting missing query result for query " + query );
      }
   }

   /**
    * @see java.lang.Object#toString()
    */
   public String toString() {
      // Prints every cached query and result, which can be large.
      return "Object id = " + m_objectId + ", query cache = " + m_queryToQueryResult;
   }

   /**
    * @return Returns the object version id for the object.
    */
   int getObjectVersionId() {
      return m_objectVersionId;
   }

   /**
    * @param objectVersionId
    */
   synchronized void setObjectVersionId( int objectVersionId ) {
      this.m_objectVersionId = objectVersionId;
   }

   /**
    * @return Returns the epoch (currentTimeMillis) of the last refresh time the ObjectQueryCache.
    */
   long getLastRefreshTime() {
      return m_lastRefreshTime;
   }

   /**
    *  Clear the queries for the query cache.
    */
   void clearQueries() {
      if( m_logger.isDebugEnabled() ) {
         m_logger.debug( "Clearing queries for Object Query Cache on id " + m_objectId + " for new version "
               + m_objectVersionId );
      }
      // The clear comes before the timestamp reset, so the refresh time marks the start of the
      // emptied cache.
      m_queryToQueryResult.clear();
      resetLastRefreshTime();
   }

   /**
    * Reset the last refresh time to current time.
    */
   synchronized void resetLastRefreshTime() {
      m_lastRefreshTime = System.currentTimeMillis();
   }

   /**
    * @see com.ibm.ccd.element.interfaces.INamed#getType()
    */
   public String getType() {
      // No type is reported for this cacheable.
      return null;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.INamed#getName()
    */
   public String getName() {
      return m_name;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.IVersioned#getVersionId()
    */
   public int getVersionId() {
      return m_objectVersionId;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.IVersioned#getCurrentVersion()
    */
   public int getCurrentVersion() {
      // Returns the version last set from the database. isLatest claims true without checking.
      return m_objectVersionId;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.IVersioned#isLatest()
    */
   public boolean isLatest() {
      return true;
   }
}
