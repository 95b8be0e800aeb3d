/*
 * Imports an XSD by gathering eight String arguments from child operations and passing them, with
 * the AustinContext stored in the script context, to ScriptOperationsMutablespec.importXSD. _init
 * fixes the position of each argument, _invoke evaluates the children in that order, and getJava
 * writes the same call as Java source. Every argument is a String, so the order in _init, _invoke,
 * execute and getJava must stay identical. A swap would still compile and run but would feed
 * values to the wrong parameters.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenImportXSDOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger.getLogger(GenImportXSDOperation.class
			.getName());

	protected IOperation m_iopFilename = null;

	protected IOperation m_iopSpecName = null;

	protected IOperation m_iopSpecType = null;

	protected IOperation m_iopPrimaryKeyPath = null;

	/**
	 * Yields the ancestor limit as a String, not a number; _invoke casts it to String, so a child
	 * returning an Integer throws ClassCastException.
	 */
	protected IOperation m_iopMaxAncestors = null;

	protected IOperation m_iopTopLevelNamespace = null;

	protected IOperation m_iopTopLevelName = null;

	protected IOperation m_iopArchivedFilename = null;

	/**
	 * Reads list positions 0 through 7. A list with fewer than eight entries makes ArrayList.get
	 * throw IndexOutOfBoundsException, while null entries are allowed and become null arguments.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopFilename = (IOperation) al.get(0);
		m_iopSpecName = (IOperation) al.get(1);
		m_iopSpecType = (IOperation) al.get(2);
		m_iopPrimaryKeyPath = (IOperation) al.get(3);
		m_iopMaxAncestors = (IOperation) al.get(4);
		m_iopTopLevelNamespace = (IOperation) al.get(5);
		m_iopTopLevelName = (IOperation) al.get(6);
		m_iopArchivedFilename = (IOperation) al.get(7);
	}

	/**
	 * Children are evaluated one after another against the same hmContext, so an earlier child's
	 * side effects are visible to later ones; an absent child leaves its argument null.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sFilename = null;
		if (m_iopFilename != null) {
			sFilename = (String) m_iopFilename.invoke(hmContext);
		}
		String sSpecName = null;
		if (m_iopSpecName != null) {
			sSpecName = (String) m_iopSpecName.invoke(hmContext);
		}
		String sSpecType = null;
		if (m_iopSpecType != null) {
			sSpecType = (String) m_iopSpecType.invoke(hmContext);
		}
		String sPrimaryKeyPath = null;
		if (m_iopPrimaryKeyPath != null) {
			sPrimaryKeyPath = (String) m_iopPrimaryKeyPath.invoke(hmContext);
		}
		String sMaxAncestors = null;
		if (m_iopMaxAncestors != null) {
			sMaxAncestors = (String) m_iopMaxAncestors.invoke(hmContext);
		}
		String sTopLevelNamespace = null;
		if (m_iopTopLevelNamespace != null) {
			sTopLevelNamespace = (String) m_iopTopLevelNamespace
					.invoke(hmContext);
		}
		String sTopLevelName = null;
		if (m_iopTopLevelName != null) {
			sTopLevelName = (String) m_iopTopLevelName.invoke(hmContext);
		}
		String sArchivedFilename = null;
		if (m_iopArchivedFilename != null) {
			sArchivedFilename = (String) m_iopArchivedFilename
					.invoke(hmContext);
		}
		return execute(hmContext, sFilename, sSpecName, sSpecType,
				sPrimaryKeyPath, sMaxAncestors, sTopLevelNamespace,
				sTopLevelName, sArchivedFilename);
	}

	/**
	 * Static so that the Java emitted by getJava can call it without an operation instance; ctx is
	 * looked up under ScriptContextEnum.CTX_ENUM.db and passed as the last argument.
	 */
	public static Object execute(HashMap hmContext, String sFilename,
			String sSpecName, String sSpecType, String sPrimaryKeyPath,
			String sMaxAncestors, String sTopLevelNamespace,
			String sTopLevelName, String sArchivedFilename)
			throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		return ScriptOperationsMutablespec.importXSD(hmContext, sFilename, sSpecName,
				sSpecType, sPrimaryKeyPath, sMaxAncestors, sTopLevelNamespace,
				sTopLevelName, sArchivedFilename,ctx);
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * Each absent child is written as the literal null. For example, if only the file name child
	 * is present and emits "a.xsd" in quotes, the result starts
	 * GenImportXSDOperation.execute(hmContext , (String) "a.xsd", (String) null and continues with
	 * six more (String) null arguments.
	 */
	public String getJava() {
		String sFilename = (m_iopFilename == null) ? "null" : m_iopFilename
				.getJava();
		String sSpecName = (m_iopSpecName == null) ? "null" : m_iopSpecName
				.getJava();
		String sSpecType = (m_iopSpecType == null) ? "null" : m_iopSpecType
				.getJava();
		String sPrimaryKeyPath = (m_iopPrimaryKeyPath == null) ? "null"
				: m_iopPrimaryKeyPath.getJava();
		String sMaxAncestors = (m_iopMaxAncestors == null) ? "null"
				: m_iopMaxAncestors.getJava();
		String sTopLevelNamespace = (m_iopTopLevelNamespace == null) ? "null"
				: m_iopTopLevelNamespace.getJava();
		String sTopLevelName = (m_iopTopLevelName == null) ? "null"
				: m_iopTopLevelName.getJava();
		String sArchivedFilename = (m_iopArchivedFilename == null) ? "null"
				: m_iopArchivedFilename.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenImportXSDOperation.execute(hmContext ");
		sb.append(", (String) ");
		sb.append(sFilename);
		sb.append(", (String) ");
		sb.append(sSpecName);
		sb.append(", (String) ");
		sb.append(sSpecType);
		sb.append(", (String) ");
		sb.append(sPrimaryKeyPath);
		sb.append(", (String) ");
		sb.append(sMaxAncestors);
		sb.append(", (String) ");
		sb.append(sTopLevelNamespace);
		sb.append(", (String) ");
		sb.append(sTopLevelName);
		sb.append(", (String) ");
		sb.append(sArchivedFilename);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Adds the package names to the set returned by COperation.getImports; the HashSet keeps only
	 * one copy of an entry that is already present.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.context.*");		
		hs.add("com.ibm.ccd.common.enums.*");
		hs.add("com.ibm.ccd.content.impexp.*");		
		
		return hs;
	}
}
