/*
 * Runs a scripted HTTP string send, or renders it as Java source. _init stores the url, content
 * and content-type operations by position. _invoke evaluates them against the context map and
 * calls the static execute, which adds the AustinContext found in that map and delegates to
 * ScriptOperationsDistribution.sendHttpString. getJava writes the equivalent execute call, and
 * getImports adds the packages that source relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSendHttpStringOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSendHttpStringOperation.class.getName());

    protected IOperation m_iopUrl = null;
    protected IOperation m_iopContent = null;
    protected IOperation m_iopContentType = null;

    protected void _init ( final ArrayList operands ) throws AustinException {

        // All three positions are read and none is optional, so fewer than three operands throws
        // IndexOutOfBoundsException.
        m_iopUrl = (IOperation)operands.get(0);
        m_iopContent = (IOperation)operands.get(1);
        m_iopContentType = (IOperation)operands.get(2);

    }//end method

    protected Object _invoke ( final HashMap hmContext ) throws AustinException {
        String url;
        String content;
        String contentType;

        // Each result is cast to String, so an operand yielding another type throws
        // ClassCastException before the send is attempted.
        url = (m_iopUrl != null) ? (String)m_iopUrl.invoke(hmContext) : null ;
        content = (m_iopContent != null) ? (String)m_iopContent.invoke(hmContext) : null ;
        contentType = (m_iopContentType != null) ? (String)m_iopContentType.invoke(hmContext) : null ;

        return GenSendHttpStringOperation.execute( hmContext , url , content , contentType);

    }//end method

    //an execution method that can be called by this operation AND by non-source form users without having to create an operation object
    public static Object execute ( final HashMap hmContext , final String url , final String content , final String contentType) throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // A map without an entry under CTX_ENUM.db gives the delegate a null context.
        return ScriptOperationsDistribution.sendHttpString(hmContext , url , content , contentType , ctx);
    }//end method

    public String getReturnType() {
        return null;
    }//end method

    public String getJava() {

        String url;
        String content;
        String contentType;

        url = (m_iopUrl == null) ? "null" : m_iopUrl.getJava();
        content = (m_iopContent == null) ? "null" : m_iopContent.getJava();
        contentType = (m_iopContentType == null) ? "null" : m_iopContentType.getJava();

        StringBuffer sb = new StringBuffer();


        // Each operand's own Java text follows a (String) cast, and an unset operand appears as
        // null, so the generated call always has three arguments after hmContext.
        sb.append("GenSendHttpStringOperation.execute(hmContext , (String) " + url + ", (String) " + content + ", (String) " + contentType + ")");

        return sb.toString();

    }//end method

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.connectivity.common.*");
        hs.add( "com.ibm.ccd.common.context.*");
        return hs;
    }//end method

}//end class declaration
