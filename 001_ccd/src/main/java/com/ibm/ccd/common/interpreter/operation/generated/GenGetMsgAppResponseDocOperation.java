/*
 * Retrieves the application response document of a connectivity message for a script, through
 * ScriptOperationsQueuemgr and using the AustinContext taken from the script context map. The
 * single argument operation is stored by _init and evaluated by _invoke, which calls the static
 * execute. getJava emits an equivalent execute call for generated scripts, and getImports adds the
 * connectivity and docstore packages.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetMsgAppResponseDocOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetMsgAppResponseDocOperation.class.getName());

    protected IOperation m_iopMsg = null;

    protected void _init(ArrayList argList) throws AustinException
    {
        // The message argument is required; an empty argument list makes ArrayList.get throw an
        // IndexOutOfBoundsException.
        m_iopMsg = (IOperation) argList.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A child yielding something other than an IMessage fails with a ClassCastException; a
        // null field passes a null message.
        IMessage msg = (m_iopMsg != null ? (IMessage)m_iopMsg.invoke(hmContext) : null);

        return GenGetMsgAppResponseDocOperation.execute(hmContext, msg);
    }

    public static Object execute(HashMap hmContext, IMessage msg) throws AustinException 
    {
        // The context is read from the map's db entry and passed to the delegate unchecked.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsQueuemgr.getMsgAppResponseDoc(hmContext, msg, ctx);
    }

    public String getReturnType() { return null; } 
   
    public String getJava()
    {
        String msg = (m_iopMsg == null ? "null" : m_iopMsg.getJava());

        StringBuffer sb = new StringBuffer();
        sb.append("GenGetMsgAppResponseDocOperation.execute(hmContext , (IMessage) " + msg + ")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.interfaces.*");
        hs.add("com.ibm.ccd.docstore.interfaces.*");
        return hs;
    }

}
