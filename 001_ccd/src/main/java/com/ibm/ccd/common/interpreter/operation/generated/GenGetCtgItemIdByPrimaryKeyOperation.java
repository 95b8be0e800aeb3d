package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GENERATED CODE, DO NOT MODIFY
 */
public class GenGetCtgItemIdByPrimaryKeyOperation extends COperation {

    private static Logger logger =
        Logger.getLogger(GenGetCtgItemIdByPrimaryKeyOperation.class.getName());

    /**
     * Field order matches the parameter positions used by _init and getJava.
     */
    protected IOperation m_iopCatalog = null; // param number 0
    protected IOperation m_iopSPrimaryKey = null; // param number 1

    /**
     * Initialize the parameter operations.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Both parameters are required; a list shorter than two throws IndexOutOfBoundsException.
        m_iopCatalog = (IOperation) al.get(0);
        m_iopSPrimaryKey = (IOperation) al.get(1);
    }


    /**
     * Invoke operation.
     *
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException {


        // A missing parameter operation passes null on; the casts fail with ClassCastException on
        // a wrong type.
        ICatalog catalog = ( m_iopCatalog != null ) ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;
        String sPrimaryKey = ( m_iopSPrimaryKey != null ) ? (String) m_iopSPrimaryKey.invoke(hmContext) : null;

        return execute(hmContext , catalog, sPrimaryKey);
    }


     /**
     * Entry point called by the Java code produced in getJava().
     *
     */


    public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.ICatalog catalog, String sPrimaryKey)
        throws AustinException {

        // The lookup itself happens in ScriptOperationsCatalog; this class only adapts the
        // arguments.
        return ScriptOperationsCatalog.getCtgItemIdByPrimaryKey( hmContext,catalog,sPrimaryKey);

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
        String catalog = ( m_iopCatalog == null ) ? "null" : m_iopCatalog.getJava();
        String sPrimaryKey = ( m_iopSPrimaryKey == null ) ? "null" : m_iopSPrimaryKey.getJava();


        StringBuffer sb = new StringBuffer();
        // The emitted casts must stay in step with the signature of execute.
        sb.append("GenGetCtgItemIdByPrimaryKeyOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + catalog+", (String) " + sPrimaryKey + ")");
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
        // The emitted call qualifies ICatalog fully, so no import is added.
        HashSet hs = super.getImports();
        return hs;

    }
}
