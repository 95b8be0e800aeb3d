/*
 * Sets the deployed flag of a web service by passing the service and a Boolean to
 * ScriptOperationsWebservices.setDeployed. _init keeps the two operands, _invoke evaluates them
 * against the context map, and the static execute forwards them along with that map. getJava
 * writes the same execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * WARNING - THIS CODE WAS MACHINE GENERATED - DO NOT HAND EDIT THIS CODE
 */
public class GenSetDeployedOperation extends COperation
{
  private static Logger logger = Logger
      .getLogger(GenSetDeployedOperation.class.getName());

  protected IOperation m_iopWbs = null;

  protected IOperation m_iopDeployed = null;

  /**
   * Index 0 supplies the web service and index 1 the flag; the list needs at least two entries.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // operands stored in member variable for access in invoke
    m_iopWbs = (IOperation) al.get(0);
    m_iopDeployed = (IOperation) al.get(1);
  }

  /**
   * A missing operand leaves its value null and it is forwarded as is; a result of the wrong type
   * throws ClassCastException.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    WebService wbs = null;
    if (null != m_iopWbs)
    {
      wbs = (WebService)m_iopWbs.invoke(hmContext);
    }
    Boolean deployed = null;
    if (null != m_iopDeployed)
    {
      deployed = (Boolean)m_iopDeployed.invoke(hmContext);
    }
    return execute(hmContext,wbs,deployed);
  }

  /**
   * No AustinContext is extracted here; the map is passed whole and the delegate's return value is
   * the result.
   */
  public static Object execute(HashMap hmContext, WebService wbs,Boolean deployed)
      throws AustinException
  {
    return ScriptOperationsWebservices.setDeployed(hmContext,wbs,deployed);
  }

  public String getReturnType()
  {
    return null;
  }

  /**
   * The emitted casts name WebService without a package, e.g. execute(hmContext , (WebService) w,
   * (Boolean) d).
   */
  public String getJava()
  {
    // get java representations of operands
    String wbs = m_iopWbs == null ? "null" : m_iopWbs.getJava();
    String deployed = m_iopDeployed == null ? "null" : m_iopDeployed.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetDeployedOperation.execute(hmContext ");
    sb.append(", (WebService) " 
    + wbs);
    sb.append(", (Boolean) " 
    + deployed);
    sb.append(")");
    return sb.toString();
  }

  /**
   * The connectivity wildcard covers the unqualified WebService name in the text that getJava
   * emits.
   */
  public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.common.*");
        return hs;
    }
}
