/*
 * Exposes the script call that pulls XML content out of an MQ message text as an interpreter
 * operation with one operand. At run time _invoke evaluates that operand against the context map
 * and hands the resulting string to the static execute, which delegates to ScriptOperationsMq.
 * getJava instead emits Java source that calls the same execute, so interpreted and generated
 * scripts go through one entry point.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMqGetXMLMessageContentOperation extends COperation
{
  /**
   * private variables
   */
	
  private static Logger logger = Logger.getLogger(GenMqGetXMLMessageContentOperation.class.getName());
	
  /**
   * Operand 0 as stored by _init; when it is null, execute receives a null message text.
   */
  protected IOperation m_iopMqMessageText = null;

  /**
   * init required by IOperation
   */
  protected void _init(ArrayList al) throws AustinException
  {
  	m_iopMqMessageText = (IOperation) al.get(0);
  }

  /**
   * invoke required by IOperation
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // If the operand yields anything other than a String, this cast throws ClassCastException
    // before execute runs.
    String mqMessageText = (String)((m_iopMqMessageText != null) ? m_iopMqMessageText.invoke(hmContext) : null);
    return execute(hmContext, mqMessageText);
  }

  /**
   * execute
   */
  public static Object execute(HashMap hmContext, String mqMessageText)  throws AustinException
  {
  	  return ScriptOperationsMq.mqGetXMLMessageContent(hmContext, mqMessageText);
  }

  /**
   * getReturnType
   */
  @Override
  public String getReturnType()
  {
     return java.lang.String.class.getName();
  }

  /**
   * getJava
   */
  public String getJava()
  {
    String mqMessageText = null;
    if (m_iopMqMessageText == null)
    {mqMessageText = "null";}
    else
    {
      mqMessageText = m_iopMqMessageText.getJava();
    }

    StringBuffer sb = new StringBuffer();
  	// With no operand this emits GenMqGetXMLMessageContentOperation.execute(hmContext , (String)
  	// null), so the text must stay in step with execute's parameter list.
  	sb.append("GenMqGetXMLMessageContentOperation.execute(hmContext , (String) " + mqMessageText + ")") ;
  	
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.connectivity.mq.*");
    return hs;
  }

}
