/*
 * Runs a catalog rollback as an IExecutable job. execute reads catalog_id and version_id from the
 * argument map, checks the caller's rollback privilege on the catalog's object group, takes the
 * catalog master lock, and hands the work to a DeleteRollbackCatalog, all inside one database
 * transaction. The outcome is left as a message in returnValue, which getReturnValue reports once
 * execute finishes. getPercentCompleted and getProgress read progress from the
 * DeleteRollbackCatalog once execute has created it, and report 0 before that.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.HashMap;

/**
* Java proctor framework class to facilitate Austin catalog roll-backs
*/

public class Rollback implements IExecutable{

  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Status message reported by getReturnValue; execute replaces it with a privilege, in-use,
   * success or error message.
   */
  private String returnValue = "Processing..."; // default status message

  private AustinContext ctx         = null;
  private ICatalog      ctg         = null;
  /**
   * Set only when execute reaches the rollback step, so progress queries made before that see null
   * and report 0.
   */
  private DeleteRollbackCatalog delCtg = null;
  
  // statics
  private static Logger logger = Logger.getLogger(Rollback.rollbackClass == null ? (Rollback.rollbackClass = loadClass("com.ibm.ccd.content.common.Rollback")).getName() : Rollback.rollbackClass.getName());

  /**
   * Returns false only when the privilege check fails. Every other outcome, including lock failure
   * and any thrown error, returns true and leaves the result in returnValue.
   */
  public boolean execute(AustinContext ctx, HashMap args) throws AustinException {
    this.ctx = ctx;
    int catalog_id =
      Checks.checkCatalogId((String) args.get("catalog_id"));
    int version_id =
      Checks.checkVersionId((String) args.get("version_id"));
      
    try {
	  // Every write from here to the commit belongs to one transaction, so the privilege, lock and
	  // failure paths can undo it as a whole.
	  ctx.getDBContext().useTransaction();
      ctg = ctx.getCatalogMgr().getCatalogById(catalog_id);
      
      // Catalog__rollback object action id
      // representing the rollback action on a catalog object
      if (null != ctg) {
        int obgId = ctg.getObjectGroupId();
   	    int oac_id = ObjectActionInfo.Catalog__rollback;
   	    // The check uses the Catalog__rollback action against the catalog's object group, and it
   	    // runs only when the catalog was found.
   	    if (!ctx.getSecurityContext().hasAccess(oac_id, obgId)) {
         returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_DO_NOT_HAVE_PRIVILEGES_FOR_CATALOG_ROLLBACK, 
      		  new Object[]{ctg.getName()});
         logger.info(returnValue);
	     ctx.getDBContext().rollback();
	     return false;
        }
	  }
      
      // lock
      if(!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, ctg.getId())){
        // Lock failure rolls back the open transaction but still returns true, so the job ends
        // with a catalog-in-use message rather than a refusal.
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE,new Object[0]);
        ctx.getDBContext().rollback();
        return true;
      }
      
      String version = "";
      String name = "";
      if(ctg != null) {
        version = ctx.getCatalogMgr().getVersionDisplayName(ctg, version_id);
        name = ctg.getName();
      }
      
      delCtg = new DeleteRollbackCatalog(ctx, ctg);
      // rollback
      delCtg.rollbackToVersion(version_id);
      
      // The success message and the commit come only after rollbackToVersion returns without
      // throwing, and the notification is queued only after the commit.
      returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_ROLLBACK_SUCCESSFUL, new Object[]{ctg.getName(),version});
	  ctx.getDBContext().commit();
      
      // add a notification
      Enqueue.enQueueCatalogRollback(ctx, returnValue, name);
	}
	catch(Throwable e) {
	  // Any Throwable, including one from the rollback itself, undoes the whole transaction and
	  // replaces the status with a generic rollback error message.
	  logger.error("caught exception", e);	
	  ctx.getDBContext().rollback();
	  returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_ROLLBACK_ERROR, new Object[0]);
	} 
    return true;
  }
  
  /**
   * Kill return false.
   * @see com.ibm.ccd.common.util.IExecutable#_kill()
   */
  public boolean _kill() {
    return false;
  }
  
  /**
   * @see com.ibm.ccd.common.util.IExecutable#getReturnValue()
   */
  public String getReturnValue() {
    return returnValue;
  }
  
  /**
   * @see com.ibm.ccd.common.util.IExecutable#getRequiredParams()
   */
  public String[] getRequiredParams() {
    return new String[] { "Catalog Id", "Version Id" };
  }
  
  /**
   * @see com.ibm.ccd.common.util.IExecutable#getPercentCompleted()
   */
  public int getPercentCompleted() {
    return delCtg == null ? 0 : delCtg.getPercentCompleted();
  }
  
  /**
   * @see com.ibm.ccd.common.util.IExecutable#getProgress()
   */
  public int getProgress() {
    return getPercentCompleted();
  }
  /**
   * 
   * @return String Description of the operation
   */
  public String getDescription(AustinContext austinContext) {
    return austinContext.getMessage(ResourceList.CATALOG_INFO_ROLLS_BACK_A_CATALOG).toString();
  }
  /**
   * 
   * @return String[] of added params
   */
  public String[] getAddedParams() {
     return new String[0];
  }

/**
 * Class object cached on first use by the logger initializer through loadClass.
 */
static Class rollbackClass;
/**
 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
 */
static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
  
}
