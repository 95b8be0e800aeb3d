/*
 * Implements a no-argument script operation whose value is the default spec display-name attribute
 * from ScriptOperationsLocale. Interpreted calls pass through _invoke to the static execute.
 * Generated Java calls execute directly, using the expression text from getJava. getImports
 * returns the superclass import set plus two extra package entries meant for that emitted source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultSpecDispNameAttributeOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDefaultSpecDispNameAttributeOperation.class.getName());

    protected void _init(ArrayList args) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return execute(hmContext);

    }

    /**
     * The context map is accepted only so every generated execute has the same leading parameter;
     * it is not read.
     */
    public static Object execute(HashMap hmContext) throws AustinException {
        return ScriptOperationsLocale.getDefaultSpecDispNameAttribute();
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDefaultSpecDispNameAttributeOperation.execute(hmContext )");
        return sb.toString();

    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.context.common.LocaleContext");
        hs.add("com.ibm.ccd.common.util.Const");
        return hs;

    }

}
