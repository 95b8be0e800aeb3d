/*
 * Fetches the message at a given index from a named queue for a script, delegating to
 * ScriptOperationsQueuemgr with the AustinContext taken from the script context map. _init stores
 * the two argument operations, and _invoke evaluates them and calls the static execute. getJava
 * emits Java source for the same execute call, so generated code follows the same path. getImports
 * adds the connectivity and database packages that the emitted code relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetMessageFromQueueOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetMessageFromQueueOperation.class.getName());

    protected IOperation m_iopQueueName = null;
    protected IOperation m_iopIndex = null;

    protected void _init(ArrayList argList) throws AustinException
    {
        m_iopQueueName = (IOperation) argList.get(0);
        // Both arguments are required: with fewer than two, ArrayList.get throws an
        // IndexOutOfBoundsException here.
        m_iopIndex = (IOperation) argList.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The queue name is evaluated before the index; a null field passes null without
        // evaluating anything.
        String queueName = (m_iopQueueName != null ? (String)m_iopQueueName.invoke(hmContext) : null);
        Integer index = (m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmContext) : null);

        return GenGetMessageFromQueueOperation.execute(hmContext, queueName, index);
    }

    public static Object execute(HashMap hmContext, String queueName, Integer index) throws AustinException 
    {
        // The context comes from the map's db entry and is not checked for null before it is
        // passed along.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsQueuemgr.getMessageFromQueue(hmContext, queueName, index, ctx);
    }

    public String getReturnType() { return null; } 
   
    public String getJava()
    {
        String queueName = (m_iopQueueName == null ? "null" : m_iopQueueName.getJava());
        String index = (m_iopIndex == null ? "null" : m_iopIndex.getJava());

        StringBuffer sb = new StringBuffer();
        // For example, children rendering as "q" and 0 produce execute(hmContext , (String) "q",
        // (Integer) 0).
        sb.append("GenGetMessageFromQueueOperation.execute(hmContext , (String) " + queueName + ", (Integer) " + index + ")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.common.*");
        hs.add("com.ibm.ccd.connectivity.interfaces.*");
        hs.add("com.ibm.ccd.connectivity.queuemgr.*");
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }

}
