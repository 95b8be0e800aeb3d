/*
 * Fetches the data changed on one entry since it was last saved, as a one-operand interpreter
 * operation. _invoke evaluates the entry operand against hmContext and hands it to execute.
 * execute reads the AustinContext stored in the same map under the db key and passes only that
 * context and the entry to ScriptOperationsEntry.getEntryChangedDataSinceLastSave. getJava writes
 * a call to the same execute with an unqualified IEntry cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntryChangedDataSinceLastSaveOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryChangedDataSinceLastSaveOperation.class.getName());

  protected IOperation m_iopEntry = null;


  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopEntry = (IOperation)operands.get(0);
  }

    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        IEntry entry = null;
        if (m_iopEntry != null) {
            entry = (IEntry)m_iopEntry.invoke(hmContext);
        }

        return execute(hmContext, entry);
    }

	public static Object execute(HashMap hmContext , IEntry entry) throws AustinException
	{
	    // The map itself is not forwarded, so the delegate sees only this context and the entry.
	    com.ibm.ccd.common.context.AustinContext _ctxhmctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryChangedDataSinceLastSave(_ctxhmctx , entry);
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // With source "e" the output is
        // "GenGetEntryChangedDataSinceLastSaveOperation.execute(hmContext , (IEntry) e)".
        String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryChangedDataSinceLastSaveOperation.execute" +
                  "(hmContext , " + "(IEntry) " + entry + ")");

        return sb.toString();
    }
  
    /**
     * The emitted cast names IEntry unqualified, which the interfaces wildcard added here
     * resolves.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.serialized.common.*");
hs.add("com.ibm.ccd.element.interfaces.*");

        return hs;
    }
}
