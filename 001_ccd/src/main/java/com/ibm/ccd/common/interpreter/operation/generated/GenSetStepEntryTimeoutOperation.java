/*
 * Script operation that sets a timeout date for an entry at a workflow step inside a collaboration
 * area. _init binds four operands by position. _invoke evaluates them in order (collaboration
 * area, entry, step path, timeout date) and passes them to execute, which adds the AustinContext
 * from hmContext. execute then delegates to ScriptOperationsCol_area and returns its result.
 * getJava emits the same call as source text, and getImports supplies the packages that text
 * needs.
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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetStepEntryTimeoutOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetStepEntryTimeoutOperation.class.getName());

	protected IOperation m_iopColArea=null;
	protected IOperation m_iopEntry=null;
	protected IOperation m_iopStepPath=null;
	protected IOperation m_iopTimeoutDate=null;

	/**
	 * al must contain at least four elements. Any element may be null, in which case _invoke
	 * passes null for that argument.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
        m_iopStepPath = (IOperation) al.get(2);
        m_iopTimeoutDate = (IOperation) al.get(3);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICollaborationArea colArea=null;
		if(m_iopColArea!=null) colArea = (ICollaborationArea)m_iopColArea.invoke(hmContext);
		IEntry entry=null;
		if(m_iopEntry!=null) entry = (IEntry)m_iopEntry.invoke(hmContext);
		String stepPath=null;
		if(m_iopStepPath!=null) stepPath = (String)m_iopStepPath.invoke(hmContext);
		Date timeoutDate=null;
		// The operand must produce a java.util.Date, a subclass of it, or null; anything else
		// makes the cast throw ClassCastException.
		if(m_iopTimeoutDate!=null) timeoutDate = (Date)m_iopTimeoutDate.invoke(hmContext);
		return execute(hmContext, colArea, entry, stepPath, timeoutDate);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, Date timeoutDate) throws AustinException
	{
		AustinContext context = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCol_area.setStepEntryTimeout(hmContext,colArea,entry,stepPath,timeoutDate,context);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String colArea;
		String entry;
		String stepPath;
		String timeoutDate;

		if( m_iopColArea == null ) {
			colArea = "null";
		} else {
			colArea = m_iopColArea.getJava();
		}

		if( m_iopEntry == null ) {
			entry = "null";
		} else {
			entry = m_iopEntry.getJava();
		}

		if( m_iopStepPath == null ) {
			stepPath = "null";
		} else {
			stepPath = m_iopStepPath.getJava();
		}

		if( m_iopTimeoutDate == null ) {
			timeoutDate = "null";
		} else {
			timeoutDate = m_iopTimeoutDate.getJava();
		}


		StringBuffer sb = new StringBuffer();
		// ICollaborationArea and IEntry are emitted as short names, so the generated source relies
		// on the workflow and element interfaces imports added in getImports. java.util.Date is
		// written fully qualified, and String needs no import.
		sb.append("GenSetStepEntryTimeoutOperation.execute(hmContext , (ICollaborationArea) " + colArea + ", (IEntry) " + entry + ", (String) " + stepPath + ", (java.util.Date) " + timeoutDate + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();
    	

    	// Each entry is a wildcard package import. Adding one that super already supplied leaves
    	// the HashSet unchanged.
    	hs.add("com.ibm.ccd.common.gendb.*");
    	hs.add("com.ibm.ccd.workflow.interfaces.*");
    	hs.add("com.ibm.ccd.workflow.common.*");
    	hs.add("com.ibm.ccd.workflow.common.steps.*");
    	hs.add("com.ibm.ccd.element.interfaces.*");
		return hs;
	}
}
