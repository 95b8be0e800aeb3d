/*
 * Builds a work-entry list from the value of its first argument, with an optional sorting node id
 * and sorting order. _init keeps up to three child operations, and _invoke evaluates them against
 * the context map and calls the static execute. execute fetches the AustinContext from the map and
 * delegates to ScriptOperationsWorklist.newWorkEntryList. getJava emits the matching call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewWorkEntryListOperation extends COperation {

    /**
     * Only the first argument is required, and positions 1 and 2 are taken only when present. A
     * list of one leaves both sorting operations null; a list of two leaves only the order null.
     */
    protected void _init(ArrayList args) throws AustinException {
        m_iopCtgOrSelection = (IOperation)args.get(0);
        if (args.size() > 1)
            m_iopSortingNodeId = (IOperation)args.get(1);
        if (args.size() > 2)
            m_iopSortingOrder = (IOperation)args.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The first value is kept as a plain Object with no cast, so it cannot raise the
        // ClassCastException that the Integer and String casts below can.
        Object ctgOrSelection = null;
        if (m_iopCtgOrSelection != null)
            ctgOrSelection = m_iopCtgOrSelection.invoke(hmContext);
        Integer sortingNodeId = null;
        if (m_iopSortingNodeId != null)
            sortingNodeId = (Integer)m_iopSortingNodeId.invoke(hmContext);
        String sortingOrder = null;
        if (m_iopSortingOrder != null)
            sortingOrder = (String)m_iopSortingOrder.invoke(hmContext);
        return execute(hmContext , ctgOrSelection , sortingNodeId , sortingOrder);
    }

    public static Object execute(HashMap hmContext , Object ctgOrSelection , Integer sortingNodeId , String sortingOrder) throws AustinException {
        // The context comes from the map under CTX_ENUM.db and is passed on without a null check.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWorklist.newWorkEntryList(hmContext , ctgOrSelection , sortingNodeId , sortingOrder , ctx);
    }

    public String getReturnType() {
        return null;
    }

    /**
     * For example, only a first child sel gives "GenNewWorkEntryListOperation.execute(hmContext ,
     * (Object) sel, (Integer) null, (String) null)".
     */
    public String getJava() {
        String ctgOrSelection = (m_iopCtgOrSelection == null ? "null" : m_iopCtgOrSelection.getJava());
        String sortingNodeId = (m_iopSortingNodeId == null ? "null" : m_iopSortingNodeId.getJava());
        String sortingOrder = (m_iopSortingOrder == null ? "null" : m_iopSortingOrder.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenNewWorkEntryListOperation.execute(" +
                  "hmContext" +
                  " , (Object) " + ctgOrSelection +
                  ", (Integer) " + sortingNodeId +
                  ", (String) " + sortingOrder +
                  ")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs =  super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.context.*");
        hs.add("com.ibm.ccd.common.error.*");
        return hs;
    }

    protected IOperation m_iopCtgOrSelection = null;
    protected IOperation m_iopSortingNodeId = null;
    protected IOperation m_iopSortingOrder = null;

    private static Logger logger = Logger.getLogger(GenNewWorkEntryListOperation.class.getName());
}
