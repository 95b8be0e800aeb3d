/*
 * Removes one entry from a script-supplied HashMap, using the string form of an index as the key.
 * _init stores two child operations. _invoke evaluates them and passes the results to the static
 * execute. getJava emits source text for that same static call, so interpreted and emitted code
 * share one implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveOperation extends COperation {
    private static Logger logger = Logger.getLogger( GenRemoveOperation.class.getName() );
    protected IOperation m_iopHm = null;
    protected IOperation m_iopIndex = null;
    
    //******************************************************************************
    // Common Operation Behavior
    //******************************************************************************

    protected void _init( ArrayList args ) throws AustinException {
        // args must hold at least two elements, or get throws IndexOutOfBoundsException; null
        // elements are accepted and later become null arguments.
        m_iopHm = (IOperation)args.get( 0 );
        m_iopIndex = (IOperation)args.get( 1 );
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        HashMap         hm      =       (   m_iopHm != null  )? (HashMap)m_iopHm.invoke( hmContext )  : null;
        // The map is evaluated before the index; a child result that is not a HashMap fails the
        // cast above with ClassCastException.
        Object         index    =       (   m_iopIndex != null  )? m_iopIndex.invoke( hmContext )  : null;
        return execute( hmContext , hm, index );
    }
    //******************************************************************************
    // GenRemoveOperation Specific
    //******************************************************************************
    public static Object execute( HashMap hmContext , HashMap hm, Object index ) throws AustinException {
        // the entry is looked up by the string form of the index
        hm.remove( "" + index );
        // Returns null whether or not a key was present. A null map throws NullPointerException at
        // the remove, and an Integer 3 index removes key "3".
        return null;
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String hm        =       (   m_iopHm == null  )? "null"  : m_iopHm.getJava();
        String index       =       (   m_iopIndex == null  )? "null"  : m_iopIndex.getJava();
        
        
        StringBuffer sb = new StringBuffer();
        // For children rendering as m and i this yields "GenRemoveOperation.execute(hmContext ,
        // (HashMap) m, (Object) i)", which needs a variable named hmContext where it is placed.
        sb.append( "GenRemoveOperation.execute(hmContext , (HashMap) " + hm + ", (Object) " + index + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        return hs;
    }
}
