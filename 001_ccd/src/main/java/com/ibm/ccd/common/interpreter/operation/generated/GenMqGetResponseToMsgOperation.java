/*
 * Exposes a script operation that passes a queue manager, an outgoing MQMessage and two option
 * strings to ScriptOperationsMq.mqGetResponseToMsg. _init keeps four operand operations by
 * position. _invoke evaluates them against the context map and calls the static execute, which
 * delegates without changing any argument. getJava renders the same call as Java source, and
 * getImports adds the packages that source refers to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// This is a generated file.

public class GenMqGetResponseToMsgOperation extends COperation {

    /**
     * The logger is named after this class, loaded by its own name; a failed load surfaces as
     * NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenMqGetResponseToMsgOperation").getName());


    /**
     * These fields hold the positional argument operations. A null field sends null for that
     * argument.
     */
    protected IOperation m_iopQueueMgr = null;
    protected IOperation m_iopOutgoingMessage = null;
    protected IOperation m_iopQueueOptions = null;
    protected IOperation m_iopMessageOptions = null;

    // Init with arrayList of operations
    protected void _init(ArrayList al) throws AustinException {
        // user parameters
        m_iopQueueMgr = (IOperation) al.get(0); // arg 0: Queue Manager
        // The list needs at least four IOperation entries, or get throws
        // IndexOutOfBoundsException.
        m_iopOutgoingMessage = (IOperation) al.get(1); // arg 1: Outgoing message
        m_iopQueueOptions = (IOperation) al.get(2); // arg 2: Queue Options
        m_iopMessageOptions = (IOperation) al.get(3); // arg 3: Message Options

    }

    // Methods

    // invoke method
    protected Object _invoke (HashMap hmContext) throws AustinException {
        // load user parameters
        // - load Queue Manager
        MQQueueManager  queueMgr = m_iopQueueMgr != null ?
                (MQQueueManager)  m_iopQueueMgr.invoke(hmContext) : null;
        // - load Outgoing message
        MQMessage  outgoingMessage = m_iopOutgoingMessage != null ?
                (MQMessage)  m_iopOutgoingMessage.invoke(hmContext) : null;
        // - load Queue Options
        String  queueOptions = m_iopQueueOptions != null ?
                (String)  m_iopQueueOptions.invoke(hmContext) : null;
        // - load Message Options
        String  messageOptions = m_iopMessageOptions != null ?
                (String)  m_iopMessageOptions.invoke(hmContext) : null;

        // Operands run left to right, each once. The message operand must yield an MQMessage, or
        // its cast throws ClassCastException.
        return  execute (hmContext, queueMgr, outgoingMessage, queueOptions, messageOptions);
    }

    /**
     * This is static so generated source can call it directly, and it adds nothing beyond
     * delegation.
     */
    public static Object execute(HashMap hmContext, MQQueueManager queueMgr, MQMessage outgoingMessage,
            String queueOptions, String messageOptions) throws AustinException {

        return ScriptOperationsMq.mqGetResponseToMsg(hmContext, queueMgr, outgoingMessage, queueOptions,
            messageOptions);
    }

    // return the return type of this operation (ie some operations return nothing)
    public String getReturnType ()
    {
        // Null declares no result type, though the helper's result is still returned as an Object.
        return null;
    }

    /**
     * Get a Java string representation of this operation
     */
    public String getJava() {
        // A missing operand renders as the literal null.
        String soQueueMgrParam = m_iopQueueMgr == null ? "null" : m_iopQueueMgr.getJava();
        String soOutgoingMessageParam = m_iopOutgoingMessage == null ? "null" : m_iopOutgoingMessage.getJava();
        String soQueueOptionsParam = m_iopQueueOptions == null ? "null" : m_iopQueueOptions.getJava();
        String soMessageOptionsParam = m_iopMessageOptions == null ? "null" : m_iopMessageOptions.getJava();
        StringBuffer sb = new StringBuffer();
        // The emitted text requires a variable named hmContext in scope. Operands rendering as a,
        // m, null, null give "GenMqGetResponseToMsgOperation.execute(hmContext , (MQQueueManager)
        // a, (MQMessage) m, (String) null, (String) null)".
        sb.append("GenMqGetResponseToMsgOperation.execute(hmContext , " +
            "(MQQueueManager) " + soQueueMgrParam +
            ", (MQMessage) " + soOutgoingMessageParam +
            ", (String) " + soQueueOptionsParam +
            ", (String) " + soMessageOptionsParam +
            ")");
        return sb.toString();
    }

    /**
     * Get a set of imports for this operation
     */
    public HashSet getImports() {
        // HashSet ignores wildcards already present.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.mq.*");
        hs.add("com.ibm.mq.*");
        return hs;
    }
    /**
     * This converts ClassNotFoundException to an unchecked error so the static logger initialiser
     * can use it.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
