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

public class GenMqGetTextFromMsgOperation extends COperation {

    /**
     * The logger is looked up by class name; if the class cannot be loaded, initialisation fails
     * with NoClassDefFoundError.
     */
    private static Logger logger = Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenMqGetTextFromMsgOperation").getName());


    /**
     * The single operand is set from init position 0; an empty list makes al.get throw.
     */
    protected IOperation m_iopMqMessage = null;

    // Init with arrayList of operations
    protected void _init(ArrayList al) throws AustinException {
        // user parameters
        m_iopMqMessage = (IOperation) al.get(0); // arg 0: MQ message to get text from

    }

    // Methods

    // invoke method
    protected Object _invoke (HashMap hmContext) throws AustinException {
        // load user parameters
        // - load MQ message to get text from
        MQMessage  mqMessage = m_iopMqMessage != null ?
                (MQMessage)  m_iopMqMessage.invoke(hmContext) : null;

        // A null operand is passed on as a null message without any check here.
        return  execute (hmContext, mqMessage);
    }

    /**
     * Static so that generated Java can call it directly with the same context map.
     */
    public static Object execute(HashMap hmContext, MQMessage mqMessage) throws AustinException {

        return ScriptOperationsMq.mqGetTextFromMsg(hmContext, mqMessage);
    }

    // return the return type of this operation (ie some operations return nothing)
    public String getReturnType ()
    {
        // Declared as String so that callers of the generated Java can treat the result as text.
        return "java.lang.String";
    }

    /**
     * Get a Java string representation of this operation
     */
    public String getJava() {
        // Prints null when the operand was null so that the generated call keeps one argument.
        String soMqMessageParam = m_iopMqMessage == null ? "null" : m_iopMqMessage.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenMqGetTextFromMsgOperation.execute(hmContext , " +
            "(MQMessage) " + soMqMessageParam +
            ")");
        return sb.toString();
    }

    /**
     * Get a set of imports for this operation
     */
    public HashSet getImports() {
        // Adds the MQ packages needed for the MQMessage cast in the generated text.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.mq.*");
        hs.add("com.ibm.mq.*");
        return hs;
    }
    static Class loadClass(String className) {
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
