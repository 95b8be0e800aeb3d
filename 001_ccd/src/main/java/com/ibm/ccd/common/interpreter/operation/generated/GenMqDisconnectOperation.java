package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* This is a generated class used for executing MqDisconnect.
**/   
public class GenMqDisconnectOperation extends COperation {

    //------------------------------------------------------------------------
    // class data declaration
    //------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenMqDisconnectOperation.class.getName());

    //------------------------------------------------------------------------
    // member variable declaration
    //------------------------------------------------------------------------
    protected IOperation m_iopQueueMgr = null;

    //------------------------------------------------------------------------
    // method declaration
    //------------------------------------------------------------------------
	protected void _init (ArrayList operands) throws AustinException {
        // Exactly one operand, the queue manager. An empty operand list makes get throw.
        m_iopQueueMgr = (IOperation)operands.get(0);
    }

	/**
	 * A null operand is passed to mqDisconnect as a null queue manager; how that is handled is
	 * left to ScriptOperationsMq.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
        // invoke each operand operation to obtain the arguments
        MQQueueManager queueMgr = m_iopQueueMgr != null ? (MQQueueManager)m_iopQueueMgr.invoke(hmContext) : null;


        // execute the method  and return the result
        return GenMqDisconnectOperation.execute(hmContext, queueMgr);
    }

    /**
     * No context is read here, unlike the workflow operations; only hmContext is forwarded.
     */
    public static Object execute(HashMap hmContext, MQQueueManager queueMgr ) throws AustinException {        

        // invoke the method
        return ScriptOperationsMq.mqDisconnect(hmContext, queueMgr);
    }
    
	public String getReturnType () {
        return null;
    }

    /**
    * This function defines the Java to be executed for this operation.
    *
    * @return Java generated for this operation
    */            
    public String getJava () {
        String queueMgr = m_iopQueueMgr == null ? "null" : m_iopQueueMgr.getJava();

        StringBuffer sb = new  StringBuffer();
        // The cast makes the emitted call match the MQQueueManager parameter of execute.
        sb.append("GenMqDisconnectOperation.execute(hmContext , (MQQueueManager) "+queueMgr+")");
        
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet imports = super.getImports();
		// Wildcards bring in the MQ client and connectivity types for any operand expressions in
		// the generated source.
		imports.add("com.ibm.mq.*");
		imports.add("com.ibm.ccd.connectivity.mq.*");
        return imports;
    }
    
}
