/*
 * Exposes a script operation that takes no arguments and returns the default org hierarchy name
 * looked up through ScriptOperationsLocale. The instance path through _invoke and the static
 * execute give the same result. getJava emits a call to execute, so compiled script code reaches
 * the same lookup without an operation instance, and getImports adds to the base class's import
 * set for that emitted code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultOrgHierarchyNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDefaultOrgHierarchyNameOperation.class.getName());

    /**
     * No arguments are read here, so whatever list the parser supplies is ignored and nothing is
     * kept between calls.
     */
    protected void _init(ArrayList args) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return execute(hmContext);

    }

    public static Object execute(HashMap hmContext) throws AustinException {
        return ScriptOperationsLocale.getDefaultOrgHierarchyName();
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDefaultOrgHierarchyNameOperation.execute(hmContext )");
        return sb.toString();

    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.context.common.LocaleContext");
        hs.add("com.ibm.ccd.common.util.Const");
        return hs;

    }

}
