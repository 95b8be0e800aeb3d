/*
 * Adapts a catalog load to the interpreter's operation model. _init stores five operand operations
 * by position. _invoke evaluates them against a context map and hands the results to the static
 * execute. execute forwards them, with the context stored in the map, to
 * ScriptOperationsCatalog.loadCatalog. getJava emits the same call as Java source text, and
 * getImports lists names for that source; both _invoke and getJava read only the slots that _init
 * fills, which are all null until it runs.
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
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLoadCatalogOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLoadCatalogOperation.class.getName());

  /**
   * Operand slots in argument order are catalog, document path, file spec, spec map and feed type;
   * a null slot yields a null argument in _invoke and the literal text null in getJava.
   */
  protected IOperation m_iopCatalog = null;
  protected IOperation m_iopSDocPath = null;
  protected IOperation m_iopFileSpec = null;
  protected IOperation m_iopSpecMap = null;
  protected IOperation m_iopSFeedType = null;

  /**
   * The list needs at least five entries, or get throws IndexOutOfBoundsException; a non-null
   * entry that is not an IOperation fails the cast.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopCatalog = (IOperation) operands.get(0);
    m_iopSDocPath = (IOperation) operands.get(1);
    m_iopFileSpec = (IOperation) operands.get(2);
    m_iopSpecMap = (IOperation) operands.get(3);
    m_iopSFeedType = (IOperation) operands.get(4);
  }

  /**
   * Operands are evaluated in slot order with the same context map; a result of the wrong type
   * throws ClassCastException before loadCatalog is reached.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICatalog catalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;
    String sDocPath = m_iopSDocPath != null ? (String) m_iopSDocPath.invoke(hmContext) : null;
    ISpec fileSpec = m_iopFileSpec != null ? (ISpec) m_iopFileSpec.invoke(hmContext) : null;
    ISpecMap specMap = m_iopSpecMap != null ? (ISpecMap) m_iopSpecMap.invoke(hmContext) : null;
    String sFeedType = m_iopSFeedType != null ? (String) m_iopSFeedType.invoke(hmContext) : null;
    return execute(hmContext, catalog, sDocPath, fileSpec, specMap, sFeedType);
  }

  public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.ICatalog catalog , String sDocPath , com.ibm.ccd.element.interfaces.ISpec fileSpec , com.ibm.ccd.content.interfaces.ISpecMap specMap , String sFeedType) throws AustinException 
  {
    // If the map holds no entry under the db key, HashMap.get gives null and that null ctx is
    // still passed on.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.loadCatalog(hmContext,
													catalog,
													sDocPath,
													fileSpec,
													specMap,
													sFeedType,
													ctx);
  }

  /**
   * Reports no declared return type for this operation.
   */
  public String getReturnType() {
    return null;
  }

  /**
   * For example, operands rendering as c, p, f, m and t give
   * GenLoadCatalogOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) c,
   * (String) p, ...) and so on; the text names hmContext, so it compiles only where a variable of
   * that name is in scope.
   */
  public String getJava() {
    String catalog = (m_iopCatalog == null) ? "null" : m_iopCatalog.getJava();
    String sDocPath = (m_iopSDocPath == null) ? "null" : m_iopSDocPath.getJava();
    String fileSpec = (m_iopFileSpec == null) ? "null" : m_iopFileSpec.getJava();
    String specMap = (m_iopSpecMap == null) ? "null" : m_iopSpecMap.getJava();
    String sFeedType = (m_iopSFeedType == null) ? "null" : m_iopSFeedType.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer().append("GenLoadCatalogOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) ").append(catalog).append(", (String) ").append(sDocPath).append(", (com.ibm.ccd.element.interfaces.ISpec) ").append(fileSpec).append(", (com.ibm.ccd.content.interfaces.ISpecMap) ").append(specMap).append(", (String) ").append(sFeedType).append(")").toString());
    return sb.toString();
  }

  public HashSet getImports() {
    // Adds four names to the set from super.getImports(); a name already present is not
    // duplicated, since it is a HashSet.
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.interpreter.generation.GenerateImportScript");
    hs.add("com.ibm.ccd.connectivity.common.DataImporter");
    hs.add("com.ibm.ccd.concurrency.common.*");
    hs.add("com.ibm.ccd.common.context.interfaces.*");
    return hs;
  }

}
