/*
 * Runs a script loop over the categories of a category set. _init takes three child operations in
 * a fixed order: the set expression, a GetOperation that names the loop variable, and the body.
 * _invoke evaluates the set and pushes a stack frame. For each category it stores the category
 * under the variable name, invokes the body, and wraps each pass in perf-log begin/end calls. A
 * ReturnBreakContinueException from the body is rethrown on return, ends the loop on break, or
 * moves on to the next category on continue. getJava emits the same loop as Java source.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.common.CategorySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Iterates over a category set, binding each category to a script variable
 * and running the body operation for it.
 */
public class ForEachCategorySetElementOperation extends COperation
{
    public static final String copyright =
        "Licensed Material - Property of Example " + "" + //$NON-NLS-1$
                ", 5724-I68" + //$NON-NLS-1$
                ". Copyright Example Corp. 2000, 2007 - All Rights Reserved." + //$NON-NLS-1$
                " US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForEachCategorySetElementOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

    /**
     * These stay null until _init fills them, and both _invoke and getJava dereference them.
     */
    IOperation m_iopCategorySetObj = null;
    IOperation m_iopCategoryObj = null;
    IOperation m_iop = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // The list order is fixed. Index 1 must be a GetOperation, because _invoke and getJava
        // cast it to read the variable name, and a list shorter than three makes ArrayList.get
        // throw.
        m_iopCategorySetObj = (IOperation) al.get(0);
        m_iopCategoryObj = (IOperation) al.get(1);
        m_iop = (IOperation) al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // In this method the context object is used only for its perf log.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        CategorySet categorySet = (CategorySet) m_iopCategorySetObj.invoke(hmContext);
        // Only the loop variable's name is used here; its current value is ignored.
        String sCategoryObjName = ((GetOperation) m_iopCategoryObj).getObjName();
        if (categorySet==null)
                System.out.println("asdf");
        Iterator categories = categorySet.getIterator();
        Object category = null;
        int i = 0;
        categorySet.getSize();
        pushStackFrame(hmContext);
        while (true)
        {
            try
            {
                // perf data is collected for each iteration
                ctx.getPerfLog().beginIteration("Script::run::ForEachCategorySetElementOperation"); //$NON-NLS-1$

                if (!categories.hasNext()) break;
                
                i++;

                category = categories.next();
                // The current category is bound under the loop variable's name before the body
                // runs, so the body sees it through the context.
                setVariable(hmContext, sCategoryObjName, category);

                m_iop.invoke(hmContext);
            }
            catch (ReturnBreakContinueException re)
            {
                // A return signal must escape the loop so that enclosing operations can end; break
                // and continue are handled here.
                if (re.isReturn())
                {
                    throw re; // bubble it up
                }
                else if (re.isBreak())
                {
                    break;
                }
                else if (re.isContinue())
                {
                    // The finally block closes this pass's perf iteration before the next pass
                    // begins.
                    continue;
                }
            }
            finally
            {
                ctx.getPerfLog().endIteration("Script::run::ForEachCategorySetElementOperation"); //$NON-NLS-1$
            }
        }
        // The loop yields no value.
        return null;
    }

    public String getJava()
    {
        // The prefix keeps this block's generated local names apart from other emitted blocks; for
        // example, hashCode -42 gives "_42_ctx" and "_42_categories".
        String sPrefix = "_" + Math.abs(this.hashCode()) + "_"; //$NON-NLS-1$ //$NON-NLS-2$
        String sCategoryObjName = ((GetOperation) m_iopCategoryObj).getObjName();

        StringBuffer sb = new StringBuffer();
        sb.append("{\n"); //$NON-NLS-1$
        // The generated code reads the context straight from hmContext instead of calling
        // getVariable.
        sb.append("    " //$NON-NLS-1$
                + "AustinContext " + sPrefix + "ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("    " //$NON-NLS-1$
                + "ICategorySet " + sPrefix + "categorySet = (ICategorySet) " + m_iopCategorySetObj.getJava() + ";\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    " + "Iterator " + sPrefix + "categories = " + sPrefix + "categorySet.getIterator();\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append("    while (true)\n"); //$NON-NLS-1$
        sb.append("    {\n"); //$NON-NLS-1$
        sb.append("       try\n"); //$NON-NLS-1$
        sb.append("       {\n"); //$NON-NLS-1$

        sb.append("            " + sPrefix + "ctx.getPerfLog().beginIteration(\"Script::run::ForEachCategorySetElementOperation\");\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("            if (!" + sPrefix + "categories.hasNext())\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("                break;\n"); //$NON-NLS-1$

        String sValue = "(ICategory) " + sPrefix + "categories.next()"; //$NON-NLS-1$ //$NON-NLS-2$
        // A declared variable becomes a plain Java assignment, such as "cat = (ICategory)
        // _42_categories.next();". An undeclared one is stored in hmContext under its name, as in
        // the interpreted path.
        if (((GetOperation) m_iopCategoryObj).isDeclared())
        {
            sb.append("        " + sCategoryObjName + " = " + sValue + ";\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        else
        {
            sb.append("hmContext.put(\"" + sCategoryObjName + "\", " + sValue + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        // The body's source is spliced inside the try, so each emitted body run sits between the
        // begin and end perf calls.
        sb.append(m_iop.getJava());
        sb.append("        }\n"); //$NON-NLS-1$
        sb.append("        finally\n"); //$NON-NLS-1$
        sb.append("        {\n"); //$NON-NLS-1$
        sb.append("            " + sPrefix + "ctx.getPerfLog().endIteration(\"Script::run::ForEachCategorySetElementOperation\");\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("        }\n"); //$NON-NLS-1$
        sb.append("    }\n"); //$NON-NLS-1$
        sb.append("}\n"); //$NON-NLS-1$
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The emitted source names ICategorySet and ICategory, so their package is added to the
        // base imports.
        hs.add("com.ibm.ccd.content.interfaces.*"); //$NON-NLS-1$
        return hs;
    }

}
