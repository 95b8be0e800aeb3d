package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation with no operands returning the company's database currencies converted to a
 * HashMap.
 */
public class GenGetCompanyCurrenciesOperation extends COperation
{

   static private Logger logger = Logger.getLogger( GenGetCompanyCurrenciesOperation.class.getName() );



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

         // A missing db context is passed into LocaleUtils as null.
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         // The array from LocaleUtils is turned into a map so scripts can look entries up by key.
         return(ScriptUtils.buildHashMapFromArray(LocaleUtils.getCompanyDbCurrencies(ctx)));
      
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
      sb.append( "GenGetCompanyCurrenciesOperation.execute(hmContext )" );

      return  sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();

      // Wildcard imports cover the utility classes the generated code may refer to.
      hs.add( "com.ibm.ccd.common.interpreter.util.*" );
      hs.add( "com.ibm.ccd.common.util.*" );
      return hs;
   }

}
