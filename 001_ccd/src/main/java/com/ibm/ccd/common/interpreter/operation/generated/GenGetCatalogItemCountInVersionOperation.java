/*
 * Counts the items of a catalog in a given version. _init stores two argument operations, the
 * catalog at index 0 and the version at index 1. _invoke evaluates them in that order, casting to
 * ICatalog and GenCtgVerVersion, and calls the static execute. execute adds the AustinContext from
 * the db entry of the context map before delegating to ScriptOperationsCatalog. getJava builds a
 * matching call with both casts fully qualified.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCatalogItemCountInVersionOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogItemCountInVersionOperation.class.getName());
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopVersion = null;

	public GenGetCatalogItemCountInVersionOperation() { }
	/**
	 * Needs at least two entries in the list, or get throws.
	 */
	protected void _init(ArrayList al) throws AustinException{
		 this.m_iopCatalog = (IOperation)al.get(0);
 this.m_iopVersion = (IOperation)al.get(1);
}
	protected Object _invoke(HashMap hmContext) throws AustinException {
// The catalog is evaluated before the version. Either missing operation gives null, and a value of
// the wrong type fails its cast.
ICatalog catalog =
	(this.m_iopCatalog == null) ? null	: (ICatalog)this.m_iopCatalog.invoke(hmContext);
GenCtgVerVersion version =
	(this.m_iopVersion == null) ? null	: (GenCtgVerVersion)this.m_iopVersion.invoke(hmContext);
		return execute( hmContext,catalog,version);
	}
	public static Object execute(HashMap hmContext,ICatalog catalog,GenCtgVerVersion version)throws AustinException {
		// The db entry must be an AustinContext or absent, which gives null.
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		return ScriptOperationsCatalog.getCatalogItemCountInVersion(hmContext,catalog,version, ctx);
	}
	public String getReturnType() {
		
		// Concatenates to "java.lang.Integer", the declared type of the count.
		return "java."+"lang.Integer";
	};
	public String getJava() {
		String catalog =
	(this.m_iopCatalog == null) ? "null" : this.m_iopCatalog.getJava();
String version =
	(this.m_iopVersion == null) ? "null" : this.m_iopVersion.getJava();
		StringBuffer sb = new StringBuffer();
		// Arguments with source texts c and v give
		// GenGetCatalogItemCountInVersionOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) c, (com.ibm.ccd.common.gendb.GenCtgVerVersion)
		// v).
		sb.append(
		"GenGetCatalogItemCountInVersionOperation.execute(" +
"hmContext " +
"," +" (com.ibm.ccd.content.interfaces.ICatalog) " +catalog +
", (com.ibm.ccd.common.gendb.GenCtgVerVersion) "
+version+
")" );
		return sb.toString();

	}
	public HashSet getImports(){
		// No imports are added, since both casts in the emitted text are fully qualified.
		HashSet hs = super.getImports();
		return hs;
	}
	

}
