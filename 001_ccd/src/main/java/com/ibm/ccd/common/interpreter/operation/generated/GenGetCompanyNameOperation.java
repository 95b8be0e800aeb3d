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
 * Returns the company name associated with the effective user.
 */
public class GenGetCompanyNameOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetCompanyNameOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetCompanyNameOperation")) : GenGetCompanyNameOperation.classCache)
			.getName());

	//
	//	Construction
	//

	/**
	 * Operation initializer.
	 * 
	 * @param args list of arguments to the operation
	 * 
	 * @throws AustinException on error creating operation
	 */
	protected void _init(ArrayList args) throws AustinException
	{
	}

	//
	//	Invocation
	//

	/**
	 * Operation invoker.
	 * 
	 * @param hmContext the execution context to use
	 * 
	 * @return the result of executing the operation
	 * 
	 * @throws AustinException on error processing operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The interpreted path delegates to the same static method that generated Java calls, so
		// both paths behave alike.
		return execute(hmContext);
	}

	public static Object execute(HashMap hmContext) throws AustinException
	{
		// The context map must hold the AustinContext under the db key; if it is absent the next
		// line throws a NullPointerException.
		AustinContext db = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		// Nothing is read from arguments; the result depends only on the security context of the
		// current session.
		return db.getSecurityContext().getEffCmpName();
	}

	//
	//	Code Generation
	//

	/**
	 * Returns the name of the Java type returned by the operation.
	 * 
	 * @return fully-qualified name of the return type
	 */
	public String getReturnType()
	{
		return "java.lang.String";
	}

	/**
	 * Returns the Java representation for the operation.
	 * 
	 * @return string with the Java for this operation
	 */
	public String getJava()
	{
		StringBuffer sbComplete = new StringBuffer();
		
		// Generated code must have a variable named hmContext in scope, since the call text refers
		// to it by that name.
		sbComplete.append("GenGetCompanyNameOperation.execute(hmContext )");
		
		return sbComplete.toString();
	}
	
	/**
	 * Returns the set of fully-qualified class names that should be imported for the operation or statement (they
	 * defines the classes used in the Java returned by getJava().
	 * 
	 * @return hash set of fully-qualified class names
	 */
	public HashSet getImports()
	{
		HashSet hsReturn;

		//
		//	Get parent imports.
		//
		hsReturn = super.getImports();
		
		return hsReturn;
	}
			
	//
	//	Class Load Helper
	//
	    
	/**
	 * Loads the named class, reporting a missing class as a NoClassDefFoundError.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class here means this class itself failed to load, so it is reported as an
			// Error, not a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Set on first use by the logger initializer; later reads reuse the loaded Class instead of
	 * looking it up again.
	 */
	static Class classCache;
}
