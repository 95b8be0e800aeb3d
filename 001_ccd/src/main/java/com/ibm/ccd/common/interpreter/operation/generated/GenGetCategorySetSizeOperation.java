/*
 * Computes the size of a category set for the script interpreter. One required operand is
 * evaluated against the context map and passed to the static execute, which delegates to
 * ScriptOperationsCategory.getCategorySetSize. getJava renders the same call as source text, and
 * the reported return type is java.lang.Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategorySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * returns number of categories in the category set
 */
public class GenGetCategorySetSizeOperation
	extends COperation
{

	protected IOperation m_iopCategorySet = null;

	private static Logger logger = Logger.getLogger (GenGetCategorySetSizeOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
                 // There is no size check, so an empty operand list makes ArrayList.get throw
                 // IndexOutOfBoundsException.
                 this.m_iopCategorySet = (IOperation)operations.get(0);
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// The evaluated value must be an ICategorySet or null, otherwise the cast throws
		// ClassCastException.
		ICategorySet categorySet = (m_iopCategorySet!=null)?(ICategorySet)m_iopCategorySet.invoke(hmContext):null;
		return(execute(hmContext, categorySet));
	}

	public static Object execute(HashMap hmContext, ICategorySet categorySet)
		throws AustinException
	{
		return(ScriptOperationsCategory.getCategorySetSize(hmContext, categorySet));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return("java.lang.Integer");
	}

	public String getJava()
	{
		String categorySet = (this.m_iopCategorySet==null)?"null":this.m_iopCategorySet.getJava();

		StringBuffer sb = new StringBuffer();
		// The cast is fully qualified, so getImports needs to add nothing for it.
		sb.append("GenGetCategorySetSizeOperation.execute(hmContext " + ", (com.ibm.ccd.content.interfaces.ICategorySet) "+ categorySet+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		HashSet imports = super.getImports();
		return(imports);
	}

}
