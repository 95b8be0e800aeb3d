/*
 * Script operation that evaluates one argument to a message, then passes that message, the script
 * context map and the AustinContext stored in that map under the db key to
 * ScriptOperationsQueuemgr.getMsgAppResponse, and returns its result unchanged. The interpreter
 * runs _init, then _invoke, then the static execute. Compiled scripts reach the same execute
 * through the source text that getJava emits, so both paths end in the same call.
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

public class GenGetMsgAppResponseOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetMsgAppResponseOperation.class.getName());


    protected IOperation m_iopMsg = null;


    /**
     * The argument list must hold at least one element, or get(0) throws. Only that first entry is
     * kept, as the operation that yields the message.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopMsg = (IOperation) al.get(0);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        IMessage msg = (m_iopMsg != null) ? (IMessage) m_iopMsg.invoke(hmContext) : null;

        return execute(hmContext, msg);
    }


    public static Object execute(HashMap hmContext, IMessage msg) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return (ScriptOperationsQueuemgr.getMsgAppResponse(hmContext , msg , ctx));

    }


    public String getReturnType() {
        return null;
    }


    public String getJava() {
        String msg = (m_iopMsg == null) ? "null" : m_iopMsg.getJava();


    StringBuffer sb = new StringBuffer();
        // For an argument whose Java is x, this yields
        // GenGetMsgAppResponseOperation.execute(hmContext , (IMessage) x), so the generated code
        // needs a variable named hmContext in scope.
        sb.append("GenGetMsgAppResponseOperation.execute(hmContext , (IMessage) " + msg + ")");



			

        return sb.toString();
    }


    public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.connectivity.interfaces.*");
	hs.add("com.ibm.ccd.docstore.interfaces.*");
	hs.add("com.ibm.ccd.common.gendb.*");
	


        return hs;
    }


	





					
	
	
    
}
