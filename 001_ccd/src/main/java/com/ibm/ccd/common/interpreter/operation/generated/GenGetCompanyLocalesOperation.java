package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation with no operands returning the company locales for the current context.
 */
public class GenGetCompanyLocalesOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetCompanyLocalesOperation.class.getName() );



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

      // The db context is fetched from hmContext and passed on without a null check.
      AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return(ScriptOperationsLocale.getCompanyLocales(ctx));
   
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
      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetCompanyLocalesOperation.execute(hmContext )" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      hs.add( "com.ibm.ccd.common.util.*" );
      // java.util is imported along with the utilities for the collection types the generated code
      // may use.
      hs.add( "java.util.*" );
      return hs;
   }

}
