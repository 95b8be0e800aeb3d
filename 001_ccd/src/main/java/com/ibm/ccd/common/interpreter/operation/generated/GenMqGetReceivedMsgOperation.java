/*
 * Exposes a script operation that hands a queue manager, queue name and two option strings, plus a
 * context object looked up in the context map, to ScriptOperationsMq.mqGetReceivedMsg. _init keeps
 * four operand operations by position. _invoke evaluates them and calls the static execute, which
 * performs the lookup. getJava emits source that calls execute too, so the interpreted path and
 * the generated path obtain the context the same way.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// This is a generated file.

public class GenMqGetReceivedMsgOperation extends COperation {

    /**
     * The logger name comes from loading this class by its own name, and a failed load surfaces as
     * NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenMqGetReceivedMsgOperation").getName());


    /**
     * These fields hold the positional argument operations. A null field makes the matching
     * argument null.
     */
    protected IOperation m_iopQueueMgr = null;
    protected IOperation m_iopQueueName = null;
    protected IOperation m_iopQueueOpenOptions = null;
    protected IOperation m_iopMessageGetOptions = null;

    // Init with arrayList of operations
    protected void _init(ArrayList al) throws AustinException {
        // user parameters
        m_iopQueueMgr = (IOperation) al.get(0); // arg 0: Queue Manager object
        // The list must hold at least four IOperation entries; fewer throws
        // IndexOutOfBoundsException.
        m_iopQueueName = (IOperation) al.get(1); // arg 1: Queue name
        m_iopQueueOpenOptions = (IOperation) al.get(2); // arg 2: Queue Open Options
        m_iopMessageGetOptions = (IOperation) al.get(3); // arg 3: Message Get Options

    }

    // Methods

    // invoke method
    protected Object _invoke (HashMap hmContext) throws AustinException {
        // load user parameters
        // - load Queue Manager object
        MQQueueManager  queueMgr = m_iopQueueMgr != null ?
                (MQQueueManager)  m_iopQueueMgr.invoke(hmContext) : null;
        // - load Queue name
        String  queueName = m_iopQueueName != null ?
                (String)  m_iopQueueName.invoke(hmContext) : null;
        // - load Queue Open Options
        String  queueOpenOptions = m_iopQueueOpenOptions != null ?
                (String)  m_iopQueueOpenOptions.invoke(hmContext) : null;
        // - load Message Get Options
        String  messageGetOptions = m_iopMessageGetOptions != null ?
                (String)  m_iopMessageGetOptions.invoke(hmContext) : null;

        // Operands run left to right, each exactly once. A result of the wrong type fails at its
        // cast with ClassCastException.
        return  execute (hmContext, queueMgr, queueName, queueOpenOptions, messageGetOptions);
    }

    public static Object execute(HashMap hmContext, MQQueueManager queueMgr, String queueName, String queueOpenOptions,
            String messageGetOptions) throws AustinException {

        // HashMap.get returns null for an absent key, so a map without the
        // ScriptContextEnum.CTX_ENUM.db entry passes a null ctx on. A value of another type throws
        // ClassCastException.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsMq.mqGetReceivedMsg(hmContext, queueMgr, queueName, queueOpenOptions,
            messageGetOptions, ctx);
    }

    // return the return type of this operation (ie some operations return nothing)
    public String getReturnType ()
    {
        // Null declares no result type, although the helper's result is still returned as an
        // Object.
        return null;
    }

    /**
     * Get a Java string representation of this operation
     */
    public String getJava() {
        // A missing operand renders as the literal null.
        String soQueueMgrParam = m_iopQueueMgr == null ? "null" : m_iopQueueMgr.getJava();
        String soQueueNameParam = m_iopQueueName == null ? "null" : m_iopQueueName.getJava();
        String soQueueOpenOptionsParam = m_iopQueueOpenOptions == null ? "null" : m_iopQueueOpenOptions.getJava();
        String soMessageGetOptionsParam = m_iopMessageGetOptions == null ? "null" : m_iopMessageGetOptions.getJava();
        StringBuffer sb = new StringBuffer();
        // The emitted text needs a variable named hmContext in scope. Operands rendering as a, b,
        // null, null give "GenMqGetReceivedMsgOperation.execute(hmContext , (MQQueueManager) a,
        // (String) b, (String) null, (String) null)".
        sb.append("GenMqGetReceivedMsgOperation.execute(hmContext , " +
            "(MQQueueManager) " + soQueueMgrParam +
            ", (String) " + soQueueNameParam +
            ", (String) " + soQueueOpenOptionsParam +
            ", (String) " + soMessageGetOptionsParam +
            ")");
        return sb.toString();
    }

    /**
     * Get a set of imports for this operation
     */
    public HashSet getImports() {
        // This adds Const and the two MQ package wildcards; entries already present are ignored.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.util.Const");
        hs.add("com.ibm.mq.*");
        hs.add("com.ibm.ccd.connectivity.mq.*");
        return hs;
    }
    /**
     * This wraps ClassNotFoundException in an unchecked error for use in the static logger
     * initialiser.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
