/*
 * Script operation that yields a string from an original value and an alternate value, with an
 * optional trim flag. _invoke evaluates the operands, and execute passes them to
 * StringUtils.checkString, with the alternate value first turned into a string.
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

public class GenCheckStringOperation extends COperation
{

  private static Logger logger = Logger.getLogger( GenCheckStringOperation.class.getName() );

  /**
   * Operands for the original value, the alternate value and the optional trim flag.
   */
  protected IOperation m_iopOOrig = null;
  protected IOperation m_iopOAlt = null;
  protected IOperation m_iopTrim = null;


  protected void _init( ArrayList al ) throws AustinException
  {
    m_iopOOrig = (IOperation)al.get( 0 );
    m_iopOAlt = (IOperation)al.get( 1 );
    // The trim operand is optional; without it, execute receives a null Boolean.
    if( al.size() > 2 )
    {
      m_iopTrim = (IOperation)al.get( 2 );
    }
  }
 

  protected Object _invoke( HashMap hmContext ) throws AustinException
  {
    Object oOrig = (m_iopOOrig != null)? m_iopOOrig.invoke( hmContext ) : null;
    Object oAlt = (m_iopOAlt != null)? m_iopOAlt.invoke( hmContext ) : null;
    Boolean trim = (Boolean)((m_iopTrim != null)? m_iopTrim.invoke( hmContext ) : null);


    return execute( hmContext , oOrig , oAlt , trim );
  }




	
	static public Object execute( 
  HashMap hmContext , Object oOrig , Object oAlt , Boolean trim ) throws AustinException
	{
		// String concatenation turns oAlt into text, e.g. Integer 5 becomes "5" and a null
		// alternate becomes the four-character string "null".
		return StringUtils.checkString(oOrig, oAlt+"", trim);
  }




  /**
   * Declares java.lang.String as the result type name.
   */
  public String getReturnType() { return "java.lang.String"; }

  public String getJava()
  {

    String oOrig = (m_iopOOrig == null)?"null":m_iopOOrig.getJava();
    String oAlt = (m_iopOAlt == null)?"null":m_iopOAlt.getJava();
    String trim = (m_iopTrim == null)?"null":m_iopTrim.getJava();

    StringBuffer sb = new StringBuffer();

    sb.append( "GenCheckStringOperation" + 
            ".execute(hmContext , " + 
            "(Object) " + oOrig + 
            ", (Object) " + oAlt + 
            ", (Boolean) " + trim + 
            ")" );

    return sb.toString();
  }

  public HashSet getImports()
  {
    // No imports are added beyond the parent's set.
    HashSet hs = super.getImports();

    return hs;
  }

}
