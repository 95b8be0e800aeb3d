package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.event.common.GenericAlertHandler;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.SystemDB;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.HashMap;

/**
 * Static entry points for script operations, each taking the context map first; these methods do
 * not read that map.
 */
public class ScriptOperationsAdmin
{
  public static final String copyright =
  "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  private static Logger logger = Logger.getLogger(ScriptOperationsAdmin.class.getName());

  /**
   * Constructor for creating new SystemDB objects
   *
   */
  public static Object newSystemDB(HashMap hmContext, AustinContext ctx)
  {
    // hmContext is ignored; the new SystemDB depends only on ctx.
    return new SystemDB(ctx);
  }
  
  /**
   * Metadata operation for reporting missing indexes on the given SystemDB
   *
   * @param hmContext  - parameters map of context variables
   * @param systemDBObj - system DB object returned by constructor for SystemDB object
   * @return string of missing indexes
   */
  public static Object reportMissingIndexes(HashMap hmContext, SystemDB systemDBObj)
  {
      // Passing a null SystemDB throws NullPointerException here, and the same holds for the
      // report methods below.
      return systemDBObj.reportMissingIndexes();
  }

  /**
   * Metadata operation for reporting extra indexes on the given SystemDB
   *
   * @param hmContext  - parameters map of context variables
   * @param systemDBObj - system DB object returned by constructor for SystemDB object
   * @return string of extra indexes
   */
  public static Object reportExtraIndexes(HashMap hmContext, SystemDB systemDBObj)
  {
      return systemDBObj.reportExtraIndexes();
  }

  /**
   * Metadata operation for reporting changed indexes on the given SystemDB
   *
   * @param hmContext  - parameters map of context variables
   * @param systemDBObj - system DB object returned by constructor for SystemDB object
   * @return string of changed indexes
   */
  public static Object reportChangedIndexes(HashMap hmContext, SystemDB systemDBObj)
  {
      return systemDBObj.reportChangedIndexes();
  }

  /**
   * Metadata operation for reporting index statistics on the given SystemDB
   *
   * @param hmContext  - parameters map of context variables
   * @param systemDBObj - system DB object returned by constructor for SystemDB object
   * @return string of index statistics
   */
  public static Object reportIndexStatistics(HashMap hmContext, SystemDB systemDBObj)
  {
      return systemDBObj.reportIndexStatistics();
  }

  /**
   * Metadata operation for reporting on all table indexes on the given SystemDB
   *
   * @param hmContext  - parameters map of context variables
   * @param systemDBObj - system DB object returned by constructor for SystemDB object
   * @return string all table indexes
   */
  public static Object reportAllTableIndexes(HashMap hmContext, SystemDB systemDBObj)
  {
      return systemDBObj.reportAllTableIndexes();
  }

  /**
   * Metadata operation for raising an actionable alert.
   *
   * @param hmContext  - parameters map of context variables
   * @param type       - alert type
   * @param action     - alert action
   * @param comment    - alert comment
   * @param msg        - message the alert refers to
   * @param state      - alert state
   * @return Integer    result of the alert handler
   */
  public static Object logActionableMessage(HashMap hmContext, String type, String action, String comment,
      IMessage msg, String state, AustinContext ctx)
  {
    // write alert
    int i;
    // The int result is boxed below because script operations return Object.
    i = GenericAlertHandler.logActionable(ctx, 
        type,
        action,
        comment, 
        msg,
        state);
    return new Integer(i);
  }
  
  /**
   * Metadata operation for manually triggering the flush of the script cache
   *
   * @param hmContext  - parameters map of context variables
   * @return null
   */
  public static Object flushScriptCache(HashMap hmContext, AustinContext ctx)
  {
    // flush the cache
    ScriptCache.getInstance().checkVersionOnDatabaseAndClearCacheIfNecessary(ctx, true);
    // Always returns null; whether the cache is actually cleared depends on the database version
    // check, called with true as its second argument.
    return null;
  }
}
