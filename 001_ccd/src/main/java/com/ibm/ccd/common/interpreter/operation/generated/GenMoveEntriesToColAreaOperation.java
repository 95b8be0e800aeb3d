/*
 * Moves a set of entries from one collaboration area to another, named area. _init takes three
 * child operations from positions 0 to 2. _invoke evaluates them in order to an
 * ICollaborationArea, an IEntrySet and a destination-name String. execute forwards these, with the
 * context map and the AustinContext found under CTX_ENUM.db, to
 * ScriptOperationsCol_area.moveEntriesToColArea and returns its result unchanged. getJava emits a
 * call to the same execute, and getImports registers the workflow and element packages whose short
 * names the emitted casts use.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMoveEntriesToColAreaOperation extends COperation {

  private static Logger LOGGER = Logger.getLogger(GenMoveEntriesToColAreaOperation.class.getName());

  protected IOperation m_iopSourceColArea = null;

  protected IOperation m_iopEntrySet = null;

  protected IOperation m_iopDestColAreaName = null;



  //-----------------------------------------------------------------
  protected void _init(ArrayList al) throws AustinException {
    // All three positions are read without a size check, so a list shorter than three throws
    // IndexOutOfBoundsException; there is no optional argument here.
    m_iopSourceColArea = (IOperation) al.get( 0 );
    m_iopEntrySet = (IOperation) al.get( 1 );
    m_iopDestColAreaName = (IOperation) al.get( 2 );
  }

  //-----------------------------------------------------------------
  protected Object _invoke( HashMap hmContext ) throws AustinException {

    // invoke subordinate operations
    ICollaborationArea sourceColArea = null;
    // Children are evaluated in argument order: source area, then entries, then destination name.
    // A null child leaves its value null rather than failing.
    if ( m_iopSourceColArea != null ) {
      sourceColArea = (ICollaborationArea)m_iopSourceColArea.invoke( hmContext );
    }
    IEntrySet entrySet = null;
    if ( m_iopEntrySet != null ) {
      entrySet = (IEntrySet)m_iopEntrySet.invoke( hmContext );
    }
    String destColAreaName = null;
    if ( m_iopDestColAreaName != null ) {
      destColAreaName = (String)m_iopDestColAreaName.invoke( hmContext );
    }

    return execute( hmContext, sourceColArea, entrySet, destColAreaName );
  }


  //-----------------------------------------------------------------
  public static Object execute( HashMap hmContext, ICollaborationArea sourceColArea, IEntrySet entrySet, String destColAreaName  ) throws AustinException {
    // The context is read from the same map that execute also forwards, under the CTX_ENUM.db key;
    // a missing key gives a null ctx.
    AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );

    // The source area is passed as an object but the destination only as a name string, which is
    // handed to the helper as is.
    Object object = ScriptOperationsCol_area.moveEntriesToColArea( hmContext, sourceColArea, entrySet, destColAreaName, ctx );

    return  object;
  }

  //-----------------------------------------------------------------
  public String getReturnType() {
    return null;
  }

  //-----------------------------------------------------------------
  public String getJava() {

     // process children ops
     String sourceColArea = ( m_iopSourceColArea == null ? "null" : m_iopSourceColArea.getJava() );
     String entrySet = ( m_iopEntrySet == null ? "null" : m_iopEntrySet.getJava() );
     String destColAreaName = ( m_iopDestColAreaName == null ? "null" : m_iopDestColAreaName.getJava() );

     StringBuffer sb = new StringBuffer();
     sb.append("GenMoveEntriesToColAreaOperation.execute(hmContext " );
     // Short type names appear in these casts, so generated code compiles only with the wildcard
     // imports that getImports adds.
     sb.append(", (ICollaborationArea) " + sourceColArea );
     sb.append(", (IEntrySet) " + entrySet );
     sb.append(", (String) " + destColAreaName );
     sb.append(")");

     // return result
     return sb.toString();
  }

  //-----------------------------------------------------------------
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // The three workflow packages and the element package cover ICollaborationArea and IEntrySet
    // in the emitted call.
    hs.add( "com.ibm.ccd.workflow.interfaces.*" );
    hs.add( "com.ibm.ccd.workflow.common.*" );
    hs.add( "com.ibm.ccd.workflow.common.events.*" );
    hs.add( "com.ibm.ccd.element.interfaces.*" );
    return hs;
  }
}
