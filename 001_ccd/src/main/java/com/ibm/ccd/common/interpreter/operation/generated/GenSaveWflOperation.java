/*
 * Saves a workflow from a script. The stored operand is evaluated to an IWorkflow and handed with
 * the context map to ScriptOperationsWfl.saveWfl, whose result is returned as is. getJava writes
 * the matching call to the static execute, and getImports adds the workflow interface and
 * DatabaseActionEnum to the inherited import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveWflOperation extends COperation  {
	private static Logger logger = Logger.getLogger(GenSaveWflOperation.class.getName());
    ////////////////////////////////
    //      instance variables    //
    ////////////////////////////////
	
   
   protected IOperation m_iopWfl = null;
    ////////////////////////////////
    //      init function         //
    ////////////////////////////////
    protected void _init(ArrayList al) throws AustinException {
   
         // The list needs at least one element, because get(0) on an empty list throws
         // IndexOutOfBoundsException.
         m_iopWfl = (IOperation) al.get(0); 
    
    }
    
    ////////////////////////////////
    //      invoke         //
    ////////////////////////////////
    protected Object _invoke(HashMap hmContext) throws AustinException {
    
         // A null operand passes a null workflow to execute, and a result that is not an IWorkflow
         // fails the cast.
         IWorkflow wfl = m_iopWfl==null? null: (IWorkflow) m_iopWfl.invoke(hmContext);
    
         return execute(hmContext , wfl);
    }
   
    ////////////////////////////////
    //      execute         //
    ////////////////////////////////
    public static Object execute(HashMap hmContext , IWorkflow wfl) throws AustinException {
     
return ScriptOperationsWfl.saveWfl(hmContext, wfl);
    }

    
    public String getReturnType () {
        // Unlike the other save operations shown here, this one reports its result type as
        // java.lang.Boolean.
        return "java.lang.Boolean";
    }
	public String getJava () {
	 String wfl = m_iopWfl == null? "null":m_iopWfl.getJava();
	 StringBuffer sb = new StringBuffer();
     sb.append("GenSaveWflOperation.execute(hmContext , (IWorkflow) " + wfl + ")");
	 return sb.toString();
	 }
	public HashSet getImports () {
	    HashSet hs = super.getImports();
	    hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
	    
	    hs.add("com.ibm.ccd.common.enums.gen.DatabaseActionEnum");
	    return hs;
	}
	
	
	
}
