package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one operand to a collaboration area and returns its workflow.
 */
public class GenGetColAreaWorkflowOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetColAreaWorkflowOperation.class.getName() );


   protected IOperation m_iopColArea = null;

   /**
    * Reads the operand operations from the argument list.
    */
   protected void _init( ArrayList args ) throws AustinException
   {
      // Only the first argument is read; args must hold at least one entry.
      m_iopColArea = (IOperation)args.get( 0 );

   }


   /**
    * Performs the actual function of this operation.
    *
    * @param hmContext The current evaluation context
    * @return The result of performing this operation
    * @exception AustinException
    */
   protected Object _invoke( HashMap hmContext ) throws AustinException
   {
      // An absent operand gives a null area; a result of another type fails the cast.
      ICollaborationArea colArea =  m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke( hmContext ) : null ;

      return execute( hmContext, colArea );

   }



   /**
    * Called from both the interpreter and generated Java so both paths give the same result.
    */
   public static Object execute( HashMap hmContext, ICollaborationArea colArea ) throws AustinException
   {
      return ScriptOperationsCol_area.getColAreaWorkflow( hmContext, colArea );

   }



   /**
    * Provides the type of this operation.
    *
    * @return String representing the class name of this operation's return type
    */
   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      // Writes null for an absent operand so the generated call keeps its single argument.
      String colArea =  m_iopColArea == null ? "null" : m_iopColArea.getJava() ;

      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetColAreaWorkflowOperation.execute(hmContext , (ICollaborationArea) " );
      sb.append( colArea ).append( ")" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      // The generated call casts to ICollaborationArea, so its import must be present.
      hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
      return hs;
   }

}
