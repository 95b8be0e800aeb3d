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

/**
 * GENERATED CODE, DO NOT MODIFY
 */
public class GenGetCtgItemIdOperation extends COperation {

    private static Logger logger =
        Logger.getLogger(GenGetCtgItemIdOperation.class.getName());

    protected IOperation m_iopItem = null; // param number 0

    /**
     * Initialize the parameter operations.
     */
    protected void _init(ArrayList al) throws AustinException {
        // The single parameter is required; an empty list throws IndexOutOfBoundsException.
        m_iopItem = (IOperation) al.get(0);
    }


    /**
     * Invoke operation.
     *
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException {


        // The item may be null when no parameter operation is set.
        IItem item = ( m_iopItem != null ) ? (IItem) m_iopItem.invoke(hmContext) : null;

        return execute(hmContext , item);
    }


     /**
     * Entry point called by the Java code produced in getJava().
     *
     */


    public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.IItem item)
        throws AustinException {

        // The context is handed on along with the item.
        return ScriptOperationsItem.getCtgItemId( hmContext,item);

    }

    /**
     * Get the return Type, or null.
     *
     */
    public String getReturnType() {
              // The declared result type is Integer.
              return "java.lang.Integer";
    }

    /**
     * Get java code for this operation
     *
     */
    public String getJava() {
        String item = ( m_iopItem == null ) ? "null" : m_iopItem.getJava();


        StringBuffer sb = new StringBuffer();
        // The emitted cast is fully qualified, so no import is needed for it.
        sb.append("GenGetCtgItemIdOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) " + item + ")");
        return sb.toString();
    }

    /**
     * Provides a list of Java classes which must be imported in the
     * Java generated from this operation.
     *
     * @ret list of Strings of full package specifications of the classes
     *      to be imported.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        return hs;

    }
}
