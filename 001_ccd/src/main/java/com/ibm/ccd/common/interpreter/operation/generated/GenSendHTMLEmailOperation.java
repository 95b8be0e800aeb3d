/*
 * Turns a scripted send-HTML-email call into either a direct run or Java source text. _init keeps
 * up to six operand operations by position: the first three are required, and attachment, cc and
 * bcc are optional. _invoke evaluates each operand against the script context map and hands the
 * values to the static execute. execute takes the AustinContext out of that same map and passes
 * everything to ScriptOperationsDistribution.sendHTMLEmail. getJava emits source for the same
 * execute call, so both paths end in one method.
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

public class GenSendHTMLEmailOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSendHTMLEmailOperation.class.getName());

    /**
     * Each field holds the operation that yields one argument; a field left null becomes a null
     * argument in _invoke and the literal null in getJava.
     */
    protected IOperation m_iopEmailTos = null;
    protected IOperation m_iopEmailSubject = null;
    protected IOperation m_iopEmailBody = null;
    protected IOperation m_iopEmailAttachment = null;
    protected IOperation m_iopCcList = null;
    protected IOperation m_iopBccList = null;

    protected void _init ( final ArrayList operands ) throws AustinException {

        // Positions 0 to 2 are read unconditionally, so a list with fewer than three operands
        // makes ArrayList.get throw IndexOutOfBoundsException.
        m_iopEmailTos = (IOperation)operands.get(0);
        m_iopEmailSubject = (IOperation)operands.get(1);
        m_iopEmailBody = (IOperation)operands.get(2);

        // Each optional operand is taken only if the list is long enough; with four operands only
        // the attachment is set, and cc and bcc stay null.
        if (operands.size() > 3) {
            m_iopEmailAttachment = (IOperation)operands.get(3);
        }//end if

        if (operands.size() > 4) {
            m_iopCcList = (IOperation)operands.get(4);
        }//end if

        if (operands.size() > 5) {
            m_iopBccList = (IOperation)operands.get(5);
        }//end if

    }//end method

    protected Object _invoke ( final HashMap hmContext ) throws AustinException {
        String emailTos;
        String emailSubject;
        String emailBody;
        Object emailAttachment;
        String ccList;
        String bccList;

        // Operands are evaluated in the order recipients, subject, body, attachment, cc, bcc; a
        // result that is not a String throws ClassCastException, while the attachment is passed on
        // uncast as an Object.
        emailTos = (m_iopEmailTos != null) ? (String)m_iopEmailTos.invoke(hmContext) : null ;
        emailSubject = (m_iopEmailSubject != null) ? (String)m_iopEmailSubject.invoke(hmContext) : null ;
        emailBody = (m_iopEmailBody != null) ? (String)m_iopEmailBody.invoke(hmContext) : null ;
        emailAttachment = (m_iopEmailAttachment != null) ? m_iopEmailAttachment.invoke(hmContext) : null ;
        ccList = (m_iopCcList != null) ? (String)m_iopCcList.invoke(hmContext) : null ;
        bccList = (m_iopBccList != null) ? (String)m_iopBccList.invoke(hmContext) : null ;

        return GenSendHTMLEmailOperation.execute( hmContext , emailTos , emailSubject , emailBody , emailAttachment , ccList , bccList);

    }//end method

    //an execution method that can be called by this operation AND by non-source form users without having to create an operation object
    public static Object execute ( final HashMap hmContext , final String emailTos , final String emailSubject , final String emailBody , final Object emailAttachment , final String ccList , final String bccList) throws AustinException {
        // The context is looked up under the CTX_ENUM.db key; if the map has no such entry, a null
        // ctx is passed on.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsDistribution.sendHTMLEmail(hmContext , emailTos , emailSubject , emailBody , emailAttachment , ccList , bccList , ctx);
    }//end method

    public String getReturnType() {
        return null;
    }//end method

    public String getJava() {

        String emailTos;
        String emailSubject;
        String emailBody;
        String emailAttachment;
        String ccList;
        String bccList;

        emailTos = (m_iopEmailTos == null) ? "null" : m_iopEmailTos.getJava();
        emailSubject = (m_iopEmailSubject == null) ? "null" : m_iopEmailSubject.getJava();
        emailBody = (m_iopEmailBody == null) ? "null" : m_iopEmailBody.getJava();
        emailAttachment = (m_iopEmailAttachment == null) ? "null" : m_iopEmailAttachment.getJava();
        ccList = (m_iopCcList == null) ? "null" : m_iopCcList.getJava();
        bccList = (m_iopBccList == null) ? "null" : m_iopBccList.getJava();

        StringBuffer sb = new StringBuffer();


        // For a three-operand call the text ends with "(Object) null, (String) null, (String)
        // null)"; it names hmContext, so it compiles only where a variable of that name is in
        // scope.
        sb.append("GenSendHTMLEmailOperation.execute(hmContext , (String) " + emailTos + ", (String) " + emailSubject + ", (String) " + emailBody + ", (Object) " + emailAttachment + ", (String) " + ccList + ", (String) " + bccList + ")");

        return sb.toString();

    }//end method

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.common.util.*");
        hs.add( "com.ibm.ccd.common.enums.gen.*");
        hs.add( "com.ibm.ccd.connectivity.common.*");
        hs.add( "com.ibm.ccd.docstore.interfaces.*");
        return hs;
    }//end method

}//end class declaration
