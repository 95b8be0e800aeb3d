/*
 * Defines a parameterless script operation returning the default spec name from
 * ScriptOperationsLocale. The interpreter reaches it through _invoke, while generated Java calls
 * the static execute using the text from getJava. getImports hands back the base set with two
 * package names added for the generated source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultSpecNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDefaultSpecNameOperation.class.getName());

    protected void _init(ArrayList args) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return execute(hmContext);

    }

    /**
     * The context map is passed in but never consulted, so the result depends only on
     * ScriptOperationsLocale.
     */
    public static Object execute(HashMap hmContext) throws AustinException {
        return ScriptOperationsLocale.getDefaultSpecName();
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDefaultSpecNameOperation.execute(hmContext )");
        return sb.toString();

    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.context.common.LocaleContext");
        hs.add("com.ibm.ccd.common.util.Const");
        return hs;

    }

}
