package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GENERATED CODE, DO NOT MODIFY
 */
public class GenGetCtgItemCategoryPathsOperation extends COperation {

    private static Logger logger =
        Logger.getLogger(GenGetCtgItemCategoryPathsOperation.class.getName());

    /**
     * The field order follows the parameter positions; _init, _invoke and getJava all rely on that
     * order.
     */
    protected IOperation m_iopItem = null; // param number 0
    protected IOperation m_iopDelim = null; // param number 1
    protected IOperation m_iopBWithRoot = null; // param number 2
    protected IOperation m_iopCtr = null; // param number 3

    /**
     * Initialize the parameter operations; the last two are optional.
     */
    protected void _init(ArrayList al) throws AustinException {
        // The item and the delimiter are required; a list shorter than two throws
        // IndexOutOfBoundsException.
        m_iopItem = (IOperation) al.get(0);
        m_iopDelim = (IOperation) al.get(1);
        // Optional parameters stay null when absent, and null is then passed on as the argument.
        if ( al.size() > 2 ) {
            m_iopBWithRoot = (IOperation) al.get(2);
        }
        if ( al.size() > 3 ) {
            m_iopCtr = (IOperation) al.get(3);
        }
    }


    /**
     * Invoke operation.
     *
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException {


        // A null parameter operation yields a null argument rather than an error; the casts throw
        // ClassCastException if a parameter evaluates to a different type.
        IItem item = ( m_iopItem != null ) ? (IItem) m_iopItem.invoke(hmContext) : null;
        String delim = ( m_iopDelim != null ) ? (String) m_iopDelim.invoke(hmContext) : null;
        Boolean bWithRoot = ( m_iopBWithRoot != null ) ? (Boolean) m_iopBWithRoot.invoke(hmContext) : null;
        ICategoryTree ctr = ( m_iopCtr != null ) ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null;

        // The interpreted path and the generated Java both go through execute, so the two stay
        // consistent.
        return execute(hmContext , item, delim, bWithRoot, ctr);
    }


     /**
     * Entry point called by the Java code produced in getJava().
     *
     */


    public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.IItem item, String delim, Boolean bWithRoot, com.ibm.ccd.content.interfaces.ICategoryTree ctr)
        throws AustinException {

        return ScriptOperationsItem.getCtgItemCategoryPaths( hmContext,item,delim,bWithRoot,ctr);

    }

    /**
     * Get the return Type, or null.
     *
     */
    public String getReturnType() {
              // Null means no declared return type.
              return null;
    }

    /**
     * Get java code for this operation
     *
     */
    public String getJava() {
        String item = ( m_iopItem == null ) ? "null" : m_iopItem.getJava();
        String delim = ( m_iopDelim == null ) ? "null" : m_iopDelim.getJava();
        String bWithRoot = ( m_iopBWithRoot == null ) ? "null" : m_iopBWithRoot.getJava();
        String ctr = ( m_iopCtr == null ) ? "null" : m_iopCtr.getJava();


        StringBuffer sb = new StringBuffer();
        // The casts in the emitted call must match the signature of execute, or the generated Java
        // will not compile.
        sb.append("GenGetCtgItemCategoryPathsOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) " + item+", (String) " + delim+", (Boolean) " + bWithRoot+", (com.ibm.ccd.content.interfaces.ICategoryTree) " + ctr + ")");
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
        // Only IItem and ICategory are added here; the emitted call uses fully qualified names for
        // its casts.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.IItem");
        hs.add("com.ibm.ccd.content.interfaces.ICategory");
        return hs;

    }
}
