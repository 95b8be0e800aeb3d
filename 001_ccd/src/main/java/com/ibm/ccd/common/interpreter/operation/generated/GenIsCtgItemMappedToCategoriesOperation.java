/*
 * Asks whether a catalog item is mapped to categories, with an optional category tree argument.
 * _init takes the item operation from position 0, and takes the tree operation from position 1
 * only when it is present. _invoke evaluates both and passes them with the context to
 * ScriptOperationsItem.isCtgItemMappedToCategories. getJava emits a call to the same static
 * execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenIsCtgItemMappedToCategoriesOperation
 */
public class GenIsCtgItemMappedToCategoriesOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenIsCtgItemMappedToCategoriesOperation.class.getName());
    protected IOperation m_iopItem = null;
    /**
     * Stays null when the argument list has one entry, in which case _invoke passes a null tree
     * on.
     */
    protected IOperation m_iopCtr = null;
    protected void _init(ArrayList ops) throws AustinException 
    {
        m_iopItem = (IOperation)ops.get(0);
                // The size check lets a script pass the item alone without ops.get(1) throwing.
                if(ops.size() > 1)
            m_iopCtr = (IOperation)ops.get(1);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    com.ibm.ccd.content.interfaces.IItem item = (m_iopItem!= null)? (com.ibm.ccd.content.interfaces.IItem)m_iopItem.invoke(hmContext):null;
    com.ibm.ccd.content.interfaces.ICategoryTree ctr = (m_iopCtr!= null)? (com.ibm.ccd.content.interfaces.ICategoryTree)m_iopCtr.invoke(hmContext):null;
    return execute(hmContext,item,ctr);
    }

public static Object
execute ( java.util.HashMap  hmContext , com.ibm.ccd.content.interfaces.IItem item , com.ibm.ccd.content.interfaces.ICategoryTree ctr )
    throws AustinException
{
    return com.ibm.ccd.common.script.ScriptOperationsItem.isCtgItemMappedToCategories(hmContext,item,ctr);
}
public java.lang.String getReturnType()
{
    return "java.lang.Boolean";
}

public java.lang.String getJava()
{
    String item = (m_iopItem == null)?"null":m_iopItem.getJava();
    String ctr = (m_iopCtr == null)?"null":m_iopCtr.getJava();
    StringBuffer sb = new StringBuffer();
    // With only the item given, this emits "(com.ibm.ccd.content.interfaces.ICategoryTree) null",
    // so the call still matches execute's three parameters.
    sb.append("GenIsCtgItemMappedToCategoriesOperation.execute("+"hmContext , (com.ibm.ccd.content.interfaces.IItem) "+item+", (com.ibm.ccd.content.interfaces.ICategoryTree) "+ctr+")");
    return sb.toString();
}
public HashSet getImports()
{
    HashSet hs = super.getImports();
    // Both interface types are imported for the emitted code.
    hs.add("com.ibm.ccd.content.interfaces.IItem");
    hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");


    return hs;
}

}
