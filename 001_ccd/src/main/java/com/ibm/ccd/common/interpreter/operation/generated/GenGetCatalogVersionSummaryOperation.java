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
GenGetCatalogVersionSummaryOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCatalogVersionSummaryOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopCatalog	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCatalogVersionSummaryOperation()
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
		m_iopCatalog = (IOperation) al.get(0);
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
		ICatalog catalog = null;
		if(m_iopCatalog != null)
			catalog = (ICatalog) m_iopCatalog.invoke(hmContext);


		return execute(hmContext,catalog);
	}


	/**
	 * Static so the Java text built by getJava can call it directly; a null catalog is passed on
	 * unchanged.
	 */
	public static Object execute(HashMap hmContext,ICatalog catalog) throws AustinException			
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.getCatalogVersionSummary(hmContext, catalog, ctx);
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
		String catalog = (String) (m_iopCatalog == null ? "null" : m_iopCatalog.getJava());

		StringBuffer sb	= new StringBuffer();

		// The cast uses the fully qualified name because getImports adds nothing for this type.
		sb.append("GenGetCatalogVersionSummaryOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + catalog + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		return hs;
	}
}
