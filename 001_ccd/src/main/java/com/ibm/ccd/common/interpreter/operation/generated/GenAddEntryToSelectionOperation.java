package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that adds an entry to a selection, using the database context taken from the
 * script context.
 */
public class GenAddEntryToSelectionOperation extends COperation
{
  
  @SuppressWarnings("unused")
  private static Logger logger = Logger.getLogger(GenAddEntryToSelectionOperation.class.getName());
  
  protected IOperation m_iopSelection = null;
  protected IOperation m_iopEntry = null;
  /**
   * given a set of operations corresponding to the parameters of a method call, initialize 
   * member variables accordingly. In this case: parameters "Selection" (of type com.ibm.ccd.content.interfaces.ISelection), "entry" (of type com.ibm.ccd.element.interfaces.IEntry), 
   * 
   * @param operands  - operations, parameterizing the method's invocation
   */
  protected void _init(ArrayList operands) throws AustinException 
  {
    // Both operands are required. They are read by position: the selection first, then the entry.
    m_iopSelection = (IOperation) operands.get(0);
    m_iopEntry = (IOperation) operands.get(1);
  }

  /**
   * retrieves from hmContext results per parameter, as evaluated by the operations (one for each param).
   *   have the HashMap context each time the service is invoked, as the results of 
   *   Operation.invoke(hmContext) might change between invocations
   *   
   *   @param hmContext (all runtime objects available to script, keyed off their scriptname.)
   *   @return result of execute(..)
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Each call evaluates the selection operation before the entry operation.
    ISelection Selection = (m_iopSelection == null) ? null : (ISelection)m_iopSelection.invoke(hmContext);
    IEntry entry = (m_iopEntry == null) ? null : (IEntry)m_iopEntry.invoke(hmContext);
    return execute(hmContext, Selection, entry);
  }
  
  /**
   * method from which _invoke(..) calls through.
   * 
   * @param hmContext  - all runtime objects available to the script.
   * @param Selection  - the selection to add the entry to.
   * @param entry  - the entry to add.
   * @see #_invoke
   */
  public static Object execute(HashMap hmContext, ISelection Selection, IEntry entry) throws AustinException
  {
    // The context comes from the db key of the script context. If that key is absent, null is
    // passed on.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db); 
    return ScriptOperationsCatalog.addEntryToSelection(hmContext,  Selection,  entry,  ctx) ; 
  }

  /**
   * @return the return type of this operation (always null here)
   */
  public String getReturnType()
  {
    return null;
  }
  
  /**
   * @return a String of this operation in Java (implemented in Java)
   */
  public String getJava()
  {
    String Selection = (m_iopSelection == null) ? "null" : m_iopSelection.getJava();
    String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
    
    StringBuffer sb = new StringBuffer();
    // Fully qualified casts make the generated code compile without depending on the wildcard
    // imports below.
    sb.append("GenAddEntryToSelectionOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) ").append(Selection);
    sb.append(", (com.ibm.ccd.element.interfaces.IEntry) ").append(entry);
    sb.append(")");
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // These imports are added for the generated code even though the casts above are fully
    // qualified.
    hs.add("com.ibm.ccd.common.gendb.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    return hs;
  }
}
