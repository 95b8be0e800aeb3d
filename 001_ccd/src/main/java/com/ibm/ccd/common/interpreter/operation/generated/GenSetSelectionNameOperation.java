/*
 * Script operation that renames a selection. _init binds the selection and name operands from
 * positions 0 and 1. _invoke evaluates them in that order and passes null for any absent operand.
 * execute hands both values to ScriptOperationsCatalog and returns its result unchanged. getJava
 * renders the same call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetSelectionNameOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetSelectionNameOperation.class.getName());

	protected IOperation m_iopSelection=null;
	protected IOperation m_iopName=null;

	/**
	 * If al has fewer than two elements, get throws IndexOutOfBoundsException and the operation is
	 * never bound.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        m_iopSelection = (IOperation) al.get(0);
        m_iopName = (IOperation) al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISelection s=null;
		if(m_iopSelection!=null) s = (ISelection)m_iopSelection.invoke(hmContext);
		String name=null;
		if(m_iopName!=null) name = (String)m_iopName.invoke(hmContext);
		return execute(hmContext, s, name);
	}

	public static Object execute(HashMap hmContext, ISelection s, String name) throws AustinException
	{
		return ScriptOperationsCatalog.setSelectionName(hmContext,s,name);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String s;
		String name;

		if( m_iopSelection == null ) {
			s = "null";
		} else {
			s = m_iopSelection.getJava();
		}

		if( m_iopName == null ) {
			name = "null";
		} else {
			name = m_iopName.getJava();
		}


		StringBuffer sb = new StringBuffer();
		// For operands rendering as sel and "new", this yields
		// GenSetSelectionNameOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ISelection) sel, (java.lang.String) "new"). An absent
		// operand becomes (java.lang.String) null, matching what _invoke passes.
		sb.append("GenSetSelectionNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) " + s + ", (java.lang.String) " + name + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();
    	

		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		return hs;
	}
}
