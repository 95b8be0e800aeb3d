/*
 * Exposes a collaboration-area step-history lookup as an interpreter operation. _init stores three
 * operand operations; _invoke evaluates each against the context as a String and passes them to
 * the static execute, which delegates to ScriptOperationsCol_area. getJava emits source text
 * calling that same execute, so interpreted and generated code share one implementation. _init
 * must run before _invoke or getJava, or every operand stays null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetColAreaStepHistoryOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetColAreaStepHistoryOperation.class.getName() );


   protected IOperation m_iopColAreaName = null;
   protected IOperation m_iopWflName = null;
   protected IOperation m_iopStepPath = null;

   /**
    * Reads the operand operations from the argument list.
    */
   protected void _init( ArrayList args ) throws AustinException
   {
      // Operand order is fixed: 0 area name, 1 workflow name, 2 step path; a list shorter than
      // three entries makes ArrayList.get throw IndexOutOfBoundsException.
      m_iopColAreaName = (IOperation)args.get( 0 );
      m_iopWflName = (IOperation)args.get( 1 );
      m_iopStepPath = (IOperation)args.get( 2 );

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
      // A missing operand passes null on rather than failing here, while a non-String result
      // throws ClassCastException.
      String colAreaName =  m_iopColAreaName != null ? (String)m_iopColAreaName.invoke( hmContext ) : null ;
      String wflName =  m_iopWflName != null ? (String)m_iopWflName.invoke( hmContext ) : null ;
      String stepPath =  m_iopStepPath != null ? (String)m_iopStepPath.invoke( hmContext ) : null ;

      return execute( hmContext, colAreaName, wflName, stepPath );

   }



   public static Object execute( HashMap hmContext, String colAreaName, String wflName, String stepPath ) throws AustinException
   {
      // The AustinContext is read from hmContext inside execute, so emitted code that passes only
      // hmContext gets the same context as the interpreted path.
      AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );

      return ScriptOperationsCol_area.getColAreaStepHistory( hmContext, colAreaName, wflName, stepPath, ctx );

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
      String colAreaName =  m_iopColAreaName == null ? "null" : m_iopColAreaName.getJava() ;
      String wflName =  m_iopWflName == null ? "null" : m_iopWflName.getJava() ;
      String stepPath =  m_iopStepPath == null ? "null" : m_iopStepPath.getJava() ;

      StringBuffer sb = new StringBuffer();
      // Each operand's Java text follows a (String) cast to match execute's signature; a missing
      // workflow operand emits ", (String) null".
      sb.append( "GenGetColAreaStepHistoryOperation.execute(hmContext , (String) " );
      sb.append( colAreaName ).append( ", (String) " ).append( wflName ).append( ", (String) " ).append( stepPath ).append( ")" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      hs.add( "com.ibm.ccd.workflow.common.ColAreaHistory" );
      return hs;
   }

}
