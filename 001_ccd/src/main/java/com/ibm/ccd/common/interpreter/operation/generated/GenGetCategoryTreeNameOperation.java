/*
 * Returns the name of a category tree as a java.lang.String for the script interpreter. The single
 * operand is evaluated against the context map. execute then adds the AustinContext found in that
 * map before calling ScriptOperationsCategory.getCategoryTreeName, and getJava produces the same
 * call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * returns category tree name
 */
public class GenGetCategoryTreeNameOperation
	extends COperation
{

	protected IOperation m_iopCtr = null;

	private static Logger logger = Logger.getLogger (GenGetCategoryTreeNameOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
                 // The operand is required, since an empty list makes ArrayList.get throw
                 // IndexOutOfBoundsException.
                 this.m_iopCtr = (IOperation)operations.get(0);
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// The operand result must be an ICategoryTree or null, and anything else fails the cast
		// with ClassCastException.
		ICategoryTree ctr = (m_iopCtr!=null)?(ICategoryTree)m_iopCtr.invoke(hmContext):null;
		return(execute(hmContext, ctr));
	}

	public static Object execute(HashMap hmContext, ICategoryTree ctr)
		throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return(ScriptOperationsCategory.getCategoryTreeName(hmContext, ctr, ctx));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return("java.lang.String");
	}

	public String getJava()
	{
		String ctr = (this.m_iopCtr==null)?"null":this.m_iopCtr.getJava();

		StringBuffer sb = new StringBuffer();
		// With a child that renders as t, the output is
		// GenGetCategoryTreeNameOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICategoryTree) t), which relies on a hmContext variable
		// being in scope in the emitted code.
		sb.append("GenGetCategoryTreeNameOperation.execute(hmContext " + ", (com.ibm.ccd.content.interfaces.ICategoryTree) "+ ctr+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		HashSet imports = super.getImports();
		return(imports);
	}

}
