package com.ibm.ccd.concurrency.interfaces;

import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.concurrency.common.LockInfo;

/**
 *  The <code>ILockMgr</code> interface defines methods that a lock manager must
 *   make available for managing locks in the concurrency infrastructure.
 */
public interface ILockMgr
{

    /**
     *   Constants
     */
    static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Result codes for an item lock attempt: 0 means no lock was obtained, and the two non-zero
     * values tell a new item apart from an existing one. Callers compare against these constants,
     * so keep the values distinct and stable.
     */
    static final int DID_NOT_GET_ITEM_LOCK              = 0;
    /**
     * Non-zero, so a caller that only checks for "got the lock" can test against
     * DID_NOT_GET_ITEM_LOCK alone.
     */
    static final int GOT_ITEM_LOCK_FOR_NEW_ITEM         = 1;
    /**
     * Lets the caller see that the locked item already existed, as opposed to one that is being
     * created.
     */
    static final int GOT_ITEM_LOCK_FOR_EXISTING_ITEM    = 2;

    /**
     * Acquires a 'master lock' of the specified type for the current thread.
     *
     * @param lockType   The type of lock.
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     *
     * @return boolean - Whether or not the lock was acquired.
     */
    boolean acquireMasterLock(LockObjectEnum lockType, int lockableId);

    /**
     * Acquires a 'master lock' of the specified type for the current thread, 
     * specifying whether it should wait on an existing lock.
     *
     * @param lockType   The type of lock.
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     * @param wait   Whether to wait on an existing lock if it encounters one.
     *            
     * @return boolean - Whether or not the lock was acquired.
     *
     * @throws AustinException
     *             If implementors deem necessary.
     */
    boolean acquireMasterLock(LockObjectEnum lockType, int lockableId,
        boolean wait) throws AustinException;

    /**
     * Acquires a 'slave lock' of the specified type for the current thread.
     *
     * @param lockType   The type of lock (currently, only item and category 
     *                   slave locks are supported).
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     *
     * @return boolean - Whether or not the lock was acquired.
     */
    boolean acquireSlaveLock(LockObjectEnum lockType, int lockableId);

    /**
     * Acquires a 'slave lock' of the specified type for the current thread,
     * specifying whether it should wait on an existing lock.
     *
     * @param lockType   The type of lock (currently, only item and category 
     *                   slave locks are supported).
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     * @param wait   Whether to wait on an existing lock if it encounters one.
     *
     * @return boolean - Whether or not the lock was acquired.
     *
     * @throws AustinException
     *             If implementors deem necessary.
     */
    boolean acquireSlaveLock(LockObjectEnum lockType, int lockableId,
        boolean wait) throws AustinException;

    /**
     * Acquires the lock specified.
     *
     * @param lockInfoImpl
     *            The LockInfo containing the specific type of lock info that
     *            satisfies the interface.
     *
     * @return boolean - Whether or not the lock was acquired.
     */
    boolean acquireLock(LockInfo lockInfoImpl);

    /**
     * Determines whether or not the caller of this method has a lock -- --
     * either 'master' or 'slave' -- for the lock info specified, and, if not,
     * acquires whichever lock is appropriate (check the behavior of the
     * implementation).
     *
     * The behavior of a 'master lock' vs. a 'slave lock' is as follows:
     * <ul>
     *   <li>A 'master lock' can be granted:</li>
     *       <ul>
     *           <li>For any 'master locked' entity if the thread that owns 
     *               the lock is the caller (doesn't matter if caller also 
     *               has slave locks on that entity or not)</li>
     *       <li>For any 'master locked' entity if the thread that owns 
     *           the lock is a 'slave' of the calling thread  
     *           ('child' transaction of the 'parent' transaction)</li>
     *       </ul>
     *   </li>
     *   <li>A 'slave lock' can be granted:</li>
     *       <ul>
     *       <li>For any 'master locked' entity if the thread that owns 
     *           the lock is the caller (doesn't matter if caller also 
     *           has slave locks on that entity or not)</li>
     *       <li>For any 'master locked' entity if the thread that owns 
     *           the lock is a 'slave' of the calling thread  
     *           ('child' transaction of the 'parent' transaction)</li>
     *       </ul>
     *   </li>
     *   <li>A 'master lock' cannot be granted:</li>
     *       <ul>
     *           <li>For a 'master locked' entity if the calling thread 
     *               has master or slave locks on that entity (and 
     *               it is not the owner of the existing 'master lock' it is 
     *               attempting to acquire)</li>
     *   </ul>
     *   <li>A 'slave lock' cannot be granted:</li>
     *       <ul>    
     *           <li>On a 'master locked' entity by the owner of the 
     *               master lock in question). (NOTE: 
     *               this is a consequence of the fact that master locks
     *               (and the transactions they encapsulate) are compound
     *               transactions (they imply/encompass/require a paired 
     *               consistency check before the transaction can be
     *               considered final); slave transactions are singular
     *               and can be separated from their 'parent' transaction,
     *               and,as such, do not imply a consistency check, nor 
     *               the subsequent change of state, signaled by the
     *               'master lock', that follows it)</li>
     *       </ul>
     *   </li>
     * </ul>
     *       
     *
     * @param lockInfoImpl
     *            The LockInfo containing the specific type of lock info that
     *            satisfies the interface.
     *
     * @param wait
     *            Whether to wait on the lock if acquiring it.
     *
     * @return boolean - Whether or not the lock was acquired.
     *   
     * @throws AustinException
     *             If implementors deem necessary.
     */
    boolean acquireLock(LockInfo lockInfoImpl, boolean wait)
        throws AustinException;

