package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GENERATED CODE, DO NOT MODIFY
 */
public class GenGetCtgItemMappedAttribOperation extends COperation {

    private static Logger logger =
        Logger.getLogger(GenGetCtgItemMappedAttribOperation.class.getName());

    protected IOperation m_iopItem = null; // param number 0
    protected IOperation m_iopSItemMappedAttribPath = null; // param number 1

    /**
     * Initialize the parameter operations.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Both parameters are required; a list shorter than two throws IndexOutOfBoundsException.
        m_iopItem = (IOperation) al.get(0);
        m_iopSItemMappedAttribPath = (IOperation) al.get(1);
    }


    /**
     * Invoke operation.
     *
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException {


        // A null parameter operation gives a null argument; a wrong result type throws
        // ClassCastException.
        IItem item = ( m_iopItem != null ) ? (IItem) m_iopItem.invoke(hmContext) : null;
        String sItemMappedAttribPath = ( m_iopSItemMappedAttribPath != null ) ? (String) m_iopSItemMappedAttribPath.invoke(hmContext) : null;

        return execute(hmContext , item, sItemMappedAttribPath);
    }


     /**
     * Entry point called by the Java code produced in getJava().
     *
     */


    public static Object execute(HashMap hmContext , IItem item, String sItemMappedAttribPath)
        throws AustinException {

        // The context and the spec map come from the script context, not from parameters; a
        // missing key gives null, which is passed on unchanged.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        ISpecMap specmap = (ISpecMap) hmContext.get(ScriptContextEnum.SPECMAP_ENUM.db);
        return ScriptOperationsItem.getCtgItemMappedAttrib( hmContext,item,sItemMappedAttribPath,
                                                            ctx,specmap);

    }

    /**
     * Get the return Type, or null.
     *
     */
    public String getReturnType() {
              // The declared result type is String.
              return "java.lang.String";
    }

    /**
     * Get java code for this operation
     *
     */
    public String getJava() {
        String item = ( m_iopItem == null ) ? "null" : m_iopItem.getJava();
        String sItemMappedAttribPath = ( m_iopSItemMappedAttribPath == null ) ? "null" : m_iopSItemMappedAttribPath.getJava();


        StringBuffer sb = new StringBuffer();
        // The short cast names rely on the wildcard imports added in getImports.
        sb.append("GenGetCtgItemMappedAttribOperation.execute(hmContext , (IItem) " + item + ", (String) " + sItemMappedAttribPath + ")");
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
        // The interfaces wildcard covers IItem in the emitted call.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;

    }
}
