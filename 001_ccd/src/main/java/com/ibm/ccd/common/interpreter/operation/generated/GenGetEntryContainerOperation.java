/*
 * Returns the container an entry belongs to, wrapped as a one-operand interpreter operation.
 * _invoke evaluates the entry operand in hmContext, and execute forwards the map and entry to
 * ScriptOperationsEntry.getEntryContainer without reading any context value itself. getJava writes
 * the matching call to execute as source text, and getImports adds nothing beyond the inherited
 * set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryContainerOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryContainerOperation.class.getName());

  protected IOperation m_iopEntry = null;


  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopEntry = (IOperation)operands.get(0);
  }

    /**
     * An unset operand is not evaluated, and null is passed on as the entry.
     */
    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        com.ibm.ccd.element.interfaces.IEntry entry = null;
        if (m_iopEntry != null) {
            entry = (com.ibm.ccd.element.interfaces.IEntry)m_iopEntry.invoke(hmContext);
        }

        return execute(hmContext, entry);
    }

	public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IEntry entry) throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryContainer(hmContext , entry);
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // With source "e" this yields "GenGetEntryContainerOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.IEntry) e)".
        String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryContainerOperation.execute" +
                  "(hmContext , " + "(com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");

        return sb.toString();
    }
  
    public HashSet getImports() {
        HashSet hs = super.getImports();

        return hs;
    }
}
