/*
 * Creates a catalog from a spec, a name and a category tree, plus an optional map of extra
 * arguments. _init binds up to four operand operations, and _invoke evaluates them against the
 * shared context map. execute then fetches the database context from the map and delegates to
 * ScriptOperationsCatalog.newCatalog. getJava produces a Java call to the same execute with each
 * argument cast to its expected type. getImports adds the packages that this emitted code refers
 * to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewCatalogOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewCatalogOperation.class.getName());
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopName = null;
	protected IOperation m_iopCategoryTree = null;
	protected IOperation m_iopOptionalArgs = null;

	/**
	 * The first three operands are required; only the fourth is optional, and when it is absent
	 * its field stays null.
	 */
	protected void _init(ArrayList al) throws AustinException
   	{
   		m_iopSpec = (IOperation)al.get(0);
   		m_iopName = (IOperation)al.get(1);
   		m_iopCategoryTree = (IOperation)al.get(2);
   		if (al.size() > 3)
   			m_iopOptionalArgs = (IOperation)al.get(3);
   	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISpec spec = m_iopSpec!=null?(ISpec)m_iopSpec.invoke(hmContext):null;
		String name = m_iopName!=null?(String)m_iopName.invoke(hmContext):null;
		ICategoryTree categoryTree = m_iopCategoryTree!=null?(ICategoryTree)m_iopCategoryTree.invoke(hmContext):null;
		// The optional arguments must evaluate to a HashMap; with no fourth operand, null is
		// passed on to newCatalog unchanged.
		HashMap optionalArgs = m_iopOptionalArgs!=null?(HashMap)m_iopOptionalArgs.invoke(hmContext):null;
		return execute(hmContext,spec, name, categoryTree, optionalArgs);
	}

	public static Object execute(HashMap hmContext,ISpec spec, String name, ICategoryTree categoryTree, HashMap optionalArgs) throws AustinException
	{	
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.newCatalog(hmContext, spec, name, categoryTree, optionalArgs, ctx);
	}

	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		String spec = m_iopSpec==null?"null":m_iopSpec.getJava();
		String name = m_iopName==null?"null":m_iopName.getJava();
		String categoryTree = m_iopCategoryTree==null?"null":m_iopCategoryTree.getJava();
		String optionalArgs = m_iopOptionalArgs==null?"null":m_iopOptionalArgs.getJava();
		StringBuffer sb= new StringBuffer();
		// Example: with operand expressions s, n and t and no optional map, the result is
		// "GenNewCatalogOperation.execute(hmContext , (ISpec) s, (String) n, (ICategoryTree) t,
		// (HashMap) null)"; the surrounding code must declare hmContext.
		sb.append( "GenNewCatalogOperation.execute(hmContext , (ISpec) " + spec + ", (String) " + name + ", (ICategoryTree) " + categoryTree + ", (HashMap) " + optionalArgs + ")"); 
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// These wildcards let the emitted casts resolve: ISpec comes from element.interfaces and
		// ICategoryTree from content.interfaces, as the imports above show.
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.content.common.*");
		return hs;
	}
}
