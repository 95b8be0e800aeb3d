/*
 * Reads a relationship attribute of an entry at a given item attribute path. _init takes the entry
 * operation and then the path operation. _invoke evaluates them in that order against the context
 * map, casting to IEntry and String, and calls the static execute. execute fetches the
 * AustinContext stored in the map under the db key and hands it, with the map, entry and path, to
 * the entry script helper. getJava emits an equivalent execute call in source form, and getImports
 * adds the imports that code is given.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetEntryRelationshipAttribOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryRelationshipAttribOperation.class.getName());
   
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopEntry = null;
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSItemAttribPath = null;
	
	protected void _init(java.util.ArrayList al)
	throws com.ibm.ccd.common.error.AustinException {
		
		m_iopEntry = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(0);
		m_iopSItemAttribPath = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(1);
	}
   
	protected Object _invoke(java.util.HashMap hmContext)
	throws com.ibm.ccd.common.error.AustinException {

 		com.ibm.ccd.element.interfaces.IEntry entry=null;
		String sItemAttribPath=null;

		entry = m_iopEntry==null?null:(com.ibm.ccd.element.interfaces.IEntry)m_iopEntry.invoke(hmContext);
		// A path operation that yields anything other than a String or null fails here with
		// ClassCastException.
		sItemAttribPath = m_iopSItemAttribPath==null?null:(String)m_iopSItemAttribPath.invoke(hmContext);

		return execute(hmContext,entry,sItemAttribPath);
	}
   
	public static Object execute(java.util.HashMap hmContext,com.ibm.ccd.element.interfaces.IEntry entry,String sItemAttribPath)
	throws com.ibm.ccd.common.error.AustinException {
		
		com.ibm.ccd.common.context.AustinContext ctx = 
				(com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
 
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryRelationshipAttrib(hmContext,entry,sItemAttribPath,ctx);
	}
  
	public String getReturnType() {
		return null;
	}
  
	public String getJava() {       
		String entry = (m_iopEntry==null?"null":m_iopEntry.getJava());
		String sItemAttribPath = (m_iopSItemAttribPath==null?"null":m_iopSItemAttribPath.getJava());
	
		StringBuffer sb = new StringBuffer();
		
		// Each operand's source text is placed after a cast, so a null operation appears as the
		// literal null and the emitted call still compiles.
		sb.append("GenGetEntryRelationshipAttribOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (String) " + sItemAttribPath + ")");
		
		return sb.toString();
	}
	
	public java.util.HashSet getImports() {
		java.util.HashSet ret = super.getImports();
		ret.add("com.ibm.ccd.content.controls.RelationshipCtrl"); 
		ret.add("com.ibm.ccd.common.util.Checks"); 

		return ret;
	}


}
