/*
 * Wraps a regular-expression match as a script operation. _init takes the pattern and subject
 * operations from positions 0 and 1 of the argument list, _invoke evaluates them against the
 * context map and hands the results to the static execute, and getJava emits source text that
 * calls that same execute with the child expressions cast to RE and String. execute returns null
 * when the subject does not match or when no groups are reported. Otherwise it returns a map from
 * group index, written as a decimal string, to the text that group matched.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.regexp.RE;

public class GenMatchOperation extends COperation {

  private static Logger LOGGER = Logger.getLogger(GenMatchOperation.class.getName());

  protected IOperation m_iopRe = null;

  protected IOperation m_iopS = null;



  //-----------------------------------------------------------------
  protected void _init(ArrayList al) throws AustinException {
    // Positions 0 and 1 are read without a size check, so the list must hold at least two entries;
    // a null entry is allowed and is handled in _invoke and getJava.
    m_iopRe = (IOperation) al.get( 0 );
    m_iopS = (IOperation) al.get( 1 );
  }

  //-----------------------------------------------------------------
  protected Object _invoke( HashMap hmContext ) throws AustinException {

    // invoke subordinate operations
    RE re = null;
    if ( m_iopRe != null ) {
      re = (RE)m_iopRe.invoke( hmContext );
    }
    String s = null;
    if ( m_iopS != null ) {
      s = (String)m_iopS.invoke( hmContext );
    }

    return execute( hmContext, re, s );
  }


  //-----------------------------------------------------------------
  public static Object execute( HashMap hmContext, RE re, String s ) throws AustinException {

    AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );

    // assume no match
    HashMap hmRes = null;

    // now do the match with the regular expression
    if ( !re.match( s ) ) {
      // A failed match yields null, not an empty map, so a null result is how a non-match shows
      // up.
      return hmRes;
    }

    // construct HashMap of paren index (as String) to matched group
    int iCount = re.getParenCount();
    // getParenCount includes group 0, the whole match: for pattern a(b)c against abc the count is
    // 2 and the map gets "0" -> "abc" and "1" -> "b".
    if ( iCount != 0 ) {

      // allocate the HashMap of the needed size
      hmRes = new HashMap( iCount * 2 );

      // walk the matching array returned
      // creating the set in the returned HashMap
      for ( int i = 0; i < iCount; ++i ) {
        hmRes.put( "" + i, re.getParen( i ) );
      }
    }

    // return it
    return  hmRes;
  }

  //-----------------------------------------------------------------
  public String getReturnType() {
    return null;
  }

  //-----------------------------------------------------------------
  public String getJava() {

     // process children ops
     String re = ( m_iopRe == null ? "null" : m_iopRe.getJava() );
     String s = ( m_iopS == null ? "null" : m_iopS.getJava() );

     StringBuffer sb = new StringBuffer();
     // The emitted call names a local called hmContext, so generated code must have that variable
     // in scope; child expressions are spliced in verbatim, or the literal null for an absent
     // child.
     sb.append("GenMatchOperation.execute(hmContext " );
     sb.append(", (RE) " + re );
     sb.append(", (String) " + s );
     sb.append(")");

     // return result
     return sb.toString();
  }

  //-----------------------------------------------------------------
  public HashSet getImports() {
    // Adds the regexp and locale classes that generated code using this call refers to on top of
    // the inherited import set.
    HashSet hs = super.getImports();
    hs.add( "org.apache.regexp.RE" );
    hs.add( "org.apache.regexp.RESyntaxException" );
    hs.add( "com.ibm.ccd.common.locale.ResourceList" );
    return hs;
  }
}
