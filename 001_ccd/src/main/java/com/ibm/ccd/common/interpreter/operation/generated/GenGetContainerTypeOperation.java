package com.ibm.ccd.common.interpreter.operation.generated;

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
 * Returns the type of the container.
 */
public class GenGetContainerTypeOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetContainerTypeOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetContainerTypeOperation")) : GenGetContainerTypeOperation.classCache)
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
		
		if (m_iopContainer != null)
		{
		  // A null operation gives a null container, which is passed straight to the catalog call.
		  container = (IContainer)m_iopContainer.invoke(hmContext);
		}
		return execute(hmContext, container);
	}

	public static Object execute(HashMap hmContext, IContainer container)
	throws AustinException
	{
		// Unlike most operations here, no db context is read; only the context map and container
		// are passed on.
		return ScriptOperationsCatalog.getContainerType(hmContext, container);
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
		String sTempParm1 = "null";
		
		sTempParm1 = m_iopContainer == null ? "null" : m_iopContainer.getJava();
		
		StringBuffer sbComplete = new StringBuffer();
		
		// The cast uses the short name IContainer, which relies on the import added in getImports.
		sbComplete.append("GenGetContainerTypeOperation.execute(hmContext , (IContainer) ").append(sTempParm1).append(")");
		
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
		
		// Required because getJava casts with the unqualified IContainer name.
		hsReturn.add("com.ibm.ccd.element.interfaces.IContainer");
		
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
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class classCache;
}
