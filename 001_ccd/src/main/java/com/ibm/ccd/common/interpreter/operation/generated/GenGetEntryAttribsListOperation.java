/*
 * Wraps the entry attribute list lookup as a one-operand interpreter operation. _invoke evaluates
 * the entry operand against hmContext and passes it to the static execute, which forwards straight
 * to ScriptOperationsEntry.getEntryAttribsList with the same map. Unlike some neighbouring
 * operations, it takes no database context from the map. getJava writes the equivalent call to
 * execute as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryAttribsListOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryAttribsListOperation.class.getName());

  protected IOperation m_iopEntry = null;


  /**
   * Only the first operand is read, and extra operands are ignored. An empty list throws
   * IndexOutOfBoundsException.
   */
  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopEntry = (IOperation)operands.get(0);
  }

    /**
     * If the operand yields something that is not an IEntry, the cast throws ClassCastException
     * before execute runs.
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
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryAttribsList(hmContext , entry);
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // With operand source "e" the output is "GenGetEntryAttribsListOperation.execute(hmContext
        // , (com.ibm.ccd.element.interfaces.IEntry) e)".
        String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryAttribsListOperation.execute" +
                  "(hmContext , " + "(com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");

        return sb.toString();
    }
  
    public HashSet getImports() {
        HashSet hs = super.getImports();

        return hs;
    }
}
