/*
 * Applies a spec map between a source path and a destination path as a script operation. _init
 * keeps three argument operations, all required; _invoke evaluates them into an ISpecMap and two
 * path strings and calls the static execute, which fetches the AustinContext from the context map
 * and delegates to ScriptOperationsSpecmap.map. getJava renders that call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpecmap;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMapOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenMapOperation.class.getName());
    protected IOperation m_iopMap = null;
    protected IOperation m_iopSSrcPath = null;
    protected IOperation m_iopSDstPath = null;
    /**
     * There are no optional arguments here: a list shorter than three entries throws
     * IndexOutOfBoundsException, and extra entries are ignored.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Get mandatory arguments
        m_iopMap = (IOperation)(al.get(0));
        m_iopSSrcPath = (IOperation)(al.get(1));
        m_iopSDstPath = (IOperation)(al.get(2));
        }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ISpecMap map = (m_iopMap != null) ? ((ISpecMap) m_iopMap.invoke(hmContext)) : null;
        // The source path is evaluated before the destination path; a non-String result fails at
        // the cast.
        String sSrcPath = (m_iopSSrcPath != null) ? ((String) m_iopSSrcPath.invoke(hmContext)) : null;
        String sDstPath = (m_iopSDstPath != null) ? ((String) m_iopSDstPath.invoke(hmContext)) : null;
        return execute(hmContext, map, sSrcPath, sDstPath);
    }
    public static Object execute(HashMap hmContext, ISpecMap map, String sSrcPath, String sDstPath) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsSpecmap.map(hmContext, map, sSrcPath, sDstPath, ctx);
    }
    public String getReturnType(){return null;}
    public String getJava() {
        String map = (m_iopMap == null) ? "null" : m_iopMap.getJava();
        String sSrcPath = (m_iopSSrcPath == null) ? "null" : m_iopSSrcPath.getJava();
        String sDstPath = (m_iopSDstPath == null) ? "null" : m_iopSDstPath.getJava();
        StringBuffer sb = new StringBuffer();
        // For operands rendering as m, s and d this gives execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ISpecMap) m, (String) s, (String) d).
        sb.append("GenMapOperation.execute(hmContext"
             + " , "
             + "(com.ibm.ccd.content.interfaces.ISpecMap) " +  map
             + ", (String) " +  sSrcPath
             + ", (String) " +  sDstPath
             + ")");
        return sb.toString();
        }
        public HashSet getImports() {
            // Puts the catalog, mutable spec and spec map type names into the parent's import set.
            HashSet hs = super.getImports();
            hs.add("com.ibm.ccd.content.interfaces.ICatalog");
            hs.add("com.ibm.ccd.element.interfaces.IMutableSpec");
            hs.add("com.ibm.ccd.common.enums.gen.SpecMapType");
            return hs;
        }
}
