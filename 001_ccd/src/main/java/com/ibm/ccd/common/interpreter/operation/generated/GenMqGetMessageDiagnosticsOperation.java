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

/**
* This is a generated class used for executing MqGetMessageDiagnostics.
**/   
public class GenMqGetMessageDiagnosticsOperation extends COperation {

    //------------------------------------------------------------------------
    // class data declaration
    //------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenMqGetMessageDiagnosticsOperation.class.getName());

    //------------------------------------------------------------------------
    // member variable declaration
    //------------------------------------------------------------------------
    protected IOperation m_iopMessage = null;

    //------------------------------------------------------------------------
    // method declaration
    //------------------------------------------------------------------------
	protected void _init (ArrayList operands) throws AustinException {
        // Exactly one operand, the message to inspect.
        m_iopMessage = (IOperation)operands.get(0);
    }

	/**
	 * A null operand yields a null message that is handed on unchecked.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
        // invoke each operand operation to obtain the arguments
        MQMessage message = m_iopMessage != null ? (MQMessage)m_iopMessage.invoke(hmContext) : null;


        // execute the method  and return the result
        return GenMqGetMessageDiagnosticsOperation.execute(hmContext, message);
    }

    /**
     * Only hmContext and the message are forwarded; no security check or context lookup is made
     * here.
     */
    public static Object execute(HashMap hmContext, MQMessage message ) throws AustinException {        

        // invoke the method
        return ScriptOperationsMq.mqGetMessageDiagnostics(hmContext, message);
    }
    
	/**
	 * Declared as String, unlike the move and disconnect operations, so callers can use the result
	 * as text.
	 */
	public String getReturnType () {
        return "java.lang.String";
    }

    /**
    * This function defines the Java to be executed for this operation.
    *
    * @return Java generated for this operation
    */            
    public String getJava () {
        String message = m_iopMessage == null ? "null" : m_iopMessage.getJava();

        StringBuffer sb = new  StringBuffer();
        // The MQMessage cast matches the parameter type of execute so the generated call compiles.
        sb.append("GenMqGetMessageDiagnosticsOperation.execute(hmContext , (MQMessage) "+message+")");
        
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet imports = super.getImports();
		// These wildcard imports make the MQ types named in the emitted call resolvable.
		imports.add("com.ibm.ccd.connectivity.mq.*");
		imports.add("com.ibm.mq.*");
        return imports;
    }
    
}
