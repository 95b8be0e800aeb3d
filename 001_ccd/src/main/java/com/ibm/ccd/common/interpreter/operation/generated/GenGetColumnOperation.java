package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation reading one column of the current result set row by its name or label.
 */
public class GenGetColumnOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetColumnOperation.class.getName() );


   protected IOperation m_iopRs = null;
   protected IOperation m_iopColName = null;

   /**
    * Reads the operand operations from the argument list.
    */
   protected void _init( ArrayList args ) throws AustinException
   {
      // Argument order: result set first, column name second.
      m_iopRs = (IOperation)args.get( 0 );
      m_iopColName = (IOperation)args.get( 1 );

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
      ResultSet rs =  m_iopRs != null ? (ResultSet)m_iopRs.invoke( hmContext ) : null ;
      // An absent name operand yields null, which is passed through to getObject.
      String colName =  m_iopColName != null ? (String)m_iopColName.invoke( hmContext ) : null ;

      return execute( hmContext, rs, colName );

   }



   /**
    * rs must be non-null; the cursor must be on a row for getObject to succeed.
    */
   public static Object execute( HashMap hmContext, ResultSet rs, String colName ) throws AustinException
   {
   

         try
         {
            // Name matching follows the JDBC driver's rules, which usually ignore case.
            return(rs.getObject(colName));
         }
         catch ( SQLException e )
         {
            // Wraps SQLException, such as an unknown column name, in AustinException.
            throw new AustinException("Could not get column value for ResultSet",e);
         }
      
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
      String rs =  m_iopRs == null ? "null" : m_iopRs.getJava() ;
      String colName =  m_iopColName == null ? "null" : m_iopColName.getJava() ;

      StringBuffer sb = new StringBuffer();
      // ResultSet is fully qualified in the emitted code, so getImports adds nothing.
      sb.append( "GenGetColumnOperation.execute(hmContext , (java.sql.ResultSet) " );
      sb.append( rs ).append( ", (String) " ).append( colName ).append( ")" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      return hs;
   }

}
