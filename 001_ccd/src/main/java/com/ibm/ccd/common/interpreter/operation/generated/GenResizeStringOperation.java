/*
 * Evaluates four child operations (a source string, a target length, a pad string and a boolean
 * flag) and forwards them through execute to StringUtils.padString. getJava produces the matching
 * execute call as source text, and getImports adds nothing beyond the superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenResizeStringOperation extends COperation
{
  private static Logger logger = Logger.getLogger(GenResizeStringOperation.class.getName());

  protected IOperation m_iopSOrig = null;
  protected IOperation m_iopNFinalLength = null;
  protected IOperation m_iopSPadChar = null;
  protected IOperation m_iopBPadRight = null;

  /**
   * All four positions are required; fewer entries make ArrayList.get throw, and extra entries are
   * ignored.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    m_iopSOrig = (IOperation) al.get(0);
    m_iopNFinalLength = (IOperation) al.get(1);
    m_iopSPadChar = (IOperation) al.get(2);
    m_iopBPadRight = (IOperation) al.get(3);
  }
  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    String sOrig = (String) (m_iopSOrig==null?null:m_iopSOrig.invoke(hmContext));
    // The length child must yield an Integer; any other numeric type, such as Long, fails this
    // cast with ClassCastException.
    Integer nFinalLength = (Integer) (m_iopNFinalLength==null?null:m_iopNFinalLength.invoke(hmContext));
    String sPadChar = (String) (m_iopSPadChar==null?null:m_iopSPadChar.invoke(hmContext));
    Boolean bPadRight = (Boolean) (m_iopBPadRight==null?null:m_iopBPadRight.invoke(hmContext));
      return execute(hmContext, sOrig , nFinalLength , sPadChar , bPadRight);
  }

  public static Object execute(HashMap hmContext, String sOrig, Integer nFinalLength, String sPadChar, Boolean bPadRight) throws AustinException
  {
      // Only the first character of sPadChar is used, so "*-" pads with '*'. An empty string
      // throws StringIndexOutOfBoundsException and null throws NullPointerException, both before
      // padString runs.
      return StringUtils.padString(sOrig, nFinalLength, sPadChar.charAt(0), bPadRight);
  }

  public String getReturnType()
  {
    return java.lang.String.class.getName();
  }

  public String getJava()
  {
    String sOrig = (m_iopSOrig==null?"null":m_iopSOrig.getJava());
    String nFinalLength = (m_iopNFinalLength==null?"null":m_iopNFinalLength.getJava());
    String sPadChar = (m_iopSPadChar==null?"null":m_iopSPadChar.getJava());
    String bPadRight = (m_iopBPadRight==null?"null":m_iopBPadRight.getJava());
    StringBuffer sb = new StringBuffer();
    sb.append("GenResizeStringOperation.execute(hmContext , (String) " + sOrig + ", (Integer) " + nFinalLength + ", (String) " + sPadChar + ", (Boolean) " + bPadRight + ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
