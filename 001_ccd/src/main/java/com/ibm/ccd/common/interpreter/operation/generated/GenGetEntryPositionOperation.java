/*
 * Computes the position of a child entry under a parent category within a catalog. _init reads
 * three argument operations in the order parent, catalog, child. _invoke evaluates them in that
 * same order against the context map, casts each to its interface type and passes them with the
 * context to the static execute, which delegates to the category script helper. getJava emits a
 * call to execute with each argument's source text behind a fully qualified cast, so getImports
 * adds nothing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetEntryPositionOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryPositionOperation.class.getName());
   
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopParent = null;
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtg = null;
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopChild = null;
	
	protected void _init(java.util.ArrayList al)
	throws com.ibm.ccd.common.error.AustinException {
		
		m_iopParent = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(0);
		m_iopCtg = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(1);
		// Positions 0, 1 and 2 are fixed; arguments placed in the wrong slots make the casts in
		// _invoke throw ClassCastException for values of the wrong type.
		m_iopChild = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(2);
	}
   
	protected Object _invoke(java.util.HashMap hmContext)
	throws com.ibm.ccd.common.error.AustinException {

 		com.ibm.ccd.content.interfaces.ICategory parent=null;
 		com.ibm.ccd.content.interfaces.ICatalog ctg=null;
 		com.ibm.ccd.element.interfaces.IEntry child=null;

		parent = m_iopParent==null?null:(com.ibm.ccd.content.interfaces.ICategory)m_iopParent.invoke(hmContext);
		ctg = m_iopCtg==null?null:(com.ibm.ccd.content.interfaces.ICatalog)m_iopCtg.invoke(hmContext);
		// Evaluation runs parent, catalog, then child, which matters if an argument operation
		// changes the context map.
		child = m_iopChild==null?null:(com.ibm.ccd.element.interfaces.IEntry)m_iopChild.invoke(hmContext);

		return execute(hmContext,parent,ctg,child);
	}
   
	public static Object execute(java.util.HashMap hmContext,com.ibm.ccd.content.interfaces.ICategory parent,com.ibm.ccd.content.interfaces.ICatalog ctg,com.ibm.ccd.element.interfaces.IEntry child)
	throws com.ibm.ccd.common.error.AustinException {
		
		return com.ibm.ccd.common.script.ScriptOperationsCategory.getEntryPosition(hmContext,parent,ctg,child);
	}
  
	public String getReturnType() {
		return null;
	}
  
	public String getJava() {       
		String parent = (m_iopParent==null?"null":m_iopParent.getJava());
		String ctg = (m_iopCtg==null?"null":m_iopCtg.getJava());
		String child = (m_iopChild==null?"null":m_iopChild.getJava());
	
		StringBuffer sb = new StringBuffer();
		
		sb.append("GenGetEntryPositionOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) " + parent + ", (com.ibm.ccd.content.interfaces.ICatalog) " + ctg + ", (com.ibm.ccd.element.interfaces.IEntry) " + child + ")");
		
		return sb.toString();
	}
	
	public java.util.HashSet getImports() {
		java.util.HashSet ret = super.getImports();
		return ret;
	}


}
