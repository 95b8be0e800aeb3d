/*
 * Script operation that sets the category tree used as a selection's hierarchy. _invoke evaluates
 * its two operands, selection then tree, and passes them to execute. execute delegates to
 * ScriptOperationsCatalog and reads nothing from the context itself. getJava writes a call to that
 * same static method as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetSelectionHierarchyOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetSelectionHierarchyOperation.class.getName());

	protected IOperation m_iopSelection=null;
	protected IOperation m_iopHier=null;

	protected void _init(ArrayList al) throws AustinException
	{
        m_iopSelection = (IOperation) al.get(0);
        m_iopHier = (IOperation) al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISelection s=null;
		if(m_iopSelection!=null) s = (ISelection)m_iopSelection.invoke(hmContext);

		ICategoryTree hier=null;
		// The tree operand must yield an ICategoryTree or null; any other type fails the cast
		// before the catalog is reached.
		if(m_iopHier!=null) hier = (ICategoryTree)m_iopHier.invoke(hmContext);
		return execute(hmContext, s, hier);
	}

	public static Object execute(HashMap hmContext, ISelection s, ICategoryTree hier) throws AustinException
	{
		return ScriptOperationsCatalog.setSelectionHierarchy(hmContext,s,hier);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String s;
		String hier;

		if( m_iopSelection == null ) {
			s = "null";
		} else {
			s = m_iopSelection.getJava();
		}

		if( m_iopHier == null ) {
			hier = "null";
		} else {
			hier = m_iopHier.getJava();
		}


		StringBuffer sb = new StringBuffer();
		// Short type names are emitted here, unlike the fully qualified casts in sibling
		// operations. The generated source therefore depends on the interfaces wildcard import
		// added in getImports; removing that import would leave ISelection and ICategoryTree
		// unresolved.
		sb.append("GenSetSelectionHierarchyOperation.execute(hmContext , (ISelection) " + s + ", (ICategoryTree) " + hier + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.*");
		
		return hs;
	}
}
