/*
 * Compares an old and a new entry and returns their changed data, as an interpreter operation.
 * _init keeps the two operand nodes in order old then new, and _invoke evaluates both against
 * hmContext. execute takes the AustinContext from that map under the db key. The delegate
 * ScriptOperationsEntry.getEntryChangedData receives only the context and the two entries, not the
 * map itself. getJava emits the equivalent call using unqualified IEntry casts.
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

public class GenGetEntryChangedDataOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetEntryChangedDataOperation.class.getName());

  protected IOperation m_iopOldEntry = null;
  protected IOperation m_iopNewEntry = null;


  /**
   * Index 0 is the old entry and index 1 the new one. Reversing them swaps the arguments given to
   * getEntryChangedData.
   */
  protected void _init(ArrayList operands) throws AustinException {
    this.m_iopOldEntry = (IOperation)operands.get(0);
    this.m_iopNewEntry = (IOperation)operands.get(1);
  }

    protected java.lang.Object _invoke(HashMap hmContext) throws AustinException {
        IEntry oldEntry = null;
        if (m_iopOldEntry != null) {
            oldEntry = (IEntry)m_iopOldEntry.invoke(hmContext);
        }

        IEntry newEntry = null;
        if (m_iopNewEntry != null) {
            newEntry = (IEntry)m_iopNewEntry.invoke(hmContext);
        }

        return execute(hmContext, oldEntry , newEntry);
    }

	public static Object execute(HashMap hmContext , IEntry oldEntry , IEntry newEntry) throws AustinException
	{
	    // A missing key yields a null context, which is passed through as is.
	    com.ibm.ccd.common.context.AustinContext _ctxhmctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryChangedData(_ctxhmctx , oldEntry, newEntry);
	}

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        String oldEntry = (m_iopOldEntry == null) ? "null" : m_iopOldEntry.getJava();
        // For sources "a" and "b" the text is "GenGetEntryChangedDataOperation.execute(hmContext ,
        // (IEntry) a, (IEntry) b)".
        String newEntry = (m_iopNewEntry == null) ? "null" : m_iopNewEntry.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetEntryChangedDataOperation.execute" +
                  "(hmContext , " + "(IEntry) " + oldEntry + ", " +
                  "(IEntry) " + newEntry + ")");

        return sb.toString();
    }
  
    /**
     * The emitted text names IEntry without its package, and the com.ibm.ccd.element.interfaces
     * wildcard added here is what can resolve it.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.serialized.common.*");
hs.add("com.ibm.ccd.element.interfaces.*");

        return hs;
    }
}
