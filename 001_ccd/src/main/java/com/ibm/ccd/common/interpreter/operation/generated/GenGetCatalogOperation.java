package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.search.query.SearchResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// NOTE: This is a generated class. 
public	class
GenGetCatalogOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCatalogOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopObj	= null;

	// Parameter for Nested Algorithm
	protected IOperation m_iopColumnIndex	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCatalogOperation()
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
		// The first operand is required; an empty operand stack throws from get(0).
		m_iopObj = (IOperation) al.get(0);

		// The column index is optional and stays null when only one operand is given.
		if(al.size() > 1)
			m_iopColumnIndex = (IOperation) al.get(1);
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
		Object obj = null;
		if(m_iopObj != null)
			obj = (Object) m_iopObj.invoke(hmContext);


		Integer columnIndex = null;
		if(m_iopColumnIndex != null)
			columnIndex = (Integer) m_iopColumnIndex.invoke(hmContext);


		return execute(hmContext,obj,columnIndex);
	}


	public static Object execute(HashMap hmContext,Object obj,Integer columnIndex) throws AustinException			
	{
		// A search result set picks the catalog by column index; anything else is cast to IItem,
		// so an object of another type fails with a ClassCastException, while null passes the
		// cast.
		if(obj instanceof SearchResultSet)
			return ((SearchResultSet)obj).getCatalog(columnIndex);
		else
			return ScriptOperationsItem.getCatalog(hmContext, (IItem) obj);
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
		// Missing operands become the literal text null in the generated call.
		String obj = (String) (m_iopObj == null ? "null" : m_iopObj.getJava());

		String columnIndex = (String) (m_iopColumnIndex == null ? "null" : m_iopColumnIndex.getJava());

		StringBuffer sb	= new StringBuffer();

		// Each argument is cast so the generated source compiles against the execute signature
		// whatever expression the operand produces.
		sb.append("GenGetCatalogOperation.execute(hmContext , (Object) " + obj + ", (Integer) " + columnIndex + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.IItem");

		hs.add("com.ibm.ccd.content.interfaces.ICatalog");

		hs.add("com.ibm.ccd.common.script.ScriptOperationsItem");

		hs.add("com.ibm.ccd.search.query.SearchResultSet");

		return hs;
	}
}
