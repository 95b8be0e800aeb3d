/*
 * Exposes the script call that reads an entry's attribute values at a given attribute path as an
 * interpreter operation node. _init stores two operand nodes, and _invoke evaluates them against
 * the shared hmContext map. It then hands the results to the static execute, which looks up the
 * database context in that same map and delegates to ScriptOperationsEntry.getEntryAttribValues.
 * getJava emits source text that calls the same execute, so interpreted and emitted scripts share
 * one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryAttribValuesOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryAttribValuesOperation.class.getName());

  protected IOperation m_iopEntry = null;
  protected IOperation m_iopSEntryAttribPath = null;


  /**
   * Operands must hold at least two elements, in the order entry then path. A shorter list makes
   * ArrayList.get throw IndexOutOfBoundsException.
   */
  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopEntry = (IOperation)operands.get(0);
    this.m_iopSEntryAttribPath = (IOperation)operands.get(1);
  }

    /**
     * The entry operand is evaluated before the path operand, so any side effects of the two occur
     * in that order. An unset operand is not evaluated and yields null.
     */
    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        com.ibm.ccd.element.interfaces.IEntry entry = null;
        if (m_iopEntry != null) {
            entry = (com.ibm.ccd.element.interfaces.IEntry)m_iopEntry.invoke(hmContext);
        }

        String sEntryAttribPath = null;
        if (m_iopSEntryAttribPath != null) {
            sEntryAttribPath = (String)m_iopSEntryAttribPath.invoke(hmContext);
        }

        return execute(hmContext, entry , sEntryAttribPath);
    }

	public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IEntry entry , String sEntryAttribPath) throws AustinException
	{
	    // If the context map has no value under this key, get returns null and that null is passed
	    // on unchanged.
	    com.ibm.ccd.common.context.AustinContext _ctxhmctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryAttribValues(hmContext , entry, sEntryAttribPath , _ctxhmctx );
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // For operand sources "e" and "p" this builds
        // "GenGetEntryAttribValuesOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.IEntry) e, (String) p)". A missing operand becomes the
        // literal null, which the cast still accepts.
        String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
        String sEntryAttribPath = (m_iopSEntryAttribPath == null) ? "null" : m_iopSEntryAttribPath.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryAttribValuesOperation.execute" +
                  "(hmContext , " + "(com.ibm.ccd.element.interfaces.IEntry) " + entry + ", " +
                  "(String) " + sEntryAttribPath + ")");

        return sb.toString();
    }
  
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.common.*");

        return hs;
    }
}
