/*
 * Script operation that assigns an access control group name to a selection. _init takes two
 * operands in order, selection then group name, and _invoke evaluates them in that same order. It
 * passes the results to execute, which fetches the AustinContext from hmContext, delegates to
 * ScriptOperationsCatalog and returns its result. getJava emits a call to the same static execute,
 * so both paths run identical code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetSelectionAccessControlGroupNameOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetSelectionAccessControlGroupNameOperation.class.getName());

	protected IOperation m_iopSelection=null;
	protected IOperation m_iopAcgName=null;

	/**
	 * al must hold at least two elements: index 0 is the selection operand and index 1 the group
	 * name operand.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        m_iopSelection = (IOperation) al.get(0);
        m_iopAcgName = (IOperation) al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISelection s=null;
		if(m_iopSelection!=null) s = (ISelection)m_iopSelection.invoke(hmContext);
		String acgName=null;
		// The operand must yield a String or null; any other type makes the cast throw
		// ClassCastException before anything is changed.
		if(m_iopAcgName!=null) acgName = (String)m_iopAcgName.invoke(hmContext);
		return execute(hmContext, s, acgName);
	}

	public static Object execute(HashMap hmContext, ISelection s, String acgName) throws AustinException
	{
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCatalog.setSelectionAccessControlGroupName(hmContext, s, acgName, ctx);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String s;
		String acgName;

		if( m_iopSelection == null ) {
			s = "null";
		} else {
			s = m_iopSelection.getJava();
		}
		if( m_iopAcgName == null ) {
			acgName = "null";
		} else {
			acgName = m_iopAcgName.getJava();
		}

		StringBuffer sb = new StringBuffer();
		// The casts are fully qualified, so this call compiles without the imports added below.
		// For operands rendering as sel and "g1", the text ends with execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ISelection) sel, (java.lang.String) "g1").
		sb.append("GenSetSelectionAccessControlGroupNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) " + s + ", (java.lang.String) " + acgName + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();
    	

    	hs.add("com.ibm.ccd.common.gendb.*");
    	hs.add("com.ibm.ccd.content.interfaces.*");
    	hs.add("com.ibm.ccd.content.common.*");
		return hs;
	}
}
