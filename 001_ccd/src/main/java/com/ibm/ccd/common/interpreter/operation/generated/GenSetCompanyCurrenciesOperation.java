/*
 * Script operation that takes one map operand, keeps the map values that appear in the
 * currency-code string from LocaleUtils, and saves them as one comma-joined string through
 * LocaleUtils.saveCompanyCurrency. _init stores the operand and _invoke evaluates it against the
 * script context, then hands the result to the static execute. getJava emits a call to that same
 * execute for compiled scripts, so both paths share one implementation. Every failure inside the
 * try block of execute surfaces as an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class			GenSetCompanyCurrenciesOperation	extends		COperation			// Generated Class
{

	private	static Logger				logger				= Logger.getLogger( GenSetCompanyCurrenciesOperation.class.getName() );
	
	protected	IOperation				m_iopListOfCodes	=	null;	

	protected void _init(	ArrayList	al ) throws AustinException
	{

		// The argument list must hold at least one entry, else ArrayList.get throws; a null entry
		// is allowed and makes _invoke pass a null map.
		m_iopListOfCodes	=	( IOperation )al.get( 0 );
			
	}

	/**
	 *	Runtime Invocation 
	 *
	 *	@param hmContext - context permitting script execution
	 *	@return null
	 *	@throws AustinException
	 */
	protected Object _invoke( HashMap	hmContext )	throws AustinException
	{
		
		HashMap 	listOfCodes				=	null;
		
		if ( m_iopListOfCodes != null )
		{
			listOfCodes	=	( HashMap )m_iopListOfCodes.invoke( hmContext );
		}
		
		return execute( hmContext, listOfCodes );
	}
	
	/**
	 *	Compile Time Generation
	 *
	 *	@param hmContext - context permitting script compilation
	 *	@return null
	 *  @param listOfCodes - Map of currency code
	 *	@throws AustinException
	 */
	public static Object execute( HashMap			hmContext
								, HashMap 			listOfCodes
								)	throws AustinException
	{
		
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
				
		try
		{
			String strAllCurrencyCode = LocaleUtils.getAllCurrencyCode();
			String setCompanyCurrencies = "";
			Iterator itr = listOfCodes.entrySet().iterator();
			while (itr.hasNext()) 
			{
			     Map.Entry entry = (Map.Entry) itr.next();
			     // A code is kept when its text occurs anywhere in the string from
			     // getAllCurrencyCode; each value must be a String or the cast throws, and the
			     // catch below converts that.
			     if(strAllCurrencyCode.indexOf((String)entry.getValue())!=-1)
			     {
			    	 // Kept codes are joined with commas in the map's iteration order; for values
			    	 // "USD" then "EUR", both found, the result is "USD,EUR".
			    	 setCompanyCurrencies = setCompanyCurrencies + (StringUtils.isEmpty(setCompanyCurrencies) ? "" : ",") + (String)entry.getValue();
			     }
			     else{
			    	 ctx = null;
			    	
			     }
			}	 
			// Nothing is saved when no value matched or the map is empty, and execute still
			// returns null.
			if (setCompanyCurrencies != null && !"".equals(setCompanyCurrencies)) 
			{
				LocaleUtils.saveCompanyCurrency(ctx, setCompanyCurrencies);
			}	

		}
		catch (Exception ex)
		{
			// Any exception in the block, including the one from iterating a null map, is replaced
			// by this fixed message and its cause is not kept.
			throw new AustinException("please input valid currency code!");
		}	

		return null;
	}

	
	public String	getReturnType()
	{
		return	null;	
	}
    /**
	 *	Convert to java format, utilized only at compile time 
	 *
	 *	@return String representing desired operation
	 */
	public String	getJava()
	{
		//	Generate operation
		String			strListOfCodesOperation		=	( m_iopListOfCodes == null )	?	"null"	: m_iopListOfCodes.getJava();
		
		StringBuffer	sbOpJava					= new StringBuffer();
		
		// With an operand that renders as x, the text is
		// "GenSetCompanyCurrenciesOperation.execute(hmContext , (HashMap) x)"; a missing operand
		// renders as the literal null.
		sbOpJava.append( new StringBuffer()
						.append( "GenSetCompanyCurrenciesOperation.execute(hmContext" )
						.append( " , (HashMap) " ).append( strListOfCodesOperation )
						.append( ")" )
						.toString()
					);
		
		return	sbOpJava.toString();
	}

	public HashSet	getImports()
	{
		HashSet hs = super.getImports();
		
		hs.add( "com.ibm.ccd.common.interpreter.util.*" );
		hs.add( "com.ibm.ccd.common.util.*" );
		hs.add( "com.ibm.ccd.common.enums.gen.*" );
		hs.add( "com.ibm.ccd.common.locale.ResourceList" );
		hs.add( "java.lang.*" );
		
		return	hs;	
	}


}
