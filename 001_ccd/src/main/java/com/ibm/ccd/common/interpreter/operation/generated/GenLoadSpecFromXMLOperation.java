/*
 * Builds a spec from XML text within the interpreter. One operand is evaluated to a String. It is
 * passed, with the context stored under the db key of the context map, to
 * ScriptOperationsSpec.loadSpecFromXML. getJava renders the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLoadSpecFromXMLOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLoadSpecFromXMLOperation.class.getName());

  protected IOperation m_iopSpecXml = null;

  protected void _init(ArrayList operands) throws AustinException {
    // The operand list must hold at least one entry.
    m_iopSpecXml = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // A non-String result from the operand throws ClassCastException here.
    String specXml = m_iopSpecXml != null ? (String) m_iopSpecXml.invoke(hmContext) : null;
    return execute(hmContext, specXml);
  }

  public static Object execute(HashMap hmContext , String specXml) throws AustinException 
  {

    // Null when the map lacks the db entry; it is passed on either way.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSpec.loadSpecFromXML(hmContext, specXml, ctx);

  }

  public String getReturnType() {
    return null;
  }

  /**
   * An operand rendering as x yields GenLoadSpecFromXMLOperation.execute(hmContext , (String) x).
   */
  public String getJava() {
    String specXml = (m_iopSpecXml == null) ? "null" : m_iopSpecXml.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer().append("GenLoadSpecFromXMLOperation.execute(hmContext , (String) ").append(specXml).append(")").toString());
    return sb.toString();
  }

  public HashSet getImports() {
    // Adds three package names to the set from super.getImports().
    HashSet hs = super.getImports();
    hs.add("org.w3c.dom.*");
    hs.add("com.ibm.ccd.content.impexp.*");
    hs.add("com.ibm.ccd.docstore.util.*");
    return hs;
  }

}
