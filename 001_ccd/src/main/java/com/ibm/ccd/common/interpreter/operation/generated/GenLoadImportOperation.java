/*
 * Wraps an import load as an interpreter operation. Two operand operations, an import name and a
 * path, are evaluated in order against the context map. They are passed, along with the context
 * stored in that map, to ScriptOperationsImport.loadImport. getJava renders the same call as
 * source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsImport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLoadImportOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLoadImportOperation.class.getName());

  protected IOperation m_iopSImportName = null;
  protected IOperation m_iopSPath = null;

  /**
   * Needs at least two operands: index 0 becomes the import name and index 1 the path, so swapping
   * them swaps the arguments.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopSImportName = (IOperation) operands.get(0);
    m_iopSPath = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // A slot left null by _init gives a null argument; a non-String result throws
    // ClassCastException.
    String sImportName = m_iopSImportName != null ? (String) m_iopSImportName.invoke(hmContext) : null;
    String sPath = m_iopSPath != null ? (String) m_iopSPath.invoke(hmContext) : null;
    return execute(hmContext, sImportName, sPath);
  }

  public static Object execute(HashMap hmContext , String sImportName , String sPath) throws AustinException 
  {
    // ctx is null when the map has no entry under the db key.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsImport.loadImport(hmContext, sImportName, sPath, ctx);

  }

  /**
   * Declares a String result by its qualified class name.
   */
  public String getReturnType() {
    return "java.lang.String";
  }

  /**
   * Operands rendering as n and p yield GenLoadImportOperation.execute(hmContext , (String) n,
   * (String) p); a null slot renders as the text null.
   */
  public String getJava() {
    String sImportName = (m_iopSImportName == null) ? "null" : m_iopSImportName.getJava();
    String sPath = (m_iopSPath == null) ? "null" : m_iopSPath.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer().append("GenLoadImportOperation.execute(hmContext , (String) ").append(sImportName).append(", (String) ").append(sPath).append(")").toString());
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.connectivity.common.*");
    hs.add("com.ibm.ccd.common.setup.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.common.interpreter.generation.GenerateImportScript");
    return hs;
  }

}
