/*
 * Finds the category tree that holds a given category, for the script interpreter. The one operand
 * is evaluated against the context map and passed to the static execute, which delegates to
 * ScriptOperationsCategory.getCategoryTree without reading anything else from the map. getJava
 * emits the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * returns the category tree that category is included in
 */
public class GenGetCategoryTreeOperation
	extends COperation
{

	protected IOperation m_iopCateg = null;

	private static Logger logger = Logger.getLogger (GenGetCategoryTreeOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
                 // The operand is required, since an empty list makes ArrayList.get throw
                 // IndexOutOfBoundsException.
                 this.m_iopCateg = (IOperation)operations.get(0);
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// The operand must yield an ICategory or null, and other types fail the cast with
		// ClassCastException.
		ICategory categ = (m_iopCateg!=null)?(ICategory)m_iopCateg.invoke(hmContext):null;
		return(execute(hmContext, categ));
	}

	public static Object execute(HashMap hmContext, ICategory categ)
		throws AustinException
	{
		return(ScriptOperationsCategory.getCategoryTree(hmContext, categ));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String categ = (this.m_iopCateg==null)?"null":this.m_iopCateg.getJava();

		StringBuffer sb = new StringBuffer();
		// The fully qualified cast needs no extra import, which matches the unchanged set returned
		// by getImports.
		sb.append("GenGetCategoryTreeOperation.execute(hmContext " + ", (com.ibm.ccd.content.interfaces.ICategory) "+ categ+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		HashSet imports = super.getImports();
		return(imports);
	}

}
