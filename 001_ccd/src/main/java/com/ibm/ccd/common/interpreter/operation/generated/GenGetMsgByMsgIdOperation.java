/*
 * Script operation that evaluates one argument to a message id string and looks up the matching
 * message through ScriptOperationsQueuemgr.getMsgByMsgId. It passes the script context map and the
 * AustinContext stored in it under the db key. _invoke computes the argument and the static
 * execute does the lookup, which is the same call that the source text from getJava makes.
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

public class GenGetMsgByMsgIdOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetMsgByMsgIdOperation.class.getName());


    protected IOperation m_iopMsgId = null;


    protected void _init(ArrayList al) throws AustinException {
        m_iopMsgId = (IOperation) al.get(0);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        // With no argument operation, the id passed on is null. The value must already be a
        // String, since the cast does no conversion.
        String msgId = (m_iopMsgId != null) ? (String) m_iopMsgId.invoke(hmContext) : null;

        return execute(hmContext, msgId);
    }


    public static Object execute(HashMap hmContext, String msgId) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return (ScriptOperationsQueuemgr.getMsgByMsgId(hmContext , msgId , ctx));

    }


    /**
     * Reports no return type, unlike GenGetMsgIdOperation, which reports java.lang.String.
     */
    public String getReturnType() {
        return null;
    }


    public String getJava() {
        String msgId = (m_iopMsgId == null) ? "null" : m_iopMsgId.getJava();


    StringBuffer sb = new StringBuffer();
        sb.append("GenGetMsgByMsgIdOperation.execute(hmContext , (String) " + msgId + ")");



			

        return sb.toString();
    }


    public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.connectivity.interfaces.*");


        return hs;
    }


	





					
	
	
    
}
