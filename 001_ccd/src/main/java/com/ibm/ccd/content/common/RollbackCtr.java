/*
 * Runs a category tree rollback as an IExecutable job. execute reads ctr_id and version_id from
 * the argument map and loads the tree, then takes the tree's master lock. It then takes a master
 * lock on each catalog whose current category-tree attribute names this tree, and only after that
 * calls rollbackToVersion on the tree. All of this runs in one database transaction: it is
 * committed on success, rolled back on any Throwable, and cleaned up in every case. The result is
 * left as a message for getReturnValue, and progress is read from the tree once it has been
 * loaded.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.HashMap;

/**
* Java proctor framework class to facilitate Austin category tree roll-backs
*/
public class RollbackCtr implements IExecutable{

  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Set at the start of execute to the processing message, so it stays null until execute is
   * called.
   */
  private String returnValue;
  
  private AustinContext ctx = null;
  
  private ICategoryTree ctr = null;
  
  // statics
  private static Logger logger = Logger.getLogger(RollbackCtr.rollbackCtrClass == null ? (RollbackCtr.rollbackCtrClass = loadClass("com.ibm.ccd.content.common.RollbackCtr")).getName() : RollbackCtr.rollbackCtrClass.getName());

  
  public boolean execute(AustinContext ctx, HashMap args) throws AustinException {
    this.ctx = ctx;
    
    // default return status
    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
    
    // The tree id goes through the same check that is used for catalog ids.
    int ctr_id = Checks.checkCatalogId((String) args.get("ctr_id"));
    
    int version_id = Checks.checkVersionId((String) args.get("version_id"));
    
    try {
	  ctx.getDBContext().useTransaction();
	
      ctr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
      
      // lock this ctr
      if(!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctr.getId())){
        // Failing to lock the tree returns true with an in-use message naming the tree; the
        // finally block still cleans up the database context.
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_IN_USE,new Object[]{ctr.getName()});
        return true;
      }

      // lock all the catalogs of this tree
      GenCtgCaaCatalogAttributes[] caas = GenCtgCaaCatalogAttributesTable.getByNameValueVersion(ctx, ctx.getCompanyId(), 
              CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, ctr.getId()+"",Const.MAX_VERSION,
              Const.MAX_VERSION);
      
      // The catalogs are found through their category-tree attribute at the current version. Each
      // must be locked before the rollback starts, and the first one that cannot be locked ends
      // the job with a catalog-in-use message.
      for (int i = 0; i < caas.length; i++) {
        ICatalog ctg = ctx.getCatalogMgr().getCatalogById(caas[i].getCatalogId());
        if(!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM,ctg.getId() )){
          returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE,null);
          return true;
        }
      }
      
     
      // rollback
      ctr.rollbackToVersion(version_id);

      // The success message and the commit come only after rollbackToVersion returns without
      // throwing.
      returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_CATEGORY_TREE_ROLLBACK_SUCCESSFUL, new Object[]{ctr.getName()});
	  ctx.getDBContext().commit();
	}
	catch(Throwable e) {
	  logger.error("caught exception", e);
	  
	  // Any Throwable undoes the whole transaction and replaces the status with a generic category
	  // tree rollback error message.
	  ctx.getDBContext().rollback();
	  returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_ROLLBACK_ERROR, new Object[0]);
	} finally {
	  // Runs on every path out of the try, including the early returns taken when a lock cannot be
	  // acquired.
	  ctx.getDBContext().cleanUp();
	}
    return true;
  }
  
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
    return new String[] { "Category Tree Id", "Version Id"};
  }
  
  /**
   * @see com.ibm.ccd.common.util.IExecutable#getPercentCompleted()
   */
  public int getPercentCompleted() {
    // Reads progress from the loaded tree, and reports 0 before execute has loaded it.
    return ctr == null ? 0 : ctr.getPercentCompleted();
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
    return austinContext.getMessage(ResourceList.HIERARCHY_INFO_ROLLBACK_HIERARCHY).toString();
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
static Class rollbackCtrClass;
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
