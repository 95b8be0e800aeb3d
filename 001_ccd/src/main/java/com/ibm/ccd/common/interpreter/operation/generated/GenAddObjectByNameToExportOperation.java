/*
 * Adds an object, named by entity name, to an export container. It takes two required and two
 * optional positional operands. _invoke evaluates all four against the context map and calls the
 * static execute, which delegates to ScriptOperationsExport.addObjectByNameToExport and returns
 * that result. getJava emits the same call as Java source, writing null for any operand that was
 * not supplied.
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

public class GenAddObjectByNameToExportOperation extends COperation {
	private static Logger logger=Logger.getLogger(GenAddObjectByNameToExportOperation.class.getName());
	/**
	 * Evaluated to the EnvObjectContainer that receives the object.
	 */
	protected IOperation m_iopEnvObjectList=null;
	protected IOperation m_iopSEntityName=null;
	protected IOperation m_iopSObjectType=null;
	protected IOperation m_iopSActionMode=null;
	/**
	 * The first two elements are required, so fewer than two make get throw
	 * IndexOutOfBoundsException. Object type and action mode are read only when the list is long
	 * enough: a two-element list leaves both fields null, and a three-element list sets only the
	 * object type.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopEnvObjectList=(IOperation)al.get(0);
		m_iopSEntityName=(IOperation)al.get(1);
		if(al.size()>2) m_iopSObjectType=(IOperation)al.get(2);
		if(al.size()>3) m_iopSActionMode=(IOperation)al.get(3);
	} // end of _init
	protected Object _invoke(HashMap hmContext) throws AustinException {
		EnvObjectContainer envObjectList=(EnvObjectContainer)((m_iopEnvObjectList!=null) ? m_iopEnvObjectList.invoke(hmContext) : null);
		String sEntityName=(String)((m_iopSEntityName!=null) ? m_iopSEntityName.invoke(hmContext) : null);
		// An optional operand that was not supplied stays null, so its argument is null.
		String sObjectType=(String)((m_iopSObjectType!=null) ? m_iopSObjectType.invoke(hmContext) : null);
		String sActionMode=(String)((m_iopSActionMode!=null) ? m_iopSActionMode.invoke(hmContext) : null);
		return execute( hmContext,envObjectList,sEntityName,sObjectType,sActionMode);
	} // end of _invoke
	public static Object execute(HashMap hmContext,EnvObjectContainer envObjectList,String sEntityName,String sObjectType,String sActionMode) throws AustinException{
		// No context lookup happens here, unlike the attribute group operations; the map itself is
		// passed through to the helper.
		return ScriptOperationsExport.addObjectByNameToExport(hmContext,envObjectList,sEntityName,sObjectType,sActionMode);
	} // end of execute
	public String getReturnType() {return null;}
	public String getJava() {
		String sEnvObjectList=(m_iopEnvObjectList==null) ? "null" : m_iopEnvObjectList.getJava();
		String sSEntityName=(m_iopSEntityName==null) ? "null" : m_iopSEntityName.getJava();
		String sSObjectType=(m_iopSObjectType==null) ? "null" : m_iopSObjectType.getJava();
		String sSActionMode=(m_iopSActionMode==null) ? "null" : m_iopSActionMode.getJava();
		StringBuffer sb=new StringBuffer();
		// With a two-element list and sources c and n this builds
		// GenAddObjectByNameToExportOperation.execute(hmContext ,
		// (com.ibm.ccd.envexpimp.common.EnvObjectContainer) c, (java.lang.String) n,
		// (java.lang.String) null, (java.lang.String) null).
		sb.append("GenAddObjectByNameToExportOperation.execute(hmContext " +
			", (com.ibm.ccd.envexpimp.common.EnvObjectContainer) "+sEnvObjectList+
			", (java.lang.String) "+sSEntityName+
			", (java.lang.String) "+sSObjectType+
			", (java.lang.String) "+sSActionMode+
			")");
		return sb.toString();
	} //getJava
	public HashSet getImports() {
		HashSet hs=super.getImports();
		hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
		return hs;
	} //getImports
} // end of class GenAddObjectByNameToExportOperation
