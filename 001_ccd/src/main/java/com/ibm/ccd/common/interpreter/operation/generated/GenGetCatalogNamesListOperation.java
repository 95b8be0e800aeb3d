package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// NOTE: This is a generated class. 
public	class
GenGetCatalogNamesListOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCatalogNamesListOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopFilterByPrivilege	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCatalogNamesListOperation()
	{
		super();
	}

	
	/**
	 * Initialize operation parameters
	 * 
	 * @param al operand stack 
	 * @throws AustinException
	*/
	protected void _init(ArrayList al) throws AustinException
	{
		// The operand is optional; with an empty operand stack the privilege filter stays null and
		// execute receives null.
		if(al.size() > 0)
			m_iopFilterByPrivilege = (IOperation) al.get(0);
	}


	/**
	 * The _invoke is accessed via the invoke() method from COperation.
	 * 
	 * @param hmContext hashmap of context arguments
	 * @return Object
	 * @throws AustinException on errors
	*/
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String filterByPrivilege = null;
		if(m_iopFilterByPrivilege != null)
			filterByPrivilege = (String) m_iopFilterByPrivilege.invoke(hmContext);


		return execute(hmContext,filterByPrivilege);
	}


	/**
	 * Static so that the Java text built by getJava can call it directly with the same arguments
	 * the interpreter passes.
	 */
	public static Object execute(HashMap hmContext,String filterByPrivilege) throws AustinException			
	{
		// The context is looked up from the script context map under the db key; if that entry is
		// absent, ctx is null.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.getCatalogNamesList(hmContext, filterByPrivilege, ctx);
	}


	public String	getReturnType()
	{
		return null;
	}


	/**
	 * Convert operation and operands to string representation: 
	 * 
	 * @return String java
	*/
	public String getJava()
	{
		// A missing operand is written as the literal text null, so the generated call still has
		// two arguments.
		String filterByPrivilege = (String) (m_iopFilterByPrivilege == null ? "null" : m_iopFilterByPrivilege.getJava());

		StringBuffer sb	= new StringBuffer();

		// The cast keeps the generated call bound to the String overload even when the argument
		// text is the literal null.
		sb.append("GenGetCatalogNamesListOperation.execute(hmContext , (String) " + filterByPrivilege + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.*");

		hs.add("com.ibm.ccd.content.common.*");

		hs.add("com.ibm.ccd.common.gendb.*");

		hs.add("com.ibm.ccd.common.security.*");

		return hs;
	}
}
