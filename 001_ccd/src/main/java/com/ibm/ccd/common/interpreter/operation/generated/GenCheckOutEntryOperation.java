/*
 * Script operation that checks a single entry out of a collaboration area. It works like the
 * entry-set variant: child operations gathered in _init are evaluated in _invoke, and the static
 * execute forwards their values and the database context to
 * ScriptOperationsCol_area.checkOutEntry. getJava renders the same call as Java source text, and
 * getImports lists the type names that text relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCheckOutEntryOperation extends COperation
{

  private static Logger logger = Logger.getLogger( GenCheckOutEntryOperation.class.getName() );

  /**
   * Operand operations; path and waitForStatus are optional and remain null when not supplied.
   */
  protected IOperation m_iopColArea = null;
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopPath = null;
  protected IOperation m_iopWaitForStatus = null;


  protected void _init( ArrayList al ) throws AustinException
  {
    // The collaboration area and entry operands must be present, because get(0) and get(1) throw
    // on a shorter list.
    m_iopColArea = (IOperation)al.get( 0 );
    m_iopEntry = (IOperation)al.get( 1 );
    if( al.size() > 2 )
    {
      m_iopPath = (IOperation)al.get( 2 );
    }
    // A fourth operand is taken only when the list holds more than three elements; any further
    // elements are ignored.
    if( al.size() > 3 )
    {
      m_iopWaitForStatus = (IOperation)al.get( 3 );
    }
  }
 

  protected Object _invoke( HashMap hmContext ) throws AustinException
  {
    // Each child is invoked once per call, in parameter order, so any side effects happen in that
    // order.
    ICollaborationArea colArea = (ICollaborationArea)((m_iopColArea != null)? m_iopColArea.invoke( hmContext ) : null);
    IEntry entry = (IEntry)((m_iopEntry != null)? m_iopEntry.invoke( hmContext ) : null);
    String path = (String)((m_iopPath != null)? m_iopPath.invoke( hmContext ) : null);
    Boolean waitForStatus = (Boolean)((m_iopWaitForStatus != null)? m_iopWaitForStatus.invoke( hmContext ) : null);


    return execute( hmContext , colArea , entry , path , waitForStatus );
  }




	
	static public Object execute( 
  HashMap hmContext , ICollaborationArea colArea , IEntry entry , String path , Boolean waitForStatus ) throws AustinException
	{
		// The context stored under CTX_ENUM.db is passed as an explicit final argument, in
		// addition to the whole map.
		AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db);

    return ScriptOperationsCol_area.checkOutEntry( hmContext , colArea , entry , path , waitForStatus, ctx );
  }




  public String getReturnType() { return null; }

  public String getJava()
  {

    // Each operand's own getJava text is embedded, and a missing operand becomes "null".
    String colArea = (m_iopColArea == null)?"null":m_iopColArea.getJava();
    String entry = (m_iopEntry == null)?"null":m_iopEntry.getJava();
    String path = (m_iopPath == null)?"null":m_iopPath.getJava();
    String waitForStatus = (m_iopWaitForStatus == null)?"null":m_iopWaitForStatus.getJava();

    StringBuffer sb = new StringBuffer();

    sb.append( "GenCheckOutEntryOperation" + 
            ".execute(hmContext , " + 
            "(ICollaborationArea) " + colArea + 
            ", (IEntry) " + entry + 
            ", (String) " + path + 
            ", (Boolean) " + waitForStatus + 
            ")" );

    return sb.toString();
  }

  public HashSet getImports()
  {
    // The parent's import set is extended with the workflow, step, event and context type names.
    HashSet hs = super.getImports();

    hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
hs.add( "com.ibm.ccd.element.interfaces.IEntry" );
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
