package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// NOTE: This is a generated class. 
public	class
GenGetCatalogVersionOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCatalogVersionOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopCtg	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCatalogVersionOperation()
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
		// The catalog operand is required; an empty operand stack throws from get(0).
		m_iopCtg = (IOperation) al.get(0);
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
		ICatalog ctg = null;
		if(m_iopCtg != null)
			ctg = (ICatalog) m_iopCtg.invoke(hmContext);


		return execute(hmContext,ctg);
	}


	/**
	 * Static so generated Java from getJava can call it with the same arguments as the interpreter
	 * path.
	 */
	public static Object execute(HashMap hmContext,ICatalog ctg) throws AustinException			
	{
		// The context is taken from the script context map under the db key and passed on
		// alongside the map itself.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.getCatalogVersion(hmContext, ctg, ctx);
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
		// A missing operand is emitted as the literal text null.
		String ctg = (String) (m_iopCtg == null ? "null" : m_iopCtg.getJava());

		StringBuffer sb	= new StringBuffer();

		// The cast keeps the argument typed as ICatalog in the generated source.
		sb.append("GenGetCatalogVersionOperation.execute(hmContext , (ICatalog) " + ctg + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.ICatalog");

		hs.add("com.ibm.ccd.common.gendb.GenCtgVerVersion");

		hs.add("com.ibm.ccd.common.gendb.GenCtgVerVersionTable");

		return hs;
	}
}
