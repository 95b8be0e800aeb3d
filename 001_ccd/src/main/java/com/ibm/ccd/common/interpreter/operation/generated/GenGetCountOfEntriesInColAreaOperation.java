package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Returns the number of entries in the given collaboration area.
 */
public class GenGetCountOfEntriesInColAreaOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetCountOfEntriesInColAreaOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetCountOfEntriesInColAreaOperation")) : GenGetCountOfEntriesInColAreaOperation.classCache)
			.getName());

	//
	//	Instance members
	//
	
	protected IOperation m_iopColArea = null;
	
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
		m_iopColArea = (IOperation)alArgs.get(0);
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
		ICollaborationArea colArea = null;

		if (m_iopColArea != null)
		{
		  // The cast throws ClassCastException if the argument is not an ICollaborationArea.
		  colArea = (ICollaborationArea)m_iopColArea.invoke(hmContext);
		}
		return execute(hmContext, colArea);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea)
	throws AustinException
	{
		// A missing db entry is passed on as null rather than rejected here.
		AustinContext db = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		
		return ScriptOperationsCol_area.getCountOfEntriesInColArea(hmContext, colArea, db);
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
		// No return type is declared, unlike operations that return a String or Integer.
		return null;
	}

	/**
	 * Returns the Java representation for the operation.
	 * 
	 * @return string with the Java for this operation
	 */
	public String getJava()
	{
		String sTempParm1 = "null";
		
		sTempParm1 = m_iopColArea == null ? "null" : m_iopColArea.getJava();
		
		StringBuffer sbComplete = new StringBuffer();
		
		// The short name ICollaborationArea in the cast relies on the import added in getImports.
		sbComplete.append("GenGetCountOfEntriesInColAreaOperation.execute(hmContext , (ICollaborationArea) ").append(sTempParm1).append(")");
		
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
		
		// Keep this in step with the cast in getJava; without it the generated source does not
		// compile.
		hsReturn.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		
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
