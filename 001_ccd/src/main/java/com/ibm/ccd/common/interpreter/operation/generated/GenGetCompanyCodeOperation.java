package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation with no operands that returns the effective company code from the security
 * context.
 */
public class GenGetCompanyCodeOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetCompanyCodeOperation.class.getName() );



   /**
    * This operation takes no operands.
    */
   protected void _init( ArrayList args ) throws AustinException
   {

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
      return execute( hmContext );

   }



   public static Object execute( HashMap hmContext ) throws AustinException
   {

         // The context must be present under the db key; otherwise the next line throws
         // NullPointerException.
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         return(ctx.getSecurityContext().getEffCmpCode());
      
   }



   /**
    * Provides the type of this operation.
    *
    * @return String representing the class name of this operation's return type
    */
   public String getReturnType()
   {
           // The only operation here declaring a concrete return type; it must match what
           // getEffCmpCode returns.
           return "java.lang.String";
   }

   public String getJava()
   {
      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetCompanyCodeOperation.execute(hmContext )" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      return hs;
   }

}
