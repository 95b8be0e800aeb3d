/*
 * Creates a category tree from a spec and a name, with an optional map of extra arguments. _init
 * binds two required operands and an optional third, and _invoke evaluates them against the
 * context map. execute takes the database context from that map and delegates to
 * ScriptOperationsCategory.newCategoryTree. getJava writes the matching execute call for emitted
 * code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewCategoryTreeOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewCategoryTreeOperation.class.getName());
	protected IOperation m_iopCtrSpec = null;
	protected IOperation m_iopSCtrName = null;
	protected IOperation m_iopOptionalArgs = null;

	/**
	 * A list shorter than two makes get throw; without a third entry the optional map field stays
	 * null and null is passed on.
	 */
	protected void _init(ArrayList al) throws AustinException
   	{
   		m_iopCtrSpec = (IOperation)al.get(0);
   		m_iopSCtrName = (IOperation)al.get(1);
   		if (al.size() > 2)
   			m_iopOptionalArgs = (IOperation)al.get(2);
   	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISpec ctrSpec = m_iopCtrSpec!=null?(ISpec)m_iopCtrSpec.invoke(hmContext):null;
		String sCtrName = m_iopSCtrName!=null?(String)m_iopSCtrName.invoke(hmContext):null;
		// The third operand must evaluate to a HashMap or null, otherwise this cast throws.
		HashMap optionalArgs = m_iopOptionalArgs!=null?(HashMap)m_iopOptionalArgs.invoke(hmContext):null;
		return execute(hmContext,ctrSpec, sCtrName, optionalArgs);
	}

	public static Object execute(HashMap hmContext,ISpec ctrSpec, String sCtrName, HashMap optionalArgs) throws AustinException
	{	
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCategory.newCategoryTree(hmContext, ctrSpec, sCtrName, optionalArgs, ctx);
	}

	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		String ctrSpec = m_iopCtrSpec==null?"null":m_iopCtrSpec.getJava();
		String sCtrName = m_iopSCtrName==null?"null":m_iopSCtrName.getJava();
		String optionalArgs = m_iopOptionalArgs==null?"null":m_iopOptionalArgs.getJava();
		StringBuffer sb= new StringBuffer();
		// ISpec is cast by its fully qualified name, so this expression does not depend on the
		// ISpec import added below.
		sb.append( "GenNewCategoryTreeOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) " + ctrSpec + ", (String) " + sCtrName + ", (HashMap) " + optionalArgs + ")"); 
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// These entries are added to the base class's import set; of them, only ISpec is named in
		// the expression getJava builds.
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
		hs.add("com.ibm.ccd.element.interfaces.INode");
		hs.add("com.ibm.ccd.element.interfaces.ISpec");
		hs.add("com.ibm.ccd.common.enums.gen.SaveEventTypeEnum");
		return hs;
	}
}
