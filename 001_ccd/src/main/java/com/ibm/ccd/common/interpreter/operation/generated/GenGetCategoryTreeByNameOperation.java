/*
 * Looks up a category tree by name for the script interpreter. Both operands, the name and a
 * read-only flag, are optional and are evaluated against the shared context map. execute then adds
 * three values taken from that same map, an end version, the AustinContext and the current
 * category tree, before delegating to ScriptOperationsCategory.getCategoryTreeByName. getJava
 * emits a call to execute, so code produced from it needs a hmContext holding those entries.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * returns category tree
 */
public class GenGetCategoryTreeByNameOperation
	extends COperation
{

	protected IOperation m_iopSCtrName = null;
	protected IOperation m_iopBReadOnly = null;

	private static Logger logger = Logger.getLogger (GenGetCategoryTreeByNameOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
		// An empty list is accepted here: both fields stay null and execute receives null for both
		// the name and the flag.
		if ( operations.size() >0 )
		{
			this.m_iopSCtrName = (IOperation)operations.get(0);
		}
		if ( operations.size() >1 )
		{
			this.m_iopBReadOnly = (IOperation)operations.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		String sCtrName = (m_iopSCtrName!=null)?(String)m_iopSCtrName.invoke(hmContext):null;
		Boolean bReadOnly = (m_iopBReadOnly!=null)?(Boolean)m_iopBReadOnly.invoke(hmContext):null;
		return(execute(hmContext, sCtrName ,  bReadOnly));
	}

	public static Object execute(HashMap hmContext, String sCtrName ,  Boolean bReadOnly)
		throws AustinException
	{
		// A key absent from the map gives null from HashMap.get, and null passes these casts, so
		// the delegate receives null for that value; a value of another type throws
		// ClassCastException.
		GenCtgVerVersion genEndVer = (GenCtgVerVersion)hmContext.get(ScriptContextEnum.END_VER_ENUM.db);
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree ctr = (ICategoryTree)hmContext.get(ScriptContextEnum.CTR_ENUM.db);
		return(ScriptOperationsCategory.getCategoryTreeByName(hmContext, sCtrName ,  bReadOnly, genEndVer, ctx, ctr));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String sCtrName = (this.m_iopSCtrName==null)?"null":this.m_iopSCtrName.getJava();
		String bReadOnly = (this.m_iopBReadOnly==null)?"null":this.m_iopBReadOnly.getJava();

		StringBuffer sb = new StringBuffer();
		// The emitted argument order matches execute: context map, name, flag. The values taken
		// from the context are not emitted, because execute reads them itself.
		sb.append("GenGetCategoryTreeByNameOperation.execute(hmContext " + ", (String) "+ sCtrName+ ", (Boolean) "+ bReadOnly+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		HashSet imports = super.getImports();
		imports.add("com.ibm.ccd.content.interfaces.ICategoryTree");
		return(imports);
	}

}
