/*
 * Exposes the default lookup table hierarchy name as a script operation with no operands. _invoke
 * forwards the context map to the static execute, which asks ScriptOperationsLocale for the name
 * without reading the map. getJava emits a call to that execute, so interpreted and generated code
 * reach the same lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultLktHierarchyNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultLktHierarchyNameOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    



    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
    	// no need to initialize anything
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        // No operands to evaluate, so the map goes directly to execute.
        return GenGetDefaultLktHierarchyNameOperation.execute(p_hmctx);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ) throws AustinException {
        // The result does not depend on the context map.
        return ScriptOperationsLocale.getDefaultLktHierarchyName();
    }

    public String getReturnType() {
        return null;
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // Yields "GenGetDefaultLktHierarchyNameOperation.execute(hmContext )", which compiles only
        // where a HashMap named hmContext is in scope.
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultLktHierarchyNameOperation.execute(hmContext ")
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
    	// Adds two class names to the superclass's import set; a duplicate name is stored once.
    	HashSet l_hsRc = super.getImports();
    	l_hsRc.add("com.ibm.ccd.common.context.common.LocaleContext");
    	l_hsRc.add("com.ibm.ccd.common.util.Const");

    	return l_hsRc;
    }
}
