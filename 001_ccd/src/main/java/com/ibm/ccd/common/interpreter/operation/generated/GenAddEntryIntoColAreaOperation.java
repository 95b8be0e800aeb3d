package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that adds an entry to a collaboration area and passes along the database
 * context taken from the script context.
 */
public class GenAddEntryIntoColAreaOperation extends COperation
{
  
  @SuppressWarnings("unused")
  private static Logger logger = Logger.getLogger(GenAddEntryIntoColAreaOperation.class.getName());
  
  protected IOperation m_iopColArea = null;
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopPath = null;
  protected IOperation m_iopWaitForStatus = null;
  /**
   * given a set of operations corresponding to the parameters of a method call, initialize 
   * member variables accordingly. In this case: parameters "ColArea" (of type ICollaborationArea), "entry" (of type IEntry), "path" (of type String), "waitForStatus" (of type Boolean, optional), 
   * 
   * @param operands  - operations, parameterizing the method's invocation
   */
  protected void _init(ArrayList operands) throws AustinException 
  {
    m_iopColArea = (IOperation) operands.get(0);
    m_iopEntry = (IOperation) operands.get(1);
    m_iopPath = (IOperation) operands.get(2);
    // waitForStatus is optional. When only three operands are given, the field stays null, and
    // null is what is passed on.
    if(operands.size() > 3)
    {
      m_iopWaitForStatus = (IOperation) operands.get(3);
    }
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
    ICollaborationArea ColArea = (m_iopColArea == null) ? null : (ICollaborationArea)m_iopColArea.invoke(hmContext);
    IEntry entry = (m_iopEntry == null) ? null : (IEntry)m_iopEntry.invoke(hmContext);
    String path = (m_iopPath == null) ? null : (String)m_iopPath.invoke(hmContext);
    // A null result is passed on as null rather than being treated as false.
    Boolean waitForStatus = (m_iopWaitForStatus == null) ? null : (Boolean)m_iopWaitForStatus.invoke(hmContext);
    return execute(hmContext, ColArea, entry, path, waitForStatus);
  }
  
  /**
   * method from which _invoke(..) calls through.
   * 
   * @param hmContext  - all runtime objects available to the script.
   * @param ColArea  - the collaboration area to add the entry to.
   * @param entry  - the entry to add.
   * @param path  - the path passed on to the collaboration area operation.
   * @param waitForStatus  - the wait flag passed on to the collaboration area operation.
   * @see #_invoke
   */
  public static Object execute(HashMap hmContext, ICollaborationArea ColArea, IEntry entry, String path, Boolean waitForStatus) throws AustinException
  {
    // The context is looked up under ScriptContextEnum.CTX_ENUM.db. If it is missing, ctx is null
    // and is still passed on.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db); 
    return ScriptOperationsCol_area.addEntryIntoColArea(hmContext,  ColArea,  entry,  path,  waitForStatus,  ctx) ; 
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
    String ColArea = (m_iopColArea == null) ? "null" : m_iopColArea.getJava();
    String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
    String path = (m_iopPath == null) ? "null" : m_iopPath.getJava();
    String waitForStatus = (m_iopWaitForStatus == null) ? "null" : m_iopWaitForStatus.getJava();
    
    StringBuffer sb = new StringBuffer();
    sb.append("GenAddEntryIntoColAreaOperation.execute(hmContext , (ICollaborationArea) ").append(ColArea);
    sb.append(", (IEntry) ").append(entry);
    sb.append(", (String) ").append(path);
    // The generated call always has four arguments. A missing optional operand is emitted as the
    // literal null.
    sb.append(", (Boolean) ").append(waitForStatus);
    sb.append(")");
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
    hs.add("com.ibm.ccd.element.interfaces.IEntry");
    // IEntrySet is imported although no cast here uses it.
    hs.add("com.ibm.ccd.element.interfaces.IEntrySet");
    return hs;
  }
}
