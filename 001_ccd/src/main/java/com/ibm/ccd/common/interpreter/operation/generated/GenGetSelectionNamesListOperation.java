/*
 * Lists selection names for a catalog operand by calling
 * ScriptOperationsCatalog.getSelectionNamesList. _invoke evaluates the operand against the context
 * map, and the static execute then pulls the database context out of that same map before
 * delegating. Because execute does that lookup itself, the source emitted by getJava only has to
 * pass hmContext and the catalog.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSelectionNamesListOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopCatalog = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // Only the first init parameter is read; an empty list throws IndexOutOfBoundsException.
    this.m_iopCatalog = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    ICatalog oCatalog = null;

    if (this.m_iopCatalog != null) {
      // A non-ICatalog result throws ClassCastException; without an operand the catalog is null.
      oCatalog = (ICatalog)this.m_iopCatalog.invoke(hmContext);
    }

    return execute(hmContext, oCatalog);
  }

  public static Object execute(HashMap hmContext, ICatalog oCatalog)
    throws AustinException
  {
    // The context is looked up under ScriptContextEnum.CTX_ENUM.db. If that key is missing, null
    // is passed on; a value of another type throws ClassCastException.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCatalog.getSelectionNamesList(hmContext, oCatalog, ctx);
  }

  public String getReturnType() {
    // No result type is declared for this operation.
    return null;
  }

  public String getJava() {
    String sCatalog = null;

    if (this.m_iopCatalog == null) {
      sCatalog = "null";
    }
    else {
      sCatalog = this.m_iopCatalog.getJava();
    }

    StringBuffer sbOperation = new StringBuffer();

    // For operand text c the output is GenGetSelectionNamesListOperation.execute(hmContext ,
    // (com.ibm.ccd.content.interfaces.ICatalog) c).
    sbOperation.append("GenGetSelectionNamesListOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) ");
    sbOperation.append(sCatalog);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    // Adds the QueryExec class to the imports collected for the emitted source.
    hsImports.add("com.ibm.ccd.common.db.QueryExec");
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSelectionNamesListOperation.class.getName());
  }
}
