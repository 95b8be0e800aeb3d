/*
 * Script operation that evaluates one argument to a message and returns the result of
 * ScriptOperationsQueuemgr.getMsgDoc. That call receives the message, the script context map and
 * the AustinContext kept in that map under the db key. The interpreter calls _init once with the
 * parsed arguments and then _invoke for each run. getJava instead emits a call to the same static
 * execute for compiled scripts.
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

public class GenGetMsgDocOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetMsgDocOperation.class.getName());


    protected IOperation m_iopMsg = null;


    protected void _init(ArrayList al) throws AustinException {
        m_iopMsg = (IOperation) al.get(0);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        IMessage msg = (m_iopMsg != null) ? (IMessage) m_iopMsg.invoke(hmContext) : null;

        return execute(hmContext, msg);
    }


    public static Object execute(HashMap hmContext, IMessage msg) throws AustinException {
        // The context is read from the map on each call, so execute sees whatever AustinContext
        // the map holds at that moment, or null if the db key is absent.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return (ScriptOperationsQueuemgr.getMsgDoc(hmContext , msg ,ctx));

    }


    public String getReturnType() {
        return null;
    }


    public String getJava() {
        String msg = (m_iopMsg == null) ? "null" : m_iopMsg.getJava();


    StringBuffer sb = new StringBuffer();
        sb.append("GenGetMsgDocOperation.execute(hmContext , (IMessage) " + msg + ")");



			

        return sb.toString();
    }


    public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.connectivity.interfaces.*");
	hs.add("com.ibm.ccd.docstore.interfaces.*");


        return hs;
    }


	





					
	
	
    
}
