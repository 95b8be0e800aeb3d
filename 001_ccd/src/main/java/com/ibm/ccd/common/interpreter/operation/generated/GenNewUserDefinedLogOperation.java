/*
 * Requests creation of a user-defined log for a container, with a name, a description and a
 * running-log flag. _init keeps four child operations, and _invoke evaluates them against the
 * context map and calls the static execute. execute fetches the AustinContext from the map and
 * delegates to ScriptOperationsUserdefinedlog.newUserDefinedLog. getJava writes source that calls
 * that same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewUserDefinedLogOperation extends COperation {

    /**
     * All four arguments are required and are read by position without a size check, so a shorter
     * list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList args) throws AustinException {
        m_iopContainer = (IOperation)args.get(0);
        m_iopName = (IOperation)args.get(1);
        m_iopDescription = (IOperation)args.get(2);
        m_iopIsRunningLog = (IOperation)args.get(3);
    }

    /**
     * A null child yields a null argument. The flag stays a Boolean object, so a null reaches
     * newUserDefinedLog without being turned into false.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IContainer container = null;
        if (m_iopContainer != null)
            container = (IContainer)m_iopContainer.invoke(hmContext);
        String name = null;
        if (m_iopName != null)
            name = (String)m_iopName.invoke(hmContext);
        String description = null;
        if (m_iopDescription != null)
            description = (String)m_iopDescription.invoke(hmContext);
        Boolean isRunningLog = null;
        if (m_iopIsRunningLog != null)
            isRunningLog = (Boolean)m_iopIsRunningLog.invoke(hmContext);
        return execute(hmContext , container , name , description , isRunningLog);
    }

    public static Object execute(HashMap hmContext , IContainer container , String name , String description , Boolean isRunningLog) throws AustinException {
        // The context is looked up under the key CTX_ENUM.db with no null check, the same way as
        // the other operations here.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsUserdefinedlog.newUserDefinedLog(hmContext , container , name , description , isRunningLog, ctx);
    }

    public String getReturnType() {
        return null;
    }

    /**
     * Missing children print as null. For example, a container child c and a name child n with the
     * rest absent give "GenNewUserDefinedLogOperation.execute(hmContext , (IContainer) c, (String)
     * n, (String) null, (Boolean) null)".
     */
    public String getJava() {
        String container = (m_iopContainer == null ? "null" : m_iopContainer.getJava());
        String name = (m_iopName == null ? "null" : m_iopName.getJava());
        String description = (m_iopDescription == null ? "null" : m_iopDescription.getJava());
        String isRunningLog = (m_iopIsRunningLog == null ? "null" : m_iopIsRunningLog.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenNewUserDefinedLogOperation.execute(" +
                  "hmContext" +
                  " , (IContainer) " + container +
                  ", (String) " + name +
                  ", (String) " + description +
                  ", (Boolean) " + isRunningLog +
                  ")");
        return sb.toString();
    }

    /**
     * Adds to the set returned by super.getImports. Adding com.ibm.ccd.content.interfaces.* twice
     * leaves one copy, since a HashSet ignores duplicates.
     */
    public HashSet getImports() {
        HashSet hs =  super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        return hs;
    }

    protected IOperation m_iopContainer = null;
    protected IOperation m_iopName = null;
    protected IOperation m_iopDescription = null;
    protected IOperation m_iopIsRunningLog = null;

    private static Logger logger = Logger.getLogger(GenNewUserDefinedLogOperation.class.getName());
}
