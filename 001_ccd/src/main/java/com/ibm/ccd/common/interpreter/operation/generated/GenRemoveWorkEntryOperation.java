/*
 * Drops an entry from a work-entry list at a given index by delegating to
 * ScriptOperationsWorklist. _init stores the list and index child operations. _invoke evaluates
 * them in that order, casts them to IWorkEntryList and Integer, and calls the static execute.
 * getJava emits that same call as source text, so both paths run one method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveWorkEntryOperation extends COperation {
    private static Logger logger = Logger.getLogger( GenRemoveWorkEntryOperation.class.getName() );
    protected IOperation m_iopWorkList = null;
    protected IOperation m_iopIndex = null;
    
    //******************************************************************************
    // Common Operation Behavior
    //******************************************************************************

    protected void _init( ArrayList args ) throws AustinException {
        // args needs at least two elements; null elements are kept and yield null arguments.
        m_iopWorkList = (IOperation)args.get( 0 );
        m_iopIndex = (IOperation)args.get( 1 );
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        IWorkEntryList workList     =       (   m_iopWorkList != null  )? (IWorkEntryList)m_iopWorkList.invoke( hmContext )  : null;
        // The index stays a boxed Integer, so a missing index child reaches the callee as null; an
        // index child that yields a Long or a String throws ClassCastException.
        Integer         index       =       (   m_iopIndex != null  )? (Integer)m_iopIndex.invoke( hmContext )  : null;
        return execute( hmContext , workList, index );
    }
    //******************************************************************************
    // GenRemoveWorkEntryOperation Specific
    //******************************************************************************
    public static Object execute( HashMap hmContext , IWorkEntryList workList, Integer index ) throws AustinException {
        // Unlike the other operations here, no database context is read; only the context map,
        // list and index are passed on.
        return ScriptOperationsWorklist.removeWorkEntry(hmContext, workList, index);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String workList = (m_iopWorkList == null)? "null": m_iopWorkList.getJava();
        String index    = (m_iopIndex == null)? "null": m_iopIndex.getJava();
        
        
        StringBuffer sb = new StringBuffer();
        // With children rendering as w and 2, the text is
        // "GenRemoveWorkEntryOperation.execute(hmContext , (IWorkEntryList) w, (Integer) 2)".
        sb.append( "GenRemoveWorkEntryOperation.execute(hmContext , (IWorkEntryList) " + workList + ", (Integer) " + index + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
            // Two wildcard imports are added, so the unqualified IWorkEntryList cast in the
            // emitted call can resolve.
            hs.add( "com.ibm.ccd.element.interfaces.*" );
            hs.add( "com.ibm.ccd.element.common.*" );
        return hs;
    }


}
