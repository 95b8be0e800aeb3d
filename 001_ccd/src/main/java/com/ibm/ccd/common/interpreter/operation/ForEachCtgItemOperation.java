/*
 * Runs a script loop over every item in one or more item sets. _init accepts either two child
 * operations (the loop variable and the body) or three, where a catalog-name expression comes
 * first. buildItemSets chooses the sets: one set from the named catalog, or the array stored in
 * the context under the items key. It also applies the context's fetch-linked-items flag to each
 * set. _invoke chains the sets' iterators into a single pass, updates progress as a percentage,
 * binds each item to the variable, invokes the body and handles return, break and continue
 * signals. getJava emits equivalent Java that calls buildItemSets at run time.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Iterates over the items of a named catalog, or of the item sets held in the
 * script context, binding each item to a script variable and running the body
 * operation for it.
 */
public class ForEachCtgItemOperation extends COperation
{
    public static final String copyright =
        "Licensed Material - Property of Example " + "" + //$NON-NLS-1$
                ", 5724-I68" + //$NON-NLS-1$
                ". Copyright Example Corp. 2000, 2007 - All Rights Reserved." + //$NON-NLS-1$
                " US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * This stays null in the two-operand form, and that null steers buildItemSets to the item sets
     * held in the context.
     */
    IOperation m_iopCtgName = null;
    IOperation m_iopItemObj = null;
    IOperation m_iop = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // The list size chooses the layout; any size other than two or three leaves all three
        // fields unset.
        if (al.size() == 2) // only the Item
        {
            m_iopItemObj = (IOperation) al.get(0);
            m_iop = (IOperation) al.get(1);
        }
        else if (al.size() == 3) // the first being a CtgName
        {
            m_iopCtgName = (IOperation) al.get(0);
            m_iopItemObj = (IOperation) al.get(1);
            m_iop = (IOperation) al.get(2);
        }
    }

    /**
     * It is public and static because the source emitted by getJava calls it directly, so the
     * interpreted and generated paths resolve item sets the same way. It can return null when no
     * catalog name is given and the context holds no item sets.
     */
    public static IItemSet[] buildItemSets(HashMap hmContext, String sCtgName) throws AustinException
    {
        IItemSet[] itemSets = null;
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        if (null != sCtgName)
        {
            // The catalog is resolved in three cases: with no catalog in the context, it is looked
            // up by name alone; when the context catalog has the same name, it is reused;
            // otherwise the named catalog is fetched at the context catalog's version.
            ICatalog contextCtg = (ICatalog) getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db);
            ICatalog ctg = null;

            if (contextCtg == null)
            {
                ctg = ctx.getCatalogMgr().getCatalogByName(sCtgName);
            }
            else if (contextCtg.getName().equals(sCtgName))
            {
                ctg = contextCtg;
            }
            else
            {
                // different catalog, looked up with the version of the context catalog
                ctg = ctx.getCatalogMgr().getCatalogByNameVersion(sCtgName, contextCtg.getVersionId());
            }
            
            // If the read-only flag is absent from the context, the item set is requested with
            // false.
            Boolean readOnly = (Boolean) getVariable(hmContext, ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db);

            // The catalog path always yields a one-element array.
            itemSets = new IItemSet[] { ctg.getItemSet((null != readOnly) ? readOnly.booleanValue() : false) };
        }
        else
        {
            // item sets supplied in the context under the ITEMS key
            itemSets = (IItemSet[]) getVariable(hmContext, ScriptContextEnum.ITEMS_ENUM.db);
        }

        if (null != itemSets)
        {
            for (int s = 0; s < itemSets.length; s++)
            {

                // An absent flag leaves each set's fetch-linked-items setting as it is. When the
                // flag is present, the same value is applied to every set.
                Boolean fetchLinkedItem = (Boolean) getVariable(hmContext,
                        ScriptContextEnum.ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM.db);
                if (null != fetchLinkedItem)
                    itemSets[s].setFetchLinkedItems(fetchLinkedItem);
            }
        }
        
        return itemSets;
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String sCtgName = null;
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IProgress progress = (IProgress) getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
        // Only the variable's name is taken from the GetOperation; the cast requires that operand
        // to be one.
        String sItemObjName = ((GetOperation) m_iopItemObj).getObjName();

        if (m_iopCtgName != null)
        {
            // The catalog-name expression is re-evaluated on every invocation, and its result must
            // be a String.
            sCtgName = (String) m_iopCtgName.invoke(hmContext);
        }
        // c sums the set sizes to give the progress denominator; for example, sets of 3 and 5
        // items give c = 8.
        IItemSet[] itemSets = buildItemSets(hmContext, sCtgName);
        int i = 0;
        int c = 0;
        Iterator[] itemIterators = new Iterator[itemSets.length];
        for (int j = 0; j < itemSets.length; j++)
        {
            IItemSet itemSet = itemSets[j];
            itemIterators[j] = itemSet.getIterator();
            c += itemSet.getSize();
        }
        // The iterators are walked one after another. Index 0 is read unconditionally, so
        // buildItemSets must return at least one set.
        int iCurrentIteratorIndex = 0;
        int iMaxIteratorIndex = itemIterators.length - 1;
        Iterator items = itemIterators[iCurrentIteratorIndex];
        IItem item = null;
        pushStackFrame(hmContext);
        while (true)
        {
            String perfLogStr = "Script::run::ForEachCtgItemOperation"; //$NON-NLS-1$
            try
            {
                // When the current iterator runs dry, the loop stops if it is the last one, or
                // else moves to the next. If that next one is also empty, continue re-enters the
                // loop, which advances again. For sets of sizes 2, 0 and 3, after two items the
                // index moves to 1 (empty), then to 2, and the loop carries on.
                if (!items.hasNext())
                {
                    if (iCurrentIteratorIndex == iMaxIteratorIndex)
                        break;
                    else
                    {
                        ++iCurrentIteratorIndex;
                        items = itemIterators[iCurrentIteratorIndex];
                        if (!items.hasNext())
                            continue;
                    }
                }
                
                // perf data is collected for each iteration
                ctx.getPerfLog().beginIteration(perfLogStr);
                i++;
                // Integer division gives whole percentages: with c = 8, item 3 gives 100*3/8 = 37
                // and item 8 gives 100. The c > 0 check avoids division by zero when every set
                // reports size 0.
                if ((null != progress) && (c > 0)) // avoid divide by zero
                {
                    progress.setPercentCompleted(100 * i / c);
                }

                item = (IItem) items.next();
                // The current item is bound under the loop variable's name before the body runs.
                setVariable(hmContext, sItemObjName, item);

                m_iop.invoke(hmContext);
            }
            catch (ReturnBreakContinueException re)
            {
                ctx.getPerfLog().endIteration(perfLogStr);
                if (re.isReturn())
                {
                    // A return signal must pass out of the loop so that enclosing operations can
                    // end.
                    throw re; // bubble it up
                }
                else if (re.isBreak())
                {
                    break;
                }
                else if (re.isContinue())
                {
                    // The next pass re-checks the iterators, so a continue on the last item ends
                    // the loop normally.
                    continue;
                }
            }
            finally
            {
                ctx.getPerfLog().endIteration(perfLogStr);
            }
        }
        // The loop yields no value.
        return null;
    }

    public String getJava()
    {
        // The hash-based prefix keeps the emitted locals, such as _42_items and _42_c, distinct
        // from those of nested or sibling blocks.
        String sPrefix = "_" + Math.abs(this.hashCode()) + "_"; //$NON-NLS-1$ //$NON-NLS-2$
        String sItemObjName = ((GetOperation) m_iopItemObj).getObjName();
        // The catalog argument is either the name expression's Java source or the literal null,
        // and the emitted (String) cast applies to both.
        String sCtgName = (m_iopCtgName != null) ? m_iopCtgName.getJava() : "null"; //$NON-NLS-1$

        StringBuffer sb = new StringBuffer();
        sb.append("{\n"); //$NON-NLS-1$
        sb.append("    " + "AustinContext " + sPrefix + "ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    " + "IProgress " + sPrefix + "progress = (IProgress)hmContext.get(ScriptContextEnum.PROGRESS_ENUM.db);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // The emitted code calls the same static buildItemSets at run time instead of inlining the
        // catalog lookup.
        sb.append("    " + "IItemSet[] " + sPrefix + "itemSets = ForEachCtgItemOperation.buildItemSets(hmContext, (String) " + sCtgName + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append("    " + "int " + sPrefix + "i = 0;\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    " + "int " + sPrefix + "c = 0;\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    " + "Iterator[] " + sPrefix + "itemIterators = new Iterator[" + sPrefix + "itemSets.length];\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append("    " + "for (int j = 0; j < " + sPrefix + "itemSets.length; j++)\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    {\n"); //$NON-NLS-1$
        sb.append("        " + "IItemSet " + sPrefix + "itemSet = " + sPrefix + "itemSets[j];\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append("        " + sPrefix + "itemIterators[j] = " + sPrefix + "itemSet.getIterator();\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("        " + sPrefix + "c += " + sPrefix + "itemSet.getSize();\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    }\n"); //$NON-NLS-1$

        sb.append("    " + "int " + sPrefix + "iCurrentIteratorIndex = 0;\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("    " + "int " + sPrefix + "iMaxIteratorIndex = " + sPrefix + "itemIterators.length - 1;\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append("    " + "Iterator " + sPrefix + "items = " + sPrefix + "itemIterators[" + sPrefix + "iCurrentIteratorIndex];\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        
        sb.append("    while (true)\n"); //$NON-NLS-1$
        sb.append("    {\n"); //$NON-NLS-1$
        
        // In the emitted code the iterator switching sits before the try, so the perf iteration
        // begins only after the check for another item.
        sb.append("        if (!" + sPrefix + "items.hasNext())\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("        {\n"); //$NON-NLS-1$
        sb.append("            if (" + sPrefix + "iCurrentIteratorIndex == " + sPrefix + "iMaxIteratorIndex)\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("                break;\n"); //$NON-NLS-1$
        sb.append("            else\n"); //$NON-NLS-1$
        sb.append("            {\n"); //$NON-NLS-1$

        sb.append("                ++" + sPrefix + "iCurrentIteratorIndex;\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("                " + sPrefix + "items = " + sPrefix + "itemIterators[" + sPrefix + "iCurrentIteratorIndex];\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append("                if (!" + sPrefix + "items.hasNext())\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("                    continue;\n"); //$NON-NLS-1$
        sb.append("            }\n"); //$NON-NLS-1$
        sb.append("        }\n"); //$NON-NLS-1$
        
        sb.append("       try\n"); //$NON-NLS-1$
        sb.append("       {\n"); //$NON-NLS-1$

        String perfLogStr = "Script::run::ForEachCtgItemOperation"; //$NON-NLS-1$
        sb.append("        " + sPrefix + "ctx.getPerfLog().beginIteration(\"" + perfLogStr + "\");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("        " + sPrefix + "i++;\n"); //$NON-NLS-1$ //$NON-NLS-2$
        // The same guard as in _invoke keeps the emitted percentage from dividing by zero.
        sb.append("        if (null != " + sPrefix + "progress && " + sPrefix + "c > 0)\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("            " + sPrefix + "progress.setPercentCompleted(100 * " + sPrefix + "i / " + sPrefix + "c);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        String sValue = "(IItem) " + sPrefix + "items.next()"; //$NON-NLS-1$ //$NON-NLS-2$

        // A declared variable gets a direct assignment; otherwise the item is stored in hmContext
        // under the variable name.
        if (((GetOperation) m_iopItemObj).isDeclared() == true)
        {
            sb.append("        " + sItemObjName + " = " + sValue + ";\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        else
        {
            sb.append("hmContext.put(\"" + sItemObjName + "\", " + sValue + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        // The body's source is spliced in after the item is bound, inside the try, so each body
        // run is wrapped by the perf calls.
        sb.append(m_iop.getJava());
        sb.append("        }\n"); //$NON-NLS-1$
        sb.append("        finally\n"); //$NON-NLS-1$
        sb.append("        {\n"); //$NON-NLS-1$
        sb.append("        " + sPrefix + "ctx.getPerfLog().endIteration(\"" + perfLogStr + "\");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("        }\n"); //$NON-NLS-1$
        sb.append("    }\n"); //$NON-NLS-1$
        sb.append("}\n"); //$NON-NLS-1$
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The emitted source uses IItemSet and IItem, so their package is added to the base
        // imports.
        hs.add("com.ibm.ccd.content.interfaces.*"); //$NON-NLS-1$
        return hs;
    }
}
