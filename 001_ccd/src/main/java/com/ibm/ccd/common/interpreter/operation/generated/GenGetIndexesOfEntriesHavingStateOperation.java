/*
 * Returns the indexes of entries in a work entry list that have a given state, by delegating to
 * ScriptOperationsWorklist.getIndexesOfEntriesHavingState. _init keeps two child operations in
 * argument order. _invoke evaluates them against the shared context map and calls the static
 * execute. getJava produces Java source that calls that same execute with each child's own source,
 * so both paths share one implementation. getImports lists the packages that the emitted source is
 * compiled against.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenGetIndexesOfEntriesHavingStateOperation is generated from {@link com.ibm.ccd.common.script.ScriptOperationsWorklist#getIndexesOfEntriesHavingState}
 * <br><br><b>Description:</b><br>Returns indexes of all entries having state &lt;state&gt; in given workEntryList
 */
public class GenGetIndexesOfEntriesHavingStateOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetIndexesOfEntriesHavingStateOperation.class.getName());
    protected IOperation m_iopWorkList = null;
        protected IOperation m_iopState = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          // Both positions are required: a list with fewer than two entries throws
          // IndexOutOfBoundsException here.
          m_iopWorkList = (IOperation) al.get(0);
          m_iopState = (IOperation) al.get(1);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          IWorkEntryList workList = null;
                    // Children run in order, work list first, each with the same hmContext; a
                    // child that returns another type fails with ClassCastException at the cast.
                    if (m_iopWorkList != null)
          workList = (IWorkEntryList)m_iopWorkList.invoke(hmContext);
                    String state = null;
                    if (m_iopState != null)
          state = (String)m_iopState.invoke(hmContext);
                

        return(execute(hmContext, workList, state));
    }

    public static Object execute(HashMap hmContext, IWorkEntryList workList, String state) throws AustinException
    {
              // The context map is passed through to the delegate together with both evaluated
              // arguments.
              return (
        com.ibm.ccd.common.script.ScriptOperationsWorklist.getIndexesOfEntriesHavingState( hmContext, workList, state));
            }

    public String getReturnType()
    {
        // Declares no result type name, unlike operations that return a class name such as
        // java.lang.String.
        return(null);
    }

    public String getJava()
    {
               
        // A missing child renders as null, so the emitted call contains "(IWorkEntryList) null" or
        // "(String) null".
        String workList = (m_iopWorkList == null) ? "null" : m_iopWorkList.getJava();    
        String state = (m_iopState == null) ? "null" : m_iopState.getJava();    
       
        StringBuffer sb = new StringBuffer();
               
    sb.append("GenGetIndexesOfEntriesHavingStateOperation.execute(hmContext , (IWorkEntryList) " + workList + ", (String) " + state + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        // Adds to the set built by super; entries already present collapse because it is a
        // HashSet.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("java.util.*");
        return(hs);
    }
}
