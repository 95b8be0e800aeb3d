/*
 * Keeps database-backed entity locks in a lock table: master (write) locks and slave (read) locks,
 * each row keyed by entity type, entity id and lock kind and owned by a thread name and a JVM id.
 * The acquire methods make one attempt, or poll up to WAIT_MAX_TIME when asked to synchronize, and
 * acquireLock picks the slave or master path from a LockInfo. An in-memory set of slave-lock keys
 * lets repeat slave requests and checks skip the database. The release methods free locks by
 * entity, by thread, by JVM or by transaction id, and initForEntity and cleanupForEntity create
 * and delete an entity's lock rows. Every method that runs an update opens its own connection and
 * releases it in finally.
 */
package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenUtlLckLock;
import com.ibm.ccd.common.gendb.GenUtlLckLockTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class LockMgr implements ILockMgr
{
    public static final String copyright =
      "Licensed Material - Property of Northwind " +
      ", 5724-I68. " +
      "Copyright Northwind Corp. " +
      "2000, 2007 - All Rights Reserved. US Government Users Restricted " +
      "Rights - Use, duplication or disclosure restricted by GSA ADP " +
      "Schedule Contract with Northwind Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/concurrency/common/LockMgr.java#1 $";
    private final static String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(LockMgr.class.getName());
    /**
     * Lock-kind values written to and matched in the lock table. M marks a master (write) lock and
     * S a slave (read) lock, and getDBValueForLockType maps LockInfo types onto them.
     */
    private final static String MASTER_DB_VALUE = "M";
    private final static String SLAVE_DB_VALUE = "S";

    /**
     * Passed as the first two string parameters of every release query and to QueryExec.isLocked.
     * It equals the "-1" that initForEntity writes as thread and JVM for a row created unlocked.
     */
    public static final String DEFAULT_RESOURCE_ID = "-1";
    /**
     * Read once when the class initializes, so a non-numeric configured value makes
     * Integer.parseInt throw and the class fails to load. Together with WAIT_MAX_TIME it bounds
     * the polling loops: with the defaults 1000 and 60000, a synchronized acquire makes up to 60
     * attempts with 59 pauses of about one second between them.
     */
    public static final int WAIT_POLL_TIME =
      Integer.parseInt(Configuration.getValue("wait_poll_time", "1000"));//Wait Poll Time In milli seconds
    public static final int WAIT_MAX_TIME = 
      Integer.parseInt(Configuration.getValue("wait_max_time", "60000"));// Wait Max Time in milli seconds


    /**
     * m_threadName is captured once, when the manager is built. Every row this instance writes,
     * checks or releases therefore carries the constructing thread's name, whichever thread later
     * calls it. m_jvmId is copied from ResourceRegistrar at the same moment.
     */
    AustinContext m_ctx;
    String m_threadName;
    String m_jvmId;

    /**
     * Holds the keys from getSlaveLockKey for slave locks this instance has inserted and kept.
     * acquireSlaveLock and isSlaveLocked answer true from it without a query. Only
     * releaseLocksForThread and releaseLocksForJVM empty it. It is a plain HashSet, and no code
     * here synchronizes access to it.
     */
    Set m_mySlaveLocks = new HashSet();
    public LockMgr(AustinContext ctx)
    {
        m_ctx = ctx;
        m_threadName = FuzaoThread.getCurrentThreadName();
        m_jvmId = ResourceRegistrar.m_jvmId;
    }

    /**
     * Tells whether the entity type supports slave locks.
     * @param entityType
     * @return
     */
    private final static boolean isSlaveLockable(LockObjectEnum entityType)
    {
        boolean retVal = true;
        // Entity types ITEM, CATEGORY and PATHS_FOR_CATEGORY never take slave locks;
        // acquireSlaveLock returns false for them at once.
        switch(entityType.num)
        {
            case LockObjectEnum.ITEM:
            case LockObjectEnum.CATEGORY:
            case LockObjectEnum.PATHS_FOR_CATEGORY:
                retVal = false;
                break;
            default:
                retVal = true;//All others are slave lockable
                break;
        }
        return retVal;
    }

    /**
     * Pauses between retries. An InterruptedException is only logged, so the polling loop goes on
     * to its next attempt early rather than stopping.
     */
    private void wait(int sleepTime)
    {  
        try
        {  
            Thread.sleep(sleepTime);
        }
        catch(InterruptedException ex)
        {  
            logger.debug("wait for acquireLock is interrupted...");
        }               
    }
    
    
  /**
   * Acquires a master lock on the entity. If synchronize is set, polls until the
   * lock is obtained or the maximum wait time is reached.
   * @param entityType
   * @param entityId
   * @return true indicates success.
   */
  public boolean acquireMasterLock(LockObjectEnum entityType, int entityId, boolean synchronize)
  throws AustinException
  {
      // One attempt is always made first. Without synchronize, that result is returned as is and
      // no waiting happens.
      boolean acquired= acquireMasterLock(entityType, entityId);
      if (synchronize) {
            int cnt = 1;
            while (!acquired) {
                // cnt counts the attempts made so far. With the defaults, the check passes at cnt
                // 1 through 59, each pass adding a pause and a retry, and it throws at cnt 60,
                // after the 60th failed attempt.
                if (cnt*WAIT_POLL_TIME >= WAIT_MAX_TIME)
                    throw new AustinException("acquireMasterLock failed."); 
                
                cnt++;
                wait(WAIT_POLL_TIME);
                acquired= acquireMasterLock(entityType, entityId);
            }
      }
      return acquired; 
      
  }
  
  
  /**
   * Acquires a master lock on the entity. If the lock is obtained, the thread name
   * and JVM id are filled in the lock record.
   * @param entityType
   * @param entityId
   * @return true indicates success.
   */
  public boolean acquireMasterLock(LockObjectEnum entityType, int entityId)
  {
    Connection conn = null;
    try
    {
      // A fresh connection for each call, released in finally even on the paths that return false.
      conn = m_ctx.getDBContext().getNewConnection();
      String slave_db_value = SLAVE_DB_VALUE;
      // Positional parameters for the update, in which thread name and JVM id appear more than
      // once. Both query variants receive these same arrays, so their order must match the
      // placeholders of ACQUIRE_MASTER_LOCK and of ACQUIRE_MASTER_LOCK_IGNORE_SLAVE alike.
      String[] aReplParams = {m_threadName, m_jvmId, entityType.db,
        MASTER_DB_VALUE, m_threadName, m_jvmId,DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID,
        entityType.db, slave_db_value, m_threadName,m_jvmId,m_jvmId};

      // The entity id is bound twice.
      int[] aReplIntParams = {entityId, entityId};
      int resUpd = 0;
      try
      {
          // The query chosen here must agree with the existence check below and with the query
          // named in the SQLException log, which both repeat the same isSlaveLockable test.
          boolean isSlaveLockable = isSlaveLockable(entityType);
          if (isSlaveLockable)
              resUpd =Query.executeUpdate(m_ctx, QueryXML.ACQUIRE_MASTER_LOCK, aReplIntParams, aReplParams, conn);
          else
              resUpd =Query.executeUpdate(m_ctx, QueryXML.ACQUIRE_MASTER_LOCK_IGNORE_SLAVE, aReplIntParams, aReplParams, conn);
          
      // No row updated means the lock was not taken. This counts as ordinary contention only if a
      // lock row is found, a slave lock for slave-lockable types and a master lock for the rest;
      // otherwise the call is logged with a stack trace. Either way the method returns false,
      // because the AustinException thrown here is caught by the outer handler.
      if (resUpd == 0) {
          boolean lockRowExists;
          if (isSlaveLockable)
           lockRowExists = isSlaveLocked(entityType, entityId);
          else
              lockRowExists = isMasterLocked(entityType, entityId);
              
          if (!lockRowExists)
          {
              logger.error("Incorrectly called acquireMasterLock for entityType = " + 
              		entityType.db + ", entityId = " + entityId, new Throwable());
              throw new AustinException("Tried to acquire a lock that does not exist.");
          }
      }
          
          
      }
      catch (SQLException se)
      {
            se.printStackTrace();
            
            if (isSlaveLockable(entityType)) 
                logger.logDBError(QueryXML.ACQUIRE_MASTER_LOCK,
                        QueryExec.getParamsAsStringArray(QueryXML.ACQUIRE_MASTER_LOCK,aReplIntParams, aReplParams));
            else
                logger.logDBError(QueryXML.ACQUIRE_MASTER_LOCK_IGNORE_SLAVE,
                        QueryExec.getParamsAsStringArray(QueryXML.ACQUIRE_MASTER_LOCK_IGNORE_SLAVE,aReplIntParams, aReplParams));
          // The outer catch below takes this exception too, so a database error also ends as a
          // logged false rather than a thrown exception.
          throw new AustinException("Update failed, the operation has been rolled back: ", se);
      }
      // Success means at least one row was updated.
      return resUpd > 0;

    }
    catch (AustinException ae)
    {
        // Every AustinException from the body ends here, so this overload reports failure only
        // through its return value.
        logger.error("Could not acquireMasterLock for " + entityType.db + "-" + entityId, ae);
        return false;
    }
      finally
      {
          try
          {
              // A failed release is only logged, so it cannot replace the method's result.
              m_ctx.getDBContext().releaseNewConnection(conn);
          } catch (AustinException ae)
          {
              logger.error("Error in releasing new connection",ae);
          }
      }
          
  }

  /**
   * Uses the same bounded polling as the master overload: one attempt first, then AustinException
   * once cnt*WAIT_POLL_TIME reaches WAIT_MAX_TIME. For ITEM, CATEGORY and PATHS_FOR_CATEGORY every
   * attempt returns false, so with synchronize set this call never succeeds for them.
   */
  public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId, boolean synchronize)
  throws AustinException
  {
      boolean acquired= acquireSlaveLock(entityType, entityId);
      if (synchronize) {
            int cnt = 1;
            while (!acquired) {
                if (cnt*WAIT_POLL_TIME >= WAIT_MAX_TIME)
                    throw new AustinException("acquireSlaveLock failed."); 
                
                cnt++;
                wait(WAIT_POLL_TIME);
                acquired= acquireSlaveLock(entityType, entityId);
            }
      }
      return acquired; 
      
  }
  /**
   * Acquires a slave lock only if no master lock is held on the object.
   * @param entityType
   * @param entityId
   * @return
   */
  public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId)
  {
    /* Some entity types do not have slave lock semantics. */
      if (!isSlaveLockable(entityType))
      {
        return false;
      }
      
      /* If this thread already holds the slave lock, report it as acquired. */
      String slaveLockKey = getSlaveLockKey(entityType, entityId);
      if (m_mySlaveLocks.contains(slaveLockKey))
      {
          return true;
      }
      Connection conn = null;
      
    try
    {
        // The check runs before the insert, so no row is written while a master lock is seen. A
        // failed check also reports locked and returns false here.
        if (isMasterLocked(entityType, entityId))
            return false;

      conn = m_ctx.getDBContext().getNewConnection();
      int[] aParams = {entityId};
      // The owner columns are this instance's thread name and JVM id. The cleanup delete below and
      // releaseLocksForThread match on the same pair.
      String[] asParams = { entityType.db, SLAVE_DB_VALUE, m_threadName,
        m_jvmId, ""};

      try
      {
        // The insert's row count is not checked; only an SQLException stops the acquire. That
        // exception is logged, and the outer catch turns it into false.
        Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_INSERT, aParams, asParams, conn);
      }
      catch (SQLException se)
      {
          logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_INSERT,QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_INSERT,aParams, asParams));
          throw new AustinException("Update failed, the operation has been rolled back: ", se);
      }
