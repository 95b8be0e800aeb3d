/*
 * Script operation that checks a set of entries out of a collaboration area. _init stores the
 * child operations for the arguments, _invoke evaluates them against the script context map and
 * passes the results to the static execute, which takes the database context from that map and
 * delegates to ScriptOperationsCol_area.checkOutEntries. getJava and getImports produce source
 * text for an equivalent direct call to execute, plus the import names that call needs.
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

public class GenCheckOutEntriesOperation extends COperation
{

  private static Logger logger = Logger.getLogger( GenCheckOutEntriesOperation.class.getName() );

  /**
   * Child operations producing the four arguments; the last two stay null unless _init receives at
   * least three or four operands.
   */
  protected IOperation m_iopColArea = null;
  protected IOperation m_iopEntrySet = null;
  protected IOperation m_iopPath = null;
  protected IOperation m_iopWaitForStatus = null;


  protected void _init( ArrayList al ) throws AustinException
  {
    // Positions 0 and 1 are read unconditionally, so a list with fewer than two elements makes
    // ArrayList.get throw IndexOutOfBoundsException.
    m_iopColArea = (IOperation)al.get( 0 );
    m_iopEntrySet = (IOperation)al.get( 1 );
    if( al.size() > 2 )
    {
      m_iopPath = (IOperation)al.get( 2 );
    }
    if( al.size() > 3 )
    {
      m_iopWaitForStatus = (IOperation)al.get( 3 );
    }
  }
 

  protected Object _invoke( HashMap hmContext ) throws AustinException
  {
    // Operands are evaluated in argument order against the same context map; an absent operand
    // yields null, and a result of the wrong type fails the cast with ClassCastException.
    ICollaborationArea colArea = (ICollaborationArea)((m_iopColArea != null)? m_iopColArea.invoke( hmContext ) : null);
    IEntrySet entrySet = (IEntrySet)((m_iopEntrySet != null)? m_iopEntrySet.invoke( hmContext ) : null);
    String path = (String)((m_iopPath != null)? m_iopPath.invoke( hmContext ) : null);
    Boolean waitForStatus = (Boolean)((m_iopWaitForStatus != null)? m_iopWaitForStatus.invoke( hmContext ) : null);


    return execute( hmContext , colArea , entrySet , path , waitForStatus );
  }




	
	static public Object execute( 
  HashMap hmContext , ICollaborationArea colArea , IEntrySet entrySet , String path , Boolean waitForStatus ) throws AustinException
	{
		// The database context is looked up under the CTX_ENUM.db key and passed along explicitly;
		// if the key is missing, HashMap.get gives null.
		AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db);

    return ScriptOperationsCol_area.checkOutEntries( hmContext , colArea , entrySet , path , waitForStatus, ctx );
  }




  public String getReturnType() { return null; }

  public String getJava()
  {

    // Absent operands are rendered as the literal text null, so with no path operand the output
    // contains ", (String) null".
    String colArea = (m_iopColArea == null)?"null":m_iopColArea.getJava();
    String entrySet = (m_iopEntrySet == null)?"null":m_iopEntrySet.getJava();
    String path = (m_iopPath == null)?"null":m_iopPath.getJava();
    String waitForStatus = (m_iopWaitForStatus == null)?"null":m_iopWaitForStatus.getJava();

    StringBuffer sb = new StringBuffer();

    // The casts match the parameter types of the static execute, so the emitted call resolves to
    // that method.
    sb.append( "GenCheckOutEntriesOperation" + 
            ".execute(hmContext , " + 
            "(ICollaborationArea) " + colArea + 
            ", (IEntrySet) " + entrySet + 
            ", (String) " + path + 
            ", (Boolean) " + waitForStatus + 
            ")" );

    return sb.toString();
  }

  public HashSet getImports()
  {
    // Adds to the set built by the parent rather than replacing it.
    HashSet hs = super.getImports();

    hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
hs.add( "com.ibm.ccd.element.interfaces.IEntrySet" );
hs.add( "com.ibm.ccd.workflow.interfaces.IStepAtPath" );
hs.add( "com.ibm.ccd.workflow.common.steps.StepAtPath" );
hs.add( "com.ibm.ccd.workflow.interfaces.IWorkflowStep" );
hs.add( "com.ibm.ccd.workflow.common.events.CheckoutEvent" );
hs.add( "com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent" );
hs.add( "com.ibm.ccd.workflow.common.Workflow" );
hs.add( "com.ibm.ccd.common.context.interfaces.*" );

    return hs;
  }

}