    /**
     * Releases the specified lock.
     *
     * @param lockObject   The type of lock.
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     *
     * @throws AustinException
     *             If implementors deem necessary.
     */
    void releaseMasterLockForThread(LockObjectEnum lockObject, int lockableId)
        throws AustinException;

    /**
     * Releases the 'master' locks on the items specified, for the current 
     * thread.
     *
     * @param itemIds    The item id's for which to release the 'master' locks.
     */
    void releaseItemMasterLocksForCurrentThread(int[] itemIds);

    /**
     * Releases the 'master' locks on the categories specified, for the current 
     * thread.
     *
     * @param categoryIds    The category id's for which to release the 
     *                      'master' locks.
     */
    void releaseCategoryMasterLocksForCurrentThread(int[] categoryIds);

    /**
     *   Releases all locks for the current thread. NOTE: applies only to locks
     *   created within the current JVM.
     *
     * @throws AustinException
     *             If implementors deem necessary.
     */
    void releaseLocksForThread() throws AustinException;

    /**
     * Releases all locks for the specified JVM.
     *
     * @param jvmId  The id of the JVM whose locks are released.
     *
     * @throws AustinException
     *             If implementors deem necessary.
     */
    void releaseLocksForJVM(String jvmId) throws AustinException;

    /**
     * Indicates whether the entity for the lock in question is currently
     * 'master' locked.
     *
     * @param lockType   The type of lock.
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     *
     * @return boolean - Whether the entity is 'master' locked for either a 
     *                   thread in this JVM or in another JVM.
     */
    boolean isMasterLocked(LockObjectEnum lockType, int lockableId);

    /**
     * Indicates whether the entity for the lock in question is currently
     * locked.
     *
     * @param lockType   The type of lock.
     * @param lockableId  The 'id' of the entity being locked -- this is the 
     *                   generated lockable 'id' field -- NOT the 'item id', 
     *                   'user id', etc.
     * 
     * @return boolean - Whether the entity is locked for either a thread in 
     *                   this JVM or in another JVM.
     */
    boolean isSlaveLocked(LockObjectEnum lockType, int lockableId);

    /**
     * Indicates whether the entity for the lock in question is currently
     * locked.
     *
     *
     * @param lockInfoImpl
     *            The LockInfo containing the specific type of lock info that
     *            satisfies the interface.
     *
     * @return boolean - Whether the entity is locked (by either a master or 
     *                   slave lock).
     */
    boolean isLocked(LockInfo lockInfoImpl);

    /**
     * Initializes the state necessary for the lockable.
     *
     * @param lockType  The type of lock.
     * @param lockableId      The id of the entity to init for.
     * @param fastIO  Whether the caller is a db connection that is attempting
     *                 to create a new entity
     */
    void initForEntity(LockObjectEnum lockType, int lockableId, boolean fastIO)
        throws AustinException;

    /**
     * Removes the entries for a given id.
     *
     * @param lockType     The type of lock.
     * @param lockableId   The id of the entity to clean up for.
     */
    void cleanupForEntity(LockObjectEnum lockType, int lockableId)
        throws AustinException;

    /**
     * Sets the number of updates to be done in a given transaction for the
     * specified lock. This is used for a combined locking 
     * scheme implemented by LockObjects which are locked for the purpose 
     * of consistency checks over master-to-slave (or slave-to-master) chains.  
     * The number of updates within a transaction helps efficiently determine 
     * the completion and success of a transaction.
     *
     * @param txCount The number of updates to be done within the transaction.
     * @param lockInfoImpl The lock the count applies to.
     */
    void setTxCountForLock(int txCount, LockInfo lockInfoImpl);
    
    /**
     * Removes the entries for a thread_id and transaction_id
     *
     * @param nTransactionId  The id of the transaction
     */
    void releaseMasterLocksForThreadAndTxId(int nTransactionId);
    


}
