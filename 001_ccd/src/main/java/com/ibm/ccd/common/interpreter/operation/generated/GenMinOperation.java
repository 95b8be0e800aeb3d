/*
 * Yields the smaller of two numbers as a script operation. _init stores the two child operations,
 * _invoke evaluates them in order against the context map and casts each to Number, and the static
 * execute compares them as doubles and boxes the minimum as a Double. getJava produces a call to
 * that same execute, so interpreted and generated paths share its logic.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMinOperation extends COperation {

  private static Logger LOGGER = Logger.getLogger(GenMinOperation.class.getName());

  protected IOperation m_iopA = null;

  protected IOperation m_iopB = null;



  //-----------------------------------------------------------------
  protected void _init(ArrayList al) throws AustinException {
    // Two entries are required in the list; either may be null, in which case that operand reaches
    // execute as null.
    m_iopA = (IOperation) al.get( 0 );
    m_iopB = (IOperation) al.get( 1 );
  }

  //-----------------------------------------------------------------
  protected Object _invoke( HashMap hmContext ) throws AustinException {

    // invoke subordinate operations
    Number a = null;
    if ( m_iopA != null ) {
      // The child must evaluate to some Number subclass, or this cast throws ClassCastException.
      a = (Number)m_iopA.invoke( hmContext );
    }
    Number b = null;
    if ( m_iopB != null ) {
      b = (Number)m_iopB.invoke( hmContext );
    }

    return execute( hmContext, a, b );
  }


  //-----------------------------------------------------------------
  public static Object execute( HashMap hmContext, Number a, Number b ) throws AustinException {
    // unwrap the Number objects
    if ( ( a instanceof Double ) || ( b instanceof Double ) ) {
      // Integer 3 and Double 2.5 take this branch: Math.min(3.0, 2.5) gives 2.5, boxed as a
      // Double; a NaN on either side yields NaN.
      return new Double( Math.min( a.doubleValue(), b.doubleValue() ) );
    } else {
      // Otherwise both are also compared as doubles, so a Float 1.9 and 2 give 1.9 and a Long
      // outside the int range keeps its sign and magnitude.
      return new Double( Math.min( a.doubleValue(), b.doubleValue() ) );
    }
  }

  //-----------------------------------------------------------------
  public String getReturnType() {
    return null;
  }

  //-----------------------------------------------------------------
  public String getJava() {

     // process children ops
     String a = ( m_iopA == null ? "null" : m_iopA.getJava() );
     String b = ( m_iopB == null ? "null" : m_iopB.getJava() );

     StringBuffer sb = new StringBuffer();
     // Casting each spliced child expression to Number makes the generated call resolve to this
     // execute signature at compile time.
     sb.append("GenMinOperation.execute(hmContext " );
     sb.append(", (Number) " + a );
     sb.append(", (Number) " + b );
     sb.append(")");

     // return result
     return sb.toString();
  }

  //-----------------------------------------------------------------
  public HashSet getImports() {
    // No extra imports are needed because the emitted casts use only java.lang types.
    HashSet hs = super.getImports();
    return hs;
  }
}
