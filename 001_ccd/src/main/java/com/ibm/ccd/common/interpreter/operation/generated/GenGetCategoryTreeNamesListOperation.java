/*
 * Lists category tree names for the script interpreter, optionally filtered by a privilege string.
 * The optional operand is evaluated against the context map, and execute passes it, with the
 * AustinContext taken from that map, to ScriptOperationsCategory.getCategoryTreeNamesList. getJava
 * renders the call as source text, and getImports adds the packages that source is compiled
 * against.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * returns a list of all the categoryTree names
 */
public class GenGetCategoryTreeNamesListOperation
	extends COperation
{

	protected IOperation m_iopFilterByPrivilege = null;

	private static Logger logger = Logger.getLogger (GenGetCategoryTreeNamesListOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
		// The filter is optional: with no operands the field stays null and execute receives a
		// null filter.
		if ( operations.size() >0 )
		{
			this.m_iopFilterByPrivilege = (IOperation)operations.get(0);
		}
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// The operand must evaluate to a String or null, and another type throws
		// ClassCastException.
		String filterByPrivilege = (m_iopFilterByPrivilege!=null)?(String)m_iopFilterByPrivilege.invoke(hmContext):null;
		return(execute(hmContext, filterByPrivilege));
	}

	public static Object execute(HashMap hmContext, String filterByPrivilege)
		throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return(ScriptOperationsCategory.getCategoryTreeNamesList(hmContext, filterByPrivilege, ctx));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String filterByPrivilege = (this.m_iopFilterByPrivilege==null)?"null":this.m_iopFilterByPrivilege.getJava();

		StringBuffer sb = new StringBuffer();
		// With no filter operand this emits GenGetCategoryTreeNamesListOperation.execute(hmContext
		// , (String) null).
		sb.append("GenGetCategoryTreeNamesListOperation.execute(hmContext " + ", (String) "+ filterByPrivilege+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		// Five entries are added on top of whatever the base class supplies, and HashSet ignores
		// any that are already present.
		HashSet imports = super.getImports();
		imports.add("com.ibm.ccd.content.interfaces.ICategoryTree");
		imports.add("com.ibm.ccd.common.util.Const");
		imports.add("com.ibm.ccd.common.security.ObjectActionInfo");
		imports.add("com.ibm.ccd.common.gendb.*");
		imports.add("com.ibm.ccd.content.common.*");
		return(imports);
	}

}
