/*
 * Implements a script operation that returns the set of descendant categories of a given category,
 * with an optional read-only flag. _init keeps the category and flag sub-operations. _invoke
 * evaluates them against the context and calls the static execute. execute also takes the
 * AustinContext stored in the script context and passes all of it to ScriptOperationsCategory.
 * getJava and getImports produce the matching source text and import list.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDescendentCategorySetForCategoryOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDescendentCategorySetForCategoryOperation.class.getName());
    protected IOperation m_iopCat = null;
    protected IOperation m_iopBReadOnly = null;

    protected void _init(ArrayList args) throws AustinException {
        // The category argument must be present; an empty list throws here, while the flag is
        // optional and stays null if it is not given.
        m_iopCat = (IOperation) args.get(0);
        if (args.size() > 1) {
            m_iopBReadOnly = (IOperation) args.get(1);
        }

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICategory cat = null;
        if (null != m_iopCat)
            cat = (ICategory) m_iopCat.invoke(hmContext);
        // The flag is kept as a Boolean object, so an omitted flag reaches
        // ScriptOperationsCategory as null rather than false.
        Boolean bReadOnly = null;
        if (null != m_iopBReadOnly)
            bReadOnly = (Boolean) m_iopBReadOnly.invoke(hmContext);
        return execute(hmContext, cat, bReadOnly);

    }

    public static Object execute(HashMap hmContext, ICategory cat, Boolean bReadOnly) throws AustinException {
        // The context object is taken from the map under the CTX_ENUM key, so the caller must have
        // put it there before this operation runs; if it is absent, null is passed on.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCategory.getDescendentCategorySetForCategory(hmContext, cat, bReadOnly, ctx);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String cat = null == m_iopCat ? "null" : m_iopCat.getJava();
        // Each argument is rendered from its sub-operation's own Java text, or as null when
        // absent, giving for example "(ICategory) x, (Boolean) null" when no flag is given.
        String bReadOnly = null == m_iopBReadOnly ? "null" : m_iopBReadOnly.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDescendentCategorySetForCategoryOperation.execute(hmContext , (ICategory) " + cat + ", (Boolean) " + bReadOnly + ")");
        return sb.toString();

    }

    /**
     * Five wildcard packages are added on top of the inherited set for the code that is emitted
     * alongside this call.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.db.*");
        return hs;

    }

}
