/*
 * Returns the original form of an item given by a child script operation through
 * ScriptOperationsItem.getOriginalItem. _init keeps the child taken from the first argument,
 * _invoke evaluates it against the context map and calls the static execute, and getJava writes
 * source that calls the same execute with the child's text cast to IItem.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetOriginalItemOperation extends COperation {

    private static Logger            logger      = Logger.getLogger(GenGetOriginalItemOperation.class.getName());

    protected    IOperation m_iopItm = null;

    protected void _init(ArrayList args) throws AustinException {
        // Only the first argument is used; an empty list throws IndexOutOfBoundsException.
        m_iopItm  = (IOperation) args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A missing child yields a null item; a non-IItem result throws ClassCastException at this
        // cast.
        com.ibm.ccd.content.interfaces.IItem itm  = (m_iopItm != null)  ? (com.ibm.ccd.content.interfaces.IItem) m_iopItm.invoke(hmContext)  : null;
        return execute( hmContext , itm );
    }

    /** 
     * implement the operation
     * @param hmContext the context
     * @param itm the item whose original is requested
     * @return the original item
     * @throws AustinException 
     */
    public static Object execute( java.util.HashMap hmContext , com.ibm.ccd.content.interfaces.IItem itm ) throws AustinException {
        // Both arguments go to the helper unchanged.
        return ScriptOperationsItem.getOriginalItem( hmContext, itm  );
    }
    
    public String getReturnType(){
        return null;
    }

    public String getJava(){
        String itm  = ( m_iopItm == null )  ? "null" : m_iopItm.getJava();
        StringBuffer sb = new StringBuffer();
        // Child text i becomes GenGetOriginalItemOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.IItem) i), so hmContext must be in scope where the text
        // is used.
        sb.append("GenGetOriginalItemOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) "+itm+")");
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
        // Adds nothing to the superclass imports.
        return hs;
    }


}
