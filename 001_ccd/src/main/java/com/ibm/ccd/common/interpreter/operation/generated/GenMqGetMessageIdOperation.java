package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;
import com.ibm.mq.MQMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// This is a generated file.

public class GenMqGetMessageIdOperation extends COperation {

    /**
     * The logger is looked up by class name through loadClass; if the class cannot be found, class
     * initialisation fails with NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenMqGetMessageIdOperation").getName());


    protected IOperation m_iopMessage = null;

    // Init with arrayList of operations
    protected void _init(ArrayList al) throws AustinException {
        // user parameters
        m_iopMessage = (IOperation) al.get(0); // arg 0: Message

    }

    // Methods

    // invoke method
    protected Object _invoke (HashMap hmContext) throws AustinException {
        // load user parameters
        // - load Message
        MQMessage  message = m_iopMessage != null ?
                (MQMessage)  m_iopMessage.invoke(hmContext) : null;

        // A null Message operand reaches execute as a null message and is not rejected here.
        return  execute (hmContext, message);
    }

    /**
     * Static so that the Java text built by getJava can call it directly without an operation
     * instance.
     */
    public static Object execute(HashMap hmContext, MQMessage message) throws AustinException {

        return ScriptOperationsMq.mqGetMessageId(hmContext, message);
    }

    // return the return type of this operation (ie some operations return nothing)
    public String getReturnType ()
    {
        // Must match the type mqGetMessageId hands back, since callers of the generated Java rely
        // on this declared type.
        return "java.lang.String";
    }

    /**
     * Get a Java string representation of this operation
     */
    public String getJava() {
        // Operands left null at init are written as the literal null so the generated call keeps
        // its argument count.
        String soMesageParam = m_iopMessage == null ? "null" : m_iopMessage.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenMqGetMessageIdOperation.execute(hmContext , " +
            "(MQMessage) " + soMesageParam +
            ")");
        return sb.toString();
    }

    /**
     * Get a set of imports for this operation
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.mq.*");
        hs.add("com.ibm.mq.*");
        return hs;
    }
    /**
     * Turns a checked ClassNotFoundException into an Error so it can be used in a static field
     * initialiser.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
