/*
 * Counts the categorized items of a catalog version within a category tree, as a script operation
 * with three operands. _init stores the three operand operations, and _invoke evaluates each one
 * against the context map and passes the results to the static execute. execute takes the
 * AustinContext from the map and hands everything to ScriptOperationsCatalog. getJava writes a
 * call to the same execute, so interpreted and generated code run one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// NOTE: This is a generated class. 
public	class
GenGetCategorizedItemCountInVersionOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCategorizedItemCountInVersionOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopCatalog	= null;

	// Parameter for Nested Algorithm
	protected IOperation m_iopVersion	= null;

	// Parameter for Nested Algorithm
	protected IOperation m_iopCtgtree	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCategorizedItemCountInVersionOperation()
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
		// All three operands are required and must come in this order (catalog, version, tree);
		// with fewer than three, al.get throws IndexOutOfBoundsException.
		m_iopCatalog = (IOperation) al.get(0);

		m_iopVersion = (IOperation) al.get(1);

		m_iopCtgtree = (IOperation) al.get(2);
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
		// Operands are evaluated in the order catalog, version, tree; an operand that yields null
		// passes null through, and one that yields the wrong type fails on the cast.
		ICatalog catalog = null;
		if(m_iopCatalog != null)
			catalog = (ICatalog) m_iopCatalog.invoke(hmContext);


		GenCtgVerVersion version = null;
		if(m_iopVersion != null)
			version = (GenCtgVerVersion) m_iopVersion.invoke(hmContext);


		ICategoryTree ctgtree = null;
		if(m_iopCtgtree != null)
			ctgtree = (ICategoryTree) m_iopCtgtree.invoke(hmContext);


		return execute(hmContext,catalog,version,ctgtree);
	}


	public static Object execute(HashMap hmContext,ICatalog catalog,GenCtgVerVersion version,ICategoryTree ctgtree) throws AustinException			
	{
		// If the map holds nothing under the db key, ctx is null and is passed on as is.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.getCategorizedItemCountInVersion(hmContext, catalog, version, ctgtree, ctx);
	}


	public String	getReturnType()
	{
		// The result is declared as an Integer.
		return "java.lang.Integer";
	}


	/**
	 * Convert operation and operands to string representation: 
	 * 
	 * @return String java
	*/
	public String getJava()
	{
		String catalog = (String) (m_iopCatalog == null ? "null" : m_iopCatalog.getJava());

		String version = (String) (m_iopVersion == null ? "null" : m_iopVersion.getJava());

		String ctgtree = (String) (m_iopCtgtree == null ? "null" : m_iopCtgtree.getJava());

		StringBuffer sb	= new StringBuffer();

		// A missing operand is written as the literal null; the casts use fully qualified names,
		// so the generated code needs no extra imports.
		sb.append("GenGetCategorizedItemCountInVersionOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + catalog + ", (com.ibm.ccd.common.gendb.GenCtgVerVersion) " + version + ", (com.ibm.ccd.content.interfaces.ICategoryTree) " + ctgtree + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		return hs;
	}
}
