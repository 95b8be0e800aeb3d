package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Returns a String indicating the locales at which the role can be executed for the given container.
 */
public class GenGetContainerLocalesForRoleOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetContainerLocalesForRoleOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetContainerLocalesForRoleOperation")) : GenGetContainerLocalesForRoleOperation.classCache)
			.getName());

	//
	//	Instance members
	//
	
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopRole = null;
	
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
		// Both arguments are required; a list shorter than two throws IndexOutOfBoundsException
		// during init.
		m_iopRole = (IOperation)alArgs.get(1);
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
		// Either argument may stay null when its operation is absent; the catalog call receives
		// the nulls as given.
		GenSecRolRole role = null;

		if (m_iopContainer != null)
		{
		  container = (IContainer)m_iopContainer.invoke(hmContext);
		}
    if (m_iopRole != null)
    {
      // The cast throws ClassCastException if the role argument is not a GenSecRolRole.
      role = (GenSecRolRole)m_iopRole.invoke(hmContext);
    }
		return execute(hmContext, container, role);
	}

	public static Object execute(HashMap hmContext, IContainer container, GenSecRolRole role)
	throws AustinException
	{
		AustinContext db = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		
		// The container, role and db lookup are passed through unchanged in this order.
		return ScriptOperationsCatalog.getContainerLocalesForRole(hmContext, container, role, db);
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
		String sTempParm2 = "null";
		
		sTempParm1 = m_iopContainer == null ? "null" : m_iopContainer.getJava();
		sTempParm2 = m_iopRole == null ? "null" : m_iopRole.getJava();
		
		StringBuffer sbComplete = new StringBuffer();
		
		// The role cast uses the short name GenSecRolRole, so getImports must keep adding that
		// class or generated code will not compile.
		sbComplete.append("GenGetContainerLocalesForRoleOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IContainer) ").append(sTempParm1).append(", (GenSecRolRole) ").append(sTempParm2).append(")");
		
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
		
		// Adds imports beyond the parent set so the class names used in the generated Java
		// resolve.
		hsReturn.add("com.ibm.ccd.element.interfaces.IContainer");
		hsReturn.add("com.ibm.ccd.content.interfaces.ICatalog");
		hsReturn.add("com.ibm.ccd.common.gendb.GenSecRolRole");
		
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
