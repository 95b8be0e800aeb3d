/*
 * Resolves the default attribute collection name for a spec name given as the single operand.
 * _init keeps the operand, _invoke evaluates it against the context map, and the resulting String
 * goes to the static execute, which delegates to ScriptOperationsLocale. getJava emits a call to
 * the same execute with the operand's own Java text in place of the value, so interpreted and
 * generated code take one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultAttrCollectionNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultAttrCollectionNameOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    
    protected IOperation m_iopSpecName = null;


    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
        // Requires at least one argument: ArrayList.get(0) throws IndexOutOfBoundsException on an
        // empty list, and the cast throws ClassCastException if the first element is not an
        // IOperation. Any later arguments are ignored.
        m_iopSpecName = (IOperation)p_alArgs.get(0); 
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        // The operand is evaluated again on every call, against that call's context map; with no
        // operand, null is passed on, and a non-String result fails the cast.
        String specName = (String)(m_iopSpecName==null?null:m_iopSpecName.invoke(p_hmctx));

        return GenGetDefaultAttrCollectionNameOperation.execute(p_hmctx , specName);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ,String p_specName) throws AustinException {
        // The context map is accepted for a uniform signature but is not read here.
        return ScriptOperationsLocale.getDefaultAttrCollectionName(p_specName);
    }

    public String getReturnType() {
        return null;
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // A missing operand becomes the literal text "null". For an operand whose getJava returns
        // "s", the result is "GenGetDefaultAttrCollectionNameOperation.execute(hmContext ,
        // (String) s)"; the cast makes the argument match execute's String parameter.
        String specName = (m_iopSpecName==null?"null":m_iopSpecName.getJava());
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultAttrCollectionNameOperation.execute(hmContext , (String) ")
            .append(specName)
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
        // Adds three class names to the superclass's import set.
        HashSet l_hsRc = super.getImports();
        l_hsRc.add("com.ibm.ccd.common.context.common.LocaleContext");
        l_hsRc.add("com.ibm.ccd.common.util.Const");
        l_hsRc.add("com.ibm.ccd.element.interfaces.ISpec");

        return l_hsRc;
    }
}
