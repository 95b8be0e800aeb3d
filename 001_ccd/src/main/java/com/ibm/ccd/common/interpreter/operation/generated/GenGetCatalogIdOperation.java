/*
 * Looks up the id of a catalog for a script and declares the result as an Integer. _init stores
 * the catalog operation. _invoke evaluates it and calls the static execute, which adds the
 * AustinContext from the db entry of the context map before delegating to ScriptOperationsCatalog.
 * getJava emits the same call as source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCatalogIdOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogIdOperation.class.getName());
	protected IOperation m_iopCtg = null;

	public GenGetCatalogIdOperation() { }
	/**
	 * Only index 0 is read; an empty list throws.
	 */
	protected void _init(ArrayList al) throws AustinException{
		 this.m_iopCtg = (IOperation)al.get(0);
}
	protected Object _invoke(HashMap hmContext) throws AustinException {
ICatalog ctg =
	(this.m_iopCtg == null) ? null	: (ICatalog)this.m_iopCtg.invoke(hmContext);
		return execute( hmContext,ctg);
	}
	public static Object execute(HashMap hmContext,ICatalog ctg)throws AustinException {
		// The cast fails unless the db entry is an AustinContext or absent.
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		return ScriptOperationsCatalog.getCatalogId(hmContext,ctg, ctx);
	}
	public String getReturnType() {
		
		// Concatenates to "java.lang.Integer".
		return "java."+"lang.Integer";
	};
	public String getJava() {
		String ctg =
	(this.m_iopCtg == null) ? "null" : this.m_iopCtg.getJava();
		StringBuffer sb = new StringBuffer();
		// An argument with source text x gives GenGetCatalogIdOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) x).
		sb.append(
		"GenGetCatalogIdOperation.execute(" +
"hmContext " +
"," +" (com.ibm.ccd.content.interfaces.ICatalog) " +ctg +
")" );
		return sb.toString();

	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		return hs;
	}
	

}
