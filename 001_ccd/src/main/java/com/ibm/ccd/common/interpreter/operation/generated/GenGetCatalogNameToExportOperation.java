/*
 * Obtains a catalog name to export from a container of environment objects. _init stores the
 * operation that yields the container. _invoke evaluates it, casts the result to
 * EnvObjectContainer and passes it to the static execute. execute delegates to
 * ScriptOperationsExport without any database context. getJava emits source text for the same
 * call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCatalogNameToExportOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogNameToExportOperation.class.getName());
	protected IOperation m_iopEnvObjectList = null;

	public GenGetCatalogNameToExportOperation() { }
	/**
	 * Only index 0 is read; an empty list throws.
	 */
	protected void _init(ArrayList al) throws AustinException{
		 this.m_iopEnvObjectList = (IOperation)al.get(0);
}
	protected Object _invoke(HashMap hmContext) throws AustinException {
// A missing argument operation gives a null container. A value of another type fails the cast.
EnvObjectContainer envObjectList =
	(this.m_iopEnvObjectList == null) ? null	: (EnvObjectContainer)this.m_iopEnvObjectList.invoke(hmContext);
		return execute( hmContext,envObjectList);
	}
	public static Object execute(HashMap hmContext,EnvObjectContainer envObjectList)throws AustinException {
		// Unlike the catalog lookups, no AustinContext is taken from the map; only hmContext and
		// the container are passed.
		return ScriptOperationsExport.getCatalogNameToExport(hmContext,envObjectList);
	}
	public String getReturnType() {
		
		// Concatenates to "java.lang.String".
		return "java."+"lang.String";
	};
	public String getJava() {
		String envObjectList =
	(this.m_iopEnvObjectList == null) ? "null" : this.m_iopEnvObjectList.getJava();
		StringBuffer sb = new StringBuffer();
		// An argument with source text x gives
		// GenGetCatalogNameToExportOperation.execute(hmContext ,
		// (com.ibm.ccd.envexpimp.common.EnvObjectContainer) x).
		sb.append(
		"GenGetCatalogNameToExportOperation.execute(" +
"hmContext " +
"," +" (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " +envObjectList +
")" );
		return sb.toString();

	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		// Adds EnvObjectContainer to the superclass imports for the emitted source.
		hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
		return hs;
	}
	

}
