/*
 * Sets an action mode on an EnvObjectContainer for export from script, or emits Java that does the
 * same. _invoke evaluates the container and mode operands against the context map and calls the
 * static execute. execute passes them, with the map, straight to
 * ScriptOperationsExport.setActionModeToExport. getJava writes that call with fully qualified
 * casts.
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

public class GenSetActionModeToExportOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetActionModeToExportOperation.class.getName());

    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSActionMode = null;

    protected void _init ( final ArrayList operands ) throws AustinException {

        // Both positions are required; a list with fewer than two operands throws
        // IndexOutOfBoundsException.
        m_iopEnvObjectList = (IOperation)operands.get(0);
        m_iopSActionMode = (IOperation)operands.get(1);

    }//end method

    protected Object _invoke ( final HashMap hmContext ) throws AustinException {
        EnvObjectContainer envObjectList;
        String sActionMode;

        // The first result must be an EnvObjectContainer and the second a String, or the cast
        // throws ClassCastException.
        envObjectList = (m_iopEnvObjectList != null) ? (EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext) : null ;
        sActionMode = (m_iopSActionMode != null) ? (String)m_iopSActionMode.invoke(hmContext) : null ;

        return GenSetActionModeToExportOperation.execute( hmContext , envObjectList , sActionMode);

    }//end method

    //an execution method that can be called by this operation AND by non-source form users without having to create an operation object
    public static Object execute ( final HashMap hmContext , final EnvObjectContainer envObjectList , final String sActionMode) throws AustinException {
        // No AustinContext is looked up here; the delegate receives only the map and the two
        // evaluated values.
        return ScriptOperationsExport.setActionModeToExport(hmContext , envObjectList , sActionMode);
    }//end method

    public String getReturnType() {
        return null;
    }//end method

    public String getJava() {

        String envObjectList;
        String sActionMode;

        envObjectList = (m_iopEnvObjectList == null) ? "null" : m_iopEnvObjectList.getJava();
        sActionMode = (m_iopSActionMode == null) ? "null" : m_iopSActionMode.getJava();

        StringBuffer sb = new StringBuffer();


        // Both cast types are written fully qualified, so this text does not depend on wildcard
        // imports.
        sb.append("GenSetActionModeToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ", (java.lang.String) " + sActionMode + ")");

        return sb.toString();

    }//end method

    public HashSet getImports() {
        HashSet hs = super.getImports();
        // Only the single container class is added, rather than a package wildcard.
        hs.add( "com.ibm.ccd.envexpimp.common.EnvObjectContainer");
        return hs;
    }//end method

}//end class declaration
