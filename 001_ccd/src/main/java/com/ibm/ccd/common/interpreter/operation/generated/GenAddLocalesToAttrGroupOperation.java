/*
 * Adds locales, given as one comma-separated string, to an attribute group. _init takes two
 * positional operands, _invoke evaluates them against the context map, and the static execute
 * forwards them to ScriptOperationsAttr_group.addLocalesToAttrGroup together with the map and an
 * AustinContext read from that map. getJava writes the same execute call as Java source, so
 * interpreted and emitted code share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddLocalesToAttrGroupOperation extends COperation {
	private static Logger logger=Logger.getLogger(GenAddLocalesToAttrGroupOperation.class.getName());
	protected IOperation m_iopAttrGroup=null;
	protected IOperation m_iopLocalesCSVString=null;
	/**
	 * Index 0 is the attribute group operand and index 1 the locale string operand; a list with
	 * fewer than two elements makes get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopAttrGroup=(IOperation)al.get(0);
		m_iopLocalesCSVString=(IOperation)al.get(1);
	} // end of _init
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IAttrGroup attrGroup=(IAttrGroup)((m_iopAttrGroup!=null) ? m_iopAttrGroup.invoke(hmContext) : null);
		// The CSV text is passed on whole; no splitting happens in this class.
		String sLocalesCSVString=(String)((m_iopLocalesCSVString!=null) ? m_iopLocalesCSVString.invoke(hmContext) : null);
		return execute( hmContext,attrGroup,sLocalesCSVString);
	} // end of _invoke
	public static Object execute(HashMap hmContext,IAttrGroup attrGroup,String sLocalesCSVString) throws AustinException{
		// The context comes from the map under the CTX_ENUM.db key of ScriptContextEnum; a map
		// without that key gives null, which is passed on unchanged.
		AustinContext ctx=(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The helper's result is returned as is and becomes the value of the operation.
		return ScriptOperationsAttr_group.addLocalesToAttrGroup(hmContext,attrGroup,sLocalesCSVString,ctx);
	} // end of execute
	public String getReturnType() {return null;}
	public String getJava() {
		String sAttrGroup=(m_iopAttrGroup==null) ? "null" : m_iopAttrGroup.getJava();
		String sLocalesCSVString=(m_iopLocalesCSVString==null) ? "null" : m_iopLocalesCSVString.getJava();
		StringBuffer sb=new StringBuffer();
		// Operand sources g and s give GenAddLocalesToAttrGroupOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IAttrGroup) g, (String) s).
		sb.append("GenAddLocalesToAttrGroupOperation.execute(hmContext " +
			", (com.ibm.ccd.element.interfaces.IAttrGroup) "+sAttrGroup+
			", (String) "+sLocalesCSVString+
			")");
		return sb.toString();
	} //getJava
	public HashSet getImports() {
		HashSet hs=super.getImports();
		hs.add("com.ibm.ccd.element.common.AttrGroup");
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	} //getImports
} // end of class GenAddLocalesToAttrGroupOperation
