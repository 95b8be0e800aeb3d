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
 * Script operation that evaluates one operand to a collaboration area and returns that area's
 * source container, both when interpreted and in generated Java.
 */
public class GenGetColAreaSrcContainerOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetColAreaSrcContainerOperation.class.getName() );


   protected IOperation m_iopColArea = null;

   /**
    * Reads the operand operations from the argument list.
    */
   protected void _init( ArrayList args ) throws AustinException
   {
      // The first argument is the operand for the collaboration area; args must hold at least one
      // entry or get throws.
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
      // A missing operand yields a null area rather than an error; the cast throws if the operand
      // produces some other type.
      ICollaborationArea colArea =  m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke( hmContext ) : null ;

      return execute( hmContext, colArea );

   }



   /**
    * Shared by _invoke and the generated Java, so interpreted and compiled scripts behave the
    * same.
    */
   public static Object execute( HashMap hmContext, ICollaborationArea colArea ) throws AustinException
   {
      return ScriptOperationsCol_area.getColAreaSrcContainer( hmContext, colArea );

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
      // An absent operand is emitted as the literal null so the generated call still has the right
      // number of arguments.
      String colArea =  m_iopColArea == null ? "null" : m_iopColArea.getJava() ;

      StringBuffer sb = new StringBuffer();
      // The explicit cast keeps the generated call compiling when the operand's Java has a looser
      // static type.
      sb.append( "GenGetColAreaSrcContainerOperation.execute(hmContext , (ICollaborationArea) " );
      sb.append( colArea ).append( ")" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      // Required because the generated call text names ICollaborationArea.
      hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
      return hs;
   }

}
