package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Returns the id of the given container.
 */
public class GenGetContainerIdOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetContainerIdOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetContainerIdOperation")) : GenGetContainerIdOperation.classCache)
			.getName());

	//
	//	Instance members
	//
	
	protected IOperation m_iopContainer = null;
	
	//
	//	Construction
	//

	/**
	 * Operation initializer.
	 * 
	 * @param alArgs		operations which return the arguments
	 */
	protected void _init(ArrayList alArgs)
	throws AustinException
	{
		//
		//	Extract the operations.
		//
		m_iopContainer = (IOperation)alArgs.get(0);
	}

	//
	//	Invocation
	//

	/**
	 * Operation invoker.
	 * 
	 * @param hmContext		the execution context to use
	 * 
	 * @return		the result of the invocation
	 */
	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		IContainer container = null;
		
		// A missing argument operation is passed on as a null container rather than failing here.
		if (m_iopContainer != null)
		{
		  // The cast throws ClassCastException if the argument evaluates to something other than
		  // an IContainer.
		  container = (IContainer)m_iopContainer.invoke(hmContext);
		}
		// The interpreted path and generated Java both end in execute, so any change there applies
		// to both.
		return execute(hmContext, container);
	}

	public static Object execute(HashMap hmContext, IContainer container)
	throws AustinException
	{
		// The db entry is looked up in the context map and passed on unchecked; a missing entry
		// reaches the catalog call as null.
		AustinContext db = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		return ScriptOperationsCatalog.getContainerId(hmContext, container, db);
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
		// Must match the type the catalog call returns, because generated code relies on this
		// declared type.
		return "java.lang.Integer";
	}

	/**
	 * Returns the Java representation for the operation.
	 * 
	 * @return string with the Java for this operation
	 */
	public String getJava()
	{
		String sTempParm1 = "null";
		
		// A missing argument becomes the literal null, so the generated call still compiles.
		sTempParm1 = m_iopContainer == null ? "null" : m_iopContainer.getJava();
		
		StringBuffer sbComplete = new StringBuffer();
		
    // The cast uses the fully qualified name, so this call does not depend on IContainer being
    // imported.
    sbComplete.append("GenGetContainerIdOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IContainer) ").append(sTempParm1).append(")");
		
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
			// Converts the checked lookup failure into an Error so static initialization need not
			// declare it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Filled in by the logger initializer on first class load.
	 */
	static Class classCache;
}
