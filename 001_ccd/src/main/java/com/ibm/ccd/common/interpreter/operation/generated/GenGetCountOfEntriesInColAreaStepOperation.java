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
 * Returns the number of entries in a step of the given collaboration area.
 */
public class GenGetCountOfEntriesInColAreaStepOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetCountOfEntriesInColAreaStepOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetCountOfEntriesInColAreaStepOperation")) : GenGetCountOfEntriesInColAreaStepOperation.classCache)
			.getName());

	//
	//	Instance members
	//
	
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopStepPath = null;
	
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
		// The step path is required; init throws IndexOutOfBoundsException when only one argument
		// is given.
		m_iopStepPath = (IOperation)alArgs.get(1);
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
		String stepPath = null;

		if (m_iopColArea != null)
		{
		  colArea = (ICollaborationArea)m_iopColArea.invoke(hmContext);
		}
    if (m_iopStepPath != null)
    {
      // The step path must evaluate to a String; any other value throws ClassCastException.
      stepPath = (String)m_iopStepPath.invoke(hmContext);
    }
		return execute(hmContext, colArea, stepPath);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea, String stepPath)
	throws AustinException
	{
		AustinContext db = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		// Arguments go to the catalog call in the order area, step path, db.
		return ScriptOperationsCol_area.getCountOfEntriesInColAreaStep(hmContext, colArea, stepPath, db);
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
		// No return type is declared for this operation.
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
		String sTempParm2 = "null";
		
		sTempParm1 = m_iopColArea == null ? "null" : m_iopColArea.getJava();
		sTempParm2 = m_iopStepPath == null ? "null" : m_iopStepPath.getJava();
		
		StringBuffer sbComplete = new StringBuffer();
		
		// Example output for area text a and path text p:
		// GenGetCountOfEntriesInColAreaStepOperation.execute(hmContext , (ICollaborationArea) a,
		// (String) p).
		sbComplete.append("GenGetCountOfEntriesInColAreaStepOperation.execute(hmContext , (ICollaborationArea) ").append(sTempParm1).append(", (String) ").append(sTempParm2).append(")");
		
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
		
		hsReturn.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		// Generated code may use these step classes as well as the area interface, so they are
		// imported together.
		hsReturn.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
		hsReturn.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
		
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
