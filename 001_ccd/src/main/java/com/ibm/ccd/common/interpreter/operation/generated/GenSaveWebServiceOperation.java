/*
 * Saves a web service from a script. The stored operand is evaluated to a WebService, which is
 * passed with the context map to ScriptOperationsWebservices.saveWebService, and its result is
 * returned unchanged. _init must run before _invoke, since _invoke reads the operand that _init
 * stores. getJava writes a call to the same static execute for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveWebServiceOperation extends COperation  {
	private static Logger logger = Logger.getLogger(GenSaveWebServiceOperation.class.getName());
    ////////////////////////////////
    //      instance variables    //
    ////////////////////////////////
	
   
   protected IOperation m_iopWbs = null;
    ////////////////////////////////
    //      init function         //
    ////////////////////////////////
    protected void _init(ArrayList al) throws AustinException {
   
         // The list needs at least one element, because an empty list makes get(0) throw
         // IndexOutOfBoundsException.
         m_iopWbs = (IOperation) al.get(0); 
    
    }
    
    ////////////////////////////////
    //      invoke         //
    ////////////////////////////////
    protected Object _invoke(HashMap hmContext) throws AustinException {
    
         // A missing operand yields a null service rather than an error here, while any other
         // result type fails the cast.
         WebService wbs = m_iopWbs==null? null: (WebService) m_iopWbs.invoke(hmContext);
    
         return execute(hmContext , wbs);
    }
   
    ////////////////////////////////
    //      execute         //
    ////////////////////////////////
    public static Object execute(HashMap hmContext , WebService wbs) throws AustinException {
     
return ScriptOperationsWebservices.saveWebService(hmContext, wbs);
    }

    
    public String getReturnType () {
        return null;
    }
	public String getJava () {
	 String wbs = m_iopWbs == null? "null":m_iopWbs.getJava();
	 StringBuffer sb = new StringBuffer();
     // The emitted text must stay in step with execute's signature, and it relies on a variable
     // named hmContext where it is placed.
     sb.append("GenSaveWebServiceOperation.execute(hmContext , (WebService) " + wbs + ")");
	 return sb.toString();
	 }
	public HashSet getImports () {
	    HashSet hs = super.getImports();
	    hs.add("com.ibm.ccd.connectivity.common.*");
	    
	    return hs;
	}
	
	
	
}
