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
 * Script operation reading one column of the current result set row by its position.
 */
public class GenGetColumnAtOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetColumnAtOperation.class.getName() );


   protected IOperation m_iopRs = null;
   protected IOperation m_iopColNumber = null;

   /**
    * Reads the operand operations from the argument list.
    */
   protected void _init( ArrayList args ) throws AustinException
   {
      // Argument order: result set first, column number second.
      m_iopRs = (IOperation)args.get( 0 );
      m_iopColNumber = (IOperation)args.get( 1 );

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
      // Any Number is accepted, so a fractional value is truncated by intValue.
      Number colNumber =  m_iopColNumber != null ? (Number)m_iopColNumber.invoke( hmContext ) : null ;

      return execute( hmContext, rs, colNumber );

   }



   /**
    * rs and colNumber must be non-null; null makes this throw NullPointerException instead of
    * AustinException.
    */
   public static Object execute( HashMap hmContext, ResultSet rs, Number colNumber ) throws AustinException
   {
   

         try
         {
            // JDBC columns are 1-based, so colNumber 1 reads the first column; the cursor must
            // already be on a row.
            return(rs.getObject(colNumber.intValue()));
         }
         catch ( SQLException e )
         {
            // SQLException is wrapped so script callers only deal with AustinException.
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
      String colNumber =  m_iopColNumber == null ? "null" : m_iopColNumber.getJava() ;

      StringBuffer sb = new StringBuffer();
      // The fully qualified ResultSet name is used, so no extra import is added for it.
      sb.append( "GenGetColumnAtOperation.execute(hmContext , (java.sql.ResultSet) " );
      sb.append( rs ).append( ", (Number) " ).append( colNumber ).append( ")" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      return hs;
   }

}
