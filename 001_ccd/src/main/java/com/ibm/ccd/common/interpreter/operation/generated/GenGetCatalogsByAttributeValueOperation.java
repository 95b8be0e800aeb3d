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
GenGetCatalogsByAttributeValueOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCatalogsByAttributeValueOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopONodePath	= null;

	// Parameter for Nested Algorithm
	protected IOperation m_iopOValue	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCatalogsByAttributeValueOperation()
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
		// Both operands are required; fewer than two entries on the operand stack throw from get.
		m_iopONodePath = (IOperation) al.get(0);

		m_iopOValue = (IOperation) al.get(1);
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
		// Node path and value are evaluated in order, path first, so any side effects of the
		// operands happen in that order.
		Object oNodePath = null;
		if(m_iopONodePath != null)
			oNodePath = (Object) m_iopONodePath.invoke(hmContext);


		Object oValue = null;
		if(m_iopOValue != null)
			oValue = (Object) m_iopOValue.invoke(hmContext);


		return execute(hmContext,oNodePath,oValue);
	}


	/**
	 * Both arguments stay typed as Object and are passed on unconverted; interpreting them is left
	 * to getCatalogsByAttributeValue.
	 */
	public static Object execute(HashMap hmContext,Object oNodePath,Object oValue) throws AustinException			
	{
		// The context is read from the map under the db key; if that entry is absent, ctx is null.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.getCatalogsByAttributeValue(hmContext, oNodePath, oValue, ctx);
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
		String oNodePath = (String) (m_iopONodePath == null ? "null" : m_iopONodePath.getJava());

		String oValue = (String) (m_iopOValue == null ? "null" : m_iopOValue.getJava());

		StringBuffer sb	= new StringBuffer();

		// Casts to Object keep the generated call matching the execute signature.
		sb.append("GenGetCatalogsByAttributeValueOperation.execute(hmContext , (Object) " + oNodePath + ", (Object) " + oValue + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.ICatalog");

		hs.add("com.ibm.ccd.common.interpreter.util.ScriptUtils");

		hs.add("com.ibm.ccd.common.util.Const");

		return hs;
	}
}
