package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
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
public class GenGetCtgItemDiffStatusOperation extends COperation {

    private static Logger logger =
        Logger.getLogger(GenGetCtgItemDiffStatusOperation.class.getName());

    protected IOperation m_iopItem = null; // param number 0

    /**
     * Initialize the parameter operations.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Exactly one parameter is read; a missing one throws IndexOutOfBoundsException.
        m_iopItem = (IOperation) al.get(0);
    }


    /**
     * Invoke operation.
     *
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException {


        // A null parameter operation gives a null item, which is passed through unchanged.
        IItem item = ( m_iopItem != null ) ? (IItem) m_iopItem.invoke(hmContext) : null;

        return execute(hmContext , item);
    }


     /**
     * Entry point called by the Java code produced in getJava().
     *
     */


    public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.IItem item)
        throws AustinException {

           // The diff status map is read from the script context and not passed as a parameter, so
           // generated code calling execute also needs it in hmContext; an absent key gives null.
           HashMap hmDiffStatus = (HashMap) hmContext.get(ScriptContextEnum.DIFF_STATUS_ENUM.db);
        return ScriptOperationsItem.getCtgItemDiffStatus( hmContext,item,hmDiffStatus);

    }

    /**
     * Get the return Type, or null.
     *
     */
    public String getReturnType() {
              // The declared return type of the operation.
              return "java.lang.String";
    }

    /**
     * Get java code for this operation
     *
     */
    public String getJava() {
        String item = ( m_iopItem == null ) ? "null" : m_iopItem.getJava();


        StringBuffer sb = new StringBuffer();
        // The generated call passes only the item; the diff status is looked up again inside
        // execute.
        sb.append("GenGetCtgItemDiffStatusOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) " + item + ")");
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
        // No extra imports are needed because the emitted call uses a fully qualified cast.
        HashSet hs = super.getImports();
        return hs;

    }
}
