/*
 * Sends documents over FTP from a script. _init stores six positional operands (host, port, user
 * id, password, path, documents), and _invoke evaluates them in that order against the context
 * map. The static execute adds the database context and delegates to
 * ScriptOperationsDistribution.sendFtp, returning its result. getJava renders the same call as
 * Java source for generated code.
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

public class GenSendFtpOperation extends COperation  {
	private static Logger logger = Logger.getLogger(GenSendFtpOperation.class.getName());
    ////////////////////////////////
    //      instance variables    //
    ////////////////////////////////
	
   
   protected IOperation m_iopSHostname = null;
   protected IOperation m_iopSPort = null;
   protected IOperation m_iopSUserId = null;
   protected IOperation m_iopSPassword = null;
   protected IOperation m_iopSPath = null;
   protected IOperation m_iopDocs = null;
    ////////////////////////////////
    //      init function         //
    ////////////////////////////////
    protected void _init(ArrayList al) throws AustinException {
   
         // All six slots are required, so a list shorter than six makes one of these get calls
         // throw IndexOutOfBoundsException.
         m_iopSHostname = (IOperation) al.get(0); 
  
         m_iopSPort = (IOperation) al.get(1); 
  
         m_iopSUserId = (IOperation) al.get(2); 
  
         m_iopSPassword = (IOperation) al.get(3); 
  
         m_iopSPath = (IOperation) al.get(4); 
  
         m_iopDocs = (IOperation) al.get(5); 
    
    }
    
    ////////////////////////////////
    //      invoke         //
    ////////////////////////////////
    protected Object _invoke(HashMap hmContext) throws AustinException {
    
         String sHostname = m_iopSHostname==null? null: (String) m_iopSHostname.invoke(hmContext);
  
         // The port is taken as a String, so an operand that produces a number fails this cast
         // with ClassCastException.
         String sPort = m_iopSPort==null? null: (String) m_iopSPort.invoke(hmContext);
  
         String sUserId = m_iopSUserId==null? null: (String) m_iopSUserId.invoke(hmContext);
  
         String sPassword = m_iopSPassword==null? null: (String) m_iopSPassword.invoke(hmContext);
  
         String sPath = m_iopSPath==null? null: (String) m_iopSPath.invoke(hmContext);
  
         // The documents are passed on uncast, which leaves the shape of this value to sendFtp.
         Object docs = m_iopDocs==null? null: m_iopDocs.invoke(hmContext);
    
         return execute(hmContext , sHostname , sPort , sUserId , sPassword , sPath , docs);
    }
   
    ////////////////////////////////
    //      execute         //
    ////////////////////////////////
    public static Object execute(HashMap hmContext , String sHostname , String sPort , String sUserId , String sPassword , String sPath , Object docs) throws AustinException {
     
// The context is looked up under the CTX_ENUM.db key; if the map has no entry there, null is
// passed as the context.
AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsDistribution.sendFtp(hmContext, sHostname, sPort, sUserId, sPassword, sPath, docs,ctx);
    }

    
    public String getReturnType () {
        return null;
    }
	/**
	 * A null operand is written as the literal null, so generated code passes null for that
	 * argument, as _invoke does.
	 */
	public String getJava () {
	 String sHostname = m_iopSHostname == null? "null":m_iopSHostname.getJava();
  
	 String sPort = m_iopSPort == null? "null":m_iopSPort.getJava();
  
	 String sUserId = m_iopSUserId == null? "null":m_iopSUserId.getJava();
  
	 String sPassword = m_iopSPassword == null? "null":m_iopSPassword.getJava();
  
	 String sPath = m_iopSPath == null? "null":m_iopSPath.getJava();
  
	 String docs = m_iopDocs == null? "null":m_iopDocs.getJava();
	 StringBuffer sb = new StringBuffer();
     // The emitted text assumes a variable named hmContext is in scope, and its argument order and
     // casts must match execute's parameters.
     sb.append("GenSendFtpOperation.execute(hmContext , (String) " + sHostname + ", (String) " + sPort + ", (String) " + sUserId + ", (String) " + sPassword + ", (String) " + sPath + ", (Object) " + docs + ")");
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
