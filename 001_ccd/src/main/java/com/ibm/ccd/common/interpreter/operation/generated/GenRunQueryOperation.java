/*
 * Runs one update statement against the database context as an interpreter operation. _init keeps
 * one child operation for the query text, _invoke evaluates it against the context map and passes
 * the String to the static execute, and getJava renders the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Executes a relational query-manipulation command (insert/delete/update/alter).<br/>
 * INPUT:   1. (MANDATORY) String: query.<br/> <br/>
 * OUTPUT:  Integer: result of the update.
 * 
 */


public class GenRunQueryOperation extends COperation  {

    private static Logger  logger          = Logger.getLogger(GenRunQueryOperation.class.getName());
  

    // input parms
    protected IOperation m_iopQryString    = null;
         

/**
 * Initialize the operation from its argument operations.
 */ 

    protected void _init(ArrayList args) throws AustinException {

          // Only index 0 is read: an empty list makes ArrayList.get throw
          // IndexOutOfBoundsException, and extra elements are ignored.
          m_iopQryString = (IOperation)args.get(0);

    }

/**
 * Invoke the operation.
 */ 

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // grab inputs off the context
        String qryString = null;
        if (m_iopQryString != null) {
            qryString = (String)m_iopQryString.invoke(hmContext);
        }


        return execute (hmContext , qryString);
    }
    
    public static Object execute (HashMap hmContext , String qryString) throws AustinException {



        // hmContext must hold an AustinContext under ScriptContextEnum.CTX_ENUM.db; otherwise ctx
        // is null and the next line throws NullPointerException.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // The int returned by executeUpdate is boxed into an Integer so the operation can return
        // it as an Object.
        return new Integer(ctx.getDBContext().executeUpdate(qryString));
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        String qryString = (m_iopQryString == null) ? "null" : m_iopQryString.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenRunQueryOperation.execute(hmContext , (String) ").append(qryString).append(")");
        return sb.toString();
    }
    
       
    public HashSet getImports() {

        HashSet hs = super.getImports();
        // Adds a wildcard import for the db package to the set inherited from the superclass.
        hs.add("com.ibm.ccd.common.db.*");
        
        return hs;
    }
}
