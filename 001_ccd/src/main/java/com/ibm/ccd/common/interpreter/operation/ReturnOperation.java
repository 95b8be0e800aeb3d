package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ReturnOperation extends COperation {
  public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ReturnOperation.java#1 $";
  private final static String cvsTagName = "$Name$";

  IOperation m_iopReturnValue;
  /**
   * Constructor for return value
   */
  public ReturnOperation(IOperation iopReturnValue) throws AustinException {
    // The return value is recorded as the only child because this constructor builds the operation
    // directly instead of going through _init.
    m_alChildren = new ArrayList();
    m_alChildren.add(iopReturnValue);
    m_iopReturnValue = iopReturnValue;
  } // end constructor

  /**
   * Invoke the return operation -- throw a ReturnBreakContinueException carrying the value
   * @param hmContext context
   * @throws AustinException
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    // The return value travels up as an exception, so enclosing operations stop evaluating and
    // whatever catches ReturnBreakContinueException receives the value.
    throw new ReturnBreakContinueException(m_iopReturnValue.invoke(hmContext));
  } // end _invoke

  /**
   * Return the java representation
   * @return java
   */
  public String getJava() {
    // No semicolon is added; the caller that builds the statement is expected to end it.
    return "return " +
    m_iopReturnValue.getJava();
  } // end getJava
}
