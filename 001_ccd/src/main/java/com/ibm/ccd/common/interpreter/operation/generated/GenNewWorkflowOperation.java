/*
 * Creates a workflow from a name and a type string. _init keeps two child operations, and _invoke
 * evaluates them and calls the static execute. execute fetches the AustinContext from the context
 * map and delegates to ScriptOperationsWfl.newWorkflow. getJava emits the same call for generated
 * code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewWorkflowOperation extends COperation {

    /**
     * Both arguments are required and are read by position, so fewer than two throws
     * IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        m_iopWflName = (IOperation)args.get(0);
        m_iopType = (IOperation)args.get(1);
    }

    /**
     * The name is evaluated before the type. A null child gives a null string rather than an
     * error, while a non-String result fails its cast.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        String wflName = null;
        if (m_iopWflName != null)
            wflName = (String)m_iopWflName.invoke(hmContext);
        String type = null;
        if (m_iopType != null)
            type = (String)m_iopType.invoke(hmContext);
        return execute(hmContext , wflName , type);
    }

    public static Object execute(HashMap hmContext , String wflName , String type) throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWfl.newWorkflow(hmContext , wflName , type, ctx);
    }

    public String getReturnType() {
        return null;
    }

    /**
     * For example, children n and t give "GenNewWorkflowOperation.execute(hmContext , (String) n,
     * (String) t)", and a missing one prints as null.
     */
    public String getJava() {
        String wflName = (m_iopWflName == null ? "null" : m_iopWflName.getJava());
        String type = (m_iopType == null ? "null" : m_iopType.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenNewWorkflowOperation.execute(" +
                  "hmContext" +
                  " , (String) " + wflName +
                  ", (String) " + type +
                  ")");
        return sb.toString();
    }

    /**
     * Unlike the other operations, it names single classes here rather than whole packages.
     */
    public HashSet getImports() {
        HashSet hs =  super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
        hs.add("com.ibm.ccd.common.enums.gen.ContainerTypeEnum");
        hs.add("com.ibm.ccd.common.error.AustinException");
        return hs;
    }

    protected IOperation m_iopWflName = null;
    protected IOperation m_iopType = null;

    private static Logger logger = Logger.getLogger(GenNewWorkflowOperation.class.getName());
}
