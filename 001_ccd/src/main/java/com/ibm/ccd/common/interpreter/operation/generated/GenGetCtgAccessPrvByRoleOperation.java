package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgaccprv;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Returns the catalog access privileges of the given container for a role.
 */
public class GenGetCtgAccessPrvByRoleOperation extends COperation
{
	//
	//	Logging
	//

	private static Logger logger = Logger.getLogger(
			(GenGetCtgAccessPrvByRoleOperation.classCache == null ? (classCache = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetCtgAccessPrvByRoleOperation")) : GenGetCtgAccessPrvByRoleOperation.classCache)
			.getName());

	//
	//	Instance members
	//
	
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopSRoleName = null;
	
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
		//	Extract the operations; the role name is optional.
		//
		m_iopContainer = (IOperation)alArgs.get(0);
		// The role name is optional; with only one argument the field stays null and execute
		// receives a null role name.
		if (alArgs.size() > 1)
		{
			m_iopSRoleName = (IOperation)alArgs.get(1);
		}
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
		String sRoleName = null;

		if (m_iopContainer != null)
		{
		  container = (IContainer)m_iopContainer.invoke(hmContext);
		}
    // Skipped when no role operation was given, leaving sRoleName null.
    if (m_iopSRoleName != null)
    {
      sRoleName = (String)m_iopSRoleName.invoke(hmContext);
    }
		return execute(hmContext, container, sRoleName);
	}

	public static Object execute(HashMap hmContext, IContainer container, String sRoleName)
	throws AustinException
	{
		AustinContext db = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		
		// A null role name, from an omitted argument, is passed through to the catalog call.
		return ScriptOperationsCtgaccprv.getCtgAccessPrvByRole(hmContext, container, sRoleName, db);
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
		
		sTempParm1 = m_iopContainer == null ? "null" : m_iopContainer.getJava();
		// An omitted role argument is written as the literal null in the generated call.
		sTempParm2 = m_iopSRoleName == null ? "null" : m_iopSRoleName.getJava();
		
		StringBuffer sbComplete = new StringBuffer();
		
		sbComplete.append("GenGetCtgAccessPrvByRoleOperation.execute(hmContext , (IContainer) ").append(sTempParm1).append(", (String) ").append(sTempParm2).append(")");
		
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
		
		// Wildcard imports cover the short IContainer cast used in getJava.
		hsReturn.add("com.ibm.ccd.content.interfaces.*");
		hsReturn.add("com.ibm.ccd.element.interfaces.*");
		hsReturn.add("com.ibm.ccd.content.common.*");
		hsReturn.add("com.ibm.ccd.common.gendb.*");
		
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
