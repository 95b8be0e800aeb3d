/*
 * Records a mapping from a source hierarchy to a destination hierarchy in an export object
 * container within the script interpreter. _init takes three required operands and a fourth,
 * optional action mode. _invoke evaluates the operands in list order against the context map and
 * passes them to the static execute. execute delegates to
 * ScriptOperationsExport.setHierarchyMapToExport and returns its result. getJava writes the same
 * five-argument call as Java text, with null in place of any missing operand.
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

public class GenSetHierarchyMapToExportOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetHierarchyMapToExportOperation.class.getName());
    protected IOperation m_iopEnvObjectList = null;
    protected IOperation m_iopSourceHierarchy = null;
    protected IOperation m_iopDestHierarchy = null;
    /**
     * Stays null when the argument list has only three entries, so the action mode reaches the
     * export helper as null.
     */
    protected IOperation m_iopSActionMode = null;
    /**
     * Indexes 0 to 2 must exist, or ArrayList.get throws IndexOutOfBoundsException; index 3 is
     * read only when the size check allows it.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEnvObjectList = (IOperation) al.get(0);
        m_iopSourceHierarchy = (IOperation) al.get(1);
        m_iopDestHierarchy = (IOperation) al.get(2);
        // A three-entry list skips this branch, while a four-entry list sets the mode from index
        // 3; entries past index 3 are ignored.
        if ( al.size() > 3 )
        {
            m_iopSActionMode = (IOperation) al.get(3);
        }
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        EnvObjectContainer envObjectList =  (m_iopEnvObjectList != null ? (EnvObjectContainer) m_iopEnvObjectList.invoke( hmContext ) : null );
        String sourceHierarchy =  (m_iopSourceHierarchy != null ? (String) m_iopSourceHierarchy.invoke( hmContext ) : null );
        String destHierarchy =  (m_iopDestHierarchy != null ? (String) m_iopDestHierarchy.invoke( hmContext ) : null );
        // Evaluated last, after the container and both hierarchy names, so a failing action-mode
        // operand does not stop the earlier ones from running.
        String sActionMode =  (m_iopSActionMode != null ? (String) m_iopSActionMode.invoke( hmContext ) : null );
        return   execute( hmContext , envObjectList, sourceHierarchy, destHierarchy, sActionMode);
    }
    /**
     * Passes all four values unchecked to the export helper, together with the shared context map.
     */
    public static Object execute(HashMap hmContext , EnvObjectContainer envObjectList, String sourceHierarchy, String destHierarchy, String sActionMode) throws AustinException
    {
        return ScriptOperationsExport.setHierarchyMapToExport( hmContext , envObjectList, sourceHierarchy, destHierarchy, sActionMode);
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String envObjectList = ( m_iopEnvObjectList == null ) ? "null" : m_iopEnvObjectList.getJava();
        String sourceHierarchy = ( m_iopSourceHierarchy == null ) ? "null" : m_iopSourceHierarchy.getJava();
        String destHierarchy = ( m_iopDestHierarchy == null ) ? "null" : m_iopDestHierarchy.getJava();
        // An unset action mode becomes the text null, so a three-operand call and a four-operand
        // call generate the same signature.
        String sActionMode = ( m_iopSActionMode == null ) ? "null" : m_iopSActionMode.getJava();
        StringBuffer sb = new StringBuffer();
        // Operands c, "A", "B" with no mode give
        // GenSetHierarchyMapToExportOperation.execute(hmContext ,
        // (com.ibm.ccd.envexpimp.common.EnvObjectContainer) c, (java.lang.String) "A",
        // (java.lang.String) "B", (java.lang.String) null).
        sb.append( "GenSetHierarchyMapToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ", (java.lang.String) " + sourceHierarchy + ", (java.lang.String) " + destHierarchy + ", (java.lang.String) " + sActionMode + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Appends the container class name to the set from super.getImports.
        hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
        return hs;
    }
}
