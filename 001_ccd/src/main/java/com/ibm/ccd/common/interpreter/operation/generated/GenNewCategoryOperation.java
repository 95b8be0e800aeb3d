/*
 * Creates a category in a category tree from a full path, with an optional delimiter and primary
 * key. _init binds two required and two optional operands, and _invoke evaluates them. execute
 * then collects five more values from the shared context map: the database context, a
 * context-level delimiter, read and size counters, and a progress object. It passes everything to
 * ScriptOperationsCategory.newCategory. Emitted code calls the same execute, so it also reads
 * these map entries at call time.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewCategoryOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewCategoryOperation.class.getName());
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopSFullPath = null;
	protected IOperation m_iopSCatDelimiter = null;
	protected IOperation m_iopSPrimaryKey = null;

	/**
	 * Optional operands are positional: a primary key at index 3 can only be given when a
	 * delimiter operand fills index 2, and a three-entry list sets only the delimiter.
	 */
	protected void _init(ArrayList al) throws AustinException
   	{
   		m_iopCtr = (IOperation)al.get(0);
   		m_iopSFullPath = (IOperation)al.get(1);
   		if (al.size() > 2)
   			m_iopSCatDelimiter = (IOperation)al.get(2);
   		if (al.size() > 3)
   			m_iopSPrimaryKey = (IOperation)al.get(3);
   	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICategoryTree ctr = m_iopCtr!=null?(ICategoryTree)m_iopCtr.invoke(hmContext):null;
		String sFullPath = m_iopSFullPath!=null?(String)m_iopSFullPath.invoke(hmContext):null;
		String sCatDelimiter = m_iopSCatDelimiter!=null?(String)m_iopSCatDelimiter.invoke(hmContext):null;
		String sPrimaryKey = m_iopSPrimaryKey!=null?(String)m_iopSPrimaryKey.invoke(hmContext):null;
		return execute(hmContext,ctr, sFullPath, sCatDelimiter, sPrimaryKey);
	}

	public static Object execute(HashMap hmContext,ICategoryTree ctr, String sFullPath, String sCatDelimiter, String sPrimaryKey) throws AustinException
	{	
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// Both the script's own delimiter argument and this context-level delimiter are passed
		// through unchanged, so newCategory receives both.
		String sCatDelimCtx = (String)hmContext.get(ScriptContextEnum.CAT_DELIMITER_ENUM.db);
		// A missing key yields null, while an entry of another type makes these casts to Long or
		// IProgress throw.
		Long ocbRead = (Long)hmContext.get(ScriptContextEnum.IN_READ_ENUM.db);
		Long ocbSize = (Long)hmContext.get(ScriptContextEnum.IN_SIZE_ENUM.db);
		IProgress progress = (IProgress)hmContext.get(ScriptContextEnum.PROGRESS_ENUM.db);
		return ScriptOperationsCategory.newCategory(hmContext, ctr, sFullPath, sCatDelimiter, sPrimaryKey, ctx, sCatDelimCtx, ocbRead, ocbSize, progress);
	}

	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		String ctr = m_iopCtr==null?"null":m_iopCtr.getJava();
		String sFullPath = m_iopSFullPath==null?"null":m_iopSFullPath.getJava();
		String sCatDelimiter = m_iopSCatDelimiter==null?"null":m_iopSCatDelimiter.getJava();
		String sPrimaryKey = m_iopSPrimaryKey==null?"null":m_iopSPrimaryKey.getJava();
		StringBuffer sb= new StringBuffer();
		// Example: with tree t, path p and no optional operands, the result is
		// "GenNewCategoryOperation.execute(hmContext , (ICategoryTree) t, (String) p, (String)
		// null, (String) null)".
		sb.append( "GenNewCategoryOperation.execute(hmContext , (ICategoryTree) " + ctr + ", (String) " + sFullPath + ", (String) " + sCatDelimiter + ", (String) " + sPrimaryKey + ")"); 
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The wildcard resolves the ICategoryTree cast in the emitted call.
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	}
}
