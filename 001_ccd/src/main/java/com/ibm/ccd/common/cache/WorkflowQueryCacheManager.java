package com.ibm.ccd.common.cache;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class WorkflowQueryCacheManager extends ObjectQueryCacheManager {

   private static final int DEFAULT_WORKFLOW_CACHE_SIZE = 250;

   private static final String WORKFLOW_CACHE_SIZE_PROPERTY = "max_workflow_in_cache";

   private static final int DEFAULT_WORKFLOW_CACHE_TIMOUT_IN_SECONDS = 300;

   private static final String WORKFLOW_CACHE_TIMEOUT_PROPERTY_IN_SECONDS = "max_workflow_cache_timeout_in_seconds";

   static WorkflowQueryCacheManager m_inst;

   static {

      // The size must be positive. The timeout below may be zero or negative.
      int defaultWorkflowCacheSize = Configuration.getPositiveIntValue(WORKFLOW_CACHE_SIZE_PROPERTY,
            DEFAULT_WORKFLOW_CACHE_SIZE);

      // A negative timeout disables caching, and zero re-checks the database version on every
      // access.
      int defaultWorkflowCacheTimeout = Configuration.getIntValue(WORKFLOW_CACHE_TIMEOUT_PROPERTY_IN_SECONDS,
            DEFAULT_WORKFLOW_CACHE_TIMOUT_IN_SECONDS);

      // Created once at class load from configuration; getInstance returns this instance.
      m_inst = new WorkflowQueryCacheManager(defaultWorkflowCacheSize,defaultWorkflowCacheTimeout);
   }

   /**
    * Allow singleton style access to manager through entity based instance.
    * 
    * @return instance to manager
    */
   public static WorkflowQueryCacheManager getInstance() {
      return m_inst;
   }

   /**
    * Constructor
    * 
    * @param cacheSize
    * @param cacheTimeoutInSeconds
    */
   public WorkflowQueryCacheManager(int cacheSize, int cacheTimeoutInSeconds) {
      super(cacheSize, cacheTimeoutInSeconds);
   }

   /**
    * A negative cache timeout bypasses the cache entirely.
    * 
    * @see com.ibm.ccd.common.cache.ObjectQueryCacheManager#getObjectById(com.ibm.ccd.common.context.AustinContext,
    *      int)
    */
   public Object getObjectById(AustinContext ctx, int objectId) {      
      // Bypasses the cache completely, with no lookup counted and nothing pushed on the context.
      if( getCacheTimoutInMilliseconds() < 0 ) {
         return Workflow.getByIdWorker(ctx,objectId);
      }
      IDBContext dbContext = ctx.getDBContext();

      // Counts a hit or miss before any version check.
      ObjectQueryCache objectQueryCache = getObjectQueryCache(objectId);      
      int companyId = ctx.getCompanyId();

      IWorkflow wfl = null;

      // The early return for a missing row happens before any push, so this flag stops finally
      // from popping a cache that was never pushed.
      boolean pushedOqc = false; // only pop the cache if it was pushed
      try {
      if( objectQueryCache != null ) {
         synchronized(objectQueryCache) {
            // check for cache timeout conditions.
            if( getCacheTimoutInMilliseconds() == 0
                  || ((System.currentTimeMillis() - objectQueryCache.getLastRefreshTime()) > getCacheTimoutInMilliseconds()) ) {
               
               // check the database version
               GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getById(ctx, companyId, objectId);
               if( wflDb == null ) {
                  return null;
               }
     
               int objectVersionId = wflDb.getObjectVersionId();
      
               // A changed database version discards all cached queries and seeds the by-id result
               // again before recording the new version.
               if( objectVersionId != objectQueryCache.getObjectVersionId() ) {
                  // clear the object query cache
                  objectQueryCache.clearQueries();
      
                  // cache the getById('wfl' ,id) query result
                  cacheObjectByIdQuery(companyId, objectId, dbContext, wflDb, objectQueryCache);
      
                  // set the object version id
                  objectQueryCache.setObjectVersionId(objectVersionId);
               } else {
                  // version matches so just reset the refresh timeout and use the cached query results.
                  objectQueryCache.resetLastRefreshTime();
               }
            }
         }
         // set the object query cache on the context
         dbContext.pushObjectQueryCache(objectQueryCache);
         pushedOqc = true;
      } else {

         // load the workflow db object and create an ObjectQueryCache
         GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getById(ctx, companyId, objectId);
         if( wflDb == null ) {
            return null;
         }
         // Two threads that both miss can each create a cache here; the later put replaces the
         // earlier one.
         objectQueryCache = new ObjectQueryCache(objectId, wflDb.getName());
         dbContext.pushObjectQueryCache(objectQueryCache);
         pushedOqc = true;

         // The version is recorded before the cache becomes visible in the map, so other threads
         // do not compare against an unset version.
         objectQueryCache.setObjectVersionId(wflDb.getObjectVersionId());
         m_objectIdToObjectQueryCache.put(objectId + "", objectQueryCache);
      }
      // load the workflow using the cached queries
      wfl = Workflow.getByIdWorker(ctx,objectId);
      } finally {
      // The pop pairs with the push above, so the context stack stays balanced even when loading
      // throws.
      if(pushedOqc)
         dbContext.popObjectQueryCache();
      }
      return wfl;
   }

   /**
    * Cache the getById('wfl' ,id) query result
    * 
    * @param companyId
    * @param objectId
    * @param dbContext
    * @param wflDb
    * @param objectQueryCache
    */
   private void cacheObjectByIdQuery(int companyId, int objectId, IDBContext dbContext, GenWflWfdWorkflowDef wflDb,
         ObjectQueryCache objectQueryCache) {
      // The query name and parameter order must build a query equal to the one the by-id lookup
      // issues; otherwise the seeded result is never hit.
      int[] aiParams = { companyId, objectId };
      String[] asParams = null;
      Object[] aoParams = null;

      IQuery wflDefByIdQuery = dbContext.newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYID, aiParams, asParams,
            aoParams);

      // Stored as a one-element array, the shape of a by-id query result.
      GenWflWfdWorkflowDef[] res = new GenWflWfdWorkflowDef[] { wflDb };

      objectQueryCache.setQueryResult(wflDefByIdQuery, res);
   }
}
