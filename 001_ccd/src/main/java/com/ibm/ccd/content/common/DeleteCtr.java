/*
 * Runs as a job that deletes one category tree, named by the "ctr_id" argument, while holding a
 * master lock and inside a database transaction. execute loads the tree, takes the lock, asks the
 * tree to delete itself through toDB with operation 1, and turns the outcome into a localized
 * message that getReturnValue returns. execute returns true on every path, so callers learn the
 * result only from returnValue. The progress methods delegate to the loaded tree and report 0
 * until execute has loaded it.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.util.HashMap;

public class DeleteCtr implements IExecutable
{
    public final static String copyright =
            "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String          returnValue;
    private AustinContext   ctx             = null;
    private ICategoryTree   ctr             = null;
    private static Logger   logger          = Logger.getLogger ( DeleteCtr.class.getName() );


    public boolean execute ( AustinContext ctx, HashMap args ) throws AustinException
    {
        this.ctx = ctx;
        // Set before any work so that getReturnValue has a message while the job is still running.
        this.returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
        int ctr_id = Checks.checkCatalogId((String)args.get("ctr_id"));
        try
        {
            this.ctr = ctx.getCatalogMgr().getCategoryTreeById ( ctr_id );
            // get the master lock
           if ( !ctx.getLockMgr().acquireMasterLock( LockObjectEnum.CATEGORY_TREE_ENUM, this.ctr.getId()))
            {
                returnValue = ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_TREE_IN_USE, new Object[]{ctr.getName()}); //$NON-NLS-1$
                return true;
            }

            // The transaction starts only after the lock is held, so a refused lock leaves nothing
            // to roll back on this path.
            ctx.getDBContext().useTransaction();
            EntryValidationErrors validationErrors = new EntryValidationErrors();

            // operation 1 deletes the category tree
            ctr.toDB ( 1 , validationErrors, SaveEventTypeEnum.OTHER_ENUM );
            
            // An empty error list means the delete went through, and the success message names the
            // tree.
            if (0 == validationErrors.size() )
            {
               returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_CATEGORY_TREE_DELETE_SUCCESSFUL, new Object[]{ctr.getName()} );                
            }                
            else
            {
                // On validation errors the work is rolled back, and the formatted error list is
                // both logged and returned as the result message.
                ctx.getDBContext().rollback();            
                String errorMessage = ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE_ERRORS, new Object[]{EntryValidationErrors.formatErrors(validationErrors)}).toString();
                logger.error( errorMessage);
                returnValue = errorMessage;
            }            
            
            ctx.getDBContext().commit();            
        }
        catch (Throwable e)
        {
            ctx.getDBContext().rollback();            
            logger.error("caught exception", e);
            returnValue = ctx.getMessage( ResourceList.CATALOG_ERROR_CATALOG_DELETE_ERROR, new Object[0] );
            return true;
        }
        finally
        {
            // Runs on every exit from the try block, including the early return for a lock that is
            // in use.
            ctx.getDBContext().cleanUp();
        }
        return true;    
    
    }
    
    public boolean _kill()
    {
        return false;
    }

    public String getReturnValue()
    {
        return returnValue;
    }

    /**
     * The single label here is only descriptive; execute reads the id from the "ctr_id" key of
     * args.
     */
    public String[] getRequiredParams()
    {
        return (new String[] {"Category Tree Id"});
    }

    /**
     * Gives 0 until execute has loaded the tree and then reports the tree's own progress.
     */
    public int getPercentCompleted()
    {
        return (ctr == null) ? 0 : ctr.getPercentCompleted();
    }

    public int getProgress()
    {
        return (getPercentCompleted());
    }    
    public String getDescription(AustinContext ctx)
    {
        return ctx.getMessage( ResourceList.HIERARCHY_INFO_DELETES_HIERARCHY ).toString();
    }

    public String[] getAddedParams()
    {
        return new String[0];
    }
}