/*
 * A master lock may have been acquired between the first check and the
 * insert above; if so, remove the slave lock again.
 */
     if (isMasterLocked(entityType, entityId))
        {
            // Only the row owned by this thread and JVM is deleted, so other slave locks on the
            // same entity stay in place. The key is not cached on this path.
            aParams = new int[]{entityId};
            asParams = new String[]{
          entityType.db, SLAVE_DB_VALUE, m_threadName, m_jvmId};
            try
            {
              Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID, aParams, asParams, conn);
            }
            catch (SQLException se)
            {
              logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID,QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID,aParams, asParams));
              throw new AustinException("Update failed, the operation has been rolled back: ", se);
            }
            return false;
        }
        else
        {
            // The key is remembered only after the second check passes. From then on, calls for
            // this entity skip the database until a release clears the set.
            m_mySlaveLocks.add(slaveLockKey);
            return true;
        }



    }
    catch (AustinException ae)
    {
        logger.error("Could not acquireSlaveLock for " + entityType.db + "-" + entityId, ae);
        return false;
    }
      finally
      {
          try
          {
              m_ctx.getDBContext().releaseNewConnection(conn);
          } catch (AustinException ae)
          {
              logger.error("Error in releasing new connection",ae);
          }
      }
  }
  /**
   * Built from the enum's num, not its db value. For example, type num 3 and entity 42 give the
   * key "3:42".
   */
  private String getSlaveLockKey(LockObjectEnum entityType, int entityId)
  {
      String slaveLockKey = (new StringBuffer().append(entityType.num).append(":").append(entityId)).toString();
      return slaveLockKey;
  }


  /**
   * Never waits; it delegates with synchronize set to false.
   */
  public boolean acquireLock(LockInfo lockInfo)
  {
      return acquireLock(lockInfo, false);
  }
  /**
    * lockInfo must not be null.
    * @param lockInfo
    * @return
    */
  public boolean acquireLock(LockInfo lockInfo, boolean synchronize)
  throws AustinException
  {
      boolean gotLock = false;
      // Lock type READ_LOCK is slave and WRITE_LOCK is master; any other value is logged and
      // reported as not acquired.
      switch (lockInfo.getLockType())
      {
          case LockInfo.READ_LOCK : gotLock = acquireSlaveLock(lockInfo.getEntityType(),
          lockInfo.getEntityId(), synchronize);
          break;

          case LockInfo.WRITE_LOCK:gotLock = acquireMasterLock(lockInfo.getEntityType(),
          lockInfo.getEntityId(), synchronize);
          break;

          default:
              logger.error("Unknown lock type" + lockInfo.getLockType());
          break;
      }
      // The LockInfo records the outcome, which is false for an unknown type too, so callers can
      // read it from the object as well as from the return value.
      lockInfo.setAcquired(gotLock);
      return gotLock;
  }

  /**
   * Releases master locks on the given categories (and their paths), but ONLY IF
   * the locks are held by the current thread.
   * @throws AustinException
   */
  public void releaseCategoryMasterLocksForCurrentThread(int[] categoryIds)
   throws AustinException
  {
    Connection conn = null;
    try
    {
         conn = m_ctx.getDBContext().getNewConnection();
        // Two parameter sets are needed because each category id releases both its CATEGORY lock
        // and its PATHS_FOR_CATEGORY lock. Both sets match only rows owned by this instance's
        // thread name and JVM id.
        String[] asParams = {DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID, LockObjectEnum.CATEGORY_ENUM.db, MASTER_DB_VALUE, m_threadName, m_jvmId};
        String[] asParams2 = {DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID, LockObjectEnum.PATHS_FOR_CATEGORY_ENUM.db, MASTER_DB_VALUE, m_threadName, m_jvmId};
        int[] aiParams = {};
        try
        {
          // An empty array runs no update. The first SQLException stops the loop, so later ids are
          // skipped while earlier ids were already updated on this connection.
          for (int i=0;i<categoryIds.length;i++)
          {
            int entityId = categoryIds[i];
            aiParams = new int[]{entityId};
            Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, aiParams, asParams, conn);
            Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, aiParams, asParams2, conn);
          }
        }
        catch (SQLException se)
        {
              logger.logDBError(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM,aiParams, asParams));
              throw new AustinException("Update failed, the operation has been rolled back: " +
                "Could not releaseCategoryMasterLocksForCurrentThread", se);
        }

    }
    finally
    {
        // The connection is released whether or not the loop finished.
        m_ctx.getDBContext().releaseNewConnection(conn);
    }
  }
  /**
   * Releases master locks on the given items, but ONLY IF the locks are held by
   * the current thread.
   * @throws AustinException
   */
  public void releaseItemMasterLocksForCurrentThread(int[] itemIds)
   throws AustinException
  {
    Connection conn = null;
    try
    {
         conn = m_ctx.getDBContext().getNewConnection();
        // Matches only ITEM-type master rows owned by this thread and JVM.
        String[] asParams = {DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID, LockObjectEnum.ITEM_ENUM.db, MASTER_DB_VALUE, m_threadName, m_jvmId};
        int[] aiParams = {};
        try
        {

          for (int i=0;i<itemIds.length;i++)
          {
            int entityId = itemIds[i];
            aiParams = new int[]{entityId};
            Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, aiParams, asParams, conn);
          }
        }
        catch (SQLException se)
        {
              logger.logDBError(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM,aiParams, asParams));
              throw new AustinException("Update failed, the operation has been rolled back: " +
                "Could not releaseItemMasterLocksForCurrentThread", se);
        }

    }
    finally
    {
        if (conn != null) 
            m_ctx.getDBContext().releaseNewConnection(conn);
    }
  }

  public void releaseMasterLockForThread(LockObjectEnum entityType, int entityId)
     throws AustinException
  {
      Connection conn = null;
      try
      {
          conn = m_ctx.getDBContext().getNewConnection();
          // Uses the same release query and parameter layout as the category and item variants,
          // for a single entity of any type.
          String[] asParams = {DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID, entityType.db,
              MASTER_DB_VALUE, m_threadName, m_jvmId};
          int[] aiParams = {entityId};

          try
          {
              Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM, aiParams, asParams, conn);
          }
          catch (SQLException se)
          {
              logger.logDBError(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCK_FOR_ENTITY_THREAD_JVM,aiParams, asParams));
              throw new AustinException("Update failed, the operation has been rolled back: " +
                  "Could not releaseMasterLockForThread", se);
          }
      }
      finally
      {
          m_ctx.getDBContext().releaseNewConnection(conn);
      }
  }

  public void releaseLocksForThread()
          throws AustinException
  {
      Connection conn = null;
      try
      {
          conn = m_ctx.getDBContext().getNewConnection();
          // Slave rows of this thread and JVM are deleted first. The cached keys are cleared only
          // after that delete returns, so a failed delete leaves the cache as it was.
          String[] asParams = {  SLAVE_DB_VALUE,m_threadName, m_jvmId};
          int[] aiParams = null;
          try
          {
              Query.executeUpdate(m_ctx, QueryXML.RELEASE_SLAVE_LOCKS_FOR_THREAD_JVM,
                                  aiParams, asParams, conn);
            m_mySlaveLocks.clear();

          }
          catch (SQLException se)
          {
              logger.logDBError(QueryXML.RELEASE_SLAVE_LOCKS_FOR_THREAD_JVM,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_SLAVE_LOCKS_FOR_THREAD_JVM,aiParams, asParams));
              throw new AustinException("Update failed, the operation has been rolled back: " +
                                        "Could not releaseLocksForThread", se);
          }


          // Then every master lock of this thread and JVM is released. If this second step fails,
          // the slave rows are already gone.
          String[] asParams2 = {DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID,MASTER_DB_VALUE,
          m_threadName, m_jvmId};
          aiParams = null;
          try
          {
              Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM, aiParams, asParams2, conn);
          }
          catch (SQLException se)
          {
              logger.logDBError(QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM,aiParams, asParams2));
              throw new AustinException("Update failed, the operation has been rolled back: " +
              "Could not releaseLocksForThread", se);
          }

      }
      finally
      {
          m_ctx.getDBContext().releaseNewConnection(conn);
      }
  }
  public void releaseLocksForJVM(String jvmId)
      throws AustinException
  {
	  // The JVM's rows are read first only so that each can be logged before it is changed.
	  GenUtlLckLock[] lcks = GenUtlLckLockTable.getByJvmId(m_ctx,jvmId);
	  for (int i =0;i<lcks.length;i++)
	  {
		  logger.info("Stale Lock Identified, will be removing it soon: " + lcks[i].toString());
	  }
    Connection conn = null;

    try
    {
      conn = m_ctx.getDBContext().getNewConnection();

      // The JVM's slave rows are deleted outright. This instance's cache is cleared whatever jvmId
      // is passed.
      String[] asParams = { SLAVE_DB_VALUE,jvmId};
      int[] aiParams = null;
      try
      {
        int resUpd = Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID,
                            aiParams, asParams, conn);
        m_mySlaveLocks.clear();
		logger.info(resUpd + " Stale Slave Locks Were Removed");

      }
      catch (SQLException se)
      {
          logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID,QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID,aiParams, asParams));
          throw new AustinException("Update failed, the operation has been rolled back: " +
                                    "Could not releaseLocksForJVM", se);
      }


      // The JVM's master rows are updated rather than deleted, with the same DEFAULT_RESOURCE_ID
      // pair the per-thread releases pass. The count is logged as reset locks.
      String[] asParams2 = {DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID,MASTER_DB_VALUE,
      jvmId};
      aiParams = null;
      try
      {
          int resUpd = Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCKS_FOR_JVM, aiParams, asParams2, conn);
		logger.info(resUpd + " Stale Master Locks Were Reset");
      }
      catch (SQLException se)
      {
          logger.logDBError(QueryXML.RELEASE_MASTER_LOCKS_FOR_JVM,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCKS_FOR_JVM,aiParams, asParams2));
          throw new AustinException("Update failed, the operation has been rolled back: " +
          						"Could not releaseLocksForJvm", se);
      }

    }
    finally
    {
        m_ctx.getDBContext().releaseNewConnection(conn);
    }

  }

  /**
   * Determines whether an entity is master locked
   * @param entityType
   * @param entityId
   * @return whether or not locked
   */
  public boolean isMasterLocked(LockObjectEnum entityType, int entityId)
  {
    try
    {
        // Passes this instance's thread and JVM along with the master kind, and any returned row
        // means locked. If the lookup throws AustinException the answer is true, so a failed check
        // makes acquireSlaveLock give up rather than insert.
        String[][] res = QueryExec.isLocked(m_ctx, entityId, entityType.db, MASTER_DB_VALUE,
            m_threadName, m_jvmId, DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID);
        return res.length > 0;
    }
    catch (AustinException ae)
    {
        logger.error("Could not check isMasterLocked for " + entityType.db + "-" + entityId, ae);
        return true;
    }
  }
 /**
   * Determines whether an entity is slave locked
   * @param entityType
   * @param entityId
   * @return whether or not locked
   */
  public boolean isSlaveLocked(LockObjectEnum entityType, int entityId)
  {
    try
    {
        String key = getSlaveLockKey(entityType,entityId);
        // A key cached by acquireSlaveLock answers without a query.
        if (m_mySlaveLocks.contains(key))
        {
            return true;
        }
        else
        {
            String[][] res = QueryExec.isLocked(m_ctx, entityId, entityType.db, SLAVE_DB_VALUE,
            m_threadName, m_jvmId, DEFAULT_RESOURCE_ID, DEFAULT_RESOURCE_ID);
            return res.length > 0;
        }
    }
    catch (Exception ae)
    {
        // This catches every Exception, not only AustinException, and like isMasterLocked it
        // reports locked when the check fails.
        logger.error("Could not check isSlaveLocked for " + entityType.db + "-" + entityId, ae);
        return true;
    }
  }

  /**
   * lockInfo must not be null.
   * @param lockInfo
   * @return
   */
  public boolean isLocked(LockInfo lockInfo)
  {
      boolean isLocked = false;
      // A read lock is checked as a slave lock and a write lock as a master lock. The result is
      // also written back to lockInfo, and it is false for an unknown type.
      switch (lockInfo.getLockType())
      {
          case LockInfo.READ_LOCK : isLocked = isSlaveLocked(lockInfo.getEntityType(), lockInfo.getEntityId());
          break;

          case LockInfo.WRITE_LOCK : isLocked = isMasterLocked(lockInfo.getEntityType(), lockInfo.getEntityId());
          break;

          default:
              logger.error("Unknown lock type" + lockInfo.getLockType());
              break;
      }
      lockInfo.setAcquired(isLocked);
      return isLocked;
  }

  public boolean isLockInitialized(LockObjectEnum entityType, int entityId, boolean createLocked)
  {
    // Looks only for a master-kind row for the entity. Such a row exists once initForEntity has
    // inserted it, whether locked or not.
    String[][] res = QueryExec.isLockInitialized(m_ctx, entityId, entityType.db, MASTER_DB_VALUE);
    return res.length > 0;
  }


  /**
   * Called when an object (item/category) is created. If its lock row already exists,
   * the master lock is acquired (waiting for it if createLocked is set); otherwise a
   * lock row is inserted, held by this thread if createLocked is set.
   * 
   * @param entityType
   * @param entityId
   * @param createLocked  dicate whether the object will be created locked or not.
   *
   */
  public void initForEntity(LockObjectEnum entityType, int entityId, boolean createLocked)
  throws AustinException
  {
    Connection conn = null;
    try
    {
      // This connection serves only the insert below; isLockInitialized and acquireMasterLock use
      // their own.
      conn = m_ctx.getDBContext().getNewConnection();
      //Lets check if the lock already exists
      if (isLockInitialized(entityType, entityId, createLocked))
      {
          // With createLocked false, this is a single attempt whose result is ignored. With it
          // set, the call polls and throws AustinException once WAIT_MAX_TIME is used up.
          acquireMasterLock(entityType, entityId, createLocked);
      }
      else
      {
        String[] asParams = null;
          // A row created locked gets this thread and JVM as its owner; a row created unlocked
          // gets "-1" for both.
          if (createLocked)
              asParams = new String[] {entityType.db, MASTER_DB_VALUE,m_threadName,m_jvmId,""};
          else
            asParams = new String[] {entityType.db, MASTER_DB_VALUE, "-1", "-1", ""};
        int[] aiParams = {entityId, 0};
        try
        {
			Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_INSERT, aiParams, asParams, conn);
        }
        catch (SQLException se)
        {
	    logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_INSERT,QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_INSERT, aiParams, asParams));
            logger.debug("Could not insert an entry lck for " + entityType.db + "/" +
               entityId + ". Probably because of a unique constraint violation which would" +
              " happen if an item/category was deleted and then added" );
        }
      }
    }
    finally
    {
        m_ctx.getDBContext().releaseNewConnection(conn);
    }
  }

  /**
   * Removes all entries for the given entityId/entityType
   */
  public void cleanupForEntity(LockObjectEnum entityType,int entityId)
  throws AustinException
  {
    Connection conn = null;
    try
    {
      conn = m_ctx.getDBContext().getNewConnection();
      // Deletes every row for this type and id, master and slave, whoever owns them.
      // m_mySlaveLocks is not touched, so a key cached here for this entity still makes
      // isSlaveLocked and acquireSlaveLock answer true on this instance.
      String[] asParams = new String[] {entityType.db};
      int[] aiParams = {entityId};
      try
      {
        Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE, aiParams, asParams, conn);
      }
      catch (SQLException se)
      {
          logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE,QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE, aiParams, asParams));
        throw new AustinException("Update failed, the operation has been rolled back: " +
        	"Could not cleanupForEntity", se);
      }
    }
    finally
    {
        m_ctx.getDBContext().releaseNewConnection(conn);
    }

  }

 private String getDBValueForLockType(int lockType)
 {
     switch(lockType)
     {
         case LockInfo.READ_LOCK :
             return SLAVE_DB_VALUE;

         case LockInfo.WRITE_LOCK :
             return MASTER_DB_VALUE;

         default:
             // Only types READ_LOCK and WRITE_LOCK map to a database value; anything else throws
             // before any update runs.
             throw new AustinException("Invalid Value For Lock Type [" + lockType+ "]");
         
     }
 }
 /**
  * Sets the transaction id for the lock held by this thread and JVM.
  * @param txId
  * @param info
  */

  public void setTxCountForLock(int txId, LockInfo info)
  {
    Connection conn = null;
    try
    {
      conn = m_ctx.getDBContext().getNewConnection();
      // The flag on the DB context is set before the update runs and stays set even if the update
      // fails.
      m_ctx.getDBContext().setReleaseLocksOnTransactionEnd(true);
      int[] aiParams = {info.getEntityId()};
      // Here the owner order is JVM id, then thread name. getDBValueForLockType throws for an
      // unknown lock type after the connection has been taken, and finally still releases it.
      String[] asParams = {txId+"",info.getEntityType().db,
              getDBValueForLockType(info.getLockType()),m_jvmId,m_threadName};


      try
      {
        Query.executeUpdate(m_ctx, QueryXML.GEN_UTL_LCK_LOCK_UPDBYALL, aiParams, asParams, conn);
      }
      catch (SQLException se)
      {
          logger.logDBError(QueryXML.GEN_UTL_LCK_LOCK_UPDBYALL,QueryExec.getParamsAsStringArray(QueryXML.GEN_UTL_LCK_LOCK_UPDBYALL, aiParams, asParams));
        throw new AustinException("Update failed, the operation has been rolled back: " +
        	"Could not setTxIdForLock", se);
      }
    }
    finally
    {
        m_ctx.getDBContext().releaseNewConnection(conn);
    }
  }
public void releaseMasterLocksForThreadAndTxId(int txId)
{
	Connection conn = null;
	 try
	    {
	      // Matches master-kind rows of this thread and JVM whose stored transaction id equals
	      // txId, the value setTxCountForLock writes as a string.
	      conn = m_ctx.getDBContext().getNewConnection();
	      int[] aiParams = null;

	      String[] asParams2 = {DEFAULT_RESOURCE_ID,DEFAULT_RESOURCE_ID,MASTER_DB_VALUE,
	      m_threadName, m_jvmId, txId+""};
	      try
	      {
	          Query.executeUpdate(m_ctx, QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM_TX, aiParams, asParams2, conn);
	      }
	      catch (SQLException se)
	      {
	  	    logger.logDBError(QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM_TX,QueryExec.getParamsAsStringArray(QueryXML.RELEASE_MASTER_LOCKS_FOR_THREAD_JVM_TX, aiParams, asParams2));
	          throw new AustinException("Update failed, the operation has been rolled back: " +
	          "Could not releaseLocksForThreadAndTxId", se);
	      }
	    }
	    finally
	    {
	        m_ctx.getDBContext().releaseNewConnection(conn);
	    }
	 
	
}

}
