/*
 * Exposes a script operation that hands a queue manager, queue name, message ID and two option
 * strings to ScriptOperationsMq.mqGetReceivedMsgByMessageID. _init keeps five operand operations
 * by position. _invoke evaluates each operand against the shared context map, casts the result and
 * calls the static execute. getJava emits Java source for that same execute call, so generated
 * code and the interpreter reach the same helper, and getImports lists the packages that source
 * needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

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

public class GenMqGetReceivedMsgByMessageIDOperation extends COperation {

    /**
     * The logger name comes from loading this class by its own fully qualified name. If that
     * lookup failed, class initialisation would fail with NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenMqGetReceivedMsgByMessageIDOperation").getName());


    /**
     * These fields hold the argument operations in positional order. Any of them may stay null,
     * and the matching argument then reaches execute as null.
     */
    protected IOperation m_iopQueueMgr = null;
    protected IOperation m_iopQueueName = null;
    protected IOperation m_iopMessageId = null;
    protected IOperation m_iopPassedInQueueOpenOptions = null;
    protected IOperation m_iopPassedInMessageGetOptions = null;

    // Init with arrayList of operations
    protected void _init(ArrayList al) throws AustinException {
        // user parameters
        m_iopQueueMgr = (IOperation) al.get(0); // arg 0: Queue Manager object
        // The list must hold at least five entries, or get throws IndexOutOfBoundsException. An
        // entry that is not an IOperation throws ClassCastException.
        m_iopQueueName = (IOperation) al.get(1); // arg 1: Queue name
        m_iopMessageId = (IOperation) al.get(2); // arg 2: Message Id
        m_iopPassedInQueueOpenOptions = (IOperation) al.get(3); // arg 3: Queue Open Options
        m_iopPassedInMessageGetOptions = (IOperation) al.get(4); // arg 4: Message Get Options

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
        // - load Message Id
        String  messageId = m_iopMessageId != null ?
                (String)  m_iopMessageId.invoke(hmContext) : null;
        // - load Queue Open Options
        String  passedInQueueOpenOptions = m_iopPassedInQueueOpenOptions != null ?
                (String)  m_iopPassedInQueueOpenOptions.invoke(hmContext) : null;
        // - load Message Get Options
        String  passedInMessageGetOptions = m_iopPassedInMessageGetOptions != null ?
                (String)  m_iopPassedInMessageGetOptions.invoke(hmContext) : null;

        // The operands were evaluated left to right, each once, before this call. An operand that
        // yields the wrong type fails at its cast above; for example, a message ID operand
        // returning an Integer throws ClassCastException.
        return  execute (hmContext, queueMgr, queueName, messageId, passedInQueueOpenOptions,
            passedInMessageGetOptions);
    }

    /**
     * This is static so the text built by getJava can call it without an instance. All four string
     * arguments pass through unchanged.
     */
    public static Object execute(HashMap hmContext, MQQueueManager queueMgr, String queueName, String messageId,
            String passedInQueueOpenOptions, String passedInMessageGetOptions) throws AustinException {

        return ScriptOperationsMq.mqGetReceivedMsgByMessageID(hmContext, queueMgr, queueName, messageId,
            passedInQueueOpenOptions, passedInMessageGetOptions);
    }

    // return the return type of this operation (ie some operations return nothing)
    public String getReturnType ()
    {
        // Null reports no declared result type, unlike the String-returning message-ID and text
        // operations. Even so, execute still returns the helper's result as an Object.
        return null;
    }

    /**
     * Get a Java string representation of this operation
     */
    public String getJava() {
        // A missing operand renders as the literal null; with no queue name, for example, that
        // argument reads "(String) null".
        String soQueueMgrParam = m_iopQueueMgr == null ? "null" : m_iopQueueMgr.getJava();
        String soQueueNameParam = m_iopQueueName == null ? "null" : m_iopQueueName.getJava();
        String soMessageIdParam = m_iopMessageId == null ? "null" : m_iopMessageId.getJava();
        String soPassedInQueueOpenOptionsParam = m_iopPassedInQueueOpenOptions == null ? "null" : m_iopPassedInQueueOpenOptions.getJava();
        String soPassedInMessageGetOptionsParam = m_iopPassedInMessageGetOptions == null ? "null" : m_iopPassedInMessageGetOptions.getJava();
        StringBuffer sb = new StringBuffer();
        // The emitted call names hmContext, so it compiles only where a variable of that name is
        // in scope. Operands rendering as a, b, c, null, null give
        // "GenMqGetReceivedMsgByMessageIDOperation.execute(hmContext , (MQQueueManager) a,
        // (String) b, (String) c, (String) null, (String) null)".
        sb.append("GenMqGetReceivedMsgByMessageIDOperation.execute(hmContext , " +
            "(MQQueueManager) " + soQueueMgrParam +
            ", (String) " + soQueueNameParam +
            ", (String) " + soMessageIdParam +
            ", (String) " + soPassedInQueueOpenOptionsParam +
            ", (String) " + soPassedInMessageGetOptionsParam +
            ")");
        return sb.toString();
    }

    /**
     * Get a set of imports for this operation
     */
    public HashSet getImports() {
        // Because this is a HashSet, wildcards that are already present are not added twice.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.mq.*");
        hs.add("com.ibm.mq.*");
        return hs;
    }
    /**
     * This maps the checked ClassNotFoundException to an unchecked error, so it can run inside a
     * static field initialiser.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
