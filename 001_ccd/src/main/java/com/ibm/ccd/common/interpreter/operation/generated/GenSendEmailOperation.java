/*
 * Sends an email from a script. _init takes three required operands (recipients, subject, body)
 * and up to three optional ones (attachment, cc, bcc). _invoke evaluates each stored operand
 * against the context map and calls the static execute, which reads the database context and
 * delegates to ScriptOperationsDistribution.sendEmail, returning its result. getJava renders the
 * same call as Java source.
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

public class GenSendEmailOperation extends COperation  {
	private static Logger logger = Logger.getLogger(GenSendEmailOperation.class.getName());
    ////////////////////////////////
    //      instance variables    //
    ////////////////////////////////
	
   
   protected IOperation m_iopEmailTos = null;
   protected IOperation m_iopEmailSubject = null;
   protected IOperation m_iopEmailBody = null;
   protected IOperation m_iopEmailAttachment = null;
   protected IOperation m_iopCcList = null;
   protected IOperation m_iopBccList = null;
    ////////////////////////////////
    //      init function         //
    ////////////////////////////////
    protected void _init(ArrayList al) throws AustinException {
   
         // The first three elements are read unconditionally, so the list must hold at least
         // three; fewer makes get throw IndexOutOfBoundsException.
         m_iopEmailTos = (IOperation) al.get(0); 
  
         m_iopEmailSubject = (IOperation) al.get(1); 
  
         m_iopEmailBody = (IOperation) al.get(2); 
  
        // The optional slots are positional, and each is filled only if the list reaches that
        // index. With four elements, for example, the attachment is set while cc and bcc stay null
        // and reach sendEmail as null; a cc list cannot be given without an attachment slot.
        if (al.size() > 3) { 
         m_iopEmailAttachment = (IOperation) al.get(3);
        } 
  
        if (al.size() > 4) { 
         m_iopCcList = (IOperation) al.get(4);
        } 
  
        if (al.size() > 5) { 
         m_iopBccList = (IOperation) al.get(5);
        } 
    
    }
    
    ////////////////////////////////
    //      invoke         //
    ////////////////////////////////
    protected Object _invoke(HashMap hmContext) throws AustinException {
    
         // Operands are evaluated in list order, all before the send, and a result of the wrong
         // type for its String cast throws ClassCastException.
         String emailTos = m_iopEmailTos==null? null: (String) m_iopEmailTos.invoke(hmContext);
  
         String emailSubject = m_iopEmailSubject==null? null: (String) m_iopEmailSubject.invoke(hmContext);
  
         String emailBody = m_iopEmailBody==null? null: (String) m_iopEmailBody.invoke(hmContext);
  
         // The attachment is not cast, so an object of any type is passed on to sendEmail.
         Object emailAttachment = m_iopEmailAttachment==null? null: m_iopEmailAttachment.invoke(hmContext);
  
         String ccList = m_iopCcList==null? null: (String) m_iopCcList.invoke(hmContext);
  
         String bccList = m_iopBccList==null? null: (String) m_iopBccList.invoke(hmContext);
    
         return execute(hmContext , emailTos , emailSubject , emailBody , emailAttachment , ccList , bccList);
    }
   
    ////////////////////////////////
    //      execute         //
    ////////////////////////////////
    public static Object execute(HashMap hmContext , String emailTos , String emailSubject , String emailBody , Object emailAttachment , String ccList , String bccList) throws AustinException {
     
// The context comes from the map under the CTX_ENUM.db key and goes to sendEmail as the last
// argument, alongside the map itself.
AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsDistribution.sendEmail(hmContext, emailTos, emailSubject, emailBody, emailAttachment, ccList, bccList, ctx);
    }

    
    public String getReturnType () {
        return null;
    }
	public String getJava () {
	 String emailTos = m_iopEmailTos == null? "null":m_iopEmailTos.getJava();
  
	 String emailSubject = m_iopEmailSubject == null? "null":m_iopEmailSubject.getJava();
  
	 String emailBody = m_iopEmailBody == null? "null":m_iopEmailBody.getJava();
  
	 // An operand that was never supplied is written as the literal null, so generated code passes
	 // null just as _invoke does.
	 String emailAttachment = m_iopEmailAttachment == null? "null":m_iopEmailAttachment.getJava();
  
	 String ccList = m_iopCcList == null? "null":m_iopCcList.getJava();
  
	 String bccList = m_iopBccList == null? "null":m_iopBccList.getJava();
	 StringBuffer sb = new StringBuffer();
     // The casts in the emitted text mirror execute's parameter types, so a change to either must
     // be made in both.
     sb.append("GenSendEmailOperation.execute(hmContext , (String) " + emailTos + ", (String) " + emailSubject + ", (String) " + emailBody + ", (Object) " + emailAttachment + ", (String) " + ccList + ", (String) " + bccList + ")");
	 return sb.toString();
	 }
	public HashSet getImports () {
	    HashSet hs = super.getImports();
	    hs.add("com.ibm.ccd.docstore.interfaces.*");
	    
	    hs.add("com.ibm.ccd.connectivity.common.*");
	    
	    hs.add("com.ibm.ccd.common.context.*");
	    return hs;
	}
	
	
	
}
