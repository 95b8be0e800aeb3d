/*
 * Retrieves related-item information for an entry and an item id. _init reads the entry operation
 * and then the id operation. _invoke evaluates both against the context map, casting only the
 * entry because the id is passed as a plain Object, and calls the static execute. execute looks up
 * an AustinContext in the same map under the db key and passes it, along with the map, the entry
 * and the id, to the entry script helper. getJava emits the matching execute call as source text,
 * and getImports adds two imports for that code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetEntryRelatedItemInfoOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryRelatedItemInfoOperation.class.getName());
   
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopEntry = null;
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopOItemId = null;
	
	protected void _init(java.util.ArrayList al)
	throws com.ibm.ccd.common.error.AustinException {
		
		m_iopEntry = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(0);
		m_iopOItemId = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(1);
	}
   
	protected Object _invoke(java.util.HashMap hmContext)
	throws com.ibm.ccd.common.error.AustinException {

 		com.ibm.ccd.element.interfaces.IEntry entry=null;
		Object oItemId=null;

		entry = m_iopEntry==null?null:(com.ibm.ccd.element.interfaces.IEntry)m_iopEntry.invoke(hmContext);
		oItemId = m_iopOItemId==null?null:m_iopOItemId.invoke(hmContext);

		return execute(hmContext,entry,oItemId);
	}
   
	public static Object execute(java.util.HashMap hmContext,com.ibm.ccd.element.interfaces.IEntry entry,Object oItemId)
	throws com.ibm.ccd.common.error.AustinException {
		
		com.ibm.ccd.common.context.AustinContext ctx = 
				(com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
 
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryRelatedItemInfo(hmContext,entry,oItemId,ctx);
	}
  
	public String getReturnType() {
		return null;
	}
  
	public String getJava() {       
		String entry = (m_iopEntry==null?"null":m_iopEntry.getJava());
		String oItemId = (m_iopOItemId==null?"null":m_iopOItemId.getJava());
	
		StringBuffer sb = new StringBuffer();
		
		sb.append("GenGetEntryRelatedItemInfoOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (Object) " + oItemId + ")");
		
		return sb.toString();
	}
	
	public java.util.HashSet getImports() {
		java.util.HashSet ret = super.getImports();
		ret.add("com.ibm.ccd.common.db.QueryExec"); 
		ret.add("com.ibm.ccd.common.util.Checks"); 

		return ret;
	}


}
