/*
 * Saves a category tree map through ScriptOperationsCategory as an interpreter operation. _init
 * keeps one child operation that yields the ICategoryTreeMap. _invoke evaluates it against the
 * context map and passes it to the static execute, and getJava renders the same call as source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Saves the specified ICategoryTreeMap.<br/>
 * INPUT:   1. (MANDATORY) ICategoryTreeMap:         ICategoryTreeMap to save.<br/> <br/>
 * OUTPUT:  Object: result of the save.
 * 
 */


public class GenSaveCategoryTreeMapOperation extends COperation  {

    private static Logger  logger          = Logger.getLogger(GenSaveCategoryTreeMapOperation.class.getName());
  

    // input parms
    protected IOperation m_iopCm           = null;
         

/**
 * Initialize the operation from its argument operations.
 */ 

    protected void _init(ArrayList args) throws AustinException {

          // Only index 0 is read, so an empty list throws IndexOutOfBoundsException.
          m_iopCm = (IOperation)args.get(0);

    }

/**
 * Invoke the operation.
 */ 

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // grab inputs off the context
        ICategoryTreeMap cm = null;
        if (m_iopCm != null) {
            // A child that yields something other than an ICategoryTreeMap fails here with
            // ClassCastException; an absent child leaves cm null.
            cm = (ICategoryTreeMap)m_iopCm.invoke(hmContext);
        }


        return execute (hmContext , cm);
    }
    
    public static Object execute (HashMap hmContext , ICategoryTreeMap cm) throws AustinException {



        // No AustinContext is looked up here: only the context map and the tree map are passed,
        // and saveCategoryTreeMap's result is returned unchanged.
        return ScriptOperationsCategory.saveCategoryTreeMap(hmContext, cm);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        String cm = (m_iopCm == null) ? "null" : m_iopCm.getJava();

        StringBuffer sb = new StringBuffer();
        // The cast uses the fully qualified ICategoryTreeMap name, so the inherited import set is
        // returned without additions.
        sb.append("GenSaveCategoryTreeMapOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTreeMap) ").append(cm).append(")");
        return sb.toString();
    }
    
       
    public HashSet getImports() {

        HashSet hs = super.getImports();
        
        return hs;
    }
}
