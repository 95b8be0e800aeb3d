/*
 * Obtains the category trees of a catalog in a script. _init keeps one argument operation. _invoke
 * evaluates it and passes the catalog to the static execute. execute takes the AustinContext from
 * the db entry of the context map and calls ScriptOperationsCatalog with both. getJava writes the
 * same execute call as source text, so emitted source and the interpreter reach the same method.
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

public class GenGetCatalogCategoryTreesOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogCategoryTreesOperation.class.getName());
	protected IOperation m_iopCatalog = null;

	public GenGetCatalogCategoryTreesOperation() { }
	/**
	 * The list must hold at least one entry or get throws.
	 */
	protected void _init(ArrayList al) throws AustinException{
		 this.m_iopCatalog = (IOperation)al.get(0);
}
	protected Object _invoke(HashMap hmContext) throws AustinException {
ICatalog catalog =
	(this.m_iopCatalog == null) ? null	: (ICatalog)this.m_iopCatalog.invoke(hmContext);
		return execute( hmContext,catalog);
	}
	public static Object execute(HashMap hmContext,ICatalog catalog)throws AustinException {
		// The db entry must be an AustinContext or the cast throws; a missing entry gives null.
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		return ScriptOperationsCatalog.getCatalogCategoryTrees(hmContext,catalog, ctx);
	}
	public String getReturnType() {
		
		// No result type is declared.
		return null;
	};
	public String getJava() {
		String catalog =
	(this.m_iopCatalog == null) ? "null" : this.m_iopCatalog.getJava();
		StringBuffer sb = new StringBuffer();
		// An argument with source text x gives
		// GenGetCatalogCategoryTreesOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) x).
		sb.append(
		"GenGetCatalogCategoryTreesOperation.execute(" +
"hmContext " +
"," +" (com.ibm.ccd.content.interfaces.ICatalog) " +catalog +
")" );
		return sb.toString();

	}
	public HashSet getImports(){
		// Nothing is added to the superclass imports, since the emitted text names ICatalog by its
		// fully qualified name.
		HashSet hs = super.getImports();
		return hs;
	}
	

}
