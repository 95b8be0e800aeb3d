package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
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

public class CatalogDelete
    implements IExecutable
{

  public static final String copyright =
      "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  ///////////////////////////////////////////////////////////////////////////
  // Member Variables
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Message returned after execution, null prior to execution.
   */
  private String returnValue;

  private ICatalog ctg = null;
  private DeleteRollbackCatalog delCtg = null;

  public static final String ARG_CATALOG_ID = "catalog_id";

  ///////////////////////////////////////////////////////////////////////////
  // Static Variables
  ///////////////////////////////////////////////////////////////////////////
  // The logger instance.

  private static Logger logger = Logger.getLogger(CatalogDelete.class.getName());

  ///////////////////////////////////////////////////////////////////////////
  // Member Functions
  ///////////////////////////////////////////////////////////////////////////

  // Public Mutator
  /**
   * @see com.ibm.ccd.common.util.IExecutable#execute(
   *   com.ibm.ccd.common.context.AustinContext, java.util.HashMap)
   */
  public boolean execute(AustinContext ctx, HashMap args)
      throws AustinException
  {
    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING);
    // This runs before the try block, so an invalid id throws straight to the caller without the
    // cleanUp in finally.
    int catalog_id = Checks.checkCatalogId((String) args.get(ARG_CATALOG_ID));
    String txToken = null;
    try
    {
      ctg = ctx.getCatalogMgr().getCatalogById(catalog_id);
      if (null != ctg)
      {
        int obgId = ctg.getObjectGroupId();
        int oac_id = ObjectActionInfo.Catalog__delete;

        // Access is refused only when the user lacks the delete privilege and the catalog is not a
        // collaboration area; collaboration areas skip this check.
        if (!ctx.getSecurityContext().hasAccess(oac_id, obgId)
            && !ctg.isCollaborationArea())
        {
          returnValue =
              ctx.getMessage(ResourceList.
              CATALOG_INFO_NO_PRIVILEGE_TO_RUN_CATALOG_DELETE);
          logger.info(returnValue);
          return false;
        }
      }

      // acquire lock by current admin
      if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM,
          ctg.getId()))
      {
        returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[0]);
        return false;
      }
      // creating delete rollback catalog
      delCtg = new DeleteRollbackCatalog(ctx, ctg);
      // A new transaction is opened only if none is running; txToken stays null otherwise, and
      // commit or rollback then use a null token.
      if (!ctx.getDBContext().inTransaction())
      {
        txToken = ctx.getDBContext().useTransaction("CatalogDelete.execute");
      }
      delCtg.deleteCatalog();
      if (ctg.getCatalogTypeEnum() != CatalogTypeEnum.LOOKUP_TABLE_ENUM)
      {
        returnValue =
            ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE_SUCCESSFUL,
            new Object[]
            {ctg.getName()});
      }
      else
      {
        returnValue =
            ctx.getMessage(ResourceList.CATALOG_INFO_LOOKUPTABLE_DELETE_SUCCESSFUL,
            new Object[]
            {ctg.getName()});
      }
      // Commits before the deleted event is enqueued, so listeners only hear of a delete that was
      // committed.
      ctx.getDBContext().commit(txToken);
      Enqueue.enQueueCatalogDeleted(ctx, returnValue, ctg.getName());
    }
    catch (AustinException ae)
    {
      ctx.getDBContext().rollback(txToken);
      logger.error("caught exception", ae);
      // ctg is not null on this path, since a null ctg fails at the lock call with a
      // NullPointerException, which the Throwable handler catches instead.
      if (ctg.getCatalogTypeEnum() == CatalogTypeEnum.LOOKUP_TABLE_ENUM)
      {
        returnValue = ctx.getMessage(ResourceList.
            CATALOG_ERROR_LOOKUP_TABLE_DELETE_ERROR);
      }
      else
      {
        returnValue =
            ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR);
      }
      // Errors still return true; callers must read getReturnValue() to tell success from failure.
      // Only the privilege and lock checks return false.
      return true;
    }
    catch (Throwable e)
    {
      ctx.getDBContext().rollback(txToken);
      logger.error("caught unexpected exception", e);
      returnValue =
          ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR);
      return true;
    }
    finally
    {
      ctx.getDBContext().cleanUp();
    }
    return true;
  }

  /**
   * Implementation of the _kill interface method.
   * Not possible to guarantee a kill for this method.
   * @return false
   */
  public boolean _kill()
  {
    return false;
  }

  /**
   * Returns the value that should be printed out as the result of this command.
   * @see com.ibm.ccd.common.util.IExecutable#getReturnValue()
   */
  public String getReturnValue()
  {
    return returnValue;
  }

  /**
   * Returns the list of parameters needed for this object to execute.
   * @return the required parameters for this object to run
   * @see com.ibm.ccd.common.util.IExecutable#getRequiredParams()
   */
  public String [] getRequiredParams()
  {
    return new String [] {"Catalog Id"};
  }


  /**
   * The progress in the range [0, 100].
   *
   * @return the percent of this operation done
   */
  public int getPercentCompleted()
  {
    // Reports 0 until the delete has started, that is until the privilege and lock checks have
    // passed.
    return (delCtg == null) ? 0 : delCtg.getPercentCompleted();
  }

  public int getProgress()
  {
    return getPercentCompleted();
  }

  /**
   * Returns a description of this plug-in.
   * @param ctx the context
   * @return a description of this plug-in
   */
  public String getDescription(AustinContext ctx)
  {
    return ctx.getMessage(ResourceList.CATALOG_INFO_DELETES_A_CATALOG);
  }

  /**
   * The parameters that this command sets in the command string so that it
   * can be retrieved later.
   *
   * @return an empty array
   */
  public String [] getAddedParams()
  {
    return new String [] {};
  }


}
