/*
 * Sends a document to a message queue from script, either by direct evaluation or as generated
 * Java. _invoke evaluates the queue and document operands against the context map and passes them
 * to the static execute. execute fetches the AustinContext from the map and delegates to
 * ScriptOperationsQueuemgr.sendMsg. getJava renders that call with IMsgQueue and IDoc casts, and
 * getImports adds the two interface packages those casts need.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSendMsgOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSendMsgOperation.class.getName());

    protected IOperation m_iopMqu = null;
    protected IOperation m_iopMsgDoc = null;

    protected void _init ( final ArrayList operands ) throws AustinException {

        // Both positions are required; a list shorter than two throws IndexOutOfBoundsException.
        m_iopMqu = (IOperation)operands.get(0);
        m_iopMsgDoc = (IOperation)operands.get(1);

    }//end method

    protected Object _invoke ( final HashMap hmContext ) throws AustinException {
        IMsgQueue mqu;
        IDoc msgDoc;

        // The queue operand is evaluated before the document; a result of the wrong type throws
        // ClassCastException at its cast.
        mqu = (m_iopMqu != null) ? (IMsgQueue)m_iopMqu.invoke(hmContext) : null ;
        msgDoc = (m_iopMsgDoc != null) ? (IDoc)m_iopMsgDoc.invoke(hmContext) : null ;

        return GenSendMsgOperation.execute( hmContext , mqu , msgDoc);

    }//end method

    //an execution method that can be called by this operation AND by non-source form users without having to create an operation object
    public static Object execute ( final HashMap hmContext , final IMsgQueue mqu , final IDoc msgDoc) throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsQueuemgr.sendMsg(hmContext , mqu , msgDoc , ctx);
    }//end method

    public String getReturnType() {
        return null;
    }//end method

    public String getJava() {

        String mqu;
        String msgDoc;

        mqu = (m_iopMqu == null) ? "null" : m_iopMqu.getJava();
        msgDoc = (m_iopMsgDoc == null) ? "null" : m_iopMsgDoc.getJava();

        StringBuffer sb = new StringBuffer();


        // An unset operand is written as the literal null after its cast, so the text always
        // passes both arguments.
        sb.append("GenSendMsgOperation.execute(hmContext , (IMsgQueue) " + mqu + ", (IDoc) " + msgDoc + ")");

        return sb.toString();

    }//end method

    public HashSet getImports() {
        HashSet hs = super.getImports();
        // These wildcards cover the IMsgQueue and IDoc names that the generated call uses
        // unqualified.
        hs.add( "com.ibm.ccd.connectivity.interfaces.*");
        hs.add( "com.ibm.ccd.docstore.interfaces.*");
        return hs;
    }//end method

}//end class declaration
