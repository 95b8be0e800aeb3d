/*
 * Exposes BitMapUtils.replaceCharsNotInDecRangeWithHex to scripts. Five positional operands are
 * evaluated in _invoke. The static execute fetches the AustinContext from the context map and
 * unboxes the two range bounds to int before the call. getJava emits a call to the same execute,
 * so emitted code goes through the same lookup and unboxing, and getReturnType reports String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenReplaceCharsNotInDecRangeWithHexOperation extends COperation {

  private static Logger logger= Logger.getLogger( GenReplaceCharsNotInDecRangeWithHexOperation.class.getName() );
  protected IOperation m_iopStr= null;
  protected IOperation m_iopStartDecRange= null;
  protected IOperation m_iopEndDecRange= null;
  protected IOperation m_iopSEncoding= null;
  protected IOperation m_iopSQualifier= null;

  /**
   * All five positions are read unconditionally. A list of fewer than five entries makes
   * ArrayList.get throw IndexOutOfBoundsException.
   */
  protected void _init( ArrayList al ) throws AustinException {
      m_iopStr= (IOperation) al.get( 0 );
      m_iopStartDecRange= (IOperation) al.get( 1 );
      m_iopEndDecRange= (IOperation) al.get( 2 );
      m_iopSEncoding= (IOperation) al.get( 3 );
      m_iopSQualifier= (IOperation) al.get( 4 );
  }
  protected Object _invoke(HashMap hmContext) throws AustinException {
      String str=  m_iopStr!=null?(String)m_iopStr.invoke( hmContext ): null;
      Integer startDecRange=  m_iopStartDecRange!=null?(Integer)m_iopStartDecRange.invoke( hmContext ): null;
      Integer endDecRange=  m_iopEndDecRange!=null?(Integer)m_iopEndDecRange.invoke( hmContext ): null;
      String sEncoding=  m_iopSEncoding!=null?(String)m_iopSEncoding.invoke( hmContext ): null;
      String sQualifier=  m_iopSQualifier!=null?(String)m_iopSQualifier.invoke( hmContext ): null;
      return execute( hmContext, str, startDecRange, endDecRange, sEncoding, sQualifier );
  }


  public static Object execute (HashMap hmContext, String str, Integer startDecRange, Integer endDecRange, String sEncoding, String sQualifier ) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx= null;
  // The context is read from the map by the CTX enum's db key. If there is no entry, null is
  // passed on to BitMapUtils.
  ctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );
    // Auto-unboxing to int throws NullPointerException here if either range bound is null, whether
    // from an unset operand or an operand that returned null. BitMapUtils is never reached in that
    // case. For example, bounds of Integer 32 and Integer 126 arrive as the ints 32 and 126.
    int iStartDecRange=  startDecRange;
    int iEndDecRange=  endDecRange;
    return com.ibm.ccd.common.util.BitMapUtils.replaceCharsNotInDecRangeWithHex( ctx, str, iStartDecRange, iEndDecRange, sEncoding, sQualifier );
  }


  public String getReturnType()
  {
    return "java.lang.String";
  }

  public String getJava() {
    String str=  m_iopStr==null?"null":m_iopStr.getJava() ;
    String startDecRange=  m_iopStartDecRange==null?"null":m_iopStartDecRange.getJava() ;
    String endDecRange=  m_iopEndDecRange==null?"null":m_iopEndDecRange.getJava() ;
    String sEncoding=  m_iopSEncoding==null?"null":m_iopSEncoding.getJava() ;
    String sQualifier=  m_iopSQualifier==null?"null":m_iopSQualifier.getJava() ;

    StringBuffer sb= new StringBuffer();
    // The bounds are emitted with (Integer) casts, so the generated call meets the same unboxing
    // inside execute.
    sb.append( "GenReplaceCharsNotInDecRangeWithHexOperation.execute(hmContext" + " , (String) " + str + ", (Integer) " + startDecRange + ", (Integer) " + endDecRange + ", (String) " + sEncoding + ", (String) " + sQualifier+ ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
      HashSet hs= super.getImports();
  return hs;
  }
}
