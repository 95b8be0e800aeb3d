/*
 * Saves a catalog through ScriptOperationsCatalog as an interpreter operation. _init keeps one
 * child operation that yields the ICatalog, and _invoke evaluates it and passes it to the static
 * execute. execute adds the AustinContext from the context map and returns whatever saveCatalog
 * returns. getJava renders the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Saves the specified ICatalog.<br/> <br/>
 * INPUT:   1. (MANDATORY) ICatalog:         ICatalog to save.<br/> <br/>
 * OUTPUT:  Object: result of the save.
 * 
 */


public class GenSaveCatalogOperation extends COperation  {

    private static Logger  logger          = Logger.getLogger(GenSaveCatalogOperation.class.getName());
  

    // input parms
    protected IOperation m_iopCtg          = null;
         

/**
 * Initialize the operation from its argument operations.
 */ 

    protected void _init(ArrayList args) throws AustinException {

          // Only index 0 is read, so an empty list throws IndexOutOfBoundsException.
          m_iopCtg = (IOperation)args.get(0);

    }

/**
 * Invoke the operation.
 */ 

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // grab inputs off the context
        ICatalog ctg = null;
        if (m_iopCtg != null) {
            // A child that yields something other than an ICatalog fails here with
            // ClassCastException; an absent child leaves ctg null.
            ctg = (ICatalog)m_iopCtg.invoke(hmContext);
        }


        return execute (hmContext , ctg);
    }
    
    public static Object execute (HashMap hmContext , ICatalog ctg) throws AustinException {



        // Looks up the AustinContext under the same key as the other operations and passes it
        // along with the whole map.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCatalog.saveCatalog(hmContext, ctg, ctx);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        String ctg = (m_iopCtg == null) ? "null" : m_iopCtg.getJava();

        StringBuffer sb = new StringBuffer();
        // The cast uses the fully qualified ICatalog name, so the emitted text needs no import for
        // it, and getImports returns the inherited set unchanged.
        sb.append("GenSaveCatalogOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) ").append(ctg).append(")");
        return sb.toString();
    }
    
       
    public HashSet getImports() {

        HashSet hs = super.getImports();
        
        return hs;
    }
}
