package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GENERATED CODE, DO NOT MODIFY
 */
public class GenGetCtgItemLocationAttribsForKeysOperation extends COperation {

    private static Logger logger =
        Logger.getLogger(GenGetCtgItemLocationAttribsForKeysOperation.class.getName());

    /**
     * Field order follows parameter positions 0 to 3, which the other methods rely on.
     */
    protected IOperation m_iopItem = null; // param number 0
    protected IOperation m_iopLocation = null; // param number 1
    protected IOperation m_iopAAttribPath = null; // param number 2
    protected IOperation m_iopSDelimiter = null; // param number 3

    /**
     * Initialize the parameter operations; the delimiter is optional.
     */
    protected void _init(ArrayList al) throws AustinException {
        // The first three parameters are required; only the delimiter may be left out.
        m_iopItem = (IOperation) al.get(0);
        m_iopLocation = (IOperation) al.get(1);
        m_iopAAttribPath = (IOperation) al.get(2);
        // Without a fourth parameter the delimiter stays null and is passed on as null.
        if ( al.size() > 3 ) {
            m_iopSDelimiter = (IOperation) al.get(3);
        }
    }


    /**
     * Invoke operation.
     *
     */

    protected Object _invoke(HashMap hmContext)
        throws AustinException {


        IItem item = ( m_iopItem != null ) ? (IItem) m_iopItem.invoke(hmContext) : null;
        ICategory location = ( m_iopLocation != null ) ? (ICategory) m_iopLocation.invoke(hmContext) : null;
        // The attribute paths parameter must evaluate to a HashMap, or the cast throws
        // ClassCastException.
        HashMap aAttribPath = ( m_iopAAttribPath != null ) ? 
                                (HashMap)  m_iopAAttribPath.invoke(hmContext) : null;
        String sDelimiter = ( m_iopSDelimiter != null ) ? (String) m_iopSDelimiter.invoke(hmContext) : null;

        return execute(hmContext , item, location, aAttribPath, sDelimiter);
    }


     /**
     * Entry point called by the Java code produced in getJava().
     *
     */


    public static Object execute(HashMap hmContext , IItem item, ICategory location, 
                                  HashMap aAttribPath,  String sDelimiter)
        throws AustinException {

        // hmContext is not passed on, so this call depends only on the four explicit arguments.
        return ScriptOperationsEntry.getCtgItemLocationAttribsForKeys( item,location,aAttribPath,sDelimiter);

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
        String location = ( m_iopLocation == null ) ? "null" : m_iopLocation.getJava();
        String aAttribPath = ( m_iopAAttribPath == null ) ? "null" : 
                              m_iopAAttribPath.getJava();
        String sDelimiter = ( m_iopSDelimiter == null ) ? "null" : m_iopSDelimiter.getJava();


        StringBuffer sb = new StringBuffer();
        // The casts here use short names (IItem, ICategory, HashMap), so the generated code
        // compiles only with the wildcard imports from getImports.
        sb.append("GenGetCtgItemLocationAttribsForKeysOperation.execute(hmContext , (IItem) " + item + 
                   ", (ICategory) " + location + ", (HashMap) " + aAttribPath + 
                   ", (String) " + sDelimiter + ")");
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
        // The wildcard imports cover the short type names used in the emitted call.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("java.util.*");
        return hs;

    }
}
