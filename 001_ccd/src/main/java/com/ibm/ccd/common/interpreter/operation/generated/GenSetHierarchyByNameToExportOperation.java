/*
 * Adds a hierarchy, chosen by name, to an export object container within the script interpreter.
 * _init keeps the container operand at index 0 and the hierarchy-name operand at index 1. _invoke
 * evaluates them against the context map and calls the static execute. execute does no checking of
 * its own and returns whatever ScriptOperationsExport.setHierarchyByNameToExport returns. getJava
 * emits the same execute call as Java text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetHierarchyByNameToExportOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetHierarchyByNameToExportOperation.class.getName());
    /**
     * Supplies the EnvObjectContainer that receives the hierarchy; its result is cast, so another
     * type fails with ClassCastException.
     */
    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSHierarchy = null;
    /**
     * Requires two list entries; a shorter list makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEnvObjectList = (IOperation) al.get(0);
        m_iopSHierarchy = (IOperation) al.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        EnvObjectContainer envObjectList =  (m_iopEnvObjectList != null ? (EnvObjectContainer) m_iopEnvObjectList.invoke( hmContext ) : null );
        // A null name operand is passed on as a null string; how that is handled is left to
        // ScriptOperationsExport.
        String sHierarchy =  (m_iopSHierarchy != null ? (String) m_iopSHierarchy.invoke( hmContext ) : null );
        return   execute( hmContext , envObjectList, sHierarchy);
    }
    /**
     * Passes the context map through unchanged, so the export helper sees the same script state as
     * the caller.
     */
    public static Object execute(HashMap hmContext , EnvObjectContainer envObjectList, String sHierarchy) throws AustinException
    {
        return ScriptOperationsExport.setHierarchyByNameToExport( hmContext , envObjectList, sHierarchy);
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // An absent operand is written as the literal null so the generated call still compiles.
        String envObjectList = ( m_iopEnvObjectList == null ) ? "null" : m_iopEnvObjectList.getJava();
        String sHierarchy = ( m_iopSHierarchy == null ) ? "null" : m_iopSHierarchy.getJava();
        StringBuffer sb = new StringBuffer();
        // Operands rendering as c and "H" give
        // GenSetHierarchyByNameToExportOperation.execute(hmContext ,
        // (com.ibm.ccd.envexpimp.common.EnvObjectContainer) c, (java.lang.String) "H").
        sb.append( "GenSetHierarchyByNameToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ", (java.lang.String) " + sHierarchy + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Extends the set from super.getImports with the container class name.
        hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
        return hs;
    }
}
