/*
 * Gets the entry behind a worklist work entry, as a one-operand interpreter operation. The operand
 * is evaluated against hmContext and cast to IWorkEntry. execute then delegates to
 * ScriptOperationsWorklist.getEntryFromWorkEntry, not to ScriptOperationsEntry, which every other
 * operation here uses. getJava emits the equivalent call with an unqualified IWorkEntry cast,
 * which the interfaces wildcard from getImports can resolve.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryFromWorkEntryOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryFromWorkEntryOperation.class.getName());

  protected IOperation m_iopWorkEntry = null;


  protected void _init(ArrayList operands) throws AustinException {
    // Only the first operand is read, and an empty list throws IndexOutOfBoundsException.
    this.m_iopWorkEntry = (IOperation)operands.get(0);
  }

    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        IWorkEntry workEntry = null;
        if (m_iopWorkEntry != null) {
            // A value that is not an IWorkEntry throws ClassCastException here, before execute
            // runs.
            workEntry = (IWorkEntry)m_iopWorkEntry.invoke(hmContext);
        }

        return execute(hmContext, workEntry);
    }

	public static Object execute(HashMap hmContext , IWorkEntry workEntry) throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsWorklist.getEntryFromWorkEntry(hmContext , workEntry);
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // With source "w" the output is "GenGetEntryFromWorkEntryOperation.execute(hmContext ,
        // (IWorkEntry) w)". An unset operand gives "(IWorkEntry) null".
        String workEntry = (m_iopWorkEntry == null) ? "null" : m_iopWorkEntry.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryFromWorkEntryOperation.execute" +
                  "(hmContext , " + "(IWorkEntry) " + workEntry + ")");

        return sb.toString();
    }
  
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");

        return hs;
    }
}
