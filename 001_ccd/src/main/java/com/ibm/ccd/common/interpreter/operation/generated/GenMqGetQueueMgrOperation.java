package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// This is a generated file.

public class GenMqGetQueueMgrOperation extends COperation {

    /**
     * Resolved through loadClass, so a missing class fails static initialisation rather than
     * returning null.
     */
    private static Logger logger = Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenMqGetQueueMgrOperation").getName());


    /**
     * The four operands are filled from positions 0 to 3 of the init list, in the same order
     * execute takes them.
     */
    protected IOperation m_iopHostname = null;
    protected IOperation m_iopPort = null;
    protected IOperation m_iopChannel = null;
    protected IOperation m_iopQueueMgrName = null;

    // Init with arrayList of operations
    protected void _init(ArrayList al) throws AustinException {
        // user parameters
        m_iopHostname = (IOperation) al.get(0); // arg 0: Host name
        // The port is passed on as a String, not parsed here, so any number format check happens
        // in mqGetQueueMgr.
        m_iopPort = (IOperation) al.get(1); // arg 1: Port
        m_iopChannel = (IOperation) al.get(2); // arg 2: Channel
        m_iopQueueMgrName = (IOperation) al.get(3); // arg 3: Queue Manager name

    }

    // Methods

    // invoke method
    protected Object _invoke (HashMap hmContext) throws AustinException {
        // load user parameters
        // - load Host name
        String  hostname = m_iopHostname != null ?
                (String)  m_iopHostname.invoke(hmContext) : null;
        // - load Port
        String  port = m_iopPort != null ?
                (String)  m_iopPort.invoke(hmContext) : null;
        // - load Channel
        String  channel = m_iopChannel != null ?
                (String)  m_iopChannel.invoke(hmContext) : null;
        // - load Queue Manager name
        String  queueMgrName = m_iopQueueMgrName != null ?
                (String)  m_iopQueueMgrName.invoke(hmContext) : null;

        // Null arguments come from operands that were null at init; they are forwarded unchanged.
        return  execute (hmContext, hostname, port, channel, queueMgrName);
    }

    public static Object execute(HashMap hmContext, String hostname, String port, String channel, String queueMgrName)
            throws AustinException {

        // This is the single point where the interpreted path and the generated Java path meet, so
        // both behave alike.
        return ScriptOperationsMq.mqGetQueueMgr(hmContext, hostname, port, channel, queueMgrName);
    }

    // return the return type of this operation (ie some operations return nothing)
    public String getReturnType ()
    {
        // Null declares no fixed return type even though the result of mqGetQueueMgr is still
        // returned as an Object.
        return null;
    }

    /**
     * Get a Java string representation of this operation
     */
    public String getJava() {
        // Each operand prints as its own Java or as null, and the order must match the execute
        // signature.
        String soHostnameParam = m_iopHostname == null ? "null" : m_iopHostname.getJava();
        String soPortParam = m_iopPort == null ? "null" : m_iopPort.getJava();
        String soChannelParam = m_iopChannel == null ? "null" : m_iopChannel.getJava();
        String soQueueMgrNameParam = m_iopQueueMgrName == null ? "null" : m_iopQueueMgrName.getJava();
        StringBuffer sb = new StringBuffer();
        // The casts in the text keep the generated call resolving to this execute overload.
        sb.append("GenMqGetQueueMgrOperation.execute(hmContext , " +
            "(String) " + soHostnameParam +
            ", (String) " + soPortParam +
            ", (String) " + soChannelParam +
            ", (String) " + soQueueMgrNameParam +
            ")");
        return sb.toString();
    }

    /**
     * Get a set of imports for this operation
     */
    public HashSet getImports() {
        // The MQ packages are added so that the generated source compiles against the types named
        // in the cast text.
        HashSet hs = super.getImports();
        hs.add("com.ibm.mq.*");
        hs.add("com.ibm.ccd.connectivity.mq.*");
        return hs;
    }
    static Class loadClass(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
