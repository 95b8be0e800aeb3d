/*
 * Script operation that evaluates one argument to a Message and returns whatever
 * ScriptOperationsQueuemgr.getMsgAttachments gives for it and the script context map. Unlike the
 * other message operations beside it, execute reads no AustinContext from the map. getJava writes
 * source that calls the same static execute, so interpreted and compiled scripts behave alike.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;
import com.ibm.ccd.connectivity.common.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetMsgAttachmentsOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetMsgAttachmentsOperation.class.getName());


    protected IOperation m_iopMessage = null;


    protected void _init(ArrayList al) throws AustinException {
        m_iopMessage = (IOperation) al.get(0);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The argument is cast to the concrete Message class, not the IMessage interface, so a
        // value of any other type throws ClassCastException here.
        Message message = (m_iopMessage != null) ? (Message) m_iopMessage.invoke(hmContext) : null;

        return execute(hmContext, message);
    }


    public static Object execute(HashMap hmContext, Message message) throws AustinException {

        return (ScriptOperationsQueuemgr.getMsgAttachments(hmContext , message));

    }


    public String getReturnType() {
        return null;
    }


    public String getJava() {
        String message = (m_iopMessage == null) ? "null" : m_iopMessage.getJava();


    StringBuffer sb = new StringBuffer();
        sb.append("GenGetMsgAttachmentsOperation.execute(hmContext , (Message) " + message + ")");



			

        return sb.toString();
    }


    public HashSet getImports() {
	HashSet hs = super.getImports();
	// Added to the superclass's import set so generated code can name Message in its cast. A set
	// ignores an entry that is already present.
	hs.add("com.ibm.ccd.connectivity.common.*");


        return hs;
    }


	





					
	
	
    
}
