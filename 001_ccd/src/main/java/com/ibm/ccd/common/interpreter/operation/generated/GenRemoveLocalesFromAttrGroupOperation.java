/*
 * Removes locales from an attribute group, with the locales given as one comma-separated string.
 * _invoke evaluates the group operand and then the string operand, and passes both to the static
 * execute. execute fetches the context's db entry and delegates to the attribute-group script
 * routine. getJava emits the same execute call, and getImports extends the parent's imports for
 * that emitted text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveLocalesFromAttrGroupOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveLocalesFromAttrGroupOperation.class.getName());;
	protected IOperation m_iopAttrGroup = null;
	protected IOperation m_iopLocalesCSVString = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopAttrGroup = (IOperation) al.get(0);
		// The group is read from position 0 and the locale string from position 1. A shorter list
		// throws IndexOutOfBoundsException.
		m_iopLocalesCSVString = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		com.ibm.ccd.element.interfaces.IAttrGroup attrGroup = (m_iopAttrGroup != null ? (com.ibm.ccd.element.interfaces.IAttrGroup) m_iopAttrGroup.invoke(hmContext) : null);
		// A missing operand passes null, and a result that is not a String fails the cast.
		String localesCSVString = (m_iopLocalesCSVString != null ? (String) m_iopLocalesCSVString.invoke(hmContext) : null);
		return execute(hmContext, attrGroup , localesCSVString );
	}
	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IAttrGroup attrGroup,String localesCSVString) throws AustinException {
		// The lookup lives in execute rather than _invoke because the emitted code calls execute
		// directly. Both paths therefore get the db entry the same way.
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsAttr_group.removeLocalesFromAttrGroup(hmContext, attrGroup, localesCSVString, ctx);
	}
	public String getReturnType() {
		return null;
	}
	public String getJava() {
		String attrGroup = (m_iopAttrGroup == null ? "null" : m_iopAttrGroup.getJava());
		String localesCSVString = (m_iopLocalesCSVString == null ? "null" : m_iopLocalesCSVString.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenRemoveLocalesFromAttrGroupOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IAttrGroup) " + attrGroup + ", (String) " + localesCSVString + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// The parent's import set gains AttrGroup by class name and the util package by wildcard.
		hs.add("com.ibm.ccd.element.common.AttrGroup");
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	}
}
