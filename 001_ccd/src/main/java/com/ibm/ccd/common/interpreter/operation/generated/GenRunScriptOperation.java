/*
 * Runs a Script object as an interpreter operation, giving it its own context map. _init keeps two
 * child operations, one yielding the Script and one yielding the HashMap. _invoke evaluates both
 * in that order and passes them to the static execute, and getJava renders the same call as source
 * text. The AustinContext is taken from the caller's context map, not from the map handed to the
 * script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Executes the specified script.<br/>
 * INPUT:   1. (MANDATORY) Script: script object to run.<br/>
 *          2. (MANDATORY) HashMap: the script context HashMap<br/> <br/>
 * OUTPUT:  NONE
 * 
 */


public class GenRunScriptOperation extends COperation  {

    private static Logger  logger          = Logger.getLogger(GenRunScriptOperation.class.getName());
  

    // input parms
    protected IOperation m_iopSc           = null;
    protected IOperation m_iopHm           = null;
         

/**
 * Initialize the operation from its argument operations.
 */ 

    protected void _init(ArrayList args) throws AustinException {

          // Both indexes are read without a size check, so a list shorter than two throws
          // IndexOutOfBoundsException.
          m_iopSc = (IOperation)args.get(0);
          m_iopHm = (IOperation)args.get(1);

    }

/**
 * Invoke the operation.
 */ 

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // grab inputs off the context
        Script sc = null;
        if (m_iopSc != null) {
            sc = (Script)m_iopSc.invoke(hmContext);
        }

        HashMap hm = null;
        if (m_iopHm != null) {
            hm = (HashMap)m_iopHm.invoke(hmContext);
        }


        return execute (hmContext , sc, hm);
    }
    
    public static Object execute (HashMap hmContext , Script sc, HashMap hm) throws AustinException {



        // Uses the same lookup key as the other operations, so hmContext must hold an
        // AustinContext under it.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // sc must be non-null here or the call throws NullPointerException; hm is passed through
        // as given, including null, and the fixed name InnerScript is passed to run.
        sc.run(ctx, "InnerScript", hm);
            
        // Always returns null, whatever run does.
        return null;
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        String sc = (m_iopSc == null) ? "null" : m_iopSc.getJava();
        String hm = (m_iopHm == null) ? "null" : m_iopHm.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenRunScriptOperation.execute(hmContext , (Script) ").append(sc).append(", (HashMap) ").append(hm).append(")");
        return sb.toString();
    }
    
       
    public HashSet getImports() {

        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.interpreter.engine.Script");
        
        return hs;
    }
}
