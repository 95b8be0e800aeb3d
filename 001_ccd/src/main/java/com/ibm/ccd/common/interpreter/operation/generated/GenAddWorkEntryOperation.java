package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * AddWorkEntryOperation
 * GENERATED CLASS DO NOT EDIT
 */
public class GenAddWorkEntryOperation extends COperation
{
    //### Class fields
    private static Logger logger;
    static
    {
        logger = Logger.getLogger(GenAddWorkEntryOperation.class.getName());
    }


    //### Instance fields
    protected IOperation m_iopWorkList     = null;
    protected IOperation m_iopIndex        = null;
    protected IOperation m_iopWorkEntry    = null;

    //### Instance methods
    /**
     * _init
     * Initializes the COperation.
     * @throws AustinException
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopWorkList     = (IOperation)al.get(0); // worklist
        m_iopIndex        = (IOperation)al.get(1); // int index
        m_iopWorkEntry    = (IOperation)al.get(2); // workentry
    } //_init(ArrayList)


     /**
     * _invoke
     * Evaluates the operation
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkEntryList Wrk_list     = (m_iopWorkList != null) ? (IWorkEntryList) m_iopWorkList.invoke(hmContext) : null;
                 Integer Idx        = (m_iopIndex != null) ? (Integer) m_iopIndex.invoke(hmContext) : null;
                 IWorkEntry Wrk_entry    = (m_iopWorkEntry != null) ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;
        return GenAddWorkEntryOperation.execute(hmContext,Wrk_list,Idx,Wrk_entry);
    }

    /**
     * Adds the specified work entry into the work list.
     *
     * @param workList IWorkEntryList the work list
     * @param index Integer the index
     * @param workEntry IWorkEntry the work entry
     * @return the result of ScriptOperationsWorklist.addWorkEntry
     */
    public static Object execute(HashMap hmContext,IWorkEntryList workList,Integer index,IWorkEntry workEntry) throws AustinException
    {


        return ScriptOperationsWorklist.addWorkEntry(hmContext,workList,index,workEntry);

    }


    /**
     * getReturnType
     * Returns the type of the result of the evaluation; none is declared here.
     * @return String
     */
    public String getReturnType()
    {
        return null;
    } //getReturnType

    public String getJava()
    {
        String strWorkList      = (m_iopWorkList == null) ? "null" : m_iopWorkList.getJava();
        String strIndex         = (m_iopIndex == null) ? "null" : m_iopIndex.getJava();
        String strWorkEntry     = (m_iopWorkEntry == null) ? "null" : m_iopWorkEntry.getJava();
        StringBuffer sb         = new StringBuffer();
        sb.append("GenAddWorkEntryOperation.execute(hmContext , (IWorkEntryList) ")
            .append(strWorkList).append(", (Integer) ")
            .append(strIndex).append(", (IWorkEntry) ")
            .append(strWorkEntry).append(")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }
}
