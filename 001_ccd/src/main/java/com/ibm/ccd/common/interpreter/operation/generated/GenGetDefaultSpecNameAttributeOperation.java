/*
 * Backs a script operation with no parameters that yields the default spec name attribute reported
 * by ScriptOperationsLocale. _invoke simply delegates to the static execute. getJava supplies the
 * equivalent call text for generated code. getImports augments the inherited import set with two
 * packages for that code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultSpecNameAttributeOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDefaultSpecNameAttributeOperation.class.getName());

    protected void _init(ArrayList args) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return execute(hmContext);

    }

    /**
     * The result is whatever ScriptOperationsLocale returns; the context argument plays no part in
     * it.
     */
    public static Object execute(HashMap hmContext) throws AustinException {
        return ScriptOperationsLocale.getDefaultSpecNameAttribute();
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDefaultSpecNameAttributeOperation.execute(hmContext )");
        return sb.toString();

    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.context.common.LocaleContext");
        hs.add("com.ibm.ccd.common.util.Const");
        return hs;

    }

}
