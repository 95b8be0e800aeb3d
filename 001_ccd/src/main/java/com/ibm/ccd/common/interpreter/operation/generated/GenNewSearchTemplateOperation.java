/*
 * Creates a search template from up to six script arguments: name, attribute groups and container,
 * then an optional description, collection area name and step path. _init records the arguments by
 * position and leaves trailing ones null when the list is shorter. _invoke evaluates each argument
 * that is present against the script context map and passes them all to execute. execute fetches
 * the AustinContext under the db key and delegates to ScriptOperationsSearch.newSearchTemplate.
 * getJava writes the equivalent execute call as Java source, with null for any absent argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSearch;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewSearchTemplateOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewSearchTemplateOperation.class.getName());

	protected IOperation m_iopName = null;
	protected IOperation m_iopAttrGroups = null;
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopDesc = null;
	protected IOperation m_iopColAreaName = null;
	protected IOperation m_iopStepPath = null;


	protected void _init(ArrayList args) throws AustinException {
		// The first three positions are read unconditionally, so a list with fewer than three
		// elements throws IndexOutOfBoundsException.
		m_iopName = (IOperation) args.get(0);
		m_iopAttrGroups = (IOperation) args.get(1);
		m_iopContainer = (IOperation) args.get(2);
		// Each optional position is checked on its own; with exactly four arguments only m_iopDesc
		// is set, and the collection area name and step path stay null.
		if (args.size() > 3)
			m_iopDesc = (IOperation) args.get(3);
		if (args.size() > 4)
			m_iopColAreaName = (IOperation) args.get(4);
		if (args.size() > 5)
			m_iopStepPath = (IOperation) args.get(5);


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		String name = m_iopName != null ? (String) m_iopName.invoke(hmContext) : null;
		// The attribute groups value must be a HashMap; any other Map implementation fails this
		// cast with ClassCastException.
		HashMap attrGroups = m_iopAttrGroups != null ? (HashMap) m_iopAttrGroups.invoke(hmContext) : null;
		IContainer container = m_iopContainer != null ? (IContainer) m_iopContainer.invoke(hmContext) : null;
		String desc = m_iopDesc != null ? (String) m_iopDesc.invoke(hmContext) : null;
		String colAreaName = m_iopColAreaName != null ? (String) m_iopColAreaName.invoke(hmContext) : null;
		String stepPath = m_iopStepPath != null ? (String) m_iopStepPath.invoke(hmContext) : null;

		return execute(hmContext , name, attrGroups, container, desc, colAreaName, stepPath);
	}


	public static Object execute(HashMap hmContext, String name, HashMap attrGroups, IContainer container, String desc, String colAreaName, String stepPath) throws AustinException {


		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		return ScriptOperationsSearch.newSearchTemplate(ctx, name, attrGroups, container,desc, colAreaName, stepPath);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {

		String name = m_iopName == null ? "null" : m_iopName.getJava();
		String attrGroups = m_iopAttrGroups == null ? "null" : m_iopAttrGroups.getJava();
		String container = m_iopContainer == null ? "null" : m_iopContainer.getJava();
		String desc = m_iopDesc == null ? "null" : m_iopDesc.getJava();
		String colAreaName = m_iopColAreaName == null ? "null" : m_iopColAreaName.getJava();
		String stepPath = m_iopStepPath == null ? "null" : m_iopStepPath.getJava();


		StringBuffer sb = new StringBuffer();


		// For three arguments rendered as n, g and c, the text is
		// GenNewSearchTemplateOperation.execute(hmContext , (String) n, (HashMap) g, (IContainer)
		// c, (String) null, (String) null, (String) null), so every null literal carries its
		// parameter type.
		sb.append(   "GenNewSearchTemplateOperation.execute(hmContext , (String) " +  name				+ ", (HashMap) "  + attrGroups+ ", (IContainer) "  + container	+ ", (String) "  + desc+ ", (String) "  + colAreaName	+ ", (String) "  + stepPath			+ ")");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.element.common.AttrGroup");
		// IContainer is named by a cast in the text that getJava produces.
		hs.add("com.ibm.ccd.element.interfaces.IContainer");

		return hs;

	}
}
