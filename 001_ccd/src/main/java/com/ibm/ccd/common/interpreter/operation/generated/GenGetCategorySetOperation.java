/*
 * Evaluates a script operation that turns a category tree, plus an optional read-only flag, into
 * its category set. _init stores the operand operations, and _invoke evaluates them against the
 * shared context map and hands the values to the static execute, which delegates to
 * ScriptOperationsCategory.getCategorySet. getJava emits source text for that same execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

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
 * returns the category set of a category tree
 */
public class GenGetCategorySetOperation
	extends COperation
{

	protected IOperation m_iopCtr = null;
	protected IOperation m_iopBReadOnly = null;

	private static Logger logger = Logger.getLogger (GenGetCategorySetOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
		// The tree operand is required, since an empty list makes ArrayList.get throw
		// IndexOutOfBoundsException, while the read-only flag is taken only when a second operand
		// exists.
		this.m_iopCtr = (IOperation)operations.get(0);
		if ( operations.size() >1 )
		{
			this.m_iopBReadOnly = (IOperation)operations.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// An operand that was never set yields null instead of being evaluated, and a result of
		// another type fails the cast with ClassCastException.
		ICategoryTree ctr = (m_iopCtr!=null)?(ICategoryTree)m_iopCtr.invoke(hmContext):null;
		Boolean bReadOnly = (m_iopBReadOnly!=null)?(Boolean)m_iopBReadOnly.invoke(hmContext):null;
		return(execute(hmContext, ctr ,  bReadOnly));
	}

	public static Object execute(HashMap hmContext, ICategoryTree ctr ,  Boolean bReadOnly)
		throws AustinException
	{
		return(ScriptOperationsCategory.getCategorySet(hmContext, ctr ,  bReadOnly));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		// A missing operand is written as the literal null, so with tree source x and no flag the
		// output is GenGetCategorySetOperation.execute(hmContext , (ICategoryTree) x, (Boolean)
		// null).
		String ctr = (this.m_iopCtr==null)?"null":this.m_iopCtr.getJava();
		String bReadOnly = (this.m_iopBReadOnly==null)?"null":this.m_iopBReadOnly.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCategorySetOperation.execute(hmContext " + ", (ICategoryTree) "+ ctr+ ", (Boolean) "+ bReadOnly+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		HashSet imports = super.getImports();
		// The emitted cast uses the short name ICategoryTree, which this package import makes
		// resolvable.
		imports.add("com.ibm.ccd.content.interfaces.*");
		return(imports);
	}

}
