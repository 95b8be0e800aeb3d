/*
 * Script operation that evaluates one argument to a message queue and returns its name from
 * ScriptOperationsQueuemgr.getMsgQueueName, given the queue and the script context map. No
 * AustinContext is looked up; execute forwards only those two values. getJava emits a call to that
 * same static execute, and getReturnType declares the result as java.lang.String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetMsgQueueNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetMsgQueueNameOperation.class.getName());


    protected IOperation m_iopMqu = null;


    protected void _init(ArrayList al) throws AustinException {
        m_iopMqu = (IOperation) al.get(0);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The argument must yield an IMsgQueue, not a message. Any other type throws
        // ClassCastException, while a missing argument operation gives null.
        IMsgQueue mqu = (m_iopMqu != null) ? (IMsgQueue) m_iopMqu.invoke(hmContext) : null;

        return execute(hmContext, mqu);
    }


    public static Object execute(HashMap hmContext, IMsgQueue mqu) throws AustinException {

        return (ScriptOperationsQueuemgr.getMsgQueueName(hmContext , mqu));

    }


    public String getReturnType() {
        return "java.lang.String";
    }


    public String getJava() {
        String mqu = (m_iopMqu == null) ? "null" : m_iopMqu.getJava();


    StringBuffer sb = new StringBuffer();
        sb.append("GenGetMsgQueueNameOperation.execute(hmContext , (IMsgQueue) " + mqu + ")");



			

        return sb.toString();
    }


    public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.connectivity.interfaces.*");
	hs.add("com.ibm.ccd.docstore.interfaces.*");


        return hs;
    }


	





					
	
	
    
}
