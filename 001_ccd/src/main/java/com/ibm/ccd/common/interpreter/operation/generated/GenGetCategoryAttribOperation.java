package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// NOTE: This is a generated class. 
public	class
GenGetCategoryAttribOperation
extends	COperation
{
	private static Logger logger	= Logger.getLogger(GenGetCategoryAttribOperation.class.getName());


	// Parameter for Nested Algorithm
	protected IOperation m_iopEntry	= null;

	// Parameter for Nested Algorithm
	protected IOperation m_iopSEntryAttribPath	= null;



	/**
	 * Default Constructor
	*/
	public GenGetCategoryAttribOperation()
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
		m_iopEntry = (IOperation) al.get(0);

		m_iopSEntryAttribPath = (IOperation) al.get(1);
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
		IEntry entry = null;
		if(m_iopEntry != null)
			entry = (IEntry) m_iopEntry.invoke(hmContext);


		String sEntryAttribPath = null;
		if(m_iopSEntryAttribPath != null)
			sEntryAttribPath = (String) m_iopSEntryAttribPath.invoke(hmContext);


		return execute(hmContext,entry,sEntryAttribPath);
	}


	/**
	 * Static so generated Java from getJava can call it with the same arguments as the interpreter
	 * path.
	 */
	public static Object execute(HashMap hmContext,IEntry entry,String sEntryAttribPath) throws AustinException			
	{
		// The context is read from the map under the db key; if that entry is absent, ctx is null.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCategory.getCategoryAttrib(hmContext, entry, sEntryAttribPath, ctx);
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
		String entry = (String) (m_iopEntry == null ? "null" : m_iopEntry.getJava());

		String sEntryAttribPath = (String) (m_iopSEntryAttribPath == null ? "null" : m_iopSEntryAttribPath.getJava());

		StringBuffer sb	= new StringBuffer();

		// The entry cast is fully qualified, while the String cast keeps the path argument typed.
		sb.append("GenGetCategoryAttribOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (String) " + sEntryAttribPath + ")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs	= super.getImports();

		hs.add("com.ibm.ccd.element.common.*");

		return hs;
	}
}
