/*
 * Interpreter operation that saves a selection. The single child operation is evaluated to an
 * ISelection and passed, with the context map, to ScriptOperationsCatalog.saveSelection, whose
 * result is returned. getJava renders the same static execute call as source text, and getImports
 * supplies the imports that text needs.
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

public class GenSaveSelectionOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSaveSelectionOperation.class.getName());

	protected IOperation m_iopSelection = null;

	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopSelection = (IOperation) al.get(0);
	}

	/**
	 * An absent child gives a null selection, which is passed through without a check.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{ ISelection selection =  m_iopSelection == null ? null : (ISelection) this.m_iopSelection.invoke(hmContext);
	return execute(hmContext, selection);
	}

	public static Object execute(HashMap hmContext, ISelection selection) throws AustinException
	{ return ScriptOperationsCatalog.saveSelection(hmContext,selection);
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * The cast uses the short name ISelection, which is why getImports adds that interface's
	 * import; the SelectionTypeEnum import is added alongside it.
	 */
	public String getJava()
	{ String selection = this.m_iopSelection == null ? "null" : this.m_iopSelection.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSaveSelectionOperation.execute(hmContext" );
	sb.append(" , (ISelection) " + selection);
	sb.append(")");
	return sb.toString();
	}

	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.common.enums.gen.SelectionTypeEnum");
	hs.add("com.ibm.ccd.content.interfaces.ISelection");
	return hs;
	}
}
