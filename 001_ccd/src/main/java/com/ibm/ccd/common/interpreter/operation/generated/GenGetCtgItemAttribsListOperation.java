/*
 * Script operation that returns the attributes list of an item via
 * ScriptOperationsItem.getCtgItemAttribsList. _init keeps the single item operand, _invoke
 * evaluates it against the context map and calls the static execute, which forwards the map and
 * item without reading any context entries. getJava writes the same execute call as Java source.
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


public class GenGetCtgItemAttribsListOperation
        extends COperation {
    
    private static Logger logger = Logger.getLogger(GenGetCtgItemAttribsListOperation.class.getName());

    protected IOperation m_iopItem = null;


    protected void _init(ArrayList alOperands) throws AustinException {
        // Only the first operand is used; an empty list throws IndexOutOfBoundsException.
        m_iopItem = (IOperation) alOperands.get(0);
            }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItem pItem = null;
        // A null operand operation passes a null item to execute; a non-IItem result throws
        // ClassCastException.
        pItem = (IItem) (m_iopItem != null ? m_iopItem.invoke(hmContext) : null);

        return GenGetCtgItemAttribsListOperation.execute( hmContext, pItem
                );
    }
    
    public static Object execute( HashMap hmContext, IItem pItem)
    throws AustinException {
    
        

        

        return ScriptOperationsItem.getCtgItemAttribsList(hmContext, pItem
                );
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        // Operand source x gives GenGetCtgItemAttribsListOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.IItem) x).
        String sItem = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        StringBuffer sbReturn = new StringBuffer();
        sbReturn.append(
        (new StringBuffer())
           .append("GenGetCtgItemAttribsListOperation")
           .append(".")
           .append("execute").append("(hmContext , ")
           .append("(")
           .append("com.ibm.ccd.content.interfaces.IItem")
           .append(") ")
           .append( sItem )
           .append(")")
        .toString()) ;
        return sbReturn.toString();
    }


    public HashSet getImports() {
        // Adds nothing to the import set taken from the superclass.
        HashSet hs = super.getImports();
        
        return hs;
    }

}
