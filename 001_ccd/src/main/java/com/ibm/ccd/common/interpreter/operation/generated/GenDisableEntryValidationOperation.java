/*
 * Forwards a request to disable entry validation in a collaboration area, built from four
 * operands: the area, an entry, a step name and a Boolean flag. _init keeps the operand operations
 * by position. _invoke evaluates each one in turn, casts the results and calls the static execute,
 * which adds the database context from the map and delegates to ScriptOperationsCol_area. getJava
 * writes the same execute call as Java source for compiled scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDisableEntryValidationOperation extends COperation
{
	private static Logger logger = Logger.getLogger (GenDisableEntryValidationOperation.class.getName ());

	protected IOperation m_iopColArea = null;
	protected IOperation m_iopCollabAreaEntry = null;
	protected IOperation m_iopStepName = null;
	protected IOperation m_iopDisableValidation = null;

	/**
	 * Positions are 0 area, 1 entry, 2 step name and 3 flag. A list with fewer than four elements
	 * throws IndexOutOfBoundsException, and a null element makes that argument null.
	 */
	protected void _init (ArrayList al) throws AustinException
	{
		m_iopColArea = (IOperation) al.get (0);
		m_iopCollabAreaEntry = (IOperation) al.get (1);
		m_iopStepName = (IOperation) al.get (2);
		m_iopDisableValidation = (IOperation) al.get (3);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		// Operands are evaluated in argument order, so any side effects of one happen before the
		// next is run. A result of the wrong type fails its cast with ClassCastException.
		Object objColArea = null;
		if (m_iopColArea != null)
		{
			objColArea = m_iopColArea.invoke (hmContext);
		}
		ICollaborationArea colArea = (ICollaborationArea)objColArea;
		Object objCollabAreaEntry = null;
		if (m_iopCollabAreaEntry != null)
		{
			objCollabAreaEntry = m_iopCollabAreaEntry.invoke (hmContext);
		}
		IEntry collabAreaEntry = (IEntry)objCollabAreaEntry;
		Object objStepName = null;
		if (m_iopStepName != null)
		{
			objStepName = m_iopStepName.invoke (hmContext);
		}
		String stepName = (String)objStepName;
		Object objDisableValidation = null;
		if (m_iopDisableValidation != null)
		{
			objDisableValidation = m_iopDisableValidation.invoke (hmContext);
		}
		// The flag stays a Boolean object, so a missing or null flag reaches execute as null
		// rather than being turned into false.
		Boolean disableValidation = (Boolean)objDisableValidation;
		return execute(hmContext, colArea, collabAreaEntry, stepName, disableValidation);
	}

	public static Object execute (HashMap hmContext, ICollaborationArea colArea, IEntry collabAreaEntry, String stepName, Boolean disableValidation) throws AustinException
	{
		// The context is taken from the db key; a map without it passes null as the context.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCol_area.disableEntryValidation(hmContext, colArea, collabAreaEntry, stepName, disableValidation, ctx);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava()
	{
		String strColArea = null;
		if (m_iopColArea == null)
		{
			strColArea = "null";
		}
		else
		{
			strColArea = m_iopColArea.getJava();
		}
		String strCollabAreaEntry = null;
		if (m_iopCollabAreaEntry == null)
		{
			strCollabAreaEntry = "null";
		}
		else
		{
			strCollabAreaEntry = m_iopCollabAreaEntry.getJava();
		}
		String strStepName = null;
		if (m_iopStepName == null)
		{
			strStepName = "null";
		}
		else
		{
			strStepName = m_iopStepName.getJava();
		}
		String strDisableValidation = null;
		if (m_iopDisableValidation == null)
		{
			strDisableValidation = "null";
		}
		else
		{
			strDisableValidation = m_iopDisableValidation.getJava();
		}
		StringBuffer sb = new StringBuffer();
		// For operands rendering as "a", "e", "s" and "f", the result is
		// "GenDisableEntryValidationOperation.execute(hmContext , (ICollaborationArea) a, (IEntry)
		// e, (String) s, (Boolean) f)". The short cast names compile because getImports adds those
		// interfaces.
		sb.append("GenDisableEntryValidationOperation.execute(hmContext ");
		sb.append(", (ICollaborationArea) ");
		sb.append(strColArea);
		sb.append(", (IEntry) ");
		sb.append(strCollabAreaEntry);
		sb.append(", (String) ");
		sb.append(strStepName);
		sb.append(", (Boolean) ");
		sb.append(strDisableValidation);
		sb.append(")");
		return sb.toString();
	}

	/*
	 * get the imports for this class
	 */
	public HashSet getImports ()
	{
		// Adds the imports that the unqualified ICollaborationArea and IEntry casts in getJava's
		// output need, plus a wildcard content package. Duplicates already in the set are ignored
		// by HashSet.
		HashSet hs = super.getImports();
		/*
		 * add any imports required by this document scripts operation class
		 */
		hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		hs.add("com.ibm.ccd.element.interfaces.IEntry");
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	}
}

/* 
 * End of Program/Class GenDisableEntryValidationOperation.java 
 */
