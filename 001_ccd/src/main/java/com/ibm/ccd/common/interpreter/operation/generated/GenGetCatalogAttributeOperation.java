/*
 * Reads a named attribute of a catalog inside a script. _init keeps two argument operations, the
 * catalog first and the attribute name second. _invoke evaluates both against the context map in
 * that order and passes them to the static execute. execute hands them to ScriptOperationsCatalog
 * without any database context. getJava builds matching source text for the same execute call.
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

public class GenGetCatalogAttributeOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogAttributeOperation.class.getName());
	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopSAttribName = null;

	public GenGetCatalogAttributeOperation() { }
	/**
	 * Reads indexes 0 and 1, so the argument list needs at least two entries or get throws.
	 */
	protected void _init(ArrayList al) throws AustinException{
		 this.m_iopCatalog = (IOperation)al.get(0);
 this.m_iopSAttribName = (IOperation)al.get(1);
}
	protected Object _invoke(HashMap hmContext) throws AustinException {
// The catalog argument is evaluated before the name, and both are evaluated before execute runs. A
// null argument operation gives a null value instead of failing.
ICatalog catalog =
	(this.m_iopCatalog == null) ? null	: (ICatalog)this.m_iopCatalog.invoke(hmContext);
String sAttribName =
	(this.m_iopSAttribName == null) ? null	: (String)this.m_iopSAttribName.invoke(hmContext);
		return execute( hmContext,catalog, sAttribName);
	}
	public static Object execute(HashMap hmContext,ICatalog catalog, String sAttribName)throws AustinException {
		return ScriptOperationsCatalog.getCatalogAttribute(hmContext,catalog, sAttribName);
	}
	public String getReturnType() {
		
		// No result type is declared here, unlike the lookups that name String or Integer.
		return null;
	};
	public String getJava() {
		String catalog =
	(this.m_iopCatalog == null) ? "null" : this.m_iopCatalog.getJava();
String sAttribName =
	(this.m_iopSAttribName == null) ? "null" : this.m_iopSAttribName.getJava();
		StringBuffer sb = new StringBuffer();
		// For arguments whose source texts are c and n, this yields
		// GenGetCatalogAttributeOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) c, (String) n).
		sb.append(
		"GenGetCatalogAttributeOperation.execute(" +
"hmContext " +
"," +" (com.ibm.ccd.content.interfaces.ICatalog) " +catalog +
", (String) "
+sAttribName+
")" );
		return sb.toString();

	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		// The ICatalog interface is added to the superclass imports for the emitted source.
		hs.add("com.ibm.ccd.content.interfaces.ICatalog");
		return hs;
	}
	

}
