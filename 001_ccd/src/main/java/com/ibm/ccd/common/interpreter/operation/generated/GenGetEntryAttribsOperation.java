/*
 * Turns the script call that fetches an entry's attributes into an interpreter operation taking
 * one entry operand. _invoke evaluates that operand in the shared hmContext map. Then execute
 * pulls the AustinContext stored under the db key of the same map and passes map, entry and
 * context to ScriptOperationsEntry.getEntryAttribs. getJava returns source for the same static
 * call, so both routes read the context from hmContext at run time.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryAttribsOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryAttribsOperation.class.getName());

  protected IOperation m_iopEntry = null;


  /**
   * Only index 0 is read, and an empty operand list throws IndexOutOfBoundsException.
   */
  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopEntry = (IOperation)operands.get(0);
  }

    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        com.ibm.ccd.element.interfaces.IEntry entry = null;
        if (m_iopEntry != null) {
            entry = (com.ibm.ccd.element.interfaces.IEntry)m_iopEntry.invoke(hmContext);
        }

        return execute(hmContext, entry);
    }

	public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IEntry entry) throws AustinException
	{
	    // The stored value must be an AustinContext or null. Any other type throws
	    // ClassCastException before the delegate is called.
	    com.ibm.ccd.common.context.AustinContext _ctxhmctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryAttribs(hmContext , entry , _ctxhmctx );
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // An unset operand is written as the text null, giving
        // "(com.ibm.ccd.element.interfaces.IEntry) null" in the emitted call.
        String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryAttribsOperation.execute" +
                  "(hmContext , " + "(com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");

        return sb.toString();
    }
  
    public HashSet getImports() {
        HashSet hs = super.getImports();

        return hs;
    }
}
