/*
 * Looks up an entry in a container by its primary key string, as a two-operand interpreter
 * operation. Operands come container first, key second, and _invoke evaluates them in that order
 * against hmContext. It passes both to the static execute, which delegates to
 * ScriptOperationsEntry.getEntryByPrimaryKey without fetching any database context itself. getJava
 * produces matching source text that casts each operand expression to its expected type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryByPrimaryKeyOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryByPrimaryKeyOperation.class.getName());

  protected IOperation m_iopContainer = null;
  protected IOperation m_iopPrimaryKey = null;


  /**
   * Operand order matters: the first is cast to IContainer and the second to String in _invoke.
   * Swapped operands fail there with ClassCastException.
   */
  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopContainer = (IOperation)operands.get(0);
    this.m_iopPrimaryKey = (IOperation)operands.get(1);
  }

    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        com.ibm.ccd.element.interfaces.IContainer container = null;
        if (m_iopContainer != null) {
            container = (com.ibm.ccd.element.interfaces.IContainer)m_iopContainer.invoke(hmContext);
        }

        String primaryKey = null;
        if (m_iopPrimaryKey != null) {
            // The key must already be a String, because this cast does no conversion. A numeric
            // result throws ClassCastException.
            primaryKey = (String)m_iopPrimaryKey.invoke(hmContext);
        }

        return execute(hmContext, container , primaryKey);
    }

	public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IContainer container , String primaryKey) throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryByPrimaryKey(hmContext , container, primaryKey);
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // For sources "c" and "k" this yields "GenGetEntryByPrimaryKeyOperation.execute(hmContext
        // , (com.ibm.ccd.element.interfaces.IContainer) c, (String) k)".
        String container = (m_iopContainer == null) ? "null" : m_iopContainer.getJava();
        String primaryKey = (m_iopPrimaryKey == null) ? "null" : m_iopPrimaryKey.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryByPrimaryKeyOperation.execute" +
                  "(hmContext , " + "(com.ibm.ccd.element.interfaces.IContainer) " + container + ", " +
                  "(String) " + primaryKey + ")");

        return sb.toString();
    }
  
    public HashSet getImports() {
        HashSet hs = super.getImports();

        return hs;
    }
}
