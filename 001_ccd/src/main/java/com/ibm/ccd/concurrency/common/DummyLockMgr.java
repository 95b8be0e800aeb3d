/*
 * Implements ILockMgr as a lock manager that never grants or holds anything: each acquire call
 * reports failure (false, or 0 for the item worker variant), each query reports not locked, and
 * each release, init, cleanup or setter does nothing. No state is kept, so results are the same
 * whatever order the methods are called in and from whichever thread. One shared instance is built
 * when the class loads and handed out by getInstance, although the public default constructor
 * still allows more to be made.
 */
package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.content.interfaces.IItem;

public class DummyLockMgr implements ILockMgr {

	public static final String copyright =  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/concurrency/common/DummyLockMgr.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Built eagerly during class initialization, so getInstance needs no locking; it is never
	 * reassigned in this class.
	 */
	private static ILockMgr m_instance = new DummyLockMgr();
  public static final ILockMgr getInstance() {
  	return m_instance;
  }

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#acquireMasterLock(LockObjectEnum, int)
	 */
	public boolean acquireMasterLock(LockObjectEnum entityType, int entityId) {
		// No lookup is made, so any entityType, including null, and any entityId give the same
		// false.
		return false;
	}

	 /**
	  * The synchronize flag is ignored; the result matches the two-argument overload.
	  */
	 public boolean acquireMasterLock(LockObjectEnum entityType, int entityId,boolean synchronize)	{
		return false;
	 }

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#acquireMasterLockForItem(com.ibm.ccd.content.interfaces.IItem)
	 */
	public boolean acquireMasterLockForItem(IItem item) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#acquireMasterLockForItemWorker(com.ibm.ccd.content.interfaces.IItem)
	 */
	public int acquireMasterLockForItemWorker(IItem item) {
		// Returns 0 where the boolean variants return false, since this variant reports through an
		// int.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#acquireSlaveLock(com.ibm.ccd.common.enums.gen.LockObjectEnum, int)
	 */
	public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId) {
		return false;
	}

	public boolean acquireSlaveLock(LockObjectEnum entityType, int entityId,boolean synchronize)	{
		return false;
	 }

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#acquireLock(com.ibm.ccd.concurrency.common.LockInfo)
	 */
	public boolean acquireLock(LockInfo lockInfo) {
		// The lockInfo passed in is not touched, so its acquired flag keeps whatever value it had,
		// which is false for a fresh LockInfo.
		return false;
	}

   
	/**
	 * Ignores synchronize and, like the one-argument form, leaves lockInfo unchanged.
	 */
	public boolean acquireLock(LockInfo lockInfo,boolean synchronize) {
		return false;
  }

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#releaseMasterLockForThread(com.ibm.ccd.common.enums.gen.LockObjectEnum, int)
	 */
	public void releaseMasterLockForThread(LockObjectEnum entityType, int entityId) throws AustinException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#releaseLocksForThread()
	 */
	public void releaseLocksForThread() throws AustinException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#releaseItemMasterLocksForCurrentThread(int[])
	 */
	public void releaseItemMasterLocksForCurrentThread(int[] itemIds) throws AustinException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#releaseCategoryMasterLocksForCurrentThread(int[])
	 */
	public void releaseCategoryMasterLocksForCurrentThread(int[] categoryIds) throws AustinException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#releaseLocksForJVM(java.lang.String)
	 */
	public void releaseLocksForJVM(String jvmId) throws AustinException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#isMasterLocked(com.ibm.ccd.common.enums.gen.LockObjectEnum, int)
	 */
	public boolean isMasterLocked(LockObjectEnum entityType, int entityId) {
		// Always false, consistent with no acquire call ever succeeding.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#isSlaveLocked(com.ibm.ccd.common.enums.gen.LockObjectEnum, int)
	 */
	public boolean isSlaveLocked(LockObjectEnum entityType, int entityId) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#isLocked(com.ibm.ccd.concurrency.common.LockInfo)
	 */
	public boolean isLocked(LockInfo lockInfo) {
		// Does not inspect lockInfo, so a null argument also yields false.
		return false;
	}
/* (non-Javadoc)
	 * @see com.ibm.ccd.concurrency.interfaces.ILockMgr#initForEntity(com.ibm.ccd.common.enums.gen.LockObjectEnum, int, boolean)
	 */
	public void initForEntity(LockObjectEnum entityType, int entityId, boolean createLocked) throws AustinException {
	}

    /**
     * 
     * This is a no-op
     */
    public void cleanupForEntity(LockObjectEnum entityType, int entityId)
            throws AustinException {
    	
    }

	 /**
	  * txCount is discarded and info is left unmodified.
	  */
	 public void setTxCountForLock(int txCount,LockInfo info) {
		
   }
    /**
     * Nothing is tracked per transaction, so there is nothing to release.
     */
    public void releaseMasterLocksForThreadAndTxId(int txId) {
    	
    }
}
