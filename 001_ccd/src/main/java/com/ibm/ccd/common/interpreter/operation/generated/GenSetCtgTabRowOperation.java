/*
 * Applies a map of row data to a catalog tab by wrapping ScriptOperationsCtgview.setCtgTabRow as
 * an interpreter operation. _init keeps the tab and rows expressions, and _invoke evaluates them
 * and calls the static execute. execute adds only the context object from the shared map. getJava
 * writes the same call as source, using the short type names CtgTab and HashMap, so getImports
 * adds wildcard package imports for those names to resolve.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetCtgTabRowOperation extends COperation
{

  /**
   * Cached Class object for this type, used only to name the logger.
   */
  static Class class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgTabRowOperation;

  private static Logger logger = Logger
    .getLogger((class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgTabRowOperation == null
                                                                                                          ? (class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgTabRowOperation = class$("com.ibm.ccd.common.interpreter.operation.generated.GenSetCtgTabRowOperation"))
                                                                                                          : class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgTabRowOperation).getName());

  protected IOperation m_iopTab  = null;

  protected IOperation m_iopRows = null;

  protected void _init(ArrayList operands) throws AustinException
  {
    // Slot 0 is the tab expression and slot 1 the rows expression; both must be present in the
    // list, though either may be null.
    m_iopTab = (IOperation) operands.get(0);
    m_iopRows = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    CtgTab tab = m_iopTab != null ? (CtgTab) m_iopTab.invoke(hmContext) : null;
    // The rows value must be a HashMap, or the cast throws ClassCastException.
    HashMap rows = m_iopRows != null ? (HashMap) m_iopRows.invoke(hmContext) : null;
    return this.execute(hmContext, tab, rows);
  }

  public static Object execute(HashMap hmContext, CtgTab tab, HashMap rows) throws AustinException
  {
    // Only the context object is read from the map. It is null if the key is absent.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

    return ScriptOperationsCtgview.setCtgTabRow(hmContext, tab, rows, ctx);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {

    String tab = (m_iopTab == null) ? "null" : m_iopTab.getJava();

    String rows = (m_iopRows == null) ? "null" : m_iopRows.getJava();

    StringBuffer sb = new StringBuffer();
    // The casts use unqualified names, unlike the item operations, so the emitted source depends
    // on the wildcard imports below.
    sb.append("GenSetCtgTabRowOperation.execute(hmContext " + 
      ", (CtgTab) " + tab + 
      ", (HashMap) " + rows + 
      ")"
    );
    return (sb.toString());
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    // Each wildcard package goes into the superclass's import set, and that set is returned.
    hs.add("com.ibm.ccd.common.util.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.element.common.*");


    return (hs);
  }

  // Resolves a class by name for the cached class field used by the logger.
  static Class class$(String className)
  {
    try
    {
      // The lookup uses the class's own fully qualified name, passed in by the logger initializer.
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
