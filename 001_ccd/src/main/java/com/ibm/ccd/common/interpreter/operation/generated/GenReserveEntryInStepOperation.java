/*
 * Wraps a collaboration-area reservation as a script operation. _init stores up to four child
 * operations, taken by position from the argument list. _invoke evaluates each child against the
 * shared context map. The static execute then passes the results, together with the AustinContext
 * stored under ScriptContextEnum.CTX_ENUM.db, to ScriptOperationsCol_area.reserveEntryInStep.
 * getJava builds a source-text call to that same execute method from the children's own Java text,
 * and getImports lists the class names such text needs, so the interpreted and generated paths end
 * in one place.
 */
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

public class GenReserveEntryInStepOperation extends COperation
{
  private static Logger logger = Logger.getLogger(GenReserveEntryInStepOperation.class.getName());

  protected IOperation m_iopColArea = null;
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopStepPath = null;
  protected IOperation m_iopUsername = null;

  /**
   * The list must hold at least three entries or ArrayList.get throws; a fourth entry, the
   * username, is optional, and any entries past it are ignored.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    m_iopColArea = (IOperation) al.get(0);
    m_iopEntry = (IOperation) al.get(1);
    m_iopStepPath = (IOperation) al.get(2);
if (al.size() > 3) {
      m_iopUsername = (IOperation) al.get(3);
}
  }
  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    ICollaborationArea colArea = (ICollaborationArea) (m_iopColArea==null?null:m_iopColArea.invoke(hmContext));
    IEntry entry = (IEntry) (m_iopEntry==null?null:m_iopEntry.invoke(hmContext));
    String stepPath = (String) (m_iopStepPath==null?null:m_iopStepPath.invoke(hmContext));
    // With only three init arguments the username child stays null, so null is passed on; each
    // cast throws ClassCastException if a child yields another type.
    String username = (String) (m_iopUsername==null?null:m_iopUsername.invoke(hmContext));
      return execute(hmContext, colArea , entry , stepPath , username);
  }

  public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, String username) throws AustinException
  {
      // The context map must carry the AustinContext under this key; if the key is missing,
      // HashMap.get gives a null ctx, which is passed on rather than raising an error here.
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db); return ScriptOperationsCol_area.reserveEntryInStep(hmContext, colArea, entry, stepPath, username, ctx);
  }

  public String getReturnType()
  {
    return java.lang.Boolean.class.getName();
  }

  public String getJava()
  {
    String colArea = (m_iopColArea==null?"null":m_iopColArea.getJava());
    String entry = (m_iopEntry==null?"null":m_iopEntry.getJava());
    String stepPath = (m_iopStepPath==null?"null":m_iopStepPath.getJava());
    String username = (m_iopUsername==null?"null":m_iopUsername.getJava());
    StringBuffer sb = new StringBuffer();
    // An absent child appears as the literal null, so with no username the text ends in "(String)
    // null)".
    sb.append("GenReserveEntryInStepOperation.execute(hmContext , (com.ibm.ccd.workflow.interfaces.ICollaborationArea) " + colArea + ", (IEntry) " + entry + ", (String) " + stepPath + ", (String) " + username + ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.gendb.GenSecScuUser");
    hs.add("com.ibm.ccd.common.gendb.GenSecScuUserTable");
    hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
    hs.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
    hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
    hs.add("com.ibm.ccd.element.interfaces.IEntry");
    hs.add("com.ibm.ccd.common.fastcollections.FastIntObjectHashMap");
    hs.add("com.ibm.ccd.workflow.common.events.*");
    return hs;
  }
}
