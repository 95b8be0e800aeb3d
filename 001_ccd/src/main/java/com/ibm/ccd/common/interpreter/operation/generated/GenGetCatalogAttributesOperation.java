/*
 * Fetches the attributes of a catalog for a script. _init stores the single argument operation.
 * _invoke evaluates it and passes the catalog to the static execute, which delegates to
 * ScriptOperationsCatalog with no database context. getJava emits a call to the same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCatalogAttributesOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogAttributesOperation.class.getName());
	protected IOperation m_iopCatalog = null;

	public GenGetCatalogAttributesOperation() { }
	/**
	 * Only index 0 is read; an empty list throws.
	 */
	protected void _init(ArrayList al) throws AustinException{
		 this.m_iopCatalog = (IOperation)al.get(0);
}
	protected Object _invoke(HashMap hmContext) throws AustinException {
// A missing argument operation yields null, which is passed on unchecked.
ICatalog catalog =
	(this.m_iopCatalog == null) ? null	: (ICatalog)this.m_iopCatalog.invoke(hmContext);
		return execute( hmContext,catalog);
	}
	public static Object execute(HashMap hmContext,ICatalog catalog)throws AustinException {
		return ScriptOperationsCatalog.getCatalogAttributes(hmContext,catalog);
	}
	public String getReturnType() {
		
		// No result type is declared.
		return null;
	};
	public String getJava() {
		String catalog =
	(this.m_iopCatalog == null) ? "null" : this.m_iopCatalog.getJava();
		StringBuffer sb = new StringBuffer();
		// An argument with source text x gives GenGetCatalogAttributesOperation.execute(hmContext
		// , (com.ibm.ccd.content.interfaces.ICatalog) x).
		sb.append(
		"GenGetCatalogAttributesOperation.execute(" +
"hmContext " +
"," +" (com.ibm.ccd.content.interfaces.ICatalog) " +catalog +
")" );
		return sb.toString();

	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		// Adds the ICatalog interface to the superclass imports used by the emitted source.
		hs.add("com.ibm.ccd.content.interfaces.ICatalog");
		return hs;
	}
	

}
